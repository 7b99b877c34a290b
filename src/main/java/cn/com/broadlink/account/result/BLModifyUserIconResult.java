/*
 * Carries the URL or value of a user's new icon alongside the base result fields. It is parceled
 * by writing the base fields and then the icon string, and its Parcel constructor reads them back
 * in that same order.
 */
package cn.com.broadlink.account.result;

import android.os.Parcel;
import android.os.Parcelable;

import cn.com.broadlink.base.BLBaseResult;

public class BLModifyUserIconResult extends BLBaseResult {

    /**
     * 用户头像
     */  
    private String     icon;                    

    public BLModifyUserIconResult() {
        super();
    }

    public BLModifyUserIconResult(Parcel in) {
        // The base fields must be consumed first so the read position sits at the icon string;
        // reading the icon before super(in) would misread both.
        super(in);
        this.icon = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.icon);
    }

    /**
     * Android finds this creator by name, so it must stay public, static and named CREATOR.
     */
    public static final Parcelable.Creator<BLModifyUserIconResult> CREATOR = new Parcelable.Creator<BLModifyUserIconResult>() {
        @Override
        public BLModifyUserIconResult createFromParcel(Parcel source) {
            return new BLModifyUserIconResult(source);
        }

        @Override
        public BLModifyUserIconResult[] newArray(int size) {
            return new BLModifyUserIconResult[size];
        }
    };

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
