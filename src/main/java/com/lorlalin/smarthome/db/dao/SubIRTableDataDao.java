/*
 * Handles sub-device rows that belong to a device, keyed by a Long id; each row has a deviceId, a
 * type and an icon name. deleteRmSubDevice removes one row together with its icon files, which sit
 * in a folder named after the parent device's MAC. The queries list rows in id order, by parent
 * deviceId, or by a fixed set of type values.
 */
package com.lorlalin.smarthome.db.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.lorlalin.smarthome.common.AppUtils;
import com.lorlalin.smarthome.db.data.ManageDevice;
import com.lorlalin.smarthome.db.data.SubIRTableData;

import java.io.File;
import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public class SubIRTableDataDao extends BaseDaoImpl<SubIRTableData, Long> {

    public SubIRTableDataDao(DatabaseHelper helper)
            throws SQLException {
        super(helper.getConnectionSource(), SubIRTableData.class);
    }

    public SubIRTableDataDao(ConnectionSource connectionSource,
                             Class<SubIRTableData> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    /**
     * The parent ManageDevice is used only for its MAC, which names the icon folder.
     */
    public void deleteRmSubDevice(final ManageDevice manageDevice, final SubIRTableData subIRTableData) throws SQLException {
        TransactionManager.callInTransaction(connectionSource, new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // The row is deleted before the files, so an exception from a file removal rolls
                // back the row delete.
                deleteById(subIRTableData.getId());
                // Two files are removed: <subDeviceIconDir>/<mac>/<id>.png and the file named by
                // the row's icon value in the same folder; for example, id 7 under mac "AA" gives
                // AA/7.png.
                AppUtils.deleteRecursively(new File(AppUtils.subDeviceIconDir+File.separator+manageDevice.getDeviceMac()+File.separator+subIRTableData.getId()+".png"));
                AppUtils.deleteRecursively(new File(AppUtils.subDeviceIconDir+File.separator+manageDevice.getDeviceMac()+File.separator+subIRTableData.getIcon()));
                return null;
            }
        });
    }

    public List<SubIRTableData> queryAllorderById() throws SQLException{
        QueryBuilder<SubIRTableData, Long> queryBuilder = queryBuilder();
        // Sorts by id in ascending order, so the lowest id comes first.
        queryBuilder.orderBy("id", true);
        return query(queryBuilder.prepare());
    }

    public List<SubIRTableData> queryRmSubDeviceByDeviceId(long deviceId) throws SQLException{
        QueryBuilder<SubIRTableData, Long> queryBuilder = queryBuilder();
        //查询条件--等于DeviceId
        queryBuilder.where().eq("deviceId", deviceId);
        return query(queryBuilder.prepare());
    }


    public List<SubIRTableData> queryShareTemp() throws SQLException{
        QueryBuilder<SubIRTableData, Long> queryBuilder = queryBuilder();
        // type 为 1、3、4、5、6 或 7
        queryBuilder.where().eq("type", 1).or().eq("type", 3).or().eq("type", 4).or()
                .eq("type", 5).or().eq("type", 6).or().eq("type", 7);
        return query(queryBuilder.prepare());
    }

}
