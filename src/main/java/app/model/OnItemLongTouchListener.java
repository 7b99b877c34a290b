package app.model;

/**
 * Told of a long touch on a DragGridView item.
 */
public interface OnItemLongTouchListener {
}
