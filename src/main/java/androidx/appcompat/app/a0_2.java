package androidx.appcompat.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.bumptech.glide.manager.o_2;

/**
 * Battery changes for the scan screen's battery watch: charging stops the inactivity timer,
 * running on the battery starts it again.
 */
public final class a0_2 extends BroadcastReceiver {
    public final o_2 monitor;

    public a0_2(o_2 monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            if (intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1) > 0) {
                monitor.b();
            } else {
                monitor.e();
            }
        }
    }
}
