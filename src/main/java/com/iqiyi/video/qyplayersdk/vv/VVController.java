/*
 * Gathers per-playback view statistics into a VV object built by creatVV, driven by play-state,
 * business-event and activity-lifecycle callbacks that the constructor subscribes. Callbacks store
 * start timestamps in mVVRecord, keyed by the same integers used as VV data types, and later turn
 * them into elapsed milliseconds written to mVV. Updates and appends are dropped while mVV is
 * null, so creatVV has to run before data is kept. On preload success, completion and stop the
 * collected data is uploaded through VVStatController. Activity pause saves a snapshot through
 * VVSPRepository on a worker thread, and a later upload deletes that snapshot and the id from
 * VVMemoryRepository.
 */
package com.iqiyi.video.qyplayersdk.vv;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.SparseArray;

import com.iqiyi.video.qyplayersdk.adapter.IDeviceInfoAdapter;
import com.iqiyi.video.qyplayersdk.adapter.IPassportAdapter;
import com.iqiyi.video.qyplayersdk.cupid.data.model.CupidAdState;
import com.iqiyi.video.qyplayersdk.model.PlayerAlbumInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.player.BaseActivityLifecycleObserver;
import com.iqiyi.video.qyplayersdk.player.BasePlayStateObserver;
import com.iqiyi.video.qyplayersdk.player.BasePlayerBusinessEventObserver;
import com.iqiyi.video.qyplayersdk.player.IActivityLifecycleObservable;
import com.iqiyi.video.qyplayersdk.player.IPlayStateObservable;
import com.iqiyi.video.qyplayersdk.player.IPlayStateObserver;
import com.iqiyi.video.qyplayersdk.player.IPlayerBusinessEventObservable;
import com.iqiyi.video.qyplayersdk.player.IPlayerBusinessEventObserver;
import com.iqiyi.video.qyplayersdk.player.IScheduledAsyncTask;
import com.iqiyi.video.qyplayersdk.player.IVVInvoker;
import com.iqiyi.video.qyplayersdk.player.data.model.BitRateInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.PlayerStatistics;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils;
import com.iqiyi.video.qyplayersdk.player.state.IState;

import java.lang.ref.WeakReference;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.teldetix.video.mode.PlayerRate;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.coreplayer.utils.TraceUtils;

public final class VVController implements IVV {
    private static final String TAG = "VVController";

    private IVVCollector         mCollector;
    private VV                   mVV;
    private IVVInvoker           mInvokeQYMediaPlayer;
    /**
     * True between seek begin and seek complete; decides whether buffering is timed under key 54
     * or key 55, and keeps seek buffering out of the key 27 count.
     */
    private boolean              isBufferCauseByUser                 = false;
    /**
     * Set on movie start and cleared on preload success and stop; playing starts the real-time and
     * VR timers only while it is set, and preload or stop end them only while it is set.
     */
    private boolean              mIsOKtoRecordRPT                    = false;

    /**
     * 记录时间
     */
    private SparseArray<Long>    mVVRecord                           = new SparseArray<Long>(20);

    private IPlayStateObserver   mPlayStateObserver                  = new BasePlayStateObserver() {
        public String getModule() {
            return "STATE_OBSERVER_VV";
        }

        @Override
        public boolean isCareState(IState state) {
            // Only state types 4 to 7 and 9 to 11 are reported as cared for.
            switch (state.getStateType()) {
            case 4:
            case 5:
            case 6:
            case 7:
            case 9:
            case 10:
            case 11:
                return true;
            default:
                return false;
            }
        }

        @Override
        public void onPrepared() {
            super.onPrepared();
            collectVVDataOnPrepared();
        }

        @Override
        public void onPlaying() {
            super.onPlaying();
            collectVVDataOnPlaying();
        }

        @Override
        public void onPaused() {
            super.onPaused();
            collectVVDataOnPaused();
        }

        @Override
        public void onBuffer(boolean state) {
            super.onBuffer(state);
            collectVVDataOnBuffer(state);
        }

        @Override
        public void onPreloadSuccess() {
            super.onPreloadSuccess();
            // The current position goes under key 25 before the upload so the uploaded data
            // carries the latest position.
            update(25, mInvokeQYMediaPlayer.getCurrentPosition());
            if (mIsOKtoRecordRPT) {
                recordRealTimeEnd("preloadSuccess");
                recordVRTimeEnd("preloadSuccess");
            }
            // Cleared so a later playing callback does not restart the timers until the next movie
            // start.
            mIsOKtoRecordRPT = false;
            uploadVVdata(PlayerGlobalStatus.playerGlobalContext);
        }

        @Override
        public void onCompletion() {
            super.onCompletion();
            update(25, mInvokeQYMediaPlayer.getCurrentPosition());
            // Ends the timers without the flag check; each end method does nothing when no start
            // is stored.
            recordRealTimeEnd("completion");
            recordVRTimeEnd("completion");
            uploadVVdata(PlayerGlobalStatus.playerGlobalContext);
        }

        @Override
        public void onStop() {
            super.onStop();
            update(25, mInvokeQYMediaPlayer.getCurrentPosition());
            if (mIsOKtoRecordRPT) {
                recordRealTimeEnd("stopplayback");
                recordVRTimeEnd("stopplayback");
            }
            mIsOKtoRecordRPT = false;
            uploadVVdata(PlayerGlobalStatus.playerGlobalContext);
        }
    };

