// The AR scanner's own bubble background, written from its callers: a rounded box in one colour
// or a left-to-right gradient, with an arrow under it.
package com.iqiyi.android.ar.bubble;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BubbleLinearLayout extends LinearLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF box = new RectF();
    private final int arrowHeight;
    private final float radius;
    private int startColor = 0xff435570;
    private int endColor = 0xff435570;

    public BubbleLinearLayout(Context context) {
        this(context, null);
    }

    public BubbleLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        arrowHeight = (int) (6 * density + 0.5f);
        radius = 4 * density;
        setWillNotDraw(false);
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom() + arrowHeight);
    }

    public void setPaintColor(int color) {
        setPaintColor(color, color);
    }

    public void setPaintColor(int start, int end) {
        startColor = start;
        endColor = end;
        invalidate();
    }

    public int getArrowHeight() {
        return arrowHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float bottom = getHeight() - arrowHeight;
        if (startColor == endColor) {
            paint.setShader(null);
            paint.setColor(startColor);
        } else {
            paint.setShader(new LinearGradient(0, 0, width, 0, startColor, endColor, Shader.TileMode.CLAMP));
        }
        box.set(0, 0, width, bottom);
        path.reset();
        path.addRoundRect(box, radius, radius, Path.Direction.CW);
        path.moveTo(width / 2 - arrowHeight, bottom);
        path.lineTo(width / 2, getHeight());
        path.lineTo(width / 2 + arrowHeight, bottom);
        path.close();
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
