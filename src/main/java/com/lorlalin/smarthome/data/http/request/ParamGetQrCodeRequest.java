/*
 * Holds the endpoint and gateway identifiers for a QR code request as two plain strings, set and
 * read through accessors with no checks.
 */
package com.lorlalin.smarthome.data.http.request;

public class ParamGetQrCodeRequest {

    private String endpointId;
    private String gatewayId;

    public String getEndpointId() {
        return endpointId;
    }

    public String getGatewayId() {
        return gatewayId;
    }

    public void setEndpointId(String endpointId) {
        this.endpointId = endpointId;
    }

    public void setGatewayId(String gatewayId) {
        this.gatewayId = gatewayId;
    }
}
