/*
 * Callback that receives one int value when it changes.
 */
package app.model;

public interface IntValueListener {
    void onIndexChanged(int value);
}
