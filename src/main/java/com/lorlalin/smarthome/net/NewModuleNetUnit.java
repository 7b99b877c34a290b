/*
 * Sends one payload to a device by its MAC off the main thread and returns the result on it. The
 * call must start on the main thread, as AsyncTask requires, and it runs on AsyncTask's default
 * serial executor, so sends from here queue one after another.
 */
package com.lorlalin.smarthome.net;

import android.os.AsyncTask;

import cn.com.broadlink.blnetworkunit.SendDataResultInfo;

import com.lorlalin.smarthome.BaseApplication;
import com.lorlalin.smarthome.db.data.ManageDevice;

/**
 * Sends one request to a new-protocol (RM2) device in the background and hands the reply to the
 * callback on the UI thread; the repeat count and timeouts are the ones RmUnit uses.
 */
public class NewModuleNetUnit {

	public void sendData(final ManageDevice device, final byte[] data, final AsyncCallBack callBack) {
		new AsyncTask<Void, Void, SendDataResultInfo>() {
			@Override
			public void onPreExecute() {
				callBack.onPreExecute();
			}

			@Override
			public SendDataResultInfo doInBackground(Void... params) {
				// Whatever networkUnit returns, null included, goes straight to the callback
				// unchecked.
				return BaseApplication.networkUnit.sendData(device.getDeviceMac(), data, 2, 3, 2);
			}

			@Override
			public void onPostExecute(SendDataResultInfo result) {
				callBack.onPostExecute(result);
			}
		}.execute();
	}
}
