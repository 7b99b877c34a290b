/*
 * Data access for RoomInfo rows keyed by a String id, built on the ORMLite base DAO. Rooms are
 * added inside a transaction with createIfNotExists, so a row whose id is already stored is left
 * as it is. A room's order index is looked up by its roomName column.
 */
package com.lorlalin.smarthome.db.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.lorlalin.smarthome.db.data.RoomInfo;

import java.sql.SQLException;
import java.util.concurrent.Callable;

public class BLRoomInfoDao extends BaseDaoImpl<RoomInfo, String> {

    public BLRoomInfoDao(DatabaseHelper mHelper) throws SQLException {
        super(mHelper.getConnectionSource(), RoomInfo.class);
    }

    public BLRoomInfoDao(ConnectionSource connectionSource, Class<RoomInfo> dataClass)
            throws SQLException {
        super(connectionSource, dataClass);
    }

    public void addRoom(final RoomInfo roomInfo) throws SQLException{
        // Runs the single insert in a transaction on the inherited connection source, so an
        // exception rolls it back and propagates to the caller.
        TransactionManager.callInTransaction(connectionSource,
                new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        createIfNotExists(roomInfo);
                        return null;
                    }
                });
    }

    public int queryRoomOrder(String roomName) throws SQLException {
        QueryBuilder<RoomInfo,String> rBuilder = queryBuilder();
        Where<RoomInfo, String> rWhere = rBuilder.where();
        // Matches roomName exactly; if several rows share a name, only the first row the query
        // returns is used.
        rWhere.eq("roomName",roomName);

        // queryForFirst gives null when no room matches, so an unknown name throws
        // SQLException.
        RoomInfo roomInfo = rBuilder.queryForFirst();
        if (roomInfo == null) {
            throw new SQLException("No room named " + roomName);
        }
        return roomInfo.getOrderIndex();
    }
}
