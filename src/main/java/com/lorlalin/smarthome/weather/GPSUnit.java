/*
 * Finds the user's current city with the AMap location client and maps it to a CityInfo row from
 * the city database. startLocation stores the listener, sets the privacy flags and key, and starts
 * continuous fixes every 2 seconds. onLocationChanged ignores null or failed fixes; on the first
 * fix with error code 0 it stops the client, trims the city name and looks it up by exact name.
 * Only a match reaches the listener's gpsEnd; an empty city, no match or a database error produces
 * no callback.
 */
package com.lorlalin.smarthome.weather;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import java.sql.SQLException;
import java.util.List;

public class GPSUnit implements AMapLocationListener{
	/**
     * 可以通过此接口通知外面GPS的定位完成信息
     */
    public interface GPSLocationListener {
    	void gpsEnd(CityInfo cityInfo);
    } 

	private Context mContext;
	//声明AMapLocationClientOption对象
	public AMapLocationClientOption mLocationOption = null;  
	private GPSLocationListener mGPSLocationListener;
    
    private AMapLocationClient mLocationClient = null;
    private CityDatabaseHelper mCityDatabaseHelper;
	
	public GPSUnit(Context mContext){
		this.mContext = mContext;
		mCityDatabaseHelper = new CityDatabaseHelper(mContext);
	}
	
	 @Override
	    public void onLocationChanged(AMapLocation amapLocation) {
	        if (amapLocation != null) {
	            if (amapLocation.getErrorCode() == 0) {
	            	// Stopping here keeps the repeating 2-second updates from delivering more
	            	// fixes; it also happens when the lookup below finds nothing, so no retry
	            	// follows.
	            	stopLocation();
	                String cityInfo = amapLocation.getCity(); // 获得城市，去掉末尾的“市”后再查询
	                // A null or empty city would make the substring below fail, either on a null
	                // reference or with end index -1.
	                if (!TextUtils.isEmpty(amapLocation.getCity())) {
	                	// Drops the last character whatever it is: a three-character name becomes
	                	// its first two characters through substring(0, 2).
	                	cityInfo = cityInfo.substring(0, cityInfo.length() - 1);
	                	try {
		                	List<CityInfo> cityInfos = new CityInfoDao(mCityDatabaseHelper).queryCityInfo(cityInfo);
		                	if(cityInfos != null && !cityInfos.isEmpty()) {
		                		if(mGPSLocationListener != null){
		                			CityInfo cityinfo = cityInfos.get(0);
		                			mGPSLocationListener.gpsEnd(cityinfo);
		                		}
		                	}
		                } catch (SQLException e) {
		                    e.printStackTrace();
		                }
	                }
	            }
	        }
	    }
	
	 
	/**
	 * Must run before any fix can arrive, because it sets the listener that onLocationChanged
	 * reports to; setup failures from the client propagate to the caller.
	 */
	public void startLocation(GPSLocationListener mGPSLocationListener) throws Exception{
		this.mGPSLocationListener = mGPSLocationListener;
		// 设置是否已经弹出隐私政策提示
		AMapLocationClient.updatePrivacyShow(mContext,true,true);
		// 设置是否已经获得用户同意
		AMapLocationClient.updatePrivacyAgree(mContext,true);
		AMapLocationClient.setApiKey("YOUR_AMAP_API_KEY");
		//初始化client  
		mLocationClient = new AMapLocationClient(mContext); 
		//设置定位回调监听  
		mLocationClient.setLocationListener(this);
		//初始化定位参数  
		mLocationOption = new AMapLocationClientOption();
		//设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
		mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		//是否返回地址信息
		mLocationOption.setNeedAddress(true);
		//是否单次定位
		mLocationOption.setOnceLocation(false);
		//是否允许模拟位置
		mLocationOption.setMockEnable(false);
		//定位时间间隔,单位毫秒
		mLocationOption.setInterval(2000L);
		//给定位客户端对象设置定位参数
		mLocationClient.setLocationOption(mLocationOption);
		//启动定位  
		mLocationClient.startLocation();

	}
	
	/**
	 * 停止定位
	 */
	public void stopLocation(){
		if(mLocationClient != null){
			mLocationClient.stopLocation();
			mLocationClient.onDestroy();
		} 
	}
}
