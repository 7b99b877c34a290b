/*
 * Holds one managed device both as a row of the ORMLite table deviceTable, keyed by deviceMac and
 * accessed through ManageDeviceDao, and as an in-memory carrier of live state. Only fields marked
 * @DatabaseField are stored. switchState, temp, the timer lists and the public info, status,
 * purifileInfo and conditionInfo fields are never written to the table, so a device loaded from
 * the database has them at their initial values. ORMLite calls the no-argument constructor before
 * filling the stored fields from a row.
 */
package com.lorlalin.smarthome.db.data;

import cn.com.broadlink.blnetworkdataparse.BLRM2TimerTaskInfo;

import com.norvidor.datapassthroughtimerparse.PeriodInfo;
import com.norvidor.mitsubishidatapasers.data.AirConditioninfo;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.mitsubishi.airpurifier.data.PurifileData;
import com.mitsubishi.airpurifier.data.PurifileTimerList;
import com.lorlalin.smarthome.db.dao.ManageDeviceDao;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Define all of the configuration data for the managed devices
 * <BR>
 */
@DatabaseTable(tableName = "deviceTable", daoClass = ManageDeviceDao.class)
public class ManageDevice implements Serializable {

    /**
     * Java serialization rejects an already serialized ManageDevice whose id differs from this
     * one, so changing it makes earlier serialized copies unreadable.
     */
    private static final long serialVersionUID = 4391860011044988878L;
    @DatabaseField
    private String userName;
    @DatabaseField
    private String did;
    /**
     * deviceMac is the primary key, so each MAC maps to at most one row, and createOrUpdate with
     * an existing MAC overwrites that row instead of adding another.
     */
    @DatabaseField(id = true)
    private String deviceMac;
    @DatabaseField
    private String deviceName;
    @DatabaseField
    private String netIp;
    @DatabaseField
    private int terminalId;
    @DatabaseField
    private String publicKey;
    @DatabaseField
    private int deviceLock;
    @DatabaseField
    private int subDevice;
    @DatabaseField
    private int deviceType;
    @DatabaseField
    private long devicePassword;
    /**
     * A newly built device starts with news true; ORMLite replaces it with the stored column value
     * on load, so this default only matters for objects not read from the table.
     */
    @DatabaseField
    private boolean news = true;
    @DatabaseField
    private double latitude;
    @DatabaseField
    private double longitude;// 设备所在位置经纬度
    @DatabaseField
    private String qrInfo;
    @DatabaseField
    private long order;
    /**
     * roomId starts at -1 rather than 0 for a new object and, like news, is replaced by the stored
     * value when a row is loaded.
     */
    @DatabaseField
    private int roomId = -1;
    /**
     * Fields from here down have no column, so they must be set again after every load: a reloaded
     * device shows switchState 0, temp 0, null info and status, and fresh timer lists.
     */
    private int switchState = 0;
    // 定时数据
    public PurifileTimerList purifileTimerList = new PurifileTimerList();
    private ArrayList<PeriodInfo> timerList = new ArrayList<PeriodInfo>();

    /**
     * Unlike timerList, this list starts as null, so callers of getRm2TimerTaskInfoList must check
     * for null before iterating.
     */
    private ArrayList<BLRM2TimerTaskInfo> rm2TimerTaskInfoList;
    public Object info;
    public String status;
    private float temp;
    public PurifileData purifileInfo;
    public AirConditioninfo conditionInfo;

    public ManageDevice() {
    }


    public int getDeviceLock() {
        return deviceLock;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public long getDevicePassword() {
        return devicePassword;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public String getDid() {
        return did;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getNetIp() {
        return netIp;
    }

    public long getOrder() {
        return order;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public String getQrInfo() {
        return qrInfo;
    }

    public ArrayList<BLRM2TimerTaskInfo> getRm2TimerTaskInfoList() {
        return rm2TimerTaskInfoList;
    }

    public int getRoomId() {
        return roomId;
    }

    public int getSubDevice() {
        return subDevice;
    }

    public int getSwitchState() {
        return switchState;
    }

    public float getTemp() {
        return temp;
    }

    public int getTerminalId() {
        return terminalId;
    }

    /**
     * Returns the list itself, so adding to or clearing the result changes this device's timers
     * directly.
     */
    public ArrayList<PeriodInfo> getTimerList() {
        return timerList;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isNews() {
        return news;
    }

    public void setDeviceLock(int deviceLock) {
        this.deviceLock = deviceLock;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDevicePassword(long devicePassword) {
        this.devicePassword = devicePassword;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setNetIp(String netIp) {
        this.netIp = netIp;
    }

    public void setNews(boolean news) {
        this.news = news;
    }

    public void setOrder(long order) {
        this.order = order;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public void setQrInfo(String qrInfo) {
        this.qrInfo = qrInfo;
    }

    public void setRm2TimerTaskInfoList(ArrayList<BLRM2TimerTaskInfo> rm2TimerTaskInfoList) {
        this.rm2TimerTaskInfoList = rm2TimerTaskInfoList;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setSubDevice(int subDevice) {
        this.subDevice = subDevice;
    }

    public void setSwitchState(int switchState) {
        this.switchState = switchState;
    }

    public void setTemp(float temp) {
        this.temp = temp;
    }

    public void setTerminalId(int terminalId) {
        this.terminalId = terminalId;
    }

    /**
     * Replaces the list reference; passing null makes getTimerList return null instead of the
     * empty list a new device starts with.
     */
    public void setTimerList(ArrayList<PeriodInfo> timerList) {
        this.timerList = timerList;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
