/*
 * Stores a newly learned code for one gesture button once the learning call completes. It finds
 * the ButtonData for the activity's sub-remote and index, creating and saving one if absent, then
 * replaces all of that button's CodeData rows with a single row holding the received data. It
 * finally shows the success toast and refreshes that gesture's icon; any exception along the way
 * shows the failure toast instead.
 */
package app.ui.handlers;

import cn.com.broadlink.blnetworkunit.SendDataResultInfo;

import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.activity.RmGestureActivity;
import com.lorlalin.smarthome.common.CommonUtils;
import com.lorlalin.smarthome.db.dao.CodeDataDao;
import com.lorlalin.smarthome.db.data.ButtonData;
import com.lorlalin.smarthome.db.data.CodeData;
import com.lorlalin.smarthome.net.AsyncCallBack;

import java.util.List;

/**
 * 手势学习结果回调：将学习得到的红外码写入数据库。
 */
public final class GestureSaveCallback implements AsyncCallBack {

    public final RmGestureActivity activity;
    /**
     * Button slot within the sub-remote, also passed to updateGestureIcon.
     */
    public final int index;

    public GestureSaveCallback(RmGestureActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onPreExecute() {
        // nothing
    }

    @Override
    public void onPostExecute(SendDataResultInfo result) {
        int curIndex = index;
        RmGestureActivity activity = this.activity;
        try {
            ButtonData curData = activity.buttonDataDao.checkButtonExist(activity.subRmData.getId(), curIndex);
            if (null == curData) {
                curData = new ButtonData();
                List<ButtonData> tds = activity.buttonDataDao.queryForAll();
                if (tds != null && !tds.isEmpty()) {
                    // The new id is one past the id of the last row queryForAll returns; e.g. a
                    // last id of 7 gives 8, and an empty table starts at 0.
                    curData.setId(tds.get(tds.size() - 1).getId() + 1L);
                } else {
                    curData.setId(0L);
                }
                curData.setIndex(curIndex);
                curData.setSubIRId(activity.subRmData.getId());
                // The icon file name follows the new id, e.g. icon_8.png.
                curData.setBackground("icon_" + curData.getId() + ".png");
                activity.buttonDataDao.createOrUpdate(curData);
            }
            CodeDataDao codeDataDeo = new CodeDataDao(activity.getDatabaseHelper());
            // Old codes are deleted first, so the button ends up holding exactly the one learned
            // code.
            codeDataDeo.deleteCodeByButtonId(curData.getId());
            CodeData codeData = new CodeData();
            codeData.setButtonId(curData.getId());
            codeData.setIrCode(result.data);
            codeDataDeo.createOrUpdate(codeData);
            CommonUtils.showToast(activity, R.string.save_success);
            activity.updateGestureIcon(curIndex);
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtils.showToast(activity, R.string.save_fail);
        }
    }
}
