/*
 * A single callback that carries no text, so the listener reads the field itself.
 */
package app.model;

/**
 * Told when a watched text field changes.
 */
public interface OnTextChangedCallback {

    void onTextChanged();
}
