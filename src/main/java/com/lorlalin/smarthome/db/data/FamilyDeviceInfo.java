/*
 * Maps one row of the familyDeviceInfo table through ORMLite: the SDK constructor fills the cloud
 * fields, ORMLite fills every column through the no-argument constructor, and the getters and
 * setters expose them. Only members marked @DatabaseField reach the database. ORMLite builds
 * loaded objects with the no-argument constructor, so the field initializers still run. After a
 * load, the three state objects are null, while purifileTimerList and both timer lists start
 * empty.
 */
package com.lorlalin.smarthome.db.data;

import cn.com.broadlink.family.params.BLFamilyDeviceInfo;

import com.norvidor.datapassthroughtimerparse.PeriodInfo;
import com.norvidor.mitsubishidatapasers.data.AirConditioninfo;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.mitsubishi.airpurifier.data.PurifileData;
import com.mitsubishi.airpurifier.data.PurifileTimerList;
import com.lorlalin.smarthome.data.AirHeaterInfo;
import com.lorlalin.smarthome.data.UIAcInfo;

import java.util.ArrayList;

/**
 * Local cache of a family device, with did as the primary key. The public fields after the
 * columns hold the last polled state and timers in memory only.
 */
@DatabaseTable(tableName = "familyDeviceInfo")
public class FamilyDeviceInfo {

    /**
     * id = true makes did the primary key, so two rows can never share a did, and it must be set
     * before the object is stored.
     */
    @DatabaseField(id = true)
    private String did;

    @DatabaseField
    private String familyId;

    @DatabaseField
    private String roomId;

    @DatabaseField
    private String mac;

    @DatabaseField
    private String pid;

    @DatabaseField
    private String name;

    @DatabaseField
    private int type;

    @DatabaseField
    private boolean lock;

    /**
     * A plain int, so 0 until setPassword is called; the SDK constructor never sets it.
     */
    @DatabaseField
    private int password;

    @DatabaseField
    private String aesKey;

    @DatabaseField
    private int terminalId;

    @DatabaseField
    private String extend;

    /**
     * Likewise 0 unless setDevicetypeflag is called; nothing here derives it from type or pid.
     */
    @DatabaseField
    private int devicetypeflag;

    /**
     * Null until setStatus is called.
     */
    @DatabaseField
    private String status;

    /**
     * Public state objects with no accessors; callers read and write them directly, and they are
     * null until a caller assigns them.
     */
    public AirConditioninfo conditionInfo;
    public AirHeaterInfo heaterInfo;
    public UIAcInfo uiAcInfo;
    public PurifileData purifileInfo;
    /**
     * Created eagerly, unlike the three fields above, so callers can use it without a null check.
     */
    public PurifileTimerList purifileTimerList = new PurifileTimerList();
    /**
     * Not persisted; holds PeriodInfo entries for the device's timers while the object lives.
     */
    private ArrayList<PeriodInfo> timerList = new ArrayList<PeriodInfo>();
    /**
     * Untyped list; nothing here limits what goes into it.
     */
    private ArrayList<Object> timerInfolist = new ArrayList<Object>();

    /**
     * No-argument constructor that ORMLite needs to build objects from rows.
     */
    public FamilyDeviceInfo() {
    }

    /**
     * Copies the stored fields from the SDK object; password, devicetypeflag and status stay
     * unset. A null info throws NullPointerException.
     */
    public FamilyDeviceInfo(BLFamilyDeviceInfo info) {
        this.did = info.getDid();
        this.familyId = info.getFamilyId();
        this.roomId = info.getRoomId();
        this.mac = info.getMac();
        this.pid = info.getPid();
        this.name = info.getName();
        this.type = info.getType();
        this.lock = info.isLock();
        // The getter on the SDK side is spelled getAeskey.
        this.aesKey = info.getAeskey();
        // Terminal id as the SDK reports it; sub devices and shortcuts refer to their host device
        // by this number.
        this.terminalId = info.getTerminalId();
        this.extend = info.getExtend();
    }

    public String getAesKey() {
        return aesKey;
    }

    public int getDevicetypeflag() {
        return devicetypeflag;
    }

    public String getDid() {
        return did;
    }

    public String getExtend() {
        return extend;
    }

    public String getFamilyId() {
        return familyId;
    }

    public String getMac() {
        return mac;
    }

    public String getName() {
        return name;
    }

    public int getPassword() {
        return password;
    }

    public String getPid() {
        return pid;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getStatus() {
        return status;
    }

    public int getTerminalId() {
        return terminalId;
    }

    /**
     * Returns the live list, not a copy, so a caller's add or remove changes this object.
     */
    public ArrayList<Object> getTimerInfolist() {
        return timerInfolist;
    }

    /**
     * Returns the live list, not a copy, so edits through it stay on this object.
     */
    public ArrayList<PeriodInfo> getTimerList() {
        return timerList;
    }

    public int getType() {
        return type;
    }

    public boolean isLock() {
        return lock;
    }

    public void setAesKey(String aesKey) {
        this.aesKey = aesKey;
    }

    public void setDevicetypeflag(int devicetypeflag) {
        this.devicetypeflag = devicetypeflag;
    }

    /**
     * Changing did on a stored object changes which row it maps to, because did is the key.
     */
    public void setDid(String did) {
        this.did = did;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassword(int password) {
        this.password = password;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTerminalId(int terminalId) {
        this.terminalId = terminalId;
    }

    /**
     * Stores the reference as given; passing null makes getTimerInfolist return null afterwards.
     */
    public void setTimerInfolist(ArrayList<Object> timerInfolist) {
        this.timerInfolist = timerInfolist;
    }

    /**
     * Stores the reference as given; a null here also makes getTimerList return null.
     */
    public void setTimerList(ArrayList<PeriodInfo> timerList) {
        this.timerList = timerList;
    }

    public void setType(int type) {
        this.type = type;
    }
}
