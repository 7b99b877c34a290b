/*
 * Sends a byte payload to a device on a background thread and hands the reply back through an
 * AsyncCallBack. Each sendData call builds a one-shot AsyncTask that calls the callback's
 * onPreExecute, does the blocking send by the device MAC, then passes the SendDataResultInfo to
 * the callback on the UI thread.
 */
package com.lorlalin.smarthome.net;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import cn.com.broadlink.blnetworkunit.SendDataResultInfo;

import com.lorlalin.smarthome.BaseApplication;
import com.lorlalin.smarthome.db.data.ManageDevice;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OldModuleNetUnit {
	/**
	 * Shared by every instance; each constructor call replaces it with a new cached pool, and
	 * sendData uses whichever pool was set last.
	 */
	private static ExecutorService FULL_TASK_EXECUTOR;

	public static class OldModleSendDataTask extends
			AsyncTask<ManageDevice, Void, SendDataResultInfo> {
		private AsyncCallBack mOnAuthLisnter;
		private byte[] data;
		private short ordType;

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			mOnAuthLisnter.onPreExecute();
		}

		public OldModleSendDataTask(AsyncCallBack onAuthLisnter, short ordType,byte[] data) {
			this.mOnAuthLisnter = onAuthLisnter;
			this.data = data;
			this.ordType = ordType;
		}

		@Override
		public SendDataResultInfo doInBackground(
				ManageDevice... devices) {
			// Only the first device passed to execute is used.
			ManageDevice model = devices[0];
			return BaseApplication.networkUnit.oldSendData(model.getDeviceMac(),
					data,ordType, 2, 3, 2);
		}

		@Override
		public void onPostExecute(SendDataResultInfo result) {
			super.onPostExecute(result);
			mOnAuthLisnter.onPostExecute(result);
		}
	}

	public void sendData(ManageDevice model, byte[] data, AsyncCallBack onAuthLisnter) {
		sendData(model, (short) 101, data,onAuthLisnter);
	}
	
	@SuppressLint("NewApi")
	public void sendData(ManageDevice model,short ordType, byte[] data,AsyncCallBack onAuthLisnter) {
		// executeOnExecutor lets several sends run at once on the pool instead of queuing on
		// AsyncTask's serial default.
		new OldModleSendDataTask(onAuthLisnter, ordType , data).executeOnExecutor(FULL_TASK_EXECUTOR, model);
	}

	public OldModuleNetUnit() {
		FULL_TASK_EXECUTOR = Executors.newCachedThreadPool();

	}

}
