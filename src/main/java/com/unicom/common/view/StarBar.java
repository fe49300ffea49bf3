/*
 * Each onDraw pass rebuilds one shared star path per slot, paints it grey, then paints it again in
 * the full colour, clipped to the filled share of that slot. The stars are squares of one size set
 * side by side from the left edge, as wide as the view allows for starCount of them but no taller
 * than the view.
 */
package com.unicom.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of starCount stars filled up to starMark (3.5 fills three and a half stars).
 */
public class StarBar extends View {

    private static final int DEFAULT_STAR_COUNT = 5;

    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fullPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private int starCount = DEFAULT_STAR_COUNT;
    private float starMark;

    public StarBar(Context context) {
        this(context, null);
    }

    public StarBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        emptyPaint.setColor(Color.LTGRAY);
        fullPaint.setColor(Color.rgb(0xFF, 0xB4, 0x00));
    }

    public int getStarCount() {
        return starCount;
    }

    public void setStarMark(float mark) {
        // Clamped to 0..starCount, so with five stars 7 becomes 5 and -1 becomes 0.
        starMark = Math.max(0, Math.min(mark, starCount));
        invalidate();
    }

    public float getStarMark() {
        return starMark;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // In a 500 x 60 view with five stars each slot is min(60, 100) = 60 px, and the rest of
        // the width stays empty.
        float size = Math.min(getHeight(), getWidth() / (float) starCount);
        // A view not yet laid out has a size of 0 and draws nothing.
        if (size <= 0) {
            return;
        }
        for (int i = 0; i < starCount; i++) {
            float left = i * size;
            makeStar(left, size);
            canvas.drawPath(star, emptyPaint);
            // The filled share of star i: with mark 3.5, stars 0 to 2 get 1, star 3 gets 0.5 and
            // star 4 gets 0.
            float fill = Math.max(0, Math.min(1, starMark - i));
            if (fill > 0) {
                canvas.save();
                // Clipping to the left part of the slot fills the star from left to right; save
                // and restore keep the clip from reaching the next star.
                canvas.clipRect(left, 0, left + size * fill, size);
                canvas.drawPath(star, fullPaint);
                canvas.restore();
            }
        }
    }

    private void makeStar(float left, float size) {
        star.reset();
        float cx = left + size / 2;
        float cy = size / 2;
        float outer = size / 2;
        // Inner points sit at 40% of the outer radius, which sets how deep the notches go.
        float inner = outer * 0.4f;
        for (int i = 0; i < 10; i++) {
            // Ten points 36 degrees apart, alternating outer and inner radius from 90 degrees;
            // subtracting the sine from cy puts the first outer point straight above the centre,
            // since canvas y grows downward.
            double angle = Math.PI / 2 + i * Math.PI / 5;
            float r = i % 2 == 0 ? outer : inner;
            float x = (float) (cx - r * Math.cos(angle));
            float y = (float) (cy - r * Math.sin(angle));
            if (i == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }
}
