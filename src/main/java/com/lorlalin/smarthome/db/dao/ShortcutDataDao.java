/*
 * Stores shortcuts that tie a deviceId and an action to a MAC, keyed by a Long id that this DAO
 * assigns itself. createShortcut refuses an exact duplicate of all three values; otherwise it
 * numbers the new row after the last row read. deleteShortcut and shortcutExist match on deviceId
 * and action only, so they act on such shortcuts for every MAC. The other queries filter by
 * folderId or by mac.
 */
package com.lorlalin.smarthome.db.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.lorlalin.smarthome.db.data.ShortcutData;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ShortcutDataDao extends BaseDaoImpl<ShortcutData, Long> {

    public ShortcutDataDao(DatabaseHelper helper)
            throws SQLException {
        super(helper.getConnectionSource(), ShortcutData.class);
    }

    // 创建该构造方法要求一个ConnectionSource参数
    public ShortcutDataDao(ConnectionSource connectionSource,
                           Class<ShortcutData> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    /**
     * Returns false and writes nothing when a row with the same deviceId, action and mac exists;
     * returns true after the new row is written.
     */
    public boolean createShortcut(long deviceId, long action, String mac) throws SQLException {
        QueryBuilder<ShortcutData, Long> builder = queryBuilder();
        Where<ShortcutData, Long> where = builder.where();
        where.eq("deviceId", deviceId);
        where.and();
        where.eq("action", action);
        where.and();
        where.eq("mac", mac);
        List<ShortcutData> list = query(builder.prepare());
        if (!list.isEmpty()) {
            return false;
        }

        List<ShortcutData> shortcutDatas = new ArrayList<>();
        // Every row is loaded only to read the id of the last one.
        shortcutDatas.addAll(queryForAll());

        ShortcutData shortcutData = new ShortcutData();
        shortcutData.setDeviceId(deviceId);
        shortcutData.setAction(action);
        shortcutData.setMac(mac);

        // For example, with no rows the new id is 0; if the last row returned has id 4, the new id
        // is 5.
        if (shortcutDatas.isEmpty()) {
            shortcutData.setId(0L);
        } else {
            shortcutData.setId(shortcutDatas.get(shortcutDatas.size() - 1).getId() + 1);
        }
        // createOrUpdate overwrites any existing row that already has the computed id instead of
        // failing.
        createOrUpdate(shortcutData);
        return true;
    }

    /**
     * mac is not part of the condition, so every row with this deviceId and action is deleted,
     * whatever its mac.
     */
    public void deleteShortcut(long deviceId, long action) throws SQLException {
        DeleteBuilder<ShortcutData, Long> builder = deleteBuilder();
        Where<ShortcutData, Long> where = builder.where();
        where.eq("deviceId", deviceId);
        where.and();
        where.eq("action", action);
        delete(builder.prepare());
    }

    public List<ShortcutData> queryShortByFolderId(long folderId) throws SQLException {
        QueryBuilder<ShortcutData, Long> builder = queryBuilder();
        builder.where().eq("folderId", folderId);
        return query(builder.prepare());
    }

    public List<ShortcutData> queryShortByMac(String mac) throws SQLException {
        QueryBuilder<ShortcutData, Long> builder = queryBuilder();
        builder.where().eq("mac", mac);
        return query(builder.prepare());
    }

    /**
     * Like deleteShortcut, this ignores mac: it returns true if a row with this deviceId and
     * action exists under any mac.
     */
    public boolean shortcutExist(long deviceId, long action) throws SQLException {
        QueryBuilder<ShortcutData, Long> builder = queryBuilder();
        Where<ShortcutData, Long> where = builder.where();
        where.eq("deviceId", deviceId);
        where.and();
        where.eq("action", action);
        List<ShortcutData> list = query(builder.prepare());
        return !list.isEmpty();
    }

}
