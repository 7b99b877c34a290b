/*
 * Implementers get a message id, an untyped data object and the row's position.
 */
package app.aircon.timer;

/**
 * Told by the device list when a row's device reports new data; msgId says which kind of device.
 */
public interface DeviceUpdateCallback {
    void dispatchItemUpdate(int msgId, Object data, int pos);
}
