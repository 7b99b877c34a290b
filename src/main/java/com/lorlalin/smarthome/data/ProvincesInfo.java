/*
 * Parcelable record of a province name, its code and its list of CityInfo entries, so the whole
 * tree can be passed between Android components. writeToParcel and the Parcel constructor must
 * handle the fields in the same order: province, code, then citys.
 */
package com.lorlalin.smarthome.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ProvincesInfo implements Parcelable {

    private List<CityInfo> citys = new ArrayList();
    private String code;
    private String province;

    public ProvincesInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; createTypedArrayList rebuilds
     * each city through CityInfo.CREATOR.
     */
    public ProvincesInfo(Parcel in) {
        this.province = in.readString();
        this.code = in.readString();
        this.citys = in.createTypedArrayList(CityInfo.CREATOR);
    }

    public int describeContents() {
        return 0;
    }

    public List<CityInfo> getCitys() {
        return this.citys;
    }

    public String getCode() {
        return this.code;
    }

    public String getProvince() {
        return this.province;
    }

    public void setCitys(List<CityInfo> citys) {
        this.citys = citys;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.province);
        dest.writeString(this.code);
        dest.writeTypedList(this.citys);
    }

    /**
     * The Android runtime uses this to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<ProvincesInfo> CREATOR = new Creator<ProvincesInfo>() {
        public ProvincesInfo createFromParcel(Parcel source) {
            return new ProvincesInfo(source);
        }

        public ProvincesInfo[] newArray(int size) {
            return new ProvincesInfo[size];
        }
    };
}
