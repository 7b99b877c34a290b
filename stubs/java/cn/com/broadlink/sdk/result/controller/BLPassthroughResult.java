/*
 * Stand-in for the vendor SDK's raw-bytes reply (the SDK can't be had here): the device's answer
 * to a passthrough frame.
 */
package cn.com.broadlink.sdk.result.controller;

import cn.com.broadlink.base.BLBaseResult;

public class BLPassthroughResult extends BLBaseResult {
    private byte[] data;

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
