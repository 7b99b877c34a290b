/*
 * Pulls fields out of a device reply given as a hex string, where character offsets are twice byte
 * offsets and multi-byte fields are little-endian, reversed with Other.hexbackrow before parsing.
 */
package com.lorlalin.smarthome.net;

public class ParseDataUnit {
	
	public static String getMacByResult(String str){
		// Characters 84-96 are bytes 42-47, a six-byte MAC stored in reverse order.
		String deviceMac=str.substring(84, 96);
		deviceMac = Other.hexbackrow(deviceMac);
		return deviceMac;
	}
	
	public static int getStatus(String msg){
		String status=msg.substring(68, 72);
		status = Other.hexbackrow(status);
		// Cast to short, so "ffff" becomes -1, while getResultRM returns 65535 for the same bytes.
		short STR = (short) Integer.parseInt(status, 16);
		return STR;
	}
	
	public static int getResultRM(String msg){
		String resultRM=msg.substring(76, 80);
		resultRM = Other.hexbackrow(resultRM);
		int STR = Integer.parseInt(resultRM, 16);
		return STR;
	}
	
	public static String[] gettimerStr(String str){
		String _str[]=new String[10];
		// Slot 0 is the second character; after skipping 8 characters, slots 1-8 take 16-character
		// blocks, so input needs at least 136 characters and slot 9 stays null.
		_str[0]=str.substring(1, 2);
		str=str.substring(8, str.length());
		_str[1]=str.substring(0, 16);
		_str[2]=str.substring(16, 32);
		_str[3]=str.substring(32, 48);
		_str[4]=str.substring(48, 64);
		_str[5]=str.substring(64, 80);
		_str[6]=str.substring(80, 96);
		_str[7]=str.substring(96, 112);
		_str[8]=str.substring(112, 128);
		return _str; 
	}
	
	private static String parseTem(int h, int l) {
		int v = h & 0x7F;
		if (v == 0x7f)
			return "";
		return String.format("%d.%d°C", (byte) h, l);
	}

	public static SettingTime paserSerTime(String msg) {
		SettingTime settingTime=null;
		try {
			settingTime=new SettingTime();
			// Time starts at byte 48: a two-byte little-endian year, then one byte each for
			// second, minute, hour, weekday, day, month.
			msg = msg.substring(96);
			String year = msg.substring(0, 4);
			year = Other.hexbackrow(year);

			settingTime.setYear(Integer.parseInt(year, 16));
			settingTime.setSecond(Integer.parseInt(msg.substring(4, 6), 16));
			settingTime.setMinute(Integer.parseInt(msg.substring(6, 8), 16));
			settingTime.setHour(Integer.parseInt(msg.substring(8, 10), 16));
			settingTime.setWeekday(Integer.parseInt(msg.substring(10, 12), 16));
			settingTime.setDay(Integer.parseInt(msg.substring(12, 14), 16));
			settingTime.setMonth(Integer.parseInt(msg.substring(14, 16), 16));

		} catch (Exception e) {
		}
		// A parse failure still returns the object, with only the fields set before it.
		return settingTime;

	}
	
}