    private IPlayerBusinessEventObserver mBusinessEventObserver      = new BasePlayerBusinessEventObserver() {
        @Override
        protected String getTag() {
            return TAG;
        }

        @Override
        public boolean isCareEvent(int event) {
            // Only events 1, 2 and 3 are cared for.
            switch (event) {
            case 1:
            case 2:
            case 3:
                return true;
            default:
                return false;
            }
        }

        @Override
        public void onMovieStart() {
            super.onMovieStart();
            collectVVDataOnMovieStart();
        }

        @Override
        public void onSeekBegin() {
            super.onSeekBegin();
            // Buffering reported from here until seek complete counts as seek-caused.
            isBufferCauseByUser = true;
        }

        @Override
        public void onSeekComplete() {
            super.onSeekComplete();
            isBufferCauseByUser = false;
        }

        @Override
        public void onAdStateChange(CupidAdState adState) {
            super.onAdStateChange(adState);
            collectVVDataOnAdStateChange(adState);
        }

    };

    private static class VVActivityLifecycleObserver extends BaseActivityLifecycleObserver {

        private WeakReference<VVController> mVVController;

        public VVActivityLifecycleObserver(VVController vvController) {
            // A weak reference, so this observer alone does not keep the controller reachable;
            // get() may return null, which the pause callback checks.
            mVVController = new WeakReference<VVController>(vvController);
        }

        @Override
        protected String getTag() {
            return TAG;
        }

        @Override
        public boolean isCareActivityState(int state) {
            // Only activity states 3 and 4 are cared for, and of the overridden callbacks only
            // pause does any work.
            switch (state) {
            case 3:
            case 4:
                return true;
            }
            return false;
        }

        @Override
        public void onActivityCreate() {
            super.onActivityCreate();
        }

        @Override
        public void onActivityPause() {
            super.onActivityPause();
            VVController vvController = mVVController.get();
            if (vvController != null) {
                vvController.collectVVOnActivityPaused();
            }
        }

        @Override
        public void onActivityResume() {
            super.onActivityResume();
        }
    }

    public VVController(@NonNull IPlayStateObservable playStateObservable,
            @NonNull IPlayerBusinessEventObservable businessEventObservable,
            @NonNull IActivityLifecycleObservable activityLifecycleObservable, @NonNull IVVInvoker invoker) {
        // Callbacks use the invoker, so the invoker passed in must be non-null.
        playStateObservable.subscribe(mPlayStateObserver);
        businessEventObservable.subscrible(mBusinessEventObserver);
        activityLifecycleObservable.subscrible(new VVActivityLifecycleObserver(this));

        mInvokeQYMediaPlayer = invoker;
    }

    @Override
    public void creatVV(Context mContext, IDeviceInfoAdapter deviceInfoAdapter, IPassportAdapter passportAdapter) {
        TraceUtils.beginSection("VVController.createVV");
        // Album ext info (key 61) from the previous VV is carried into the new one by JSON merge;
        // an empty previous value is not merged.
        String preVVObjAlbumExtInfo = "";
        if (mVV != null) {
            preVVObjAlbumExtInfo = mVV.retrieve(61);
        }
        mVV = new VVBuilder().context(mContext).adapter(deviceInfoAdapter).passportAdapter(passportAdapter).build();
        // The id stays registered until uploadVVdata removes it on a worker thread.
        VVMemoryRepository.addVVId(mVV.getVVId());
        if (!TextUtils.isEmpty(preVVObjAlbumExtInfo)) {
            mVV.mergeJsonStr(61, preVVObjAlbumExtInfo);
        }
        TraceUtils.endSection();
    }

