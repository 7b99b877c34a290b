/*
 * A single public field, filled from the server's reply and read directly.
 */
package com.lorlalin.smarthome.data;

/**
 * The share code the server made for a device.
 */
public class DataGetQrCode {
    public String qrcode;
}
