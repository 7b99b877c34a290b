package app.model;

/**
 * Told of a single tap on a child view pager; no pager here reports one.
 */
public interface OnSingleTouchListener {
}