    @Override
    public void update(int dataType, long data) {
        // The long is written as its decimal string.
        update(dataType, "" + data);
    }

    @Override
    public void update(int dataType, String data) {
        // Silently ignored until creatVV has built a VV.
        if (mVV != null) {
            mVV.update(dataType, data);
        }
    }

    private void collectVVDataOnPrepared() {
        // Writes the time elapsed since beginRecord(23), if it was called, and leaves the start
        // entry in place.
        endRecord(23);

        PlayerInfo playerInfo = mInvokeQYMediaPlayer.getPlayerInfo();
        update(14, PlayerInfoUtils.getTvId(playerInfo));

        update(33, PlayerInfoUtils.getAlbumId(playerInfo));

        updatePlayerStatistics(PlayerInfoUtils.getPlayerStatistics(playerInfo));
        int videoType = 0;// 1：本地，0:在线, 3:ugc
        // Checked in order, so ctype 3 wins even for a local or online video; if nothing matches
        // the value stays 0.
        if (PlayerInfoUtils.getCtype(playerInfo) == 3) {
            videoType = 3;
        } else if (PlayerInfoUtils.isOnlineVideo(playerInfo)) {
            videoType = 0;
        } else if (PlayerInfoUtils.isLocalVideo(playerInfo) || PlayerInfoUtils.isDownLoadVideo(playerInfo)) {
            videoType = 1;
        }
        update(3, videoType);
    }

    private void collectVVDataOnMovieStart() {
        // The begin methods keep any start already stored, so a repeated movie start does not
        // reset the timers.
        recordRealTimeBegin("movieStart");
        recordVRTimeBegin("movieStart");
        mIsOKtoRecordRPT = true;

        BitRateInfo bit = mInvokeQYMediaPlayer.getBitRateInfo();
        if (bit != null) {
            PlayerRate rate = bit.getCurrentBitRate();
            if (rate != null) {
                update(26, rate.getRate());
            }
        }
        // Key 24 is "1" here; later ad state changes overwrite it.
        update(24, "1");
        updateVideoDecodeType();
    }

    private void collectVVDataOnAdStateChange(CupidAdState adState) {
        if (adState != null) {
            int state = adState.getAdState();
            // Ad start (state 1) stops the real-time and VR timers and ad finish (state 0)
            // restarts them, so ad time is left out of both durations.
            if (state == 1) {
                recordRealTimeEnd("adStart");
                recordVRTimeEnd("adStart");
            } else if (state == 0) {
                recordRealTimeBegin("adFinish");
                recordVRTimeBegin("adFinish");
            }

            if (state == 1) {
                update(19, "1");
                updateVideoDecodeType();
            }
            updateKeyIsVideo3WhenAdStateChanged(adState);
        }
    }

    private void updateKeyIsVideo3WhenAdStateChanged(CupidAdState adState) {
        int state = adState.getAdState();
        int source = adState.getAdType();
        // Ad start with type 0, 2 or 4 gives "2", "3" or "4" (for example state 1, type 2 gives
        // "3"), ad finish gives "1", and any other combination writes an empty string.
        String isVideo = "";
        if (state == 1) {
            if (source == 0) {
                isVideo = "2";
            } else if (source == 2) {
                isVideo = "3";
            } else if (source == 4) {
                isVideo = "4";
            }
        } else if (state == 0) {
            isVideo = "1";
        }
        update(24, isVideo);
    }

    private void collectVVDataOnPlaying() {
        if (mIsOKtoRecordRPT) {// 首帧播放完毕
            // Timing begins only after a movie start has set the flag, and a running timer is not
            // restarted.
            recordRealTimeBegin("start");
            recordVRTimeBegin("start");
        }
    }

    private void recordRealTimeBegin(String who) {
        // The first start is kept; repeated begins before an end are ignored, so the duration
        // counts from the earliest one.
        Object object = mVVRecord.get(43);
        if (object == null) {
            mVVRecord.put(43, System.currentTimeMillis());

            if (DebugLog.isDebug()) {
                DebugLog.i("PLAY_SDK_VV", "VVController, record real time begin; source = ", who);
            }
        }
    }

