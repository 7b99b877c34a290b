/*
 * Holds the user's outgoing shares as a list of entries, each naming an endpoint, its gateway, the
 * share time and the recipient. It mirrors DataShareDeviceList for the opposite direction but
 * holds no full device record.
 */
package com.lorlalin.smarthome.data;

import java.util.List;

public class DataShareUserList {

    private List<ShareUserInfo> shareToOther;

    public List<ShareUserInfo> getShareToOther() {
        return shareToOther;
    }

    public void setShareToOther(List<ShareUserInfo> shareToOther) {
        this.shareToOther = shareToOther;
    }

    /**
     * One outgoing share. The share time is kept as plain text with no parsing.
     */
    public static class ShareUserInfo {
        private String endpointId;
        private String gatewayId;
        private String shareTime;
        private String shareTo;

        public String getEndpointId() {
            return endpointId;
        }

        public String getGatewayId() {
            return gatewayId;
        }

        public String getShareTime() {
            return shareTime;
        }

        public String getShareTo() {
            return shareTo;
        }

        public void setEndpointId(String endpointId) {
            this.endpointId = endpointId;
        }

        public void setGatewayId(String gatewayId) {
            this.gatewayId = gatewayId;
        }

        public void setShareTime(String shareTime) {
            this.shareTime = shareTime;
        }

        public void setShareTo(String shareTo) {
            this.shareTo = shareTo;
        }
    }

}
