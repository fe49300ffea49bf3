/*
 * Turns touches on the player surface into handler messages. Vertical drags become volume or
 * brightness steps, chosen by where on screen the drag starts; horizontal drags become seek steps;
 * two-finger spreads send message 542; VR sources get rotation deltas; and taps are split into
 * single and double taps. The GestureDetector callbacks and onTouch share doWhat as the current
 * gesture state. onTouch is not a detector callback, so the owning view must pass it the events
 * too; on ACTION_UP it uses doWhat to send the closing messages and the statistics event.
 * Thresholds come from porParams or landParams, chosen by orientation, or from the fetcher in
 * multi-window mode.
 */
package org.teldetix.video.tools;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;

import java.lang.ref.WeakReference;

import org.teldetix.video.constants.PlayerPanelMSG;
import org.teldetix.video.mode.PlayerGlobalStatus;
import org.teldetix.video.player.CommonStatus;
import org.teldetix.video.player.CurrentVideoPlayStats;
import org.teldetix.video.player.CurrentVideoUIStats;
import org.teldetix.video.statistic.StatisticsAnchorTool;
import org.velreren.basecore.properties.QYProperties;

public class ScreenGestureDetectorListener extends GestureDetector.SimpleOnGestureListener implements PlayerPanelMSG {
	private int onStartX;	//滑动的起始点X轴点
	private int onScroll;	//onScroll 次数
	/**
	 * Reset to 0 on each down, then set to the raw Y of the last volume or brightness step. The
	 * vertical branch compares raw Y against it, and the horizontal branch compares raw X.
	 */
	public float onScrollDistance;	//y轴方向滑动距离
	/**
	 * Index 0 is the pixels per seek step, index 1 the minimum vertical move per step, and index 2
	 * the width used to split the screen.
	 */
	private int[] porParams = new int[3]; //portrait !! param for Gesture
	private int[] landParams = new int[3]; //landscape !! param for Gesture
	/**
	 * Points at porParams, landParams or the fetched array rather than a copy.
	 */
	private int[] mParams = new int[3]; //current param for Gesture
	/**
	 * Stays 1 until the first seek message of a gesture is sent, then becomes 0; it is passed
	 * along as that message's object.
	 */
	private int isFirstMove = 0;
	/**
	 * Gesture state: 0 after a plain down, 3 while a single tap is pending, 5 after a double tap,
	 * 534 to 537 for volume or brightness, 541 for VR, 542 for a pinch, and 544 or 545 for
	 * seeking. While one kind of drag is active, the other kind cannot start.
	 */
	private int doWhat;

	/**
	 * A second down within this many milliseconds counts as a double tap; it is also the delay
	 * before a single tap is handled.
	 */
	private static final int ONDOUBLE_SPACE = 350;
	private boolean enable = true;

	/**
	 * Finger distance at the last pinch message; 0.0 means it has not been measured yet for this
	 * touch.
	 */
	private Double oldDist = 0.0;
	private Handler mHandler;
	private boolean mIsland;
	/**
	 * Time of the down that began the current tap sequence; reset to 0 once a double tap is
	 * consumed.
	 */
	private long mCountTimer;
	private int mSeekTo;
	private float mLastSeekTo;
	private MyHandler mSingleHandler;

	/**
	 * Vertical drag length at the last volume or brightness step; the next step compares against
	 * it.
	 */
	private float mDistance;
	private int hashCode = 0;
	private boolean inMultiWindow;  //多窗口模式下 mParams 由 fetcher 提供

	private final IGestureDetectorParamsFetcher mGestureDetectorParamsFetcher;

	/**
	 * The params are computed once here from CommonStatus sizes. The tap handler keeps only a weak
	 * reference to this listener.
	 */
	public ScreenGestureDetectorListener(Handler handler, int hashCode, IGestureDetectorParamsFetcher fetcher) {
		mHandler = handler;
		this.hashCode = hashCode;
		mSingleHandler = new MyHandler(this, hashCode);
		mGestureDetectorParamsFetcher = fetcher;
		initParams();
	}

	public boolean isVRSource() {
		return CurrentVideoPlayStats.getInstance(hashCode).isVRSource();
	}
	
	/**
	 * Any value other than portrait, including undefined, selects the landscape params. On pads
	 * the landscape flag is then overridden by the stored half-screen preference, while mParams
	 * still follows the orientation.
	 */
	public void setScreenOrientation(int orientation) {
		switch(orientation) {
			case Configuration.ORIENTATION_PORTRAIT:
				mParams = porParams;
				mIsland = false;
				break;
			default:
				mIsland = true;
				mParams = landParams;
				break;
		}
		if (QYProperties.isClientPad()) {
			mIsland = PlayerTools.isLandscapeForPad();
		}
	}

