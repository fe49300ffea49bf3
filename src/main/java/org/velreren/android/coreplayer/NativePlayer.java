/*
 * Wraps a native playback engine (PumaPlayer) in a SurfaceView so the engine draws into this
 * view's surface, and exposes it through the IMediaContorl operations. Callers first call
 * initPlayer to create and initialize the engine, then call setVideoPath. That call either
 * prepares the movie at once or, for live content, goes through a LiveController, whose
 * onLivePrepareVideo callback prepares it later. Surface callbacks keep mSurfaceHolder and its
 * size current and attach, sleep or wake the engine. Requests that arrive before a valid surface
 * exists are recorded in mTargetState, isCallStartVideo, isCallWakeup or mSeekToMesc and replayed
 * from the surface callbacks or WakeupPlayer. Layout size follows the video's width-to-height
 * ratio through setVideoViewScale and onMeasure, and most engine calls first test native_player_,
 * which the release paths and clear set to null.
 */
package org.velreren.android.coreplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.norvabex.cupid.Cupid;
import com.norvabex.player.livecontroller.IMctoLiveHandler;
import com.norvabex.player.livecontroller.LiveController;
import com.norvabex.player.mctoplayer.CreatePumaPlayerException;
import com.norvabex.player.mctoplayer.IMctoPlayerHandler;
import com.norvabex.player.mctoplayer.MctoPlayerAppInfo;
import com.norvabex.player.mctoplayer.MctoPlayerAudioTrackLanguage;
import com.norvabex.player.mctoplayer.MctoPlayerMovieParams;
import com.norvabex.player.mctoplayer.MctoPlayerSettings;
import com.norvabex.player.mctoplayer.MctoPlayerUserInfo;
import com.norvabex.player.mctoplayer.MctoPlayerVideoInfo;
import com.norvabex.player.mctoplayer.MctoPlayerVideostream;
import com.norvabex.player.mctoplayer.PumaPlayer;
import com.norvabex.player.nativemediaplayer.VideoScale;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.PreloadNextForBigCore;
import org.velreren.android.corejar.common.model.ADCommand;
import org.velreren.android.corejar.common.model.BitStream;
import org.velreren.android.corejar.common.model.PlayerState;
import org.velreren.android.corejar.common.model.PlayerType;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.corejar.model.PlayerObjectForBigCore;
import org.velreren.android.coreplayer.bigcore.DLController;
import org.velreren.android.coreplayer.utils.PlayerSpendTime;
import org.velreren.android.coreplayer.utils.TraceUtils;
import org.velreren.basecore.properties.QYProperties;
import org.velreren.basecore.utils.InteractTool;
import org.velreren.basecore.utils.SharedPreferencesFactory;
import org.velreren.context.mode.ModeContext;

public class NativePlayer extends SurfaceView implements IMediaContorl
{

    final private static String TAG = "NativePlayer";

    /**
     * Context handed to the engine's Initialize call in initNativePlayer.
     */
    private final Context mContext;
    /**
     * 直播控制器
     */
    public LiveController mLiveController = null;

    /**
     * Engine instance. It is null until initPlayer creates it, and null again after release,
     * stopPlayback(true) or clear, so methods test it before each use.
     */
    private PumaPlayer native_player_ = null;
    //当前解码类型
    private int mCurrentCodecType = 4;
    /**
     * Set only by the constructor and nulled on release. It goes into the engine's app info and,
     * when it also implements IMctoLiveHandler, initializes the LiveController.
     */
    private IMctoPlayerHandler mHandler;
    /**
     * Stored by initPlayer before initNativePlayer reads it; initNativePlayer dereferences
     * skip_titles, so it must be non-null by then.
     */
    private MctoPlayerSettings mSettings;
    /**
     * User info for the engine's Login and for every LiveController.Prepare call.
     */
    private MctoPlayerUserInfo mUserInfo;

    // mCurrentState is a VideoView object's current state.
    // mTargetState is the state that a method caller intends to reach.
    // For instance, regardless the VideoView object's current state,
    // calling pause() intends to bring the object to a target state
    // of STATE_PAUSED.
    private static final int STATE_IDLE = 0;
    /**
     * Only IDLE versus non-IDLE matters to isInPlaybackState; surfaceChanged resumes playback only
     * when mTargetState is PLAYING.
     */
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;

    private int mCurrentState = STATE_IDLE;
    private int mTargetState = STATE_IDLE;
    /**
     * Written under mSurfaceHolderLock by initVideoView and the surface callbacks. It is null
     * between surfaceDestroyed and the next surfaceCreated, which makes isVaildPlayState false.
     */
    private volatile SurfaceHolder mSurfaceHolder = null;
    /**
     * Last surface size, read in surfaceCreated or reported by surfaceChanged; 0 before either
     * runs. setWindow passes it to SetVideoRect, and setHWVideoRenderArea falls back to it.
     */
    private int mSurfaceWidth = 0;
    private int mSurfaceHeight = 0;
    /**
     * Movie parameters taken in setVideoPath and reused by prepareVideo and
     * LiveController.Prepare; onLivePrepareVideo writes the live start time into it.
     */
    private MctoPlayerMovieParams info = null;
    /**
     * Either 0 or 3, where 3 is set by setVideoViewSize with ifFullScreen true. It selects fill or
     * fit in setVideoViewScale and turns off aspect correction in onMeasure.
     */
    private int mVideoScale = 0;
    /**
     * Cleared for good once GetBufferLength throws UnsatisfiedLinkError; getBufferLength then
     * returns 0 without calling the engine again.
     */
    private boolean isSupportBufferLength = true;
    /**
     * Size requested through setVideoViewSize; onMeasure uses it as the default size and only
     * corrects the aspect when both values are positive.
     */
    private int mVideoViewWidth = 0;
    private int mVideoViewHeight = 0;
    /**
     * Holds the last getDuration result, or -1 when there was no engine.
     */
    private int mDuration;
    /**
     * live控制器是否可用
     */
    private boolean isLiveControllerLiving = false;

    /**
     * True while the engine renders into this view's own surface. changeWindow clears it and
     * resetWindow restores it, and SleepPlayer does nothing while it is false.
     */
    private boolean isFirstSurface = true;
    /**
     * Seek position kept while the engine sleeps. WakeupPlayer replays it when it is above 0, and
     * each seek that reaches the engine resets it to 0.
     */
    private long mSeekToMesc;
    /**
     * Video width divided by height, set from setVideoPath or setHWVideoRenderArea. At 0 (unknown)
     * setVideoViewScale does nothing, and onMeasure adjusts only when it is above 0.
     */
    private float widthHeightRatio;
    /**
     * True after the engine was put to sleep; seeks are deferred while it is set.
     */
    private boolean isSleeping;
    /**
     * Set when WakeupPlayer ran without a valid surface. surfaceChanged clears it and retries the
     * wake-up, and surfaceCreated skips its own wake-up while it is set.
     */
    private boolean isCallWakeup = false;
    /**
     * Set when startVideo ran without a valid surface, so that surfaceChanged replays startVideo
     * rather than start.
     */
    private boolean isCallStartVideo = false;

