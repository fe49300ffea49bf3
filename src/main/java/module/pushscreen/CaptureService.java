package module.pushscreen;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.IBinder;

import common.utils.tool.LogUtil;

import module.pushscreen.activity.ScreenMirrorActivity;

import tv.landerel.androidphone.R;

/**
 * The foreground service that screen mirroring runs in. From Android 10 a MediaProjection may
 * only be used while such a service runs, so ScreenMirrorActivity starts it before it asks for
 * the capture grant, and the mirror client (AirplayClientInterface.setServiceClass) starts it
 * again with the grant: the extras "ResultCode" (int), "ResultData" (the Intent the consent
 * screen returned) and "ScreenDensity" (int dpi), as the mirror samples pass them.
 *
 * With the grant it opens the MediaProjection and keeps it for the mirror's recorder
 * (getMediaProjection); the projection is stopped when the service stops or the system revokes
 * it. The notification opens the mirror page.
 */
public class CaptureService extends Service {

    private static final String TAG = "CaptureService";
    private static final String CHANNEL_ID = "screen_mirror";
    private static final int NOTIFICATION_ID = 0x4d52;

    public static final String EXTRA_RESULT_CODE = "ResultCode";
    public static final String EXTRA_RESULT_DATA = "ResultData";
    public static final String EXTRA_SCREEN_DENSITY = "ScreenDensity";

    private static volatile MediaProjection sMediaProjection;
    private static volatile int sScreenDensity;

    /** The projection of the running mirror, or null when there is none. */
    public static MediaProjection getMediaProjection() {
        return sMediaProjection;
    }

    /** The screen density that came with the grant (0 when none did). */
    public static int getScreenDensity() {
        return sScreenDensity;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        goForeground();
        if (intent != null && intent.hasExtra(EXTRA_RESULT_DATA)) {
            int resultCode = intent.getIntExtra(EXTRA_RESULT_CODE, 0);
            Intent resultData = intent.getParcelableExtra(EXTRA_RESULT_DATA);
            sScreenDensity = intent.getIntExtra(EXTRA_SCREEN_DENSITY, getResources().getDisplayMetrics().densityDpi);
            openProjection(resultCode, resultData);
        }
        // The grant can't be replayed after the process dies, so the service is not restarted.
        return START_NOT_STICKY;
    }

    private void openProjection(int resultCode, Intent resultData) {
        if (resultCode != Activity.RESULT_OK || resultData == null) {
            LogUtil.e(TAG, "no capture grant: " + resultCode);
            return;
        }
        releaseProjection();
        try {
            MediaProjectionManager manager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            MediaProjection projection = manager == null ? null : manager.getMediaProjection(resultCode, resultData);
            if (projection == null) {
                LogUtil.e(TAG, "getMediaProjection returned null");
                return;
            }
            projection.registerCallback(new MediaProjection.Callback() {
                @Override
                public void onStop() {
                    // revoked by the system or stopped by the user
                    if (sMediaProjection == projection) {
                        sMediaProjection = null;
                    }
                }
            }, null);
            sMediaProjection = projection;
        } catch (Exception e) {
            LogUtil.e(TAG, "open projection failed: " + e);
        }
    }

    private void goForeground() {
        Notification notification = buildNotification();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
            } else {
                startForeground(NOTIFICATION_ID, notification);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "startForeground failed: " + e);
        }
    }

    private Notification buildNotification() {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm != null && nm.getNotificationChannel(CHANNEL_ID) == null) {
                nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                        getString(R.string.push_mirror), NotificationManager.IMPORTANCE_LOW));
            }
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        Intent open = new Intent(this, ScreenMirrorActivity.class);
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        int piFlags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            piFlags |= PendingIntent.FLAG_IMMUTABLE;
        }
        builder.setContentTitle(getString(R.string.push_mirror))
                .setContentText(getString(R.string.play_mirror))
                .setSmallIcon(R.drawable.status_bar_white_icon)
                .setOngoing(true)
                .setContentIntent(PendingIntent.getActivity(this, 0, open, piFlags));
        return builder.build();
    }

    private static void releaseProjection() {
        MediaProjection projection = sMediaProjection;
        sMediaProjection = null;
        if (projection != null) {
            try {
                projection.stop();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onDestroy() {
        releaseProjection();
        stopForeground(true);
        super.onDestroy();
    }
}
