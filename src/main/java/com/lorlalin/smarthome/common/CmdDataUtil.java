/*
 * Helpers for reading device state: getWifiSsid returns the connected network name with its
 * surrounding quotes removed, or "" when none is usable. The two lookups scan parallel lists of
 * parameter names and value lists from BroadLink data, returning the first value whose name
 * matches.
 */
package com.lorlalin.smarthome.common;

import android.content.Context;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import cn.com.broadlink.sdk.data.controller.BLStdData;
import cn.com.broadlink.sdk.result.controller.BLStdControlResult;

import java.util.ArrayList;

public abstract class CmdDataUtil {

	public static String getWifiSsid(Context context) {
		String ssid = "";
		// 获取WifiManager
		WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		String name;
		try {
			WifiInfo info  = wifiManager.getConnectionInfo();

			SupplicantState sp = info.getSupplicantState();
			// Any association state other than COMPLETED counts as not connected and yields "".
			if (sp != SupplicantState.COMPLETED) return ssid;

			String infoText = ""+ info.toString();

			// The concatenation turns a null SSID into the text "null" instead of throwing.
			name = "" + info.getSSID();
			if (infoText.contains(name)) {
				if (name.startsWith("\"") && name.endsWith("\"")){
					name = name.substring(1, name.length()-1);
				}
			} else {
				// A lone quote character both starts and ends with a quote, so substring(1, 0)
				// throws and the catch below returns "".
				if (name.startsWith("\"") && name.endsWith("\"")){
					name = name.substring(1, name.length()-1);
				}

			}
		} catch (Exception e) {
			return ssid;
		}
		try {
			if (name.equals("0x")) return ssid;
			// Placeholder names reported when the name is hidden or unavailable count as no
			// network.
			if (name.equals("<unknown ssid>")) return ssid;
		} catch (Exception e) {
		}
		ssid = name;
		return ssid;
	}
	
	/**
	 * 根据param的名称返回值
	 * @param data
	 * @param param
	 * @return
	 */
	public static Object getParamValue(BLStdData data, String param) {
		ArrayList<String> listParams = data.getParams();
		ArrayList<ArrayList<BLStdData.Value>> listvals = data.getVals();
		for (int i = 0; i < listParams.size(); i++) {
			if (listParams.get(i).equals(param)) {
				// Assumes each value list is parallel to params and non-empty; an empty value list
				// throws IndexOutOfBoundsException. A missing name returns Integer 0.
				return listvals.get(i).get(0).getVal();
			}
		}
		return 0;
	}
	/**
	 * 根据param的名称返回值
	 * @param result
	 * @param param
	 * @return
	 */
	public static Object getResultParamValue(BLStdControlResult result, String param) {
		if (result.getData() != null) {
			ArrayList<String> listParams = result.getData().getParams();
			ArrayList<ArrayList<BLStdData.Value>> listvals = result.getData().getVals();
			for (int i = 0; i < listParams.size(); i++) {
				if (listParams.get(i).equals(param))
					return listvals.get(i).get(0).getVal();
			}
		}
		// Returns "" both when the result has no data and when the name is absent, unlike
		// getParamValue, which returns 0.
		return "";
	}
}
