/*
 * Links a sent query to its listener. A failed send reports the SDK's JSON as error text at once.
 * Any other status files the listener in pendingCallbacks under the message's client id, where
 * DuerReceiveTask later finds it.
 */
package com.iqiyi.valrovia.core.duer;

import android.text.TextUtils;

import com.baidu.duersdk.datas.DuerMessage;
import com.baidu.duersdk.message.ISendMessageFinishListener;
import com.iqiyi.valrovia.core.log.LogUtils2;

import org.json.JSONObject;

class DuerSendCallback implements ISendMessageFinishListener {

    final DuerHelper.DuerResultListener listener;
    final DuerHelper helper;

    DuerSendCallback(DuerHelper helper, DuerHelper.DuerResultListener listener) {
        this.helper = helper;
        this.listener = listener;
    }

    @Override
    public void messageSendStatus(MSG_SENDSTATUS sendStatus, final DuerMessage duerMessage, JSONObject jsonObject) {
        if (sendStatus == MSG_SENDSTATUS.MSG_SENDFAILURE) {
            // No response exists here, so the result object is null and onRawDuerResult is never
            // called.
            listener.onDuerError(jsonObject.toString(), null);
        } else {
            LogUtils2.logDebug("PROFILE", "Sent to Duer");
            // With a null message or an empty id nothing is filed, so this listener gets no
            // further callback for the query.
            String gid = duerMessage == null ? null : duerMessage.getClient_msg_id();
            if (!TextUtils.isEmpty(gid)) {
                helper.pendingCallbacks.put(gid, listener);
            }
        }
    }
}
