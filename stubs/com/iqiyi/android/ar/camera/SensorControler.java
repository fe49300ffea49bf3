// Stand-in for the AR scanner's motion watcher, which reads the device's accelerometer: there is
// no moving device here, so the phone is always held still.
package com.iqiyi.android.ar.camera;

public class SensorControler {

    private static final SensorControler INSTANCE = new SensorControler();

    private boolean started;

    public static SensorControler getInstance() {
        return INSTANCE;
    }

    public void onStart() {
        started = true;
    }

    public void onStop() {
        started = false;
    }

    public boolean isStatic() {
        return true;
    }
}
