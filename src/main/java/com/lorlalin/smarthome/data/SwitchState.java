/*
 * Int constants for a device lock switch: 0 for off, 1 for on.
 */
package com.lorlalin.smarthome.data;

public class SwitchState {
    public static final int DEVICE_LOCK_OFF = 0;
    public static final int DEVICE_LOCK_ON = 1;
}
