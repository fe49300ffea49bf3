/*
 * Drives one Catonby record per prepared video using player callbacks subscribed in the
 * constructor. onPrepared builds a fresh record. Buffer callbacks, ad state and movie start then
 * feed it. Preload success, completion or stop serialize it, queue it through a lazily created
 * CatonbyUploader, and clear it. Every handler checks for a null record, so events between an
 * upload and the next prepare are ignored. A seek sets isBufferCauseByUser, which swallows the
 * next buffer callback.
 */
package com.iqiyi.video.qyplayersdk.kdb;

import android.support.annotation.NonNull;

import com.iqiyi.video.qyplayersdk.cupid.data.model.CupidAdState;
import com.iqiyi.video.qyplayersdk.model.PlayerAlbumInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerVideoInfo;
import com.iqiyi.video.qyplayersdk.player.BasePlayStateObserver;
import com.iqiyi.video.qyplayersdk.player.BasePlayerBusinessEventObserver;
import com.iqiyi.video.qyplayersdk.player.IPlayStateObservable;
import com.iqiyi.video.qyplayersdk.player.IPlayStateObserver;
import com.iqiyi.video.qyplayersdk.player.IPlayerBusinessEventObservable;
import com.iqiyi.video.qyplayersdk.player.IPlayerBusinessEventObserver;
import com.iqiyi.video.qyplayersdk.player.data.model.BitRateInfo;
import com.iqiyi.video.qyplayersdk.player.state.IState;

import org.teldetix.video.mode.PlayerRate;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.corejar.pingback.PingBackTask;
import org.velreren.context.constants.AppConstants;
import org.velreren.context.constants.URLConstants;

public class CatonbyController implements ICatonby
{
    private static final String TAG = "CatonbyController";

    /**
     * Created and started on the first upload, then reused for every later record.
     */
    private CatonbyUploader mCatonbyUploader;
    /**
     * Null before onPrepared, after each upload, for core type 4, or when album or video info is
     * missing.
     */
    private Catonby mCatonby;
    private final IPlayerInvoker mPlayerInvoker;
    /**
     * Set at seek begin and cleared at seek complete or by the first buffer callback it
     * suppresses.
     */
    private boolean isBufferCauseByUser;

    public CatonbyController(@NonNull final IPlayStateObservable stateObservable, @NonNull final IPlayerBusinessEventObservable businessObservable, @NonNull IPlayerInvoker playerInvoker)
    {
        this.mPlayerInvoker = playerInvoker;
        IPlayStateObserver playStateListener = new BasePlayStateObserver()
        {
            @Override
            public String getModule()
            {
                return TAG;
            }

            // Only state types 4, 7, 9, 10 and 11 are delivered to this observer.
            @Override
            public boolean isCareState(@NonNull IState state)
            {
                int type = state.getStateType();
                boolean isCare = false;
                switch (type)
                {
                    case 4:
                    case 7:
                    case 9:
                    case 10:
                    case 11:
                        isCare = true;
                        break;
                    default:
                        break;
                }
                return isCare;
            }

            @Override
            public void onPrepared()
            {
                super.onPrepared();
                initCatonby();
            }

            @Override
            public void onBuffer(final boolean bufferStart)
            {
                super.onBuffer(bufferStart);
                // After a seek, one callback is skipped and the flag reset. If that was a buffer
                // start, the matching end still arrives and records duration 0, because
                // kdbStartTime is still -1.
                if (!isBufferCauseByUser)
                {
                    if (mCatonby != null)
                    {
                        if (bufferStart)
                        {
                            mCatonby.onBufferStart();
                        } else
                        {
                            int videoType = mPlayerInvoker.getCurrentStateVideoType();
                            // type 3 counts as main video buffering, anything else as ad buffering
                            if (videoType == 3)
                            {
                                mCatonby.onBufferFinish();
                            } else
                            {
                                mCatonby.updateAdBufferCount();
                            }
                        }
                    }
                } else
                {
                    isBufferCauseByUser = false;
                }
            }

            @Override
            public void onPreloadSuccess()
            {
                super.onPreloadSuccess();
                // mCatonby is cleared after upload, so a later trigger does not send the same
                // record again.
                uploadCatonby();
            }

            @Override
            public void onCompletion()
            {
                super.onCompletion();
                uploadCatonby();
            }

            @Override
            public void onStop()
            {
                super.onStop();
                uploadCatonby();
            }
        };
        stateObservable.subscribe(playStateListener);

        final IPlayerBusinessEventObserver businessListener = new BasePlayerBusinessEventObserver()
        {
            @Override
            protected String getTag()
            {
                return TAG;
            }

            // Only business events 1, 2 and 3 reach this observer.
            @Override
            public boolean isCareEvent(final int event)
            {
                return (event == 1) || (event == 2)
                        || (event == 3);
            }

            @Override
            public void onAdStateChange(final CupidAdState state)
            {
                super.onAdStateChange(state);
                if (mCatonby != null && state != null)
                {
                    DebugLog.i("PLAY_SDK_KDB", " ", TAG, " setAd");
                    int stateType = state.getAdState();
                    // Only ad state 1 marks the record; other states leave the flag as it was.
                    if (stateType == 1)
                    {
                        mCatonby.setAd();
                    }
                }
            }

            @Override
            public void onMovieStart()
            {
                super.onMovieStart();
                collectRate();
            }

            @Override
            public void onSeekBegin()
            {
                super.onSeekBegin();
                CatonbyController.this.isBufferCauseByUser = true;
            }

            @Override
            public void onSeekComplete()
            {
                super.onSeekComplete();
                CatonbyController.this.isBufferCauseByUser = false;
            }
        };
        businessObservable.subscrible(businessListener);
    }

