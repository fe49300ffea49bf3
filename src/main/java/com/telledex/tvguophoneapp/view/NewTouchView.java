/*
 * Full-area gesture pad for playback control that draws one centred status image, chosen by
 * setTouchViewTextColor, and turns touches into operateListener calls. onTouchEvent takes each
 * gesture from DOWN to UP/CANCEL. A short, nearly still touch counts as a tap. Otherwise the first
 * move past a threshold fixes the gesture as horizontal (seek) or vertical (volume), and the
 * release is dispatched through doOperate. Horizontal drags also send seek steps to
 * ControlPointManager on every move. Tap and seek gestures act only when MainActivity.playState is
 * 1 or 2; otherwise a hint toast is shown.
 */
package com.telledex.tvguophoneapp.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.telledex.tvguophoneapp.activity.MainActivity;
import com.telledex.tvguophoneapp.manager.ControlPointManager;
import com.telledex.tvguophoneapp.tool.LogUtil;
import com.telledex.tvguophoneapp.tool.PreferenceUtil;
import com.telledex.tvguophoneapp.tool.Utils;
import com.telledex.tvguophoneapp.tool.VibratorUtil;

import tv.landerel.androidphone.R;

public class NewTouchView extends View {
	/**
	 * These values pick the image in onDraw; any other value draws nothing.
	 */
	public static final int TAG_SCAN = 1;// 扫描中
	public static final int TAG_SCAN_OVER = 2;// 扫描成功
	public static final int TAG_DESKTOP = 3;// 显示桌面

	public enum TouchActionEnum {
		ACTION_NONE, FAST_TOWARD, FAST_BACKWARD, VOLUM_UP, VOLUM_DOWN
	}

	private Bitmap bitmap;
	private int width;
	private int height;

	private final int OPERATE_UP_VOLUMN = 1;// 声音加
	private final int OPERATE_DOWN_VOLUMN = 2;// 声音减
	private final int OPERATE_SEEK_LEFT = 3;// 左向轴
	private final int OPERATE_SEEK_RIGHT = 4;// 向右轴
	private final int OPERATE_STOP_PLAY = 5;// 停止播放
	private final int OPERATE_DRAG_PLAY = 6;// 拖动播放位置

	private int isScan = TAG_SCAN;

	private long startTime = 0;
	private long endTime = 0;

	/**
	 * Set from the drag distance at release and passed unchanged to dragPlay; it may be negative.
	 */
	private int second = 1;// 拖动的刻度

	private float startMoveX = 0;
	private float startMoveY = 0;
	private float endMoveX = 0;
	private float endMoveY = 0;

	/**
	 * Pixels per second, computed only at release of a horizontal gesture.
	 */
	private float velocity = 0;// 速度

	/**
	 * Accumulated only after a direction is fixed. The += of a float delta into an int truncates
	 * on each move, so sub-pixel movement is dropped.
	 */
	protected int mTouchVerticalDis = 0;
	protected int mTouchHorizontalDis = 0;

	private onOperateListener operateListener;

	private TouchActionEnum currentDirection = TouchActionEnum.ACTION_NONE;

	private Context context;

	public NewTouchView(Context context) {
		super(context);
		this.context = context;
	}

	public NewTouchView(Context context, AttributeSet attr) {
		super(context, attr);
		this.context = context;
	}

	public void setOperateListener(onOperateListener operateListener) {
		this.operateListener = operateListener;
	}

