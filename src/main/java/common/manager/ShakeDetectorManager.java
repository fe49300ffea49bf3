package common.manager;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Tells when the phone is shaken: the acceleration, gravity included, goes past 13 m/s² (a bit
 * more than 1.3 g) on most of the samples of a quarter second. One shake is reported at most once
 * a second.
 */
public class ShakeDetectorManager implements SensorEventListener {

    public interface Listener {
        void hearShake();
    }

    private static final int ACCELERATION_THRESHOLD = 13;
    private static final long WINDOW_NS = 250_000_000L;
    private static final long QUIET_NS = 1_000_000_000L;

    private SensorManager sensorManager;
    private Sensor accelerometer;
    private Listener listener;

    private long windowStart;
    private int samples;
    private int accelerating;
    private long lastShake;

    /**
     * Starts listening; false when the phone has no accelerometer.
     */
    public boolean start(SensorManager sensorManager, Listener listener) {
        if (accelerometer != null) {
            return true;
        }
        if (sensorManager == null) {
            return false;
        }
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor == null) {
            return false;
        }
        this.sensorManager = sensorManager;
        this.accelerometer = sensor;
        this.listener = listener;
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        return true;
    }

    public void stop() {
        if (accelerometer != null && sensorManager != null) {
            sensorManager.unregisterListener(this, accelerometer);
        }
        sensorManager = null;
        accelerometer = null;
        listener = null;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float ax = event.values[0];
        float ay = event.values[1];
        float az = event.values[2];
        double magnitudeSquared = ax * ax + ay * ay + az * az;
        boolean isAccelerating = magnitudeSquared > ACCELERATION_THRESHOLD * ACCELERATION_THRESHOLD;
        long now = event.timestamp;
        if (now - windowStart > WINDOW_NS) {
            windowStart = now;
            samples = 0;
            accelerating = 0;
        }
        samples++;
        if (isAccelerating) {
            accelerating++;
        }
        if (samples >= 4 && accelerating * 4 >= samples * 3 && now - lastShake > QUIET_NS) {
            lastShake = now;
            samples = 0;
            accelerating = 0;
            if (listener != null) {
                listener.hearShake();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
