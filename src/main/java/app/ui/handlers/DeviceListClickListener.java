/*
 * Handles two popup-menu items on the device list: mode 0 opens DeviceAddActivity, and any other
 * mode calls DeviceListActivity.launchScan. Both paths dismiss the popup after acting.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.lorlalin.smarthome.activity.DeviceAddActivity;
import com.lorlalin.smarthome.activity.DeviceListActivity;

public final class DeviceListClickListener implements View.OnClickListener {
    public final int mode;
    public final DeviceListActivity activity;
    public final PopupWindow popup;

    public DeviceListClickListener(DeviceListActivity deviceListActivity, PopupWindow popupWindow, int i) {
        this.mode = i;
        this.activity = deviceListActivity;
        this.popup = popupWindow;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                Intent intent = new Intent();
                DeviceListActivity deviceListActivity = this.activity;
                // The intent's context comes from the activity's own activity field, while
                // startActivity is called on the activity itself.
                intent.setClass(deviceListActivity.activity, DeviceAddActivity.class);
                deviceListActivity.startActivity(intent);
                this.popup.dismiss();
                return;
            default:
                DeviceListActivity.launchScan(this.activity);
                this.popup.dismiss();
                return;
        }
    }
}
