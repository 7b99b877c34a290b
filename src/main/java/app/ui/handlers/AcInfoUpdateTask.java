/*
 * Copies one decoded air-conditioner status onto the room screen. The poll task posts it through
 * runOnUiThread, so every view write here happens on the UI thread. It refreshes the readings,
 * re-derives the smart-mode label and flag while the activity is pending, then redraws the list
 * row at position.
 */
package app.ui.handlers;

import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.activity.RoomActivity;
import com.lorlalin.smarthome.data.UIAcInfo;

/**
 * 将 AC 控制数据刷新到 UI 上的 {@link Runnable}。
 */
public final class AcInfoUpdateTask implements Runnable {

    public final AirConditionPollTask owner;
    public final UIAcInfo info;
    public final int position;

    public AcInfoUpdateTask(AirConditionPollTask owner, UIAcInfo info, int position) {
        this.owner = owner;
        this.info = info;
        this.position = position;
    }

    @Override
    public void run() {
        if (info == null) {
            return;
        }
        RoomActivity activity = owner.activity;
        activity.tempView.setText(String.valueOf(info.indoortemp));
        // A humidity of zero leaves the previous text in place instead of showing 0.
        if (info.humidity != 0) {
            activity.humidifyView.setText(String.valueOf(info.humidity));
        }
        if (activity.pending) {
            // Smart mode counts as on only for this exact combination; any other power state,
            // mode, setpoint or fan speed turns the label and autoOn off.
            if (info.power
                    && info.mode == UIAcInfo.Mode.auto
                    && info.temp == 24
                    && info.fan == UIAcInfo.Fan.auto) {
                RoomActivity.setAutoOn(activity);
                activity.roomStateView.setText(R.string.smart_open);
                activity.autoOn = true;
            } else {
                RoomActivity.setAutoOff(activity);
                activity.roomStateView.setText(R.string.smart_not_open);
                activity.autoOn = false;
            }
        }
        activity.updateUiAcItem(position, info);
    }
}
