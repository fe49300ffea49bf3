/*
 * Replacement for the player SDK's round image: a bitmap drawn in a circle (or a square with
 * rounded corners of the given radius), with an optional white border.
 */
package com.iqiyi.video.qyplayersdk.image.view;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class CircleDrawable extends Drawable {
    private final Bitmap bitmap;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final int borderWidth;

    /** radius: the corner radius in px; 0 or less draws a full circle. */
    public CircleDrawable(Bitmap bitmap, int radius, int borderWidth) {
        this.bitmap = bitmap;
        this.radius = radius;
        this.borderWidth = borderWidth;
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(0xFFFFFFFF);
        borderPaint.setStrokeWidth(borderWidth);
    }

    @Override
    public void draw(Canvas canvas) {
        RectF bounds = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        float r = radius > 0 ? radius : Math.min(bounds.width(), bounds.height()) / 2f;
        canvas.drawRoundRect(bounds, r, r, paint);
        if (borderWidth > 0) {
            bounds.inset(borderWidth / 2f, borderWidth / 2f);
            canvas.drawRoundRect(bounds, r, r, borderPaint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap.getHeight();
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
