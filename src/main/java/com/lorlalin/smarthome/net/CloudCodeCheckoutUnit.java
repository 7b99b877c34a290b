/*
 * Learns an infrared code through RmUnit, sends it to a cloud matcher over UDP, and turns the
 * reply into a BLIrdaConMatchClass for the caller; it can also download a code file over HTTP.
 * Both checkOutCloudCode overloads start learning on the shared RmUnit, and when learning
 * completes they pass the captured bytes to a new CheckOutCouldTask. The progress dialog given to
 * the constructor is shared by both tasks: each task shows it before background work and dismisses
 * it on failure, but leaves it showing on success.
 */
package com.lorlalin.smarthome.net;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import cn.com.broadlink.blirdaconlib.BLIrdaConLib;
import cn.com.broadlink.blirdaconlib.BLIrdaConMatchClass;
import cn.com.broadlink.blnetworkdataparse.BLNetworkDataParse;
import cn.com.broadlink.blnetworkunit.SendDataResultInfo;

import app.model.ProgressDialog;

import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.common.AppUtils;
import com.lorlalin.smarthome.common.CommonUtils;
import com.lorlalin.smarthome.data.http.HttpDownload;
import com.lorlalin.smarthome.db.data.ManageDevice;

import java.io.File;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * 获取、检测、获取云端红外码逻辑类
 * 
 */
public class CloudCodeCheckoutUnit {
	/**
	 * Status read by ParseDataUnit.getStatus from a 96-character reply; doInBackground maps it to
	 * GET_FIAL_NO_AC, and any other status in such a reply gives GET_NONE.
	 */
	private static final int ERR_ON_CODE = -100; 
	/**
	 * Result codes returned by CheckOutCouldTask.doInBackground and switched on in its
	 * onPostExecute.
	 */
	public static final int GET_NONE = 0;
	public static final int GET_SUCCESS = 1;
	public static final int GET_FIAL_NO_AC = 2;
	public static final int GET_FIAL_BY_DOWNLOAD = 3;
	
    private Context mContext;
	private ProgressDialog mMyProgressDialog;
	private RmUnit mRmUnit;
	
	/**
	 * Creates one RmUnit for the device, which both checkOutCloudCode overloads reuse.
	 */
	public CloudCodeCheckoutUnit(Context context, ProgressDialog progressDialog, ManageDevice manageDevice){
		this.mContext = context;
		mRmUnit = new RmUnit(manageDevice, context);
		this.mMyProgressDialog = progressDialog;
	}

	/**
	 * Same flow as the one-argument overload, but also shows RmUnit's right button, wired to
	 * rightListener, with a different prompt; the match result still reaches checkOutListener only
	 * through CheckOutCouldTask.
	 */
	public void checkOutCloudCode(final CheckOutListener checkOutListener, View.OnClickListener rightListener){
		mRmUnit.setStudyMessage(mContext.getString(R.string.study_ac_hint));
		mRmUnit.showRightButton(rightListener);
		mRmUnit.intoRmStudy(new AsyncCallBack() {

			@Override
			public void onPreExecute() {
				
			}

			@Override
			public void onPostExecute(SendDataResultInfo resultInfo) {
				// The captured bytes become code[0] in doInBackground, where they are wrapped into
				// the cloud request.
				new CheckOutCouldTask(checkOutListener).execute(resultInfo.data);
			}
			
		});
	}
	
	public void checkOutCloudCode(final CheckOutListener checkOutListener){
		mRmUnit.setStudyMessage(mContext.getString(R.string.study_ac_msg));
		mRmUnit.intoRmStudy(new AsyncCallBack() {

			@Override
			public void onPreExecute() {
				
			}

			@Override
			public void onPostExecute(SendDataResultInfo resultInfo) {
				new CheckOutCouldTask(checkOutListener).execute(resultInfo.data);
			}
			
		});
	}
	
    /**
     * 回调接口
     */
    public interface CheckOutListener {
        /**
         * success receives a match object whose count is above zero; fail covers both a no-match
         * reply and a network or timeout failure, and the dialog is already dismissed in both
         * cases.
         */
        public void success(BLIrdaConMatchClass blIrdaConMatchClass);
        public void fail();
    }

    /**
     * 获取云端匹配的红外码，并返回匹配结果及红外对象类
     */
    public class CheckOutCouldTask extends AsyncTask<byte[], Void, Integer> {
    	
    	/**
    	 * Length of the status-only part of a parsed reply; longer replies carry match data after
    	 * it, e.g. a 150-character reply leaves a 54-character tail to decode.
    	 */
    	private static final int RESULT_LENGTH = 96;
		private CheckOutListener checkOutListener;
		private BLIrdaConMatchClass blIrdaConMatchClass = null;
		/** The cloud matcher's address, a setting that a run can point at its own machine. */
		public static String HOST = "backup.norvidor.com.cn";
		public static int PORT = 8081;
		
		public CheckOutCouldTask(CheckOutListener listener) {
			this.checkOutListener = listener;
		}
    	
		@Override
		public void onPreExecute() {
			super.onPreExecute();
			// Dialog errors are swallowed so the network request still runs if the dialog cannot
			// be updated or shown.
			try {
				mMyProgressDialog.setMessageText(mContext.getResources().getString(R.string.msg_get_cloud_code));
				if(!mMyProgressDialog.isShowing()){
					mMyProgressDialog.show();
				}
			} catch (Exception e) {
				e.getMessage();
			}
		}

