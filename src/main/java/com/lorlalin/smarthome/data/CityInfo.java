/*
 * Carries a city and its code between screens through a Parcel. writeToParcel and the Parcel
 * constructor must keep the same field order, otherwise the code would be read into the city.
 * Android looks up CREATOR by name to rebuild instances and arrays.
 */
package com.lorlalin.smarthome.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * City of a province in the location picker: its name and its code.
 */
public class CityInfo implements Parcelable {

    private String city;
    private String code;

    public CityInfo() {
    }

    /**
     * Reads city then code, the order writeToParcel writes them.
     */
    public CityInfo(Parcel source) {
        city = source.readString();
        code = source.readString();
    }

    public static final Parcelable.Creator<CityInfo> CREATOR = new Creator<CityInfo>() {

        @Override
        public CityInfo createFromParcel(Parcel source) {
            return new CityInfo(source);
        }

        @Override
        public CityInfo[] newArray(int size) {
            return new CityInfo[size];
        }
    };

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(city);
        dest.writeString(code);
    }
}
