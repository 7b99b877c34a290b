/*
 * Long-press handler shared by several IR remote pages. The mode selects both the branch and the
 * concrete type that target is cast to. Most branches open RmAddTimerTaskActivity to create a
 * timer task, refusing once the device holds 15 tasks. One mode opens a study option menu, and the
 * adapter variant only consumes the event. A mode paired with the wrong target type fails at the
 * cast.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.aircon.timer.DeviceMemberAdapter;
import app.dialog.DialogHelper;

import cn.com.broadlink.blirdaconlib.BLIrdaConState;

import com.lorlalin.smarthome.BaseApplication;
import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.activity.BaseActivity;
import com.lorlalin.smarthome.activity.RmAcActivity;
import com.lorlalin.smarthome.activity.RmAddTimerTaskActivity;
import com.lorlalin.smarthome.activity.RmAppleTvActivity;
import com.lorlalin.smarthome.activity.RmCustomAcActivity;
import com.lorlalin.smarthome.activity.RmDishActivity;
import com.lorlalin.smarthome.activity.RmMiActivity;
import com.lorlalin.smarthome.common.AppUtils;
import com.lorlalin.smarthome.common.CommonUtils;
import com.lorlalin.smarthome.db.dao.ButtonDataDao;
import com.lorlalin.smarthome.db.dao.CodeDataDao;
import com.lorlalin.smarthome.db.data.ButtonData;
import com.lorlalin.smarthome.db.data.CodeData;

import java.io.File;
import java.sql.SQLException;
import java.util.Date;
import java.util.List;

// 红外遥控 - 通用长按监听器（定时任务/选项菜单）
public final class RmLongClickListener implements View.OnLongClickListener {

    public final int mode;
    /**
     * Holds either an activity or an adapter. Its runtime type must match what the branch for the
     * mode expects.
     */
    public final Object target;

    public RmLongClickListener(DeviceMemberAdapter adapter, int mode) {
        // The mode argument is not used; the adapter variant is always fixed to 5, which falls
        // into the default branch.
        this.mode = 5;
        this.target = adapter;
    }

    public RmLongClickListener(BaseActivity activity, int mode) {
        this.mode = mode;
        this.target = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        switch (mode) {
            case 0: { // RmAcActivity - 长按电源创建定时任务
                RmAcActivity acAct = (RmAcActivity) target;
                acAct.codeType = 0;
                // When the current status is 0 it stays 0; any other status becomes 1. A
                // single-status product always uses 1, and an unsupported product always uses 0.
                if (acAct.supported) {
                    if (acAct.irdaProduct.status_count == 1) {
                        acAct.cloudCodeData.setStatus(1);
                    } else if (acAct.cloudCodeData.getStatus() == 0) {
                        acAct.cloudCodeData.setStatus(0);
                    } else {
                        acAct.cloudCodeData.setStatus(1);
                    }
                } else {
                    acAct.cloudCodeData.setStatus(0);
                }
                // The code file path is AppUtils.sessionToken joined with the code name. Without
                // that file, no IR data can be built and only a toast is shown.
                String codePath = AppUtils.sessionToken + File.separator + acAct.cloudCodeData.getCodeName();
                File codeFile = new File(codePath);
                if (codeFile.exists()) {
                    BLIrdaConState irdaState = new BLIrdaConState();
                    irdaState.status = acAct.cloudCodeData.getStatus();
                    irdaState.temperature = acAct.cloudCodeData.getTem();
                    // The hour and minute are taken from the current clock time, not from the
                    // saved state.
                    irdaState.hour = new Date(System.currentTimeMillis()).getHours();
                    irdaState.minute = new Date(System.currentTimeMillis()).getMinutes();
                    irdaState.mode = acAct.cloudCodeData.getMode();
                    irdaState.wind_speed = acAct.cloudCodeData.getWindSpeed();
                    // The library builds the raw IR bytes from the code file, the key type set
                    // above and this state. These bytes are passed to the timer page.
                    byte[] data = acAct.irdaLib.irda_low_data_output(codePath, acAct.codeType, 38, irdaState);
                    // The limit is 15 tasks. With 14 existing tasks the timer page opens; with 15,
                    // the max-size toast is shown instead.
                    if (BaseApplication.manageDevice.getRm2TimerTaskInfoList().size() < 15) {
                        Intent intent = new Intent(acAct, RmAddTimerTaskActivity.class);
                        intent.putExtra("INTENT_CODE_DATA", data);
                        intent.putExtra("INTENT_SUB_RM", acAct.subRmData);
                        acAct.startActivity(intent);
                        // The transition is applied on the parent activity because this page is
                        // hosted inside another activity.
                        acAct.getParent().overridePendingTransition(R.anim.roll_up, R.anim.roll);
                    } else {
                        CommonUtils.showToast(acAct, R.string.err_timer_max_size);
                    }
                } else {
                    Toast.makeText(acAct, R.string.lose_cloud_code, Toast.LENGTH_SHORT).show();
                }
                return true;
            }
            case 1: { // RmAppleTvActivity - 长按按钮进入定时任务编辑
                RmAppleTvActivity tvAct = (RmAppleTvActivity) target;
                // The view's tag must hold the button index as a number. A non-numeric tag throws
                // NumberFormatException, which is not caught here.
                int pos = Integer.parseInt(String.valueOf(v.getTag()));
                try {
                    if (tvAct.buttonDao == null) {
                        tvAct.buttonDao = new ButtonDataDao(tvAct.getDatabaseHelper());
                    }
                    if (tvAct.codeDao == null) {
                        tvAct.codeDao = new CodeDataDao(tvAct.getDatabaseHelper());
                    }
                    // The button is looked up by the remote's id and the button index. A missing
                    // button and a button with no codes both count as not yet learned.
                    ButtonData btnData = tvAct.buttonDao.checkButtonExist(tvAct.subIRTable.getId(), pos);
                    List<CodeData> codeList = btnData == null ? null : tvAct.codeDao.queryCodeByButtonId(btnData.getId());
                    if (codeList == null || codeList.isEmpty()) {
                        CommonUtils.showToast(tvAct, R.string.button_unstudy);
                    } else if (tvAct.manageDevice.getRm2TimerTaskInfoList().size() < 15) {
                        Intent intent = new Intent(tvAct, RmAddTimerTaskActivity.class);
                        intent.putExtra("INTENT_EDIT_BUTTON", btnData);
                        intent.putExtra("INTENT_SUB_RM", tvAct.subIRTable);
                        tvAct.startActivity(intent);
                        tvAct.getParent().overridePendingTransition(R.anim.roll_up, R.anim.roll);
                    } else {
                        CommonUtils.showToast(tvAct, R.string.err_timer_max_size);
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                return true;
            }
            case 2: { // RmCustomAcActivity - 长按按钮弹出选项菜单
                int btnIndex = Integer.parseInt(String.valueOf(v.getTag()));
                RmCustomAcActivity customAcAct = (RmCustomAcActivity) target;
                // The list dialog shows the study menu items. The selected item goes to the g_2
                // listener together with the button index.
                DialogHelper.createListDialog(
                        customAcAct, customAcAct.studyMenuItems,
                        new androidx.appcompat.app.g_2(customAcAct, btnIndex, 4)).show();
                return true;
            }
            case 3: { // RmDishActivity - 长按按钮进入定时编辑
                RmDishActivity dishAct = (RmDishActivity) target;
                // Same flow as mode 1, but with this activity's DAO fields and its subRmData as
                // the remote.
                int index = Integer.parseInt(String.valueOf(v.getTag()));
                try {
                    if (dishAct.buttonDataDao == null) {
                        dishAct.buttonDataDao = new ButtonDataDao(dishAct.getDatabaseHelper());
                    }
                    if (dishAct.codeDataDao == null) {
                        dishAct.codeDataDao = new CodeDataDao(dishAct.getDatabaseHelper());
                    }
                    ButtonData btnData = dishAct.buttonDataDao.checkButtonExist(dishAct.subRmData.getId(), index);
                    List<CodeData> codeList = btnData == null ? null : dishAct.codeDataDao.queryCodeByButtonId(btnData.getId());
                    if (codeList == null || codeList.isEmpty()) {
                        CommonUtils.showToast(dishAct, R.string.button_unstudy);
                    } else if (dishAct.manageDevice.getRm2TimerTaskInfoList().size() < 15) {
                        Intent intent = new Intent(dishAct, RmAddTimerTaskActivity.class);
                        intent.putExtra("INTENT_EDIT_BUTTON", btnData);
                        intent.putExtra("INTENT_SUB_RM", dishAct.subRmData);
                        dishAct.startActivity(intent);
                        dishAct.getParent().overridePendingTransition(R.anim.roll_up, R.anim.roll);
                    } else {
                        CommonUtils.showToast(dishAct, R.string.err_timer_max_size);
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                return true;
            }
            case 4: { // RmMiActivity - 长按按钮进入定时任务编辑
                RmMiActivity miAct = (RmMiActivity) target;
                // Same flow as mode 3, applied to RmMiActivity.
                int index = Integer.parseInt(String.valueOf(v.getTag()));
                try {
                    if (miAct.buttonDataDao == null) {
                        miAct.buttonDataDao = new ButtonDataDao(miAct.getDatabaseHelper());
                    }
                    if (miAct.codeDataDao == null) {
                        miAct.codeDataDao = new CodeDataDao(miAct.getDatabaseHelper());
                    }
                    ButtonData btnData = miAct.buttonDataDao.checkButtonExist(miAct.subRmData.getId(), index);
                    List<CodeData> codeList = btnData == null ? null : miAct.codeDataDao.queryCodeByButtonId(btnData.getId());
                    if (codeList == null || codeList.isEmpty()) {
                        CommonUtils.showToast(miAct, R.string.button_unstudy);
                    } else if (miAct.manageDevice.getRm2TimerTaskInfoList().size() < 15) {
                        Intent intent = new Intent(miAct, RmAddTimerTaskActivity.class);
                        intent.putExtra("INTENT_EDIT_BUTTON", btnData);
                        intent.putExtra("INTENT_SUB_RM", miAct.subRmData);
                        miAct.startActivity(intent);
                        miAct.getParent().overridePendingTransition(R.anim.roll_up, R.anim.roll);
                    } else {
                        CommonUtils.showToast(miAct, R.string.err_timer_max_size);
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                // Unlike the other branches, this one returns false. The long press is not
                // reported as consumed, so the view may still handle it as a click.
                return false;
            }
            default: { // DeviceMemberAdapter - 仅消费长按事件
                // Returns true, consuming the long press without doing anything else.
                return true;
            }
        }
    }
}
