/*
 * Maps a room of the family into the familyRoomInfo table. The SDK constructor copies the cloud
 * room, and ORMLite builds loaded rows through the no-argument constructor and setters. Storing a
 * room whose roomId already exists targets the same row, because roomId is the key.
 */
package com.lorlalin.smarthome.db.data;

import cn.com.broadlink.family.params.BLFamilyRoomInfo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Local cache of a family room, with roomId as the primary key.
 */
@DatabaseTable(tableName = "familyRoomInfo")
public class FamilyRoomInfo {

    /**
     * String key, unlike Room, whose key is an int; the two tables are separate.
     */
    @DatabaseField(id = true)
    private String roomId;

    @DatabaseField
    private String roomName;

    /**
     * Position copied from the SDK's getOrder; nothing here sorts by it, so callers must order by
     * this column themselves.
     */
    @DatabaseField
    private int order;

    /**
     * Copied as-is from the SDK's getType; this class puts no range on it.
     */
    @DatabaseField
    private int roomType;

    /**
     * No-argument constructor that ORMLite needs to build objects from rows.
     */
    public FamilyRoomInfo() {
    }

    /**
     * Copies the room from the SDK object; name and type go into roomName and roomType here. A
     * null info throws NullPointerException.
     */
    public FamilyRoomInfo(BLFamilyRoomInfo info) {
        this.roomId = info.getRoomId();
        this.roomName = info.getName();
        this.order = info.getOrder();
        this.roomType = info.getType();
    }

    public int getOrder() {
        return order;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public int getRoomType() {
        return roomType;
    }

    /**
     * Changing order only affects sorting once the object is written back through a DAO.
     */
    public void setOrder(int order) {
        this.order = order;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }
}
