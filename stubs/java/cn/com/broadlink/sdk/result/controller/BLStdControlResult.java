/*
 * Stand-in for the vendor SDK's named-value reply (the SDK can't be had here): the values a
 * device reports for a "get" or "set".
 */
package cn.com.broadlink.sdk.result.controller;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.sdk.data.controller.BLStdData;

public class BLStdControlResult extends BLBaseResult {
    private BLStdData data;

    public BLStdData getData() {
        return data;
    }

    public void setData(BLStdData data) {
        this.data = data;
    }
}
