/*
 * Adds a nested data object to the base result, so the reply's data.resp text is read through
 * getData().getResp(). That text is Base64 and has to be decoded to get the device's bytes.
 */
package com.lorlalin.smarthome.data;

import cn.com.broadlink.base.BLBaseResult;

/**
 * Reply of a "dev_passthrough" timer request: the device's answer bytes in data.resp, Base64.
 */
public class QueryTimerTaskResult extends BLBaseResult {
    private TimeTaskData data;

    public TimeTaskData getData() {
        return data;
    }

    public void setData(TimeTaskData data) {
        this.data = data;
    }

    public static class TimeTaskData {
        private String resp;

        public String getResp() {
            return resp;
        }

        public void setResp(String resp) {
            this.resp = resp;
        }
    }
}
