/*
 * Keeps the link rows between rooms and devices, keyed by an Integer id; each row holds a roomId,
 * a deviceMac and a copy of the room's name. Callers check membership with isAdded, list links by
 * room, by room and MAC, or by room and isTemp, and remove links by room, by MAC or by both.
 * roomID joins the names of all rooms a MAC belongs to. upRoomName has to run after a room is
 * renamed, because each link row keeps its own copy of the name. Except in clearTable, SQL errors
 * are printed and turned into false, null or 0 instead of being thrown.
 */
package com.lorlalin.smarthome.db.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.lorlalin.smarthome.db.data.Room;
import com.lorlalin.smarthome.db.data.RoomDeviceRelation;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public class RoomDeviceRelationDao extends BaseDaoImpl<RoomDeviceRelation, Integer> {

    public RoomDeviceRelationDao(DatabaseHelper helper) throws SQLException {
        super(helper.getConnectionSource(), RoomDeviceRelation.class);
    }

    public RoomDeviceRelationDao(ConnectionSource connectionSource, Class<RoomDeviceRelation> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    /**
     * True when the MAC is linked to any room; a failed query also gives false, so false does not
     * prove there is no link.
     */
    public boolean isAdded(String deviceMac) {
        List<RoomDeviceRelation> List;
        try {
            List = this.queryBuilder().where().eq("deviceMac", deviceMac).query();
            if (List.size() != 0) {
                return true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The same check narrowed to one room; room must be non-null because its id is read while the
     * query is built.
     */
    public boolean isAdded(String deviceMac, Room room) {
        List<RoomDeviceRelation> List;
        try {
            List = this.queryBuilder().where().eq("deviceMac", deviceMac).and().eq("roomId", room.getRoomId()).query();
            if (List.size() != 0) {
                return true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * All links are removed in one transaction, so a failure rolls back the deletes already made.
     */
    public void clearTable() throws SQLException {
        TransactionManager.callInTransaction(connectionSource, new Callable<Void>() {
            @Override
            public Void call() throws Exception{
                List<RoomDeviceRelation> list = queryForAll();
                for (RoomDeviceRelation rdr : list) {
                    delete(rdr);
                }
                return null;
            }
        });
    }

    //通过房间id获取对应的关系表
    public List<RoomDeviceRelation> queryEqRoomId(int id) {
        // Null comes back only when the query throws; no match gives an empty list, so callers
        // must handle both cases.
        List<RoomDeviceRelation> EqRoomId = null;
        try {
            EqRoomId = queryForEq("roomId", id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return EqRoomId;
    }

    //通过房间id和mac地址获取对应的关系表
    public List<RoomDeviceRelation> queryEqRoomIdDeviceMac(int id, String Mac) {
        // Both conditions must hold; the result is null only on SQLException.
        List<RoomDeviceRelation> EqRoomIdOfDeviceMac = null;
        try {
            EqRoomIdOfDeviceMac = this.queryBuilder().where().eq("roomId", id).and().eq("deviceMac", Mac).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return EqRoomIdOfDeviceMac;
    }

    //通过房间id和临时提示值获取对应的关系表
    public List<RoomDeviceRelation> queryEqRoomIdTemp(int id, boolean istemp) {
        List<RoomDeviceRelation> EqRoomIdTemp = null;
        try {
            // Filters on the isTemp column with the given boolean; the result is null only on
            // SQLException.
            EqRoomIdTemp = this.queryBuilder().where().eq("roomId", id).and().eq("isTemp", istemp).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return EqRoomIdTemp;
    }

    //房间id删除
    public void deleteRoomRelation(int roomid) {
        // Removes every link of the room in one DELETE statement; errors are printed and nothing
        // is reported to the caller.
        DeleteBuilder<RoomDeviceRelation, Integer> builder = this.deleteBuilder();


        try {
            builder.where().eq("roomId", roomid);
            builder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    //通过房间id和设备mac进行删除  返回删除的行数
    public int deleteEqRoodIdDeviceMac(int roomid, String mac) {
        // Stays 0 when the delete fails, so a result of 0 cannot tell "no such link" apart from an
        // error.
        int deleteId = 0;
        DeleteBuilder<RoomDeviceRelation, Integer> builder = this.deleteBuilder();
        try {
            builder.where().eq("roomId", roomid).and().eq("deviceMac", mac);
            deleteId = builder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return deleteId;
    }

    /**
     * Removes the device from every room it is linked to, in one statement.
     */
    public void deleteDeviceFromRoom(String deviceMac) {
        DeleteBuilder<RoomDeviceRelation, Integer> builder = this.deleteBuilder();
        try {
            builder.where().eq("deviceMac", deviceMac);
            builder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    //通过mac地址获取对应的房间列表名
    public String roomID(String deviceMac, int deviceType) {
        // For example, a MAC linked to rooms "Hall" and "Bed" gives "Hall/Bed" when deviceType is
        // 10031 or 20100. Any other type appends the names with no separator, giving "HallBed".
        // Null comes back when the MAC has no links or the query fails.
        List<RoomDeviceRelation> List;
        StringBuilder roomname;
        try {
            List = this.queryBuilder().where().eq("deviceMac", deviceMac).query();
            if (List.size() != 0) {
                roomname = new StringBuilder();
                int ir11 = 0;
                int rm10 = 0;
                for (RoomDeviceRelation rdr : List) {
                    if (deviceType == 10031) {
                        // The counter makes the slash go only between names, never before the
                        // first one.
                        if (ir11 > 0) roomname.append("/");
                        roomname.append(rdr.getRoomName());
                        ir11++;
                    } else if (deviceType == 20100) {
                        if (rm10 > 0) roomname.append("/");
                        roomname.append(rdr.getRoomName());
                        rm10++;
                    } else {
                        roomname.append(rdr.getRoomName());
                    }
                }
                return roomname.toString();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Copies the room's current name into every link row with its roomId; each row is written by
     * its own createOrUpdate call, outside any transaction.
     */
    public void upRoomName(Room room) {
        List<RoomDeviceRelation> list = null;
        try {
            list = this.queryBuilder().where().eq("roomId", room.getRoomId()).query();
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setRoomName(room.getRoomName());
                this.createOrUpdate(list.get(i));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
