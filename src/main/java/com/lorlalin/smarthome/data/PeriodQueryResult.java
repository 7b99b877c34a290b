/*
 * Response wrapper that adds a PeriodTaskInfo data field to BLBaseResult, with plain get and set.
 */
package com.lorlalin.smarthome.data;

import cn.com.broadlink.base.BLBaseResult;

public class PeriodQueryResult extends BLBaseResult {
    private PeriodTaskInfo data;

    public PeriodTaskInfo getData() {
        return this.data;
    }

    public void setData(PeriodTaskInfo data) {
        this.data = data;
    }
}
