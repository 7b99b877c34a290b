/*
 * Extends the library base result with one public data field holding QR code data.
 */
package com.lorlalin.smarthome.data.http.result;

import cn.com.broadlink.base.BLBaseResult;

import com.lorlalin.smarthome.data.DataGetQrCode;

public class DataGetQrCodeResult extends BLBaseResult {

    public DataGetQrCode data;

}