    /**
     * Last "open" value seen in a command 3 passed to invokeQYPlayerCommand; defaults to 1.
     */
    private int mCloseVideoStream = 1;

    /**
     * The engine is not created here; initPlayer must run before any playback call has an effect.
     */
    public NativePlayer(Context context, IMctoPlayerHandler handler)
    {
        super(context);
        DebugLog.i("fyt", "NativePlayer: NativePlayer");
        mContext = context;
        mHandler = handler;
        initVideoView();
    }

    /**
     * Takes this view's holder, registers mSHCallback on it and resets both states to IDLE. From
     * then on surface creation, change and destruction drive window attachment, sleep and wake-up.
     */
    private void initVideoView()
    {
        DebugLog.i("fyt", "NativePlayer: initVideoView");
        // Same lock the surface callbacks and stopPlayback use around the holder.
        synchronized (mSurfaceHolderLock)
        {
            mSurfaceHolder = getHolder();
        }
        mSurfaceHolder.addCallback(mSHCallback);
        mCurrentState = STATE_IDLE;
        mTargetState = STATE_IDLE;
    }

    /**
     * Creates the engine and initializes it with app info built from the handler, settings, user
     * info and platform code. It then applies the skip settings, logs in, sends command 7 and
     * tries to attach the window. initPlayer calls it only when no engine exists.
     */
    private void initNativePlayer(String platformCode)
    {
        TraceUtils.beginSection("NativePlayer.initNativePlayer");
        PlayerSpendTime.initBegin();
        try
        {
            // If construction fails, native_player_ stays null; setVideoPath and the calls below
            // check for it.
            native_player_ = new PumaPlayer();
        }
        catch (CreatePumaPlayerException e)
        {
            e.printStackTrace();
        }

        // Reads mHandler, mSettings and mUserInfo, which initPlayer has stored just before.
        MctoPlayerAppInfo app_info = new MctoPlayerAppInfo();
        app_info.handler = mHandler;
        app_info.settings = mSettings;
        app_info.userinfo = mUserInfo;
        app_info.extend_info = getAppInfo_extend_info(platformCode);

        TraceUtils.beginSection("native_player_.Initialize");
        try
        {
            // When Initialize returns false, the method stops here, before the skip settings,
            // login and window attach, and native_player_ keeps the instance.
            if (native_player_ != null && !native_player_.Initialize(app_info, mContext))
            {
                return;
            }
        }
        catch (UnsatisfiedLinkError e)
        {
        }
        // An UnsatisfiedLinkError thrown by Initialize is swallowed, and setup goes on.
        TraceUtils.endSection();
        if (native_player_ != null)
        {
            native_player_.SkipTitleAndTail(mSettings.skip_titles, mSettings.skip_trailer);
            native_player_.Login(mUserInfo);
            // The reply to command 7 is only logged.
            String commondeStr = native_player_.InvokeMctoPlayerCommand(7, "{\"open\":1}");
            DebugLog.d("NativePlayer", "capture commond string : ", commondeStr);
        }
        // setWindow needs a non-IDLE state, so right after construction or a release it attaches
        // nothing; prepareVideo and the surface callbacks attach later.
        setWindow();
        PlayerSpendTime.initEnd();
        TraceUtils.endSection();
    }

    /**
     * Builds {"platform_code": platformCode}, so "abc" becomes {"platform_code":"abc"}. A null
     * code leaves the object empty, because org.json put removes the key for a null value; on a
     * JSONException the result is "".
     */
    private String getAppInfo_extend_info(String platformCode)
    {
        JSONObject jsonObject;
        String extend_info = "";
        try
        {
            jsonObject = new JSONObject();
            jsonObject.put("platform_code", platformCode);
            extend_info = jsonObject.toString();
        }
        catch (JSONException exception)
        {
            exception.printStackTrace();

        }
        return extend_info;
    }

    /**
     * Creates the controller once, binds it to the handler when the handler is a live handler, and
     * registers the engine by its native id. Prepare runs on every call, even when the controller
     * already existed. This path does not call prepareVideo; onLivePrepareVideo does that.
     */
    private void initLiveController()
    {
        if (mLiveController == null)
        {
            mLiveController = new LiveController();

            if (mHandler instanceof IMctoLiveHandler)
            {
                mLiveController.Initialize((IMctoLiveHandler) mHandler);
                DebugLog.d("NativePlayer", "mLiveController   Initialize");
            }
            if (native_player_ != null)
            {
                mLiveController.RegisterPumaPlayer(native_player_.GetNativePlayerID());
                DebugLog.d("NativePlayer", "mLiveController   RegisterPumaPlayer");

            }

        }
        mLiveController.Prepare(info, mUserInfo);
        DebugLog.d("NativePlayer", "mLiveController   Prepare");
    }

    /**
     * Registers id 0 before Release to detach the engine, then drops the controller so the next
     * live setVideoPath builds a new one.
     */
    private void unRegisterLiveController()
    {
        if (mLiveController != null)
        {
            mLiveController.RegisterPumaPlayer(0);
            mLiveController.Release();
            mLiveController = null;
            DebugLog.d("NativePlayer", "mLiveController   unRegisterLiveController");
        }
    }

    /**
     * Ignores its arguments. It only marks rendering as moved off this view's first surface, which
     * turns off SleepPlayer and arms resetWindow.
     */
    @Override
    public void changeWindow(SurfaceView mCurrentSurfaceView, int mCurrentWidth, int mCurrentHeigh)
    {
        isFirstSurface = false;
    }

    /**
     * Acts only after a changeWindow. It restores isFirstSurface and, when DLController reports
     * the current codec type as hardware, detaches the window and puts the engine to sleep, so
     * that a later WakeupPlayer (for example from surfaceCreated) resumes it.
     */
    @Override
    public void resetWindow()
    {
        DebugLog.log("NativePlayer", "resetWindow" + isFirstSurface);
        if (!isFirstSurface)
        {
            isFirstSurface = true;
            if (DLController.getInstance().isHardwareCodec(mCurrentCodecType))
            {
                native_player_.SetWindow(null, 0);
                isSleeping = true;
                native_player_.Sleep();
            }
        }
    }


