// Replacement for the base library's org.velreren.basecore.widget.tips.ProgressLoadingDrawable (the
// library is not available): a loading indicator drawable: a turning arc while loading (state 0);
// on updateLoadingState(1) (success) or (2) (failure) the arc closes into a circle (phase 1) and a
// tick or a cross is drawn into it (phase 2). The listener hears each phase, with isFirstPhase true
// the first time the phase is reached for that state.
package org.velreren.basecore.widget.tips;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

public class ProgressLoadingDrawable extends Drawable implements Animatable {

    public interface LoadListener {
        void onLoad(int state, int phase, boolean isFirstPhase);
    }

    public static final int STATE_LOADING = 0;
    public static final int STATE_SUCCESS = 1;

    private static final long RESULT_PHASE_MS = 300;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcRect = new RectF();
    private int mState = STATE_LOADING;
    private float mRotation;
    private float mResultProgress;
    private int mPhase;
    private boolean mPhaseOneSent;
    private boolean mPhaseTwoSent;
    private LoadListener mLoadListener;
    private ValueAnimator mSpin;
    private ValueAnimator mResult;

    public ProgressLoadingDrawable() {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(6f);
        mPaint.setColor(0xFF00B32D);
    }

    public void setPaintWidth(int width) {
        mPaint.setStrokeWidth(width);
        invalidateSelf();
    }

    public void setPaintColor(int color) {
        mPaint.setColor(color);
        invalidateSelf();
    }

    public void setLoadListener(LoadListener listener) {
        mLoadListener = listener;
    }

    /** 0 loading, 1 success, 2 failure. */
    public void updateLoadingState(int state) {
        if (state == mState) {
            return;
        }
        mState = state;
        mPhaseOneSent = false;
        mPhaseTwoSent = false;
        mPhase = 0;
        if (mResult != null) {
            mResult.cancel();
            mResult = null;
        }
        if (state == STATE_LOADING) {
            mResultProgress = 0f;
            start();
            return;
        }
        mResult = ValueAnimator.ofFloat(0f, 2f);
        mResult.setDuration(RESULT_PHASE_MS * 2);
        mResult.setInterpolator(new LinearInterpolator());
        mResult.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mResultProgress = (Float) animation.getAnimatedValue();
                if (mResultProgress >= 1f && !mPhaseOneSent) {
                    mPhaseOneSent = true;
                    mPhase = 1;
                    notifyPhase(1, true);
                }
                if (mResultProgress >= 2f && !mPhaseTwoSent) {
                    mPhaseTwoSent = true;
                    mPhase = 2;
                    notifyPhase(2, true);
                }
                invalidateSelf();
            }
        });
        stopSpin();
        mResult.start();
    }

    private void notifyPhase(int phase, boolean first) {
        LoadListener listener = mLoadListener;
        if (listener != null) {
            listener.onLoad(mState, phase, first);
        }
    }

    public int getPhase() {
        return mPhase;
    }

    @Override
    public void start() {
        if (mState != STATE_LOADING || (mSpin != null && mSpin.isRunning())) {
            return;
        }
        mSpin = ValueAnimator.ofFloat(0f, 360f);
        mSpin.setDuration(1000);
        mSpin.setRepeatCount(ValueAnimator.INFINITE);
        mSpin.setInterpolator(new LinearInterpolator());
        mSpin.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mRotation = (Float) animation.getAnimatedValue();
                invalidateSelf();
            }
        });
        mSpin.start();
    }

    private void stopSpin() {
        if (mSpin != null) {
            mSpin.cancel();
            mSpin = null;
        }
    }

    @Override
    public void stop() {
        stopSpin();
        if (mResult != null) {
            mResult.cancel();
            mResult = null;
        }
    }

    @Override
    public boolean isRunning() {
        return (mSpin != null && mSpin.isRunning()) || (mResult != null && mResult.isRunning());
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float stroke = mPaint.getStrokeWidth();
        float size = Math.min(b.width(), b.height()) - stroke;
        if (size <= 0) {
            return;
        }
        float cx = b.exactCenterX();
        float cy = b.exactCenterY();
        mArcRect.set(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);
        if (mState == STATE_LOADING) {
            canvas.drawArc(mArcRect, mRotation, 270f, false, mPaint);
            return;
        }
        float close = Math.min(1f, mResultProgress);
        canvas.drawArc(mArcRect, -90f, 270f + 90f * close, false, mPaint);
        float mark = Math.max(0f, Math.min(1f, mResultProgress - 1f));
        if (mark <= 0f) {
            return;
        }
        float r = size / 2;
        if (mState == STATE_SUCCESS) {
            float x1 = cx - r * 0.45f, y1 = cy;
            float x2 = cx - r * 0.1f, y2 = cy + r * 0.35f;
            float x3 = cx + r * 0.45f, y3 = cy - r * 0.3f;
            if (mark < 0.5f) {
                float t = mark / 0.5f;
                canvas.drawLine(x1, y1, x1 + (x2 - x1) * t, y1 + (y2 - y1) * t, mPaint);
            } else {
                float t = (mark - 0.5f) / 0.5f;
                canvas.drawLine(x1, y1, x2, y2, mPaint);
                canvas.drawLine(x2, y2, x2 + (x3 - x2) * t, y2 + (y3 - y2) * t, mPaint);
            }
        } else {
            float d = r * 0.35f * mark;
            canvas.drawLine(cx - d, cy - d, cx + d, cy + d, mPaint);
            canvas.drawLine(cx + d, cy - d, cx - d, cy + d, mPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
