/*
 * Holds the devices that others have shared with the user, as a list of entries. Each entry pairs
 * the shared endpoint's full BLEndpointInfo with its endpoint id, gateway id, share time and the
 * sharer. The field names suggest JSON binding, but nothing here fills the list.
 */
package com.lorlalin.smarthome.data;

import java.util.List;

public class DataShareDeviceList {

    private List<ShareDeviceInfo> shareFromOther;

    public List<ShareDeviceInfo> getShareFromOther() {
        return shareFromOther;
    }

    public void setShareFromOther(List<ShareDeviceInfo> shareFromOther) {
        this.shareFromOther = shareFromOther;
    }

    /**
     * One shared-device entry. The endpoint and gateway ids sit beside devinfo, which carries its
     * own ids as well.
     */
    public static class ShareDeviceInfo {
        private BLEndpointInfo devinfo;
        private String        endpointId;
        private String        gatewayId;
        /**
         * shareTime is kept as a string with no parsing done here.
         */
        private String        shareTime;
        private String        shareFrom;

        public BLEndpointInfo getDevinfo() {
            return devinfo;
        }

        public String getEndpointId() {
            return endpointId;
        }

        public String getGatewayId() {
            return gatewayId;
        }

        public String getShareFrom() {
            return shareFrom;
        }

        public String getShareTime() {
            return shareTime;
        }

        public void setDevinfo(BLEndpointInfo devinfo) {
            this.devinfo = devinfo;
        }

        public void setEndpointId(String endpointId) {
            this.endpointId = endpointId;
        }

        public void setGatewayId(String gatewayId) {
            this.gatewayId = gatewayId;
        }

        public void setShareFrom(String shareFrom) {
            this.shareFrom = shareFrom;
        }

        public void setShareTime(String shareTime) {
            this.shareTime = shareTime;
        }
    }

}
