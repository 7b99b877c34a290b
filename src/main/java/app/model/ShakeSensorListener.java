/*
 * Treats an accelerometer reading above 17 in absolute value on any axis as a shake;
 * gestureController must be set before events arrive. A shake acts only while the activity's
 * studying flag is false: it sets the flag, sends button code 7 and schedules a one-shot
 * DelayedTask on a new Timer thread.
 */
package app.model;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.lorlalin.smarthome.activity.RmGestureActivity;

import app.ui.handlers.DelayedTask;
import app.ui.handlers.GestureCallbackImpl;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Accelerometer listener: a strong shake on any axis sends button code 7 through
 * RmGestureActivity, then schedules a task after 500 ms.
 */
public final class ShakeSensorListener implements SensorEventListener {

    public GestureCallbackImpl gestureController;
    public SensorManager sensorManager;
    public Sensor sensor;

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        int type = event.sensor.getType();
        float[] values = event.values;
        // Example: values (2.0, -18.5, 9.8) trigger because |-18.5| > 17, while a reading of
        // exactly 17 does not; other sensor types are ignored.
        if (type == Sensor.TYPE_ACCELEROMETER
                && (Math.abs(values[0]) > 17.0f
                || Math.abs(values[1]) > 17.0f
                || Math.abs(values[2]) > 17.0f)) {
            GestureCallbackImpl target = this.gestureController;
            // ignore shakes until the flag is cleared again
            if (!target.activity.studying) {
                // The flag is set before the code is sent and nothing here clears it, so later
                // shakes are dropped until other code sets it back to false.
                target.activity.studying = true;
                RmGestureActivity.sendButtonCode(target.activity, 7);
                Timer timer = new Timer();
                TimerTask task = new DelayedTask(3, target);
                timer.schedule(task, 500L);
            }
        }
    }
}
