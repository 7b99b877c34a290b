/*
 * Logs in to a device and refreshes its stored state, showing a progress dialog and optionally
 * falling back to the home page on failure. rm1Login uses OldModuleAuthUnit's asynchronous auth
 * and parses temperature, name and lock. rm2LoginMoth runs Rm2QueryStateTask on a thread pool; the
 * task refreshes the device, retries while it reports a reset or uninitialized state, and then
 * fetches its timer list. Changed name or lock values are written back through ManageDeviceDao,
 * and callers get the updated ManageDevice through LoginCallBack.success. The retry path casts
 * mContext to Activity, so mContext must be one.
 */
package com.lorlalin.smarthome.net;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;

import cn.com.broadlink.blnetworkdataparse.BLNetworkDataParse;
import cn.com.broadlink.blnetworkdataparse.BLRM1Info;
import cn.com.broadlink.blnetworkdataparse.BLRM2Info;
import cn.com.broadlink.blnetworkdataparse.BLRM2TimerConfig;
import cn.com.broadlink.blnetworkunit.SendDataResultInfo;

import com.alibaba.fastjson.JSON;
import com.lorlalin.smarthome.BaseApplication;
import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.activity.HomePageActivity;
import com.lorlalin.smarthome.common.CommonUtils;
import com.lorlalin.smarthome.db.dao.DatabaseHelper;
import com.lorlalin.smarthome.db.dao.ManageDeviceDao;
import com.lorlalin.smarthome.db.data.ManageDevice;

import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.model.ProgressDialog;

/**
 * 登陆处理类
 */
public class LoginUnit {
	
	/**
	 * Passed to networkUnit.sendData in the order repeat count, remote timeout, local timeout.
	 */
	public static final int REPEAT_COUNT = 2; 
	public static final int LOCAL_TIME_OUT = 2;
	public static final int REMOTE_TIME_OUT = 3;

	/**
	 * Static, so each new LoginUnit replaces the pool that all instances use; executeOnExecutor on
	 * it lets several queries run in parallel instead of queuing on AsyncTask's serial default.
	 */
	private static ExecutorService FULL_TASK_EXECUTOR;
	
	private DatabaseHelper mDatabaseHelper;
	private Context mContext;

	private BLNetworkDataParse mBroadLinkNetworkData;
	/**
	 * When true, a failed login opens HomePageActivity after the error toast; set through
	 * setFailToHomePage.
	 */
	private boolean mFailToHomePage = false;
	
	public LoginUnit(Context context, DatabaseHelper helper) {
		this.mContext = context;
		if(mBroadLinkNetworkData == null){
			mBroadLinkNetworkData = BLNetworkDataParse.getInstance();
			mDatabaseHelper = helper;
		}
		FULL_TASK_EXECUTOR = Executors.newCachedThreadPool();
	}

	private void toHomePageActivity() {
		if (mFailToHomePage) {
			Intent message = new Intent();
			message.setClass(mContext, HomePageActivity.class);
			mContext.startActivity(message);
		}
	}
    