    /**
     * Attaches the holder with mode 2 and sets the video rect to the full surface. It runs only
     * when isVaildPlayState holds (an engine, non-IDLE states and a valid surface).
     */
    private void setWindow()
    {
        if (isVaildPlayState())
        {
            PlayerSpendTime.setWindowBegin();

            native_player_.SetWindow(mSurfaceHolder, 2);
            native_player_.SetVideoRect(0, 0, mSurfaceWidth, mSurfaceHeight);

            PlayerSpendTime.setWindowEnd();
        }
    }

    /**
     * Hands info to PrepareMovie and sets both states to PREPARING. That makes isInPlaybackState
     * true, so the setWindow that follows can attach; setting the states after setWindow would
     * leave the window unattached.
     */
    private void prepareVideo()
    {

        DebugLog.i(TAG, "NativePlayer: prepareVideo");
        if (native_player_ == null)
        {
            return;
        }

        TraceUtils.beginSection("NativiePlayer.prepareVideo");

        native_player_.PrepareMovie(info);
        mCurrentState = STATE_PREPARING;
        mTargetState = STATE_PREPARING;
        // Only attaches when the engine has no window yet, so an existing attachment is kept.
        if (native_player_.GetWindow() == null)
        {
            setWindow();
        }

        TraceUtils.endSection();
    }

    /**
     * canPause, canSeekBackward and canSeekForward always return true.
     */
    public boolean canPause()
    {
        return true;
    }

    public boolean canSeekBackward()
    {
        return true;
    }

    public boolean canSeekForward()
    {
        return true;
    }

    /**
     * Computes (buffered length + current position) * 100 / duration. For example, buffer 5000,
     * time 10000 and duration 60000 give 15000 * 100 / 60000 = 25. A zero duration returns 0
     * before dividing.
     */
    public int getBufferPercentage()
    {
        if (native_player_ == null || native_player_.GetDuration() == 0L)
        {
            return 0;
        }
        else
        {
            return (int) ((native_player_.GetBufferLength() + native_player_.GetTime()) * 100 / native_player_.GetDuration());
        }
    }

    /**
     * GetTime values above Integer.MAX_VALUE are reduced modulo 100000000 so the int cast stays in
     * range; for example 2345678901 becomes 45678901. A link error leaves 0.
     */
    public int getCurrentPosition()
    {
        long time = 0;
        if (native_player_ != null)
        {
            try
            {
                time = native_player_.GetTime();
                if (time > Integer.MAX_VALUE)
                    time %= 100000000;
            }
            catch (UnsatisfiedLinkError e)
            {
                DebugLog.i(TAG, e.getMessage());
            }
        }
        return (int) time;
    }

    /**
     * Truncates the engine's long duration to int, and caches the result in mDuration (-1 without
     * an engine).
     */
    public int getDuration()
    {
        if (native_player_ != null)
        {
            mDuration = (int)native_player_.GetDuration();
            return mDuration;
        }
        else
        {
            mDuration = -1;
            return mDuration;
        }
    }

    /**
     * Bits 16–30 of the engine state word (mask 0x7fff0000, shifted right 16) are looked up as a
     * PlayerState, and only PS_Playing counts. For example 0x00030005 gives value 3. A link error
     * leaves state 0.
     */
    public boolean isPlaying()
    {
        boolean isplaying = false;
        if (native_player_ == null)
        {
            isplaying = false;
        }
        else
        {
            int state = 0;
            try
            {
                state = native_player_.GetState();
            }
            catch (UnsatisfiedLinkError e)
            {
                DebugLog.i(TAG, e.getMessage());
            }
            PlayerState ps = PlayerState.getObjectByValue((0x7fff0000 & state) >> 16);
            if (ps == PlayerState.PS_Playing)
            {
                isplaying = true;
            }
        }

        return isplaying;
    }

    /**
     * Calls the engine's Pause only while it is playing. mTargetState becomes PAUSED in every
     * case, so a later surfaceChanged does not resume playback.
     */
    public void pause()
    {
        DebugLog.i(TAG, "NativePlayer: pause: ");

        if (native_player_ != null)
        {
            if (isPlaying())
            {
                try
                {
                    native_player_.Pause();
                }
                catch (UnsatisfiedLinkError e)
                {
                    e.printStackTrace();
                }

                mCurrentState = STATE_PAUSED;
                DebugLog.i(TAG, "NativePlayer: pause:  mCurrentState = STATE_PAUSED");
            }
        }

        mTargetState = STATE_PAUSED;
    }

    /**
     * Behaves the same as pause(); requestPauseAds is only logged.
     */
    public void pause(boolean requestPauseAds)
    {
        DebugLog.i(TAG, "NativePlayer: pause(boolean requestPauseAds): requestPauseAds = ", requestPauseAds);

        if (native_player_ != null)
        {
            if (isPlaying())
            {
                try
                {
                    native_player_.Pause();
                }
                catch (UnsatisfiedLinkError e)
                {
                    e.printStackTrace();
                }

                mCurrentState = STATE_PAUSED;
                DebugLog.i(TAG, "NativePlayer: pause:  mCurrentState = STATE_PAUSED");
            }
        }

        mTargetState = STATE_PAUSED;
    }

    /**
     * Without a valid play state while still on the first surface, this only records the PLAYING
     * target, and surfaceChanged calls start again once a sized surface exists. Otherwise it
     * attaches the holder if the engine has no window, calls Resume and marks the state PLAYING.
     */
    public void start()
    {
        if (!isVaildPlayState() && isFirstSurface)
        {
            DebugLog.i(TAG, "NativePlayer: start:  save status STATE_PLAYING");
        }
        else
        {
            // mSurfaceHolder is null after surfaceDestroyed; in that case the window stays unset.
            if (native_player_.GetWindow() == null && mSurfaceHolder != null)
            {
                DebugLog.i(TAG, "NativePlayer: start:1:");
                native_player_.SetWindow(mSurfaceHolder, 2);
            }

            native_player_.Resume();

            mCurrentState = STATE_PLAYING;
            DebugLog.i(TAG, "NativePlayer: start:  mCurrentState = STATE_PLAYING");
        }
        mTargetState = STATE_PLAYING;

    }

    /**
     * While the engine sleeps, the position is only stored and replayed by WakeupPlayer. Otherwise
     * a target within the last second snaps to the duration: with duration 120000, 119500 seeks to
     * 120000 but 100000 seeks to 100000. A target past the end also snaps.
     */
    public void seekTo(int msec)
    {
        DebugLog.i(TAG, "NativePlayer: seekTo: ", msec);

        if (isSleeping)
        {
            mSeekToMesc = msec;
        }
        else
        {
            if (native_player_ != null)
            {
                if (native_player_.GetDuration() - msec < 1000)
                {
                    native_player_.SeekTo(native_player_.GetDuration());
                }
                else
                {
                    native_player_.SeekTo(msec);
                }
                mSeekToMesc = 0;
            }
        }
    }

