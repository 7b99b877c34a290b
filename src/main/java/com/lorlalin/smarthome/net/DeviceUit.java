/*
 * Looks up a device in the shared BaseApplication.deviceCache list, by terminal id or by MAC, and
 * returns the first match or null. Both lookups are static synchronized on this class, so they run
 * one at a time with each other but not with other code that changes the cache.
 */
package com.lorlalin.smarthome.net;

import com.lorlalin.smarthome.BaseApplication;
import com.lorlalin.smarthome.db.data.ManageDevice;

public class DeviceUit {

	public static synchronized ManageDevice getDeviceByDeviceId(long deviceId) {
		ManageDevice manageDevice = null;
		for (int i = 0; i < BaseApplication.deviceCache.size(); i++) {
			if (BaseApplication.deviceCache.get(i).getTerminalId()==deviceId) {
				manageDevice = BaseApplication.deviceCache.get(i);
				return manageDevice;
			}
		}
		return null;
	}

	public static synchronized ManageDevice getDeviceByMac(String mac) {
		ManageDevice manageDevice = null;
		for (int i = 0; i < BaseApplication.deviceCache.size(); i++) {
			if (BaseApplication.deviceCache.get(i).getDeviceMac().equals(mac)) {
				manageDevice = BaseApplication.deviceCache.get(i);
				return manageDevice;
			}
		}
		return null;
	}
}
