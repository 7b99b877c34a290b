package com.lorlalin.smarthome;

import cn.com.broadlink.base.BLApiUrls;

import standin.StandInServer;

/**
 * Starts the local stand-in server and points the app's settings at it, as the program's start does.
 */
public final class StandIns {

    private StandIns() {
    }

    public static StandInServer start() {
        StandInServer server = StandInServer.start();
        BaseApplication.appKey = server.host() + "/";
        BaseApplication.updateUrl = "https://" + server.host() + "/soft/app/version.html";
        BLApiUrls.base = "https://" + server.host();
        com.lorlalin.smarthome.net.CloudCodeCheckoutUnit.CheckOutCouldTask.HOST = "127.0.0.1";
        com.lorlalin.smarthome.net.CloudCodeCheckoutUnit.CheckOutCouldTask.PORT = standin.CloudAc.port();
        com.lorlalin.smarthome.activity.PrivacyActivity.pageHost = "https://" + server.host();
        return server;
    }
}
