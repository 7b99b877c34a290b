/*
 * Carries a list of third-party binding entries on top of the base result fields and moves them
 * across Android Parcels. Each BindInfo writes its three strings in a fixed order and reads them
 * back in that order. The outer result writes the base fields first and then the list, and its
 * Parcel constructor reads them back in the same sequence, rebuilding each entry through
 * BindInfo.CREATOR.
 */
package cn.com.broadlink.account.result;

import android.os.Parcel;
import android.os.Parcelable;

import cn.com.broadlink.base.BLBaseResult;

import java.util.List;

/**
 * 绑定信息返回结果
 */
public class BLBindInfoResult extends BLBaseResult implements Parcelable {

    /**
     * 绑定的信息
     */
    private List<BindInfo> bindInfos;

    /**
     * 绑定的信息
     */
    public static class BindInfo implements Parcelable {
        private String thirdtype;
        private String thirdid;
        private String nickname;

        public BindInfo() {
        }

        /**
         * Reads the strings in the order writeToParcel writes them (type, id, nickname);
         * reordering either side silently swaps values between fields instead of failing.
         */
        public BindInfo(Parcel in) {
            thirdtype = in.readString();
            thirdid = in.readString();
            nickname = in.readString();
        }

        /**
         * createTypedArrayList in the outer result calls this creator once per entry to rebuild
         * the list.
         */
        public static final Creator<BindInfo> CREATOR = new Creator<BindInfo>() {
            @Override
            public BindInfo createFromParcel(Parcel in) {
                return new BindInfo(in);
            }

            @Override
            public BindInfo[] newArray(int size) {
                return new BindInfo[size];
            }
        };

        public String getThirdtype() {
            return thirdtype;
        }

        public void setThirdtype(String thirdtype) {
            this.thirdtype = thirdtype;
        }

        public String getThirdid() {
            return thirdid;
        }

        public void setThirdid(String thirdid) {
            this.thirdid = thirdid;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // Order must match BindInfo(Parcel); a null string is written as a null marker and
            // comes back as null.
            parcel.writeString(thirdtype);
            parcel.writeString(thirdid);
            parcel.writeString(nickname);
        }
    }

    public BLBindInfoResult() {
        super();
    }

    public BLBindInfoResult(Parcel source) {
        super(source);
        // Reads the base result, then the typed list, as writeToParcel writes them. A list
        // written as null comes back as null.
        bindInfos = source.createTypedArrayList(BindInfo.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base result comes first. Any field added to this parcel must also be read in the
        // Parcel constructor in the same position.
        super.writeToParcel(dest, flags);
        // writeTypedList writes the size and then each entry through its own writeToParcel, so
        // every BindInfo must keep its field order stable.
        dest.writeTypedList(bindInfos);
    }

    /**
     * Android looks up this static field by name when unparceling, so it must stay public, static
     * and named CREATOR.
     */
    public static final Creator<BLBindInfoResult> CREATOR = new Creator<BLBindInfoResult>() {
        @Override
        public BLBindInfoResult createFromParcel(Parcel source) {
            return new BLBindInfoResult(source);
        }

        @Override
        public BLBindInfoResult[] newArray(int size) {
            return new BLBindInfoResult[size];
        }
    };

    public List<BindInfo> getBindInfos() {
        return bindInfos;
    }

    /**
     * Stores the caller's list reference without copying, so later changes to that list show up
     * here and in the next parcel.
     */
    public void setBindInfos(List<BindInfo> bindInfos) {
        this.bindInfos = bindInfos;
    }
}
