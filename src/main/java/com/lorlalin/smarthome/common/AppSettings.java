/*
 * Serves two roles: the first two constructors hold a bundle of zip bytes, a name, a list, an
 * update mark and a start/end pair, where the shorter form sets start and end to -1. The
 * SharedPreferences constructor instead loads the privacy and update values into fields, and the
 * setters write a changed value back with commit, which saves synchronously before returning.
 */
package com.lorlalin.smarthome.common;

import android.content.SharedPreferences;

import java.util.ArrayList;

public final class AppSettings {
    public Object extra;
    public String name;
    public Object store;
    public String updateMark;
    public Object list;
    public int start;
    public int end;

    public AppSettings(byte[] zipData, String name, ArrayList ncfList, String mark) {
        this(zipData, name, ncfList, mark, -1, -1);
    }

    public AppSettings(byte[] zipData, String name, ArrayList ncfList, String mark, int config, int newConfig) {
        this.store = zipData;
        if (zipData != null) {
            int size = zipData.length;
        }
        this.name = name;
        this.list = ncfList;
        this.updateMark = mark;
        this.start = config;
        this.end = newConfig;
    }

    /** The app's settings: the "lorlalin" preferences and the values kept in them. */
    public Object preferences;
    /**
     * Defaults used until, and when, the preferences hold no stored value.
     */
    public String privacyMark = "0";
    public String updateStatus = "1";
    public String updateMsg = "";
    public String updateVersionName = "";
    public int updateVersion;
    public int ignoreVersion = -1;

    public AppSettings() {}

    public AppSettings(SharedPreferences preferences) {
        this.preferences = preferences;
        this.privacyMark = preferences.getString("privacyMark", "0");
        this.updateStatus = preferences.getString("updateStatus", "1");
        this.updateMsg = preferences.getString("updateMsg", "");
        this.updateVersionName = preferences.getString("updateVersionName", "");
        // Only these five values are read back; updateVersion keeps its default of 0.
        this.ignoreVersion = preferences.getInt("ignoreVersion", -1);
    }

    public void setUpdateStatus(String value) {
        this.updateStatus = value;
        // Requires the SharedPreferences constructor to have set preferences; otherwise the cast
        // yields null and edit throws NullPointerException.
        SharedPreferences.Editor editor = ((SharedPreferences) this.preferences).edit();
        editor.putString("updateStatus", value);
        editor.commit();
    }

    public void setUpdateMark(String value) {
        this.updateMark = value;
        // Without preferences the mark is kept only in memory.
        if (this.preferences == null) {
            return;
        }
        SharedPreferences.Editor editor = ((SharedPreferences) this.preferences).edit();
        editor.putString("updateMark", value);
        editor.commit();
    }
}
