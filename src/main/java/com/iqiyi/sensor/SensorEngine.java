/*
 * Supplies head-orientation matrices from a head tracker, run through a processor that applies
 * smoothing and view offsets. start() launches a thread that reads the tracker about every
 * samplingPeriodMs. Each pass processes the view, applies the offset under a mutex, and pushes the
 * result to the registered listener. start2() only begins tracking; callers then pull views with
 * getFrameParams. stop() clears isStarted, which ends the loop.
 */
package com.iqiyi.sensor;

import android.content.Context;
import android.util.Log;

import com.google.vrtoolkit.cardboard.sensors.HeadTracker;

import java.util.Arrays;

public class SensorEngine implements ISensor
{
    private HeadTracker tracker = null;
    private ISensorDataListener listener = null;
    private SensorData data = new SensorData();
    private SensorData rawData = new SensorData();
    private SensorDataProcessor processor = new SensorDataProcessor();
    private final Object sensorDataProcessorMutex = new Object();
    private volatile boolean isStarted = false;
    private volatile boolean autoModeEnabled = true;
    private volatile boolean manualModeEnabled = false;
    /**
     * Bumped on every start(), so a polling thread keeps running only while it belongs to the
     * latest start.
     */
    private volatile int pollingGeneration = 0;
    private long samplingPeriodMs = 10;

    /**
     * Creates the head tracker used for the sensor data.
     *
     * @param context : on your choice Activity or Application
     */
    public SensorEngine(Context context)
    {
        tracker = HeadTracker.createFromContext(context);
    }

    @Override
    public void start()
    {
        if (!isStarted)
        {
            tracker.startTracking();
            processor.reset();
            Arrays.fill(rawData.headView, 0);
            Arrays.fill(data.headView, 0);
            // After start (gen 1), stop, then start again (gen 2), the old thread sees 2 != 1 and
            // exits. Without this, two loops could run if the old one never saw isStarted as
            // false.
            final int myGeneration = ++pollingGeneration;
            isStarted = true;
            new Thread()
            {
                @Override
                public void run()
                {
                    while (SensorEngine.this.isStarted && SensorEngine.this.pollingGeneration == myGeneration)
                    {
                        // setAutoModeEnabled never changes this flag, so every pass reads a fresh
                        // view from the tracker.
                        if (SensorEngine.this.autoModeEnabled)
                        {
                            SensorEngine.this.tracker.getLastHeadView(SensorEngine.this.rawData.headView, 0);
                            SensorEngine.this.rawData.headView = SensorEngine.this.processor.processView(SensorEngine.this.rawData.headView);
                        }
                        // The offset is applied under the same lock that reset() and changeView()
                        // take, so those calls don't change the processor mid-step.
                        synchronized (SensorEngine.this.sensorDataProcessorMutex)
                        {
                            SensorEngine.this.data.headView = SensorEngine.this.processor.processViewOffset(SensorEngine.this.rawData.headView);
                        }
                        // The listener runs on this polling thread and receives the shared data
                        // object on every pass.
                        SensorEngine.this.notifyListener();
                        try
                        {
                            // With the default of 10 ms, that is at most about 100 updates per
                            // second.
                            this.sleep(SensorEngine.this.samplingPeriodMs);
                        }
                        catch (InterruptedException e)
                        {
                            // An interrupt is only logged; the loop ends only through isStarted or
                            // the generation check.
                            e.printStackTrace();
                        }
                    }
                }
            }.start();
        }
    }

    @Override
    public void start2()
    {
        // Same setup as start(), but no polling thread and no generation bump; views come only
        // from getFrameParams.
        if (!isStarted)
        {
            Log.d("SensorEngine","start2()");
            tracker.startTracking();
            processor.reset();
            Arrays.fill(rawData.headView, 0);
            Arrays.fill(data.headView, 0);
            isStarted = true;
        }
    }

    @Override
    public void stop()
    {
        if (isStarted)
        {
            tracker.stopTracking();
            isStarted = false;
        }
    }

    @Override
    public void reset()
    {
        if (isStarted)
        {
            synchronized (sensorDataProcessorMutex)
            {
                processor.reset();
            }
        }
    }

    @Override
    public float[] getFrameParams()
    {
        // When stopped, the last stored view is returned without reading the tracker.
        if (isStarted)
        {
            tracker.getLastHeadView(rawData.headView, 0);
            rawData.headView = processor.processView(rawData.headView);
        }
        return rawData.headView;
    }

    private void notifyListener()
    {
        if (listener != null) listener.onSensorDataChanged(data);
    }

    @Override
    public void registerListener(ISensorDataListener listener)
    {
        // Only one listener is kept; a new call replaces the old one, and null stops
        // notifications.
        this.listener = listener;
    }

    @Override
    public void setAutoModeEnabled(boolean enabled)
    {
        // auto mode always stays enabled; the setting is ignored
    }

    @Override
    public void setManualModeEnabled(boolean enabled)
    {
        manualModeEnabled = enabled;
    }

    @Override
    public void changeView(float[] angle)
    {
        // The angle is ignored unless manual mode was enabled and tracking is running.
        if (manualModeEnabled && isStarted)
        {
            synchronized (sensorDataProcessorMutex)
            {
                processor.changeView(angle);
            }
        }
    }
}
