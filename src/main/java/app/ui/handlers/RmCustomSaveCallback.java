/*
 * Runs when a learned IR code comes back for a custom remote button. It replaces any stored code
 * for the button at the given list position with the returned data and reports success or failure
 * with a toast.
 */
package app.ui.handlers;

import cn.com.broadlink.blnetworkunit.SendDataResultInfo;

import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.activity.RmCustom1Actity;
import com.lorlalin.smarthome.common.CommonUtils;
import com.lorlalin.smarthome.db.dao.CodeDataDao;
import com.lorlalin.smarthome.db.data.ButtonData;
import com.lorlalin.smarthome.db.data.CodeData;
import com.lorlalin.smarthome.net.AsyncCallBack;

// 红外遥控自定义 - 保存红外码回调
public final class RmCustomSaveCallback implements AsyncCallBack {

    public final int position;
    public final RmCustom1Actity activity;

    public RmCustomSaveCallback(RmCustom1Actity activity, int position) {
        this.position = position;
        this.activity = activity;
    }

    @Override
    public void onPreExecute() {
        // 保存前预处理 - 本实现为空
    }

    @Override
    public void onPostExecute(SendDataResultInfo result) {
        int pos = this.position;
        RmCustom1Actity act = this.activity;
        try {
            if (act.codeDao == null) {
                // The DAO is created lazily on first use and kept on the activity for later calls.
                act.codeDao = new CodeDataDao(act.getDatabaseHelper());
            }
            // Old codes are deleted before the new one is created, so the button ends up with a
            // single code. If creation fails after the delete, the old code is already gone.
            act.codeDao.deleteCodeByButtonId(act.buttonList.get(pos).getId());
            CodeData codeData = new CodeData();
            codeData.setButtonId(act.buttonList.get(pos).getId());
            codeData.setIrCode(result.data);
            act.codeDao.createOrUpdate(codeData);
            CommonUtils.showToast(act, R.string.save_success);
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtils.showToast(act, R.string.save_fail);
        }
    }
}
