/*
 * Saves a code received for a remote button. When the result arrives, it finds or creates the
 * button row for the activity's remote and the given index. It then replaces that button's stored
 * code with the received data, shows a toast and refreshes the button styles.
 */
package app.ui.handlers;

import cn.com.broadlink.blnetworkunit.SendDataResultInfo;

import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.activity.RmTvActivity;
import com.lorlalin.smarthome.common.CommonUtils;
import com.lorlalin.smarthome.db.dao.ButtonDataDao;
import com.lorlalin.smarthome.db.dao.CodeDataDao;
import com.lorlalin.smarthome.db.data.ButtonData;
import com.lorlalin.smarthome.db.data.CodeData;
import com.lorlalin.smarthome.net.AsyncCallBack;

import java.util.List;

public final class LearnedCodeCallback implements AsyncCallBack
{

    public LearnedCodeCallback(final RmTvActivity activity, final int index) {
        this.activity = activity;
        this.buttonIndex = index;
    }

    @Override
    public final void onPreExecute() {
        // don't implement
    }

    @Override
    public final void onPostExecute(final SendDataResultInfo sendDataResultInfo) {
        int index = this.buttonIndex;
        RmTvActivity activity = this.activity;
        try {
            if (activity.buttonDataDao == null) {
                activity.buttonDataDao = new ButtonDataDao(activity.getDatabaseHelper());
            }
            // An existing button for this remote id and index is reused, keeping its id and name.
            ButtonData d = activity.buttonDataDao.checkButtonExist(activity.rmDdata.getId(), index);
            if (d == null) {
                d = new ButtonData();
                List<ButtonData> allButton = activity.buttonDataDao.queryForAll();
                // A new id is the last listed button's id plus one, or 0 for an empty table. With
                // a last id of 7, the new button gets id 8 and background icon_8.png.
                if (allButton == null || allButton.isEmpty()) {
                    d.setId(0);
                } else {
                    d.setId(allButton.get(allButton.size() - 1).getId() + 1);
                }
                // Only index 2 or an index of 200 and up gets the custom name.
                if (index == 2 || index >= 200)
                    d.setName(activity.getString(R.string.custom));
                d.setIndex(index);
                d.setSubIRId(activity.rmDdata.getId());
                d.setBackground("icon_" + d.getId() + ".png");
                activity.buttonDataDao.createOrUpdate(d);
            }
            if (activity.codeDataDao == null) {
                activity.codeDataDao = new CodeDataDao(activity.getDatabaseHelper());
            }
            // Old codes are deleted before the new one is written, so the button keeps just the
            // latest received code.
            activity.codeDataDao.deleteCodeByButtonId(d.getId());
            final CodeData learnedCodeData = new CodeData();
            learnedCodeData.setButtonId(d.getId());
            learnedCodeData.setIrCode(sendDataResultInfo.data);
            activity.codeDataDao.createOrUpdate(learnedCodeData);
            CommonUtils.showToast(activity, R.string.save_success);
            activity.refreshButtonStyles();
        }
        catch (Exception e) {
            e.printStackTrace();
            CommonUtils.showToast(activity, R.string.save_fail);
        }
    }

    public final RmTvActivity activity;
    public final int buttonIndex;
}
