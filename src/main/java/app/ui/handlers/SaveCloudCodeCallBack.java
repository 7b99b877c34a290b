/*
 * Callback of the cloud code send: nothing happens before the send, and afterwards the activity's
 * current cloudCodeData is stored whatever result came back.
 */
package app.ui.handlers;

import cn.com.broadlink.blnetworkunit.SendDataResultInfo;

import com.lorlalin.smarthome.activity.RmAcActivity;
import com.lorlalin.smarthome.net.AsyncCallBack;

import java.sql.SQLException;

/**
 * After a cloud AC code was sent, stores the AC state it was built from, so the screen opens with
 * it next time.
 */
public final class SaveCloudCodeCallBack implements AsyncCallBack {
    public final RmAcActivity activity;

    public SaveCloudCodeCallBack(RmAcActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void onPostExecute(SendDataResultInfo result) {
        try {
            // A database error is only logged, and the screen is not told about it.
            activity.cloudCodeDao.createOrUpdate(activity.cloudCodeData);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
