/*
 * Stand-in for the vendor SDK's device record (the SDK can't be had here): the fields the app
 * copies in and out of it. Serializable, because the app hands it to screens as an intent extra.
 */
package cn.com.broadlink.sdk.data.controller;

import java.io.Serializable;
import java.util.ArrayList;

public class BLDNADevice implements Serializable {
    private String did;
    private String pDid;
    private String mac;
    private String pid;
    private String name;
    private int type;
    private boolean lock;
    private long password;
    private int id;
    private String key;
    private String extend;
    private int deviceFlag;
    private String devSession;
    private ArrayList<String> containDevices;

    /** A copy that can be changed without touching this record. */
    public BLDNADevice copy() {
        BLDNADevice d = new BLDNADevice();
        d.did = did;
        d.pDid = pDid;
        d.mac = mac;
        d.pid = pid;
        d.name = name;
        d.type = type;
        d.lock = lock;
        d.password = password;
        d.id = id;
        d.key = key;
        d.extend = extend;
        d.deviceFlag = deviceFlag;
        d.devSession = devSession;
        d.containDevices = containDevices == null ? null : new ArrayList<>(containDevices);
        return d;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setpDid(String pDid) {
        this.pDid = pDid;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isLock() {
        return lock;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }

    public void setPassword(long password) {
        this.password = password;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public void setDeviceFlag(int deviceFlag) {
        this.deviceFlag = deviceFlag;
    }

    public void setDevSession(String devSession) {
        this.devSession = devSession;
    }

    public ArrayList<String> getContainDevices() {
        return containDevices;
    }

    public void setContainDevices(ArrayList<String> containDevices) {
        this.containDevices = containDevices;
    }
}
