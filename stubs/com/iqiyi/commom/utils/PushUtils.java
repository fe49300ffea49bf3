// Replacement for the base library's com.iqiyi.commom.utils.PushUtils (the library is not
// available): message ids, and handing a received push message to the app's push receiver (the
// "com.iqiyi.pushsdk.IM_PUSH_MSG" broadcast, inside the app's package).
package com.iqiyi.commom.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class PushUtils {

    public static final String ACTION_IM_PUSH_MSG = "com.iqiyi.pushsdk.IM_PUSH_MSG";

    private PushUtils() {
    }

    /** The id the filter knows a message by: the push id, with the business content id if any. */
    public static String getPushMsgId(long pushId, String bizContentId) {
        return TextUtils.isEmpty(bizContentId) ? String.valueOf(pushId) : pushId + "_" + bizContentId;
    }

    /** True for a message of the global id sequence (positive ids). */
    public static boolean isNewGlobalMessage(long msgId) {
        return msgId > 0;
    }

    public static void sendMessage(Context context, String message, int level, long msgId, long timeStamp,
                                   boolean isDuplicated, boolean needAck) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        Intent intent = new Intent(ACTION_IM_PUSH_MSG);
        intent.setPackage(context.getPackageName());
        intent.putExtra("msg", message);
        intent.putExtra("im_push_msgid", msgId);
        intent.putExtra("create_time", timeStamp);
        intent.putExtra("level", level);
        intent.putExtra("high_priority", level > 0);
        intent.putExtra("is_duplicated", isDuplicated);
        intent.putExtra("need_ack", needAck);
        context.sendBroadcast(intent);
    }
}
