/*
 * Replays a response that sendQuery found among the saved results. It runs on the handler thread
 * and takes the same logging and dispatchResult path as a live response in DuerReceiveTask, so the
 * listener gets the same callback sequence either way.
 */
package com.iqiyi.valrovia.core.duer;

import com.iqiyi.valrovia.core.log.LogUtils2;

import org.json.JSONObject;

class DuerResultTask implements Runnable {

    final JSONObject result;
    final DuerHelper.DuerResultListener listener;

    final DuerHelper helper;

    DuerResultTask(DuerHelper helper, JSONObject result, DuerHelper.DuerResultListener listener) {
        this.helper = helper;
        this.result = result;
        this.listener = listener;
    }

    @Override
    public void run() {
        LogUtils2.logDebug("PROFILE", "Received Result from Duer");
        LogUtils2.logDebugJson("DuerVerbose", result);
        helper.dispatchResult(result, listener);
    }
}
