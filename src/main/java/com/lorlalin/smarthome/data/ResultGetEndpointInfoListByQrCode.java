/*
 * Response wrapper that adds a list of EndpointInfo records to BLBaseResult. Each record holds six
 * string fields and is Parcelable, so a parsed list can be handed between Android components.
 */
package com.lorlalin.smarthome.data;

import android.os.Parcel;
import android.os.Parcelable;

import cn.com.broadlink.base.BLBaseResult;

import java.util.List;

public class ResultGetEndpointInfoListByQrCode extends BLBaseResult {
    private List<EndpointInfo> data;

    public List<EndpointInfo> getData() {
        return this.data;
    }

    public void setData(List<EndpointInfo> data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created and parsed without an outer result instance.
     */
    public static class EndpointInfo implements Parcelable {
        private String endpointId;
        private String gatewayId;
        private String icon;
        private String name;
        private String productId;
        private String userId;

        public EndpointInfo() {
        }

        /**
         * Private, so only CREATOR builds instances from a Parcel. Reads endpointId, productId,
         * gatewayId, name, userId, then icon, which must match the order in writeToParcel; because
         * all six fields are strings, reordering only one side would silently swap values instead
         * of failing.
         */
        private EndpointInfo(Parcel in) {
            this.endpointId = in.readString();
            this.productId = in.readString();
            this.gatewayId = in.readString();
            this.name = in.readString();
            this.userId = in.readString();
            this.icon = in.readString();
        }

        public int describeContents() {
            return 0;
        }

        public String getEndpointId() {
            return this.endpointId;
        }

        public String getGatewayId() {
            return this.gatewayId;
        }

        public String getIcon() {
            return this.icon;
        }

        public String getName() {
            return this.name;
        }

        public String getProductId() {
            return this.productId;
        }

        public String getUserId() {
            return this.userId;
        }

        public void setEndpointId(String endpointId) {
            this.endpointId = endpointId;
        }

        public void setGatewayId(String gatewayId) {
            this.gatewayId = gatewayId;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        /**
         * The write order here defines the Parcel layout that the private constructor reads back.
         */
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.endpointId);
            dest.writeString(this.productId);
            dest.writeString(this.gatewayId);
            dest.writeString(this.name);
            dest.writeString(this.userId);
            dest.writeString(this.icon);
        }

        /**
         * The Android runtime calls this when unparcelling single endpoints or arrays of them.
         */
        public static final Creator<EndpointInfo> CREATOR = new Creator<EndpointInfo>() {
            public EndpointInfo createFromParcel(Parcel source) {
                return new EndpointInfo(source);
            }

            public EndpointInfo[] newArray(int size) {
                return new EndpointInfo[size];
            }
        };
    }
}
