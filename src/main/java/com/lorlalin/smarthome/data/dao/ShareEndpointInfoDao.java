/*
 * Tracks which endpoints are shared with which user, with one ShareEndpointInfo row per user and
 * endpoint, keyed by a Long id. Reading a user's endpoints joins the endpoint table to the share
 * rows, ordered by share id, and returns full BLEndpointInfo records. Deleting or filtering by a
 * single id matches either the endpoint itself or any endpoint whose gatewayId equals it, so
 * naming a gateway covers the gateway and its attached endpoints.
 */
package com.lorlalin.smarthome.data.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.lorlalin.smarthome.data.BLEndpointInfo;
import com.lorlalin.smarthome.data.ShareEndpointInfo;
import com.lorlalin.smarthome.db.dao.DatabaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ShareEndpointInfoDao extends BaseDaoImpl<ShareEndpointInfo, Long> {
    public ShareEndpointInfoDao(DatabaseHelper databaseHelper) throws SQLException {
        super(databaseHelper.getConnectionSource(), ShareEndpointInfo.class);
    }

    public ShareEndpointInfoDao(ConnectionSource connectionSource, Class<ShareEndpointInfo> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public void deleteUserEndpoints(String userId) throws SQLException {
        DeleteBuilder<ShareEndpointInfo, Long> deleteBuilder = deleteBuilder();
        Where<ShareEndpointInfo, Long> where = deleteBuilder.where();
        where.eq("userId", userId);

        delete(deleteBuilder.prepare());
    }

    /**
     * Resolves the matching endpoint ids through the join first, then removes the share rows with
     * one delete per id. For example, passing a gateway id removes this user's shares for that
     * gateway and for every shared endpoint behind it, and leaves other users' shares in place.
     */
    public void deleteUserEndpoints(String userId, String id) throws SQLException {
        List<BLEndpointInfo> shareEndpointInfoList = queryUserEndpoints(userId);

        ArrayList<String> ids = new ArrayList<>();
        for (BLEndpointInfo endpointInfo : shareEndpointInfoList) {
            if (endpointInfo.getEndpointId().equals(id) || endpointInfo.getGatewayId().equals(id)) {
                ids.add(endpointInfo.getEndpointId());
            }
        }

        for (String endpointId : ids) {
            DeleteBuilder<ShareEndpointInfo, Long> deleteBuilder = deleteBuilder();
            Where<ShareEndpointInfo, Long> where = deleteBuilder.where();
            where.eq("userId", userId).and().eq("endpointId", endpointId);
            delete(deleteBuilder.prepare());
        }
    }

    public List<ShareEndpointInfo> queryUserShareEndpoints(String userId) throws SQLException {
        QueryBuilder<ShareEndpointInfo, Long> queryBuilder = queryBuilder();
        Where<ShareEndpointInfo, Long> where = queryBuilder.where();
        where.eq("userId", userId);

        return query(queryBuilder.prepare());
    }

    /**
     * Both userId and endpointId must match, so the list is normally empty or holds one row unless
     * duplicates were stored.
     */
    public List<ShareEndpointInfo> queryUserShareEndpoints(String userId, String endpointId) throws SQLException {
        QueryBuilder<ShareEndpointInfo, Long> queryBuilder = queryBuilder();
        Where<ShareEndpointInfo, Long> where = queryBuilder.where();
        where.eq("userId", userId).and().eq("endpointId", endpointId);

        return query(queryBuilder.prepare());
    }

    public List<BLEndpointInfo> queryUserEndpoints(String userId) throws SQLException {
        QueryBuilder<ShareEndpointInfo, Long> shareEndpointInfoLongQueryBuilder = queryBuilder();
        // Created only to obtain a query builder on the endpoint table for the join.
        BaseDaoImpl<BLEndpointInfo, String> endpointInfoDao = new EndpointInfoDao(connectionSource, BLEndpointInfo.class);
        Where<ShareEndpointInfo, Long> where = shareEndpointInfoLongQueryBuilder.where();
        where.eq("userId", userId);
        // The join links the endpoint query to the share query, which carries the userId filter
        // and the ascending id ordering. The relation between the two tables comes from their
        // entity mappings.
        List<BLEndpointInfo> endpointInfos = endpointInfoDao.queryBuilder()
                .join(shareEndpointInfoLongQueryBuilder.orderBy("id", true))
                .query();
        return endpointInfos;
    }

    public List<BLEndpointInfo> queryUserEndpoints(String userId, String endpointId) throws SQLException {
        List<BLEndpointInfo> endpointInfos = queryUserEndpoints(userId);

        List<BLEndpointInfo> ids = new ArrayList<>();
        for (BLEndpointInfo endpointInfo : endpointInfos) {
            // Same matching rule as deleteUserEndpoints: a direct endpoint id or a gateway id.
            if (endpointInfo.getEndpointId().equals(endpointId) || endpointInfo.getGatewayId().equals(endpointId)) {
                ids.add(endpointInfo);
            }
        }

        return ids;
    }
}
