/*
 * Stops playback on a media control as a message: execute first detaches seven listeners by
 * setting each to null, then calls stopPlayback with the release flag given at construction. The
 * before and after hooks only log, and only when logging is on.
 */
package org.teldetix.video.playermanager.message;

import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.corejar.debug.LogConfig;
import org.velreren.android.coreplayer.IMediaContorl;

/**
 * 播放消息
 */
public class StopPlayback extends PlayerMessage {
	private static final String TAG = "Release";
	private final IMediaContorl mMediaContorl;
	private final boolean mRelease;

	public StopPlayback(IMediaContorl mediaContorl, boolean release) {
		mMediaContorl = mediaContorl;
		mRelease = release;
	}

	@Override
	public void beforeExecute() {
		if (LogConfig.showLog) {
			DebugLog.d(TAG, "mediaControl = ", mMediaContorl);
		}
	}

	@Override
	public void execute() {
		if (mMediaContorl != null) {
			// The listeners are cleared before stopPlayback, so the stop runs with none of them
			// attached.
			mMediaContorl.setOnBufferingUpdateListener(null);
			mMediaContorl.setOnPreparedListener(null);
			mMediaContorl.setOnErrorListener(null);
			mMediaContorl.setOnCompletionListener(null);
			mMediaContorl.setOnSeekCompleteListener(null);
			mMediaContorl.setOnVideoSizeChangedListener(null);
			mMediaContorl.setOnInfoListener(null);
			mMediaContorl.stopPlayback(mRelease);
		}
	}

	@Override
	public void afterExecute() {
		if (LogConfig.showLog) {
			DebugLog.i(TAG, " finished");
		}
	}

}
