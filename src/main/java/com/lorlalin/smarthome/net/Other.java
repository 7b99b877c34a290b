/*
 * Hex-string helpers for device packets, two characters per byte: int to hex conversion,
 * byte-order reversal for little-endian fields, GB2312 text to and from hex, and padding or
 * splicing fixed-width fields.
 */
package com.lorlalin.smarthome.net;

import java.io.UnsupportedEncodingException;

public class Other {

	/**
	 * Reverses the order of two-character pairs, reading from the end: "abcd" gives "cdab". With
	 * odd length the first character becomes "0a" and is appended last, so "abc" gives "bc0a".
	 */
	public static String hexbackrow(String str) {//16进制顺序反转
		StringBuilder sb = new StringBuilder();
		String bit = "";
		String poe = "";
		int i = str.length() / 2;
		int k = str.length() - 2;
		int j = str.length() % 2;
		int l = str.length();
		if (j != 0) {
			bit = str.substring(0, 1);
			bit = "0" + bit;
		}
		for (int z = 0; z < i; z++) {
			poe = str.substring(k, l);
			sb.append(poe);
			l = k;
			k -= 2;
		}
		sb.append(bit);
		return sb.toString();
	}

	/**
	 * 10进制转为16进制
	 */
	public static String tenTo16(int n) {
		String s = Integer.toHexString(n);
		return (s.toString().length() % 2 == 0) ? s : "0" + s;
	}

	/**
	 * 小端模式 10进制转为16进制
	 */
	public static String tenTo16_2(int n) {
		String s = Integer.toHexString(n);
		s = (s.toString().length() % 2 == 0) ? s : "0" + s;
		// Little-endian: 4660 gives "1234", then "3412".
		return hexbackrow(s);
	}

	public static int hexto10(String strBuf) {
		// Treats the input as little-endian: "3412" becomes "1234", which parses to 4660.
		String str = hexbackrow(strBuf);
		int STR = Integer.parseInt(str, 16);
		return STR;
	}

	public static String to16(int n) {
		String str = Integer.toHexString(n);
		int len = str.length();
		if (len == 1)
			str = "0" + str;

		// Keeps only the lowest byte: 300 gives "12c" and returns "2c"; 5 gives "05".
		if (len > 2)
			str = str.substring(len - 2, len);
		return str;
	}

	public static String decode(String s) {
		String result = "";
		try {
			int length = 0;
			// 每两个十六进制字符为一个字节，遇到00结束
			for (int i = 0; i < s.length(); i = i + 2) {
				if (s.substring(i, i + 2).equals("00")) {
					break;
				}
				length++;
			}
			// Sized to the bytes before the first "00", so the terminator and anything after it
			// are dropped.
			byte[] aa = new byte[length];
			for (int i = 0, j = 0; i < s.length(); i = i + 2, j++) {
				String temp = s.substring(i, i + 2);
				if (temp.equals("00")) {
					break;
				}
				aa[j] = (byte) Integer.parseInt(temp, 16);
			}
			result = new String(aa, "GB2312");
		} catch (Exception e) {
			// On any failure, such as an odd-length string, an empty string is returned.
			e.printStackTrace();
		}
		return result;
	}

	public static String encode(String s) {
		StringBuilder sb = new StringBuilder();
		byte[] b = null;
		try {
			b = s.getBytes("gb2312");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		if (b == null) {
			return "";
		}
		for (int i = 0; i < b.length; i++) {
			// Masking with 0xFF gives 80-ff for high bytes instead of sign-extended hex.
			String tempS = Integer.toHexString((b[i] & 0xFF));
			if (tempS.length() == 1) {
				tempS = "0" + tempS;
			}
			sb.append(tempS);
		}
		return sb.toString();
	}

	public static String sendToSize(String result, int size) {
		if (result.length() % 2 != 0) {
			result = "0" + result;
		}
		StringBuilder sb = new StringBuilder(result);
		// Pads on the right with '0' up to size bytes; a longer input is left as is, since appand
		// is then negative.
		int appand = (size * 2) - result.length();
		for (int i = 0; i < appand; i++) {
			sb.append("0");
		}
		return sb.toString();
	}

	public static String insertData(String insertMsg, int startIndex, int endIndex, String orderMsg){
	    String front = orderMsg.substring(0, startIndex);
	    String back = orderMsg.substring(endIndex, orderMsg.length());
	    StringBuilder sb = new StringBuilder();
	    sb.append(front);
	    sb.append(insertMsg);
	    sb.append(back);
	    return sb.toString();
	}
	
	public static boolean isNull(String s) {
		if (s == null || s.equals("")) {
			return true;
		}
		return false;
	}

	public static String deviceNameTo(String deviceName) {
		String s = encode(deviceName);
		// Fixed 63-byte name field, i.e. 126 hex characters.
		return sendToSize(s, 63);
	}
}
