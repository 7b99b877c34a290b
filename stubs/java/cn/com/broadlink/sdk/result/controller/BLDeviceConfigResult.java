/*
 * Stand-in for the vendor SDK's Wi-Fi configuration reply (the SDK can't be had here): the did
 * of the device that joined the network.
 */
package cn.com.broadlink.sdk.result.controller;

import cn.com.broadlink.base.BLBaseResult;

public class BLDeviceConfigResult extends BLBaseResult {
    private String did;

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }
}
