/*
 * Holds process-wide static state: the application instance, version info and the file separator.
 * saveCrashInfo stores a CrashRecord as JSON in the application's preferences, so application must
 * be assigned before it is called.
 */
package com.lorlalin.smarthome.common;

import com.alibaba.fastjson.JSON;
import com.lorlalin.smarthome.BaseApplication;

/**
 * 应用全局变量
 */
public abstract class AppGlobals {

    public static BaseApplication application;
    public static final String fileSeparator = System.getProperty("file.separator");
    public static int versionCode;
    public static String versionName;

    static {
        Thread.getDefaultUncaughtExceptionHandler();
    }


    /**
     * 保存崩溃记录
     *
     * @param retryCount 重试次数
     * @param timestamp  崩溃时间
     * @param r          重启记录信息
     */
    public static void saveCrashInfo(int retryCount, long timestamp, CrashRecord r) {
        // When r is given, it is stored unchanged and retryCount and timestamp are ignored; only a
        // null r is built from those two arguments.
        if (r == null) {
            r = new CrashRecord();
            r.retryCount = retryCount;
            r.timestamp = timestamp;
        }
        application.preferences.edit().putString("CRASH_INFO", JSON.toJSONString(r)).apply();
    }
}
