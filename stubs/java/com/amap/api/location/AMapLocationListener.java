/*
 * Stand-in for the map vendor's location callback (the location service can't be had here).
 */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
