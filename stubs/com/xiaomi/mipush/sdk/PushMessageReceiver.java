// Stand-in for one phone maker's push SDK: the base of the app's receiver. The SDK hands it an
// intent (see MiPushClient) and it calls the callback that the intent names.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    static final String ACTION_PASS_THROUGH = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    static final String ACTION_NOTIFICATION_ARRIVED = "com.xiaomi.mipush.MESSAGE_ARRIVED";
    static final String ACTION_NOTIFICATION_CLICKED = "com.xiaomi.mipush.MESSAGE_CLICKED";
    static final String ACTION_REGISTER_RESULT = "com.xiaomi.mipush.REGISTER_RESULT";
    static final String EXTRA_MESSAGE = "message";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ACTION_PASS_THROUGH.equals(action)) {
            onReceivePassThroughMessage(context, (MiPushMessage) intent.getSerializableExtra(EXTRA_MESSAGE));
        } else if (ACTION_NOTIFICATION_ARRIVED.equals(action)) {
            onNotificationMessageArrived(context, (MiPushMessage) intent.getSerializableExtra(EXTRA_MESSAGE));
        } else if (ACTION_NOTIFICATION_CLICKED.equals(action)) {
            onNotificationMessageClicked(context, (MiPushMessage) intent.getSerializableExtra(EXTRA_MESSAGE));
        } else if (ACTION_REGISTER_RESULT.equals(action)) {
            onReceiveRegisterResult(context, (MiPushCommandMessage) intent.getSerializableExtra(EXTRA_MESSAGE));
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }

    public void onRequirePermissions(Context context, String[] permissions) {
    }
}
