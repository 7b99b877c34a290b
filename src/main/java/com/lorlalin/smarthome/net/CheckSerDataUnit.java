package com.lorlalin.smarthome.net;

import android.content.Context;

import com.lorlalin.smarthome.BaseApplication;
import com.lorlalin.smarthome.common.AppUtils;

import java.util.Date;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Reads the cloud server's date (the Date header of a request to the app service) and gives its
 * difference to the phone's clock. A successful probe records its time in
 * BaseApplication.lastProbeTime, so the probe after a device login runs only once.
 */
public class CheckSerDataUnit {

    public final Context context;

    public CheckSerDataUnit(Context context) {
        this.context = context;
    }

    /**
     * Server time minus phone time in milliseconds; 0 when the server can't be reached. Blocks:
     * call it off the main thread.
     */
    public long getSerDateDiff() {
        String url = AppUtils.buildUrl("/");
        // The platform's certificate and host checks stand, so only the real server's date counts.
        try (Response response = new OkHttpClient()
                .newCall(new Request.Builder().url(url).head().build()).execute()) {
            Date serverDate = response.headers().getDate("Date");
            if (serverDate == null) {
                return 0;
            }
            BaseApplication.lastProbeTime = System.currentTimeMillis();
            return serverDate.getTime() - BaseApplication.lastProbeTime;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
