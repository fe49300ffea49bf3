/*
 * Posts and removes Android status-bar notifications for file downloads: one progress notification
 * per download, plus a completion notice, an error notice and network-change notices. Three
 * NotificationCompat builders, each tied to its own channel on Android O and later, are reused and
 * reconfigured on every call. Each download's notification id is the hash code of its id string.
 * start and complete record that id and a timestamp in a map; downloading reads the map to keep
 * showing the start time, and the cancel methods read it to remove what was posted. Error and
 * network notices use fixed ids, so each new one replaces the previous one.
 */
package com.iqiyi.video.download.filedownload.notification;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.velreren.qydownloader.R;

import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.utils.ExceptionUtils;
import org.velreren.video.module.download.exbean.FileDownloadObject;

public class DefaultNotification {
    private static final String TAG = "FileDownloadNotification";

    private NotificationManager mNotifyMgr;
    /**
     * start, downloading and error all reconfigure this one builder, so any field a call does not
     * set carries over from the previous call.
     */
    private NotificationCompat.Builder mDownloadingBuilder;
    private NotificationCompat.Builder mDownloadFinishBuilder;
    private NotificationCompat.Builder mEnvironmentBuilder;
    /**
     * Keyed by download id, holding the posted notification id and its time. Only start and
     * complete add entries, so the cancel methods remove only notifications recorded by those two.
     */
    private HashMap<String, DownloadNotify> mNotificationIdMap = new HashMap<>();

    private final Context mAppContext;

    /**
     * Emptied by cancel(); no method here adds to it.
     */
    private ConcurrentHashMap<String,Bitmap> concurrentHashMap=new ConcurrentHashMap<>();

    private static final String CID_GROUP = "filedownload_channel_group_id";
    private static final String CID_FINISH = "filedownload_finish_channel_id";
    private static final String CID_DOWNLOADING = "filedownload_channel_id";
    private static final String CID_ENVIRONMENT = "filedownload_environment_channel_id";

    /**
     * Fixed ids make a new error notice replace the previous one, whichever download it belongs
     * to. clearAndClose cancels all three ids.
     */
    private static final int NOTIFY_ERROR = 20;
    private static final int NOTIFY_DONE = 21;
    private static final int NOTIFY_ENVIRONMENT = 22;

    /**
     * ===============单例===================
     */

    private static DefaultNotification mInstance;

    /**
     * Locks both the method and the class, then checks again inside. The first caller's context is
     * stored for good and later arguments are ignored. The constructor is public, so separate
     * instances can still be created.
     */
    public static synchronized DefaultNotification getInstance(@NonNull Context context) {
        if (mInstance == null) {
            synchronized (DefaultNotification.class) {
                if (mInstance == null) {
                    mInstance = new DefaultNotification(context);
                }
            }
        }
        return mInstance;
    }

