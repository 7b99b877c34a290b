package app.model;

/**
 * Told of touches on a WindTouchView.
 */
public interface OnViewTouchListener {
}
