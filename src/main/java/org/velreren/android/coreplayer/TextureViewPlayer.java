/*
 * Wraps a native PumaPlayer inside a TextureView and drives it through the IMediaContorl
 * interface. initPlayer creates and initializes the native player. setVideoPath then loads the
 * movie parameters and prepares them, either directly or, for live content, through a
 * LiveController that calls back into onLivePrepareVideo. The texture listener binds the kept
 * Surface to the player and replays any start, startVideo or wakeup that was requested before a
 * valid surface existed. Two state fields, mCurrentState and mTargetState, gate every native call
 * that needs a surface. The sizing methods either resize the view to the video ratio or hand a
 * full-surface rectangle to the native renderer.
 */
package org.velreren.android.coreplayer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.TextureView;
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

import org.teldetix.video.mode.PlayerGlobalStatus;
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
import org.velreren.basecore.io.multiprocess.ConsistencyDataUtils;
import org.velreren.basecore.utils.InteractTool;
import org.velreren.basecore.utils.SharedPreferencesFactory;
import org.velreren.context.mode.ModeContext;

/**
 *         <p/>
 *         TextureView based player whose size follows the video ratio.<br>
 *         Invoke PumaPlayer<br>
 */
public class TextureViewPlayer extends TextureView implements IMediaContorl {
	private static final String TAG = "TextureViewPlayer";

	/**
	 * Local state codes; the values 2 and other MediaPlayer-style states are not used here.
	 * STATE_IDLE in either state field blocks every surface-bound native call through
	 * isInPlaybackState.
	 */
	private static final int STATE_IDLE = 0;
	private static final int STATE_PREPARING = 1;
	private static final int STATE_PLAYING = 3;
	private static final int STATE_PAUSED = 4;
	/**
	 * create PumaPlayer ,It initializes once here time
	 */
	private PumaPlayer native_player_ = null;
	/**
	 * codec type of the current video
	 */
	private int mCurrentCodecType = 4;

	private SurfaceTexture mSurfaceTexture;
	private Surface mSurface;
	/**
	 * The state the native player has actually been put into by a successful call.
	 */
	private int mCurrentState = STATE_IDLE;
	/**
	 * The state callers asked for. It can run ahead of mCurrentState when the surface is not yet
	 * valid, and onSurfaceTextureAvailable replays start() when it is STATE_PLAYING.
	 */
	private int mTargetState = STATE_IDLE;
	private int mSurfaceWidth = 0;
	private int mSurfaceHeight = 0;

	/**
	 * True between a successful SleepPlayer and WakeupPlayer. While it is set, seekTo only records
	 * the position instead of seeking.
	 */
	private boolean isSleeping;
	/**
	 * Seek position held back while sleeping. WakeupPlayer replays it only when it is above 0, and
	 * any real seek resets it to 0.
	 */
	private int mSeekToMesc;
	private IMctoPlayerHandler mHandler;
	private MctoPlayerMovieParams info = null;
	private final Context mContext;
	private MctoPlayerSettings mSettings;
	/**
	 * login QiyiVideo Account
	 */
	private MctoPlayerUserInfo mUserInfo;

	/**
	 * 0: scale to fit;
	 * 3: scale to fit with cropping (full screen).
	 *
	 */
	private int  mVideoScale = 0;

	private LiveController mLiveController = null;

	/* cleared once the native GetBufferLength is unavailable */
	private boolean isSupportBufferLength = true;

	/**
	 * Size requested through setVideoViewSize; 0 means not yet set. onMeasure and
	 * setHWVideoRenderArea then fall back to default sizes or to the surface size.
	 */
	private int mVideoViewWidth = 0;
	private int mVideoViewHeight = 0;
	/**
	 * Width-to-height ratio used to fit the view, 16:9 by default. setVideoPath replaces it only
	 * with a positive ratio, and setHWVideoRenderArea replaces it with the decoder's reported
	 * size.
	 */
	private float widthHeightRatio = 1.7777778f;

	/**
	 * Set per movie in setVideoPath. It decides whether stopPlayback and release must also tear
	 * down the live controller.
	 */
	private boolean isLiveControllerLiving;
	/**
	 * Records a startVideo call made before the surface was usable, so onSurfaceTextureAvailable
	 * can issue it once and then clear it.
	 */
	private boolean isCallStartVideo = false;

	/**
	 * Last "open" value sent with command 3 through invokeQYPlayerCommand. It defaults to 1, and a
	 * value of 1 rebinds the window.
	 */
	private int mCloseVideoStream = 1;
	private boolean mNeedSkipDestroyTexture = false;
	/**
	 * Private, so every instance goes through the public constructor, which also stores the
	 * handler and installs the texture listener.
	 */
	private TextureViewPlayer(Context context) {
		super(context);
		mContext = context;
	}

	/**
	 * Held while the native player and the Surface are released in stopPlayback, so both are freed
	 * together under one monitor.
	 */
	private final Object mSurfaceHolderLock = new Object();

	/**
	 * The handler is stored before initVideoView, and initNativePlayer later copies it into the
	 * app info. A player built after stopPlayback(true) or release() would therefore receive a
	 * null handler unless a new view is created.
	 */
	public TextureViewPlayer(Context context,
							 IMctoPlayerHandler qyPlayerHandler) {
		this(context);
		DebugLog.i(TAG, "TextureViewPlayer:init");
		mHandler = qyPlayerHandler;
		initVideoView();
	}

	/**
	 * True when the native player should be given a full-surface rectangle rather than having the
	 * view resized to the ratio. That is the case for any codec type other than 4, or when the
	 * ratio is 0. For example, codec 4 with ratio 1.7777778 gives false, so onMeasure and
	 * setVideoViewScale shape the view instead.
	 */
	private boolean isSetVideoRect() {
		return native_player_ != null && (mCurrentCodecType != 4 || widthHeightRatio == 0.0f);
	}

