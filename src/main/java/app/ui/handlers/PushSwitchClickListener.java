/*
 * Toggles one push-notification setting of MorePushSetActivity per click, chosen by the index
 * given at construction. Each branch flips the activity's boolean for that setting and swaps the
 * matching button's background, so the flag and the drawable change together. Index 0 is the
 * general push switch, 1 device running, 2 air monitor data, 3 platform info, 4 notice settings, 5
 * sound, and any other value vibration.
 */
package app.ui.handlers;

import android.view.View;

import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.activity.MorePushSetActivity;

public final class PushSwitchClickListener implements View.OnClickListener  {
    public final int index;
    public final MorePushSetActivity activity;

    public PushSwitchClickListener(MorePushSetActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int index = this.index;
        MorePushSetActivity activity = this.activity;
        // The listener only updates the activity's fields and button backgrounds; it stores
        // nothing itself.
        switch (index) {
            case 0:
                // All seven branches use the same pairing: turning a flag off sets btn_open, and
                // turning it on sets btn_close. A change to one branch's drawables should be made
                // in the other branches too.
                if (activity.pushOpenEnabled) {
                    // Example: with pushOpenEnabled true, a click shows btn_open and leaves the
                    // flag false. A second click shows btn_close and sets the flag true again.
                    activity.pushOpenButton.setBackgroundResource(R.drawable.btn_open);
                    activity.pushOpenEnabled = false;
                    return;
                } else {
                    activity.pushOpenButton.setBackgroundResource(R.drawable.btn_close);
                    activity.pushOpenEnabled = true;
                    return;
                }
            case 1:
                if (activity.pushDeviceRunEnabled) {
                    activity.pushDeviceRunButton.setBackgroundResource(R.drawable.btn_open);
                    activity.pushDeviceRunEnabled = false;
                    return;
                } else {
                    activity.pushDeviceRunButton.setBackgroundResource(R.drawable.btn_close);
                    activity.pushDeviceRunEnabled = true;
                    return;
                }
            case 2:
                if (activity.pushAirMonitorDateEnabled) {
                    activity.pushAirMonitorDateButton.setBackgroundResource(R.drawable.btn_open);
                    activity.pushAirMonitorDateEnabled = false;
                    return;
                } else {
                    activity.pushAirMonitorDateButton.setBackgroundResource(R.drawable.btn_close);
                    activity.pushAirMonitorDateEnabled = true;
                    return;
                }
            case 3:
                if (activity.pushPlatformInfoEnabled) {
                    activity.pushPlatformInfoButton.setBackgroundResource(R.drawable.btn_open);
                    activity.pushPlatformInfoEnabled = false;
                    return;
                } else {
                    activity.pushPlatformInfoButton.setBackgroundResource(R.drawable.btn_close);
                    activity.pushPlatformInfoEnabled = true;
                    return;
                }
            case 4:
                if (activity.pushNoticeSetEnabled) {
                    activity.pushNoticeSetButton.setBackgroundResource(R.drawable.btn_open);
                    activity.pushNoticeSetEnabled = false;
                    return;
                } else {
                    activity.pushNoticeSetButton.setBackgroundResource(R.drawable.btn_close);
                    activity.pushNoticeSetEnabled = true;
                    return;
                }
            case 5:
                if (activity.pushSoundEnabled) {
                    activity.pushSoundButton.setBackgroundResource(R.drawable.btn_open);
                    activity.pushSoundEnabled = false;
                    return;
                } else {
                    activity.pushSoundButton.setBackgroundResource(R.drawable.btn_close);
                    activity.pushSoundEnabled = true;
                    return;
                }
            // Reached by index 6 and by any value outside 0 to 5, such as -1, so an unknown index
            // toggles vibration rather than doing nothing.
            default:
                if (activity.pushVibrateEnabled) {
                    activity.pushVibrateButton.setBackgroundResource(R.drawable.btn_open);
                    activity.pushVibrateEnabled = false;
                    return;
                } else {
                    activity.pushVibrateButton.setBackgroundResource(R.drawable.btn_close);
                    activity.pushVibrateEnabled = true;
                    return;
                }
        }
    }
}
