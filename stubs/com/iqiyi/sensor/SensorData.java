// Replacement for the base library's com.iqiyi.sensor.SensorData (the library is not available):
// one head orientation sample, the head view as a 4x4 column-major matrix.
package com.iqiyi.sensor;

public class SensorData {

    public float[] headView = new float[16];
}
