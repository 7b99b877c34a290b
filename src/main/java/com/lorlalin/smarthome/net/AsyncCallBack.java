/*
 * Callback pair: onPreExecute before the work starts, onPostExecute with its SendDataResultInfo
 * result.
 */
package com.lorlalin.smarthome.net;

import cn.com.broadlink.blnetworkunit.SendDataResultInfo;

public interface AsyncCallBack {

    void onPreExecute();

    void onPostExecute(SendDataResultInfo result);

}
