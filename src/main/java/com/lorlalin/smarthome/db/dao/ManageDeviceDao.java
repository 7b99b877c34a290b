/*
 * Reads and deletes managed-device rows, keyed by a String id, through ORMLite's BaseDaoImpl.
 * Lookups by terminalId or deviceMac return the first matching row, or null when none matches.
 * getAllRm filters on one fixed deviceType value. Deletion goes through deleteDevice, which
 * deletes the row and removes that device's icon file inside a transaction. clearTable reuses
 * deleteDevice, so clearing the table also removes every icon.
 */
package com.lorlalin.smarthome.db.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.lorlalin.smarthome.common.AppUtils;
import com.lorlalin.smarthome.db.data.ManageDevice;

import java.io.File;
import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public class ManageDeviceDao extends BaseDaoImpl<ManageDevice, String> {

    /**
     * Takes the connection source from the helper, so this DAO works on the helper's database.
     */
    public ManageDeviceDao(DatabaseHelper helper)
            throws SQLException {
        super(helper.getConnectionSource(), ManageDevice.class);
    }

    public ManageDeviceDao(ConnectionSource connectionSource,
                           Class<ManageDevice> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public void clearTable() throws SQLException {
        // Each row goes through deleteDevice rather than a plain delete, so its icon file is
        // removed along with it.
        TransactionManager.callInTransaction(connectionSource, new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                List<ManageDevice> list= queryForAll();
                for (ManageDevice manageDevice:list){
                    deleteDevice(manageDevice);
                }
                return null;
            }
        });
    }

    //通过序列id获取设备
    public ManageDevice getDeviceById(int terminalId) throws SQLException {
        // Stays null when no row matches; if several rows share a terminalId, only the first one
        // returned is used.
        ManageDevice manageDevice=null;
        QueryBuilder<ManageDevice, String> builder= queryBuilder();
        builder.where().eq("terminalId",terminalId);
        List<ManageDevice> list = query(builder.prepare());
        if (!list.isEmpty()){
            manageDevice = list.get(0);
        }
        return manageDevice;
    }

    //通过mac地址获取设备
    public ManageDevice getDeviceByMac(String deviceMac) throws SQLException {
        ManageDevice manageDevice=null;
        QueryBuilder<ManageDevice, String> builder= queryBuilder();
        builder.where().eq("deviceMac",deviceMac);
        List<ManageDevice> list = query(builder.prepare());
        if (!list.isEmpty()){
            manageDevice = list.get(0);
        }
        return manageDevice;
    }

    //获取所有遥控设备
    public List<ManageDevice> getAllRm() throws SQLException {
        QueryBuilder<ManageDevice, String> builder= queryBuilder();
        // Matches deviceType 10031 exactly; an empty list comes back when no row has that value.
        builder.where().eq("deviceType",10031);
        return query(builder.prepare());
    }

    //删除设备 与图片路径
    public void deleteDevice(final ManageDevice manageDevice) throws SQLException {
        // An exception thrown from the callable makes callInTransaction roll back, so a failure
        // after delete leaves the row in place.
        TransactionManager.callInTransaction(connectionSource, new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                delete(manageDevice);
                // The icon path is deviceIconDir/<deviceMac>.png; for example, mac "AA" gives
                // deviceIconDir/AA.png, so the file name depends on the MAC held by the passed
                // object.
                AppUtils.deleteRecursively(new File(AppUtils.deviceIconDir+ File.separator+manageDevice.getDeviceMac()+".png"));
                return null;
            }
        });
    }

}
