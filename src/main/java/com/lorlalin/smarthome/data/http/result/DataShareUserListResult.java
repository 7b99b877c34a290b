/*
 * Extends the library base result with one public data field holding share-user list data.
 */
package com.lorlalin.smarthome.data.http.result;

import cn.com.broadlink.base.BLBaseResult;

import com.lorlalin.smarthome.data.DataShareUserList;

public class DataShareUserListResult extends BLBaseResult {
    public DataShareUserList data;
}
