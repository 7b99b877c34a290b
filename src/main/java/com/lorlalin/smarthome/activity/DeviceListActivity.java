/*
 * Lists devices through a MixedItemAdapter over the items list, reloads them with a BackgroundTask
 * on every resume, and starts a QR code scan from the title bar's add button. Scanning needs the
 * camera permission. checkPermissionAndToScan opens CommonQrCodeScanActivity when the permission
 * is held and asks DialogHelper to request it when it isn't. Permission results are sent back to
 * DialogHelper, and the scan check is marked with @OnPermissionGranted(1101).
 */
package com.lorlalin.smarthome.activity;

import app.dialog.DialogHelper;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.common.CommonUtils;

import app.ui.handlers.BackgroundTask;
import app.ui.handlers.MultiActionListener;

import app.aircon.timer.MixedItemAdapter;

import java.util.ArrayList;

import annotation.OnPermissionGranted;

public class DeviceListActivity extends TitleActivity {
    public static final int DEFAULT_POSITION = 0;

    public DeviceListActivity activity;

    public ListView devicesListView;
    public MixedItemAdapter adapter;

    /**
     * The adapter is given this same instance in onCreate, so it draws whatever this list holds.
     */
    public final ArrayList items = new ArrayList();

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_device_list);
        activity = this;
        setTitle(R.string.device_list);
        initTitleBar();

        Drawable drawable = this.getResources().getDrawable(R.drawable.white_add_btn);
        // The add icon's bounds are 17 dp on each side, converted to pixels for the current
        // screen.
        drawable.setBounds(0, 0, CommonUtils.dpToPx(activity, 17.0F), CommonUtils.dpToPx(activity, 17.0F));
        addButton.setImageDrawable(drawable);

        devicesListView = (ListView) this.findViewById(R.id.devices_lv);
        adapter = new MixedItemAdapter(2);
        adapter.context = activity;
        adapter.items = items;
        devicesListView.setAdapter(adapter);

        addButton.setVisibility(View.VISIBLE);
        addButton.setOnClickListener(new androidx.appcompat.app.a_2(12, this));
        adapter.extra =  new MultiActionListener(5, this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Running on every resume refreshes the list after returning from the scan or a detail
        // screen.
        new BackgroundTask(this, 1).execute();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The grant results are passed to DialogHelper with this activity as the target.
        DialogHelper.handlePermissionResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Static entry point so that code outside the class can reach the private permission check.
     */
    public static void launchScan(final DeviceListActivity activity2) {
        activity2.checkPermissionAndToScan();
    }

    @OnPermissionGranted(1101)
    private void checkPermissionAndToScan() {
        final String[] permissions = new String[] {
            "android.permission.CAMERA",
        };
        final boolean hasPermissions = DialogHelper.hasPermissions(this, permissions);
        if (hasPermissions) {
            final Intent intent = new Intent();
            intent.setClass(activity, CommonQrCodeScanActivity.class);
            startActivity(intent);
        } else {
            final String message = String.format(getString(R.string.permission_request), getString(R.string.permission_storage));
            DialogHelper.requestPermissions(this, message, permissions);
        }
    }
}
