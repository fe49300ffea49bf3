/*
 * Switches a torch on or off from ambient light readings. startLightDetecting registers a listener
 * on the default light sensor and keeps it in a static field. Each reading above 10 calls
 * torchOff, and any other reading calls torchOn. stopLightDetecting unregisters that listener,
 * turns the torch off and clears the field, so calls are expected as start then stop.
 */
package com.iqiyi.android.ar.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class TorchUtils {

  public interface ITorch {

    void torchOn();

    void torchOff();

  }

  public static class MySensorListener implements SensorEventListener {

    ITorch mTorch;

    MySensorListener(ITorch Torch) {
      mTorch = Torch;
    }

    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public void onSensorChanged(SensorEvent event) {
      // Float.compare greater than zero means strictly above 10.0, so a reading of exactly 10.0
      // turns the torch on.
      if (Float.compare(event.values[0], 10.0f) > 0) {
        mTorch.torchOff();
      } else {
        mTorch.torchOn();
      }
    }

  }

  /**
   * Holds the active listener so stopLightDetecting can unregister it; null means no detection is
   * running.
   */
  private static MySensorListener listenerInstance;

  public static void startLightDetecting(Context context, ITorch iTorch) {
    SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    if (sensorManager == null) return;
    Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
    listenerInstance = new MySensorListener(iTorch);
    sensorManager.registerListener(listenerInstance, sensor,
        SensorManager.SENSOR_DELAY_NORMAL);
  }

  public static void stopLightDetecting(Context context) {
    if (listenerInstance != null) {
      SensorManager sensorManager = (SensorManager) context
          .getSystemService(Context.SENSOR_SERVICE);
      if (sensorManager == null) return;
      sensorManager.unregisterListener(listenerInstance);
      // The torch is forced off on stop, whatever the last reading was.
      listenerInstance.mTorch.torchOff();
      listenerInstance = null;
    }
  }

}
