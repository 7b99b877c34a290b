/*
 * Stores the IR code learned in study mode for one RmCustom2Activity button. It deletes the
 * button's old codes, saves result.data as its only code and shows a success toast; any exception
 * shows a failure toast instead.
 */
package app.ui.handlers;

import cn.com.broadlink.blnetworkunit.SendDataResultInfo;

import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.activity.RmCustom2Activity;
import com.lorlalin.smarthome.common.CommonUtils;
import com.lorlalin.smarthome.db.dao.CodeDataDao;
import com.lorlalin.smarthome.db.data.ButtonData;
import com.lorlalin.smarthome.db.data.CodeData;
import com.lorlalin.smarthome.net.AsyncCallBack;

/**
 * Saves the learned IR code of a RmCustom2Activity button to the database after study mode.
 */
public final class RmCustom2SaveCallback implements AsyncCallBack {
    public final RmCustom2Activity activity;
    public final ButtonData buttonData;

    public RmCustom2SaveCallback(RmCustom2Activity activity, ButtonData buttonData) {
        this.activity = activity;
        this.buttonData = buttonData;
    }

    @Override
    public void onPostExecute(SendDataResultInfo result) {
        ButtonData buttonData = this.buttonData;
        RmCustom2Activity activity = this.activity;
        try {
            if (activity.codeDataDao == null)
                activity.codeDataDao = new CodeDataDao(activity.getDatabaseHelper());
            // Deleting first leaves the button with one code; if the save below fails, the button
            // is left with none.
            activity.codeDataDao.deleteCodeByButtonId(buttonData.getId());
            CodeData codeDataDao = new CodeData();
            codeDataDao.setButtonId(buttonData.getId());
            // A null result throws here and is reported as a failed save.
            codeDataDao.setIrCode(result.data);
            activity.codeDataDao.createOrUpdate(codeDataDao);
            CommonUtils.showToast(activity, R.string.save_success);
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtils.showToast(activity, R.string.save_fail);
        }
    }

    @Override
    public void onPreExecute() {
    }
}
