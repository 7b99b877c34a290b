/*
 * Holds an order number and an sn string; BLEndpointInfo stores it as JSON text in its extend
 * column.
 */
package com.lorlalin.smarthome.data;

public class BLEndpointExtendInfo {

    private int order;
    private String sn;

    public int getOrder() {
        return order;
    }

    public String getSn() {
        return sn;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

}
