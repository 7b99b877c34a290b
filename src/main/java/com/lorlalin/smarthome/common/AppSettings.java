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

    public AppSettings() {}

    public void setUpdateMark(String value) {
        this.updateMark = value;
        SharedPreferences.Editor editor = ((SharedPreferences) this.store).edit();
        editor.putString("updateMark", value);
        editor.commit();
    }
}