	/**
	 * Pads never use fetched params. The flag takes effect on the next ACTION_DOWN, through
	 * checkMultiWindow.
	 */
	public void onMultiWindowChanged(boolean isInMultiWindowMode) {
		if(!QYProperties.isClientPad()) {
			inMultiWindow = isInMultiWindowMode;
		}
	}
	public boolean onDoubleTap(MotionEvent e) {
		if(!enable)
			return false;
		// Setting 5 also makes the next onDown start a fresh tap sequence instead of matching a
		// second tap.
		doWhat = 5;
		mHandler.sendEmptyMessage(593);
		return super.onDoubleTap(e);
	}

	public boolean onDown(MotionEvent e) {
		if(!enable)
			return false;
		isFirstMove = 1;
		onScrollDistance = 0;
		mDistance = 0;

		onScroll = 0;
		// Detects double taps independently: a second down within 350 ms cancels any pending
		// single tap and sends 593. For example, downs at 1000 and 1200 ms are 200 apart, which is
		// under 350, so they form a double tap; downs at 1000 and 1400 ms are 400 apart, so a new
		// sequence starts.
		if (mCountTimer > 0 && doWhat != 5) {
			if ((System.currentTimeMillis() - mCountTimer) < ONDOUBLE_SPACE) {
				if (doWhat == 3) {
					mSingleHandler.removeMessages(350);
				}
				doWhat = 5;
				mHandler.sendEmptyMessage(593);
				// Clearing the timer means a third quick down starts a new sequence rather than a
				// second double tap.
				mCountTimer = 0;
			} else {
				mCountTimer = System.currentTimeMillis();
				doWhat = 0;
				onStartX = (int) e.getRawX();
			}
		} else {
			mCountTimer = System.currentTimeMillis();
			doWhat = 0;
			onStartX = (int) e.getRawX();
		}
		return super.onDown(e);
	}

	public boolean onSingleTapUp(MotionEvent e) {
		// Only a clean tap, with doWhat still 0 after the down, schedules message 350 after the
		// delay. If a double tap arrives in that window, doWhat changes, so the handler does
		// nothing.
		if(mSingleHandler!=null && doWhat==0) {
				doWhat = 3;
				// 延迟处理单击，以便区分双击
				mSingleHandler.removeMessages(350);
				mSingleHandler.sendEmptyMessageDelayed(350, ONDOUBLE_SPACE);
		}
		return super.onSingleTapUp(e);
	}
	
