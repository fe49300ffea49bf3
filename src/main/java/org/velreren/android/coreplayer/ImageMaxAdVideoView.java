/*
 * Plays a single video for the image ad inside a SurfaceView, using android.media.MediaPlayer, and
 * exposes the MediaPlayerControl calls. Playback needs both a path from setVideoPath and a surface
 * from surfaceCreated. Whichever of the two arrives last triggers openVideo, which releases any
 * old player, wires the internal listeners and calls prepareAsync. mCurrentState records what the
 * player is actually in, while mTargetState records what the caller asked for. This lets a start()
 * issued before preparation take effect later in onPrepared or surfaceChanged. The internal
 * listeners update state first and then forward to the outer completion, error and prepared
 * listeners set by the owner.
 */
package org.velreren.android.coreplayer;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.io.IOException;

import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.properties.QYProperties;

/**
 * 图片秒杀广告的视频播放器
 * 
 */


public class ImageMaxAdVideoView extends SurfaceView implements ISystemMediaPlayerController{

	private int mVideoWidth;
	private int mVideoHeight;

	private static final int STATE_ERROR = -1;
	private static final int STATE_IDLE = 0;
	private static final int STATE_PREPARING = 1;
	private static final int STATE_PREPARED = 2;
	private static final int STATE_PLAYING = 3;
	private static final int STATE_PAUSED = 4;
	private static final int STATE_PLAYBACK_COMPLETED = 5;
	/**
	 * isInPlaybackState treats ERROR, IDLE and PREPARING as "player not usable". PREPARED,
	 * PLAYING, PAUSED and PLAYBACK_COMPLETED all count as usable.
	 */
	private int mCurrentState = STATE_IDLE;
	/**
	 * start and pause set this even when the player is not ready. onPrepared and surfaceChanged
	 * start playback when it equals STATE_PLAYING.
	 */
	private int mTargetState = STATE_IDLE;

	private Uri mVideoPath;
	private SurfaceHolder mSurfaceHolder = null;
	/**
	 * Null until openVideo creates it, and null again after release().
	 */
	private MediaPlayer mMediaPlayer = null;

	/**
	 * Last size reported by surfaceChanged. It is used for the buffer size only when mZoomMode is
	 * not ZOOM_FILL_IN_PARENT.
	 */
	private int mSurfaceWidth;
	private int mSurfaceHeight;

	private boolean mCanPause;
	private boolean mCanSeekBack;
	private boolean mCanSeekForward;
	private int mBufferPercentage;//当前缓冲百分比


	private Context mContext;
	private static final String TAG="IamgeMaxAdVideoView";

	private MediaPlayer.OnCompletionListener mOutCompletionListener;
	private MediaPlayer.OnErrorListener mOutErrorListener;
	private MediaPlayer.OnPreparedListener mOutOnPreparedListener;
	/**
	 * Mode 0 keeps the video aspect ratio in onMeasure and sizes the surface buffer to the video.
	 * Any other value uses the surface's own size instead.
	 */
	private final static int ZOOM_FILL_IN_PARENT = 0;	//按视频比例尽量充满
	private int mZoomMode = ZOOM_FILL_IN_PARENT;

	private final SurfaceHolderCallBack mSurfaceHolderCallBack = new SurfaceHolderCallBack();

	/**
	 * 
	 * @param context
	 */
	public ImageMaxAdVideoView(Context context) {
		super(context);
		init(context,ZOOM_FILL_IN_PARENT);
	}
	
	/**
	 * 
	 * @param context
	 * @param zoomMode :0：按照视频比例显示；其他：按照surface大小显示
	 */
	public ImageMaxAdVideoView(Context context,int zoomMode) {
		super(context);
		init(context,zoomMode);
	}
 
	private void init(Context context,int zoomMode) {
		mZoomMode = zoomMode;
		this.mContext = context;
		 
		// The callback is registered before any surface exists, so surfaceCreated can later open a
		// path that was set early.
		getHolder().addCallback(mSurfaceHolderCallBack);
		mCurrentState = STATE_IDLE;
		mTargetState = STATE_IDLE;
		if(DebugLog.isDebug()){
			DebugLog.v(TAG, "zoomMode = "+zoomMode);
		}
	}
	
