/*
 * Maps roomTable rows through ORMLite with RoomDao as the DAO class. With no constructor declared,
 * Java's implicit no-argument one is what ORMLite uses to build rows.
 */
package com.lorlalin.smarthome.db.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.lorlalin.smarthome.db.dao.RoomDao;

/**
 * A cloud room, keyed by its int id; room device relations point at it by roomId.
 */
@DatabaseTable(tableName = "roomTable", daoClass = RoomDao.class)
public class Room {

    /**
     * Primary key; it must be set before create, because nothing generates it.
     */
    @DatabaseField(id = true)
    private int roomId;

    @DatabaseField
    private String roomName;

    public int getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }
}