    private void recordRealTimeEnd(String who) {
        // Example: a start at 1000 ms and an end at 4000 ms append 3000 under key 43; the entry is
        // then deleted so the next begin starts fresh.
        Long startTime = mVVRecord.get(43);
        if (startTime != null) {
            long time = System.currentTimeMillis() - startTime.longValue();
            if (DebugLog.isDebug()) {
                DebugLog.i("PLAY_SDK_VV", "VVController, record real time end; time = ", time + ", source = ", who);
            }

            if (mVV != null) {
                mVV.append(43, time);
            }

            if (mVVRecord != null) {
                mVVRecord.delete(43);
            }
        }
    }

    private void collectVVDataOnPaused() {
        recordRealTimeEnd("pause");
        recordVRTimeEnd("pause");
    }

    private void collectVVDataOnBuffer(boolean isBuffering) {
        // Counted when buffering starts, so each rebuffer appends 1 once.
        if (isBuffering && !isBufferCauseByUser) {// rebuffer，缓冲次数增1
            if (mVV != null) {
                mVV.append(27, 1L);
            }
        }

        if (isBufferCauseByUser) {// Seek引起的缓冲
            if (isBuffering) {
                recordBufferBegin(54, "seekCause");
            } else {
                recordBufferEnd(54, "seekCause");
            }
        } else {// 播放过程中的自然缓冲
            if (isBuffering) {
                recordBufferBegin(55, "natureCause");
            } else {
                recordBufferEnd(55, "natureCause");
            }
        }
    }

    private void recordBufferBegin(int key, String from) {
        // An existing start is kept, so a repeated buffering-start report does not reset the
        // timing.
        Long object = mVVRecord.get(key);
        if (object == null) {
            mVVRecord.put(key, System.currentTimeMillis());
            if (DebugLog.isDebug()) {
                DebugLog.i("PLAY_SDK_VV", TAG, ", record buffer begin; source = ", from);
            }
        }
    }

    private void recordBufferEnd(int key, String from) {
        Long startTime = mVVRecord.get(key);
        if (startTime != null) {
            long time = System.currentTimeMillis() - startTime.longValue();
            if (DebugLog.isDebug()) {
                DebugLog.i("PLAY_SDK_VV", TAG, ", record buffer end; buffer time = ", Long.valueOf(time),
                        ", source = ", from);
            }

            if (mVV != null) {
                // Each duration is passed with a trailing comma, e.g. 120 ms becomes "120,".
                mVV.append(key, time + ",");
            }

            if (mVVRecord != null) {
                mVVRecord.delete(key);
            }
        }
    }

    @Override
    public void beginRecord(int key) {
        // Overwrites any running start, unlike the private begin methods.
        mVVRecord.put(key, System.currentTimeMillis());
    }

    @Override
    public void endRecord(int key) {
        // The entry is not deleted, so a later call measures again from the same start, and the
        // result replaces the value through update rather than appending.
        Long startTime = mVVRecord.get(key);
        if (startTime != null) {
            long time = System.currentTimeMillis() - startTime.longValue();
            update(key, "" + time);
        }
    }

    @Override
    public void updateUserInfo(Object obj) {
    }

    @Override
    public void updatePlayerStatistics(PlayerStatistics playerStatistics) {
        // Statistics are skipped when no VV exists yet or none are given.
        if (mVV == null || playerStatistics == null) {
            return;
        }
        TraceUtils.beginSection("VVController.updatePlayerStatistics");
        update(15, playerStatistics.getFromType());
        update(16, playerStatistics.getFromSubType());
        update(18, playerStatistics.getLeafCategoryId());
        update(47, playerStatistics.getYsData());
        update(53, playerStatistics.getCardInfo());
        update(60, playerStatistics.getFromCategoryId());
        // Album ext info is merged as JSON rather than replacing the stored value.
        mergeJsonInfo(61, playerStatistics.getAlbumExtInfo());
        update(70, playerStatistics.getIsfan());
        mVV.setBstp(playerStatistics.getBstp());
        TraceUtils.endSection();
    }

    @Override
    public String retrieve(int dataType) {
        // Null when no VV has been created.
        return mVV != null ? mVV.retrieve(dataType) : null;
    }

