/*
 * Draws a spinning arc that grows and shrinks, as a loading indicator. Two endless linear
 * animators drive it: one turns a global start angle up to 360 every 1.5 s. The other runs a sweep
 * value from 0 to 300 every 1 s and, at each repeat, flips between a growing and a shrinking mode.
 * Each animator frame goes through a Property into a setter that invalidates the view. onDraw then
 * turns the angle, the sweep value, the mode and a start offset into one arc, within bounds set by
 * onSizeChanged. Callers run it with start and halt it with stop.
 */
package common.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

import entry.MyApplicationLike;

import tv.landerel.androidphone.R;

/**
 * 一个圆形动画的view
 */

public class CircleAnimationView extends View {
    /**
     * 默认圆弧宽座
     */
    private final int DEFAULT_BORDER_WIDTH = 3;
    /**
     * 圆弧的最短角度
     */
    private final int MIN_SWEEP_ANGEL = 30;
    /**
     * 圆弧角度自增动画时间
     */
    private static final int ANGLE_ANIMATOR_DURATION = 1500;
    /**
     * 圆弧扫描动画时间
     */
    private static final int SWEEP_ANGAEL_ANIMATOR_DURATION = 1000;
    /**
     * 圆弧角度自增动画专用插补器
     */
    private static final Interpolator ANGLE_INTERPOLATOR = new LinearInterpolator();
    /**
     * 圆弧扫描动画专用插补器
     */
    private static final Interpolator SWEEP_ANGLE_INTERPOLATOR = new LinearInterpolator();
    /**
     * 圆弧大小
     */
    private float borderWidth;
    /**
     * 当前起始角度
     */
    private float currentGlobalAngle;
    /**
     * 当前起始角度偏移量
     */
    private float currentGlobalAngelOffset;
    /**
     * 当前圆弧扫过的角度
     */
    private float currentSweepAngle;
    /**
     * 画笔
     */
    private Paint mPaint;
    /**
     * 圆弧范围用于定位onDraw的绘制范围
     */
    private RectF rectFBound = new RectF();
    /**
     * 是圆弧生长模式还是结束生长模式
     * 主要用于确定圆弧生长时的角度偏移量
     */
    private boolean modeAppearing = true;

    /**
     * Built in setUpAnimation from the constructor, so start and stop can be called at any time
     * after construction.
     */
    private ObjectAnimator objectAnimatorAngle;
    private ObjectAnimator objectAnimatorSweep;

    /**
     * Property实例用于ObjectAnimal
     */
    private Property<CircleAnimationView, Float> mAngleProperty = new Property<CircleAnimationView, Float>(Float.class, "angle") {
        @Override
        public Float get(CircleAnimationView object) {
            return object.getCurrentGlobalAngle();
        }

        @Override
        public void set(CircleAnimationView object, Float value) {
            object.setCurrentGlobalAngle(value);
        }
    };
    /**
     * Like the angle property, this routes each sweep frame into setCurrentSweepAngel, which
     * triggers a redraw.
     */
    private Property<CircleAnimationView, Float> mSweepProperty = new Property<CircleAnimationView, Float>(Float.class, "arc") {
        @Override
        public Float get(CircleAnimationView object) {
            return object.getCurrentSweepAngel();
        }

        @Override
        public void set(CircleAnimationView object, Float value) {
            object.setCurrentSweepAngel(value);
        }
    };

    public CircleAnimationView(Context context) {
        this(context, null);
    }

