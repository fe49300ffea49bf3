// Replacement for the base library's org.velreren.android.corejar.deliver.MessageDelivery (the
// library is not available): hands statistics messages (click and download pingbacks) on for
// sending. The statistics service can't be had, so each message is logged.
package org.velreren.android.corejar.deliver;

import android.content.Context;

import org.velreren.android.corejar.debug.DebugLog;

public class MessageDelivery {

    private static final MessageDelivery INSTANCE = new MessageDelivery();

    private MessageDelivery() {
    }

    public static MessageDelivery getInstance() {
        return INSTANCE;
    }

    public void deliver(Context context, Object messageBody) {
        DebugLog.d("MessageDelivery", "deliver ", messageBody);
    }
}
