/*
 * Sets up process-wide state once, in onCreate, and keeps it in static fields the screens read:
 * settings, a shared thread pool, device and family caches, the working folders under the app's
 * files directory, and the device SDK. These statics are ready only after onCreate has run.
 * activityStack lets every open screen be finished at once.
 */
package com.lorlalin.smarthome;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import cn.com.broadlink.account.BLAccount;
import cn.com.broadlink.blnetworkunit.BLNetworkUnit;
import cn.com.broadlink.family.params.BLFamilyIdInfo;
import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;

import com.lorlalin.smarthome.common.AppGlobals;
import com.lorlalin.smarthome.common.AppSettings;
import com.lorlalin.smarthome.common.AppUtils;
import com.lorlalin.smarthome.common.CrashLogHandler;
import com.lorlalin.smarthome.db.data.FamilyDeviceInfo;
import com.lorlalin.smarthome.db.data.ManageDevice;
import com.lorlalin.smarthome.net.NetUnit;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The application: holds what the screens share and sets up settings, folders, the crash handler
 * and the device SDK when the process starts.
 */
public class BaseApplication extends Application {

    public static BaseApplication instance;
    public static Context appContext;
    /**
     * A cached pool makes new threads on demand and reuses idle ones, so background jobs never
     * queue for a free thread.
     */
    public static ExecutorService executor;
    public static AppSettings settings;
    public static BLFamilyIdInfo familyIdInfo;
    public static ManageDevice manageDevice;
    public static ManageDevice currentDevice;
    public static List<ManageDevice> deviceCache = new ArrayList<>();
    public static HashMap<String, FamilyDeviceInfo> sessionCache = new HashMap<>();
    /**
     * Keyed by did; a device found again replaces its earlier entry.
     */
    public static HashMap<String, BLDNADevice> regionParams = new HashMap<>();
    public static BLNetworkUnit networkUnit;
    public static NetUnit netUnit;
    public static long lastProbeTime;
    /** Put in front of the cloud host by AppUtils.buildUrl; a run points it at its own server. */
    public static String appKey = "";
    /** Where the update check asks, in place of the address the loading screen names, when set. */
    public static String updateUrl;

    public SharedPreferences preferences;
    public final List<Activity> activityStack = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        AppGlobals.application = this;
        // If the package info is missing, only the stack trace is printed and the version fields
        // keep their defaults.
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            AppGlobals.versionCode = info.versionCode;
            AppGlobals.versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // AppSettings reads these preferences, so settings can only be built after this line.
        preferences = getSharedPreferences("lorlalin", Context.MODE_PRIVATE);
        settings = new AppSettings(preferences);
        executor = Executors.newCachedThreadPool();

        // Every working folder is base plus a folder name, all inside the app's internal files
        // directory.
        String base = getFilesDir().getAbsolutePath() + File.separator;
        AppUtils.dataDir = base;
        AppUtils.storagePath = AppUtils.deviceNameE = AppUtils.imageDir = base + "icon";
        AppUtils.deviceNameC = base + "temp";
        AppUtils.sessionToken = base + "cloudCode";
        AppUtils.deviceIconDir = base + "deviceIcon";
        AppUtils.subDeviceIconDir = base + "subDeviceIcon";
        // mkdirs also makes missing parents, and returns false without an error when the folder
        // already exists.
        new File(AppUtils.storagePath).mkdirs();
        new File(AppUtils.deviceNameC).mkdirs();
        new File(AppUtils.sessionToken).mkdirs();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        AppUtils.statusCodeA = metrics.heightPixels;
        AppUtils.statusCodeB = metrics.widthPixels;
        // Uncaught exceptions on any thread go to CrashLogHandler, which is given the folder named
        // crash under base.
        Thread.setDefaultUncaughtExceptionHandler(new CrashLogHandler(base + "crash" + File.separator));

        // This runs before the device listener and the account setup below, which both go through
        // the SDK.
        BLLet.init(this);
        // Devices the SDK finds on the network, by did, for the add-device screens.
        BLLet.Controller.setOnDeviceFoundListener(device -> regionParams.put(device.getDid(), device));
        BLAccount.init("", "");
        networkUnit = new BLNetworkUnit();
        netUnit = new NetUnit();
    }

    public void finishAllActivities() {
        // Loops over a copy, so the loop still holds if the list changes while screens finish.
        for (Activity activity : new ArrayList<>(activityStack)) {
            activity.finish();
        }
        // Cleared afterwards so the list keeps no finished screens.
        activityStack.clear();
    }

    public void shutdownSdk() {
        BLLet.finish();
    }
}
