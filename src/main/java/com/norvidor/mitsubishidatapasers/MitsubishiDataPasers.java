/*
 * Singleton front for the MitsubishiDataPasers native library, which is loaded when the class
 * initializes. The Statue methods turn an info object into bytes, and the parase methods turn
 * received bytes back into an info object. getInstance creates the shared instance on its first
 * call and returns that same instance afterwards.
 */
package com.norvidor.mitsubishidatapasers;

import com.norvidor.mitsubishidatapasers.data.AirConditioninfo;
import com.norvidor.mitsubishidatapasers.data.AirPurifierInfo;

public class MitsubishiDataPasers {
	
	public static MitsubishiDataPasers mMitsubishiDataPasers;
	    
    public native byte[] AirConditionStatue(AirConditioninfo airConditioninfo);
	public native byte[] AirPurifierStatue(AirPurifierInfo airPurifierInfo, int type);  //type : 1 取电器状态, 3 取湿度

	public native AirConditioninfo paraseAirCondition(byte[] recive);
	public native AirPurifierInfo paraseAirPurifier(byte[] recive);
    
	static {
		System.loadLibrary("MitsubishiDataPasers");
	}
	
	private MitsubishiDataPasers() {
	}
	
	public static MitsubishiDataPasers getInstance() {
		if(mMitsubishiDataPasers == null) {
			mMitsubishiDataPasers = new MitsubishiDataPasers();
		}
		return mMitsubishiDataPasers;
	}
}
