/*
 * Builds and posts a status-bar notification through one shared Notification.Builder. Callers set
 * text, time, icon, sound and vibration with setNotificationAttr, can attach a tap target with
 * setIntent, and then call show() to build and post it. getNotification builds a notification
 * without posting it. The builder keeps everything set on it across calls, so later builds reuse
 * earlier settings unless they are overwritten. show() and cancel() map the id the same way, so
 * one instance cancels what it posted.
 */
package com.unicom.common.view;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.unicom.common.R;
import com.unicom.common.utils.TimeUtils;

public class CommonNotification {

    private Notification.Builder builder;
    private Notification notification;
    private Context context;
    /**
     * Zero means no id was given, and show() and cancel() then use 100. So every instance made
     * with the one-argument constructor shares that notification slot.
     */
    private int notificationId = 0;
    private boolean autoCancel = true;
    private NotificationManager notificationManager;

    public CommonNotification(Context context) {
        this.context = context;
        builder = new Notification.Builder(context);
        notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public CommonNotification(Context context, int notificationId) {
        this.notificationId = notificationId;
        this.context = context;
        builder = new Notification.Builder(context);
        notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void setNotificationAttr(String ticker, String title, String content) {
        builder.setOngoing(false);
        builder.setWhen(TimeUtils.currentTimeMillis());// 设置该通知发生的时间
        builder.setContentText(content);// 设置提示内容
        builder.setContentTitle(title);// 设置通知标题
        builder.setTicker(ticker);
        builder.setSmallIcon(R.drawable.woshipin_logo);// 设置通知图标
        builder.setDefaults(Notification.DEFAULT_SOUND);// 设置通知为默认提示音
        // In an Android vibration pattern the first entry is the delay before starting, and then
        // on and off times alternate. This one vibrates 500 ms, pauses 1000 ms, vibrates 500 ms,
        // pauses 3000 ms and vibrates 500 ms.
        long[] vibrate = {0, 500, 1000, 500, 3000, 500};
        builder.setVibrate(vibrate);
    }

    /**
     * Same as the three-argument form, except that the caller gives the notification's timestamp
     * in milliseconds.
     */
    public void setNotificationAttr(String ticker, String title,
                                    String content, long millis) {
        builder.setOngoing(false);
        builder.setWhen(millis);// 设置该通知发生的时间
        builder.setContentText(content);// 设置提示内容
        builder.setContentTitle(title);// 设置通知标题
        builder.setTicker(ticker);
        builder.setSmallIcon(R.drawable.woshipin_logo);// 设置通知图标
        int defaults = Notification.DEFAULT_SOUND
                | Notification.DEFAULT_VIBRATE;
        builder.setDefaults(defaults);
        builder.setDefaults(Notification.DEFAULT_SOUND);// 设置通知为默认提示音
        long[] vibrate = {0, 500, 1000, 500, 3000, 500};
        builder.setVibrate(vibrate);
    }

    /**
     * Builds the notification from the builder's current state and posts it, replacing any
     * notification already shown under the same id.
     */
    public void show() {
        notification = builder.getNotification();
        if (autoCancel == false) {
            builder.setAutoCancel(false);
            // FLAG_NO_CLEAR keeps the notification when the user clears all notifications. The
            // assignment replaces every flag already on the built notification.
            notification.flags = Notification.FLAG_NO_CLEAR;
        } else {
            builder.setAutoCancel(true);
            notification.flags = Notification.FLAG_AUTO_CANCEL;
        }
        // Example: new CommonNotification(ctx, 7) posts under id 7, and new
        // CommonNotification(ctx) posts under 100.
        if (notificationId != 0) {
            notificationManager.notify(notificationId, notification);
        } else {
            notificationManager.notify(100, notification);
        }
    }

    /**
     * Wraps the intent in a PendingIntent that opens an activity when the notification is tapped,
     * and a null argument is replaced by an empty Intent. Call it before show(), because show()
     * builds from whatever the builder holds at that moment.
     */
    public void setIntent(Intent intent) {
        if (intent == null) {
            Intent intent1 = new Intent();
            PendingIntent paIntent = PendingIntent.getActivity(context, 0,
                    intent1, 0);
            builder.setContentIntent(paIntent);
        } else {
            PendingIntent paIntent = PendingIntent.getActivity(context, 0,
                    intent, 0);
            builder.setContentIntent(paIntent);
        }
    }

    public void setNotify(Notification notify) {
        this.notification = notify;
    }

    /**
     * Uses the same mapping from 0 to 100 as show(), so it removes the notification this instance
     * posted.
     */
    public void cancel() {
        if (notificationManager != null) {
            if (notificationId != 0) {
                notificationManager.cancel(notificationId);
            } else {
                notificationManager.cancel(100);
            }

        }
    }

    /**
     * Builds a notification with the given text and the default sound and returns it without
     * posting it. It sets no vibration pattern, but one set earlier on the same builder stays in
     * place. The result is also kept in the notification field.
     */
    public Notification getNotification(String ticker, String title,
                                        String content) {
        builder.setOngoing(false);
        builder.setWhen(TimeUtils.currentTimeMillis());// 设置该通知发生的时间
        builder.setContentText(content);// 设置提示内容
        builder.setContentTitle(title);// 设置通知标题
        builder.setTicker(ticker);
        builder.setSmallIcon(R.drawable.woshipin_logo);// 设置通知图标
        builder.setDefaults(Notification.DEFAULT_SOUND);// 设置通知为默认提示音
        notification = builder.getNotification();
        if (autoCancel == false) {
            builder.setAutoCancel(false);
            notification.flags = Notification.FLAG_NO_CLEAR;
        } else {
            builder.setAutoCancel(true);
            notification.flags = Notification.FLAG_AUTO_CANCEL;
        }

        return notification;
    }
}