	/**
	 * Installs the texture callbacks and resets both states to idle. Until prepareVideo moves them
	 * to STATE_PREPARING, setWindow, start and startVideo do nothing native.
	 */
	private void initVideoView() {
		DebugLog.i(TAG, "TextureViewPlayer: initVideoView");
		setSurfaceTextureListener(new SurfaceTextureListener() {
			@Override
			public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
				/**
				 * reuse the existing SurfaceTexture instead of switching to the new one
				 */
				if (mSurfaceTexture == null) {
					// The first texture is kept for the life of the player.
					mSurfaceTexture = surface;
					// The Surface wraps the first texture. It is what setWindow hands to the
					// native player, and its validity gates isVaildPlayState.
					mSurface = new Surface(surface);
				} else {
					// On API 16 and later, the kept texture is re-attached to the view, so the
					// Surface already bound to the native player stays valid. Older releases
					// cannot do this and instead wrap the new texture in a fresh Surface, leaving
					// mSurfaceTexture unchanged.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
						setSurfaceTexture(mSurfaceTexture);
					} else {
						mSurface = new Surface(surface);
					}
				}
				DebugLog.log(TAG, "onSurfaceTextureAvailable width = ", width, " height = ", height, " mSurfaceWidth = ",
						mSurfaceWidth, " mSurfaceHeight = ", mSurfaceHeight);
				// The size is cached before setWindow, because setWindow passes these values to
				// SetVideoRect.
				mSurfaceWidth = width;
				mSurfaceHeight = height;

				DebugLog.log(TAG, "onSurfaceTextureAvailable isCallStartVideo=", isCallStartVideo, " isSleeping=", isSleeping);
				if (native_player_ != null) {
					// The window is bound first so that the deferred startVideo, wakeup and start
					// calls below find a surface attached. Each of those still checks
					// isVaildPlayState and does nothing if the player is idle.
					setWindow();
					if (isCallStartVideo) {
						startVideo();
						isCallStartVideo = false;
					}
					if (isSleeping) {
						WakeupPlayer();
					}
					// Replays a start() that was requested while the surface was unusable;
					// mTargetState records that request.
					if (mTargetState == STATE_PLAYING) {
						start();
					}

					// When the native side does the fitting, it receives the whole new surface.
					// Otherwise the view's own layout already keeps the ratio.
					if (isSetVideoRect()) {
						native_player_.SetVideoRect(0, 0, width, height);
					}
				}
			}

			@Override
			public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
				//cache surface width and height.
				DebugLog.log(TAG, "onSurfaceTextureSizeChanged width = ", width, " height = ", height);
				mSurfaceWidth = width;
				mSurfaceHeight = height;
				// Keeps the native rectangle in step with the surface only in the native-fitting
				// case. The view-resize case needs nothing here.
				if (native_player_ != null&& isSetVideoRect()) {
					native_player_.SetVideoRect(0, 0, width, height);
				}
			}

