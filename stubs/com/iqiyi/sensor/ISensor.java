// Replacement for the base library's com.iqiyi.sensor.ISensor (the library is not available): a
// head-orientation source: started and stopped, polled for the head view matrix or listened to,
// and turned by hand in manual mode.
package com.iqiyi.sensor;

public interface ISensor {

    void start();

    /** Starts tracking without the polling thread; the caller polls getFrameParams(). */
    void start2();

    void stop();

    void reset();

    /** The head view as a 4x4 column-major matrix. */
    float[] getFrameParams();

    void registerListener(ISensorDataListener listener);

    void setAutoModeEnabled(boolean enabled);

    void setManualModeEnabled(boolean enabled);

    /** Turns the view by {yaw, pitch} degrees (manual mode). */
    void changeView(float[] angle);
}
