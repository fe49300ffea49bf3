// Stand-in for one phone maker's push SDK client. The push service itself is not rebuilt: a
// registration is answered on the app's receiver with a failure (the service can't be reached),
// and a message reaches the app only when one is handed to deliverMessage, deliverNotificationArrived
// or deliverNotificationClicked, which pass it to the app's receiver (the manifest's receiver that
// extends PushMessageReceiver) the way the service does.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.Serializable;
import java.util.Collections;

public class MiPushClient {
    /** Result code of a registration that could not reach the push service. */
    private static final long CODE_SERVICE_UNAVAILABLE = 70000001L;

    public static void registerPush(Context context, String appId, String appKey) {
        Logger.log("registerPush: push service unavailable");
        MiPushCommandMessage result = new MiPushCommandMessage("register",
                Collections.<String>emptyList(), CODE_SERVICE_UNAVAILABLE, "push service unavailable");
        deliver(context, PushMessageReceiver.ACTION_REGISTER_RESULT, result);
    }

    public static void unregisterPush(Context context) {
        Logger.log("unregisterPush");
    }

    /** Hands a pass-through message with this content to the app's receiver. */
    public static void deliverMessage(Context context, String content) {
        deliver(context, PushMessageReceiver.ACTION_PASS_THROUGH, new MiPushMessage(content));
    }

    /** Tells the app's receiver that the push service showed a notification with this content. */
    public static void deliverNotificationArrived(Context context, String content) {
        deliver(context, PushMessageReceiver.ACTION_NOTIFICATION_ARRIVED, new MiPushMessage(content));
    }

    /** Tells the app's receiver that the user tapped a notification with this content. */
    public static void deliverNotificationClicked(Context context, String content) {
        deliver(context, PushMessageReceiver.ACTION_NOTIFICATION_CLICKED, new MiPushMessage(content));
    }

    private static void deliver(Context context, String action, Serializable message) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Intent intent = new Intent(action).setPackage(app.getPackageName());
        intent.putExtra(PushMessageReceiver.EXTRA_MESSAGE, message);
        PackageInfo info;
        try {
            info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_RECEIVERS);
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        if (info.receivers == null) {
            return;
        }
        for (ActivityInfo receiver : info.receivers) {
            try {
                Class<?> cls = Class.forName(receiver.name, true, app.getClassLoader());
                if (PushMessageReceiver.class.isAssignableFrom(cls)) {
                    ((BroadcastReceiver) cls.getDeclaredConstructor().newInstance()).onReceive(app, intent);
                }
            } catch (ReflectiveOperationException e) {
                Logger.log("receiver " + receiver.name + " not loaded: " + e);
            }
        }
    }
}
