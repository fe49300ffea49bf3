/*
 * Draws a filled circle in the middle of the view that pulses outward and fades, for use as a
 * ripple overlay. Two linear animators repeat forever, reversing each time, with the same
 * duration. They drive private width and alpha setters, and each setter stores its value and
 * invalidates the view so onDraw repaints the circle at radius mRadius plus the current spread.
 * start() runs both animators together and stop() ends them.
 */
package common.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import common.utils.tool.Utils;

import entry.MyApplicationLike;

import tv.landerel.androidphone.R;

/**
 * 水波纹覆盖层
 */
public class RippleView extends View {

    /**
     * 中心到边缘的距离
     */
    private final int mRadius = Utils.dip2px(45);
    /**
     * The paint is anti-aliased so the circle's edge is smooth.
     */
    private Paint mPaint;
    private ObjectAnimator widthAnimator;
    private ObjectAnimator alphaAnimator;
    /**
     * 水波扩散的幅度
     */
    private int mWidth = 0;
    /**
     * This opacity fraction is computed from the alpha animator. It is separate from
     * View.getAlpha.
     */
    private float mAlpha;
    /**
     * 一次水波动画的时长 ms
     */
    private final int BEAT_DURATION = 800;

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RippleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
        initAnimator();
    }

    private void initPaint(){
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(MyApplicationLike.getInstance().getResources().getColor(R.color.c_1fb344));
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    private void initAnimator(){
        //从内到外扩散超出范围10dp
        widthAnimator = ObjectAnimator.ofFloat(this, new Property<RippleView, Float>(Float.class, "width") {
            @Override
            public Float get(RippleView object) {
                return  object.getCurrentWidth();
            }

            @Override
            public void set(RippleView object, Float value) {
                object.setCurrentWidth(value);
            }
        }, Utils.dip2px(10));
        widthAnimator.setRepeatMode(ValueAnimator.REVERSE);
        widthAnimator.setInterpolator(new LinearInterpolator());
        // A repeat count of -1 means infinite, so with REVERSE the ripple goes out and back
        // forever, each leg lasting BEAT_DURATION.
        widthAnimator.setRepeatCount(-1);
        widthAnimator.setDuration(BEAT_DURATION);
        //从不透明到透明
        alphaAnimator = ObjectAnimator.ofFloat(this, new Property<RippleView, Float>(Float.class, "alpha") {
            @Override
            public Float get(RippleView object) {
                return object.getCurrentAlpha();
            }

            @Override
            public void set(RippleView object, Float value) {
                object.setCurrentAlpha(value);
            }
        }, 30);
        alphaAnimator.setRepeatMode(ValueAnimator.REVERSE);
        alphaAnimator.setInterpolator(new LinearInterpolator());
        alphaAnimator.setRepeatCount(-1);
        alphaAnimator.setDuration(BEAT_DURATION);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawArc(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh){
        super.onSizeChanged(w, h, oldw, oldh);
    }

    private void drawArc(Canvas canvas){
        // The center is half the view size. The radius runs from 45dp to
        // 55dp.
        canvas.drawCircle(getWidth()/2f + 0.5f, getHeight()/2f + 0.5f, mRadius + mWidth, mPaint);
    }

    public void start(){
        widthAnimator.start();
        alphaAnimator.start();
    }

    public void stop(){
        // end() stops each animator and applies its end value, rather than leaving the current
        // value as cancel() would.
        widthAnimator.end();
        alphaAnimator.end();
    }

    private float getCurrentWidth(){
        return mWidth;
    }

    private void setCurrentWidth(float value){
        // The value is truncated to whole pixels, so the spread grows in 1px steps.
        mWidth = (int)value;
        invalidate();
    }

    private float getCurrentAlpha(){
        return mAlpha;
    }

    private void setCurrentAlpha(float value){
        // The mapping is linear: a value of 15 gives 0.4 - 0.15 = 0.25, and the paint alpha
        // becomes (int)(0.25 * 255) = 63.
        mAlpha = (float)(0.4 - value/100.0f);
        mPaint.setAlpha((int)(mAlpha * 255));
        invalidate();
    }
}
