/*
 * Authenticates a module through the application-wide networkUnit on a background thread, retrying
 * while the result reports code -103. The caller's AsyncCallBack is told before the attempt starts
 * and again with the final result, both times on the UI thread.
 */
package com.lorlalin.smarthome.net;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import cn.com.broadlink.blnetworkunit.SendDataResultInfo;

import com.lorlalin.smarthome.BaseApplication;
import com.lorlalin.smarthome.db.data.ManageDevice;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@SuppressLint("NewApi")
public class OldModuleAuthUnit {

	private static ExecutorService FULL_TASK_EXECUTOR;

	public OldModuleAuthUnit() {
		FULL_TASK_EXECUTOR = Executors.newCachedThreadPool();
	}

	/**
	 * Needs an OldModuleAuthUnit to have been constructed so that the static pool is set.
	 */
	public void startModunleAuth(ManageDevice wifiDevice, AsyncCallBack asyncCallBackLisnter) {
		AuthTask task = new AuthTask(asyncCallBackLisnter);
		task.executeOnExecutor(FULL_TASK_EXECUTOR, wifiDevice);
	}

	public static class AuthTask extends AsyncTask<ManageDevice, Void, SendDataResultInfo> {

		private AsyncCallBack mOnAuthLisnter;

		public AuthTask(AsyncCallBack onAuthLisnter) {
			super();
			this.mOnAuthLisnter = onAuthLisnter;
		}

		/**
		 * Makes at most five attempts, about one second apart. Any result other than -103,
		 * including null, ends the loop. After five -103 results, the last one is returned. The
		 * device password is cast to int before it is passed on.
		 */
		@Override
		public SendDataResultInfo doInBackground(ManageDevice... params) {

			ManageDevice mDevice = params[0];

			String devName = mDevice.getDeviceName();
			SendDataResultInfo sendResultInfo = null;

			for (int i = 0; i < 5; i++) {
				sendResultInfo = BaseApplication.networkUnit.oldModuleAuth(mDevice.getDeviceMac(), (int) mDevice.getDevicePassword(), 2, 3, 2);

				// -103: authentication failed, retry after a short pause
				if (sendResultInfo != null && sendResultInfo.resultCode == -103) {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
					}
				} else {
					break;
				}
			}

			return sendResultInfo;
		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			mOnAuthLisnter.onPreExecute();

		}

		@Override
		public void onPostExecute(SendDataResultInfo result) {

			super.onPostExecute(result);

			this.mOnAuthLisnter.onPostExecute(result);

		}

	}

}
