/*
 * Stand-in for the vendor SDK's base result (the SDK can't be had here): the fields and members
 * that the app and the first-commit result classes call, written from those callers.
 */
package cn.com.broadlink.base;

import android.os.Parcel;
import android.os.Parcelable;

public class BLBaseResult implements Parcelable {
    private int error;
    private int status;
    private String msg;

    public BLBaseResult() {
    }

    public BLBaseResult(Parcel in) {
        error = in.readInt();
        status = in.readInt();
        msg = in.readString();
    }

    /** A call succeeded when neither the server's error nor the local status says otherwise. */
    public boolean succeed() {
        return error == 0 && status == 0;
    }

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(error);
        dest.writeInt(status);
        dest.writeString(msg);
    }

    public static final Creator<BLBaseResult> CREATOR = new Creator<BLBaseResult>() {
        @Override
        public BLBaseResult createFromParcel(Parcel in) {
            return new BLBaseResult(in);
        }

        @Override
        public BLBaseResult[] newArray(int size) {
            return new BLBaseResult[size];
        }
    };
}
