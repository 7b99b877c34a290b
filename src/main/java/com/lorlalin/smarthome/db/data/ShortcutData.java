/*
 * Maps shortcutTable rows for ShortcutDataDao. Each row points at a sub device through action and
 * at its host through deviceId and mac, so deleting either leaves the shortcut pointing at nothing
 * here. The implicit no-argument constructor serves ORMLite.
 */
package com.lorlalin.smarthome.db.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.lorlalin.smarthome.db.dao.ShortcutDataDao;

/**
 * A shortcut to an infrared sub device: action holds the sub device id, deviceId the terminal id
 * of the device it hangs on and mac that device's MAC. The id is picked by ShortcutDataDao.
 */
@DatabaseTable(tableName = "shortcutTable", daoClass = ShortcutDataDao.class)
public class ShortcutData {

    /**
     * Not a generated id: it stays 0 until setId, so every shortcut needs its own id set before it
     * is created.
     */
    @DatabaseField(id = true)
    private long id;
    @DatabaseField
    private long deviceId;
    /**
     * A long, the same type as SubIRTableData's id, which it stores.
     */
    @DatabaseField
    private long action;
    @DatabaseField
    private String mac;
    /**
     * 0 unless setFolderId is called.
     */
    @DatabaseField
    private long folderId;

    public long getAction() {
        return action;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public long getFolderId() {
        return folderId;
    }

    public long getId() {
        return id;
    }

    public String getMac() {
        return mac;
    }

    public void setAction(long action) {
        this.action = action;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public void setFolderId(long folderId) {
        this.folderId = folderId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
