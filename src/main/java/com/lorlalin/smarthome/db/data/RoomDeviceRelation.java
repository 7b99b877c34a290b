package com.lorlalin.smarthome.db.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.lorlalin.smarthome.db.dao.RoomDao;

import java.io.Serializable;

/**
 * Defines the configuration data for a room device relation
 * <BR>
 */
@DatabaseTable(tableName = "roomDeviceRelationTable", daoClass = RoomDao.class)
public class RoomDeviceRelation implements Serializable {

    /**
     * Fixed so that serialized relations stay readable as long as the field layout is compatible.
     */
    private static final long serialVersionUID = -8782269588182081244L;
    @DatabaseField
    private String roomName;
    /**
     * A plain copy of the room id with no foreign key. Renaming a room does not update roomName
     * here, so the two can drift apart.
     */
    @DatabaseField
    private int roomId;
    /**
     * Not unique, so the same device MAC can appear in several relation rows.
     */
    @DatabaseField
    private String deviceMac;
    /**
     * Assigned by the database on insert. Before that it is 0.
     */
    @DatabaseField(generatedId = true)
    private int relationId;
    @DatabaseField
    private int tempId;
    /**
     * The column name comes from the field name isTemp. The accessors are isTemp() and
     * setTemp(boolean), which follow the bean naming rule for a boolean.
     */
    @DatabaseField
    private boolean isTemp;

    /**
     * Get the mac address for the room device
     *
     * @return - the mac address
     */
    public String getDeviceMac() {
        return deviceMac;
    }

    /**
     * Get the relation id for the room device
     *
     * @return - the relation id
     */
    public int getRelationId() {
        return relationId;
    }

    /**
     * Get the room id for the room device
     *
     * @return - the room id
     */
    public int getRoomId() {
        return roomId;
    }

    /**
     * Get the room name for the room device
     *
     * @return - the room name
     */
    public String getRoomName() {
        return roomName;
    }

    /**
     * Get the temporary id for the room device
     *
     * @return - the temp id
     */
    public int getTempId() {
        return tempId;
    }

    /**
     * Obtain a flag indicating whether it is temporary or not
     *
     * @return - temp flag
     */
    public boolean isTemp() {
        return isTemp;
    }

    /**
     * Update the mac address for the room device.
     *
     * @param deviceMac - the mac address
     */
    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    /**
     * Update the relation id for the room device
     *
     * @param relationId - the relation id
     */
    public void setRelationId(int relationId) {
        this.relationId = relationId;
    }

    /**
     * Update the room id for the room device
     * @param roomId - the room id
     */
    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    /**
     * Update the room name for the room device
     * @param roomName - the room name
     */
    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    /**
     * Update the temporary flag for the room device
     * @param isTemp - the temporary flag
     */
    public void setTemp(boolean isTemp) {
        this.isTemp = isTemp;
    }

    /**
     * Update the temporary id for the room device
     * @param tempId - the temporary id
     */
    public void setTempId(int tempId) {
        this.tempId = tempId;
    }
}