    @SuppressLint("WrongConstant")
    public DefaultNotification(@NonNull Context appContext) {
        mAppContext = appContext;
        mNotifyMgr = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // On O and later, channels are registered before the builders are bound to their ids. If
        // registration throws SecurityException or NullPointerException, the builders are created
        // without a channel, as on older versions.
        try {
            DebugLog.log(TAG, "Build.VERSION.SDK_INT:", Build.VERSION.SDK_INT);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                DebugLog.log(TAG, "create channel id notification");
                createChannel();
                mDownloadingBuilder = new NotificationCompat.Builder(appContext, CID_DOWNLOADING);
                mDownloadFinishBuilder = new NotificationCompat.Builder(appContext, CID_FINISH);
                mEnvironmentBuilder = new NotificationCompat.Builder(appContext, CID_ENVIRONMENT);
            } else {
                DebugLog.log(TAG, "none channel id notification");
                mDownloadingBuilder = new NotificationCompat.Builder(appContext);
                mDownloadFinishBuilder = new NotificationCompat.Builder(appContext);
                mEnvironmentBuilder = new NotificationCompat.Builder(appContext);
            }
        } catch (SecurityException | NullPointerException e) {
            DebugLog.log(TAG, "create channel id failed,use none channel id notification");
            mDownloadingBuilder = new NotificationCompat.Builder(appContext);
            mDownloadFinishBuilder = new NotificationCompat.Builder(appContext);
            mEnvironmentBuilder = new NotificationCompat.Builder(appContext);
        }
    }

    /**===============定义通知渠道===================*/
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void createChannel() {
        // The group is created first so each channel's setGroup refers to a group that already
        // exists.
        createChannelGroup();
        // Progress uses low importance so frequent updates do not alert. Finish and network
        // notices use high importance so they are noticed.
        createNotificationChannel(
                CID_DOWNLOADING,
                "下载中",
                NotificationManager.IMPORTANCE_LOW);
        createNotificationChannel(
                CID_FINISH,
                "下载完成",
                NotificationManager.IMPORTANCE_HIGH);
        createNotificationChannel(
                CID_ENVIRONMENT,
                "网络变化通知栏",
                NotificationManager.IMPORTANCE_HIGH);
    }
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createChannelGroup() {
        NotificationChannelGroup group = new NotificationChannelGroup(CID_GROUP, "文件下载消息");
        if (mNotifyMgr != null) {
            mNotifyMgr.createNotificationChannelGroup(group);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createNotificationChannel(String id, String name, int importance) {
        NotificationChannel channel = new NotificationChannel(id, name, importance);
        // Private visibility hides the notification's content on a secure lock screen.
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        channel.enableLights(false);
        channel.setGroup(CID_GROUP);
        if (mNotifyMgr != null) {
            mNotifyMgr.createNotificationChannel(channel);
        }
    }

    /**
     * Both branches pick the same drawable, so every version gets f_icon.
     */
    public int getNotificationIcon() {
        int mIconResId = R.drawable.f_icon;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            mIconResId = R.drawable.f_icon;
        }

        return mIconResId;
    }

    /**
     * Returns null when dlInfo or the context is null, when the object has notifications turned
     * off, or when any RuntimeException occurs. setProgress(0, 0, false) shows no bar until the
     * first downloading call.
     */
    public Notification start(FileDownloadObject dlInfo) {
        if (dlInfo == null || mAppContext == null || !dlInfo.isNotification()) {
            return null;
        }
        try {
            long when = System.currentTimeMillis();
            mDownloadingBuilder.setContentTitle("下载开始")
                    .setContentText(dlInfo.getFileName())
                    .setLargeIcon(BitmapFactory.decodeResource(mAppContext.getResources(), R.drawable.f_icon))
                    .setSmallIcon(getNotificationIcon())
                    .setProgress(0, 0, false)
                    .setWhen(when)
                    .setShowWhen(true)
                    .setTicker(dlInfo.getFileName() + "开始下载")
                    .setOngoing(true)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    ;
            mDownloadingBuilder.setContentIntent(createIntent(dlInfo));
            Notification notification = mDownloadingBuilder.build();

            // The entry is stored before posting. Its time becomes the timestamp that later
            // downloading updates show, and its id is what the cancel methods remove. Two download
            // ids with equal hash codes share one notification slot.
            mNotificationIdMap.put(dlInfo.getId(), new DownloadNotify(dlInfo.getId().hashCode(), when));
            mNotifyMgr.notify(dlInfo.getId().hashCode(), notification);
            return notification;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Updates the same notification that start posted, because both use the hash of the download
     * id.
     */
    public Notification downloading(FileDownloadObject dlInfo) {
        if (dlInfo == null || mAppContext == null || !dlInfo.isNotification()) {
            return null;
        }
        try {
            // The percent is truncated by the cast, for example 42.9 becomes 42, and it is shown
            // against a maximum of 100.
            int progress = (int) dlInfo.getDownloadPercent();
            String percent = "(" + progress + "%)";
            DownloadNotify notify = mNotificationIdMap.get(dlInfo.getId());
            // 0 means start was not called for this id, so no time is shown. Otherwise the builder
            // is given the stored start time.
            long when = (notify != null ? notify.when : 0);

            // setTicker(null) clears the ticker text that start left on the shared builder, so the
            // text does not scroll again on every update.
            mDownloadingBuilder.setContentTitle("下载中")
                    .setContentText(dlInfo.getFileName() + percent)
                    .setLargeIcon(BitmapFactory.decodeResource(mAppContext.getResources(), R.drawable.f_icon))
                    .setSmallIcon(getNotificationIcon())
                    .setProgress(100, progress, false)
                    .setWhen(when)
                    .setShowWhen(when != 0)
                    .setTicker(null)
                    .setOngoing(true)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    ;
            mDownloadingBuilder.setContentIntent(createIntent(dlInfo));
            Notification notification = mDownloadingBuilder.build();

            mNotifyMgr.notify(dlInfo.getId().hashCode(), notification);
            return notification;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Uses the finish builder but the download's own hash id, so the ongoing progress notification
     * is replaced in place by a dismissible one. Returns null on the same conditions as start.
     */
    public Notification complete(FileDownloadObject dlInfo) {
        if (dlInfo == null || mAppContext == null || !dlInfo.isNotification()) {
            DebugLog.log(TAG, dlInfo != null ? dlInfo.getFileName() : null, ":successDoneAboveAndroidO error");
            return null;
        }
        try {
            String title = "下载完成";

            String content = dlInfo.getFileName();
            Bitmap icon = BitmapFactory.decodeResource(mAppContext.getResources(), R.drawable.f_icon);
            long when = System.currentTimeMillis();

            // setWhen takes a new currentTimeMillis reading, so the time stored in the map can
            // differ from the shown time by a few milliseconds. Auto-cancel removes the notice
            // when it is tapped.
            mDownloadFinishBuilder.setContentTitle(title)
                    .setContentText(content)
                    .setLargeIcon(icon)
                    .setSmallIcon(getNotificationIcon())
                    .setWhen(System.currentTimeMillis())
                    .setShowWhen(true)
                    .setTicker(dlInfo.getFileName() + "下载完成")
                    .setProgress(0, 0, false)
                    .setOngoing(false)
                    .setAutoCancel(true);
            mDownloadFinishBuilder.setContentIntent(createIntent(dlInfo));
            Notification notification = mDownloadFinishBuilder.build();

            mNotificationIdMap.put(dlInfo.getId(), new DownloadNotify(dlInfo.getId().hashCode(), when));
            mNotifyMgr.notify(dlInfo.getId().hashCode(), notification);
            return notification;
        } catch (RuntimeException e) {
            DebugLog.log(TAG, dlInfo.getFileName(),":successDoneAboveAndroidO error,"+e.getMessage());
            return null;
        }
    }

    /**
     * Posted under NOTIFY_ERROR, not the download's id, so that download's progress notification
     * stays until it is cancelled separately.
     */
    public Notification error(FileDownloadObject dlInfo, String msg) {
        if (dlInfo == null || mAppContext == null || !dlInfo.isNotification()) {
            return null;
        }
        try {
            String title = "下载错误";
            String content = dlInfo.getFileName();
            // A null message becomes empty, so the ticker reads "name " instead of "name null".
            if (msg == null) {
                msg = "";
            }
            Bitmap icon = BitmapFactory.decodeResource(mAppContext.getResources(), R.drawable.f_icon);

            mDownloadingBuilder.setContentTitle(title)
                    .setContentText(content)
                    .setLargeIcon(icon)
                    .setSmallIcon(getNotificationIcon())
                    .setWhen(System.currentTimeMillis())
                    .setShowWhen(true)
                    .setTicker(dlInfo.getFileName() + " " + msg)
                    .setProgress(0, 0, false)
                    .setOngoing(false)
                    .setAutoCancel(true)
                    ;
            mDownloadingBuilder.setContentIntent(createIntent(dlInfo));
            Notification notification = mDownloadingBuilder.build();
            // Auto-cancel is switched back off after the build because the builder is shared with
            // start and downloading. Otherwise later progress notifications would vanish when
            // tapped. Ongoing needs no reset because those calls set it themselves.
            mDownloadingBuilder.setAutoCancel(false);

            mNotifyMgr.notify(NOTIFY_ERROR, notification);
            return notification;
        } catch (RuntimeException e) {
            return null;
        }
    }


    /**
     * Removes the tracked download notifications and empties the bitmap map. The fixed-id error
     * and network notices are left in place.
     */
    public void cancel() {
        cancelAll();
        clearBitmap();
    }

    /**
     * If a ConcurrentModificationException stops the loop, the remaining entries are not
     * cancelled, but the map is still cleared.
     */
    private void cancelAll() {
        if (mNotifyMgr == null) {
            return;
        }
        if (mNotificationIdMap.isEmpty()) {
            return;
        }
        try {
            for (DownloadNotify undoneNotify : mNotificationIdMap.values()) {
                if (undoneNotify != null) {
                    safeCancel(undoneNotify.id);
                }
            }
        } catch (ConcurrentModificationException e) {
            e.printStackTrace();
        }
        mNotificationIdMap.clear();
    }

    /**
     * null elements are skipped by cancel(FileDownloadObject).
     */
    public void cancel(List<FileDownloadObject> objectList) {
        if (objectList == null || objectList.size() == 0) {
            return;
        }
        Iterator<FileDownloadObject> iterator = objectList.iterator();
        while (iterator.hasNext()) {
            FileDownloadObject downloadObject = iterator.next();
            cancel(downloadObject);
        }
    }

    /**
     * An untracked id is only logged. Removing the entry means a later cancelAll will not cancel
     * it again.
     */
    public void cancel(FileDownloadObject dlInfo) {
        if (dlInfo == null) {
            return;
        }

        if (mNotificationIdMap.containsKey(dlInfo.getId())) {
            DebugLog.log(TAG, "cancelUndone notification success:", dlInfo.getFileName());
            DownloadNotify undoneNotify = mNotificationIdMap.get(dlInfo.getId());
            if (undoneNotify != null) {
                safeCancel(undoneNotify.id);
            }
            mNotificationIdMap.remove(dlInfo.getId());
        } else {
            DebugLog.log(TAG, "cancelUndone notification failed:", dlInfo.getFileName());
        }
    }

    /**
     * A SecurityException from the manager is logged and swallowed, so callers never see it.
     */
    private void safeCancel(int id) {
        try {
            mNotifyMgr.cancel(id);
        } catch (SecurityException e) {
            ExceptionUtils.printStackTrace(e);
        }
    }

    /**
     * Shares NOTIFY_ENVIRONMENT with the cellular notice, so whichever is posted last replaces the
     * other. Tapping it opens the wireless settings.
     */
    public Notification notifyNetworkOff() {
        try {
            long when = System.currentTimeMillis();
            mEnvironmentBuilder.setWhen(when)
                    .setSmallIcon(getNotificationIcon())
                    .setTicker("无网络")
                    .setContentTitle("无网络")
                    .setContentText("网络已断开")
                    .setOngoing(false)
                    .setAutoCancel(true);
            mEnvironmentBuilder.setContentIntent(createSettingIntent());
            Notification notification = mEnvironmentBuilder.build();
            mNotifyMgr.notify(NOTIFY_ENVIRONMENT, notification);
            return notification;
        } catch (RuntimeException e) {
            return null;
        }
    }

    public Notification notifyNetworkCelluar() {
        try {
            long when = System.currentTimeMillis();
            mEnvironmentBuilder.setWhen(when)
                    .setSmallIcon(getNotificationIcon())
                    .setTicker("蜂窝网络")
                    .setContentTitle("蜂窝网络")
                    .setContentText("正在蜂窝网络下载")
                    .setOngoing(false)
                    .setAutoCancel(true);
            mEnvironmentBuilder.setContentIntent(createSettingIntent());
            Notification notification = mEnvironmentBuilder.build();
            mNotifyMgr.notify(NOTIFY_ENVIRONMENT, notification);
            return notification;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Removes whichever network notice is showing.
     */
    public void cancelEnvironment() {
        safeCancel(NOTIFY_ENVIRONMENT);
    }

    /**
     * Cancels the three fixed ids first, then every tracked download. Unlike cancel(), it leaves
     * the bitmap map as it is.
     */
    public void clearAndClose() {
        safeCancel(NOTIFY_ERROR);
        safeCancel(NOTIFY_DONE);
        safeCancel(NOTIFY_ENVIRONMENT);
        cancelAll();
    }

    /**
     * The intent names only this package and, if present, the deeplink URI, so the system resolves
     * it to an activity in this app. PendingIntents are matched by request code and intent
     * equality, which includes the data. Downloads with the same deeplink, or with none, therefore
     * share one PendingIntent.
     */
    private PendingIntent createIntent(FileDownloadObject dlInfo) {
        try {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.setPackage(mAppContext.getPackageName());
            if (!TextUtils.isEmpty(dlInfo.notificationDeeplink())) {
                intent.setData(Uri.parse(dlInfo.notificationDeeplink()));
            }
            return PendingIntent.getActivity(mAppContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        } catch (SecurityException e) {
            return null;
        }
    }

    /**
     * Request code 0 is also used by createIntent, but the different action keeps the two
     * PendingIntents separate.
     */
    public PendingIntent createSettingIntent() {
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        return PendingIntent.getActivity(mAppContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private void clearBitmap(){
        try {
            if(concurrentHashMap!=null){
                concurrentHashMap.clear();
            }
        }catch (ConcurrentModificationException e){
            ExceptionUtils.printStackTrace(e);
        }
    }

    /**
     * Rejects 0, which Android never assigns as a resource id, and -1. Any other value, such as
     * R.drawable.f_icon, is accepted.
     */
    public boolean isResourceValid(int resourceId) {
        return (resourceId == 0) || (resourceId == -1) ? false : true;
    }

    /**
     * id is the hash of the download id that the notification was posted under. when is the post
     * time in milliseconds and is never 0 once stored.
     */
    private static class DownloadNotify {

        public int id;
        public long when;

        public DownloadNotify(int id, long when) {
            this.id = id;
            this.when = when;
        }
    }
}
