/*
 * Maps subIRTable rows for SubIRTableDataDao and is Serializable, so a row object can also travel
 * whole, for example in an Intent extra. The id, the host's terminal id and its MAC are all set by
 * the caller before create. Nothing here generates or checks them.
 */
package com.lorlalin.smarthome.db.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.lorlalin.smarthome.db.dao.SubIRTableDataDao;

import java.io.Serializable;

/**
 * An infrared sub device (a remote) held by a device: deviceId is that device's terminal id and
 * controlMac its MAC. The id is picked by the app (last id plus one).
 */
@DatabaseTable(tableName = "subIRTable", daoClass = SubIRTableDataDao.class)
public class SubIRTableData implements Serializable {

    /**
     * Fixed so serialized objects stay readable across builds even if the class changes slightly.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Primary key set by hand; with ids 0, 1 and 4 stored, the next remote gets 5.
     */
    @DatabaseField(id = true)
    private long id;
    @DatabaseField
    private long deviceId;
    @DatabaseField
    private String name;
    /**
     * Defaults to 0; CheckCloudAcUint never sets it, so its AC remotes keep that 0.
     */
    @DatabaseField
    private int type;
    @DatabaseField
    private String controlMac;
    /**
     * File name of the icon under the device's MAC folder.
     */
    @DatabaseField
    private String icon;

    public String getControlMac() {
        return controlMac;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public String getIcon() {
        return icon;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public void setControlMac(String controlMac) {
        this.controlMac = controlMac;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }
}
