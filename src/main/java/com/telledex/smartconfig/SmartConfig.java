/*
 * Single shared entry point that pairs a listener with a TCP configuration server. Register the
 * callback before startServer, because the current listener is handed to the new server at that
 * moment and a later registration does not reach it. stopServer stops the server and drops it, and
 * it only logs when none is running.
 */
package com.telledex.smartconfig;

import android.util.Log;

public class SmartConfig
{
    private static final String TAG = "SmartConfig";
    private static final String VERSION = "v1.8.0";
    private static SmartConfig instance = null;

    private SmartConfigServer mServer = null;
    private ISmartConfigListener mSmartConfigListener = null;

    public SmartConfig()
    {
        Log.d(TAG, "Cooee version: " + VERSION);
    }

    public static SmartConfig getInstance()
    {
        if (instance == null) instance = new SmartConfig();
        return instance;
    }

    public void registerCallback(ISmartConfigListener callback)
    {
        this.mSmartConfigListener = callback;
    }

    public void startServer()
    {
        Log.d(TAG, "startServer...");
        // Each call builds a fresh server, so a server released by stopServer is never reused.
        mServer = new SmartConfigServer(mSmartConfigListener);
        mServer.start();
    }

    public void stopServer()
    {
        Log.d(TAG, "stopServer...");
        if (mServer != null)
        {
            mServer.stop();
            mServer = null;
        }
    }
}
