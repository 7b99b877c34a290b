/*
 * Opens the app's SQLite database through ORMLite, creates its tables and hands out DAOs. One
 * shared instance comes from getInstance, and DAOs from getDao are cached by class simple name, so
 * each entity class gets one DAO per helper. onCreate creates every table that is missing.
 * onUpgrade drops most tables and calls onCreate again, so dropped tables come back empty while
 * the rest keep their rows.
 */
package com.lorlalin.smarthome.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.lorlalin.smarthome.data.BLEndpointInfo;
import com.lorlalin.smarthome.data.BLGroupItemInfo;
import com.lorlalin.smarthome.data.ShareEndpointInfo;
import com.lorlalin.smarthome.db.data.ButtonData;
import com.lorlalin.smarthome.db.data.CloudCodeData;
import com.lorlalin.smarthome.db.data.CodeData;
import com.lorlalin.smarthome.db.data.FamilyDeviceInfo;
import com.lorlalin.smarthome.db.data.FamilyModuleDeviceInfo;
import com.lorlalin.smarthome.db.data.FamilyModuleInfo;
import com.lorlalin.smarthome.db.data.FamilyRoomInfo;
import com.lorlalin.smarthome.db.data.LastKey;
import com.lorlalin.smarthome.db.data.ManageDevice;
import com.lorlalin.smarthome.db.data.Room;
import com.lorlalin.smarthome.db.data.RoomDeviceRelation;
import com.lorlalin.smarthome.db.data.RoomInfo;
import com.lorlalin.smarthome.db.data.ShortcutData;
import com.lorlalin.smarthome.db.data.SubIRTableData;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    /**
     * Memoized ManageDevice DAO, filled by getManageDeviceDao and reset by close.
     */
    private Dao<ManageDevice, String> mManageDeviceDao = null;
    /**
     * Cache of DAOs keyed by entity class simple name, filled by getDao.
     */
    private Map<String, Dao> daos = new HashMap<>();

    public DatabaseHelper(Context context) {
        // Version 10 goes to the open helper; raising it makes the platform call onUpgrade on an
        // existing database.
        super(context, "oemsuporrangehood.db", null, 10);
    }

    private static DatabaseHelper instance;

    /**
     * Lazy creation, checked again under the class lock; the context of the first call is kept for
     * the life of the instance, and later contexts are ignored.
     */
    public static DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (DatabaseHelper.class) {
                if (instance == null)
                    instance = new DatabaseHelper(context);
            }
        }
        return instance;
    }

    /**
     * Deletes all rows of the given entity's table; a SQLException is printed and swallowed, so
     * the caller gets no sign of failure.
     */
    public void clearTable(Class cls) {
        try {
            TableUtils.clearTable(getConnectionSource(), cls);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void close() {
        // Closes the connection first, then clears the memoized DAO so the next getManageDeviceDao
        // fetches it again.
        super.close();
        mManageDeviceDao = null;

        for (String key : daos.keySet()) {
            Dao dao = daos.get(key);
            dao = null;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public synchronized Dao getDao(Class clazz) throws SQLException {
        Dao dao = null;
        String className = clazz.getSimpleName();

        if (daos.containsKey(className)) {
            dao = daos.get(className);
        }
        // A missing key and a stored null both fall through to the library lookup, whose result is
        // then cached.
        if (dao == null) {
            dao = super.getDao(clazz);
            daos.put(className, dao);
        }
        return dao;
    }

    public Dao<ManageDevice, String> getManageDeviceDao() throws SQLException {
        if (mManageDeviceDao == null) {
            mManageDeviceDao = getDao(ManageDevice.class);
        }
        return mManageDeviceDao;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        // Every create uses IF NOT EXISTS, so a rerun after onUpgrade makes only the dropped
        // tables; the first SQLException skips the remaining creates and is only printed.
        try {
            TableUtils.createTableIfNotExists(connectionSource, ManageDevice.class);//设备记录表
            TableUtils.createTableIfNotExists(connectionSource, Room.class);//云端房间记录表
            TableUtils.createTableIfNotExists(connectionSource, RoomInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, RoomDeviceRelation.class);//房间设备联系记录表
            TableUtils.createTableIfNotExists(connectionSource, SubIRTableData.class);//子设备表
            TableUtils.createTableIfNotExists(connectionSource, CloudCodeData.class);//云端数据存储表
            TableUtils.createTableIfNotExists(connectionSource, ButtonData.class);//按键数据存储表
            TableUtils.createTableIfNotExists(connectionSource, CodeData.class); //单一数据存储表
            TableUtils.createTableIfNotExists(connectionSource, ShortcutData.class);//快捷方式表
            TableUtils.createTableIfNotExists(connectionSource, LastKey.class);

            TableUtils.createTableIfNotExists(connectionSource, FamilyRoomInfo.class);//一体读取出新房间表
            TableUtils.createTableIfNotExists(connectionSource, FamilyModuleDeviceInfo.class);//面板通道表
            TableUtils.createTableIfNotExists(connectionSource, FamilyModuleInfo.class);//面板表
            TableUtils.createTableIfNotExists(connectionSource, FamilyDeviceInfo.class);//设备表

			TableUtils.createTableIfNotExists(connectionSource, BLGroupItemInfo.class);
			TableUtils.createTableIfNotExists(connectionSource, BLEndpointInfo.class);
			TableUtils.createTableIfNotExists(connectionSource, ShareEndpointInfo.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database,
                          ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // ManageDevice, SubIRTableData and LastKey are not dropped, so their rows survive an
            // upgrade; the true flag makes each drop ignore errors such as a missing table.
            TableUtils.dropTable(connectionSource, Room.class, true);
            TableUtils.dropTable(connectionSource, RoomInfo.class, true);
            TableUtils.dropTable(connectionSource, RoomDeviceRelation.class, true);
            TableUtils.dropTable(connectionSource, CloudCodeData.class, true);
            TableUtils.dropTable(connectionSource, ButtonData.class, true);
            TableUtils.dropTable(connectionSource, CodeData.class, true);
            TableUtils.dropTable(connectionSource, ShortcutData.class, true);

            TableUtils.dropTable(connectionSource, FamilyRoomInfo.class, true);
            TableUtils.dropTable(connectionSource, FamilyModuleDeviceInfo.class, true);
            TableUtils.dropTable(connectionSource, FamilyModuleInfo.class, true);
            TableUtils.dropTable(connectionSource, FamilyDeviceInfo.class, true);

			TableUtils.dropTable(connectionSource, BLGroupItemInfo.class, true);
			TableUtils.dropTable(connectionSource, BLEndpointInfo.class, true);
			TableUtils.dropTable(connectionSource, ShareEndpointInfo.class, true);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Runs even if a drop failed, recreating whichever tables are now missing.
        onCreate(database, connectionSource);
    }
}
