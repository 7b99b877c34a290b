/*
 * Posts activity::finish on the main looper to run after INACTIVITY_DELAY_MS. start removes any
 * pending run before posting, so repeated calls restart the five-minute count rather than stacking
 * finish calls.
 */
package decode;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Closes the scan screen after five minutes without a scan, to spare the battery; start() begins
 * the count again, close() stops it.
 */
public final class InactivityTimer {
    public static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    public final Activity activity;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable finisher;

    public InactivityTimer(Activity activity) {
        this.activity = activity;
        // Created once, so removeCallbacks can match the very Runnable that was posted; a new
        // method reference on each call would never be removed.
        this.finisher = activity::finish;
    }

    public void start() {
        close();
        handler.postDelayed(finisher, INACTIVITY_DELAY_MS);
    }

    public void close() {
        handler.removeCallbacks(finisher);
    }
}
