/*
 * Extends the library base result with one public data field holding shared-device list data.
 */
package com.lorlalin.smarthome.data.http.result;

import cn.com.broadlink.base.BLBaseResult;

import com.lorlalin.smarthome.data.DataShareDeviceList;

public class DataShareDeviceListResult extends BLBaseResult {

    public DataShareDeviceList data;
}
