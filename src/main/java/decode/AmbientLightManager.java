/*
 * Between start and stop, listens to the default light sensor and switches the torch through
 * cameraManager with a gap between the two thresholds. At 45 lux or below the torch goes on, and
 * at 450 or above it goes off. Readings in between leave it as it is, so light hovering near one
 * threshold does not make it flicker.
 */
package decode;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import camera.CameraManager;

/**
 * Turns the camera's light on when the room gets dark (45 lux or less) and off again when it is
 * bright (450 lux or more).
 */
public final class AmbientLightManager implements SensorEventListener {
    public static final float TOO_DARK_LUX = 45.0f;
    public static final float BRIGHT_ENOUGH_LUX = 450.0f;

    public final Context context;
    public CameraManager cameraManager;

    public AmbientLightManager(Context context) {
        this.context = context;
    }

    public void start(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        // On a device with no light sensor nothing is registered, and the torch is never switched.
        if (lightSensor != null) {
            sensorManager.registerListener(this, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void stop() {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensorManager.unregisterListener(this);
        // Clearing the manager makes any reading that arrives after stop do nothing.
        cameraManager = null;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // For TYPE_LIGHT, values[0] is the level in lux; a reading of 120 lux changes nothing.
        float lux = event.values[0];
        if (cameraManager == null) {
            return;
        }
        if (lux <= TOO_DARK_LUX) {
            cameraManager.setTorch(true);
        } else if (lux >= BRIGHT_ENOUGH_LUX) {
            cameraManager.setTorch(false);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
