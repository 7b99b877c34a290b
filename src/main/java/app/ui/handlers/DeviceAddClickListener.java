/*
 * Click handler shared by several controls on the device-adding screen, where the action code
 * fixed at construction chooses the behaviour. Code 0 flips the activity's Wi-Fi mode flag and
 * relabels the action button, and code 1 opens the system Wi-Fi settings. Any other code starts
 * adding a device, first checking the Bluetooth runtime permissions on Android 12 and later.
 */
package app.ui.handlers;

import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.activity.DeviceAddActivity;

import app.dialog.DialogHelper;

public final class DeviceAddClickListener implements View.OnClickListener {
    public final int action;
    public final DeviceAddActivity activity;

    public DeviceAddClickListener(DeviceAddActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        DeviceAddActivity activity;
        Intent intent;
        switch (action) {
            case 0:
                activity = this.activity;
                // The flag is flipped before the label is chosen, so switching into Wi-Fi mode
                // shows the smart-mode text and switching out shows the BLE text.
                activity.useWifiMode = !activity.useWifiMode;
                DeviceAddActivity target = this.activity;
                target.setActionButton(target.useWifiMode ? target.getString(R.string
                        .device_add_mode_smart) : target.getString(R.string.device_add_mode_ble),
                        target.clickListener);
                return;
            case 1:
                intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                this.activity.startActivity(intent);
                return;
            default:
                // API 31 is Android 12, where BLUETOOTH_SCAN, BLUETOOTH_ADVERTISE and
                // BLUETOOTH_CONNECT are runtime permissions; older versions start adding without
                // asking.
                if (Build.VERSION.SDK_INT >= 31) {
                    if (DialogHelper.hasPermissions(this.activity, new String[]{"android.permission.BLUETOOTH_SCAN",
                            "android.permission.BLUETOOTH_ADVERTISE", "android.permission.BLUETOOTH_CONNECT"})) {
                        DeviceAddActivity.startAdding(this.activity);
                    } else {
                        // The explanation text fills the permission_request format with the name
                        // of the location permission.
                        DialogHelper.requestPermissions(this.activity, String.format(this.activity.getString(R.string
                                .permission_request), this.activity.getString(R.string.permission_location))
                                , new String[]{"android.permission.BLUETOOTH_SCAN", "android.permission" +
                                ".BLUETOOTH_ADVERTISE", "android.permission.BLUETOOTH_CONNECT"});
                    }
                } else {
                    DeviceAddActivity.startAdding(this.activity);
                }
        }
    }
}
