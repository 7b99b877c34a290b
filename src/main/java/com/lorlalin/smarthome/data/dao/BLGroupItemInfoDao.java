/*
 * Stores the member items of group devices, each row tied to its group by the groupDid column and
 * keyed by an Integer id. Writes replace a group's whole member set: createOrUpdate first deletes
 * every row for the group, then saves the given list in one transaction, stamping each item with
 * the group id. Reads look members up either by group id or by endpointId, and both return null
 * without running a query when the id is empty.
 */
package com.lorlalin.smarthome.data.dao;

import android.text.TextUtils;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.lorlalin.smarthome.data.BLGroupItemInfo;
import com.lorlalin.smarthome.db.dao.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public class BLGroupItemInfoDao extends BaseDaoImpl<BLGroupItemInfo, Integer> {

    public BLGroupItemInfoDao(DatabaseHelper databaseHelper) throws SQLException {
        super(databaseHelper.getConnectionSource(), BLGroupItemInfo.class);
    }

    public BLGroupItemInfoDao(ConnectionSource connectionSource, Class<BLGroupItemInfo> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    /**
     * Replaces the group's members. For example, a stored group holding items A, B and C that is
     * saved with the list [B, D] ends with only B and D, because A, B and C are deleted first. A
     * null list leaves the group with no rows.
     */
    public void createOrUpdate(final String groupId, final List<BLGroupItemInfo> groupItemInfos) throws SQLException {
        delete(groupId);
        TransactionManager.callInTransaction(connectionSource,
                new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        if(groupItemInfos != null) {
                            for (BLGroupItemInfo groupItemInfo : groupItemInfos) {
                                // Overwrites any group id the item already carried, so every saved
                                // row points at groupId.
                                groupItemInfo.setGroupDid(groupId);
                                createOrUpdate(groupItemInfo);
                            }
                        }
                        return null;
                    }
                }
        );
    }

    public void delete(String groupId) throws SQLException {
        DeleteBuilder<BLGroupItemInfo, Integer> deleteBuilder = deleteBuilder();
        Where<BLGroupItemInfo, Integer> where = deleteBuilder.where();
        where.eq("groupDid", groupId);

        delete(deleteBuilder.prepare());
    }

    public List<BLGroupItemInfo> query(String groupId) throws SQLException {
        // An empty or null id gives null, not an empty list, so callers must check for null.
        if (TextUtils.isEmpty(groupId)) {
            return null;
        }
        QueryBuilder<BLGroupItemInfo, Integer> queryBuilder = queryBuilder();
        Where<BLGroupItemInfo, Integer> where = queryBuilder.where();
        where.eq("groupDid", groupId);

        return query(queryBuilder.prepare());
    }

    public List<BLGroupItemInfo> queryByEndpointId(String id) throws SQLException {
        if (TextUtils.isEmpty(id)) {
            // Same rule as query: an empty id returns null before any query runs.
            return null;
        }
        QueryBuilder<BLGroupItemInfo, Integer> queryBuilder = queryBuilder();
        Where<BLGroupItemInfo, Integer> where = queryBuilder.where();
        where.eq("endpointId", id);

        return query(queryBuilder.prepare());
    }
}
