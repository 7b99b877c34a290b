/*
 * Turns the system's battery-changed broadcast into one call on the BatteryWatch it was built
 * with. Which call it makes depends only on whether the plug extra is positive.
 */
package androidx.appcompat.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.bumptech.glide.manager.BatteryWatch;

/**
 * Battery changes for the scan screen's battery watch: charging stops the inactivity timer,
 * running on the battery starts it again.
 */
public final class BatteryReceiver extends BroadcastReceiver {
    public final BatteryWatch monitor;

    public BatteryReceiver(BatteryWatch monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            // EXTRA_PLUGGED is 0 on battery and a positive plug type when connected. The -1
            // default for a missing extra also counts as on battery.
            if (intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1) > 0) {
                monitor.onCharging();
            } else {
                monitor.onBattery();
            }
        }
    }
}
