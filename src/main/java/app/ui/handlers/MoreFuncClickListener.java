/*
 * Opens a screen from the more-functions menu, chosen by the row index given at construction. Each
 * row has its own listener instance, and the activity's openActivity does the navigation.
 */
package app.ui.handlers;

import android.view.View;

import com.lorlalin.smarthome.activity.AboutActivity;
import com.lorlalin.smarthome.activity.AccountManageActivity;
import com.lorlalin.smarthome.activity.DeviceListActivity;
import com.lorlalin.smarthome.activity.MoreFuncAcitivity;
import com.lorlalin.smarthome.activity.MorePushSetActivity;
import com.lorlalin.smarthome.activity.RoomManageActivity;
import com.lorlalin.smarthome.activity.ThemeManageActivity;

public final class MoreFuncClickListener implements View.OnClickListener {
    public final int index;
    public final MoreFuncAcitivity activity;

    public MoreFuncClickListener(MoreFuncAcitivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    /**
     * The index is the menu row: 0 opens account, 1 devices, 2 rooms, 3 themes, 5 push settings.
     * Any other value opens About, so new rows must be added before the default.
     */
    @Override
    public final void onClick(View view) {
        int index = this.index;
        MoreFuncAcitivity activity = this.activity;
        // Index 4 has no case, so it falls to the default and opens About, as index 6 or -1 would.
        // A row given index 4 therefore leads to About.
        switch (index) {
            case 0:
                activity.openActivity(activity, AccountManageActivity.class);
                return;
            case 1:
                activity.openActivity(activity, DeviceListActivity.class);
                return;
            case 2:
                activity.openActivity(activity, RoomManageActivity.class);
                return;
            case 3:
                activity.openActivity(activity, ThemeManageActivity.class);
                return;
            case 5:
                activity.openActivity(activity, MorePushSetActivity.class);
                return;
            default:
                activity.openActivity(activity, AboutActivity.class);
                return;
        }
    }
}