    /**
     * Calls Start (where start() calls Resume) when the play state is valid. Otherwise it sets
     * isCallStartVideo so that surfaceChanged replays this method; the target is PLAYING either
     * way.
     */
    public void startVideo()
    {
        if (isVaildPlayState())
        {
            native_player_.Start();

            mCurrentState = STATE_PLAYING;
            DebugLog.i(TAG, "NativePlayer: startVideo:  mCurrentState = STATE_PLAYING_VIDEO");
        }
        else
        {
            isCallStartVideo = true;
            DebugLog.i(TAG, "NativePlayer: startVideo:  save status STATE_PLAYING_VIDEO");
        }

        mTargetState = STATE_PLAYING;

    }

    /**
     * Returns this view itself; the sizes are only logged.
     */
    public View getVideoView()
    {
        DebugLog.i(TAG, "NativePlayer: getVideoView: mSurfaceView=", getWidth(), "::", mSurfaceWidth, "::",
            mSurfaceHeight, "::", getHeight());
        return this;
    }

    /**
     * Does nothing; only the PlayerObjectForBigCore overload prepares a movie.
     */
    public void setVideoPath(String videoPath)
    {

    }

    /**
     * Ignores null. It copies the movie parameters and any positive ratio, then takes the live
     * path or calls prepareVideo directly, and finally checks the recorded area mode.
     */
    public void setVideoPath(PlayerObjectForBigCore info)
    {
        if (info != null)
        {
            TraceUtils.beginSection("NativePlayer.setVideoPath");
            this.info = info.getMovieInitParams();
            if (info.getVideoRadio() > 0)
            {
                widthHeightRatio = info.getVideoRadio();
            }

            int typeTemp = this.info.type;

            boolean livepartLoadSoSuccess = DLController.getInstance().isLivepartLoadSoSuccess();
            // The live path needs three things: a live type, either the big core or a loaded live
            // library, and the EPG flag isOpenEpg equal to 1.
            isLiveControllerLiving = typeTemp == PlayerType.AT_LIVE.getValue()
                && (DLController.getInstance().checkIsBigCore() || livepartLoadSoSuccess)
                && DLController.getInstance().getPlayCoreStatus().isOpenEpg == 1;

            if (isLiveControllerLiving)
            {
                initLiveController();
            }
            else
            {
                prepareVideo();
            }

            PlayerSpendTime.prepareMovie();

            //judge AreaMode
            int areaMode = DLController.getInstance().getPlayCoreStatus().mCurrentCoreAreaMode;
            // -1 marks no recorded area mode. A mismatch with ModeContext's current mode is
            // reported and reset to -1, so it is reported once until the mode is recorded again.
            if(areaMode!=-1&& areaMode !=ModeContext.getAreaMode().ordinal())
            {
                InteractTool.randomReportException("initApp areaMode = " + areaMode + " but real areaMode = " + ModeContext.getAreaMode().ordinal(),5);
                DLController.getInstance().getPlayCoreStatus().mCurrentCoreAreaMode = -1;
            }
            TraceUtils.endSection();
        }

    }

    /**
     * Tears down the live controller if the live path was used, stops the engine, detaches the
     * window and sets the state to IDLE. With release true it also releases the engine, removes
     * the surface callback and drops the handler and engine. The preload-next flag is cleared
     * whenever an engine existed.
     */
    public void stopPlayback(boolean release)
    {
        DebugLog.i(TAG, "NativePlayer: stopPlayback: release =", release);

        if (isLiveControllerLiving)
        {
            unRegisterLiveController();
        }
        if (native_player_ != null)
        {
            mCurrentState = STATE_IDLE;

            native_player_.Stop();
            native_player_.SetWindow(null, 0);
            if (release)
            {
                PlayerSpendTime.releaseBegin();

                // Holding the lock keeps a surface callback from swapping the holder while the
                // engine is released and the callback removed.
                synchronized (mSurfaceHolderLock)
                {
                    native_player_.Release();
                    if (mSurfaceHolder != null)
                    {
                        mSurfaceHolder.removeCallback(mSHCallback);
                    }
                }
                // Only the constructor sets mHandler, so a later initPlayer on this view builds
                // app info with a null handler.
                mHandler = null;
                native_player_ = null;
                mTargetState = STATE_IDLE;

                PlayerSpendTime.releaseEnd();
            }

            PreloadNextForBigCore.setPreloadNexeMovieForBigCore(false);
        }
    }

