// Replacement for the base library's org.velreren.basecore.widget.bubble.BubbleLinearLayout (the
// library is not available): a LinearLayout drawn as a rounded speech bubble with a small arrow on
// one side (0 left, 1 top, 2 right, 3 bottom), the arrow at a fraction along that side; its padding
// leaves room for the arrow.
package org.velreren.basecore.widget.bubble;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BubbleLinearLayout extends LinearLayout {

    public static final int ARROW_LEFT = 0;
    public static final int ARROW_TOP = 1;
    public static final int ARROW_RIGHT = 2;
    public static final int ARROW_BOTTOM = 3;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    private final int mArrowHeight;
    private final int mArrowWidth;
    private final float mRadius;
    private int mOrientation = ARROW_BOTTOM;
    private float mArrowPosition = 0.5f;

    public BubbleLinearLayout(Context context) {
        this(context, null);
    }

    public BubbleLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        mArrowHeight = (int) (6 * density + 0.5f);
        mArrowWidth = (int) (12 * density + 0.5f);
        mRadius = 4 * density;
        mPaint.setColor(0xE6000000);
        setWillNotDraw(false);
        applyArrowPadding();
    }

    public void setPaintColor(int color) {
        mPaint.setShader(null);
        mPaint.setColor(color);
        invalidate();
    }

    public int getArrowHeight() {
        return mArrowHeight;
    }

    /** Which side the arrow is on: ARROW_LEFT, ARROW_TOP, ARROW_RIGHT or ARROW_BOTTOM. */
    public void setArrowOrientation(int orientation) {
        mOrientation = orientation;
        applyArrowPadding();
        invalidate();
    }

    /** Where along its side the arrow sits, from 0 to 1. */
    public void setArrowPosition(float fraction) {
        mArrowPosition = Math.max(0f, Math.min(1f, fraction));
        invalidate();
    }

    private void applyArrowPadding() {
        int base = (int) (mRadius * 2);
        setPadding(base + (mOrientation == ARROW_LEFT ? mArrowHeight : 0),
                base / 2 + (mOrientation == ARROW_TOP ? mArrowHeight : 0),
                base + (mOrientation == ARROW_RIGHT ? mArrowHeight : 0),
                base / 2 + (mOrientation == ARROW_BOTTOM ? mArrowHeight : 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        mRect.set(mOrientation == ARROW_LEFT ? mArrowHeight : 0, mOrientation == ARROW_TOP ? mArrowHeight : 0,
                w - (mOrientation == ARROW_RIGHT ? mArrowHeight : 0), h - (mOrientation == ARROW_BOTTOM ? mArrowHeight : 0));
        mPath.reset();
        mPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        float half = mArrowWidth / 2f;
        if (mOrientation == ARROW_TOP || mOrientation == ARROW_BOTTOM) {
            float x = Math.max(mRect.left + mRadius + half, Math.min(mRect.right - mRadius - half, w * mArrowPosition));
            float base = mOrientation == ARROW_TOP ? mRect.top : mRect.bottom;
            float tip = mOrientation == ARROW_TOP ? 0 : h;
            mPath.moveTo(x - half, base);
            mPath.lineTo(x, tip);
            mPath.lineTo(x + half, base);
        } else {
            float y = Math.max(mRect.top + mRadius + half, Math.min(mRect.bottom - mRadius - half, h * mArrowPosition));
            float base = mOrientation == ARROW_LEFT ? mRect.left : mRect.right;
            float tip = mOrientation == ARROW_LEFT ? 0 : w;
            mPath.moveTo(base, y - half);
            mPath.lineTo(tip, y);
            mPath.lineTo(base, y + half);
        }
        mPath.close();
        canvas.drawPath(mPath, mPaint);
        super.onDraw(canvas);
    }
}
