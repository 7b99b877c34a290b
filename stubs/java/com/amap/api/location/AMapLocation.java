/*
 * Stand-in for the map vendor's location result (the location service can't be had here): an
 * error code (0 = a fix) and the city of a fix.
 */
package com.amap.api.location;

public class AMapLocation {
    private final int errorCode;
    private final String city;

    public AMapLocation(int errorCode, String city) {
        this.errorCode = errorCode;
        this.city = city;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getCity() {
        return city;
    }
}
