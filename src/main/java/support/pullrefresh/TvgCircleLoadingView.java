/*
 * Draws a single ring centred in the view, with its size set by the smaller of the width and the
 * height less vertical padding. onDraw picks one of three pictures. While the animator runs, it
 * draws a 270° arc that rotates. With static play or no threshold, it draws a full circle.
 * Otherwise it draws an arc from the top whose sweep follows mVisibleHeight over mHeaderThresh.
 * startAnimation, setAutoAnimation and becoming visible with auto animation start the animator.
 * reset, detaching, and hiding with auto animation cancel it and drop it, which returns the
 * drawing to the pull arc.
 */
package support.pullrefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Loading circle of the refresh header and footer. While the header is pulled the ring grows with
 * the pulled height (setVisibleHeight against setHeaderThresh); once loading, an open ring spins.
 * With static play the ring is drawn whole whatever the pull, and with auto animation it spins by
 * itself whenever it is shown.
 */
public class TvgCircleLoadingView extends View {
    private static final int DEFAULT_COLOR = 0xFF00C32A;
    private static final long ROTATE_DURATION_MS = 800;
    /**
     * Spin arc length, leaving a 90° gap that shows the rotation.
     */
    private static final float SPIN_SWEEP = 270f;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcRect = new RectF();
    private int mPaddingVertical = 0;
    private int mHeaderThresh = 0;
    private int mVisibleHeight = 0;
    private boolean mAutoAnimation = false;
    private boolean mStaticPlay = false;
    private float mRotation = 0f;
    private ValueAnimator mAnimator;

    public TvgCircleLoadingView(Context context) {
        super(context);
        init();
    }

    public TvgCircleLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TvgCircleLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public TvgCircleLoadingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setColor(DEFAULT_COLOR);
        // 2dp in pixels; at density 3 that is 6px, and onDraw subtracts it from the diameter so
        // the stroke stays inside the view.
        mPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setLoadingColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    /**
     * Space kept above and below the ring.
     */
    public void setPaddingVertical(int paddingVertical) {
        mPaddingVertical = paddingVertical;
        invalidate();
    }

    /**
     * Pulled height at which the ring is complete.
     */
    public void setHeaderThresh(int headerThresh) {
        // No redraw here; the new threshold shows at the next draw.
        mHeaderThresh = headerThresh;
    }

    public void setVisibleHeight(int visibleHeight) {
        // Negative heights become 0, which draws an empty ring unless static play or a zero
        // threshold forces a full one.
        mVisibleHeight = Math.max(0, visibleHeight);
        invalidate();
    }

    public void setAutoAnimation(boolean autoAnimation) {
        mAutoAnimation = autoAnimation;
        // Starts only when the view is shown; otherwise onVisibilityChanged starts it later.
        if (autoAnimation && isShown()) {
            startAnimation();
        }
    }

    public void setStaticPlay(boolean staticPlay) {
        mStaticPlay = staticPlay;
        invalidate();
    }

    /**
     * Spins the ring until reset (calling it again while spinning changes nothing).
     */
    public void startAnimation() {
        if (mAnimator != null && mAnimator.isRunning()) {
            return;
        }
        mAnimator = ValueAnimator.ofFloat(0f, 360f);
        mAnimator.setDuration(ROTATE_DURATION_MS);
        // Repeats without end at constant speed; one turn takes ROTATE_DURATION_MS.
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mRotation = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    private boolean isSpinning() {
        return mAnimator != null && mAnimator.isRunning();
    }

    /**
     * Stops spinning and empties the ring.
     */
    public void reset() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        mRotation = 0f;
        // Emptied here, so after reset the pull arc starts from nothing.
        mVisibleHeight = 0;
        invalidate();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (!mAutoAnimation) {
            return;
        }
        // isShown also requires every ancestor to be visible, so a visible ring inside a hidden
        // parent does not spin.
        if (visibility == VISIBLE && isShown()) {
            startAnimation();
        } else if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelled on detach so the animator stops redrawing a view no longer on screen.
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = mPaint.getStrokeWidth();
        float availableHeight = getHeight() - mPaddingVertical * 2;
        // For example, width 120, height 100, padding 10 and stroke 6 give min(120, 80) - 6 = 74.
        float diameter = Math.min(getWidth(), availableHeight) - stroke;
        if (diameter <= 0) {
            return;
        }
        // Centred in the whole view; with the numbers above, left is (120-74)/2 = 23 and top is
        // (100-74)/2 = 13.
        float left = (getWidth() - diameter) / 2f;
        float top = (getHeight() - diameter) / 2f;
        mArcRect.set(left, top, left + diameter, top + diameter);
        if (isSpinning()) {
            // Offset by -90° so a rotation of 0 starts the arc at the top.
            canvas.drawArc(mArcRect, mRotation - 90f, SPIN_SWEEP, false, mPaint);
            return;
        }
        float fraction;
        if (mStaticPlay || mHeaderThresh <= 0) {
            fraction = 1f;
        } else {
            // For example, a visible height of 90 with a threshold of 180 gives 0.5, a 180° sweep;
            // 300 is capped at a full circle.
            fraction = Math.min(1f, (float) mVisibleHeight / mHeaderThresh);
        }
        if (fraction > 0f) {
            canvas.drawArc(mArcRect, -90f, 360f * fraction, false, mPaint);
        }
    }
}
