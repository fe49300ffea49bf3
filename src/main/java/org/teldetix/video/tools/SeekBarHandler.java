/*
 * Animates a SeekBar thumb through a fixed sequence of drawables by posting delayed messages to
 * itself. A message with what 0 steps frames 1 to 5 forward, and one with what 1 steps frames 4
 * down to 1 and then swaps back to the plain ball drawable. Each frame schedules its successor 60
 * ms later, so one message starts a whole chain. setSeekBarWeakReference must run before any
 * message is handled, and setLand picks between two parallel drawable sets for each frame.
 */
package org.teldetix.video.tools;

import android.os.Handler;
import android.os.Message;
import android.widget.SeekBar;

import java.lang.ref.WeakReference;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.teldetix.video.utils.PlayerResourcesTool;

public class SeekBarHandler extends Handler {

	/**
	 * Weak so that a pending animation does not keep the SeekBar alive; once it is collected,
	 * handleMessage does nothing and the chain stops.
	 */
	WeakReference<SeekBar> mSeekBarWeakReference = null;
	/**
	 * When true, the landscape drawables are used; otherwise the vertical/portrait variants are
	 * used.
	 */
	private boolean mIsLand = false;

	public void setLand(boolean is) {
		mIsLand = is;
	}

	public void setSeekBarWeakReference(SeekBar seekBar) {
		mSeekBarWeakReference = new WeakReference<SeekBar>(seekBar);
	}

	@Override
	public void handleMessage(Message msg) {

		// Fetched once per message; a null result skips every branch, so no further frame is
		// scheduled.
		SeekBar mPlayProgressBar = mSeekBarWeakReference.get();

		if (null != mPlayProgressBar) {

			Message tmpMsg;
			// Forward chain: for example, what=0 with arg1=1 shows frames 1,2,3,4,5 with four 60
			// ms gaps, ending about 240 ms after the first frame.
			if (msg.what == 0) {
				// A fresh Message is used because the incoming one is recycled by the Looper after
				// handleMessage returns and must not be re-sent.
				tmpMsg = new Message();
				tmpMsg.what = 0;
				switch (msg.arg1) {
				case 1:
					mPlayProgressBar.setThumb(PlayerGlobalStatus.playerGlobalContext
									.getResources()
									.getDrawable(
											PlayerResourcesTool
													.getResourceIdForDrawable(mIsLand ? "qiyi_sdk_player_seekbar_circle_1" : "qiyi_sdk_player_seekbar_circle_vertical_1")));
					tmpMsg.arg1 = 2;
					sendMessageDelayed(tmpMsg, 60);
					break;
				case 2:
					mPlayProgressBar.setThumb(PlayerGlobalStatus.playerGlobalContext
									.getResources()
									.getDrawable(
											PlayerResourcesTool
													.getResourceIdForDrawable(mIsLand ? "qiyi_sdk_player_seekbar_circle_2" : "qiyi_sdk_player_seekbar_circle_vertical_2")));
					tmpMsg.arg1 = 3;
					sendMessageDelayed(tmpMsg, 60);
					break;
				case 3:
					mPlayProgressBar.setThumb(PlayerGlobalStatus.playerGlobalContext
									.getResources()
									.getDrawable(
											PlayerResourcesTool
													.getResourceIdForDrawable(mIsLand ? "qiyi_sdk_player_seekbar_circle_3" : "qiyi_sdk_player_seekbar_circle_vertical_3")));
					tmpMsg.arg1 = 4;
					sendMessageDelayed(tmpMsg, 60);
					break;
				case 4:
					mPlayProgressBar.setThumb(PlayerGlobalStatus.playerGlobalContext
									.getResources()
									.getDrawable(
											PlayerResourcesTool
													.getResourceIdForDrawable(mIsLand ? "qiyi_sdk_player_seekbar_circle_4" : "qiyi_sdk_player_seekbar_circle_vertical_4")));
					tmpMsg.arg1 = 5;
					sendMessageDelayed(tmpMsg, 60);
					break;
				case 5:
					mPlayProgressBar.setThumb(PlayerGlobalStatus.playerGlobalContext
							.getResources()
							.getDrawable(
									PlayerResourcesTool
											.getResourceIdForDrawable(mIsLand ? "qiyi_sdk_player_seekbar_circle_5" : "qiyi_sdk_player_seekbar_circle_vertical_5")));
					// Last forward frame: no successor is posted, and any other pending what=0
					// steps are cleared, so overlapping starts collapse here.
					removeMessages(tmpMsg.what);
					break;
				}
			}
			// Reverse chain: what=1 with arg1=4 shows frames 4,3,2,1 and then the ball, four
			// delays of 60 ms. An arg1 outside 0-4 matches no case and posts nothing.
			if (msg.what == 1) {
				tmpMsg = new Message();
				tmpMsg.what = 1;
				switch (msg.arg1) {
				case 0:
					mPlayProgressBar.setThumb(PlayerGlobalStatus.playerGlobalContext
							.getResources()
							.getDrawable(
									PlayerResourcesTool
											.getResourceIdForDrawable(mIsLand ? "qiyi_sdk_player_seekbar_ball" : "qiyi_sdk_player_portrait_seekbar_ball_backup")));
					// Final reverse step restores the resting ball thumb and drops any queued
					// what=1 steps.
					removeMessages(tmpMsg.what);
					break;
				case 4:
					mPlayProgressBar.setThumb(PlayerGlobalStatus.playerGlobalContext
									.getResources()
									.getDrawable(
											PlayerResourcesTool
													.getResourceIdForDrawable(mIsLand ? "qiyi_sdk_player_seekbar_circle_4" : "qiyi_sdk_player_seekbar_circle_vertical_4")));
					tmpMsg.arg1 = 3;
					sendMessageDelayed(tmpMsg, 60);
					break;
				case 3:
					mPlayProgressBar.setThumb(PlayerGlobalStatus.playerGlobalContext
									.getResources()
									.getDrawable(
											PlayerResourcesTool
													.getResourceIdForDrawable(mIsLand ? "qiyi_sdk_player_seekbar_circle_3" : "qiyi_sdk_player_seekbar_circle_vertical_3")));
					tmpMsg.arg1 = 2;
					sendMessageDelayed(tmpMsg, 60);
					break;
				case 2:
					mPlayProgressBar.setThumb(PlayerGlobalStatus.playerGlobalContext
									.getResources()
									.getDrawable(
											PlayerResourcesTool
													.getResourceIdForDrawable(mIsLand ? "qiyi_sdk_player_seekbar_circle_2" : "qiyi_sdk_player_seekbar_circle_vertical_2")));
					tmpMsg.arg1 = 1;
					sendMessageDelayed(tmpMsg, 60);
					break;
				case 1:
					mPlayProgressBar.setThumb(PlayerGlobalStatus.playerGlobalContext
									.getResources()
									.getDrawable(
											PlayerResourcesTool
													.getResourceIdForDrawable(mIsLand ? "qiyi_sdk_player_seekbar_circle_1" : "qiyi_sdk_player_seekbar_circle_vertical_1")));
					tmpMsg.arg1 = 0;
					sendMessageDelayed(tmpMsg, 60);
					break;
				}

			}
			super.handleMessage(msg);

		}
	}
}