	/**
	 * Clears the new flag and saves it before auth starts; the dialog is created in onPreExecute
	 * and dismissed at the end of onPostExecute on every path.
	 */
	public void rm1Login(final ManageDevice manageDevice,
			final LoginCallBack rm1LoginCallBack) {
		
		if(manageDevice.isNews()){
			manageDevice.setNews(false);
			try {
				new ManageDeviceDao(mDatabaseHelper).createOrUpdate(manageDevice);
			} catch (SQLException e) {
				e.printStackTrace();
			}	
		}
		
        new OldModuleAuthUnit().startModunleAuth(manageDevice, new AsyncCallBack() {
			ProgressDialog myProgressDialog;

			@Override
			public void onPreExecute() {
				myProgressDialog = ProgressDialog.showProgress(mContext);
				myProgressDialog.setMessageResId(R.string.logining);
				myProgressDialog.show();				
			}

			@Override
			public void onPostExecute(SendDataResultInfo resultInfo) {
				// null means no reply and is reported as a network error; a non-zero resultCode is
				// translated by ErrCodeParseUnit.
				if (resultInfo != null) {
					if (resultInfo.resultCode == 0) {
						BLRM1Info rm1Info = mBroadLinkNetworkData
								.BLRM1AuthResultParse(resultInfo.data);
						if (rm1Info != null) {
							manageDevice.setTemp(rm1Info.temp);
							// success is called before the name and lock are updated, so a
							// synchronous callback sees the new temperature but the old name and
							// lock.
							rm1LoginCallBack.success(manageDevice);
							String rm1DeviceName = ""; 
							try {
								// RM1 names are decoded as GB2312 and RM2 names as UTF-8; if
								// decoding fails the name stays empty, which then differs from the
								// stored name and is saved.
								rm1DeviceName = new String(rm1Info.deviceName, "gb2312");
							} catch (UnsupportedEncodingException e1) {
								e1.printStackTrace();
							}
                            // Writes to the database only when the name or lock has changed, so a
                            // login does not always write.
                            if(!rm1DeviceName.equals(manageDevice.getDeviceName()) || 
                        			rm1Info.deviceLock!=manageDevice.getDeviceLock() || manageDevice.isNews()){
    							try {
    								manageDevice.setNews(false);
    								manageDevice.setDeviceName(rm1DeviceName);
    								manageDevice.setDeviceLock(rm1Info.deviceLock);
									new ManageDeviceDao(mDatabaseHelper).createOrUpdate(manageDevice);
								} catch (SQLException e) {
									e.printStackTrace();
								}	
                            }
						}
					} else {
						CommonUtils.showToast(mContext, ErrCodeParseUnit.parser(mContext, resultInfo.getResultCode()));
						toHomePageActivity();
					}
				} else {
					CommonUtils.showToast(mContext, R.string.err_network);
					toHomePageActivity();
				}
				myProgressDialog.dismiss();
			}
		});
	}

	/**
	 * Returns at once; the outcome arrives through Rm2QueryStateTask.onPostExecute on the UI
	 * thread.
	 */
	public void rm2LoginMoth(ManageDevice manageDevice,
			final LoginCallBack rm2LoginCallBack) {
			new Rm2QueryStateTask(rm2LoginCallBack).executeOnExecutor(FULL_TASK_EXECUTOR , manageDevice);
	}
	
