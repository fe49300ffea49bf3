/*
 * Draws the back arrow as two round-capped strokes that meet at a point on the left and scale to
 * whatever bounds the drawable gets, so PSTB and PTB can colour it without an image resource.
 */
package psdk.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * "<" arrow of the account title bars, drawn in one colour so no picture is needed.
 */
class BackArrowDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    BackArrowDrawable(int color, float strokeWidth) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float w = b.width();
        float h = b.height();
        // The point sits at 30% of the width and both ends at 65%, from 15% to 85% of the height;
        // in a 100x100 box the lines run (65,15) to (30,50) to (65,85).
        float right = b.left + w * 0.65f;
        float left = b.left + w * 0.3f;
        canvas.drawLine(right, b.top + h * 0.15f, left, b.top + h * 0.5f, paint);
        canvas.drawLine(left, b.top + h * 0.5f, right, b.top + h * 0.85f, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
