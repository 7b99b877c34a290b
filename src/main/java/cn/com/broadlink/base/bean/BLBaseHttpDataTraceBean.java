/*
 * Mutable holder for one traced HTTP exchange: request URL, timestamp, message ID, cost, HTTP
 * status code and a separate string code. It is filled either through the six-argument constructor
 * or through the setters, and read back through the matching getters, with no validation or
 * derived values.
 */
package cn.com.broadlink.base.bean;

public class BLBaseHttpDataTraceBean {
    private String url;
    private int    timestamp;
    private String messageID;
    private int    cost;
    private int    httpCode;
    private String code;

    public BLBaseHttpDataTraceBean() {
    }

    /**
     * Stores each argument as given, in field order; the no-argument constructor leaves the
     * strings null and the ints zero.
     */
    public BLBaseHttpDataTraceBean(String url, int timestamp, String messageID, int cost, int httpCode, String code) {
        this.url = url;
        this.timestamp = timestamp;
        this.messageID = messageID;
        this.cost = cost;
        this.httpCode = httpCode;
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }

    public int getCost() {
        return this.cost;
    }

    public int getHttpCode() {
        return this.httpCode;
    }

    public String getMessageID() {
        return this.messageID;
    }

    public int getTimestamp() {
        return this.timestamp;
    }

    public String getUrl() {
        return this.url;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    public void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
    }

    public void setMessageID(String messageID) {
        this.messageID = messageID;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
