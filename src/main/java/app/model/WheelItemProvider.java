package app.model;

/** Supplies the items shown by a wheel. */
public interface WheelItemProvider {

    /**
     * Gets items count
     *
     * @return the count of wheel items
     */
    int getCount();

    /**
     * Gets a wheel item by index.
     *
     * @param index the item index
     * @return the wheel item value
     */
    String getItem(int index);

    /**
     * Gets maximum length of item string.
     *
     * @return maximum label length
     */
    int getMaxLabelLength();
}
