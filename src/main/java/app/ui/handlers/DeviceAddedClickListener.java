/*
 * Handles two buttons on the device-added screen by mode. Mode 0 asks the user to confirm
 * quitting, and any other mode checks the device and its name, then starts pairing.
 */
package app.ui.handlers;

import android.text.TextUtils;
import android.view.View;

import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.activity.DeviceAddedActivity;
import com.lorlalin.smarthome.common.AppUtils;
import app.dialog.DialogUtils;

public final class DeviceAddedClickListener implements View.OnClickListener {

    public final int mode;
    public final DeviceAddedActivity activity;

    public DeviceAddedClickListener(DeviceAddedActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        DeviceAddedActivity deviceAddedActivity = this.activity;
        switch (mode) {
            case 0:
                // The confirm dialog's action goes to MultiActionListener, built with mode 0 and
                // this listener.
                DialogUtils.showConfirmDialog(deviceAddedActivity.activity, deviceAddedActivity.getString(R.string.device_config_confirm_quit), deviceAddedActivity.getString(R.string.determine), deviceAddedActivity.getString(R.string.cancel), new MultiActionListener(0, this));
                return;
            default:
                // Pairing goes ahead when the type is not a known code or the device is not a
                // duplicate in the chosen room. A known, duplicated device stops here, and this
                // method does nothing more.
                if (!AppUtils.isKnownCode(deviceAddedActivity.addedDevice.getType()) || !DeviceAddedActivity.isDeviceDuplicated(deviceAddedActivity, deviceAddedActivity.roomId, deviceAddedActivity.addedDevice)) {
                    if (TextUtils.isEmpty(deviceAddedActivity.deviceNameEdit.getText().toString())) {
                        AppUtils.showToast(deviceAddedActivity.activity, R.string.device_name_cannot_empty);
                        return;
                    }
                    // BackgroundTask in mode 0 pairs the device and, on success, adds it to the
                    // default family.
                    new BackgroundTask(deviceAddedActivity, 0).execute(new String[0]);
                    return;
                }
                return;
        }
    }
}
