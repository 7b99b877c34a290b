/*
 * Persists endpoint records keyed by a String endpoint id and keeps their group-device members in
 * step through BLGroupItemInfoDao on the same connection source. Saving an endpoint always
 * rewrites its member rows first. Loading by id, and the family, product and room lists, attach
 * members only to endpoints whose type flag is 2. Bulk writes run inside a transaction. Queries
 * filter with plain column equality on familyId, gatewayId, roomId, productId or mac, and the
 * family and room lists are sorted by the order column, ascending.
 */
package com.lorlalin.smarthome.data.dao;

import android.text.TextUtils;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.lorlalin.smarthome.data.BLEndpointInfo;
import com.lorlalin.smarthome.data.BLGroupItemInfo;
import com.lorlalin.smarthome.db.dao.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public class EndpointInfoDao extends BaseDaoImpl<BLEndpointInfo, String> {

    public EndpointInfoDao(DatabaseHelper databaseHelper) throws SQLException {
        super(databaseHelper.getConnectionSource(), BLEndpointInfo.class);
    }

    public EndpointInfoDao(ConnectionSource connectionSource, Class<BLEndpointInfo> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    /**
     * Synchronized on this DAO instance, so two saves through it cannot interleave. The member
     * rows are replaced before the endpoint row itself is written, and the endpoint id is used as
     * their group id.
     */
    @Override
    public synchronized Dao.CreateOrUpdateStatus createOrUpdate(BLEndpointInfo endPointInfo) throws SQLException {
        // Built on each call over this DAO's connection source.
        BLGroupItemInfoDao groupItemInfoDao = new BLGroupItemInfoDao(connectionSource, BLGroupItemInfo.class);
        groupItemInfoDao.createOrUpdate(endPointInfo.getEndpointId(), endPointInfo.getGroupdevice());
        return super.createOrUpdate(endPointInfo);
    }

    @Override
    public BLEndpointInfo queryForId(String id) throws SQLException {
        BLGroupItemInfoDao groupItemInfoDao = new BLGroupItemInfoDao(connectionSource, BLGroupItemInfo.class);
        BLEndpointInfo endPointInfo = super.queryForId(id);
        if (endPointInfo != null) {
            // type flag 2 marks a group device
            if (endPointInfo.getDevicetypeFlag() == 2) {
                List<BLGroupItemInfo> groupItemInfo = groupItemInfoDao.query(id);
                endPointInfo.setGroupdevice(groupItemInfo);
            }
        }
        return endPointInfo;
    }

    /**
     * Fills members in place on the given list and returns that same list. Endpoints with any
     * other flag keep whatever group list they already had. One member query is issued per group
     * endpoint.
     */
    private List<BLEndpointInfo> queryGroupDevice(List<BLEndpointInfo> endpointInfos) throws SQLException {
        BLGroupItemInfoDao groupItemInfoDao = new BLGroupItemInfoDao(connectionSource, BLGroupItemInfo.class);
        for (BLEndpointInfo endpointInfo : endpointInfos) {
            if (endpointInfo.getDevicetypeFlag() == 2) {
                List<BLGroupItemInfo> groupItemInfo = groupItemInfoDao.query(endpointInfo.getEndpointId());
                endpointInfo.setGroupdevice(groupItemInfo);
            }
        }
        return endpointInfos;
    }

    /**
     * Removes the row whose id equals gatewayId, then every endpoint whose gatewayId column
     * matches, so a gateway and its attached endpoints are removed together. Member rows in the
     * group table are not touched here.
     */
    public void delete(String gatewayId) throws SQLException {
        deleteById(gatewayId);

        DeleteBuilder<BLEndpointInfo, String> deleteBuilder = deleteBuilder();
        Where<BLEndpointInfo, String> where = deleteBuilder.where();
        where.eq("gatewayId", gatewayId);

        delete(deleteBuilder.prepare());
    }

    /**
     * Deletes rows one at a time by id inside a single transaction. Member rows in the group table
     * stay.
     */
    public void deleteAllEndpoints() throws SQLException {
        TransactionManager.callInTransaction(connectionSource,
                new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        List<BLEndpointInfo> endpoints = queryForAll();
                        for (BLEndpointInfo endpoint : endpoints) {
                            deleteById(endpoint.getEndpointId());
                        }
                        return null;
                    }
                }
        );
    }

    public void deleteFamilyEndpoints(String familyId) throws SQLException {
        DeleteBuilder<BLEndpointInfo, String> deleteBuilder = deleteBuilder();
        Where<BLEndpointInfo, String> where = deleteBuilder.where();
        where.eq("familyId", familyId);

        delete(deleteBuilder.prepare());
    }

    /**
     * When several endpoints share the mac, returns the first one in whatever order the database
     * yields. Returns null when none match.
     */
    public BLEndpointInfo endpointInfoByMac(String mac) throws SQLException {
        QueryBuilder<BLEndpointInfo, String> queryBuilder = queryBuilder();
        Where<BLEndpointInfo, String> where = queryBuilder.where();
        where.eq("mac", mac);
        List<BLEndpointInfo> list = query(queryBuilder.prepare());
        if (!list.isEmpty()) {
            return list.get(0);
        }
        return null;
    }

    public List<BLEndpointInfo> endpointsForFamily(String familyId) throws SQLException {
        QueryBuilder<BLEndpointInfo, String> queryBuilder = queryBuilder();
        Where<BLEndpointInfo, String> where = queryBuilder.where();
        where.eq("familyId", familyId);

        queryBuilder.orderBy("order", true);
        List<BLEndpointInfo> list = queryGroupDevice(query(queryBuilder.prepare()));
        return list;
    }

    /**
     * Both conditions must hold. Members of group endpoints are not attached to these results.
     */
    public List<BLEndpointInfo> endpointsForGeteway(String gatewayId, String familyId) throws SQLException {
        QueryBuilder<BLEndpointInfo, String> queryBuilder = queryBuilder();
        Where<BLEndpointInfo, String> where = queryBuilder.where();
        where.eq("gatewayId", gatewayId)
                .and()
                .eq("familyId", familyId);

        return query(queryBuilder.prepare());
    }

    public List<BLEndpointInfo> endpointsForPid(String familyId, String productId) throws SQLException {
        QueryBuilder<BLEndpointInfo, String> queryBuilder = queryBuilder();
        Where<BLEndpointInfo, String> where = queryBuilder.where();
        // With an empty family id the filter is on productId alone, across all families. Otherwise
        // both columns must match.
        if (!TextUtils.isEmpty(familyId)) {
            where.eq("familyId", familyId)
                    .and();
        }
        where.eq("productId", productId);

        return queryGroupDevice(query(queryBuilder.prepare()));
    }

    public List<BLEndpointInfo> endpointsForRoom(String roomId) throws SQLException {
        QueryBuilder<BLEndpointInfo, String> queryBuilder = queryBuilder();
        Where<BLEndpointInfo, String> where = queryBuilder.where();
        where.eq("roomId", roomId);
        queryBuilder.orderBy("order", true);

        return queryGroupDevice(query(queryBuilder.prepare()));
    }

    /**
     * Stamps the family id onto the passed object before saving, so the caller's instance changes
     * too.
     */
    public void insertEndpointInfo(String familyId, BLEndpointInfo endPointInfo) throws SQLException {
        endPointInfo.setFamilyid(familyId);

        createOrUpdate(endPointInfo);
    }

    /**
     * Each item goes through the overridden createOrUpdate, so its member rows are rewritten as
     * well. A null list commits an empty transaction.
     */
    public void insertList(final String familyId, final List<BLEndpointInfo> endPointInfos) throws SQLException {
        TransactionManager.callInTransaction(connectionSource,
                new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        if (endPointInfos != null) {
                            for (BLEndpointInfo endPoint : endPointInfos) {
                                insertEndpointInfo(familyId, endPoint);
                            }
                        }
                        return null;
                    }
                }
        );
    }

    /**
     * Returns member rows whose endpointId column equals deviceId, rather than the rows grouped
     * under it by groupDid.
     */
    public List<BLGroupItemInfo> queryGroupItemInfoList(String deviceId) throws SQLException {
        BLGroupItemInfoDao groupItemInfoDao = new BLGroupItemInfoDao(connectionSource, BLGroupItemInfo.class);
        return groupItemInfoDao.queryByEndpointId(deviceId);
    }

    /**
     * Saves the full objects, not only their order, so every column and the member rows are
     * rewritten for each endpoint.
     */
    public void updateOrder(final List<BLEndpointInfo> endPointInfos) throws SQLException {
        TransactionManager.callInTransaction(connectionSource,
                new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        if (endPointInfos != null) {
                            for (BLEndpointInfo endPoint : endPointInfos) {
                                createOrUpdate(endPoint);
                            }
                        }
                        return null;
                    }
                }
        );
    }
}
