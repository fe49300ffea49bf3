package com.telledex.tvguophoneapp.view;
import android.app.Activity;
import android.media.AudioManager;
import android.provider.Settings;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.telledex.qimo.aidl.Device;
import com.telledex.tvguophoneapp.handler.PlayerUIHandler;
import com.telledex.tvguophoneapp.manager.ControlPointManager;
import com.telledex.tvguophoneapp.tool.Utils;
import org.velreren.basecore.utils.StringUtils;

import tv.landerel.androidphone.R;

public class NativePlayerVideoView implements View.OnClickListener {
	private View rlHalfScreenBottomLayout;
	private RelativeLayout rlPlayInfoTip;

	protected float mGestureDownBrightness;

	protected float mDownX;
	protected float mDownY;
	protected boolean mChangeVolume;
	protected boolean mChangePosition;
	protected boolean mChangeBrightness;
	protected int mGestureDownVolume;
	protected int mGestureDownPosition;
	protected int mSeekTimePosition;

	private GestureDetector gestureDetector;

	private boolean isGestureAvailable = false;
	private boolean isDrag = false;
	private boolean isNeedGetPosition = false;

	public static boolean isCasted = false;
	private Device currentDevice;

	private Activity mActivity;
	private PlayerUIHandler playerUIHandler;
	private AudioManager mAudioManager;

	private class GestureOnTouchListener implements View.OnTouchListener {

