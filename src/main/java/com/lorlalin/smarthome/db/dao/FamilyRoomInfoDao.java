/*
 * Wraps the FamilyRoomInfo DAO from the shared DatabaseHelper with delete-all, insert-or-update
 * and lookups by roomId or roomName. Both lookups return the first match or null, and isRoomExist
 * gives the same name test as a boolean.
 */
package com.lorlalin.smarthome.db.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.lorlalin.smarthome.db.data.FamilyRoomInfo;

import java.sql.SQLException;
import java.util.List;

public class FamilyRoomInfoDao {

    private Dao<FamilyRoomInfo, Integer> dao;

    public FamilyRoomInfoDao(Context context) throws SQLException {
        DatabaseHelper helper = DatabaseHelper.getInstance(context);
        // Takes the DAO from the helper cache, so each instance shares it.
        dao = helper.getDao(FamilyRoomInfo.class);
    }

    public void deleteAll() throws SQLException {
        DeleteBuilder<FamilyRoomInfo, Integer> deleteBuilder = dao.deleteBuilder();
        // No where clause, so every row is removed.
        deleteBuilder.delete();
    }

    public void insert(FamilyRoomInfo roomInfo) throws SQLException {
        // Inserts a new id or updates the stored row with that id.
        dao.createOrUpdate(roomInfo);
    }

    public List<FamilyRoomInfo> selectAll() throws SQLException {
        List<FamilyRoomInfo> list = dao.queryForAll();
        return list;
    }

    /**
     * Returns the room with this id, or null when none matches, as selectByName does.
     */
    public FamilyRoomInfo selectById(String roomId) throws SQLException {
        QueryBuilder<FamilyRoomInfo, Integer> queryBuilder = dao.queryBuilder();
        Where<FamilyRoomInfo, Integer> where = queryBuilder.where();
        where.eq("roomId", roomId);
        List<FamilyRoomInfo> list = queryBuilder.query();
        return !list.isEmpty() ? list.get(0) : null;
    }

    public boolean isRoomExist(String roomName) throws SQLException {
        QueryBuilder<FamilyRoomInfo, Integer> queryBuilder = dao.queryBuilder();
        Where<FamilyRoomInfo, Integer> where = queryBuilder.where();
        where.eq("roomName", roomName);

        List<FamilyRoomInfo> list = queryBuilder.query();
        // True when at least one room has exactly this name.
        return !list.isEmpty();
    }

    public FamilyRoomInfo selectByName(String roomName) throws SQLException {
        QueryBuilder<FamilyRoomInfo, Integer> queryBuilder = dao.queryBuilder();
        Where<FamilyRoomInfo, Integer> where = queryBuilder.where();
        where.eq("roomName", roomName);
        List<FamilyRoomInfo> list = queryBuilder.query();
        // Returns the first room with this exact name, or null when there is none.
        return !list.isEmpty() ? list.get(0) : null;
    }
}
