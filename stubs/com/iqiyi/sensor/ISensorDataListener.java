// Replacement for the base library's com.iqiyi.sensor.ISensorDataListener (the library is not
// available): told of each new head orientation.
package com.iqiyi.sensor;

public interface ISensorDataListener {

    void onSensorDataChanged(SensorData data);
}
