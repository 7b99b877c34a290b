package app.model;

/** "selected index" callback */
public interface IndexSelectionListener {
    /**
     * Receives the chosen index.
     */
    void onIndexSelected(int index);
}
