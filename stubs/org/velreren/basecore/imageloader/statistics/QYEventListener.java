// Replacement for the base library's org.velreren.basecore.imageloader.statistics.QYEventListener
// (the library is not available): an OkHttp event listener that times each image request and
// logs its duration and outcome.
package org.velreren.basecore.imageloader.statistics;

import android.os.SystemClock;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.EventListener;

import org.velreren.basecore.imageloader.ILog;

public class QYEventListener extends EventListener {

    private static final String TAG = "QYEventListener";
    private long mStartMs;

    @Override
    public void callStart(Call call) {
        mStartMs = SystemClock.elapsedRealtime();
    }

    @Override
    public void callEnd(Call call) {
        ILog.d(TAG, "image request done in ", SystemClock.elapsedRealtime() - mStartMs, "ms: ",
                call.request().url());
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        ILog.w(TAG, "image request failed after ", SystemClock.elapsedRealtime() - mStartMs, "ms: ",
                call.request().url(), " ", ioe);
    }
}