    /**
     * This and the other MediaPlayer listener setters store nothing.
     */
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener mOnCompletionListener)
    {
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener mOnErrorListener)
    {
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener mOnPreparedListener)
    {
    }

    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener)
    {
    }

    public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener mOnSeekCompleteListener)
    {
    }

    public void setOnVideoSizeChangedListener(MediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener)
    {
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener mOnInfoListener)
    {
    }

    /**
     * Like stopPlayback(true), but without Stop, without removing the surface callback and without
     * changing mTargetState; clear is only logged.
     */
    public void release(boolean clear)
    {
        DebugLog.i(TAG, "NativePlayer: release: clear = ", clear);
        if (isLiveControllerLiving)
        {
            unRegisterLiveController();
        }
        if (null != native_player_)
        {
            native_player_.SetWindow(null, 0);
            native_player_.Release();

            mHandler = null;
            native_player_ = null;

            mCurrentState = STATE_IDLE;

            DebugLog.i(TAG, "NativePlayer: release:  mCurrentState = STATE_IDLE");
            PreloadNextForBigCore.setPreloadNexeMovieForBigCore(false);
        }
    }

    /**
     * Joins the engine version and the Cupid SDK version with a space; it needs no engine
     * instance.
     */
    public String getVersion()
    {
        return PumaPlayer.GetMctoPlayerVersion() + " " + Cupid.getSdkVersion();
    }

    private final Object mSurfaceHolderLock = new Object();
    /**
     * Surface lifecycle handler registered in initVideoView; it keeps the holder and size current
     * and drives sleep, wake-up and deferred starts.
     */
    final SurfaceHolder.Callback mSHCallback = new SurfaceHolder.Callback()
    {
        // Puts the engine to sleep first, which detaches it from the surface, then drops the
        // holder so isVaildPlayState stays false until a new surface arrives.
        public void surfaceDestroyed(SurfaceHolder arg0)
        {
            DebugLog.i(TAG, "NativePlayer: surfaceDestroyed ", isFirstSurface);
            SleepPlayer();

            synchronized (mSurfaceHolderLock)
            {
                mSurfaceHolder = null;
            }
            DebugLog.i(TAG, "NativePlayer: surfaceDestroyed mSurfaceHolder ", mSurfaceHolder);
        }

        // Stores the holder, reads the size from the view and attaches the window. It wakes a
        // sleeping engine unless a deferred wake-up is pending, which surfaceChanged then
        // performs.
        public void surfaceCreated(SurfaceHolder holder)
        {
            DebugLog.i(TAG, "NativePlayer: surfaceCreated");
            synchronized (mSurfaceHolderLock)
            {
                mSurfaceHolder = holder;
            }
            if (native_player_ != null)
            {
                mSurfaceWidth = getWidth();
                mSurfaceHeight = getHeight();
                setWindow();
                if (isVaildPlayState())
                {
                    DebugLog.i(TAG, "NativePlayer: surfaceCreated width= ", getWidth(), " height=", getHeight(),
                        " ] isSleeping=", isSleeping, " isCallStartVideo=", isCallStartVideo);
                    if (isSleeping && !isCallWakeup)
                    {
                        WakeupPlayer();
                    }
                }
            }

        }

        // Stores the holder and size, updates the engine's video rect and replays any deferred
        // wake-up. When the target is PLAYING and the size is positive, it replays startVideo or
        // start. For example, a startVideo before any surface, followed by a 1080x1920 change,
        // starts playback here.
        public void surfaceChanged(SurfaceHolder holder, int format, int w, int h)
        {
            boolean isValidState = false;
            synchronized (mSurfaceHolderLock)
            {
                mSurfaceHolder = holder;
            }
            mSurfaceWidth = w;
            mSurfaceHeight = h;
            DebugLog.i(TAG, "NativePlayer: surfaceChanged ", "format=", format, "== w=", w, "==h=", h, "==",
                isSleeping);

            if (native_player_ != null)
            {

                native_player_.SetVideoRect(0, 0, w, h);

            }
            if (isCallWakeup)
            {
                isCallWakeup = false;
                WakeupPlayer();
            }
            // start and startVideo set the PLAYING target and pause sets PAUSED, so a size change
            // after a pause does not resume playback.
            isValidState = (mTargetState == STATE_PLAYING);
            if (native_player_ != null && isValidState && (w > 0) && (h > 0))
            {
                if (isCallStartVideo)
                {
                    isCallStartVideo = false;
                    startVideo();
                }
                else
                {
                    start();
                }
            }
        }
    };

    /**
     * Both getters return the last surface size, not the requested view size.
     */
    public int getViewWidth()
    {
        return mSurfaceWidth;
    }

    public int getViewHeight()
    {
        return mSurfaceHeight;
    }



    /**
     * Stores the requested size, sends the current scale mode to the engine again, then resizes
     * the layout from the ratio.
     */
    @Override
    public void setVideoViewSize(int width, int height)
    {

        DebugLog.i(TAG, "NativePlayer setVideoViewSize:  width=", width, "height=", height);
        mVideoViewHeight = height;
        mVideoViewWidth = width;
        if (native_player_ != null)
        {
            native_player_.SetVideoScale(mVideoScale);
        }

        setVideoViewScale(mVideoViewWidth, mVideoViewHeight);
    }

    /**
     * Full screen selects scale 3, otherwise 0. On a phone client in full screen, command 2002
     * gets render_effect 6, and otherwise 1. The command goes through invokeQYPlayerCommand, whose
     * stream check reacts only to command 3.
     */
    @Override
    public void setVideoViewSize(int width, int height, boolean ifFullScreen)
    {
        mVideoViewHeight = height;
        mVideoViewWidth = width;
        mVideoScale = ifFullScreen ? 3 : 0;
        DebugLog.i(TAG, "NativePlayer setVideoViewSize: width=", width, "height=", height, " mVideoScale=", mVideoScale);

        if (native_player_ != null)
        {
            native_player_.SetVideoScale(mVideoScale);
            if (QYProperties.isClientPhone() && mVideoScale == 3)
            {
                invokeQYPlayerCommand(2002, "{\"render_effect\":6}");
            }
            else
            {
                invokeQYPlayerCommand(2002, "{\"render_effect\":1}");
            }


        }
        setVideoViewScale(mVideoViewWidth, mVideoViewHeight);
    }

    /**
     * Sends command 2010 with "{}" and parses the reply. It returns true only when render_effect
     * is 2 or 4; an empty reply, a missing key or bad JSON gives false.
     */
    public boolean isVRMode()
    {
        if (native_player_ != null)
        {
            try
            {
                String str = native_player_.InvokeMctoPlayerCommand(2010, "{}");
                if (!TextUtils.isEmpty(str))
                {
                    JSONObject jsonObject = new JSONObject(str);
                    if (jsonObject.has("render_effect"))
                    {
                        int mode = jsonObject.getInt("render_effect");
                        if (mode == 2 || mode == 4)
                        {
                            return true;
                        }
                    }
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Same query as isVRMode, but returns render_effect itself, or 1 when it cannot be read.
     */
    public int getVRMode()
    {
        if (native_player_ != null)
        {
            try
            {
                String str = native_player_.InvokeMctoPlayerCommand(2010, "{}");
                if (!TextUtils.isEmpty(str))
                {
                    JSONObject jsonObject = new JSONObject(str);
                    if (jsonObject.has("render_effect"))
                    {
                        return jsonObject.getInt("render_effect");
                    }
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        return 1;
    }

    /**
     * Sends {"playback_speed": type} through command 2018, passing type unchanged.
     */
    @Override
    public void setSpeedType(int type)
    {
        if (native_player_ != null)
        {
            try
            {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("playback_speed", type);
                native_player_.InvokeMctoPlayerCommand(2018, jsonObject.toString());

            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends {"enabled": 1 or 0} through command 2008.
     */
    @Override
    public void setGyroEnable(boolean enable)
    {
        if (native_player_ != null)
        {
            try
            {
                native_player_.InvokeMctoPlayerCommand(2008,
                    new JSONObject().put("enabled", enable ? 1 : 0).toString());

                DebugLog.d(TAG, "InvokeQYPlayerCommand", "2008 :enabled = ", enable);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * The command argument is not used; only status reaches the controller.
     */
    @Override
    public void setLiveStatus(int command, int status)
    {
        if (mLiveController != null)
        {
            mLiveController.SetLiveStatus(status);

        }

    }

    /**
     * Starts from the default sizes. When the codec type is 4, the scale is not full screen, and
     * both the view size and the ratio are known, it shrinks one side to fit the ratio. For
     * example, ratio 2.0 in 1000x1000 gives height 500.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int width = getDefaultSize(mVideoViewWidth, widthMeasureSpec);
        int height = getDefaultSize(mVideoViewHeight, heightMeasureSpec);

        if (mCurrentCodecType == 4 && mVideoScale != 3 && mVideoViewWidth > 0 && mVideoViewHeight > 0
            && widthHeightRatio > 0)
        {
            if ((double) width / height < widthHeightRatio)
            {
                height = Math.round(width / widthHeightRatio);
            }
            else
            {
                width = Math.round(height * widthHeightRatio);

            }
        }

        setMeasuredDimension(width, height);
    }

    /**
     * With a ratio set, scale 3 grows one side so the video covers the box, and other scales
     * shrink one side so it fits. For ratio 2.0 in a 1000x1000 box, fill gives width 2000 and fit
     * gives height 500. The result goes into the LayoutParams, and without params nothing changes.
     */
    private void setVideoViewScale(int width, int height)
    {
        DebugLog.i(TAG, "NativePlayer setVideoViewScale: height=", height, "width=", width);
        if (widthHeightRatio != 0)
        {
            if (mVideoScale == 3)
            {
                if ((double) width / height < widthHeightRatio)
                {
                    width = Math.round(height * widthHeightRatio);
                }
                else
                {
                    height = Math.round(width / widthHeightRatio);

                }
            }
            else
            {
                if ((double) width / height < widthHeightRatio)
                {
                    height = Math.round(width / widthHeightRatio);
                }
                else
                {
                    width = Math.round(height * widthHeightRatio);

                }
            }
            ViewGroup.LayoutParams lp = getLayoutParams();
            if (lp != null)
            {
                lp.height = height;
                lp.width = width;
                DebugLog.i(TAG, "setVideoViewScale: height=", height, "width=", width);
                setLayoutParams(lp);
            }
            else
            {
                DebugLog.i(TAG, "setVideoViewScale: ingore");
            }
        }
    }

    /**
     * Queues the next movie on the engine. Titles and tail are skipped together only when the
     * KEY_SETTING_SKIP preference is "1"; the default "-1" turns skipping off.
     */
    @Override
    public void setNextMovieInfo(MctoPlayerMovieParams info, Context context)
    {

        DebugLog.i(TAG, "NativePlayer: setNextMovieInfo: ");

        if (native_player_ != null && info != null)
        {
            native_player_.SetNextMovie(info);
            if (SharedPreferencesFactory.get(context, "KEY_SETTING_SKIP", "-1").equals("1"))
            {
                native_player_.SkipTitleAndTail(true, true);
            }
            else
            {
                native_player_.SkipTitleAndTail(false, false);
            }
        }

    }


    /**
     * Maps rate through BitStream.getObjectByValue and passes that stream's value to
     * SwitchBitStream.
     */
    public void changeRate(int rate)
    {

        DebugLog.i(TAG, "NativePlayer: changeRate: rate=", rate, "SwitchBitStream: ", BitStream.getObjectByValue(rate));

        if (native_player_ != null)
        {
            native_player_.SwitchBitStream(BitStream.getObjectByValue(rate).getValue());
        }

    }

    /**
     * 获取当前AD剩余时间
     */
    public int getAdsTimeLength()
    {
        // Converts the countdown from milliseconds to whole seconds by integer division, so 4999
        // gives 4. Any exception or link error leaves 0.
        DebugLog.i(TAG, "NativePlayer: getAdsTimeLength: ");
        int seconds = 0;

        if (native_player_ != null)
        {
            try
            {
                seconds = native_player_.GetADCountDown() / 1000;
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            catch (UnsatisfiedLinkError e)
            {
                e.printStackTrace();
            }
        }
        return seconds;
    }

    /**
     * Forwards the command's value and param; it returns "" without an engine or on a link error.
     */
    public String adCommand(ADCommand ad_type, String param)
    {
        DebugLog.i(TAG, "NativePlayer: adCommand: ", ad_type);
        String resault = "";

        try
        {
            if (native_player_ != null)
            {
                resault = native_player_.InvokeAdCommand(ad_type.getValue(), param);
            }
        }
        catch (UnsatisfiedLinkError e)
        {
            DebugLog.i(TAG, e.getMessage());
        }
        return resault;
    }

    /**
     * A null atl falls back to the current audio track. Each stream's bitstream int is collected
     * and converted through BitStream.getBitStreams; the result is null without an engine.
     */
    @Override
    public BitStream[] GetBitStreams(MctoPlayerAudioTrackLanguage atl)
    {
        DebugLog.i(TAG, "NativePlayer: GetBitStreams: ");
        BitStream[] bitStreams;
        if (native_player_ != null)
        {

            MctoPlayerVideostream[] streams = native_player_.GetBitStreams(atl != null ? atl : getCurrentAudioTrack());
            int[] bitStreamValues = new int[streams.length];
            for (int i = 0; i < streams.length; i++) bitStreamValues[i] = streams[i].bitstream;
            bitStreams = BitStream.getBitStreams(bitStreamValues);
        }
        else
        {
            bitStreams = null;
        }

        return bitStreams;
    }

    /**
     * "" when there is no engine.
     */
    @Override
    public String GetMovieJSON()
    {
        return native_player_ != null ? native_player_.GetMovieJSON() : "";
    }

    /**
     * Maps the engine's value to a BitStream. A link error falls back to BS_High, and the result
     * is null without an engine.
     */
    @Override
    public BitStream GetCurrentBitStream()
    {
        BitStream stream = null;
        if (native_player_ == null)
        {
            stream = null;
        }
        else
        {
            try
            {
                DebugLog.i("qiyippsplay", TAG, "NativePlayer: GetCurrentBitStream: ",
                    native_player_.GetCurrentBitStream());
                stream = BitStream.getObjectByValue(native_player_.GetCurrentBitStream());
            }
            catch (UnsatisfiedLinkError e)
            {
                stream = BitStream.BS_High;
            }
        }
        return stream;
    }

    /**
     * The engine is queried twice, once for the log and once for the result; the result is null
     * without an engine or on a link error.
     */
    @Override
    public int[] GetSubtitleLanguages()
    {
        int[] languages = null;
        if (native_player_ != null)
        {
            try
            {
                DebugLog.i(TAG, "NativePlayer: GetSubtitleLanguages: ",
                    Arrays.toString(native_player_.GetSubtitleLanguages()));
                languages = native_player_.GetSubtitleLanguages();
            }
            catch (UnsatisfiedLinkError e)
            {
            }
        }
        return languages;
    }

    /**
     * -1 when there is no engine or the native call fails.
     */
    @Override
    public int GetCurrentSubtitleLanguage()
    {
        int language = -1;
        if (native_player_ != null)
        {

            try
            {
                DebugLog.i("qiyippsplay", TAG, "NativePlayer: GetCurrentSubtitleLanguage: ",
                    native_player_.GetCurrentSubtitleLanguage());
                language = native_player_.GetCurrentSubtitleLanguage();
            }
            catch (UnsatisfiedLinkError e)
            {

            }
        }
        return language;
    }

    @Override
    public void SwitchSubtitle(int value)
    {
        DebugLog.i("qiyippsplay", TAG, "NativePlayer: SwitchSubtitle: ", value);
        if (native_player_ != null)
        {
            native_player_.SwitchSubtitle(value);
        }
    }

    /**
     * Reads width, height and codec from the bundle, and ignores a null bundle or a zero
     * dimension. A codec above -1 replaces mCurrentCodecType; a missing key reads as 0 through
     * Bundle.getInt and therefore also replaces it. For example, 1920x1080 gives a ratio of about
     * 1.778.
     */
    @Override
    public void setHWVideoRenderArea(Bundle mBundle)
    {
        DebugLog.i(TAG, "NativePlayer setHWVideoRenderArea() mBundle = ", mBundle);
        if (mBundle != null)
        {
            int width = mBundle.getInt("width");
            int height = mBundle.getInt("height");
            if (height != 0 && width != 0)
            {

                int codec = mBundle.getInt("codec");
                if (codec > -1)
                {
                    mCurrentCodecType = codec;
                }

                float ratio = width * 1.0f / height;
                // An exact float compare: the same ratio skips the relayout. A relayout happens
                // only with an engine, a non-full-screen scale and existing layout params.
                if (widthHeightRatio != ratio)
                {
                    widthHeightRatio = ratio;
                    if (native_player_ == null)
                    {
                        DebugLog.i(TAG, "native_player_  =  null");
                    }
                    else
                    {
                        if (mVideoScale != 3)
                        {
                            if (getLayoutParams() == null)
                            {
                                DebugLog.i(TAG, "get layout params is null");
                            }
                            else
                            {

                                DebugLog.i(TAG, " widthHeightRatio=", widthHeightRatio, "mSurfaceWidth=",
                                    mSurfaceWidth, " mSurfaceHeight=", mSurfaceHeight);

                                // Uses the requested view size when one is known, and otherwise
                                // the last surface size.
                                setVideoViewScale((mVideoViewWidth > 0) ? mVideoViewWidth : mSurfaceWidth,
                                    mVideoViewHeight > 0 ? mVideoViewHeight : mSurfaceHeight);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Only on the first surface, with an engine that is not already asleep and is in a playback
     * state, this detaches the window and then calls Sleep. If Sleep throws, the exception is
     * logged and isSleeping stays false.
     */
    @Override
    public void SleepPlayer()
    {

        DebugLog.i(TAG, "NativePlayer: SleepPlayer");

        if (isFirstSurface)
        {
            if (native_player_ != null)
            {
                if (!isSleeping)
                {
                    try
                    {
                        if (isInPlaybackState())
                        {
                            native_player_.SetWindow(null, 0);
                            native_player_.Sleep();
                            isSleeping = true;
                        }
                    }
                    catch (Exception e)
                    {
                        DebugLog.i(TAG, e.getMessage());
                    }
                    DebugLog.i(TAG, "NativePlayer: native_player_.SleepPlayer isSleeping=",isSleeping);
                }
            }

        }

    }

    /**
     * With a valid surface, it wakes the engine and replays any stored seek. Without a valid
     * surface it sets isCallWakeup, so the next surfaceChanged retries.
     */
    @Override
    public void WakeupPlayer()
    {
        TraceUtils.beginSection("NativePlayer.WakeupPlayer");
        DebugLog.i(TAG, "NativePlayer: 进入WakeupPlayer方法  isSleeping = ", isSleeping, "mCurrentSate=",
            mCurrentState);
        if (native_player_ != null)
        {
            if (isSleeping)
            {
                if (isVaildPlayState())
                {
                    native_player_.Wakeup();
                    isSleeping = false;
                    if (mSeekToMesc > 0)
                    {
                        // isSleeping is cleared first so this seek reaches the engine instead of
                        // being stored again; the long field selects seekTo(long).
                        seekTo(mSeekToMesc);
                    }
                    DebugLog.i(TAG, "NativePlayer: WakeupPlayer real do");
                }
                else
                {
                    isCallWakeup = true;
                    DebugLog.i(TAG, "NativePlayer: WakeupPlayer save status");
                }
            }
            TraceUtils.endSection();
        }

    }

    /**
     * user.toString() runs before the engine check, so user must be non-null.
     */
    public void Login(MctoPlayerUserInfo user)
    {
        DebugLog.i(TAG, "NativePlayer: Login: ", user.toString());

        if (native_player_ != null)
        {
            native_player_.Login(user);
        }
    }

    public void Logout()
    {
        DebugLog.i(TAG, "NativePlayer: Logout: ");
        if (native_player_ != null)
        {
            native_player_.Logout();
        }
    }

    /**
     * The scale argument is only named in the log; the engine always gets 0, and mVideoScale is
     * unchanged.
     */
    public void SetVideoScale(VideoScale scale)
    {
        DebugLog.i(TAG, "NativePlayer: SetVideoScale: ");
        if (native_player_ != null)
        {
            native_player_.SetVideoScale(0);
        }
    }

    /**
     * Always 0.
     */
    @Override
    public int getAudioSessionId()
    {
        return 0;
    }

    /**
     * True only with an engine and both states non-IDLE; prepareVideo makes it true, and
     * stopPlayback and release make it false.
     */
    private boolean isInPlaybackState()
    {
        return native_player_ != null && mCurrentState != STATE_IDLE && mTargetState != STATE_IDLE;
    }

    /**
     * Adds a present holder with a valid surface. This gate controls attaching the window,
     * starting, and waking up.
     */
    private boolean isVaildPlayState()
    {
        return isInPlaybackState() && mSurfaceHolder != null && mSurfaceHolder.getSurface().isValid();
    }

    /**
     * null when there is no engine.
     */
    @Override
    public MctoPlayerAudioTrackLanguage getCurrentAudioTrack()
    {
        return native_player_ != null ? native_player_.GetCurrentAudioTrack() : null;
    }

    /**
     * null when there is no engine.
     */
    @Override
    public MctoPlayerAudioTrackLanguage[] getAudioTracks()
    {
        return native_player_ != null ? native_player_.GetAudioTracks() : null;

    }

    @Override
    public void switchAudioStream(MctoPlayerAudioTrackLanguage atLanguage)
    {
        if (native_player_ != null)
        {
            native_player_.SwitchAudioStream(atLanguage);
        }

    }

    @Override
    public MctoPlayerVideoInfo getVideoInfo()
    {
        return native_player_ != null ? native_player_.GetVideoInfo() : null;
    }

    /**
     * Maps to the engine's PauseLoad; startLoad maps to ResumeLoad.
     */
    @Override
    public void stopLoad()
    {
        if (null != native_player_)
        {
            DebugLog.log(TAG, "native_player_reload PauseLoad()");
            native_player_.PauseLoad();
        }

    }

    @Override
    public void startLoad()
    {
        if (null != native_player_)
        {
            DebugLog.log(TAG, "native_player_reload ResumeLoad()");
            native_player_.ResumeLoad();
        }
    }

    /**
     * 0 without an engine, or once a link error has cleared isSupportBufferLength.
     */
    @Override
    public int getBufferLength()
    {
        int length = 0;
        if (isSupportBufferLength)
        {
            try
            {
                if (native_player_ != null)
                {
                    length = native_player_.GetBufferLength();
                }
            }
            catch (UnsatisfiedLinkError e)
            {
                isSupportBufferLength = false;
            }
        }

        return length;
    }

    /**
     * Drops the reference without calling Stop or Release; a later initPlayer then creates a new
     * engine.
     */
    @Override
    public void clear()
    {
        if (native_player_ != null)
        {
            native_player_ = null;
        }
    }

    @Override
    public void SetMute(boolean ismute)
    {
        if (native_player_ != null)
        {
            native_player_.SetMute(ismute);
        }
    }

    /**
     * Returns the raw long GetTime, without the modulo that getCurrentPosition applies.
     */
    @Override
    public long getLiveCurrentTime()
    {
        return native_player_ != null ? native_player_.GetTime() : 0;

    }

    /**
     * Same deferral and end snapping as seekTo(int); WakeupPlayer replays through this overload.
     */
    @Override
    public void seekTo(long msec)
    {
        DebugLog.i("qiyippsplay", TAG, "NativePlayer: long seekTo: ", msec);
        if (isSleeping)
        {
            mSeekToMesc = msec;
        }
        else
        {
            if (native_player_ != null)
            {
                if (native_player_.GetDuration() - msec < 1000)
                {
                    native_player_.SeekTo(native_player_.GetDuration());
                }
                else
                {
                    native_player_.SeekTo(msec);
                }
                mSeekToMesc = 0;
            }
        }

    }

    /**
     * 0 when there is no live controller.
     */
    @Override
    public long getEPGServerTime()
    {
        long serverTime = 0;
        if (mLiveController != null)
        {
            serverTime = mLiveController.GetServerTime();
            DebugLog.v("qiyippsplay", TAG, "getEPGServerTime  servertime = ", serverTime);
        }

        return serverTime;
    }

    /**
     * Sends {"render_effect": mode} through command 2002 directly, so the command 3 stream check
     * in invokeQYPlayerCommand is not applied.
     */
    @Override
    public void setRenderEffect(int mode)
    {
        if(native_player_ != null)
        {
            JSONObject modeJson = new JSONObject();
            try
            {
                modeJson.put("render_effect", mode);
                DebugLog.d("InvokeQYPlayerCommand", "2002 ", modeJson.toString());
                native_player_.InvokeMctoPlayerCommand(2002, modeJson.toString());
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void seZoom(int size)
    {
        if (native_player_ != null)
        {
            native_player_.Zoom(size);
        }
    }

    /**
     * Returns "" without an engine; otherwise the command is checked for an "open" value before it
     * is forwarded.
     */
    @Override
    public String invokeQYPlayerCommand(int command, String jsonStr)
    {
        String s = "";
        if (native_player_ != null)
        {
            DebugLog.i("InvokeQYPlayerCommand", "command:", command, "jsonStr:", jsonStr);
            setCloseVideoStream(command, jsonStr);
            s = native_player_.InvokeMctoPlayerCommand(command, jsonStr);
        }
        return s;
    }

    /**
     * Only for command 3: reads "open" with a default of 1, and also uses 1 on bad JSON; a 1
     * reattaches the window through setWindow. For example {"open":0} attaches nothing, while "{}"
     * attaches. This runs before the engine receives the command.
     */
    private void setCloseVideoStream(int command,String jsonStr)
    {
        if (jsonStr !=null && command ==3)
        {
            try
            {
                mCloseVideoStream = new JSONObject(jsonStr).optInt("open", 1);
            }
            catch (JSONException e)
            {
                mCloseVideoStream =1;
            }

            if (mCloseVideoStream ==1)
            {
                setWindow();
            }
        }
    }
    /**
     * True only when the engine and its video info exist and pano_type is neither 0 nor 1.
     */
    @Override
    public boolean isVRSource()
    {
        boolean result = true;
        if (native_player_ != null && native_player_.GetVideoInfo() != null)
        {
            DebugLog.d("qiyippsplay", TAG, "GetVideoInfo().pano_type = ", native_player_.GetVideoInfo().pano_type);
            if (native_player_.GetVideoInfo().pano_type == 1 || native_player_.GetVideoInfo().pano_type == 0)
            {
                result =false;
            }
        }
        else
        {
            result =false;
        }
        return result;
    }

    /**
     * Forwarded only when a live controller exists; the message is logged either way.
     */
    @Override
    public void SetLiveMessage(int msg_type, String msg_param)
    {
        if (mLiveController != null)
        {
            mLiveController.SetLiveMessage(msg_type, msg_param);
        }
        DebugLog.d(TAG, "SetLiveMessage msg_type = ", msg_type, " msg_param=", msg_param);
    }

    /**
     * Writes the start time and vrs data into info, then prepares the movie. info must already be
     * set by setVideoPath, and the other arguments are not used.
     */
    @Override
    public void onLivePrepareVideo(boolean can_play, long start_play_time, long program_start_time,
                                   long proram_end_time, String vrs_vd_data)
    {
        info.start_time = start_play_time;
        info.vrs_vd_data = vrs_vd_data;
        prepareVideo();
        DebugLog.d(TAG, "livecallback, PrepareVideo");
    }

    /**
     * Runs Prepare again with the same movie parameters and user info.
     */
    @Override
    public void onLiveControllerPrepare()
    {
        if (mLiveController != null)
        {
            mLiveController.Prepare(info, mUserInfo);
        }
    }

    /**
     * Settings and user info are stored on every call, but they reach the engine only when one is
     * created here; an existing engine keeps the values it got.
     */
    @Override
    public void initPlayer(MctoPlayerSettings settings, MctoPlayerUserInfo user_info, String platform_code)
    {

        mSettings = settings;
        mUserInfo = user_info;
        if (native_player_ == null)
        {
            initNativePlayer(platform_code);
        }

    }

    @Override
    public void setVolume(int left, int right)
    {
        if (native_player_ != null)
        {
            native_player_.SetVolume(left, right);
        }
    }

    /**
     * The same flag is applied to both the titles and the tail.
     */
    @Override
    public void autoSkipChange(boolean isSkip)
    {
        if(native_player_ != null)
        {
            native_player_.SkipTitleAndTail(isSkip, isSkip);
        }
    }

    /**
     * Does nothing.
     */
    @Override
    public void needSkipDestroyTexture(boolean isSkip)
    {

    }
}