	/**
	 * Despite the name, this selects the status image, and invalidate schedules onDraw to show it.
	 */
	public void setTouchViewTextColor(int isScan) {
		this.isScan = isScan;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		width = MeasureSpec.getSize(widthMeasureSpec);
		height = MeasureSpec.getSize(heightMeasureSpec);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (isScan == TAG_SCAN) {
			bitmap = BitmapFactory
					.decodeResource(getResources(), R.drawable.ic_scan);
			// Centring example: width 1080 with a 200-px bitmap gives left = 540 - 100 = 440. The
			// bitmap is decoded again on every draw.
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
	public boolean onTouchEvent(MotionEvent event) {
		if (event != null) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Every gesture starts unclassified with zero accumulated distance.
				currentDirection = TouchActionEnum.ACTION_NONE;
				mTouchHorizontalDis = 0;
				mTouchVerticalDis = 0;
				startMoveX = event.getRawX();
				startMoveY = event.getRawY();

				startTime = System.currentTimeMillis();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				endTime = System.currentTimeMillis();

				// A tap means at most 300 ms and both accumulated distances under 50. Distances
				// only grow once a direction is fixed, so a quick touch that crossed a threshold
				// late can still count as a tap.
				if (((endTime - startTime) <= 300)
						&& (Math.abs(mTouchVerticalDis) < 50)
						&& (Math.abs(mTouchHorizontalDis) < 50)) {
					if (MainActivity.playState == 2 || MainActivity.playState == 1) {
						if (PreferenceUtil.getmInstance().getIsVibrate()) {
							VibratorUtil.Vibrate(context, 100);
						}
						doOperate(OPERATE_STOP_PLAY);
					} else {
						Utils.showDefaultToast(context.getResources().getString(
								R.string.no_play_hint));
					}
					// 点击时不重置滑动状态
					break;
				} else {
					// Seek gestures check playState at release, but vertical volume gestures below
					// do not.
					if ((currentDirection == TouchActionEnum.FAST_TOWARD)
							|| currentDirection == TouchActionEnum.FAST_BACKWARD) {
						if (MainActivity.playState == 2 || MainActivity.playState == 1) {
							onHorizontalTouch(mTouchHorizontalDis, true);
						} else {
							Utils.showDefaultToast(context.getResources().getString(
									R.string.no_play_hint));
						}
					} else if ((currentDirection == TouchActionEnum.VOLUM_UP)
							|| (currentDirection == TouchActionEnum.VOLUM_DOWN)) {
						onVertivalTouch(mTouchVerticalDis, true);
					}
				}
				// After a swipe, the direction and distances are cleared so stray events before
				// the next DOWN start fresh.
				currentDirection = TouchActionEnum.ACTION_NONE;
				mTouchHorizontalDis = 0;
				mTouchVerticalDis = 0;
				break;
			// 手指移动
			case MotionEvent.ACTION_MOVE:
				if (currentDirection == TouchActionEnum.ACTION_NONE) {
					float ttDisX = event.getRawX() - startMoveX;
					float abDisX = Math.abs(ttDisX);
					float ttDisY = event.getRawY() - startMoveY;
					float abDisY = Math.abs(ttDisY);

					// Thresholds are 50 px sideways and 63 px vertically, measured from the
					// touch-down point. Moving 40 right and 70 down crosses the vertical one, and
					// since 70 > 40 and screen y grows downward, the gesture becomes VOLUM_DOWN.
					if (abDisX > 50 || abDisY > 63) {
						if (abDisY > abDisX) {
							if (ttDisY > 0) {
								currentDirection = TouchActionEnum.VOLUM_DOWN;
							} else {
								currentDirection = TouchActionEnum.VOLUM_UP;
							}
						} else {
							if (ttDisX < 0) {
								currentDirection = TouchActionEnum.FAST_BACKWARD;
							} else {
								currentDirection = TouchActionEnum.FAST_TOWARD;
							}
						}
					}
				} else {
					// The delta is taken from the previous event's position, which is stored at
					// the end of every event.
					float distanceX = event.getRawX() - endMoveX;
					float tAbDistanceX = Math.abs(distanceX);

					float distanceY = event.getRawY() - endMoveY;
					float tAbDistanceY = Math.abs(distanceY);
					switch (currentDirection) {
					case FAST_BACKWARD:
					case FAST_TOWARD:
						// Each horizontal move both adds to the total and immediately sends one
						// seek step in the direction of the total so far.
						mTouchHorizontalDis += distanceX;
						onHorizontalTouch(mTouchHorizontalDis, false);
						break;
					case VOLUM_DOWN:
					case VOLUM_UP:
						// Vertical moves only accumulate, and volume changes once, at release.
						mTouchVerticalDis += distanceY;
						break;
					default:
						break;
					}
				}
				break;
			}
			// This runs after DOWN as well, so the first MOVE's delta is measured from the
			// touch-down point.
			endMoveX = event.getRawX();
			endMoveY = event.getRawY();

		}
		// Consuming every event keeps MOVE and UP events coming to this view.
		return true;
	}

	private void onVertivalTouch(int dis, boolean endTouch) {
		if (endTouch) {
			// A positive total means the finger moved down, giving volume down. Only one step is
			// sent per gesture, whatever its length.
			if (dis > 0) {
				doOperate(OPERATE_DOWN_VOLUMN);
			} else {
				doOperate(OPERATE_UP_VOLUMN);
			}
		}
	}

	private void onHorizontalTouch(float dis, boolean endTouch) {
		LogUtil.e("anl", "dis=================" + dis);
		LogUtil.e("anl", "endTime=================" + endTime);
		LogUtil.e("anl", "startTime=================" + startTime);

		if (endTouch) {
			// Example: 300 px in 500 ms gives 0.5 s and a velocity of 600 px/s, above 200, so it
			// is a right fling.
			float consumeTime = (endTime - startTime) / 1000f;
			velocity = Math.abs(dis / consumeTime);
			LogUtil.e("anl", "velocity=================" + velocity);
		}

		if (endTouch) {
			// Example: -150 px over 1 s gives 150 px/s, not above 200, so it is a drag. Then
			// second = (int)(-150 / 10) = -15, with truncation toward zero.
			if (velocity > 200) {
				if (dis > 0) {
					doOperate(OPERATE_SEEK_RIGHT);
				} else {
					doOperate(OPERATE_SEEK_LEFT);
				}

			} else {
				second = (int) (dis / 10);
				doOperate(OPERATE_DRAG_PLAY);
			}

		} else {
			// A total of exactly 0 sends no seek step.
			if (dis > 0) {
				ControlPointManager.getmInstance().seekRight(19);
			} else if (dis < 0) {
				ControlPointManager.getmInstance().seekLeft(18);
			}
		}
	}

	/**
	 * Each branch checks the listener, so gestures made before setOperateListener are silently
	 * dropped.
	 */
	public void doOperate(int operateFlag) {
		switch (operateFlag) {
		case OPERATE_UP_VOLUMN:
			if (operateListener != null) {
				operateListener.flingUp();
			}
			break;
		case OPERATE_DOWN_VOLUMN:
			if (operateListener != null) {
				operateListener.flingDown();
			}
			break;
		case OPERATE_SEEK_LEFT:
			if (operateListener != null) {
				operateListener.flingLeft();
			}
			break;
		case OPERATE_SEEK_RIGHT:
			if (operateListener != null) {
				operateListener.flingRight();
			}
			break;
		case OPERATE_STOP_PLAY:
			if (operateListener != null) {
				operateListener.clickView();
			}
			break;
		case OPERATE_DRAG_PLAY:
			if (operateListener != null) {
				operateListener.dragPlay(second);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Callbacks run on the thread delivering touch events. Fling and drag callbacks come only at
	 * release, and clickView only for a tap while playState is 1 or 2.
	 */
	public interface onOperateListener {

		void flingUp();

		void flingDown();

		void flingLeft();

		void flingRight();

		void clickView();

		void dragPlay(int second);
	}

}
