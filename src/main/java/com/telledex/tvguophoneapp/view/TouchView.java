/*
 * A full-area touch pad view that draws one centred image picked by a state flag and turns finger
 * gestures into remote-control commands. Every touch event goes to a GestureDetector with long
 * press turned off. A single tap sends play/pause, and a fling is sorted by direction and
 * horizontal speed into volume, fast-seek or step commands. All commands go through doOperate to
 * the shared ControlPointManager instance. Gestures that need playback read the static
 * MainActivity.playState and show a hint toast when it is neither 1 nor 2.
 */
package com.telledex.tvguophoneapp.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.telledex.tvguophoneapp.activity.MainActivity;
import com.telledex.tvguophoneapp.manager.ControlPointManager;
import com.telledex.tvguophoneapp.tool.LogUtil;
import com.telledex.tvguophoneapp.tool.Utils;

import tv.landerel.androidphone.R;

public class TouchView extends View implements GestureDetector.OnGestureListener {

	private int width;
	private int height;
	private Bitmap bitmap;
	/**
	 * Display states accepted by setTouchViewTextColor; onDraw draws one image for each of these
	 * three values.
	 */
	public static final int TAG_SCAN = 1;
	public static final int TAG_SCAN_OVER = 2;
	public static final int TAG_DESKTOP = 3;
	private GestureDetector gestureDetector;
	private Context context;
	private long startTime;
	private long stayTime;
	/**
	 * Private gesture codes that doOperate maps one-to-one onto ControlPointManager calls.
	 */
	private final int OPERATE_UP_VOLUMN = 1;
	private final int OPERATE_DOWN_VOLUMN = 2;
	private final int OPERATE_FLING_LEFT = 3;
	private final int OPERATE_FLING_RIGHT = 4;
	private final int OPERATE_STOP_PLAY = 5;
	private final int OPERATE_LEFT = 6;
	private final int OPERATE_RIGHT = 7;
	private int isScan = TAG_SCAN;
	private ControlPointManager controlPointManager = null;

	/**
	 * Absolute raw-pixel distances of the last fling on each axis, compared to decide whether the
	 * fling counts as vertical or horizontal.
	 */
	private float moveXDistance = 0, moveYDistance = 0;
	/**
	 * 快滑控制 计数
	 */
	private int countScroll = 0; 

	public TouchView(Context context) {
		super(context);

	}

	/**
	 * 设置显示状态（TAG_SCAN / TAG_SCAN_OVER / TAG_DESKTOP）并重绘
	 */
	public void setTouchViewTextColor(int isScan1) {
		// Any int is stored; a value other than the three TAG constants makes the next draw leave
		// the view blank.
		isScan = isScan1;
		this.invalidate();
	}

