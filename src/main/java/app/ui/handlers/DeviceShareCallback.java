/*
 * Only carries a DeviceShareActivity reference; DeviceShareRequest reaches the presenter and
 * device info through it.
 */
package app.ui.handlers;

import com.lorlalin.smarthome.activity.DeviceShareActivity;

import app.aircon.timer.AirConditionState;

public final class DeviceShareCallback implements AirConditionState {
    public final DeviceShareActivity activity;

    public DeviceShareCallback(DeviceShareActivity activity) {
        this.activity = activity;
    }
}
