/*
 * Gives the sharing code a database helper bound to the application context and one query over
 * shared endpoints. Each query call builds a fresh ShareEndpointInfoDao over that helper, so no
 * DAO is kept between calls.
 */
package app.sharing;

import com.lorlalin.smarthome.BaseApplication;
import com.lorlalin.smarthome.data.BLEndpointInfo;
import com.lorlalin.smarthome.data.dao.ShareEndpointInfoDao;
import com.lorlalin.smarthome.db.dao.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;

/**
 * Where the sharing code keeps the devices shared with this user: the app's database.
 */
public final class DeviceRepository {
    public final int kind;

    public DeviceRepository(int kind) {
        this.kind = kind;
    }

    /**
     * TaskMapper also reaches the database through this method when it stores a new share list.
     */
    public DatabaseHelper getHelper() {
        return DatabaseHelper.getInstance(BaseApplication.appContext);
    }

    /** The stored endpoints shared with userId whose endpoint or gateway id is id. */
    public List<BLEndpointInfo> getSharedDevices(String userId, String id) throws SQLException {
        return new ShareEndpointInfoDao(getHelper()).queryUserEndpoints(userId, id);
    }
}
