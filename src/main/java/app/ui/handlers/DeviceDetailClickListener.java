/*
 * Routes taps on a device detail screen by a fixed mode. Modes 0, 1 and 2 open the rename,
 * room-choice and share screens, passing the device's identifiers as extras, and do so only when
 * the device is not shared. Any other mode asks the user to confirm deletion.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.activity.ChooseRoomActivity;
import com.lorlalin.smarthome.activity.DeviceDetailActivity;
import com.lorlalin.smarthome.activity.DeviceShareActivity;
import com.lorlalin.smarthome.activity.ModifyNameActivity;

import app.dialog.DialogUtils;

public final class DeviceDetailClickListener implements View.OnClickListener {
    /**
     * Chosen when the listener is built and never changed, so one instance always performs the
     * same action.
     */
    public final int mode;
    public final DeviceDetailActivity activity;

    public DeviceDetailClickListener(DeviceDetailActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Each case reads the activity's fields at click time, so an edited name or room made
        // before the tap is the one passed on.
        switch (this.mode) {
            case 0: {
                DeviceDetailActivity activity = this.activity;
                // Shared devices return without any feedback; the tap is simply ignored.
                if (!activity.isShared) {
                    Intent it = new Intent();
                    it.setClass(activity.activity, ModifyNameActivity.class);
                    // The extras carry the current module id and name so the rename screen can
                    // show and update the right device.
                    it.putExtra("module_id", activity.moduleId);
                    it.putExtra("device_name", activity.deviceName);
                    activity.startActivity(it);
                    return;
                }
                return;
            }
            case 1: {
                DeviceDetailActivity activity = this.activity;
                if (!activity.isShared) {
                    Intent it = new Intent();
                    it.setClass(activity.activity, ChooseRoomActivity.class);
                    it.putExtra("module_id", activity.moduleId);
                    it.putExtra("device_room", activity.roomName);
                    activity.startActivity(it);
                    return;
                }
                return;
            }
            case 2: {
                DeviceDetailActivity activity = this.activity;
                if (!activity.isShared) {
                    Intent intent = new Intent();
                    intent.setClass(activity.activity, DeviceShareActivity.class);
                    // The share screen gets the device id under the upper-case key "DEVICE_ID",
                    // not the module id used by the two cases above.
                    intent.putExtra("DEVICE_ID", activity.deviceId);
                    activity.startActivity(intent);
                    return;
                }
                return;
            }
            // Covers every mode outside 0 to 2, including negative values, and has no isShared
            // check, so the delete prompt is shown for shared devices too.
            default: {
                DeviceDetailActivity activity = this.activity;
                // The confirm action goes to a MultiActionListener built with 3 and this click
                // listener, which gives it access to the activity.
                DialogUtils.showConfirmDialog(activity.activity, activity
                        .getString(R.string.confirm_delete_device), activity
                        .getString(R.string.determine), activity
                        .getString(R.string.cancel), new MultiActionListener(3, this));
                return;
            }
        }
    }
}
