/*
 * Runs as a map step in an RxJava chain. It casts the incoming item to a share list result,
 * mirrors a successful list into the local tables, and returns the same result unchanged so later
 * steps still see the server's answer. The ServiceLocator supplies the Context as first and the
 * DeviceRepository as second.
 */
package app.sharing;

import android.content.Context;

import com.lorlalin.smarthome.data.DataShareDeviceList;
import com.lorlalin.smarthome.data.ShareEndpointInfo;
import com.lorlalin.smarthome.data.dao.EndpointInfoDao;
import com.lorlalin.smarthome.data.dao.ShareEndpointInfoDao;
import com.lorlalin.smarthome.data.http.result.DataShareDeviceListResult;
import com.lorlalin.smarthome.db.dao.DatabaseHelper;
import com.lorlalin.smarthome.net.BLAccountUtils;

import app.core.ServiceLocator;
import io.reactivex.functions.Function;

/**
 * Stores a successful list of the devices shared with this user in place of the stored one, and
 * passes the result on.
 */
public final class TaskMapper implements Function<Object, DataShareDeviceListResult> {
    public final ServiceLocator owner;

    public TaskMapper(ServiceLocator owner) {
        this.owner = owner;
    }

    @Override
    public DataShareDeviceListResult apply(Object o) throws Exception {
        // Any other item type fails here with ClassCastException, which the chain reports as an
        // error.
        DataShareDeviceListResult result = (DataShareDeviceListResult) o;
        if (result.succeed() && result.data != null && result.data.getShareFromOther() != null) {
            String userId = BLAccountUtils.getLoginResult((Context) owner.first).getUserid();
            DatabaseHelper helper = ((DeviceRepository) owner.second).getHelper();
            ShareEndpointInfoDao shareDao = new ShareEndpointInfoDao(helper);
            EndpointInfoDao endpointDao = new EndpointInfoDao(helper);
            // This user's old share rows are cleared before writing, so a device no longer shared
            // disappears. An empty, non-null list leaves the user with no shared devices.
            shareDao.deleteUserEndpoints(userId);
            for (DataShareDeviceList.ShareDeviceInfo info : result.data.getShareFromOther()) {
                // The endpoint itself is stored or refreshed first, so the share row created below
                // refers to a stored endpoint.
                endpointDao.createOrUpdate(info.getDevinfo());
                ShareEndpointInfo row = new ShareEndpointInfo();
                row.setUserId(userId);
                row.setOwnerUserId(info.getShareFrom());
                row.setShareTime(info.getShareTime());
                row.setEndpointInfo(info.getDevinfo());
                shareDao.create(row);
            }
        }
        return result;
    }
}
