/*
 * Holds the four values of a device row as final strings, set once by the constructor and read
 * directly through public fields.
 */
package com.lorlalin.smarthome.adapter;

/**
 * Rows of the device list.
 */
public final class DeviceListAdpter {

    /** One device row: its did, name, mac and the online or offline text shown. */
    public static final class Device {
        public final String did;
        public final String name;
        public final String mac;
        public final String status;

        public Device(String did, String name, String mac, String status) {
            this.did = did;
            this.name = name;
            this.mac = mac;
            this.status = status;
        }
    }
}
