// Stand-in for the AR scan SDK's motion sensor holder: only remembers whether it was opened.
package com.iqiyi.iig.shai.camera;

import android.content.Context;

public class SensorManager {

    private static final SensorManager INSTANCE = new SensorManager();

    private boolean open;

    public static SensorManager getInstance() {
        return INSTANCE;
    }

    public void openSensor(Context context) {
        open = true;
    }

    public void closeSensor() {
        open = false;
    }
}
