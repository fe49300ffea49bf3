/*
 * Implements cast control for the Qimo service held in the inherited qimoService field. Each cast
 * call returns immediately when that service is null. Otherwise it turns play, pause, push, seek,
 * volume and stop into service actions, picking different commands by the connected device's type.
 * isNewDevice, isOldDevice, isDongle and isTV fetch the connected device again on every call.
 * Separate static helpers share one screen-bright wake lock across the process. That lock can be
 * acquired, released at once, or released after a delay by a single pending job.
 */
package org.teldetix.video.player;

import android.content.Context;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import hessian.Qimo;

import java.util.concurrent.TimeUnit;

import org.teldetix.video.data.DlanPlayDataCenter;
import org.teldetix.video.qimo.businessdata.QimoDevicesDesc;
import org.teldetix.video.qimo.listener.IQimoResultListener;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.corejar.qimo.QimoService;
import org.velreren.basecore.jobquequ.AsyncJob;
import org.velreren.basecore.jobquequ.JobManagerUtils;

public class QimoCastBusiness extends ICastBusiness {
    public final static String TAG = "QimoCastBusiness";

    /**
     * Overwritten with the service's connected device by every device-type query, so it reflects
     * the last query rather than a fixed connection.
     */
    private QimoDevicesDesc mCurrentDevice;
    /**
     * Created lazily on the first AcquireScreenOn call that has a context, then reused by all
     * instances and calls.
     */
    private static PowerManager.WakeLock OfflineWakeLock;
    /**
     * The one pending delayed release, if any. It is cancelled by AcquireScreenOn, by a new
     * delayed release and by the public ReleaseScreenOn.
     */
    private static AsyncJob DelayedScreenOnRelease;

    public static void ReleaseScreenOnDelayed(int duration, TimeUnit timeUnit) {
        // Cancels any earlier pending release, so only the latest requested delay takes effect.
        ReleaseDelayFirst();
        DebugLog.v(TAG, "ReleaseDelayed ", duration, " ", timeUnit, " current ",  System.currentTimeMillis()
                + " if " + (OfflineWakeLock != null && OfflineWakeLock.isHeld() ));
        // Schedules the release only while the lock is held; otherwise nothing is posted and the
        // job field stays null.
        if(OfflineWakeLock != null && OfflineWakeLock.isHeld()) {

            DelayedScreenOnRelease = JobManagerUtils.postDelay(new Runnable() {
                @Override
                public void run() {
                    DebugLog.v(TAG, "ReleaseDelayed execute ", System.currentTimeMillis());
                    // Passes false so the running job does not cancel itself through
                    // ReleaseDelayFirst.
                    ReleaseScreenOn(false);
                }
            }, timeUnit.toMillis(duration));
        }
    }

    private static void ReleaseDelayFirst() {
        if(DelayedScreenOnRelease != null) {
            DelayedScreenOnRelease.cancel();
            DelayedScreenOnRelease = null;
        }
    }

    public static void AcquireScreenOn(@NonNull Context context) {
        // Returns only when there is neither a context nor an existing lock. A null context is
        // fine when the lock already exists, because no context is needed to reuse it.
        if(context == null && OfflineWakeLock == null)
            return;

        ReleaseDelayFirst();

        boolean needAcquire = true;
        // An existing lock is acquired again only if it is not already held. Android wake locks
        // count acquisitions by default, so this keeps one release enough to let go of it.
        if(OfflineWakeLock != null) {
            needAcquire = !OfflineWakeLock.isHeld();
        } else {
            // Uses the application context, so the lock does not depend on the caller's component
            // context.
            PowerManager powerManager =  (PowerManager)context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
            OfflineWakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "offlineWakeLock");
        }

