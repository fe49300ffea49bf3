/*
 * Builds a TfManager on a background thread and loads its model with the stored context. On
 * success the manager goes to onPostExecute; if loading fails, an error is logged and null goes
 * instead.
 */
package com.iqiyi.android.ar.manager.advertise;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.iqiyi.android.ar.TfManager;

public class ARAIModelLoadTask extends AsyncTask<Void, Void, TfManager> {
    private static final String TAG = ARAIModelLoadTask.class.getName();

    /**
     * The context is held in a plain field for the task's whole lifetime, and the lint warning
     * about that is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    private Context mContext;

    protected ARAIModelLoadTask(Context context) {
        mContext = context;
    }

    @Override
    protected TfManager doInBackground(Void... unused) {
        TfManager tfManager = new TfManager();
        if (tfManager.loadModel(mContext)) {
            return tfManager;
        } else {
            Log.e(TAG, "failed to loadModel models in ncnn");
            return null;
        }
    }
}
