/*
 * Sets up the push-notification settings screen. Seven buttons each get a PushSwitchClickListener
 * that carries this activity and an index from 0 to 6, in the order the buttons are wired. Seven
 * public boolean flags sit beside the buttons, and none of them is read or written in this class.
 */
package com.lorlalin.smarthome.activity;

import android.os.Bundle;
import android.widget.Button;

import com.lorlalin.smarthome.R;

import app.ui.handlers.PushSwitchClickListener;

public class MorePushSetActivity extends TitleActivity {

    /**
     * Every flag starts true and nothing here loads saved values, so each new instance of the
     * screen begins with all switches on.
     */
    public boolean pushAirMonitorDateEnabled = true;
    public boolean pushPlatformInfoEnabled = true;
    public boolean pushNoticeSetEnabled = true;

    public boolean pushSoundEnabled = true;
    public boolean pushVibrateEnabled = true;

    public Button pushAirMonitorDateButton;
    public Button pushPlatformInfoButton;
    public Button pushNoticeSetButton;
    public Button pushSoundButton;
    public Button pushVibrateButton;

    public Button pushOpenButton;
    public boolean pushOpenEnabled = true;
    public Button pushDeviceRunButton;
    public boolean pushDeviceRunEnabled = true;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_push_set);
        pushOpenButton = findViewById(R.id.btn_push_open);
        pushDeviceRunButton = findViewById(R.id.btn_push_device_run);
        pushAirMonitorDateButton = findViewById(R.id.btn_push_air_monitor_date);
        pushPlatformInfoButton = findViewById(R.id.btn_push_platform_information);
        pushNoticeSetButton = findViewById(R.id.btn_push_notice_set);
        // 声音
        pushSoundButton = findViewById(R.id.btn_push_sound);
        pushVibrateButton = findViewById(R.id.btn_push_vibrate);
        // The title is set before initTitleBar runs, the same order as on the more-functions
        // screen.
        setTitle(R.string.push_set);
        initTitleBar();

        /**
         * 推送开关被点击
         */
        pushOpenButton.setOnClickListener(new PushSwitchClickListener(this,0));

        // Indexes follow the wiring order: open 0, device run 1, air monitor 2, platform info 3,
        // notice 4, sound 5, vibrate 6.
        pushDeviceRunButton.setOnClickListener(new PushSwitchClickListener(this,1));

        pushAirMonitorDateButton.setOnClickListener(new PushSwitchClickListener(this,2));

        pushPlatformInfoButton.setOnClickListener(new PushSwitchClickListener(this,3));

        pushNoticeSetButton.setOnClickListener(new PushSwitchClickListener(this,4));

        pushSoundButton.setOnClickListener(new PushSwitchClickListener(this,5));

        pushVibrateButton.setOnClickListener(new PushSwitchClickListener(this,6));

    }
}
