package app.model;

// Also commonly 1-arg "index callback"
public interface SimpleIndexListener {
    /**
     * Receives the clicked position.
     */
    void onClick(int position);
}