    @Override
    public void writeVV2File(Context context) {
        if (DebugLog.isDebug()) {
            DebugLog.i("PLAY_SDK_VV", "VVController, writeVV2File mVV = " + mVV);
        }

        if (mVV != null) {
            // Values from the collector are pulled in before the parameters are generated.
            collectVV();
            VVStatController.getInstance(context).writeVV2File(mVV.generateParam("writeVV2File"));
        }
    }

    @Override
    public void uploadVVdata(@NonNull Context context) {
        PlayerInfo playerInfo = mInvokeQYMediaPlayer.getPlayerInfo();
        // Upload is skipped only when extra info exists and says no upload is needed; missing
        // player info or extra info still uploads.
        if (playerInfo != null && playerInfo.getExtraInfo() != null && !playerInfo.getExtraInfo().isNeedUploadVV()) {
            DebugLog.w("PLAY_SDK_VV", "VVController, SDK user doesn't need uploadVVdata. ");
            return;
        }

        if (DebugLog.isDebug()) {
            DebugLog.i("PLAY_SDK_VV", "VVController, uploadVVdata mVV = " + mVV);
        }

        if (mVV != null) {
            collectVV();
            VVStatController.getInstance(context).uploadVVdata(context, mVV.generateParam("uploadVV"));
            
            // The id is captured before the task is queued, so a later creatVV replacing mVV does
            // not change which id is cleaned up.
            IScheduledAsyncTask task = mInvokeQYMediaPlayer.getScheduledAsyncTask();
            final String vvId = mVV.getVVId();
            task.executeInWorkThread(new Runnable() {
                @Override
                public void run() {
                    VVMemoryRepository.removeVVId(vvId);
                    VVSPRepository.deletePauseVV(vvId);
                }
            }, 0L);
        }
    }

    @Override
    public void setVVCollector(IVVCollector collector) {
        mCollector = collector;
    }

    private void collectVV() {
        // Copies each collector entry into the VV: key 61 is merged as JSON and every other key is
        // overwritten through update.
        if (mCollector != null) {
            SparseArray<String> vvInfo = mCollector.collectVV();
            if (vvInfo != null) {
                for (int i = 0, size = vvInfo.size(); i < size; i++) {
                    int key = vvInfo.keyAt(i);
                    String val = vvInfo.valueAt(i);
                    if (key == 61) {
                        mergeJsonInfo(key, val);
                    } else {
                        update(key, val);
                    }
                }
            }
        }
    }

    private void mergeJsonInfo(int key, String val) {
        if (mVV != null) {
            mVV.mergeJsonStr(key, val);
        }
    }

    @Override
    public void fetchVPlaySuccess(PlayerInfo playerInfo) {
        update(32, 200L);
        update(17, PlayerInfoUtils.getCid(playerInfo));
        // playerInfo must be non-null here, whereas onPrepareNextVideoStart checks it.
        updateIsFeeVideo(playerInfo.getAlbumInfo());
    }

    private void updateIsFeeVideo(PlayerAlbumInfo data) {
        // "1" when the album's pc is above 0; a null album gives "0".
        boolean isVip = data != null && data.getPc() > 0;
        update(42, isVip ? "1" : "0");
    }

    @Override
    public void fetchRealAddressSuccess(String url) {
        updateVideoFileType(url);
        updatePlayType(url);
    }

    private void updateVideoFileType(String url) {
        String videoType = "";
        // Matched in order on the lowercased URL, so "a.mp4.m3u8" gives "m3u8"; an unmatched
        // non-empty URL gives "other", and an empty one writes an empty string.
        if (!TextUtils.isEmpty(url)) {
            if (url.toLowerCase().indexOf(".m3u8") > -1 || url.toLowerCase().indexOf(".php") > -1) {
                videoType = "m3u8";
            } else if (url.toLowerCase().indexOf(".mp4") > -1) {
                videoType = "mp4";
            } else if (url.toLowerCase().indexOf(".pfv") > -1) {
                videoType = "pfv";
            } else {
                videoType = "other";
            }
        }
        update(36, videoType);
    }

    private void updatePlayType(String realUrl) {
        // Key 44 is written only when the URL contains the loopback address; otherwise any earlier
        // value is left as it is.
        if (!TextUtils.isEmpty(realUrl) && realUrl.indexOf("127.0.0.1") > -1) {
            update(44, "1");
        }
    }

