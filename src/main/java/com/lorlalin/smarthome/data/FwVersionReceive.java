/*
 * Serializable holder for a firmware version string, a code and a message.
 */
package com.lorlalin.smarthome.data;

import java.io.Serializable;

public class FwVersionReceive implements Serializable {

    /**
     * FW固件版本
     */
    public String version;
    public int code;
    public String msg;
}
