/*
 * Holds one mutable SharedPreferences reference, null until a caller assigns it.
 */
package com.lorlalin.smarthome.common;

import android.content.SharedPreferences;

public final class PrefsHolder {
	public SharedPreferences prefs;
}
