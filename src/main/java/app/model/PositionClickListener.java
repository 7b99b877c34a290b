package app.model;

/**
 * Position-based click callback: passes only the position index the caller clicked.
 */
public interface PositionClickListener {

    /**
     * Called with the clicked position.
     */
    void onClick(int position);
}
