/*
 * Handles long presses on list items for several screens, with the flag choosing the screen and
 * the class the stored callback is cast to. Flag 0 opens the shortcut action list on
 * RemoteShortActivity. Flag 1 opens a menu on RmCustomAcActivity for devices of type 10031. Flag 2
 * asks for confirmation before deleting a timer task on RmTimerListActivity. Any other flag
 * forwards the press to PullToRefreshListView's own listener. The flag and the object passed in
 * must match, because each case casts to its own class.
 */
package app.ui.handlers;

import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import cn.com.broadlink.blnetworkdataparse.BLRM2TimerTaskInfo;

import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.activity.RemoteShortActivity;
import com.lorlalin.smarthome.activity.RmCustomAcActivity;
import com.lorlalin.smarthome.activity.RmTimerListActivity;
import com.lorlalin.smarthome.db.data.ShortcutData;
import com.lorlalin.smarthome.view.PullToRefreshListView;

import app.dialog.DialogHelper;
import app.dialog.DialogUtils;
import app.callbacks.StudyButtonSlot;
import app.model.RefreshState;

/**
 * List item longClick listener.
 */
public final class ListItemLongClickListener implements AdapterView.OnItemLongClickListener {
    public final int flag;
    public final KeyEvent.Callback activity;

    public ListItemLongClickListener(KeyEvent.Callback act, int flag) {
        this.flag = flag;
        this.activity = act;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        KeyEvent.Callback act = activity;
        switch (flag) {
            case 0:
                ShortcutData shortcutData = (ShortcutData) parent.getAdapter().getItem(position);
                RemoteShortActivity remoteShortActivity = (RemoteShortActivity) act;
                DialogUtils.showListDialog(remoteShortActivity,
                		remoteShortActivity.getString(R.string.long_click_shortcut_hint),
	                        remoteShortActivity.getResources().getStringArray(
	                        		R.array.shortcut_long_array),
	                        null, new ShortcutClickListener(
	                        		remoteShortActivity, shortcutData, 0));
                // Returning true marks the long press as consumed, so no item click follows it.
                return true;

            case 1:
                RmCustomAcActivity acActivity = (RmCustomAcActivity) act;
                // Only devices of type 10031 get the menu, but the press counts as handled either
                // way.
                if (acActivity.device.getDeviceType() == 10031) {
                    DialogHelper.createListDialog(acActivity,
                            acActivity.normalMenuItems,
                            new  androidx.appcompat.app.g_2(this, position, 3)).show();
                }
                return true;

            case 2:
                RmTimerListActivity listActivity = (RmTimerListActivity) act;
                final BLRM2TimerTaskInfo taskInfo = (BLRM2TimerTaskInfo) listActivity.timerTasks.get(position);
                // The confirm button's listener receives the selected timer task together with the
                // activity.
                StudyButtonSlot okListener = new StudyButtonSlot(26, listActivity, taskInfo);
                DialogUtils.showConfirmDialog(listActivity, listActivity.getString(R.string.delete_task_hint), null, null, okListener);
                return true;


            default:
                PullToRefreshListView hi = (PullToRefreshListView) act;
                hi.touchTracking = false;

                // Forwards only while the list is in the PULL_TO_REFRESH state. The position is
                // shifted by the header count, so position 3 with one header becomes 2. Otherwise
                // it returns false and leaves the press unconsumed.
                if (hi.onItemLongClickListener != null && hi.state == RefreshState.PULL_TO_REFRESH) {
                    return hi.onItemLongClickListener.onItemLongClick(parent, view, position - hi.getHeaderViewsCount(), id);
                }
                return false;
        }
    }
}
