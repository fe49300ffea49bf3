// Replacement for the base library's org.velreren.basecore.utils.WorkHandler (the library is not
// available): a named background thread with a Handler that posts work to it.
package org.velreren.basecore.utils;

import android.os.Handler;
import android.os.HandlerThread;

public class WorkHandler {

    private final HandlerThread mThread;
    private final Handler mHandler;

    public WorkHandler(String name) {
        mThread = new HandlerThread(name == null ? "WorkHandler" : name);
        mThread.start();
        mHandler = new Handler(mThread.getLooper());
    }

    public Handler getWorkHandler() {
        return mHandler;
    }

    public void quit() {
        mThread.quitSafely();
    }
}