	public void onLongPress(MotionEvent e) {
		if(!enable)
			return;
		// Resetting to 0 means the following up sends no seek or volume follow-up.
		doWhat = 0;
		mHandler.sendEmptyMessage(570);
		super.onLongPress(e);
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return super.onFling(e1, e2, velocityX, velocityY);
	}
	
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		if(!enable)
			return false;
		// While the UI stats report the lock button as clicked, scrolls are ignored.
		boolean scrollEffective = CurrentVideoUIStats.getInstance(hashCode).isClickScreenLockBtn(); 
		if(scrollEffective) 
			return false;
		if(e1 == null || e2 == null)
			return false;
		// A drag that began with more than one pointer is consumed without action; pinches are
		// handled in onTouch.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO && e1.getPointerCount() > 1) {
			return true;
		}
		if (isVRSource()) {
			if(e2.getPointerCount() == 2) {
				return super.onScroll(e1, e2, distanceX, distanceY);
			}
            doWhat = 541;
            // Sends the scroll deltas negated and divided by 14. For example, distanceY 28 gives
            // arg1 of -2, and any move under 14 pixels gives 0.
            mHandler.obtainMessage(doWhat, -(int) distanceY / 14, -(int) distanceX / 14).sendToTarget();
		} else if (Math.abs(e1.getRawY() - e2.getRawY()) > Math.abs(e1.getRawX() - e2.getRawX())) {
			// A step needs more than mParams[1] of travel since the last step, and no seek may be
			// in progress.
			if(Math.abs(e2.getRawY() - onScrollDistance) > mParams[1] && doWhat!=545 && doWhat!=544){
				ScreenGestureDetectorListener.this.onScroll++;
				// The first two qualifying events are only counted; steps start from the third.
				if (ScreenGestureDetectorListener.this.onScroll < 3) {
					return false;
				}

				if (e1.getRawY() > e2.getRawY()) {
					// Volume applies when the drag starts in the right half on phones and
					// landscape pads; for example, a width of 1080 and a start X of 600 gives
					// 1200, which is more than 1080. Portrait pads use the right two thirds
					// instead.
					if((onStartX*2 > mParams[2] && QYProperties.isClientPhone())
							||(QYProperties.isClientPad() && 
							((onStartX*2 > mParams[2] && mIsland)
									||(onStartX*3 > mParams[2] && !mIsland))
									)) {//音量
						// The direction is judged against the previous step's drag length, so
						// reversing mid-drag switches between up (535/536) and down (534/537).
						// arg1 carries that previous length.
						if(mDistance > e1.getRawY() - e2.getRawY()) {
							doWhat = 534;
						} else {
							doWhat = 535;
						}
						mHandler.obtainMessage(doWhat, (int)mDistance, 0).sendToTarget();
					} else {//亮度
						if(mDistance > e1.getRawY() - e2.getRawY()) {
							doWhat = 537;
						} else {
							doWhat = 536;
						}
						mHandler.obtainMessage(doWhat, (int)mDistance, 0).sendToTarget();
					}
				} else {
					if((onStartX*2 > mParams[2] && QYProperties.isClientPhone())
							||(QYProperties.isClientPad() && ((onStartX*2 > mParams[2] && mIsland)
									||(onStartX*3 > mParams[2] && !mIsland)))) {//音量
						if(mDistance < e1.getRawY() - e2.getRawY()) {
							doWhat = 535;
						} else {
							doWhat = 534;
						}
						mHandler.obtainMessage(doWhat, (int)mDistance, 0).sendToTarget();
					} else {//亮度
						if(mDistance < e1.getRawY() - e2.getRawY()) {
							doWhat = 536;
						} else {
							doWhat = 537;
						}
						mHandler.obtainMessage(doWhat, (int)mDistance, 0).sendToTarget();
					}
				}
				// The next step measures from this position and length.
				onScrollDistance = e2.getRawY();
				mDistance = e1.getRawY()-e2.getRawY();
			}
		} else if (Math.abs(e2.getRawX() - onScrollDistance) > mParams[0] && doWhat!=535 && doWhat!=534
				&& doWhat!=536 && doWhat!=537) {
			// A seek step needs more than mParams[0] of movement, and no volume or brightness drag
			// may be active.
			this.onScroll++;
			if (this.onScroll < 3) {
				return false;
			}
			// Guards the division below when the screen size is 0.
			if (mParams[0] == 0) {
				return false;
			} else {
				// Counts the total horizontal drag in units of mParams[0]. For example, a portrait
				// width of 1080 gives 9 px per unit, so a 90 px drag gives 10.
				mSeekTo = Math.abs((int) (e1.getRawX() - e2.getRawX()))
						/ mParams[0];
			}
			if (e1.getRawX() > e2.getRawX()) {
				// arg2 shows whether the finger is still moving the same way as at the last
				// message or has turned back; obj carries isFirstMove.
				mHandler.obtainMessage(544, mSeekTo, e2.getRawX()<mLastSeekTo?544:545, isFirstMove).sendToTarget();
				doWhat = 544;
			} else {
				mHandler.obtainMessage(545, mSeekTo, e2.getRawX()>mLastSeekTo?545:544, isFirstMove).sendToTarget();
				doWhat = 545;
			}
			mLastSeekTo = e2.getRawX();
			isFirstMove = 0;
		}
		return super.onScroll(e1, e2, distanceX, distanceY);
	}
	
	public void onShowPress(MotionEvent e) {
		if(!enable)
			return;
		super.onShowPress(e);
	}

	/**
	 * Always returns true.
	 */
	public boolean onTouch(MotionEvent e) {
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The params are chosen again at every down, which picks up multi-window or
			// orientation changes.
			checkMultiWindow();
			oldDist = 0.0;
			break;
		case MotionEvent.ACTION_UP:
			// On up, a seek sends its final amount with arg2 set to 1, followed by 546 a second
			// later. A volume or brightness gesture sends 533 a second later. The gesture is then
			// reported to statistics.
			mLastSeekTo = 0;

			if(doWhat==544 || doWhat==545){	//onScroll
				mHandler.obtainMessage(doWhat,mSeekTo,1).sendToTarget();
				mHandler.sendEmptyMessageDelayed(546, 1000);
				
			}else if(doWhat==534 || doWhat==535
					|| doWhat==537 || doWhat==536){
				mHandler.sendEmptyMessageDelayed(533, 1000);
			}
			sendBaiduDataGesture(doWhat);


			break;
		case MotionEvent.ACTION_MOVE:
			// The first two-finger move only records the distance. Each change of more than 40 px
			// sends 542 with (old - new)/30; for example, fingers spreading from 200 to 260 px
			// give -2.
			if (e.getPointerCount() == 2) {
				Double newDist = Math.sqrt((e.getX(0) - e.getX(1)) * (e.getX(0) - e.getX(1)) + (e.getY(0) - e.getY(1)) * (e.getY(0) - e.getY(1)));
				if(oldDist == 0.0){
					oldDist = newDist;
				}
				if(Math.abs(newDist - oldDist) > 40){
                    doWhat = 542;
					mHandler.obtainMessage(doWhat, (int)(oldDist - newDist)/30, 0).sendToTarget();
					oldDist = newDist;
				}
			}
			break;
		default:
			break;
		}
		return true;
	}
	/**
	 * In multi-window mode, the fetcher's array is used on each down; otherwise the stored
	 * orientation flag chooses.
	 */
	private void checkMultiWindow() {
		if(inMultiWindow) {
			mParams = mGestureDetectorParamsFetcher.fetchGestureDetectorParams();
		} else if (mIsland) {
			mParams = landParams;
		} else {
			mParams = porParams;
		}
	}
	public void setEnable(boolean enable){
		this.enable = enable;
	}
	
	public void initParams() {
		// Index 0 is the portrait width or landscape height divided by 120, and index 1 is the
		// portrait height or landscape width divided by 100.
		porParams[0] = CommonStatus.getInstance().getPortWidth()/120;
		porParams[1] = CommonStatus.getInstance().getPortHeight()/100;
		porParams[2] = CommonStatus.getInstance().getPortWidth();
		landParams[0] = CommonStatus.getInstance().getLandHeight()/120;
		landParams[1] = CommonStatus.getInstance().getLandWidth()/100;
		landParams[2] = CommonStatus.getInstance().getLandWidth();
	}
	
	/**
	 * 发送手势操作的百度统计数据
	 * @param doWhat
	 */
	public void sendBaiduDataGesture(int doWhat) {
		Context mContext = PlayerGlobalStatus.playerGlobalContext;
		// Only volume, brightness and seek gestures are reported, and only while the global player
		// context is set; seek reports include the last step count.
		if(mContext!=null){
			switch(doWhat) {
			case 534:
				StatisticsAnchorTool.onStatisticSlipScreenDownVolumeVideoPlay(mIsland, hashCode);
				break;
			case 535:
				StatisticsAnchorTool.onStatisticSlipScreenUpVolumeVideoPlay(mIsland, hashCode);
				break;
			case 536:
				StatisticsAnchorTool.onStatisticSlipScreenUpBrightVideoPlay(mIsland, hashCode);
				break;
			case 537:
				StatisticsAnchorTool.onStatisticSlipScreenDownBrightVideoPlay(mIsland, hashCode);
				break;
			case 544:
				StatisticsAnchorTool.onStatisticSlipScreenBackwardVideoPlay(mIsland, mSeekTo, hashCode);
				break;
			case 545:
				StatisticsAnchorTool.onStatisticSlipScreenForwardVideoPlay(mIsland, mSeekTo, hashCode);
				break;

			}
		}
		
	}
	/**
	 * Handles delayed single taps. It holds the listener weakly, so a pending message does not
	 * keep the listener alive.
	 */
	private static  class MyHandler  extends Handler{
		int hashCode;
		private WeakReference<ScreenGestureDetectorListener> mScreenGestureDetectorListenerWeakReference;

		public MyHandler(ScreenGestureDetectorListener mScreenGestureDetectorListener, int hashcode) {
			this.hashCode = hashcode;
            mScreenGestureDetectorListenerWeakReference = new WeakReference<>(mScreenGestureDetectorListener);
		}
		
		@Override
		public void handleMessage(Message msg) {
			if (mScreenGestureDetectorListenerWeakReference == null || mScreenGestureDetectorListenerWeakReference.get() ==null)
				return ;
			ScreenGestureDetectorListener mScreenGestureDetectorListener = mScreenGestureDetectorListenerWeakReference.get();
			switch (msg.what) {
			case 350:
				// Acts only if no double tap replaced the pending single tap. It clears the
				// try-seeing flag, then removes and re-sends 527 so that only one is queued.
				if(mScreenGestureDetectorListener.mHandler!=null && mScreenGestureDetectorListener.doWhat==3){
					CurrentVideoUIStats.getInstance(hashCode).setOnTryseeing(false);
					mScreenGestureDetectorListener.mHandler.removeMessages(527);
					mScreenGestureDetectorListener.mHandler.sendEmptyMessage(527);
				}
			}
		}
		
	}
}
