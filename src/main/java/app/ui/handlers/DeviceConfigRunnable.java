/*
 * Runs the device network configuration and reports the result to DeviceAddingActivity's
 * uiHandler: message 1 on success, 2 otherwise. On success it records the configured device's did
 * on the activity and starts the repeating pairing task, DelayedTask id 0, on the activity's
 * timer.
 */
package app.ui.handlers;

import android.os.Handler;

import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.param.controller.BLDeviceConfigParam;
import cn.com.broadlink.sdk.result.controller.BLDeviceConfigResult;

import com.alibaba.fastjson.JSON;
import com.lorlalin.smarthome.activity.DeviceAddingActivity;

public final class DeviceConfigRunnable implements Runnable
{
    public final DeviceAddingActivity activity;
    public final BLDeviceConfigParam config;

    public DeviceConfigRunnable(DeviceAddingActivity activity, BLDeviceConfigParam config) {
        this.activity = activity;
        this.config = config;
    }

    @Override
    public final void run() {
        BLDeviceConfigResult result = BLLet.Controller.deviceConfig(config);
        DeviceAddingActivity self = activity;
        JSON.toJSONString(result);

        Handler handler = self.uiHandler;
        if (result != null && result.succeed())
        {
            handler.sendEmptyMessage(1);
            // Configuration is cancelled once it has succeeded, before pairing starts. The did is
            // stored before scheduling, so the first DelayedTask run, which starts with no delay,
            // can already look it up.
            BLLet.Controller.deviceConfigCancel();
            self.configMode = result.getDid();
            // Poll every 3 s until the configured device can be paired
            self.timer.schedule(new DelayedTask(0, this), 0L, 3000L);
        }
        else
        {
            handler.sendEmptyMessage(2);
        }
    }
}