    /**
     * Leaves resType at 0 when bitrate info or its current rate is missing.
     */
    private void collectRate()
    {
        DebugLog.i("PLAY_SDK_KDB", " ", TAG, " collectRate");
        if (mCatonby != null)
        {
            BitRateInfo bitRateInfo = mPlayerInvoker.getNullableBitRateInfo();
            if (bitRateInfo != null)
            {
                PlayerRate rate = bitRateInfo.getCurrentBitRate();
                if (rate != null)
                {
                    mCatonby.setResType(rate.rt);
                }
            }
        }
    }

    /**
     * Play duration is sampled from the player position at upload time. The record is queued with
     * task type 3 and then cleared, so an immediate second trigger finds null and sends nothing.
     */
    private void uploadCatonby()
    {
        DebugLog.i("PLAY_SDK_KDB", " ", TAG, " uploadCatonby");
        if (mCatonbyUploader == null)
        {
            mCatonbyUploader = new CatonbyUploader();
            mCatonbyUploader.init();
        }

        if (mCatonby != null)
        {
            mCatonby.setPlayDuration(mPlayerInvoker.getCurrentPosition());
            final String catonbyString = mCatonby.toString();

            if (mCatonbyUploader != null)
            {
                mCatonbyUploader.addPingbackTask(new PingBackTask(URLConstants.getKDB_LOG_URI(),
                        3, catonbyString));
            }
            mCatonby = null;
        }
    }

    /**
     * The album id and video id come from the player info. Any record not yet uploaded is
     * discarded, and the current decode type is passed as the player type.
     */
    private void initCatonby()
    {
        DebugLog.i("PLAY_SDK_KDB", " ", TAG, " initCatonby");
        int coreType = this.mPlayerInvoker.getCurrentCoreType();
        // Core type 4 builds no record. The previous record is dropped first.
        this.mCatonby = null;
        if (coreType != 4)
        {
            PlayerInfo playerInfo = this.mPlayerInvoker.getNullablePlayerInfo();
            if (playerInfo != null)
            {
                PlayerAlbumInfo albumInfo = playerInfo.getAlbumInfo();
                if (albumInfo != null)
                {
                    PlayerVideoInfo videoInfo = playerInfo.getVideoInfo();
                    if (videoInfo != null)
                    {
                        final String aid = albumInfo.getId();
                        final String vid = videoInfo.getId();
                        this.mCatonby = new Catonby(aid, vid);
                        this.mCatonby.setMkey(AppConstants.param_mkey_phone);
                        int decodeType = this.mPlayerInvoker.getCurrentDecodeType();
                        this.mCatonby.setVideoPlayerType(coreType, decodeType);
                    }
                }
            }
        }
    }
}
