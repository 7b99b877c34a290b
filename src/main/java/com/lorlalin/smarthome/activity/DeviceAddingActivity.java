/*
 * Runs the device SDK's Wi-Fi configuration on the shared executor, using the network from the
 * intent, and shows progress on a bar whose maximum equals the timeout. The configuration runnable
 * reports to uiHandler, which either updates the state text or ends the screen through fail.
 * finishWithDevice moves on to DeviceAddedActivity. onDestroy removes pending posts, stops the
 * timer and cancels the configuration, so leaving the screen ends all of this work.
 */
package com.lorlalin.smarthome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.j_2;

import app.dialog.DialogUtils;
import app.ui.handlers.DeviceConfigRunnable;
import app.ui.handlers.MultiActionListener;

import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.sdk.param.controller.BLDeviceConfigParam;

import com.lorlalin.smarthome.BaseApplication;
import com.lorlalin.smarthome.R;

import java.util.Timer;

/**
 * Configures a new device onto the Wi-Fi network, waits for it to appear and pairs it, with a
 * progress bar ticking once a second; when the time runs out the screen closes with result 123.
 * A paired device goes on to the device-added screen.
 */
public class DeviceAddingActivity extends TitleActivity {

    public static final int NO_RESULT = 0;

    /** Seconds the configuration may take. */
    public int progressMax = 60;
    public int progress;
    public ProgressBar progressView;
    public TextView stateText;
    /**
     * Carries the delayed tick posted in onCreate; onDestroy clears every post left on it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** 1: the device joined the network, 2: configuration failed. */
    public Handler uiHandler;
    public final Timer timer = new Timer();
    /** The did of the configured device. */
    public String configMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_adding);
        setTitle(R.string.add_device);
        initTitleBar();
        progressView = findViewById(R.id.device_adding_pb);
        stateText = findViewById(R.id.device_adding_state_tv);
        progressView.setMax(progressMax);
        // Any message other than 1 counts as failure, so 2 and unknown codes both close the
        // screen.
        uiHandler = new Handler(Looper.getMainLooper(), msg -> {
            if (msg.what == 1) {
                stateText.setText(R.string.config_success);
            } else {
                fail();
            }
            return true;
        });
        BLDeviceConfigParam param = new BLDeviceConfigParam();
        param.setSsid(getIntent().getStringExtra("ssid"));
        param.setPassword(getIntent().getStringExtra("password"));
        // The SDK timeout is the same number as the bar's maximum, 60 seconds by default, so the
        // bar fills exactly when configuration times out.
        param.setTimeout(progressMax);
        BaseApplication.executor.execute(new DeviceConfigRunnable(this, param));
        handler.postDelayed(new j_2(17, this), 1000L);
    }

    public final void fail() {
        // Timer.cancel stops every task still scheduled. It is called again in onDestroy, where
        // the second call does nothing.
        timer.cancel();
        setResult(123, new Intent().putExtra("ADD_DEVICE_RESULT", "fail"));
        finish();
    }

    /** Called from the pairing timer once the device is paired. */
    public final void finishWithDevice(BLDNADevice device) {
        timer.cancel();
        // The timer calls this on its own thread, so the screen switch is posted to the UI thread.
        runOnUiThread(() -> {
            Intent intent = new Intent(this, DeviceAddedActivity.class);
            intent.putExtra("added_device", device);
            startActivity(intent);
            finish();
        });
    }

    @Override
    public void goBack() {
        // Back asks the user first, because leaving cancels the configuration through onDestroy.
        DialogUtils.showConfirmDialog(this, getString(R.string.device_config_confirm_quit), getString(R.string.determine),
                getString(R.string.cancel), new MultiActionListener(2, this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        timer.cancel();
        BLLet.Controller.deviceConfigCancel();
    }
}
