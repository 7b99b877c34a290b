/*
 * Wraps one of two private preference files, chosen by style: 1 opens tc_skin_file, and any other
 * value opens rm_position.
 */
package com.lorlalin.smarthome.common;

import android.content.Context;
import android.content.SharedPreferences;

public final class PositionPrefs {
	public final SharedPreferences prefs;

	public PositionPrefs(Context context, int style) {
		switch (style) {
		case 1:
			prefs = context.getSharedPreferences("tc_skin_file", Context.MODE_PRIVATE);
			break;
		case 0:
		default:
			prefs = context.getSharedPreferences("rm_position", Context.MODE_PRIVATE);
		}
	}

	public int readPosition(String key) {
		// Missing keys read as 0.
		return prefs.getInt(key, 0);
	}
}
