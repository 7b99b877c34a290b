/*
 * Handles the menu on a gesture button in two stages, both served by this class. Mode 0 receives
 * the edit or re-learn choice: edit opens the timer editor for a learned button, and re-learn
 * shows a confirm dialog whose listener is a new instance in mode 1. In that second stage,
 * position 0 starts learning on the activity's rm unit, and GestureSaveCallback stores the result
 * under the same gesture index.
 */
package app.ui.handlers;

import android.content.Intent;

import app.model.PositionClickListener;
import app.model.SimpleIndexListener;
import app.dialog.DialogUtils;

import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.activity.RmAddTimerTaskActivity;
import com.lorlalin.smarthome.activity.RmGestureActivity;
import com.lorlalin.smarthome.common.CommonUtils;
import com.lorlalin.smarthome.db.dao.ButtonDataDao;
import com.lorlalin.smarthome.db.dao.CodeDataDao;
import com.lorlalin.smarthome.db.data.ButtonData;
import com.lorlalin.smarthome.db.data.CodeData;

import java.sql.SQLException;
import java.util.List;

/**
 * 手势按钮的菜单回调。
 *
 * <ul>
 *   <li>{@code mode == 0} —— 处理“编辑 / 重新学习”菜单选择。</li>
 *   <li>其他 {@code mode} —— 用户确认重新学习后进入学习。</li>
 * </ul>
 */
public final class RmGestureClickListener implements SimpleIndexListener, PositionClickListener {

    public final int mode;
    public final RmGestureActivity activity;
    /**
     * Gesture slot on the sub-remote, carried unchanged into the confirm stage and the save
     * callback.
     */
    public final int index;

    public RmGestureClickListener(RmGestureActivity activity, int index, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(int position) {
        final int gestureIndex = this.index;
        final RmGestureActivity activity = this.activity;
        switch (mode) {
            case 0:
                if (position == 0) { // 编辑
                    try {
                        // The DAOs are created lazily and kept on the activity, so later clicks
                        // reuse them.
                        if (activity.codeDataDao == null) {
                            activity.codeDataDao = new CodeDataDao(activity.getDatabaseHelper());
                        }
                        if (activity.buttonDataDao == null) {
                            activity.buttonDataDao = new ButtonDataDao(activity.getDatabaseHelper());
                        }
                        ButtonData curItem = activity.buttonDataDao.checkButtonExist(activity.subRmData.getId(),
                                gestureIndex);
                        // A button counts as learned only if its ButtonData exists and has at
                        // least one CodeData row; both failures show the same toast.
                        if (null == curItem) {
                            CommonUtils.showToast(activity, R.string.button_unstudy);
                        } else {
                            List<CodeData> listData = activity.codeDataDao.queryCodeByButtonId(curItem.getId());
                            if (null == listData || listData.isEmpty()) {
                                CommonUtils.showToast(activity, R.string.button_unstudy);
                            } else {
                                // The timer editor opens only while the device holds fewer than 15
                                // timer tasks; e.g. 14 opens it, 15 shows the limit toast.
                                if (activity.manageDevice.getRm2TimerTaskInfoList().size() < 15) {
                                    Intent intent = new Intent(activity,
                                            RmAddTimerTaskActivity.class);
                                    intent.putExtra("INTENT_EDIT_BUTTON", curItem);
                                    intent.putExtra("INTENT_SUB_RM", activity.subRmData);
                                    activity.startActivity(intent);
                                    // The transition is applied through getParent(), so this
                                    // screen runs embedded in a parent activity.
                                    activity.getParent().overridePendingTransition(R.anim.roll_up, R.anim.roll);
                                } else {
                                    CommonUtils.showToast(activity, R.string.err_timer_max_size);
                                }
                            }
                        }
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                } else if (position == 1) { // 重新学习
                    RmGestureClickListener listener = new RmGestureClickListener(activity, gestureIndex, 1);
                    DialogUtils.showConfirmDialog(activity,
                            activity.getString(R.string.hint_again_study_gesture), null, null, listener);
                }
                break;
            default: { // confirm re-study
                // Only position 0 of the confirm dialog starts learning; any other position closes
                // the stage without action.
                if (position == 0) {
                    activity.rmUnit.intoRmStudy(new GestureSaveCallback(activity, gestureIndex));
                }
                break;
            }
        }
    }
}