		@Override
        public Integer doInBackground(byte[]... code) {
        	// Up to three attempts, each on a new socket with a 2-second receive wait; an
        	// exception or a null parse counts as no reply and retries, while any reply of 96
        	// characters or more ends the loop.
        	BLNetworkDataParse networkDataParse = BLNetworkDataParse.getInstance();
        	UDPAccesser udpsocket = new UDPAccesser(mContext);
        	byte[] checkCouldCodeByte = networkDataParse.CheckCloudConditionBytes(code[0]);
        	int getData = GET_NONE;
        	for (int i = 0; i < 3; i++) { 
        		String receiveData;
	        	try {
	        		DatagramSocket socket = new DatagramSocket();  
					InetAddress address = InetAddress.getByName(HOST);
					socket.send(new DatagramPacket(checkCouldCodeByte, checkCouldCodeByte.length, address, PORT));  
					//超时是2秒
					socket.setSoTimeout(2000);
					byte[] receiveByte = new byte[1024];
			    	DatagramPacket receivePacket = new DatagramPacket(receiveByte, receiveByte.length);
					socket.receive(receivePacket);
					
					// parseData turns the received bytes into a string; null here is handled the
					// same as a timeout.
					receiveData = udpsocket.parseData(receivePacket.getData(), receivePacket.getLength());
				}catch (Exception e) {
					e.printStackTrace();
					receiveData = null;
				}
				// A non-null reply shorter than 96 characters matches no branch, leaves getData
				// unchanged and triggers another attempt.
				if(receiveData == null){
					getData = GET_NONE;
				}else if(receiveData.length() > RESULT_LENGTH){
					BLIrdaConLib irdaConLib = new BLIrdaConLib();
					// Characters after the first 96 are converted back to bytes and matched
					// locally; a count of 0 means the data decoded but matched nothing.
					byte[] matchByte = udpsocket.parseStringToByte(receiveData.substring(RESULT_LENGTH));
					blIrdaConMatchClass = irdaConLib.irda_con_match(matchByte);
					if(blIrdaConMatchClass.count > 0){
						getData = GET_SUCCESS;
					}else{
						getData = GET_FIAL_NO_AC;
					}
					break;
				}else if(receiveData.length() == RESULT_LENGTH){
					getData = GET_NONE;
					int getStatus = ParseDataUnit.getStatus(receiveData);	
					if(getStatus == ERR_ON_CODE){
						getData = GET_FIAL_NO_AC;
					}
					break;
				}
        	}
			// After three attempts with no usable reply this is GET_NONE, which onPostExecute
			// reports as a network error.
			return getData;
        }
		
		 @Override
        public void onPostExecute(Integer result) {
            super.onPostExecute(result);
            switch (result) {
            case GET_SUCCESS:
                // The dialog is not dismissed on this path.
                checkOutListener.success(blIrdaConMatchClass);
                break;
            case GET_FIAL_NO_AC:
            	mMyProgressDialog.dismiss();
            	checkOutListener.fail();
            	break;
            default:
            	mMyProgressDialog.dismiss();
            	CommonUtils.showToast(mContext, R.string.err_network);
            	checkOutListener.fail();
                break;
            }
        }
    }
    
    /**
     * Downloads the file at params[0] to a path built from AppUtils.sessionToken and the last URL
     * segment; only a true result reaches the listener, and a failure shows a toast.
     */
    public class DownLoadCodeTask extends AsyncTask<String, Void, Boolean>{
    	
    	DownLoaderListener downLoaderListener;
    	
    	public DownLoadCodeTask(DownLoaderListener downLoaderListener){
    		this.downLoaderListener = downLoaderListener;
    	}

    	@Override
		public void onPreExecute() {
			super.onPreExecute();
			mMyProgressDialog.setMessageText(mContext.getResources().getString(R.string.msg_download_cloud_code));
			if(!mMyProgressDialog.isShowing()){
				mMyProgressDialog.show();
			}
		}

		@Override
		public Boolean doInBackground(String... params) {
	        // The name is everything after the last slash, e.g. "a/b/c.bin" gives "c.bin"; with no
	        // slash, lastIndexOf gives -1, so the whole string is used.
	        String fileName = params[0].substring(params[0].lastIndexOf("/") + 1);
			
			DownloadParameter downloadParameter = new DownloadParameter();
			downloadParameter.setSaveFilePath(AppUtils.sessionToken + File.separator + fileName);
			// The temp path is stored, but HttpDownload receives only the save path.
			downloadParameter.setTempFilePath(AppUtils.deviceNameC
					+ File.separator + fileName);

			HttpDownload httpDownload = new HttpDownload(params[0], downloadParameter.getSaveFilePath());
			try {
				return httpDownload.exec();
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
    	
    	@Override
		public void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// On success the dialog is left for the listener; on failure it is dismissed here.
			if(result == null || !result){
				mMyProgressDialog.dismiss();
	        	CommonUtils.showToast(mContext, R.string.err_download_cloud_fail);
			}else{
				downLoaderListener.success();
			}
		}
    }
	
	public interface DownLoaderListener{
		public void success();
	}
	
	/**
	 * Runs DownLoadCodeTask with urlStr as its single parameter and returns at once.
	 */
	public void downLoadCloudCode(String urlStr, DownLoaderListener downLoaderListener){
		new DownLoadCodeTask(downLoaderListener).execute(urlStr);
	}
}
