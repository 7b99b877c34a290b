/*
 * Stand-in for the map vendor's location client (the location service can't be had here): it
 * never gets a fix, so each start reports "no location" (a non-zero error code, no city) to the
 * listener; onDestroy drops the listener.
 */
package com.amap.api.location;

import android.content.Context;

public class AMapLocationClient {
    /** The error code of every report: no location could be had. */
    public static final int NO_LOCATION = 1;

    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
    }

    public static void updatePrivacyShow(Context context, boolean shown, boolean contains) {
    }

    public static void updatePrivacyAgree(Context context, boolean agreed) {
    }

    public static void setApiKey(String key) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    /**
     * The listener is called at once, on the caller's thread, before startLocation returns; the
     * map vendor's client reports later, once a location attempt has ended.
     */
    public void startLocation() {
        if (listener != null) {
            listener.onLocationChanged(new AMapLocation(NO_LOCATION, null));
        }
    }

    public void stopLocation() {
    }

    public void onDestroy() {
        listener = null;
    }
}