			@Override
			public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
				DebugLog.log(TAG, "onSurfaceTextureDestroyed :");
				// Returning false tells TextureView not to release the texture, so the kept
				// texture survives detach and can be re-attached later. It returns true only after
				// release() has freed the texture and set the field to null.
				return mSurfaceTexture == null;
			}

			@Override
			public void onSurfaceTextureUpdated(SurfaceTexture surface) {
			}
		});

		mCurrentState = STATE_IDLE;
		mTargetState = STATE_IDLE;
	}

	/**
	 * Creates the native player and initializes it with the handler, settings, user and platform
	 * code. If construction throws, native_player_ stays null and every later call skips it. If
	 * Initialize returns false, the method returns before skip and login are applied. A missing
	 * native library during Initialize is swallowed and setup continues.
	 */
	private void initNativePlayer(String platformCode) {
		TraceUtils.beginSection("NativePlayer.initNativePlayer");
		PlayerSpendTime.initBegin();
		try {
			native_player_ = new PumaPlayer();
		} catch (CreatePumaPlayerException e) {
			e.printStackTrace();
		}

		// mSettings and mUserInfo must already be set, which initPlayer does before calling here.
		// The skip call below reads fields of mSettings directly.
		MctoPlayerAppInfo app_info = new MctoPlayerAppInfo();
		app_info.handler = mHandler;
		app_info.settings = mSettings;
		app_info.userinfo = mUserInfo;
		app_info.extend_info = getAppInfo_extend_info(platformCode);
		DebugLog.d(TAG, " QYPlayerAppInfo.extend_info=", app_info.extend_info);
		/**
		 * initialize QYPlayerLib
		 */
		TraceUtils.beginSection("native_player_.Initialize");
		try {
			if (native_player_ != null &&!native_player_.Initialize(app_info, mContext)) {
				return;
			}
		}catch (UnsatisfiedLinkError ignore){

		}
		TraceUtils.endSection();
		if (native_player_ != null) {
			/**Set whether you need to skip the film or not.
			 * The setting is converted to the relative value of mSettings to match the opening and ending operation
			 */
			native_player_.SkipTitleAndTail(mSettings.skip_titles, mSettings.skip_trailer);
			/**
			 * log in with the current user info
			 */
			native_player_.Login(mUserInfo);
		}
		/**
		 * bind surface
		 */
		setWindow();
		PlayerSpendTime.initEnd();
		TraceUtils.endSection();
	}

	/**
	 * Builds a one-key JSON object, such as {"platform_code":"x"}. On a JSONException it returns
	 * the empty string.
	 */
	private String getAppInfo_extend_info(String platformCode) {
		String json="";
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("platform_code",platformCode);
			json= jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * Creates the controller once. Initialize runs only when the handler implements
	 * IMctoLiveHandler, and the controller is tied to the native player's id. Prepare runs on
	 * every call with the current movie params and user. The controller later drives
	 * onLivePrepareVideo.
	 */
	private void initLiveController() {
		if (mLiveController == null) {
			mLiveController = new LiveController();
			if (mHandler instanceof IMctoLiveHandler) {
				mLiveController.Initialize((IMctoLiveHandler) mHandler);
				DebugLog.d(TAG, "mLiveController   Initialize");
			}

			if (native_player_ != null) {
				mLiveController.RegisterPumaPlayer(native_player_.GetNativePlayerID());
				DebugLog.d(TAG, "mLiveController   RegisterPumaPlayer");
			}

		}
		mLiveController.Prepare(info, mUserInfo);
		DebugLog.d(TAG, "mLiveController   Prepare");
	}

	/**
	 * Registering id 0 detaches the native player before the controller is released and dropped.
	 * The next live movie then builds a fresh controller.
	 */
	private void unRegisterLiveController() {
		if (mLiveController != null) {
			mLiveController.RegisterPumaPlayer(0L);
			mLiveController.Release();
			mLiveController = null;
			DebugLog.d(TAG, "mLiveController   unRegisterLiveController");
		}
	}

	@Override
	public void changeWindow(SurfaceView mCurrentSurfaceView, int width, int height) {

	}

	@Override
	public void resetWindow() {
	}

	/**
	 * Binds mSurface with mode 3 and a rectangle covering the cached surface size. It does nothing
	 * unless the player is in a non-idle state and the Surface is valid.
	 */
	private void setWindow() {
		if (isVaildPlayState()) {
			PlayerSpendTime.setWindowBegin();
			native_player_.SetWindow(mSurface, 3);
			native_player_.SetVideoRect(0, 0, mSurfaceWidth, mSurfaceHeight);
			PlayerSpendTime.setWindowEnd();
		}
	}

	private void prepareVideo() {
		DebugLog.i(TAG, "NativePlayer: prepareVideo");
		if (native_player_ == null) {
			return;
		}
		TraceUtils.beginSection("NativiePlayer.prepareVideo");
		native_player_.PrepareMovie(info);
		// The states are set before the window check, because setWindow requires non-idle states
		// and would otherwise do nothing.
		mCurrentState = STATE_PREPARING;
		mTargetState = STATE_PREPARING;
		// Binds the window only if none is attached, so a Surface already bound by the texture
		// callback is not rebound.
		if (native_player_.GetWindow() == null) {
			setWindow();
		}
		TraceUtils.endSection();
	}

	@Override
	public boolean canPause() {
		return false;
	}

	@Override
	public boolean canSeekBackward() {
		return false;
	}

	@Override
	public boolean canSeekForward() {
		return false;
	}

	@Override
	public int getBufferPercentage() {
		// Buffered end as a percentage of duration. For example, a buffer of 5000 plus a time of
		// 10000 over a duration of 60000 gives 25. A zero duration returns 0 to avoid dividing by
		// zero.
		if (native_player_ != null && native_player_.GetDuration() != 0)
            return (int) ((native_player_.GetBufferLength() + native_player_
                    .GetTime()) * 100 / native_player_.GetDuration());
		else
            return 0;
	}

	@Override
	public int getCurrentPosition() {
		if (native_player_ != null) {
			try {
				long lngCurPosition = native_player_.GetTime();
				// Values beyond int range are folded by taking the remainder of 100000000. For
				// example, 2234567890 becomes 34567890. A missing native method yields 0.
				if (lngCurPosition > Integer.MAX_VALUE) {
					lngCurPosition %= 100000000L;
				}
				return (int) lngCurPosition;
			} catch (UnsatisfiedLinkError e) {
				DebugLog.i(TAG, e.getMessage());
			}
		}
		return 0;
	}

	@Override
	public int getDuration() {
		// -1 means there is no native player; otherwise the native duration is narrowed to int.
		int result = -1;
		if (native_player_ != null) {
			result = (int) native_player_.GetDuration();
		}
		return result;
	}

	@Override
	public boolean isPlaying() {
		if (native_player_ == null) {
			return false;
		}

		int temp = 0;
		try {
			temp = native_player_.GetState();
		} catch (UnsatisfiedLinkError e) {
			DebugLog.i(TAG, e.getMessage());
		}
		// The player state sits in bits 16 to 30 of the native value. For example, 0x00030005
		// yields 3, which is then looked up in PlayerState. If GetState is unavailable, 0 is used.
		temp = (temp & 0x7FFF0000) >> 16;
		PlayerState ps = PlayerState.getObjectByValue(temp);

		if (ps == PlayerState.PS_Playing)
            return true;
        else
            return false;
    }

	@Override
	public void pause() {
		// Pauses natively only while actually playing. The target is set to paused in every case,
		// so a later surface callback will not auto-start.
		if (native_player_ != null) {
			if (isPlaying()) {
				try {
					native_player_.Pause();
				} catch (UnsatisfiedLinkError e) {
					e.printStackTrace();
				}
				mCurrentState = STATE_PAUSED;
			DebugLog.i(TAG, "NativePlayer: pause:  mCurrentState = STATE_PAUSED");
			}
		}
		mTargetState = STATE_PAUSED;
	}

	@Override
	public void pause(boolean requestPauseAds) {
		// Behaves the same as pause(); requestPauseAds is only logged.
		DebugLog.i(TAG, "NativePlayer:  requestPauseAds = ", requestPauseAds);
		if (native_player_ != null) {
			if (isPlaying()) {
				try {
					native_player_.Pause();
				} catch (UnsatisfiedLinkError e) {
					e.printStackTrace();
				}
				mCurrentState = STATE_PAUSED;
				DebugLog.i(TAG, "NativePlayer: pause:  mCurrentState = STATE_PAUSED");
			}
		}
		mTargetState = STATE_PAUSED;
	}

	@Override
	public void start() {
		// Resumes only with a non-idle player and a valid Surface. Otherwise only the target is
		// recorded, and onSurfaceTextureAvailable calls start() again once the texture exists.
		if (isVaildPlayState() && mSurface.isValid()) {
			native_player_.Resume();
			mCurrentState = STATE_PLAYING;
			DebugLog.i(TAG, "NativePlayer: start:  mCurrentState = STATE_PLAYING");
		} else {
			DebugLog.i(TAG, "NativePlayer: start:  save status STATE_PLAYING");
		}
		mTargetState = STATE_PLAYING;
	}

    @Override
	public void seekTo(int msec) {
		DebugLog.i(TAG, "seekTo: ", msec);
		// While sleeping, the position is kept for WakeupPlayer. A seek within 1000 ms of the end
		// snaps to the duration: with a duration of 60000, a seek to 59500 seeks to 60000. Any
		// request past the end also snaps there, because the difference is negative.
		if (isSleeping) {
			mSeekToMesc = msec;
		} else if (native_player_ != null) {
			if (native_player_.GetDuration() - msec < 1000) {
				native_player_.SeekTo(native_player_.GetDuration());
			} else {
				native_player_.SeekTo(msec);
			}
			mSeekToMesc = 0;
		}
	}

	@Override
	public void startVideo() {
		// Starts the prepared movie with Start(), unlike start(), which calls Resume(). If the
		// surface is not ready, isCallStartVideo defers the call to onSurfaceTextureAvailable.
		if (isVaildPlayState()) {
			native_player_.Start();
			mCurrentState = STATE_PLAYING;
			DebugLog.i(TAG, "NativePlayer: startVideo:  mCurrentState = STATE_PLAYING_VIDEO");
		} else {
			isCallStartVideo = true;
			DebugLog.i(TAG, "NativePlayer: startVideo:  save status STATE_PLAYING_VIDEO");
		}
		mTargetState = STATE_PLAYING;
	}

	@Override
	public View getVideoView() {
		DebugLog.i(TAG, "NativePlayer: getVideoView: mSurfaceView getWidth()=", getWidth(), " mSurfaceWidth=",
				mSurfaceWidth, "mSurfaceHeight=", mSurfaceHeight, "getHeight()=", getHeight());
		return this;
	}

	@Override
	public void setVideoPath(String path) {
	}

	@Override
	public void setVideoPath(PlayerObjectForBigCore playerObjectForBigCore) {
		if (playerObjectForBigCore != null) {
			TraceUtils.beginSection("NativePlayer.setVideoPath");
			if (DebugLog.isDebug()) {
				DebugLog.v(TAG, "setVideoPath start:", System.currentTimeMillis());
			}
			// Reads the movie params first, because both the live check and prepareVideo use them.
			// A ratio of 0 or less and a codec type below 0 leave the previous values in place.
			info = playerObjectForBigCore.getMovieInitParams();
			if (playerObjectForBigCore.getVideoRadio() > 0) {
			widthHeightRatio = playerObjectForBigCore.getVideoRadio();
			}

			if (playerObjectForBigCore.getCodecType() > -1) {
			mCurrentCodecType = playerObjectForBigCore.getCodecType();
			}

			// Live content is not prepared here. The controller prepares it and later calls
			// onLivePrepareVideo with the start time and data.
			isLiveControllerLiving = info.type == PlayerType.AT_LIVE.getValue();
			if (isLiveControllerLiving) {
			initLiveController();
		} else {
			prepareVideo();
		}
			PlayerSpendTime.prepareMovie();

			// Compares the area mode recorded in the core status with the current mode ordinal. On
			// a mismatch, the mismatch is reported and the recorded mode is reset to -1, so the
			// check stays silent until a mode is recorded again.
			int areaMode = DLController.getInstance().getPlayCoreStatus().mCurrentCoreAreaMode;
			if (areaMode != -1) {
				if (areaMode != ModeContext.getAreaMode().ordinal()) {
					InteractTool.randomReportException("initApp areaMode = " + areaMode + " but real areaMode = " + ModeContext.getAreaMode().ordinal(), 5);
					DLController.getInstance().getPlayCoreStatus().mCurrentCoreAreaMode = -1;
				}
			}


			if (DebugLog.isDebug()) {
			DebugLog.v(TAG, "setVideoPath end:", System.currentTimeMillis());
		}
			TraceUtils.endSection();
	}
	}

	@Override
	public void stopPlayback(boolean releaseCore) {
		DebugLog.i(TAG, "NativePlayer: stopPlayback: release =", releaseCore);
		// The live controller is detached before the native player is stopped.
		if (isLiveControllerLiving) {
			unRegisterLiveController();
		}
		if (native_player_ != null) {
			// Marking idle first makes isInPlaybackState false, so surface callbacks and start()
			// stop issuing native calls.
			mCurrentState = STATE_IDLE;
			native_player_.Stop();
			/**
			 * detach the window only when feed preload is switched on
			 */
            if ("1"
                    .equals(ConsistencyDataUtils.getValueSync(PlayerGlobalStatus.playerGlobalContext,
                            "feed_preload_switch", "0"))) {
                native_player_.SetWindow(null, 0);
            }
			/**
			 * release core player
			 */
			if (releaseCore) {
				PlayerSpendTime.releaseBegin();
				// The native player and Surface are released together under the lock. Removing the
				// listener keeps later texture callbacks away from the released Surface.
				// mSurfaceTexture stays set, so the texture is still not freed until release().
				synchronized (mSurfaceHolderLock) {
					native_player_.Release();
					if (mSurface != null) {
						mSurface.release();
						setSurfaceTextureListener(null);
					}
				}
				native_player_ = null;
				mTargetState = STATE_IDLE;
				mHandler = null;
				PlayerSpendTime.releaseEnd();
			}
			// The preload-next flag is cleared on every stop that had a native player, whether or
			// not the core was released.
			PreloadNextForBigCore.setPreloadNexeMovieForBigCore(false);
		}
	}

	@Override
	public void setOnCompletionListener(
			MediaPlayer.OnCompletionListener mOnCompletionListener) {
	}

	@Override
	public void setOnErrorListener(MediaPlayer.OnErrorListener mOnErrorListener) {

	}

	@Override
	public void setOnPreparedListener(
			MediaPlayer.OnPreparedListener mOnPreparedListener) {
	}

	@Override
	public void setOnBufferingUpdateListener(
			MediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener) {
	}

	@Override
	public void setOnSeekCompleteListener(
			MediaPlayer.OnSeekCompleteListener mOnSeekCompleteListener) {
	}

	@Override
	public void setOnVideoSizeChangedListener(
			MediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener) {
	}

	@Override
	public void setOnInfoListener(MediaPlayer.OnInfoListener mOnInfoListener) {

	}

	@Override
	public void release(boolean mclearTargetState) {
		DebugLog.i(TAG, "NativePlayer: release: clear = ", mclearTargetState);
		// A full teardown. It detaches the window, releases the native player and then frees the
		// texture. With mSurfaceTexture null, onSurfaceTextureDestroyed returns true and lets
		// TextureView free its texture too. The clear flag is only logged.
		if (isLiveControllerLiving) {
			unRegisterLiveController();
		}
		if (native_player_ != null) {
			native_player_.SetWindow(null, 0);
			native_player_.Release();
			mHandler = null;
			native_player_ = null;
			mCurrentState = STATE_IDLE;
			DebugLog.i(TAG, "NativePlayer: release:  mCurrentState = STATE_IDLE");
			PreloadNextForBigCore.setPreloadNexeMovieForBigCore(false);
		}
		if (mSurfaceTexture != null) {
			mSurfaceTexture.release();
			mSurfaceTexture = null;
		}
	}

	@Override
	public String getVersion() {
		return PumaPlayer.GetMctoPlayerVersion() + " " + Cupid.getSdkVersion();
	}

	@Override
	public int getViewWidth() {
		return mSurfaceWidth;
	}

	@Override
	public int getViewHeight() {
		return mSurfaceHeight;
	}

	/**
	 * @param width
	 *            : width of the video view
	 * @param height
	 *            : height of the video view
	 */
	@Override
	public void setVideoViewSize(int width, int height) {
		DebugLog.i(TAG, "NativePlayer " + "setVideoViewSize:" + "width=", width, " height=", height);
		mVideoViewHeight = height;
		mVideoViewWidth = width;
		if (native_player_ != null) {
			native_player_.SetVideoScale(mVideoScale);
		}
		setVideoViewScale(mVideoViewWidth, mVideoViewHeight);
	}

	/**
	 * @param width
	 *            : width of the video view
	 * @param height
	 *            : height of the video view
	 * @param ifFullScreen
	 *            : whether the video should be extended to fill the view
	 *            (cropping) or not.
	 */
	@Override
	public void setVideoViewSize(int width, int height, boolean ifFullScreen) {
		mVideoViewHeight = height;
		mVideoViewWidth = width;
		// 3 crops to fill the view and 0 fits inside it. The native player also gets render
		// command 2002 with render_effect 6 for 3 and 1 for 0.
		mVideoScale = ifFullScreen ? 3 : 0;
		DebugLog.i(TAG, "NativePlayer setVideoViewSize: " + "width=", width, " height=", height, " mVideoScale=",
                mVideoScale);
		if (native_player_ != null) {
			native_player_.SetVideoScale(mVideoScale);
			if (mVideoScale == 3) {
				invokeQYPlayerCommand(2002, "{\"render_effect\":6}");
			} else {
				invokeQYPlayerCommand(2002, "{\"render_effect\":1}");
			}
		}
		setVideoViewScale(mVideoViewWidth, mVideoViewHeight);
	}

	@Override
	public boolean isVRMode() {
		boolean vrMode = false;
		if (native_player_ != null) {
			try {
				// Queries command 2010. Only a render_effect of 2 or 4 counts as VR; an empty
				// reply or bad JSON gives false.
				String str = native_player_.InvokeMctoPlayerCommand(2010, "{}");
				if (!TextUtils.isEmpty(str)) {
					JSONObject obj = new JSONObject(str);
					if (obj.has("render_effect")) {
						int mode = obj.getInt("render_effect");
						if (mode == 2 || mode == 4) {
							vrMode = true;
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return vrMode;
	}

	@Override
	public int getVRMode() {
		if (native_player_ != null) {
		try {
			// Returns render_effect from command 2010. It returns 1 when there is no player, the
			// reply is empty, the key is missing or the JSON fails.
			String str = native_player_.InvokeMctoPlayerCommand(2010, "{}");
			if (!TextUtils.isEmpty(str)) {
				JSONObject obj = new JSONObject(str);
				if (obj.has("render_effect")) {
					return obj.getInt("render_effect");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		}
		return 1;
	}

	@Override
	public void setSpeedType(int type) {
	}

	/**
	 * enable or disable the gyro through command 2008
	 *
	 * @param isOpen
	 */
	@Override
	public void setGyroEnable(boolean isOpen) {
		if (native_player_ != null) {
		// Sends command 2008 with {"enabled":1} or {"enabled":0}. Put cannot fail for this key,
		// but the checked JSONException still has to be caught.
		try {
			native_player_.InvokeMctoPlayerCommand(2008,
				new JSONObject().put("enabled", isOpen ? 1 : 0).toString());
			DebugLog.d(TAG, "2008 :enabled = ", isOpen);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	}

	@Override
	public void setLiveStatus(int type, int value) {
		if (mLiveController != null)
			mLiveController.SetLiveStatus(value);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Starts from the requested size, limited by the measure specs. For codec type 4 without
		// cropping, it shrinks one side to the ratio: a 1920x1200 request at 1.7777778 gives
		// 1920/1200 = 1.6, which is below the ratio, so height = round(1920/1.7777778) = 1080.
		int width = getDefaultSize(mVideoViewWidth, widthMeasureSpec);
		int height = getDefaultSize(mVideoViewHeight, heightMeasureSpec);
		if (mCurrentCodecType == 4 && mVideoScale != 3) {
			if (mVideoViewWidth > 0 && mVideoViewHeight > 0) {
				if ((double) width / height < widthHeightRatio) {
					height = Math.round(width / widthHeightRatio);
				} else {
					width = Math.round(height * widthHeightRatio);
				}
			}
		}
		setMeasuredDimension(width, height);
	}

	/**
	 * Resizes the layout params to the ratio. Mode 3 grows the short side so the video covers the
	 * area: 1920x1200 at 1.7777778 gives width round(1200*1.7777778) = 2133. Other modes shrink a
	 * side so the video fits, giving 1920x1080. With a ratio of 0 or no layout params, nothing
	 * changes.
	 */
	private void setVideoViewScale(int width, int height) {

		DebugLog.i(TAG, "NativePlayer:  setVideoViewScale:" + "height=", height, " width=", width);

		if (widthHeightRatio != 0) {
			if (mVideoScale == 3) {
				if ((double) width / height < widthHeightRatio) {
					width = Math.round(height * widthHeightRatio);
				} else {
					height = Math.round(width / widthHeightRatio);
				}
			} else {
				if ((double) width / height < widthHeightRatio) {
					height = Math.round(width / widthHeightRatio);
				} else {
					width = Math.round(height * widthHeightRatio);
				}
			}
			ViewGroup.LayoutParams lp = getLayoutParams();
			if (lp != null) {
				lp.height = height;
				lp.width = width;
				DebugLog.i(TAG, "setVideoViewScale: height=", height, " width=", width);
				setLayoutParams(lp);
			} else {
				DebugLog.i(TAG, "setVideoViewScale: ingore");
			}
		}

	}

	@Override
	public void setNextMovieInfo(MctoPlayerMovieParams next_movie_info,
			Context mContext) {
		DebugLog.i(TAG, "NativePlayer: setNextMovieInfo: info=", next_movie_info != null ? next_movie_info.toString() : "null");
		if (native_player_ != null) {
			native_player_.SetNextMovie(next_movie_info);
            // The skip setting is read from preferences, default "-1", each time a next movie is
            // queued. Only "1" turns on both title and tail skipping.
            if (SharedPreferencesFactory.get(mContext, "KEY_SETTING_SKIP", "-1").equals("1"))
                native_player_.SkipTitleAndTail(true, true);
            else
                native_player_.SkipTitleAndTail(false, false);
        }

	}

	@Override
	public void changeRate(int rate) {
		DebugLog.i(TAG, "NativePlayer: changeRate: rate=", rate, " SwitchBitStream: ", BitStream.getObjectByValue(rate));
		if (native_player_ != null) {
			// Converts the rate through BitStream and back to its native value before switching.
			native_player_.SwitchBitStream(BitStream.getObjectByValue(rate).getValue());
        }
	}

	@Override
	public int getAdsTimeLength() {// unit(s)
		int rel = 0;

		try {
			// The countdown comes in milliseconds and is returned in whole seconds. For example,
			// 15500 gives 15. Errors give 0.
			if (native_player_ != null)
				rel = native_player_.GetADCountDown() / 1000;

		} catch (Exception e) {
			e.printStackTrace();
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		}

		return rel;
	}

	@Override
	public String adCommand(ADCommand ad_type, String param) {
		DebugLog.i(TAG, "NativePlayer: adCommand: ", ad_type);
		// Returns the empty string when there is no player or the native method is missing.
		String resault = "";
		try {
			if (native_player_ != null)
				resault = native_player_.InvokeAdCommand(ad_type.getValue(), param);
		} catch (UnsatisfiedLinkError e) {
			DebugLog.i(TAG, e.getMessage());
		}
		return resault;
	}

	/**
	 * get bitstreams array of current video.
	 *
	 * @param atl
	 *            - the audio track to query, or null for the current one.
	 * @return an array of bitstreams.
	 */
	@Override
	public BitStream[] GetBitStreams(MctoPlayerAudioTrackLanguage atl) {
		if (native_player_ != null) {
			MctoPlayerVideostream[] streams = native_player_
                    .GetBitStreams(atl != null ? atl : getCurrentAudioTrack());
			int[] rates = new int[streams.length];
			for (int i = 0; i < streams.length; i++) rates[i] = streams[i].bitstream;
			BitStream[] bitStreams = BitStream.getBitStreams(rates);
			return bitStreams;
        }
        return null;
    }

    @Override
    public String GetMovieJSON() {
        if (native_player_ != null)
            return native_player_.GetMovieJSON();
        else
            return "";
    }

    @Override
    public BitStream GetCurrentBitStream() {
        BitStream stream;
        if (native_player_ != null) {
			try {
				DebugLog.i(TAG, "NativePlayer: GetCurrentBitStream: ", native_player_.GetCurrentBitStream());
				stream = BitStream.getObjectByValue(native_player_
                        .GetCurrentBitStream());
			} catch (UnsatisfiedLinkError e) {
				// A missing native method falls back to BS_High instead of failing.
				stream = BitStream.BS_High;
			}
		} else
            stream = null;
		return stream;
	}

	@Override
	public int[] GetSubtitleLanguages() {
		if (native_player_ != null) {
			try {
			DebugLog.i(TAG, "NativePlayer: GetSubtitleLanguages: ", Arrays.toString(native_player_.GetSubtitleLanguages()));
			return native_player_.GetSubtitleLanguages();
		} catch (UnsatisfiedLinkError ignore){

		}
		}
		return null;
	}

	@Override
	public int GetCurrentSubtitleLanguage() {
		if (native_player_ != null) {
			try {
			DebugLog.i(TAG, "NativePlayer: GetCurrentSubtitleLanguage: ", native_player_.GetCurrentSubtitleLanguage());
			return native_player_.GetCurrentSubtitleLanguage();
		} catch (UnsatisfiedLinkError ignore){

		}
		}
        return -1;
	}

	@Override
	public void SwitchSubtitle(int slang) {
		DebugLog.i(TAG, "NativePlayer: SwitchSubtitle: ", slang);
		if (native_player_ != null)
            native_player_.SwitchSubtitle(slang);
    }

	/**
	 * width and height from core when render selective portion in hardware
	 * decoding mode
	 */
	@Override
	public void setHWVideoRenderArea(Bundle msg) {
		DebugLog.i(TAG, "NativePlayer setHWVideoRenderArea() mBundle = ", msg);
		// Ignores a missing bundle or a zero width or height, which also keeps the ratio division
		// below from dividing by zero.
		if (msg == null) {
			return;
		}
		int width = msg.getInt("width");
		int height = msg.getInt("height");
		if (height == 0 || width == 0) {
			return;
		}

		mCurrentCodecType = msg.getInt("codec");

		// For example, a reported 1280x720 gives 1.7777778.
		widthHeightRatio = 1.0f * width / height;

		if (native_player_ == null) {
			DebugLog.i(TAG, "native_player_ = null");
		} else if (getLayoutParams() == null) {
			DebugLog.i(TAG, "get layout params is null");
		} else if (isSetVideoRect()) {
			// For the native-fitting case, it passes the requested view size, falling back to the
			// surface size when none was requested. Otherwise, unless cropping, it reshapes the
			// view with the new ratio.
			native_player_.SetVideoRect(0, 0, mVideoViewWidth > 0 ? mVideoViewWidth : mSurfaceWidth,
					mVideoViewHeight > 0 ? mVideoViewHeight : mSurfaceHeight);
		} else if (mVideoScale != 3) {
			DebugLog.i(TAG, "bundle width= ", width, "   height = ", height, " widthHeightRatio=", widthHeightRatio,
                    " mSurfaceWidth=", mSurfaceWidth, " mSurfaceHeight=", mSurfaceHeight);
			setVideoViewScale((mVideoViewWidth > 0 ? mVideoViewWidth : mSurfaceWidth),
					(mVideoViewHeight > 0 ? mVideoViewHeight : mSurfaceHeight));
		}
	}

	@Override
	public void SleepPlayer() {
		DebugLog.i(TAG, "NativePlayer: SleepPlayer");
		// Sleeps only once and only while playing or preparing. Detaching the window before Sleep
		// leaves no Surface bound. If an exception is thrown, isSleeping stays false.
		if (native_player_ != null && !isSleeping) {
            try {
                if (isInPlaybackState()) {
					native_player_.SetWindow(null, 0);
					native_player_.Sleep();
					isSleeping = true;
                }
			} catch (Exception e) {
				DebugLog.i(TAG, e.getMessage());
			}
			DebugLog.i(TAG, "NativePlayer: native_player_.SleepPlayer isSleeping=" + isSleeping);
		}
	}

	@Override
	public void WakeupPlayer() {
		TraceUtils.beginSection("NativePlayer.WakeupPlayer");
		if (native_player_ != null) {
            // Needs a valid Surface as well. Otherwise it does nothing, and
            // onSurfaceTextureAvailable retries it.
            if (isSleeping && isVaildPlayState()) {
				native_player_.Wakeup();
				// isSleeping is cleared before replaying the saved seek, so seekTo performs it
				// instead of storing it again.
				isSleeping = false;
				if (mSeekToMesc > 0) {
					seekTo(mSeekToMesc);
                }
                DebugLog.i(TAG, "NativePlayer: WakeupPlayer real do");
            }
			TraceUtils.endSection();
		}
	}

	@Override
	public void Login(MctoPlayerUserInfo user) {
		DebugLog.i(TAG, "NativePlayer: Login: ", user.toString());
		if (native_player_ != null) {
			native_player_.Login(user);
		}
	}

	@Override
	public void Logout() {
		DebugLog.i(TAG, "NativePlayer: Logout: ");
		if (native_player_ != null) {
			native_player_.Logout();
		}
	}

	@Override
	public void SetVideoScale(VideoScale scale) {
		// Always sends scale 0 to the native player, whatever the argument.
		if (native_player_ != null)
            native_player_.SetVideoScale(0);
    }

	@Override
	public int getAudioSessionId() {
		return 0;
	}


	@Override
	public void stopLoad() {
		if (native_player_ != null) {
			DebugLog.d(TAG, "native_player_reload PauseLoad()");
			native_player_.PauseLoad();
		}
	}

	@Override
	public void startLoad() {
		if (native_player_ != null) {
			DebugLog.d(TAG, "native_player_reload ResumeLoad()");
			native_player_.ResumeLoad();
		}
	}

	@Override
	public void clear() {
		if (native_player_ != null) {
			native_player_ = null;
		}
	}

	/**
	 * True once the player exists and neither state is idle, that is, after prepareVideo and
	 * before a stop.
	 */
	private boolean isInPlaybackState() {
		return (native_player_ != null && mCurrentState != STATE_IDLE && mTargetState != STATE_IDLE);
	}

	/**
	 * Adds the Surface check. Every call that needs a bound window goes through this test.
	 */
	private boolean isVaildPlayState() {
		return isInPlaybackState() && mSurface != null && mSurface.isValid();
	}

	@Override
	public MctoPlayerAudioTrackLanguage getCurrentAudioTrack() {
		return native_player_ != null? native_player_.GetCurrentAudioTrack(): null;
	}

	@Override
	public MctoPlayerAudioTrackLanguage[] getAudioTracks() {
		return native_player_ != null? native_player_.GetAudioTracks(): null;
	}

	@Override
	public void switchAudioStream(MctoPlayerAudioTrackLanguage lang) {
		if (native_player_ != null)
            native_player_.SwitchAudioStream(lang);
    }

	@Override
	public MctoPlayerVideoInfo getVideoInfo() {
		return native_player_ != null ? native_player_.GetVideoInfo() : null;
	}

	/**
	 * buffered length reported by the core, 0 when unavailable
	 *
	 * @return
	 */
	@Override
	public int getBufferLength() {
		final int ERROR = 0;
		int result = ERROR;

		// After the first missing-method error, the native call is never tried again and 0 is
		// returned.
		if (isSupportBufferLength) {
			try {
				if (native_player_ != null)
					result = native_player_.GetBufferLength();
			} catch (UnsatisfiedLinkError e) {
				isSupportBufferLength = false;
			}
		}

		return result;
	}

    @Override
	public void SetMute(boolean ismute) {
		if (native_player_ != null)
            native_player_.SetMute(ismute);
    }

    @Override
	public long getLiveCurrentTime() {

		return native_player_ != null ? native_player_.GetTime() : 0;
	}

	@Override
	public void seekTo(long msec) {
		DebugLog.i(TAG, "NativePlayer: long seekTo: ", msec);
		// The long overload seeks directly, without the sleep deferral or the end snapping of
		// seekTo(int).
		if (native_player_ != null)
            native_player_.SeekTo(msec);
    }

	@Override
	public long getEPGServerTime() {
		// Returns 0 when there is no live controller.
		long servertime = 0;
		if (mLiveController != null) {
            servertime = mLiveController.GetServerTime();

            DebugLog.d(TAG, "getEPGServerTime  servertime = ", servertime);
		}
		return servertime;
	}

	@Override
	public void setRenderEffect(int type) {
		if (native_player_ != null) {
		JSONObject js = new JSONObject();
		try {
			js.put("render_effect", type);
			DebugLog.d(TAG, "2002 ", js.toString());
			native_player_.InvokeMctoPlayerCommand(2002, js.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	}

	@Override
	public void seZoom(int zoom) {
		if (native_player_ != null) {
			native_player_.Zoom(zoom);
		}
	}

    @Override
    public String invokeQYPlayerCommand(int commandId, String jsonParam) {
        if (native_player_ != null) {
            DebugLog.i(TAG, "command:", commandId, "jsonStr:", jsonParam);
            // Checked before forwarding, so an "open" command rebinds the window before the native
            // player acts on it.
            setCloseVideoStream(commandId, jsonParam);
            return native_player_.InvokeMctoPlayerCommand(commandId, jsonParam);
        } else {
            return "";
        }
    }

	private void setCloseVideoStream(int commandId,String jsonStr) {
		// Only command 3 is inspected. A missing "open" key or unparsable JSON counts as 1, and 1
		// triggers setWindow.
		if(jsonStr != null && commandId == 3){
			try {
				JSONObject jsonObj = new JSONObject(jsonStr);
				mCloseVideoStream = jsonObj.optInt("open",1);
			} catch (JSONException e) {
				mCloseVideoStream = 1; // by default, open video stream.
			}
			if(mCloseVideoStream == 1){
				setWindow();
			}
		}
	}

	@Override
	public boolean isVRSource() {
		if (native_player_ == null || native_player_.GetVideoInfo() == null) {
			return false;
		}

		DebugLog.d(TAG, "GetVideoInfo().pano_type = ", native_player_.GetVideoInfo().pano_type);
		// pano_type values 0 and 1 count as non-VR; any other value counts as VR.
		return native_player_.GetVideoInfo().pano_type != 1 && native_player_.GetVideoInfo().pano_type != 0;
	}

	@Override
	public void SetLiveMessage(int msg_type, String msg_param) {
		if (mLiveController != null)
			mLiveController.SetLiveMessage(msg_type, msg_param);
		DebugLog.d(TAG, "SetLiveMessage msg_type = ", msg_type, " msg_param=", msg_param);
	}

	@Override
	public void onLivePrepareVideo(boolean can_play, long start_play_time, long program_start_time,
			long proram_end_time, String vrs_vd_data) {
		// Relies on info having been set by setVideoPath. The controller's start time and data are
		// copied in before the movie is prepared.
		info.start_time = start_play_time;
		info.vrs_vd_data = vrs_vd_data;
		prepareVideo();
	}

	@Override
	public void onLiveControllerPrepare() {
		if (mLiveController != null)
			mLiveController.Prepare(info, mUserInfo);
	}

	@Override
	public void initPlayer(MctoPlayerSettings settings,
			MctoPlayerUserInfo userInfo, String platformCode) {
		// Settings and user are always updated, but the native player is created only once. A
		// later call leaves the existing player using its earlier settings.
		mSettings = settings;
		mUserInfo = userInfo;
		if (native_player_ == null) {
			initNativePlayer(platformCode);
		}
	}

	@Override
	public void setVolume(int leftVolume, int rightVolume) {
		if (native_player_ != null) {
			native_player_.SetVolume(leftVolume, rightVolume);
		}
	}

	/**
	 * open/close autoskip
	 */
	@Override
	public void autoSkipChange(boolean isAutoSkip) {
		if (native_player_ != null) {
			// Title and tail skipping are switched together by one flag.
			native_player_.SkipTitleAndTail(isAutoSkip, isAutoSkip);
		}
	}

	@Override
	public void needSkipDestroyTexture(boolean flag) {
		mNeedSkipDestroyTexture = flag;
	}
}