    public CircleAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleAnimationView, defStyleAttr, 0);
        // Reads the first attribute of the styleable as the stroke width. The default is 3dp
        // converted to pixels, for example 6px at density 2.
        borderWidth = typedArray.getDimension(0, DEFAULT_BORDER_WIDTH * density);
        typedArray.recycle();
        initPaint();
        setUpAnimation();
    }

    private void initPaint() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(MyApplicationLike.getInstance().getResources().getColor(R.color.green_one));
        mPaint.setStyle(Paint.Style.STROKE);
        // The stroke style draws only the ring, and round caps give the arc rounded ends.
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(borderWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawArc(canvas);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    /**
     * view的宽度和高度调整时回调
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Insets the bounds by half the stroke plus 0.5px so the stroke stays inside the view.
        // With width 100 and stroke 6, the oval spans 3.5 to 96.5.
        rectFBound.left = borderWidth / 2 + 0.5f;
        rectFBound.right = w - borderWidth / 2 - 0.5f;
        rectFBound.top = borderWidth / 2 + 0.5f;
        rectFBound.bottom = h - borderWidth / 2 - 0.5f;
    }

    private void drawArc(Canvas canvas) {
        float startAngel = currentGlobalAngle - currentGlobalAngelOffset;
        float sweepAngel;
        // Growing: the sweep goes from 30 to 330 degrees while the start stays put. Shrinking: the
        // start moves ahead by the sweep value while the sweep drops from 330 to 30, so the tail
        // catches up with the head. At the switch from growing (value 300, sweep 330) to shrinking
        // (value 0, sweep 330), the arc is unchanged.
        if (modeAppearing) {
            sweepAngel = currentSweepAngle + MIN_SWEEP_ANGEL;
        } else {
            startAngel += currentSweepAngle;
            sweepAngel = 360 - currentSweepAngle - MIN_SWEEP_ANGEL;
        }
        canvas.drawArc(rectFBound, startAngel, sweepAngel, false, mPaint);
    }

    public void start() {
        objectAnimatorAngle.start();
        objectAnimatorSweep.start();
    }

    public void stop() {
        // end() jumps both animators to their final values rather than freezing them mid-frame.
        objectAnimatorAngle.end();
        objectAnimatorSweep.end();
    }

    private void setUpAnimation() {
        // With one value given, the animator runs the angle from the value read through the
        // property up to 360, restarting at each repeat.
        objectAnimatorAngle = ObjectAnimator.ofFloat(this, mAngleProperty, 360f);//不停自增的角度变换动画
        objectAnimatorAngle.setDuration(ANGLE_ANIMATOR_DURATION);
        objectAnimatorAngle.setRepeatMode(ValueAnimator.RESTART);
        objectAnimatorAngle.setInterpolator(ANGLE_INTERPOLATOR);
        objectAnimatorAngle.setRepeatCount(ValueAnimator.INFINITE);//固定重复

        // The sweep value runs from 0 to 300 each second. Only its repeats matter for switching
        // modes, since the start, end and cancel callbacks do nothing.
        objectAnimatorSweep = ObjectAnimator.ofFloat(this, mSweepProperty, 300f);//圆弧扫描动画
        objectAnimatorSweep.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                //每轮扫描结束时切换生长模式，重新生长时起始角度偏移60度
                modeAppearing = !modeAppearing;
                // Keeps the arc continuous when growing resumes. Shrinking ends with a start of
                // angle − offset + 300 and a sweep of 30. Growing then starts at angle − (offset +
                // 60), which is the same start, since +300 and −60 are equal modulo 360.
                if (modeAppearing) {
                    currentGlobalAngelOffset = (currentGlobalAngelOffset + 60) % 360;
                }
            }
        });
        objectAnimatorSweep.setDuration(SWEEP_ANGAEL_ANIMATOR_DURATION);
        objectAnimatorSweep.setRepeatMode(ValueAnimator.RESTART);
        objectAnimatorSweep.setInterpolator(SWEEP_ANGLE_INTERPOLATOR);
        objectAnimatorSweep.setRepeatCount(ValueAnimator.INFINITE);//固定重复
    }

    private float getCurrentGlobalAngle() {
        return currentGlobalAngle;
    }

    private void setCurrentGlobalAngle(float currentGlobalAngle) {
        this.currentGlobalAngle = currentGlobalAngle;
        invalidate();
    }

    private float getCurrentSweepAngel() {
        return currentSweepAngle;
    }

    private void setCurrentSweepAngel(float currentSweepAngle) {
        this.currentSweepAngle = currentSweepAngle;
        invalidate();
    }
}
