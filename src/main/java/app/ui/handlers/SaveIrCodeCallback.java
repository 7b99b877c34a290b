/*
 * Stores a learned infrared code once the send-data task finishes. It finds or creates the button
 * record for the given index under the activity's current sub-table, then replaces that button's
 * code with the result data. Both DAOs are created on first use and kept on the activity for later
 * calls. Any exception is logged and reported with a save-failure toast instead of propagating.
 */
package app.ui.handlers;

import cn.com.broadlink.blnetworkunit.SendDataResultInfo;

import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.activity.RmSoundActivity;
import com.lorlalin.smarthome.common.CommonUtils;
import com.lorlalin.smarthome.db.dao.ButtonDataDao;
import com.lorlalin.smarthome.db.dao.CodeDataDao;
import com.lorlalin.smarthome.db.data.ButtonData;
import com.lorlalin.smarthome.db.data.CodeData;
import com.lorlalin.smarthome.net.AsyncCallBack;

import java.util.List;

public final class SaveIrCodeCallback implements AsyncCallBack {
    public final RmSoundActivity activity;
    public final int index;

    public SaveIrCodeCallback(RmSoundActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onPostExecute(SendDataResultInfo sendDataResult) {
        int index = SaveIrCodeCallback.this.index;
        RmSoundActivity activity = SaveIrCodeCallback.this.activity;

        try {
            if (activity.buttonDataDao == null) {
                activity.buttonDataDao = new ButtonDataDao(activity.getDatabaseHelper());
            }
            ButtonData buttonData = activity.buttonDataDao.checkButtonExist(activity.subIrTable.getId(), index);
            if (buttonData == null) {
                buttonData = new ButtonData();
                List<ButtonData> all = activity.buttonDataDao.queryForAll();
                if (all != null && !all.isEmpty()) {
                    // The new id is one more than the id of the last row queryForAll returns, so a
                    // last id of 7 gives 8; an empty table starts at 0.
                    buttonData.setId(all.get(all.size() - 1).getId() + 1L);
                } else {
                    buttonData.setId(0L);
                }
                // These button slots get the default "custom" label
                if (index == 1 || index == 2 || index == 4 || index >= 200) {
                    buttonData.setName(activity.getString(R.string.custom));
                }
                buttonData.setIndex(index);
                buttonData.setSubIRId(activity.subIrTable.getId());
                // The background file name is built from the id, so button 8 uses icon_8.png.
                buttonData.setBackground("icon_" + buttonData.getId() + ".png");

                activity.buttonDataDao.createOrUpdate(buttonData);
            }

            if (activity.codeDataDao == null) {
                activity.codeDataDao = new CodeDataDao(activity.getDatabaseHelper());
            }
            // Old codes are deleted first, so the button holds only the newly learned code.
            activity.codeDataDao.deleteCodeByButtonId(buttonData.getId());

            CodeData codeData = new CodeData();
            codeData.setButtonId(buttonData.getId());
            codeData.setIrCode(sendDataResult.data);
            activity.codeDataDao.createOrUpdate(codeData);
            CommonUtils.showToast(activity, R.string.save_success);
            activity.applyThemeSelectors();
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtils.showToast(activity, R.string.save_fail);
        }
    }

    @Override
    public final void onPreExecute() {
    }
}
