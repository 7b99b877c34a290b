/*
 * Stand-in for the vendor SDK's named-value control request (the SDK can't be had here): an act
 * ("get" or "set") and the parameter names and values to set.
 */
package cn.com.broadlink.sdk.param.controller;

import cn.com.broadlink.sdk.data.controller.BLStdData;

public class BLStdControlParam extends BLStdData {
    private String act;

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }
}
