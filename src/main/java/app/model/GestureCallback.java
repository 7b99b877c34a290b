package app.model;

/**
 * Receives the gestures a GestureControlView reads; the remote screen's implementation sends the
 * gesture's key.
 */
public interface GestureCallback {
}