    @Override
    public void beginOrEndCollectVRTime(boolean isShow) {
        // Showing starts VR timing (subject to the render-effect check) and sets key 74 to "1";
        // hiding ends the timing.
        if (isShow) {
            recordVRTimeBegin("open");
            update(74, "1");
        } else {
            recordVRTimeEnd("close");
        }
    }

    /**
     * 当前播放的是VR视频时，记录VR观看开始时间
     */
    private void recordVRTimeBegin(String who) {
        int format = mInvokeQYMediaPlayer.getRenderAndPanoramaInfo().getRenderEffect();
        // Only render effects 2 and 4 start VR timing; the end method does not check the effect,
        // so it ends any stored start.
        if (format == 2 || format == 4) {
            Object object = mVVRecord.get(76);
            if (object == null) {
                mVVRecord.put(76, System.currentTimeMillis());

                if (DebugLog.isDebug()) {
                    DebugLog.i("PLAY_SDK_VV", "VVController, record vr time begin; source = " + who);
                }
            }
        }
    }

    private void recordVRTimeEnd(String who) {
        Long startTime = mVVRecord.get(76);
        if (startTime != null) {
            long time = System.currentTimeMillis() - startTime.longValue();
            if (DebugLog.isDebug()) {
                DebugLog.i("PLAY_SDK_VV", "VVController, record vr time end; time = " + time + ", source = "
                        + who);
            }

            if (mVV != null) {
                mVV.append(76, time);
            }

            if (mVVRecord != null) {
                mVVRecord.delete(76);
            }
        }
    }

    private void updateVideoDecodeType() {
        int coreType = mInvokeQYMediaPlayer.getCurrentCoreType();
        PlayerInfo playerInfo = mInvokeQYMediaPlayer.getPlayerInfo();
        int codecType = playerInfo == null ? 0 : playerInfo.getCodecType();
        int decodeType;
        // The value is core type times 10 plus 3 for core 4, plus 2 for codec 0, or plus 1
        // otherwise; e.g. core 1 with codec 0 gives 12, and null player info counts as codec 0.
        if (coreType == 4) {
            decodeType = coreType * 10 + 3;
        } else if (codecType == 0) {
            // 软解
            decodeType = coreType * 10 + 2;
        } else {
            // 硬解
            decodeType = coreType * 10 + 1;
        }
        update(35, decodeType);
    }

    @Override
    public void release() {
        // mVV is not set to null, so later calls still go to the released object; all pending
        // timers are dropped.
        if (mVV != null) {
            mVV.release();
        }

        mVVRecord.clear();
    }

    @Override
    public void onPrepareNextVideoStart(PlayerInfo playerInfo) {
        // Sets the same keys as fetchVPlaySuccess plus the statistics, and tolerates null player
        // info for the fee flag.
        updatePlayerStatistics(PlayerInfoUtils.getPlayerStatistics(playerInfo));
        update(32, 200L);
        update(17, PlayerInfoUtils.getCid(playerInfo));
        if (playerInfo != null) {
            updateIsFeeVideo(playerInfo.getAlbumInfo());
        }
    }

    @Override
    public void uploadMemoryUnsaveVVIfNeeded() {
        IScheduledAsyncTask task = mInvokeQYMediaPlayer.getScheduledAsyncTask();
        // The repository upload runs on a worker thread with no delay.
        task.executeInWorkThread(new Runnable() {
            @Override
            public void run() {
                VVSPRepository.uploadMemoryUnsaveVVIfNeeded();
            }
        }, 0L);
    }

    private void collectVVOnActivityPaused() {
        // Ends the timers as a pause does, then generates the parameters on this thread and saves
        // them keyed by vvId on a worker thread; uploadVVdata later deletes this saved record.
        collectVVDataOnPaused();

        if (mVV != null) {
            final String vvInfo = mVV.generateParam("ActivityPause");
            final String vvId = mVV.getVVId();
            IScheduledAsyncTask task = mInvokeQYMediaPlayer.getScheduledAsyncTask();
            task.executeInWorkThread(new Runnable() {
                @Override
                public void run() {
                    boolean isSuccess = VVSPRepository.savePauseVV2SP(vvId, vvInfo);
                    DebugLog.d("PLAY_SDK_VV", TAG, "; save pauseVV,success=", Boolean.valueOf(isSuccess),
                            ", vvId=", vvId, ", vvInfo=", vvInfo);
                }
            }, 0L);
        }
    }
}
