/*
 * Callback for value edits, removals and clicks on listed items.
 */
package app.model;

public interface ItemActionListener {
    void onValuesChanged(String deviceId, String keyName);

    void onItemRemoved(String deviceId);

    void onClick(int deviceId);
}