		private GestureOnTouchListener(Activity mActivity) {

			// This assigns the outer gestureDetector field. onTouch needs the listener to be built
			// first, or that field is still null.
			gestureDetector = new GestureDetector(mActivity,
					new GestureDetector.SimpleOnGestureListener() {
						@Override
						public boolean onDown(MotionEvent e) {
							// onDown must return true or the detector stops tracking the sequence
							// and never reports a double tap.
							return true;
						}

						@Override
						public boolean onDoubleTap(MotionEvent e) {
							// Double taps inside the volume layout are consumed without toggling
							// playback.
							if (checkoutIsInVolumeLayout(e)) {
								return true;
							}
							currentDevice = Utils.getControlDevice();
							if (getNativePlayerState()) {
								clearMessage();
								// Elapsed play time in whole seconds, counted from when this
								// object was created.
								sendPlayRelatePingBack("2", Long
										.toString((System.currentTimeMillis() - playTimeSincePlay) / 1000));
								sendActionPingBack(3, 1);
								updatePausePlayView(true);
							} else {
								if (!isCasted) {
									sendPingBackDelayedFifteen();
									sendActionPingBack(5, 1);
									updatePausePlayView(false);
								} else if (isCasted && isNeedGetPosition) {
									sendActionPingBack(3, 1);
									updateCastPausePlayView(true);
								} else if (isCasted && !isNeedGetPosition) {
									sendActionPingBack(5, 1);
									updateCastPausePlayView(false);
								}
							}

							// In cast mode the remote play/pause request is sent whichever branch
							// above updated the view.
							if (currentDevice != null && isCasted) {
								ControlPointManager.getmInstance().playOrPasue(
										currentDevice.getUUID(), 34);
							}

							if (!isCasted && getNativePlayerState()) {
								pauseVideo();
							} else if (!isCasted) {
								startVideo();
							}
							return true;
						}

					});
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			float mOldX = event.getX();
			float mOldY = event.getY();
			v.getId();

			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					mDownX = mOldX;
					mDownY = mOldY;
					mChangeVolume = false;
					mChangePosition = false;
					mChangeBrightness = false;
					if (isCasted) {
						// In cast mode a touch-down only feeds the detector, for double taps. It
						// does not toggle the panels.
						return gestureDetector.onTouchEvent(event);
					}

					if (rlFullScreenBottomLayout.getVisibility() == View.VISIBLE
							|| rlHalfScreenBottomLayout.getVisibility() == View.VISIBLE) {
						hiddenPanel();
					} else {
						rlPlayInfoTip.setVisibility(View.GONE);
						playerUIHandler.removeMessages(2);
						// Message 2 is removed again once a swipe gesture is recognised, so a drag
						// that is recognised within 300 ms cancels it.
						playerUIHandler.sendEmptyMessageDelayed(2, 300);
					}
					break;
				case MotionEvent.ACTION_MOVE:

					float deltaX = mOldX - mDownX;
					float deltaY = mOldY - mDownY;
					float absDeltaX = Math.abs(deltaX);
					float absDeltaY = Math.abs(deltaY);

					// 尚未确定手势类型
					if (!mChangePosition && !mChangeVolume && !mChangeBrightness) {
						// 当手势滑动大于 80 像素时
						if (absDeltaX > 80 || absDeltaY > 80) {
							// The gesture type is decided once, on the first move past 80 px. A
							// horizontal move of at least 80 px always means seeking, even if the
							// vertical move is larger. Otherwise the side of the screen where the
							// touch began picks brightness (left half) or volume (right half). The
							// choice holds until the next ACTION_DOWN clears the three flags.
							if (absDeltaX >= 80) {
								mChangePosition = true;
								mGestureDownPosition = getCurrentTime();
							} else {
								// 左半部分（1/2）为亮度调节
								if (mDownX < getCurrentWith() * 0.5f) {
									// 调节系统亮度窗口
									mChangeBrightness = true;
									WindowManager.LayoutParams lp = mActivity.getWindow()
											.getAttributes();
									// 判断系统当前的亮度信息，是否是默认亮度
									if (lp.screenBrightness < 0) {
										// A negative window brightness means the window follows
										// the system setting, so the start value is read from that
										// setting on its 0–255 scale.
										try {
											mGestureDownBrightness = Settings.System.getInt(
													mActivity.getContentResolver(),
													Settings.System.SCREEN_BRIGHTNESS);
											Log.i("MyVersion50", "current system brightness: "
													+ mGestureDownBrightness);
										} catch (Settings.SettingNotFoundException e) {
											e.printStackTrace();
										}
									} else {
										// Window brightness is 0..1. It is scaled to 0–255 so that
										// both start sources share the scale that deltaV uses
										// below.
										mGestureDownBrightness = lp.screenBrightness * 255;
										Log.i("MyVersion50", "current activity brightness: "
												+ mGestureDownBrightness);
									}
								} else {
									mChangeVolume = true;
									mGestureDownVolume = mAudioManager
											.getStreamVolume(AudioManager.STREAM_MUSIC);
								}
							}
						}
					}

					// 移动超过 80 像素后，进行不同手势操作
					if (mChangePosition) {
						playerUIHandler.removeMessages(2);
						int totalTimeDuration = getDuration();
						// A full-width swipe moves a tenth of the duration. For example, width
						// 1080, duration 600000 and deltaX 540 give 540 / 10 * 600000 / 1080 =
						// 30000 added to the start position. deltaX is a float, so the division by
						// 10 does not truncate.
						mSeekTimePosition = (int) (mGestureDownPosition + deltaX / 10
								* totalTimeDuration / getCurrentWith());
						Log.e("MyVersion50", "mGestureDownPosition: " + mGestureDownPosition
								+ " deltaX: " + deltaX + " totalTimeDuration: "
								+ totalTimeDuration + " getCurrentWith: "
								+ getCurrentWith() + "mSeekTimePosition: "
								+ mSeekTimePosition);
						// The seek target is kept within 0..duration, so a long swipe past either
						// end stops at the start or the end.
						if (mSeekTimePosition > totalTimeDuration) {
							mSeekTimePosition = totalTimeDuration;
						} else if (mSeekTimePosition < 0) {
							mSeekTimePosition = 0;
						}
						String seekTime = StringUtils.stringForTime(mSeekTimePosition);
						String totalTime = StringUtils.stringForTime(totalTimeDuration);
						if (!isCasted || isGestureAvailable) {
							showProgressDialog(deltaX, seekTime,
									mSeekTimePosition, totalTime, totalTimeDuration);
						}
					}
					if (mChangeVolume) {
						playerUIHandler.removeMessages(2);
						// Screen Y grows downward, so the sign is flipped to make an upward swipe
						// raise the volume.
						deltaY = -deltaY;
						int max = mAudioManager
								.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
						// A swipe over the full view height spans the whole stream range. For
						// example, max 15, height 1920 and an upward swipe of 640 give deltaV = 5.
						int deltaV = (int) (max * deltaY / getCurrentHeight());
						if (!isCasted) {
							mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
									mGestureDownVolume + deltaV, 0);
						} else {// 如果投射视频，那么使用遥控器来调节音量（声音不在本地放）
							// deltaV is measured from the down point, so on every move event the
							// remote is sent one step per unit of the whole offset so far.
							for (int i = 0; i < Math.abs(deltaV); i++) {
								Utils.adjustVoice(deltaV > 0);
							}
						}
						Log.e("MyVersion50", "mGestureDownPosition: " + mGestureDownVolume
								+ " max: " + max + " deltaY: " + deltaY
								+ " getCurrentHeight: "
								+ getCurrentHeight());
						// The down volume as a percentage, plus the swipe as a percentage of the
						// height. For example, volume 6 of 15 and an upward swipe of 480 of 1920
						// give 40 + 25 = 65.
						int volumePercent = (int) (mGestureDownVolume * 100 / max + deltaY
								* 100 / getCurrentHeight());
						if (!isCasted) {
							showVolumeDialog(-deltaY, volumePercent);
						} else {
							showVolumeView(volumePercent);
						}
					}
					if (mChangeBrightness) {
						if (isCasted) {
							// 如果投射视频，不执行下列调节亮度代码
							break;
						}
						playerUIHandler.removeMessages(2);
						deltaY = -deltaY;
						int deltaV = (int) (255 * deltaY / getCurrentHeight());
						WindowManager.LayoutParams params = mActivity.getWindow()
								.getAttributes();
						if (((mGestureDownBrightness + deltaV) / 255) >= 1) {// 这和声音有区别，必须自己过滤一下负值
							params.screenBrightness = 1;
						} else if (((mGestureDownBrightness + deltaV) / 255) <= 0) {
							// The lower bound is 0.01 rather than 0, so dragging down never sets
							// the window brightness to 0.
							params.screenBrightness = 0.01f;
						} else {
							params.screenBrightness = (mGestureDownBrightness + deltaV) / 255;
						}
						mActivity.getWindow().setAttributes(params);
						Log.e("MyVersion50", "mGestureDownPosition: " + mGestureDownVolume
								+ " deltaY: " + deltaY + " getCurrentHeight: "
								+ getCurrentHeight());
						int brightnessPercent = (int) (mGestureDownBrightness * 100 / 255 + deltaY
								* 100 / getCurrentHeight());
						if(isCasted&&!isNeedGetPosition){
							break;
						}
						showBrightnessDialog(brightnessPercent);
					}
					break;
				case MotionEvent.ACTION_UP:
					playerUIHandler.sendEmptyMessageDelayed(32, 300);
					if (mChangePosition) {// 如果是快进或快退了
						if (!isCasted) {
							// 非投屏状态下执行下列代码：
							seekToProgress(mSeekTimePosition);
							startVideo();
						} else {
							if (isGestureAvailable) {
								Log.e("MyVersion50", "set cast position: " + mSeekTimePosition);
								updateIqiyiHistory();
								if (currentDevice != null) {
									ControlPointManager.getmInstance().seek(
											currentDevice.getUUID(),
											String.valueOf(mSeekTimePosition),
											23);
								}
							}
						}
					}
					// In cast mode the touch-up returns here, so the panel hide timer and the
					// gesture pingbacks below are skipped.
					if (isCasted) {
						return gestureDetector.onTouchEvent(event);
					}
					if (playerUIHandler != null
							&& rlHalfScreenBottomLayout.getVisibility() == View.VISIBLE) {
						playerUIHandler.removeMessages(1);
						playerUIHandler.sendEmptyMessageDelayed(1, 5000);
					}
					if (mChangePosition) {// 如果是快进或快退了
						sendActionPingBack(0, 1);
					} else if (mChangeBrightness) {// 如果是亮度变了
						sendActionPingBack(1, 0);
					} else if (mChangeVolume) {// 如果是音量变了
						sendActionPingBack(2, 1);
					}
					break;
				default:
					break;
			}
			return gestureDetector.onTouchEvent(event);
		}

	}

	private RelativeLayout rlFullScreenBottomLayout;

	private SeekBar playProgress;
	private SeekBar playProgressFullscreen;
	/** 投屏播放进度条 **/
	private SeekBar seekBarCast;

	private TextView currentTime;
	private TextView currentTimeFullscreen;
	private TextView tvCurrentTimeCast;
	private TextView tvCastFSCurrentTime;

	private SeekBar sbSpeedbar;
	private SeekBar sbCastFS;
	private TextView tvSpeedCurrentTime;
	private ImageView ivSpeedProgressRight;

	private RelativeLayout rlSpeedLayout;

	/** 加速拖动进度条的滑动过程监听方法 **/
	private class MySeekBarListener implements SeekBar.OnSeekBarChangeListener {

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			if (fromUser) {
				playProgress.setProgress(progress);
				playProgressFullscreen.setProgress(progress);
				sbSpeedbar.setProgress(progress);
				currentTime.setText(StringUtils.stringForTime(progress));
				currentTimeFullscreen.setText(StringUtils
						.stringForTime(progress));
				tvSpeedCurrentTime.setText(StringUtils.stringForTime(progress));
				playerUIHandler.removeMessages(1);
				// lastPosition remembers the previous drag value, so the arrow shows whether the
				// current drag is moving forward or back.
				if (progress >= lastPosition) {
					ivSpeedProgressRight
							.setBackgroundResource(R.drawable.progress_right);
				} else {
					ivSpeedProgressRight
							.setBackgroundResource(R.drawable.progress_left);
				}
				lastPosition = progress;
			}

		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			rlSpeedLayout.setVisibility(View.VISIBLE);
			sendActionPingBack(0, 0);
			if (playerUIHandler != null) {
				playerUIHandler.removeMessages(3);
			}
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			// 恢复获取进度条进度的定时方法
			sendProgressUpdateDelayed();
			rlSpeedLayout.setVisibility(View.GONE);
			int progress = seekBar.getProgress();
			seekToProgress(progress);
			updateIqiyiHistory();
			startVideo();
			sendHideControllerDelayed();
		}

	}

	/** 投屏进度条的滑动过程监听方法 **/
	private class MyCastSeekBarListener implements SeekBar.OnSeekBarChangeListener {

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			if (fromUser) {
				tvCurrentTimeCast.setText(StringUtils.stringForTime(progress));
				tvCastFSCurrentTime
						.setText(StringUtils.stringForTime(progress));
				// The cast bars and the speed bar are kept in step with the bar being dragged.
				sbCastFS.setProgress(seekBar.getProgress());
				seekBarCast.setProgress(seekBar.getProgress());
				sbSpeedbar.setProgress(seekBar.getProgress());
				tvSpeedCurrentTime.setText(StringUtils.stringForTime(progress));
				if (progress >= lastPosition) {
					ivSpeedProgressRight
							.setBackgroundResource(R.drawable.progress_right);
				} else {
					ivSpeedProgressRight
							.setBackgroundResource(R.drawable.progress_left);
				}
				lastPosition = progress;
			}
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			rlSpeedLayout.setVisibility(View.VISIBLE);
			isDrag = true;

		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			rlSpeedLayout.setVisibility(View.GONE);
			isDrag = false;
			sendActionPingBack(0, 0);
			if(currentDevice != null){
				ControlPointManager.getmInstance().seek(currentDevice.getUUID(), String.valueOf(seekBar.getProgress()),
						23);
			}
			// Removing before sending leaves only one message 25 queued after each cast seek.
			playerUIHandler.removeMessages(25);
			playerUIHandler.sendEmptyMessage(25);
		}

	}

	private long playTimeSincePlay = System.currentTimeMillis();

	private int lastPosition = 0;

}
