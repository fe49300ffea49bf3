/*
 * Draws a glowing grid band whose horizontal lines fade in toward the bottom, covers it with a
 * vertical tint and a stretched highlight bitmap along its lower edge, and can slide the whole
 * view down its parent as an endless scan sweep. startAnim builds the animator lazily inside a
 * posted runnable and shows the view. stopAnim either cancels a pending start through
 * mStartPending or ends the running animator, and then hides the view. Drawing builds the
 * gradients and the highlight rectangle on the first onDraw, so they keep the size the view had at
 * that time.
 */
package com.iqiyi.android.ar.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import androidx.annotation.Nullable;

import com.iqiyi.android.ar.lib.R;
import com.iqiyi.android.ar.utils.DensityUtils;

public class FenceScanLineView extends View {

    /**
     * Shader for the vertical grid lines, built once in onDraw; it goes from fully transparent at
     * the top to partly opaque at the grid's bottom.
     */
    private LinearGradient mFenceLinearGradient;
    /**
     * Shader for the tint painted over the whole grid area, built once in onDraw.
     */
    private LinearGradient mMaskLinearGradient;
    // 栅格线颜色
    private int mFenceColor = Color.parseColor("#8cffe0");

    /**
     * Highlight line image decoded in init and stretched into mRect on every draw.
     */
    private Bitmap mHeightLightBitmap;
    // 栅格线宽度:px
    private int mFenceWidth = 1;
    // 栅格线间隔宽度:px
    private int mFenceSpace;
    private Paint mPaint;

    /**
     * Target area for the highlight bitmap; it spans from 16dp above the grid's bottom down to the
     * view's bottom edge.
     */
    private Rect mRect;

    private ObjectAnimator mAnimator;

    /**
     * True from the moment startAnim posts its runnable until that runnable runs; stopAnim clears
     * it so the posted start returns without doing anything.
     */
    private boolean mStartPending;

    public FenceScanLineView(Context context) {
        super(context);
        init();
    }

    public FenceScanLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FenceScanLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mHeightLightBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.height_light_line);
        mFenceSpace = DensityUtils.dp2px(getContext(), 5);
    }

    public void startAnim() {
        if (mAnimator == null) {
            // 通过post延后创建并启动动画
            mStartPending = true;
            // The sizes that set the animation range are read when this runnable runs, not when
            // startAnim is called.
            post(new Runnable() {
                @Override
                public void run() {
                    if (!mStartPending) {
                        return;
                    }
                    mStartPending = false;
                    // Two startAnim calls before the first runnable runs post two runnables; only
                    // the first gets past the flag check and creates the animator.
                    if (mAnimator == null) {
                        // Moves from one view-height above the view's position, fully off its top,
                        // down to 48dp above the parent's bottom. Example: a 300px view in a
                        // 2000px parent at density 3 moves from -300 to 1856.
                        mAnimator = ObjectAnimator.ofFloat(FenceScanLineView.this, "translationY",
                                -1 * getHeight(), ((View) getParent()).getHeight() - DensityUtils.dp2px(getContext(), 48));
                        mAnimator.setRepeatMode(ValueAnimator.RESTART);
                        mAnimator.setDuration(3200);
                        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
                        mAnimator.setInterpolator(new AccelerateInterpolator());
                    }
                    mAnimator.start();
                }
            });
        } else {
            // 重置到起始位置后重新播放
            mAnimator.setCurrentPlayTime(0);
            mAnimator.start();
        }
        // The view becomes visible at once, even while the animator start is still pending.
        setVisibility(VISIBLE);
    }

    public void stopAnim() {
        if (mStartPending) {
            mStartPending = false;
            setVisibility(GONE);
        }
        if (null != mAnimator) {
            // end() jumps to the final value before the view is hidden. Stopping before the posted
            // runnable has run cancels the pending start above, because mAnimator is still null.
            mAnimator.end();
            setVisibility(GONE);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        // The grid stops 10dp above the view's bottom; only the highlight bitmap reaches into the
        // strip below it.
        int height = getHeight() - DensityUtils.dp2px(getContext(), 10);

        // 线性渐变
        if (mFenceLinearGradient == null) {
            mFenceLinearGradient = new LinearGradient(0, 0, 0, height,
                    Color.parseColor("#008cffe0"), Color.parseColor("#4d8cffe0"), Shader.TileMode.CLAMP);
        }

        if (mMaskLinearGradient == null) {
            mMaskLinearGradient = new LinearGradient(0, 0, 0, height,
                    Color.parseColor("#001feab3"), Color.parseColor("#801feab3"), Shader.TileMode.CLAMP);
        }

        // 高亮线位图区域
        if (mRect == null) {
            mRect = new Rect(0, height - DensityUtils.dp2px(getContext(), 16), width, height + DensityUtils.dp2px(getContext(), 10));
        }

        int red = Color.red(mFenceColor);
        int green = Color.green(mFenceColor);
        int blue = Color.blue(mFenceColor);

        // 横线
        for (int i = height - mFenceSpace; i > 0; i -= (mFenceSpace + mFenceWidth)) {
            // alpha值从下至上线性减少，最大约为0.3*255
            double a = 0.3f * i * 255 / height;
            // Horizontal lines start mFenceSpace above the grid's bottom and step upward by space
            // plus width, with alpha proportional to i/height. Example: height 500 and i 490 give
            // a = 74.97, which the +0.5 rounds to 75; lines near the top approach 0. reset clears
            // the shader left over from the vertical lines of the previous draw.
            mPaint.reset();
            // 颜色渐变
            mPaint.setARGB((int) (a + 0.5), red, green, blue);
            // A stroke width of 0 draws a hairline, one pixel wide whatever the canvas scale.
            mPaint.setStrokeWidth(0);
            canvas.drawLine(0, i, width, i, mPaint);
        }
        // 竖线
        for (int i = mFenceSpace; i < width; i += (mFenceSpace + mFenceWidth)) {
            // Vertical lines start at x = mFenceSpace and use the same step as the horizontal
            // ones.
            mPaint.reset();
            mPaint.setShader(mFenceLinearGradient);
            mPaint.setStrokeWidth(0);
            canvas.drawLine(i, 0, i, height, mPaint);
        }

        // The paint keeps its other settings from the last line drawn; only the shader is swapped,
        // and the rectangle uses the default fill style.
        mPaint.setShader(mMaskLinearGradient);
        canvas.drawRect(0, 0, width, height, mPaint);
        // A null source rectangle scales the whole bitmap into mRect, and a null paint draws it
        // with default settings.
        canvas.drawBitmap(mHeightLightBitmap, null, mRect, null);
    }

}