	/**
	 * Width over height: for example, 1280x720 gives about 1.78. Returns 0 until onPrepared or a
	 * size change supplies both dimensions.
	 */
	public float getExpectRatio(){
		if(mVideoWidth > 0 &&  mVideoHeight > 0){
			return (float) mVideoWidth / (float) mVideoHeight;
		} else {
			return 0;
		}
	}

	@Override
	public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
		mOutCompletionListener = listener;
	}

	@Override
	public void setmOnErrorListener(MediaPlayer.OnErrorListener listener) {
		mOutErrorListener = listener;
	}

	@Override
	public void setmOutOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
		mOutOnPreparedListener = listener;
	}

	//是根据 mVideoWidth 和 mVideoHeight来设置w,h
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Unless the spec is UNSPECIFIED, getDefaultSize returns the size the parent offers rather
		// than the video size.
		int w = getDefaultSize(mVideoWidth, widthMeasureSpec);
		int h = getDefaultSize(mVideoHeight, heightMeasureSpec);
		
		if(mZoomMode == ZOOM_FILL_IN_PARENT){//展示为mp4文件长宽比，但是是相对于最宽的距离，挤满了屏幕
			if (mVideoWidth > 0 && mVideoHeight > 0) {
				// Compares the two aspect ratios by cross-multiplying instead of dividing.
				// Example: video 1280x720 in a 1080x1920 box gives 1280*1920 > 1080*720, so h
				// becomes 1080*720/1280 = 607.
				if ( mVideoWidth * h  > w * mVideoHeight ) {
					//image too tall, correct it
					h = w * mVideoHeight / mVideoWidth;
				} else if ( mVideoWidth * h  < w * mVideoHeight ) {
					// image too wide, correct it
					w = h * mVideoWidth / mVideoHeight;
				}
			} 
		}
		setMeasuredDimension(w, h);
	}
	
	@Override
	public void setVideoPath(String path) {
		mVideoPath = Uri.parse(path);
		// Returns without opening if no surface exists yet; surfaceCreated opens the video later.
		openVideo();
		DebugLog.d(TAG,"IamgeMaxAdVideoView videoPath = ",path);
	}

	private void openVideo(){
		if( mVideoPath == null|| mSurfaceHolder == null){
			DebugLog.d(TAG,"IamgeMaxAdVideoView mVideoPath = null is ",(mVideoPath == null),
					" mSurfaceHolder = null is ",(mSurfaceHolder == null));
			return;
		}
		// Passing false keeps mTargetState, so a start() requested earlier survives the reopen. It
		// also leaves mMediaPlayer null, so a fresh player is built below.
		release(false);
		if(mMediaPlayer==null){
			mMediaPlayer = new MediaPlayer();
		}

		try {
			mMediaPlayer.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
			mMediaPlayer.setOnCompletionListener(mOnCompletionListener);
			mMediaPlayer.setOnErrorListener(mOnErrorListener);
			mMediaPlayer.setOnPreparedListener(mOnPreparedListener);
			mMediaPlayer.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
			mMediaPlayer.setDataSource(mContext, mVideoPath);
			mMediaPlayer.setDisplay(mSurfaceHolder);
			
			mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			
			// Returns at once. The state moves to PREPARED only when mOnPreparedListener fires.
			mMediaPlayer.prepareAsync();
			mCurrentState = STATE_PREPARING;
			DebugLog.d(TAG,"IamgeMaxAdVideoView prepareAsync");
		} catch (IOException ex) {
			DebugLog.v(TAG,"IamgeMaxAdVideoView on open video IOException error");
			mCurrentState = STATE_ERROR;
			// Goes through the internal error listener, which sets both states to ERROR and
			// forwards the error to the outer listener.
			mOnErrorListener.onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		} catch (IllegalStateException ex) {
			DebugLog.v(TAG,"IamgeMaxAdVideoView on open video IllegalStateException error");
			mCurrentState = STATE_ERROR;
			mOnErrorListener.onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		} catch (IllegalArgumentException ex) {
			DebugLog.v(TAG,"IamgeMaxAdVideoView on open video IllegalArgumentException error");
			mCurrentState = STATE_ERROR;
			mOnErrorListener.onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		} catch (NullPointerException e) {
			DebugLog.v(TAG,"IamgeMaxAdVideoView have null point ");
			e.printStackTrace();
			mCurrentState = STATE_ERROR;
			mOnErrorListener.onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		}
	}

	
	
	private final class SurfaceHolderCallBack implements SurfaceHolder.Callback{
		
		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			DebugLog.d(TAG,"IamgeMaxAdVideoView surfaceCreated");
			mSurfaceHolder = holder;
			// If a player already exists, it only reattaches the display that surfaceDestroyed
			// detached, keeping its position. A new open happens only when no player exists or the
			// surface is invalid.
			if (mMediaPlayer != null && mSurfaceHolder != null && mSurfaceHolder.getSurface() != null && mSurfaceHolder.getSurface().isValid()) {
				mMediaPlayer.setDisplay(mSurfaceHolder);
			} else {
				// 播放器尚未就绪时，surface创建后重新打开视频
				openVideo();
				DebugLog.d(TAG,"IamgeMaxAdVideoView surfaceCreated openVideo()");
			}

		}
		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width,int height) {
			DebugLog.d(TAG,"IamgeMaxAdVideoView surfaceChanged");
			mSurfaceWidth = width;
			mSurfaceHeight = height;
			// Resumes playback that was requested before the surface existed or was resized.
			if(mTargetState == STATE_PLAYING) {
				start();
				DebugLog.d(TAG,"IamgeMaxAdVideoView surfaceChanged start()");
			}

		}
		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			if(mMediaPlayer!=null){
				// Detaches the display but keeps the player, so a later surfaceCreated can
				// reattach it.
				mMediaPlayer.setDisplay(null);
			}
		}

	}
	

	private final MediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener = 
			new MediaPlayer.OnBufferingUpdateListener() {
		@Override
		public void onBufferingUpdate(MediaPlayer mp, int percent) {
			mBufferPercentage = percent;
		} 
	};

	private final MediaPlayer.OnCompletionListener mOnCompletionListener = 
			new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mp) {
			mCurrentState = STATE_PLAYBACK_COMPLETED;
			mTargetState = STATE_PLAYBACK_COMPLETED;
			if(mOutCompletionListener != null)
				mOutCompletionListener.onCompletion(mp);
		}
	};

	private final MediaPlayer.OnPreparedListener mOnPreparedListener = 
			new MediaPlayer.OnPreparedListener() {

		@Override
		public void onPrepared(MediaPlayer mp) {

			mCurrentState = STATE_PREPARED;

			// Pause and both seek directions are allowed only after preparation; before that, all
			// three flags stay false.
			mCanPause = true;
			mCanSeekBack = true;
			mCanSeekForward = true;

			mVideoWidth = mp.getVideoWidth(); 
			mVideoHeight = mp.getVideoHeight();
			setSurfaceViewSize();
			
			// Honours a start() that arrived while preparing; that earlier start() only recorded
			// the target.
			if (mTargetState == STATE_PLAYING){
				start();
				DebugLog.d(TAG,"IamgeMaxAdVideoView onPrepared start()1");
			}
			if (mOutOnPreparedListener != null)
				mOutOnPreparedListener.onPrepared(mp);
			
			DebugLog.d(TAG,"IamgeMaxAdVideoView onPrepared");
		}   
	};

	private final MediaPlayer.OnErrorListener mOnErrorListener = 
			new MediaPlayer.OnErrorListener() {

		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {

			mCurrentState = STATE_ERROR;
			mTargetState = STATE_ERROR;
			if (mOutErrorListener != null) {
				mOutErrorListener.onError(mp, what, extra);				
			}
			DebugLog.d(TAG,"IamgeMaxAdVideoView onError what = ",what,
					" extra=",extra);

			// Returning true marks the error as handled, so MediaPlayer does not also call the
			// completion listener.
			return true;
		}
	};

	private final MediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener=
			new MediaPlayer.OnVideoSizeChangedListener() {
		@Override
		public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
			// On pads the size comes from the callback arguments; elsewhere it is read back from
			// the player.
			if(QYProperties.isClientPad()){
				mVideoWidth=width;
				mVideoHeight=height;
			}else{
				mVideoWidth = mp.getVideoWidth();
				mVideoHeight = mp.getVideoHeight();
			}
			//mediaPlayer它的大小改变的时候，就把 surfaceView的大小改变掉
			setSurfaceViewSize();
		}
	};


	@Override
	public View getVideoView() {
		return this;
	}
	
	@Override
	public void start() {
		// When not ready, it only records the target so onPrepared or surfaceChanged can start
		// playback later.
		if(isInPlaybackState()) {
			mMediaPlayer.start();
			mCurrentState = STATE_PLAYING;
			DebugLog.d(TAG,"IamgeMaxAdVideoView start");
		}
		mTargetState = STATE_PLAYING;
	}

	@Override
	public void pause() {
		if(isInPlaybackState()) {
			// Pauses only while actually playing. The target is still set to PAUSED so a pending
			// start is cancelled.
			if(mMediaPlayer.isPlaying()) {
				mMediaPlayer.pause();
				mCurrentState = STATE_PAUSED;
			}
		}
		mTargetState = STATE_PAUSED;
	}

	@Override
	public int getDuration() {
		if(isInPlaybackState()) {
			return mMediaPlayer.getDuration();
		}

		// Returns -1 before preparation, while getCurrentPosition returns 0 in the same case.
		return -1;
	}

	@Override
	public int getCurrentPosition() {
		if(isInPlaybackState()) {
			return mMediaPlayer.getCurrentPosition();
		}
		return 0;
	}

	@Override
	public void seekTo(int msec) {
		// A seek made before preparation is dropped, not deferred.
		if(isInPlaybackState() && mMediaPlayer != null ) {
			mMediaPlayer.seekTo(msec);
			if(DebugLog.isDebug()){
				DebugLog.d(TAG,"IamgeMaxAdVideoView seekTime = "+msec);
			}
		}
	}

	@Override
	public boolean isPlaying() {
		if(isInPlaybackState()) {
			return mMediaPlayer.isPlaying();
		}
		return false;
	}

	@Override
	public int getBufferPercentage() {
		return mBufferPercentage;
	}

	@Override
	public boolean canPause() {
		return mCanPause;
	}

	@Override
	public boolean canSeekBackward() {
		return mCanSeekBack;
	}

	@Override
	public boolean canSeekForward() {
		return mCanSeekForward;
	}

	@Override
	public int getAudioSessionId() {
		return 0;
	}

	public void setVolumeMute(){
		if(mMediaPlayer!=null){
		}
	}

	private boolean isInPlaybackState() {
		return (mMediaPlayer != null &&
				mCurrentState != STATE_ERROR &&
				mCurrentState != STATE_IDLE &&
				mCurrentState != STATE_PREPARING);
	}
	
	private void setSurfaceViewSize(){
		if (mZoomMode == ZOOM_FILL_IN_PARENT) {
			// Sets the surface buffer to the video's pixel size; layout size is still decided by
			// onMeasure.
			getHolder().setFixedSize(mVideoWidth, mVideoHeight);
		} else {
			getHolder().setFixedSize(mSurfaceWidth, mSurfaceHeight);
		}
	}
	@Override
	public void release(boolean cleartargetstate) {
		if (mMediaPlayer != null) {
			// If there is no player, nothing changes, including the states.
			mMediaPlayer.reset();
			mMediaPlayer.release();
			mMediaPlayer = null;

			mCurrentState = STATE_IDLE;
			if(cleartargetstate){
				// Clearing the target stops a pending start() from firing on a later prepare.
				mTargetState = STATE_IDLE;
			}
		}
	}
}
