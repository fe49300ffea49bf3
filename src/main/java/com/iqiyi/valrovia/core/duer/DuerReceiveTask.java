/*
 * Runs on DuerHelper's handler thread for each message the SDK delivers. It finds the waiting
 * listener by the raw JSON's client_msg_id, logs the response, and hands both to dispatchResult.
 */
package com.iqiyi.valrovia.core.duer;

import com.baidu.duersdk.datas.DuerMessage;
import com.iqiyi.valrovia.core.log.LogUtils2;

import org.json.JSONObject;

class DuerReceiveTask implements Runnable {

    final DuerMessage message;
    final DuerHelper helper;

    DuerReceiveTask(DuerHelper helper, DuerMessage message) {
        this.helper = helper;
        this.message = message;
    }

    @Override
    public void run() {
        JSONObject responseObject = null;
        try {
            responseObject = message.getmBubbleRawDataJson();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A message whose raw JSON throws or is null is dropped without notifying any listener.
        if (responseObject == null) {
            return;
        }
        String gid = responseObject.optString("client_msg_id", "");
        // Using remove, not get, gives each id at most one dispatch. An empty or unknown
        // client_msg_id finds no listener, and the message is ignored.
        DuerHelper.DuerResultListener resultListener = helper.pendingCallbacks.remove(gid);
        if (resultListener == null) {
            return;
        }
        LogUtils2.logDebug("PROFILE", "Received Result from Duer");
        LogUtils2.logDebugJson("DuerVerbose", responseObject);
        helper.dispatchResult(responseObject, resultListener);
    }
}
