/*
 * A country entry with a name, a code and a pinyin string. It can be passed through a Parcel, and
 * the constructor reads the three strings in the same order writeToParcel writes them.
 */
package com.lorlalin.smarthome.data;

import android.os.Parcel;
import android.os.Parcelable;

public class CountryInfo implements Parcelable {

    private String country;
    private String code;
    private String pinyin;

    public CountryInfo() {
    }

    /**
     * Order must match writeToParcel: country, code, then pinyin.
     */
    public CountryInfo(Parcel source) {
        country = source.readString();
        code = source.readString();
        pinyin = source.readString();
    }


    /**
     * Android looks up this static field to rebuild instances and arrays from a Parcel.
     */
    public final static Parcelable.Creator<CountryInfo> CREATOR = new Creator<CountryInfo>() {

        @Override
        public CountryInfo createFromParcel(Parcel source) {
            return new CountryInfo(source);
        }

        @Override
        public CountryInfo[] newArray(int size) {
            return new CountryInfo[size];
        }
    };

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(country);
        dest.writeString(code);
        dest.writeString(pinyin);
    }

}