        if(needAcquire)
            OfflineWakeLock.acquire();
    }

    public static void ReleaseScreenOn() {
        ReleaseScreenOn(true);
    }

    private static void ReleaseScreenOn(boolean canDelete) {
        if(OfflineWakeLock != null && OfflineWakeLock.isHeld()) {
            // Releases only a held lock; releasing a counted lock that is not held throws.
            OfflineWakeLock.release();
        }

        if(canDelete) {
            ReleaseDelayFirst();
        }
    }

    @Override
    public void castPlay(IQimoResultListener listener)  {
        if (qimoService == null) return;

        DebugLog.w(TAG, "QimoCastBusiness castPlay # ");
        // Sends the same actionClick that castPause sends; the listener is not passed on.
        qimoService.actionClick();
    }

    /**
     * Pause casting video.
     *
     * @param listener - the listener for the result.
     */
    @Override
    void castPause(IQimoResultListener listener) {
        if (qimoService == null) return;
        DebugLog.w(TAG, "QimoCastBusiness castPause # ");
        qimoService.actionClick();
    }

    /**
     * Cast video.
     *
     * @param qimo - video to be casted.
     * @param callback - QIMO callback.
     */
    @Override
    public void castPush(Qimo qimo, IQimoResultListener callback) {
        if (qimoService == null || qimo == null) return;
        DebugLog.w(TAG, "QimoCastBusiness castPush # castVideo ", qimo);
        // An empty decoder type is passed to both kinds of push.
        String decoderType = "";
        // A non-empty local path sends the local file. Otherwise the video is pushed by its album
        // id, tv id, seek time, resolution and other online fields.
        if (!TextUtils.isEmpty(qimo.getLocalPath())) {
            qimoService.pushLocalVideo(qimo, decoderType, callback);
        } else {
            String albumId = qimo.getAlbum_id();
            String tvId = qimo.getTv_id();

            int aPass = qimo.getSeekTime();
            int rate = qimo.getResolution();
            String videoName = qimo.getVideoName();

            String videoType = qimo.getChannel_id();
            String videoKind = qimo.getProgram_id();
            String drmDecoder = qimo.getBoss();
            String videoSource = qimo.getCtype();
            long startTime = qimo.getBegTimeStamp();
            qimoService.push(albumId, tvId, aPass, rate, videoName, decoderType, videoType, videoKind, drmDecoder, videoSource, startTime, callback);
        }
    }

    /**
     * Get cast playing position.
     *
     * @param listener - the listener for the result.
     */
    @Override
    public void castGetPosition(IQimoResultListener listener) {
        if (qimoService == null) return;
        DebugLog.w(TAG, "QimoCastBusiness castGetPosition # ");
        qimoService.getPosition_V2(listener);
    }

    /**
     * Sends nothing and never calls the listener.
     */
    @Override
    public void castGetPlayState(IQimoResultListener listener) {
    }

    /**
     * Seek playing video.
     *
     * @param aTime - the seek time in milliseconds.
     * @param listener - the listener for the result.
     */
    @Override
    void castSeek(int aTime, IQimoResultListener listener) {
        if (qimoService == null) return;
        // New devices receive an absolute seek target. Other devices receive a relative drag
        // computed from the current play time.
        if(isNewDevice()){
            DebugLog.i(TAG, "QimoCastBusiness castSeek # ms ", aTime, "");
            qimoService.seekAccurate_V2(aTime, listener);
        }else{
            // The distance is the target minus the current play time of the DLNA data for this
            // player's code. For example, aTime 60000 and a current time of 45000 give aPass
            // 15000, a dragValue of 15000000 and a forward seek. A zero distance is sent as a
            // backward seek of 0.
            int aPass = aTime - DlanPlayDataCenter.getInstance(hashCode).getCurrentPlayTime();
            DebugLog.i(TAG, "actionProgress touchDis", aPass, "");
            if (qimoService != null) {
                float dragValue = Math.abs(aPass) * 1000f;
                qimoService.actionSeek(dragValue, aPass > 0);
            }
            DebugLog.i(TAG, "current device is old device actionProgress is used!! distance=", aPass, "");
        }
    }
    /**
     * 改变音量
     */
    @Override
    void castSetVolume(int vol, boolean ifVolumeUp, IQimoResultListener listener) {
        if (qimoService == null) return;
        DebugLog.w(TAG, "QimoCastBusiness castSetVolume # ");
        // Only the direction is sent; vol and the listener are not used.
        qimoService.actionVolume(ifVolumeUp);
    }

    @Override
    void castStop(IQimoResultListener listener) {
        if (qimoService == null) return;
        DebugLog.w(TAG, "QimoCastBusiness castStop # ");
        // Stop sequence by device type: a new dongle gets stopPlayingForNewTV and then goBack;
        // another new device gets only stopPlayingForNewTV; any other device gets goBack twice.
        if (isNewDevice()) {
            if (isDongle()){
                onStopPlayingForNewTV();
                onQimoGoBack();
            } else {
                onStopPlayingForNewTV();
                DebugLog.w(TAG, "new TV quit . current device is new device : ", isNewDevice(), "  is TV : ", isTV());
            }
        } else {
            DebugLog.w(TAG, "not new TV quit!");
            onQimoGoBack();
            try {
                // Blocks the calling thread for half a second between the two goBack calls. If the
                // thread is interrupted, the second goBack is skipped and the exception is
                // printed.
                Thread.sleep(500);
                onQimoGoBack();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Disconnects only when the type counts as old. This check fetches the connected device
        // again, separately from the isNewDevice check above.
        if (isOldDevice() && (qimoService != null)) {
            qimoService.disconnect();
        }
    }

    /**
     * 当前连接的设备是否为新设备
     */
    public boolean isNewDevice() {
        // False when there is no service or no connected device.
        if (qimoService == null) return false;
        mCurrentDevice = qimoService.getConnectedDevice();
        boolean isNewDevice = false;
        if (mCurrentDevice != null) {
            int type = mCurrentDevice.type;
            DebugLog.i(TAG, "isNewDevice  Device Type = ", type, "");
            isNewDevice = QimoService.isNewDevice(type);
        }
        return isNewDevice;
    }

    /**
     * isOldDevice
     *
     * @return true if old device connected.
     */
    public boolean isOldDevice() {
        if (qimoService == null) return false;
        mCurrentDevice = qimoService.getConnectedDevice();
        boolean isold = false;
        if (mCurrentDevice != null) {
            int type = mCurrentDevice.type;
            DebugLog.i(TAG, "isOldDevice  Device Type = ", type, "");
            isold = QimoService.isOldDevice(type);
        }
        return isold;
    }

    public boolean isDongle() {
        if (qimoService == null) {
            return false;
        } else {
            mCurrentDevice = qimoService.getConnectedDevice();
            // False when there is no connected device; otherwise the service decides from the
            // device type.
            return (mCurrentDevice == null) ? false : QimoService.isDongle(mCurrentDevice.type);
        }
    }

    /**
     * 新版TV 退出
     */
    public void onStopPlayingForNewTV() {
        if (qimoService != null) {
            qimoService.stopPlayingForNewTV();
            DebugLog.log(TAG, "goback : new TV go back! in onStopPlayingForNewTV method!");
        }
    }

    public void onQimoGoBack() {
        if (qimoService != null) {
            qimoService.goBack();
            DebugLog.log(TAG, "goback : not new TV go back!");
        }
    }

    /**
     * 当前投屏设备是否是TV
     *
     * @return true 若当前投屏设备是TV
     */
    public boolean isTV() {
        // Unlike the other device queries, this defaults to true when the service or the connected
        // device is missing.
        if (qimoService == null) return true;
        mCurrentDevice = qimoService.getConnectedDevice();
        boolean isTV = true;
        if (mCurrentDevice != null) {
            int type = mCurrentDevice.type;
            DebugLog.i(TAG, "isTV  device type = ", type, "");
            isTV = QimoService.isTV(type);
        }
        return isTV;
    }
}
