/*
 * Stand-in for the network doctor, a native library that tests the network path of a playing
 * video and uploads its log to a diagnosis server. Neither the native part nor the server can be
 * had here: calls are taken and logged, no test runs, so the listener hears nothing.
 */
package com.netdoc;

import android.util.Log;

public class NetDocConnector {
    private static final String TAG = "NetDocConnector";

    private final String server;
    private NetDocListenerInterface listener;

    public NetDocConnector(String server) {
        this.server = server;
    }

    public void initNetDoctor(String deviceId, int platform, String extra) {
        Log.i(TAG, "initNetDoctor " + server + " platform " + platform);
    }

    public void setListener(NetDocListenerInterface listener) {
        this.listener = listener;
    }

    public void uninitNetDoctor() {
        listener = null;
    }

    public void checkPlay(int fileType, TaskInfo taskInfo, String extra) {
        Log.i(TAG, "checkPlay " + fileType + " " + taskInfo + ": no diagnosis in the stand-in");
    }

    public void stopPlay(String rateType) {
        Log.i(TAG, "stopPlay " + rateType);
    }

    public void sendLogInfo(String logInfo) {
        Log.i(TAG, "sendLogInfo: no diagnosis server in the stand-in");
    }
}
