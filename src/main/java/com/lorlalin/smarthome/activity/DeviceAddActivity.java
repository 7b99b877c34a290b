/*
 * Collects the network name and password for a new device and passes them, with the chosen mode,
 * to DeviceAddingActivity. Three DeviceAddClickListener instances, told apart by number, serve the
 * title's mode button, the Wi-Fi button and the start button. useWifiMode carries the mode between
 * them. A failure reported back by the adding screen shows as a toast.
 */
package com.lorlalin.smarthome.activity;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import app.ui.handlers.DeviceAddClickListener;

import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.common.AppUtils;

/**
 * First step of adding a device: the Wi-Fi network it is to join and its password. The title's
 * right button switches between smart (Wi-Fi) and Bluetooth configuration.
 */
public class DeviceAddActivity extends TitleActivity {

    /**
     * True for smart (Wi-Fi) configuration; sent to the adding screen as extra wifi_mode.
     */
    public boolean useWifiMode = true;
    public View.OnClickListener clickListener;
    public EditText ssidEdit;
    public EditText passwordEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_add);
        setTitle(R.string.add_device);
        initTitleBar();
        ssidEdit = findViewById(R.id.device_add_ssid_et);
        passwordEdit = findViewById(R.id.device_add_pwd_et);
        clickListener = new DeviceAddClickListener(this, 0);
        setActionButton(getString(R.string.device_add_mode_smart), clickListener);
        findViewById(R.id.device_add_wifi_btn).setOnClickListener(new DeviceAddClickListener(this, 1));
        findViewById(R.id.device_add_start_btn).setOnClickListener(new DeviceAddClickListener(this, 2));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The network the phone is on, when the user has not typed one.
        WifiInfo info = ((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
        // Runs on every resume, so an empty field picks up a network joined while the screen was
        // away; a field the user has filled is left alone.
        if (TextUtils.isEmpty(ssidEdit.getText()) && info != null && info.getSSID() != null
                && !WifiManager.UNKNOWN_SSID.equals(info.getSSID())) {
            // The system reports the name in double quotes; for example "Home" becomes Home.
            ssidEdit.setText(info.getSSID().replace("\"", ""));
        }
    }

    public final void setActionButton(String text, View.OnClickListener listener) {
        showRightText(text, listener);
    }

    /** Opens the adding screen for the network typed; its failure comes back as result 123. */
    public static void startAdding(DeviceAddActivity activity) {
        Intent intent = new Intent(activity, DeviceAddingActivity.class);
        intent.putExtra("ssid", activity.ssidEdit.getText().toString());
        intent.putExtra("password", activity.passwordEdit.getText().toString());
        intent.putExtra("wifi_mode", activity.useWifiMode);
        // Request code 1 ties the answer to onActivityResult below.
        activity.startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1 with result 123 shows the failure; a back press or any other result shows
        // nothing.
        if (requestCode == 1 && resultCode == 123) {
            AppUtils.showToast(this, R.string.device_add_fail);
        }
    }
}
