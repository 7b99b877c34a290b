/*
 * Manages room rows: clearTable deletes every room one by one inside a single transaction, and
 * getNameById looks up a room's name by its roomId column.
 */
package com.lorlalin.smarthome.db.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.support.ConnectionSource;
import com.lorlalin.smarthome.db.data.Room;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public class RoomDao extends BaseDaoImpl<Room, String> {
	
	public RoomDao(DatabaseHelper helper)
			throws SQLException {
		super(helper.getConnectionSource(), Room.class);		
	}

	public RoomDao(ConnectionSource connectionSource,
			Class<Room> dataClass) throws SQLException {
		super(connectionSource, dataClass);
	}

	/**
	 * Because the rows are deleted one by one inside one transaction, a failure part way rolls
	 * back the rooms already removed.
	 */
	public void clearTable() throws SQLException{
        TransactionManager.callInTransaction(connectionSource, new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                List<Room> rooms = queryForAll();
                for(Room room : rooms){
                    delete(room);
                }
                return null;
            }
        });
    }

    /**
     * Returns the name of the first room with that roomId, or null both when none matches and when
     * the query fails, because the SQLException is only printed.
     */
    public String getNameById(int val) {
        List<Room> roomList;
        try {
            roomList = queryBuilder().where().eq("roomId", val).query();
            if (roomList.size() != 0) {
                return roomList.get(0).getRoomName();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }
}
