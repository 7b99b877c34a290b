/*
 * Wraps the FamilyModuleDeviceInfo DAO from the shared DatabaseHelper with delete-all,
 * insert-or-update and lookups by did or moduleId. The did lookup gives null when nothing matches,
 * the moduleId lookup expects at least one match.
 */
package com.lorlalin.smarthome.db.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.lorlalin.smarthome.db.data.FamilyModuleDeviceInfo;

import java.sql.SQLException;
import java.util.List;

public class FamilyModuleDeviceInfoDao {

    private Dao<FamilyModuleDeviceInfo, Integer> dao;

    public FamilyModuleDeviceInfoDao(Context context) throws SQLException {
        DatabaseHelper helper = DatabaseHelper.getInstance(context);
        // Takes the DAO from the helper cache, so each instance shares it.
        dao = helper.getDao(FamilyModuleDeviceInfo.class);
    }

    public void deleteAll() throws SQLException {
        DeleteBuilder<FamilyModuleDeviceInfo, Integer> deleteBuilder = dao.deleteBuilder();
        // No where clause, so every row is removed.
        deleteBuilder.delete();
    }

    public void insert(FamilyModuleDeviceInfo moduleDeviceInfo) throws SQLException {
        // Inserts a new id or updates the stored row with that id.
        dao.createOrUpdate(moduleDeviceInfo);
    }

    public List<FamilyModuleDeviceInfo> selectAll() throws SQLException {
        List<FamilyModuleDeviceInfo> list = dao.queryForAll();
        return list;
    }

    public FamilyModuleDeviceInfo selectModuleDeviceInfoByDId(String did) throws SQLException {
        QueryBuilder<FamilyModuleDeviceInfo, Integer> queryBuilder = dao.queryBuilder();
        Where<FamilyModuleDeviceInfo, Integer> where = queryBuilder.where();
        where.eq("did", did);

        List<FamilyModuleDeviceInfo> list = queryBuilder.query();
        // Both a null and an empty result map to null.
        if (list == null || list.isEmpty()) {
            return null;
        }
        return list.get(0);
    }

    public FamilyModuleDeviceInfo selectModuleDeviceInfoByModuleId(String moduleId) throws SQLException {
        QueryBuilder<FamilyModuleDeviceInfo, Integer> queryBuilder = dao.queryBuilder();
        Where<FamilyModuleDeviceInfo, Integer> where = queryBuilder.where();
        where.eq("moduleId", moduleId);
        List<FamilyModuleDeviceInfo> list = queryBuilder.query();
        // No empty check here, so an unknown moduleId makes get(0) throw
        // IndexOutOfBoundsException.
        return list.get(0);
    }

}
