/*
 * Paints the source bitmap through a shader as a rounded rectangle onto a bitmap of the same size,
 * so the corners outside the curve stay transparent. The requested outWidth and outHeight are not
 * applied, and the output keeps the source's size.
 */
package com.unicom.common.utils.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Rounds the corners of a loaded image. The radius is a share of the image's shorter side
 * (0.1f rounds a 200 px wide, 100 px high image with a 10 px radius).
 */
public class GlideRoundTransform extends BitmapTransformation {

    private final float radiusRatio;

    public GlideRoundTransform(Context context, float radiusRatio) {
        super(context);
        this.radiusRatio = radiusRatio;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        if (toTransform == null) {
            return null;
        }
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // The pool is asked for a bitmap of the source's own size, not outWidth by outHeight, and
        // a new one is made only on a miss.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader maps source pixels one to one onto the canvas, because the rectangle drawn
        // covers exactly the bitmap.
        paint.setShader(new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        // A ratio of 0.5f gives half the shorter side as radius, so a square image becomes a
        // circle.
        float radius = Math.min(width, height) * radiusRatio;
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // Glide keys cached results by this id, so different ratios are cached apart; 0.1f gives
        // the class name followed by "0.1".
        return getClass().getName() + radiusRatio;
    }
}
