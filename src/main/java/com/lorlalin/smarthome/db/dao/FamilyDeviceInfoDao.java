/*
 * Wraps the FamilyDeviceInfo DAO from the shared DatabaseHelper with delete-all, insert-or-update
 * and lookup methods. Lookup by roomId returns every match, while lookup by did returns the first
 * match or null.
 */
package com.lorlalin.smarthome.db.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.lorlalin.smarthome.db.data.FamilyDeviceInfo;

import java.sql.SQLException;
import java.util.List;

public class FamilyDeviceInfoDao {

    private Dao<FamilyDeviceInfo, Integer> dao;

    public FamilyDeviceInfoDao(Context context) throws SQLException {
        DatabaseHelper helper = DatabaseHelper.getInstance(context);
        // Takes the DAO from the helper cache, so each instance of this class uses the same DAO.
        dao = helper.getDao(FamilyDeviceInfo.class);
    }

    public void deleteAll() throws SQLException {
        DeleteBuilder<FamilyDeviceInfo, Integer> deleteBuilder = dao.deleteBuilder();
        // A delete builder with no where clause removes every row in the table.
        deleteBuilder.delete();
    }

    public void insert(FamilyDeviceInfo deviceInfo) throws SQLException {
        // Inserts when the id is new and updates the stored row otherwise.
        dao.createOrUpdate(deviceInfo);
    }

    public List<FamilyDeviceInfo> selectAll() throws SQLException {
        List<FamilyDeviceInfo> list = dao.queryForAll();
        return list;
    }

    public List<FamilyDeviceInfo> selectByRoomId(String roomId) throws SQLException {
        QueryBuilder<FamilyDeviceInfo, Integer> queryBuilder = dao.queryBuilder();
        Where<FamilyDeviceInfo, Integer> where = queryBuilder.where();
        where.eq("roomId", roomId);

        // Yields an empty list when the room has no devices.
        List<FamilyDeviceInfo> list = queryBuilder.query();
        return list;
    }

    public FamilyDeviceInfo selectByDid(String did) throws SQLException {
        QueryBuilder<FamilyDeviceInfo, Integer> queryBuilder = dao.queryBuilder();
        Where<FamilyDeviceInfo, Integer> where = queryBuilder.where();
        where.eq("did", did);

        List<FamilyDeviceInfo> list = queryBuilder.query();
        // Several rows with one did resolve to the first returned; none gives null.
        if (list.isEmpty()) {
            return null;
        }
        return list.get(0);
    }
}
