/*
 * Wraps one setVideoPath call on a media control as a message: the constructor captures the
 * control and the playback info, beforeExecute logs the control when logging is on, and execute
 * forwards the info.
 */
package org.teldetix.video.playermanager.message;

import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.corejar.debug.LogConfig;
import org.velreren.android.corejar.model.PlayerObjectForBigCore;
import org.velreren.android.coreplayer.IMediaContorl;

/**
 * 播放消息
 */
public class SetVideoPath extends PlayerMessage {
	private static final String TAG = "SetVideoPath";
	private final IMediaContorl mMediaContorl;
	private final PlayerObjectForBigCore mInfo;

	public SetVideoPath(IMediaContorl mediaContorl, PlayerObjectForBigCore info) {
		mMediaContorl = mediaContorl;
		mInfo = info;
	}

	@Override
	public void beforeExecute() {
		if (LogConfig.showLog) {
			DebugLog.i(TAG, "mMediaContrl = ", mMediaContorl);
		}
	}

	@Override
	public void execute() {
		// A null control makes execute a no-op.
		if (mMediaContorl != null) {
			mMediaContorl.setVideoPath(mInfo);
		}
	}
}
