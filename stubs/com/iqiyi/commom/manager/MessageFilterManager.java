// Replacement for the base library's com.iqiyi.commom.manager.MessageFilterManager (the library is
// not available): drops push messages already delivered, by remembering the ids of the last 200
// (kept in SharedPreferences, so a message that comes again after a restart is still dropped).
package com.iqiyi.commom.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayDeque;
import java.util.Arrays;

public class MessageFilterManager {

    private static final String SP_NAME = "push_message_filter";
    private static final String KEY_IDS = "dispatched_ids";
    private static final int MAX_IDS = 200;
    private static final MessageFilterManager INSTANCE = new MessageFilterManager();

    private ArrayDeque<String> mIds;

    private MessageFilterManager() {
    }

    public static MessageFilterManager getInstance() {
        return INSTANCE;
    }

    private ArrayDeque<String> ids(Context context) {
        if (mIds == null) {
            mIds = new ArrayDeque<>();
            String saved = prefs(context).getString(KEY_IDS, "");
            if (!TextUtils.isEmpty(saved)) {
                mIds.addAll(Arrays.asList(saved.split(",")));
            }
        }
        return mIds;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /** True when the message was delivered already; otherwise it is remembered and false returned. */
    public synchronized boolean filterPushMessage(Context context, String msgId) {
        if (context == null || TextUtils.isEmpty(msgId)) {
            return false;
        }
        if (ids(context).contains(msgId)) {
            return true;
        }
        storeDispatchedMessage(context, msgId);
        return false;
    }

    public synchronized void storeDispatchedMessage(Context context, String msgId) {
        if (context == null || TextUtils.isEmpty(msgId)) {
            return;
        }
        ArrayDeque<String> ids = ids(context);
        if (ids.contains(msgId)) {
            return;
        }
        ids.addLast(msgId.replace(",", ""));
        while (ids.size() > MAX_IDS) {
            ids.removeFirst();
        }
        prefs(context).edit().putString(KEY_IDS, TextUtils.join(",", ids)).apply();
    }
}
