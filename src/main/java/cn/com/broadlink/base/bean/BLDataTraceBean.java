/*
 * Parcelable container that carries a list of trace items, each a type string plus a JSONObject
 * payload, across Android component or process boundaries. The outer bean delegates writing to
 * writeTypedList and reading to createTypedArrayList, which call each item's writeToParcel and its
 * Parcel constructor through CREATOR. Fields must be read back in exactly the order they were
 * written.
 */
package cn.com.broadlink.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.com.broadlink.base.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class BLDataTraceBean implements Parcelable {
    /**
     * Parcel uses this to rebuild beans from the stream and to allocate typed arrays of them.
     */
    public static final Parcelable.Creator<BLDataTraceBean> CREATOR = new Parcelable.Creator<BLDataTraceBean>() {
        public BLDataTraceBean createFromParcel(Parcel parcel) {
            return new BLDataTraceBean(parcel);
        }

        public BLDataTraceBean[] newArray(int size) {
            return new BLDataTraceBean[size];
        }
    };
    private        List<BLDataTraceBean.BLDataTraceItemBean> infos;

    public BLDataTraceBean() {
        this.infos = new ArrayList();
    }

    public BLDataTraceBean(Parcel parcel) {
        this.infos = new ArrayList();
        // Replaces the empty list assigned just above; if a null list was parcelled,
        // createTypedArrayList returns null, so getInfos can return null after unparcelling.
        this.infos = parcel.createTypedArrayList(BLDataTraceBean.BLDataTraceItemBean.CREATOR);
    }

    public int describeContents() {
        return 0;
    }

    public List<BLDataTraceBean.BLDataTraceItemBean> getInfos() {
        return this.infos;
    }

    public void setInfos(List<BLDataTraceBean.BLDataTraceItemBean> infos) {
        this.infos = infos;
    }

    /**
     * Writes only the item list; a null list is recorded as a -1 length marker instead of failing.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeTypedList(this.infos);
    }

    public static class BLDataTraceItemBean implements Parcelable {
        public static final Parcelable.Creator<BLDataTraceItemBean> CREATOR
                = new Parcelable.Creator<BLDataTraceBean.BLDataTraceItemBean>() {
            public BLDataTraceBean.BLDataTraceItemBean createFromParcel(Parcel parcel) {
                return new BLDataTraceBean.BLDataTraceItemBean(parcel);
            }

            public BLDataTraceBean.BLDataTraceItemBean[] newArray(int size) {
                return new BLDataTraceBean.BLDataTraceItemBean[size];
            }
        };
        private        JSONObject data;
        private        String     type;

        public BLDataTraceItemBean() {
        }

        /**
         * Reads type before data, mirroring writeToParcel; swapping either order misaligns the
         * reads.
         */
        public BLDataTraceItemBean(Parcel parcel) {
            this.type = parcel.readString();
            // The cast assumes the writer stored a JSONObject or null; any other Serializable
            // throws ClassCastException here.
            this.data = (JSONObject) parcel.readSerializable();
        }

        public int describeContents() {
            return 0;
        }

        public JSONObject getData() {
            return this.data;
        }

        public String getType() {
            return this.type;
        }

        public void setData(JSONObject data) {
            this.data = data;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeString(this.type);
            // Uses Java serialization, so everything inside the JSONObject must itself be
            // serializable or the write fails.
            parcel.writeSerializable(this.data);
        }
    }
}
