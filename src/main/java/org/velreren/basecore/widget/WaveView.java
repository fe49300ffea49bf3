/*
 * Draws three overlapping stroked sine waves that scroll sideways, with a height that follows a
 * loudness reading. A main-thread runnable advances the shared phase mCurrent about every 16 ms,
 * rebuilds every path through calculatePath and calPath, and invalidates, while onDraw only
 * strokes the cached paths. updateAmplitudeByRms maps an RMS value to mAmplitude, which calY
 * applies to each point. The visibility and detach callbacks remove the runnable before reposting
 * it, so only one loop runs.
 */
package org.velreren.basecore.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;

import org.velreren.basecore.utils.UIUtils;

public class WaveView extends View {
	private static final String TAG = "WaveView";
	private int mWidth;
	private int mHeight;
	private float mAmplitude = MIN_AMP;
	private static final int MIN_AMP = UIUtils.dip2px(5);
	private static final int MAX_AMP = UIUtils.dip2px(60);
	private static final int MAX_RMS = 16000;
	private Path mPathOne;
	private Path mPathTwo;
	private Path mPathThree;
	private Paint mPaintOne;
	private Paint mPaintTwo;
	private Paint mPaintThree;
	private float mCurrent;
	private int mMaxAmp = MAX_AMP;
	private Handler mHandler = new Handler(Looper.getMainLooper());
	private float mStrokeWidth = UIUtils.dip2px(1.5f);
	private float mThinStrokeWidth = UIUtils.dip2px(1f);
	/**
	 * Used by the second and third paths as a phase and frequency factor in [0, 1);
	 * updateAmplitudeByRms picks a new value.
	 */
	private float mRandom = (float) Math.random();

	public WaveView(Context context) {
		super(context);
		init(context, null, 0, 0);
	}

	public WaveView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0, 0);
	}

	public WaveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs, defStyleAttr, 0);
	}

	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	public WaveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context, attrs, defStyleAttr, defStyleRes);
	}

	private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		mPaintOne = getPaint(mStrokeWidth, 0xFF0FC90A);
		mPaintTwo = getPaint(mThinStrokeWidth, 0xFF7AC6FF);
		mPaintThree = getPaint(mThinStrokeWidth, 0xFFB6FBB5);
		mPathOne = new Path();
		mPathTwo = new Path();
		mPathThree = new Path();
		// Runs once right away, but the runnable only reposts itself once the view has a window
		// token.
		mHandler.post(mTranslationRunnable);
	}

	private Paint getPaint(float strokeWidth, int color) {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setStrokeWidth(strokeWidth);
		paint.setColor(color);
		paint.setStyle(Paint.Style.STROKE);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
		return paint;
	}

	@Override
	protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		if (visibility == View.VISIBLE) {
			// 避免重复投递导致多条动画循环同时运行
			mHandler.removeCallbacks(mTranslationRunnable);
			mHandler.post(mTranslationRunnable);
		} else {
			mHandler.removeCallbacks(mTranslationRunnable);
		}
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		if (visibility == View.VISIBLE) {
			mHandler.removeCallbacks(mTranslationRunnable);
			mHandler.post(mTranslationRunnable);
		} else {
			mHandler.removeCallbacks(mTranslationRunnable);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		mHandler.removeCallbacks(mTranslationRunnable);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		mWidth = w;
		mHeight = h;
		// Caps the amplitude at half the view height, so a 100 px tall view is limited to 50 px
		// when MAX_AMP is larger.
		mMaxAmp = Math.min(MAX_AMP, mHeight / 2);
		calculatePath();
		invalidate();
	}

	private Runnable mTranslationRunnable = new Runnable() {
		@Override
		public void run() {
			// Each frame shifts the phase by three thin stroke widths, so with a 1 dp stroke the
			// waves move 3 dp per tick.
			mCurrent = (mCurrent + 1.5f * mThinStrokeWidth * 2);
			if (mCurrent > Long.MAX_VALUE)
				mCurrent = 0;
			calculatePath();
			invalidate();
			// Reposts itself while attached, so the loop ends through removeCallbacks or when the
			// view has no window.
			if (getWindowToken() != null)
				mHandler.postDelayed(this, 16);
		}
	};

	private void calculatePath() {
		calPath(mPathOne, 0.25f, 0.5f, 0);
		// The second and third waves are shifted by 10 and 17 thin stroke widths times mRandom, so
		// they separate from the first wave.
		calPath(mPathTwo, 0.17f, 0.7f, mThinStrokeWidth * 5 * 2 * mRandom);
		calPath(mPathThree, 0.34f, 0.9f, mThinStrokeWidth * 8.5f * 2 * mRandom);
	}

	private int mRandomState = 0;

	private void calPath(Path path, float fc, float M, float trans) {
		path.reset();
		float y = calY(0, fc, M, trans);
		path.moveTo(0, y);
		for (int i = 1; i <= mWidth; i++) {
			y = calY(i, fc, M, trans);
			path.lineTo(i, y);
		}
	}

	/**
	 * 计算第 x 个点的纵坐标：几个正弦分量叠加后按振幅缩放，并以视图垂直中线为基准。
	 */
	private float calY(int x, float fc, float M, float trans) {
		float A = 2.0f / mWidth;
		// Because A is 2 / mWidth, Ax covers 4π across the width, which is two base cycles, and
		// the int cast makes the phase move in whole pixels.
		double Ax = 2 * Math.PI * (int) (x - mCurrent) * A;

		// Only the M-weighted pair, which equals M·sin(0.95Ax)·cos(fc·Ax), is scaled by
		// mAmplitude, and the two other sines add at most 2 before the division by M + 2. With M =
		// 0.5 and an amplitude of 60, the peak is (30 + 2) / 2.5 = 12.8 px from the middle.
		return (mAmplitude * (float) (M / 2 * (Math.sin((0.95 - fc) * Ax) + Math.sin((0.95 + fc) * Ax)) + Math.sin(Ax - trans) + Math.sin((Ax + trans) * mRandom)) / (M + 2) + mHeight / 2);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Drawn back to front so the thicker first wave stays on top.
		canvas.drawPath(mPathThree, mPaintThree);
		canvas.drawPath(mPathTwo, mPaintTwo);
		canvas.drawPath(mPathOne, mPaintOne);
	}

	public void updateAmplitudeByRms(float rms) {
		// mRandom changes only on the first reading below 1000 after a reading of 1000 or more, or
		// on the first reading ever, so a quiet stretch keeps one wave shape.
		if (rms < 1000 && mRandomState == 0) {
			mRandom = (float) Math.random();
			mRandomState = 1;
		} else if (rms >= 1000) {
			mRandomState = 0;
		}

		float percent = rms / MAX_RMS;
		// Uses the ease-out curve 2p − p², which reaches 1 at MAX_RMS. For rms 8000, p is 0.5 and
		// alpha is 0.75, so the amplitude is MIN_AMP plus three quarters of the range.
		float alpha = (-percent * percent + 2 * percent);
		float amplitude = MIN_AMP + (mMaxAmp - MIN_AMP) * alpha;

		setAmplitude(amplitude);
	}

	public void setAmplitude(float amp) {
		mAmplitude = amp;
		calculatePath();
		invalidate();
	}
}
