/*
 * Wraps the FamilyModuleInfo DAO from the shared DatabaseHelper with delete-all, insert-or-update
 * and queries by roomId, moduleId and moduleName. Results differ on no match: the room query gives
 * null, the moduleId query throws, and the name check gives false.
 */
package com.lorlalin.smarthome.db.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.lorlalin.smarthome.db.data.FamilyModuleInfo;

import java.sql.SQLException;
import java.util.List;

public class FamilyModuleInfoDao {

    private Dao<FamilyModuleInfo, Integer> dao;

    public FamilyModuleInfoDao(Context context) throws SQLException {
        DatabaseHelper helper = DatabaseHelper.getInstance(context);
        // Takes the DAO from the helper cache, so each instance shares it.
        dao = helper.getDao(FamilyModuleInfo.class);
    }

    public void deleteAll() throws SQLException {
        DeleteBuilder<FamilyModuleInfo, Integer> deleteBuilder = dao.deleteBuilder();
        // No where clause, so every row is removed.
        deleteBuilder.delete();
    }

    public void insert(FamilyModuleInfo moduleInfo) throws SQLException {
        // Inserts a new id or updates the stored row with that id.
        dao.createOrUpdate(moduleInfo);
    }

    public List<FamilyModuleInfo> selectAll() throws SQLException {
        List<FamilyModuleInfo> list = dao.queryForAll();
        return list;
    }

    public List<FamilyModuleInfo> getModuleInfoByRoomId(String roomId) throws SQLException {
        QueryBuilder<FamilyModuleInfo, Integer> queryBuilder = dao.queryBuilder();
        Where<FamilyModuleInfo, Integer> where = queryBuilder.where();
        where.eq("roomId", roomId);

        List<FamilyModuleInfo> list = queryBuilder.query();
        // Maps an empty result to null, so callers must check for null rather than for an empty
        // list.
        return list.isEmpty() ? null : list;
    }

    public FamilyModuleInfo getModuleInfoByModuleId(String moduleId) throws SQLException {
        QueryBuilder<FamilyModuleInfo, Integer> queryBuilder = dao.queryBuilder();
        Where<FamilyModuleInfo, Integer> where = queryBuilder.where();
        where.eq("moduleId", moduleId);
        List<FamilyModuleInfo> list = queryBuilder.query();
        // No empty check, so an unknown moduleId makes get(0) throw IndexOutOfBoundsException.
        return list.get(0);
    }

    public boolean isModuleExist(String moduleName) throws SQLException {
        QueryBuilder<FamilyModuleInfo, Integer> queryBuilder = dao.queryBuilder();
        Where<FamilyModuleInfo, Integer> where = queryBuilder.where();
        where.eq("moduleName", moduleName);

        List<FamilyModuleInfo> list = queryBuilder.query();
        // True when at least one module has exactly this name; the query does not treat names as
        // unique.
        return !list.isEmpty();
    }
}
