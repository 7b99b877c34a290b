package app.model;

/**
 * 1 parameter index, no return.
 */
public interface ClickIndexListener {

    /**
     * Receives the click index.
     */
    void onClick(int position);
}