	public class Rm2QueryStateTask extends AsyncTask<ManageDevice, Void, SendDataResultInfo>{
		ManageDevice manageDevice ;
		ProgressDialog myProgressDialog;
		/**
		 * Set when the dialog is cancelled; checked before the timer query and in onPostExecute,
		 * which then skips every toast and callback.
		 */
		boolean cancel = false;
		LoginCallBack loginCallBack;
		public Rm2QueryStateTask(LoginCallBack loginCallBack){
			this.loginCallBack = loginCallBack;
		}
		@Override
		public void onPreExecute() {
			super.onPreExecute();
			myProgressDialog = ProgressDialog.showProgress(mContext);
			myProgressDialog.setMessageResId(R.string.query_state);
			myProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					cancel = true;
				}
			});
			myProgressDialog.show();				
		}

		@Override
		public SendDataResultInfo doInBackground(ManageDevice... params) {
			// Runs on a pool thread, including the database write and every sendData call.
			manageDevice = params[0];
			if(manageDevice.isNews()){
				manageDevice.setNews(false);
				try {
					new ManageDeviceDao(mDatabaseHelper).createOrUpdate(manageDevice);
				} catch (SQLException e) {
					e.printStackTrace();
				}	
			}
			byte[] bytes = mBroadLinkNetworkData.BLRM2RefreshBytes();
			
			SendDataResultInfo sendDataResultInfo = BaseApplication.networkUnit.sendData
					(params[0].getDeviceMac(), bytes, REPEAT_COUNT,REMOTE_TIME_OUT, LOCAL_TIME_OUT);
			JSON.toJSONString(sendDataResultInfo);
			// For -7, a net state other than 1 returns the error at once and skips the retry loop;
			// only state 1 lets -7 go on to retry.
			if(sendDataResultInfo!=null&&sendDataResultInfo.resultCode==-7){
				int netState = BaseApplication.networkUnit.getDeviceNetState(params[0].getDeviceMac());
				if(netState != 1){
					return sendDataResultInfo;
				}
			}
			// -7：设备已重置，-103：未初始化，等待后重试
			if(sendDataResultInfo!=null&&(sendDataResultInfo.resultCode==-7||sendDataResultInfo.resultCode==-103))
			{
				((Activity)mContext).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						myProgressDialog.setMessageResId(R.string.initing);
					}
				});
				// Up to five retries two seconds apart; the first non-null result that is neither
				// -7 nor -103, even a different failure code, replaces the original, and otherwise
				// the original result is kept.
				for (int i = 0; i < 5; i++) {
					try {
						Thread.sleep(2000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					SendDataResultInfo retryResultInfo = BaseApplication.networkUnit.sendData
							(manageDevice.getDeviceMac(), bytes, REPEAT_COUNT,REMOTE_TIME_OUT, LOCAL_TIME_OUT);
					JSON.toJSONString(sendDataResultInfo);
					if(retryResultInfo!=null&&retryResultInfo.resultCode!=-7&&retryResultInfo.resultCode!=-103){
						sendDataResultInfo = retryResultInfo;
						break;
					}		
				}	
			}
			// Only a successful refresh goes on to parse state and fetch timers; any other result
			// is returned unchanged for onPostExecute to report.
			if (sendDataResultInfo != null && sendDataResultInfo.resultCode == 0) {

				BLRM2Info rm2Info = mBroadLinkNetworkData
						.BLRM2RefreshResultParse(sendDataResultInfo.data);
				JSON.toJSONString(sendDataResultInfo);
				if (rm2Info != null) {
					manageDevice.setTemp(rm2Info.temp);
					String rm2DeviceName = ""; 
					try {
						rm2DeviceName = new String(rm2Info.deviceName, "utf-8");
					} catch (UnsupportedEncodingException e1) {
						e1.printStackTrace();
					}
                    if(!rm2DeviceName.equals(manageDevice.getDeviceName()) || 
                			rm2Info.deviceLock!=manageDevice.getDeviceLock() || manageDevice.isNews()){
						try {
							manageDevice.setDeviceName(rm2DeviceName);
							manageDevice.setDeviceLock(rm2Info.deviceLock);
							manageDevice.setNews(false);
							new ManageDeviceDao(mDatabaseHelper).createOrUpdate(manageDevice);
						} catch (SQLException e) {
							e.printStackTrace();
						}	
                    }
				}
				// Cancelling between the refresh and the timer query returns null, which
				// onPostExecute ignores because cancel is set.
				if(cancel)
					return null;
				byte[] rm2GetTimerTaskListBytes = mBroadLinkNetworkData.BLRM2GetTimerTaskListBytes();
				SendDataResultInfo timerResultInfo = BaseApplication.networkUnit.sendData
						(params[0].getDeviceMac(), rm2GetTimerTaskListBytes, REPEAT_COUNT, REMOTE_TIME_OUT, LOCAL_TIME_OUT);
				JSON.toJSONString(sendDataResultInfo);
				// A failed timer query becomes the task's result, so a login with a good refresh
				// can still report the timer error; an unparseable timer list returns null and is
				// shown as a network error.
				if(timerResultInfo!=null&&timerResultInfo.resultCode==0){
					BLRM2TimerConfig blrm2TimerConfig = mBroadLinkNetworkData
							.BLRM2TimerTaskListResultParse(timerResultInfo.data);
					if(blrm2TimerConfig!=null){
						manageDevice.setRm2TimerTaskInfoList(blrm2TimerConfig.timerList);
						blrm2TimerConfig.timerList.size();
					}else{
						return null;
					}
				}
				return timerResultInfo;
			}
			return sendDataResultInfo;
		}

		@Override
		public void onPostExecute(SendDataResultInfo sendDataResultInfo) {
			super.onPostExecute(sendDataResultInfo);
			// After cancellation nothing is shown or called back, and the dialog is not dismissed
			// here.
			if(cancel)
				return;
			myProgressDialog.dismiss();
			if (sendDataResultInfo != null) {
				if (sendDataResultInfo.resultCode == 0) {
					loginCallBack.success(manageDevice);
					// On a successful login with no probe time recorded,
					// CheckSerDataUnit.getSerDateDiff runs on a new thread off the UI thread.
					if(BaseApplication.lastProbeTime==0){
							new Thread(
							new Runnable() {
								@Override
								public void run() {
									new CheckSerDataUnit(mContext).getSerDateDiff();
								}
							}
						).start();
					}
				} else {
					CommonUtils.showToast(mContext, ErrCodeParseUnit.parser(mContext, sendDataResultInfo.resultCode));
					toHomePageActivity();
				}
			} else {
				CommonUtils.showToast(mContext, R.string.err_network);
				toHomePageActivity();
			}
		}
	}
    
	public void setFailToHomePage(boolean mFailToHomePage) {
		this.mFailToHomePage = mFailToHomePage;
	}

	public interface LoginCallBack {
		public void success(ManageDevice manageDevice);
	}
}
