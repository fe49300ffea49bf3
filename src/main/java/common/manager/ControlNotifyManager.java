/*
 * Shows one download notification under id 17 and updates it as the download progresses, completes
 * or fails. createDownLoadNotification must run first: it creates a silent low-importance channel
 * on Android O and later and builds mProgressBuilder, which setNotifyProgress, downloadComplete
 * and downloadErrorIntent reuse. Each of them reposts under the same id, replacing the previous
 * state; dismissDownloadNotification cancels it.
 */
package common.manager;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import common.utils.tool.StringUtil;
import common.utils.tool.Utils;

import entry.MyApplicationLike;

import tv.landerel.androidphone.R;

@SuppressLint("NewApi")
public class ControlNotifyManager {
    private static volatile ControlNotifyManager mInstance;

    /**
     * Synchronized, so concurrent first calls share a single instance.
     */
    public synchronized static ControlNotifyManager getmInstance() {
        if (mInstance == null) {
            mInstance = new ControlNotifyManager();
        }
        return mInstance;
    }

    private NotificationManager mNotificationManager;

    private Notification mNotification;

    private RemoteViews mRemoteViews;

    private NotificationCompat.Builder mProgressBuilder;

    private Context mContext;

    private static final String LANDEREL_CHANNEL_DOWNMANAGER_ID = "tvguoapp_channel_02";

    /**
     * Read from resources once, when the class is first loaded.
     */
    private static final String LANDEREL_CHANNEL_NAME = StringUtil.getString(R.string.notification_channel_name);

    private ControlNotifyManager() {
    }

    public void createDownLoadNotification() {
        // 使用带进度条风格
        if (mNotificationManager == null)
            mNotificationManager = (NotificationManager) MyApplicationLike.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);

        boolean isOreo = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;

        // Runs on each call; re-creating an existing channel id does not reset settings the user
        // changed.
        if (isOreo) {
            NotificationChannel channel = new NotificationChannel(LANDEREL_CHANNEL_DOWNMANAGER_ID, LANDEREL_CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
            channel.setSound(null, null);
            mNotificationManager.createNotificationChannel(channel);
        }

        mContext = MyApplicationLike.getInstance();

        if (isOreo) {
            mProgressBuilder = new NotificationCompat.Builder(mContext, LANDEREL_CHANNEL_DOWNMANAGER_ID);
        } else {
            // Before Android O there is no channel, and setChannelId below has no effect there.
            mProgressBuilder = new NotificationCompat.Builder(mContext);
        }
        mProgressBuilder.setContentTitle(Utils.getResources().getString(com.qq.e.R.string.app_name));
        mProgressBuilder.setSmallIcon(R.drawable.ic_logo);
        mProgressBuilder.setContentText(Utils.getResources().getString(R.string.notification_downloading_text));
        mProgressBuilder.setChannelId(LANDEREL_CHANNEL_DOWNMANAGER_ID);
        mNotificationManager.notify(17, mProgressBuilder.build());

    }

    public void setNotifyProgress(long prog,String url) {
        if (mProgressBuilder != null) {
            // At 100 the text and bar stay as they were and the notification is only reposted;
            // below it the url becomes the text and the bar shows prog out of 100, so 42 fills
            // 42%.
            if (prog != 100) {
            	mProgressBuilder.setContentText(url);
            	mProgressBuilder.setProgress(100, (int) prog, false);
            }
            mNotificationManager.notify(17, mProgressBuilder.build());
        }
    }

    public void dismissDownloadNotification() {
        // Gets the manager itself so cancelling works even if nothing was created.
        if (mNotificationManager == null)
            mNotificationManager = (NotificationManager) MyApplicationLike.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancel(17);
    }

    public void downloadComplete(String url, Context mContext) {
        // A zero max removes the bar; tapping then sends the install broadcast, limited to this
        // app's package.
        mProgressBuilder.setProgress(0, 0, false);
        mProgressBuilder.setContentText(Html.fromHtml(url));

        Intent mIntent = new Intent("tv.landerel.now.install");
        mIntent.setPackage(mContext.getPackageName());
        // Request codes 1991 and 1992 keep the install and error PendingIntents apart.
        PendingIntent mPendingIntent = PendingIntent.getBroadcast(mContext, 1991, mIntent, 0);
        mProgressBuilder.setContentIntent(mPendingIntent);
        mNotificationManager.notify(17, mProgressBuilder.build());

    }

    public void downloadErrorIntent(String url, Context mContext) {
        mProgressBuilder.setContentText(Html.fromHtml(url));

        mProgressBuilder.setProgress(0, 0, false);
        Intent mIntent = new Intent("tv.landerel.download_error");
        mIntent.setPackage(mContext.getPackageName());
        PendingIntent mPendingIntent = PendingIntent.getBroadcast(mContext, 1992, mIntent, 0);
        mProgressBuilder.setContentIntent(mPendingIntent);
        mNotificationManager.notify(17, mProgressBuilder.build());
    }

}
