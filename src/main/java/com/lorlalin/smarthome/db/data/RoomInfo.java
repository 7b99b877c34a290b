/*
 * Maps roomInfoTable rows with BLRoomInfoDao as the DAO. The implicit no-argument constructor
 * serves ORMLite, and the field name differs from its column name.
 */
package com.lorlalin.smarthome.db.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.lorlalin.smarthome.db.dao.BLRoomInfoDao;

/**
 * A room keyed by its String id, read and written through BLRoomInfoDao.
 */
@DatabaseTable(tableName = "roomInfoTable", daoClass = BLRoomInfoDao.class)
public class RoomInfo {

    /**
     * Primary key; callers must set it before storing, since it is not generated.
     */
    @DatabaseField(id = true)
    private String roomId;

    /**
     * Stored in the roomName column, the name BLRoomInfoDao queries by.
     */
    @DatabaseField(columnName = "roomName")
    private String name;

    /**
     * Sort position, 0 unless set.
     */
    @DatabaseField
    private int orderIndex;

    @DatabaseField
    private int type;

    /**
     * Returns the value stored in the roomName column; queries must use that column name, not
     * "name".
     */
    public String getName() {
        return name;
    }

    public int getOrderIndex() {
        return orderIndex;
    }

    public String getRoomId() {
        return roomId;
    }

    public int getType() {
        return type;
    }

    /**
     * Writes to the roomName column once the object is saved.
     */
    public void setName(String name) {
        this.name = name;
    }

    public void setOrderIndex(int orderIndex) {
        this.orderIndex = orderIndex;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