	public TouchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Only this constructor sets the context, the manager and the gesture detector, so taps,
		// flings and toasts need the view to be built through this path.
		this.context = context;
		controlPointManager = ControlPointManager.getmInstance();
		gestureDetector = new GestureDetector(this);
		// With long press off, a finger held still produces no onLongPress, and its release can
		// still be reported as a tap.
		gestureDetector.setIsLongpressEnabled(false);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The full spec sizes are stored only to centre the bitmap in onDraw.
		width = MeasureSpec.getSize(widthMeasureSpec);
		height = MeasureSpec.getSize(heightMeasureSpec);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (isScan == TAG_SCAN) {

			bitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.ic_scan);
			// Centres the image: in a 1080x1920 view a 300x300 bitmap is drawn at (390, 810).
			canvas.drawBitmap(bitmap, width / 2 - bitmap.getWidth() / 2, height
					/ 2 - bitmap.getHeight() / 2, null);
		} else if (isScan == TAG_SCAN_OVER) {
			bitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.ic_scan_over);
			canvas.drawBitmap(bitmap, width / 2 - bitmap.getWidth() / 2, height
					/ 2 - bitmap.getHeight() / 2, null);
		} else if (isScan == TAG_DESKTOP) {
			bitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.ic_lock_bg);
			canvas.drawBitmap(bitmap, width / 2 - bitmap.getWidth() / 2, height
					/ 2 - bitmap.getHeight() / 2, null);
		}

	}

	@Override
	public boolean onDown(MotionEvent e) {

		countScroll = 0;
		startTime = System.currentTimeMillis();
		// Returning true claims the gesture, so the detector goes on to report the tap or fling
		// that ends it.
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		Utils.doVibrate(context);

		// Play/pause is sent only while playState is 1 or 2; otherwise the tap only vibrates and
		// shows the hint.
		if (MainActivity.playState == 2
				|| MainActivity.playState == 1)
		{
			doOperate(OPERATE_STOP_PLAY);
		}
		else {
			Utils.showDefaultToast(context.getResources().getString(
					R.string.no_play_hint));
		} 
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
	
		// Returning false ignores drags in progress; movement acts only when released as a fling.
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

		
			LogUtil.e("TouchView", "velocityX=============" + velocityX);
			LogUtil.e("TouchView", "播放状态==========" + MainActivity.playState);

			// Raw screen coordinates make the distances independent of where the view sits on
			// screen.
			float xx1 = e1.getRawX();
			float yy1 = e1.getRawY();
			float xx2 = e2.getRawX();
			float yy2 = e2.getRawY();
			moveXDistance = Math.abs(xx2 - xx1);
			moveYDistance = Math.abs(yy2 - yy1);
			
			LogUtil.e("TouchView", "moveXDistance=============" + moveXDistance);
			
			// Vertical cases are tested first and need over 50 px: starting at y=800 and ending at
			// y=700 with 20 px of sideways movement gives 100 > 50 and 20 < 100, so volume goes
			// up. A move with equal X and Y distances counts as volume down when downward, but
			// falls through to the horizontal tests when upward.
			if ((yy1 - yy2) > 50 && moveXDistance < moveYDistance) {
				doOperate(OPERATE_UP_VOLUMN);
			} else if ((yy2 - yy1) > 50 && moveXDistance <= moveYDistance) {
				doOperate(OPERATE_DOWN_VOLUMN);
			} else if ((xx1 - xx2) > 50 && moveYDistance <= moveXDistance) {
				if (MainActivity.playState == 2
						|| MainActivity.playState == 1) {
					// Horizontal speed splits a fast seek from a single step: velocityX of -900
					// px/s gives a left fling, -150 px/s a left step.
					if (Math.abs(velocityX) > 200) {	
						LogUtil.e("TouchView", "执行了左滑动");
						doOperate(OPERATE_FLING_LEFT);
					} else {
						LogUtil.e("TouchView", "执行了左拖动");
						doOperate(OPERATE_LEFT);
					}
				} else {
					Utils.showDefaultToast(context.getResources().getString(
							R.string.no_play_hint));
				}

			} else if ((xx2 - xx1) > 50 && moveYDistance <= moveXDistance) {
				if (MainActivity.playState == 2
						|| MainActivity.playState == 1) {
					if (Math.abs(velocityX) > 200) {					
						LogUtil.e("TouchView", "执行右滑动");
						doOperate(OPERATE_FLING_RIGHT);
					} else {				
						LogUtil.e("TouchView", "执行右拖动");
						doOperate(OPERATE_RIGHT);
					}
				} else {
					Utils.showDefaultToast(context.getResources().getString(
							R.string.no_play_hint));
				}

			}

		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector's return value decides whether this view keeps receiving the rest of the
		// touch stream.
		return gestureDetector.onTouchEvent(event);
	}

	/**
	 * The fixed integer argument of each manager call is passed as written; an unknown code does
	 * nothing.
	 */
	private void doOperate(int operateFlag) {

		switch (operateFlag) {
		case OPERATE_UP_VOLUMN:
			controlPointManager.upVolume(27);
			break;
		case OPERATE_DOWN_VOLUMN:
			controlPointManager.downVolume(28);
			break;
		case OPERATE_FLING_LEFT:
			controlPointManager.flingLeft(29);
			break;
		case OPERATE_FLING_RIGHT:
			controlPointManager.flingRight(30);
			break;
		case OPERATE_STOP_PLAY:
			controlPointManager.playOrPasue(34);
			break;
		case OPERATE_LEFT:
			controlPointManager.sendLeft(11);
			break;
		case OPERATE_RIGHT:
			controlPointManager.sendRight(12);
			break;
		default:
			break;
		}
	}

}
