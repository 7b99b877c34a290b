/*
 * Handles the buttons on the remote menu page; the constructor's mode selects the action. Most
 * actions that leave the page also hide the drop-down menu. Mode 2 forwards the menu action to
 * whichever child activity is currently hosted by the page's LocalActivityManager.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.activity.EditRmTempActivity;
import com.lorlalin.smarthome.activity.RmMenuActivity;
import com.lorlalin.smarthome.activity.RmMenuBaseActivity;
import com.lorlalin.smarthome.activity.RmTimerListActivity;

// 遥控器菜单页面 - 点击监听器（编辑遥控器/返回/菜单操作/展开菜单/定时列表）
public final class RmMenuClickListener implements View.OnClickListener {

    public final int mode;
    public final RmMenuActivity activity;

    public RmMenuClickListener(RmMenuActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0: { // 编辑遥控器
                Intent intent = new Intent();
                intent.setClass(activity, EditRmTempActivity.class);
                intent.putExtra("INTENT_SUB_RM_DEVICE", activity.subRmDevice);
                // Request code 1 lets the menu page pick out the edit result when the edit page
                // returns.
                activity.startActivityForResult(intent, 1);
                activity.overridePendingTransition(R.anim.roll_up, R.anim.roll);
                activity.menuLayout.setVisibility(View.GONE);
                break;
            }
            case 1: { // 关闭页面
                activity.finish();
                break;
            }
            case 2: { // 隐藏菜单并通知当前子页面
                activity.menuLayout.setVisibility(View.GONE);
                // The hosted child must extend RmMenuBaseActivity for this cast to succeed. When
                // no child is current, the menu is only hidden.
                RmMenuBaseActivity currentActivity = (RmMenuBaseActivity)
                        activity.getLocalActivityManager().getCurrentActivity();
                if (currentActivity != null) {
                    currentActivity.onMenuAction();
                }
                break;
            }
            case 3: { // 展开/收起菜单
                // Only GONE opens the menu. VISIBLE, and also INVISIBLE, collapse it.
                if (activity.menuLayout.getVisibility() == View.GONE) {
                    activity.menuLayout.setVisibility(View.VISIBLE);
                } else {
                    activity.menuLayout.setVisibility(View.GONE);
                }
                break;
            }
            default: { // 跳转到定时列表
                Intent intent = new Intent();
                intent.setClass(activity, RmTimerListActivity.class);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.roll_up, R.anim.roll);
                activity.menuLayout.setVisibility(View.GONE);
                break;
            }
        }
    }
}
