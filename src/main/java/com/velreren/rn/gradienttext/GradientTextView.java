/*
 * Paints React text with a two-color linear gradient: the base view draws the text, then onDraw
 * turns fractional start and stop points into pixels from the text layout and installs a
 * LinearGradient as the paint's shader. The setters only store values and request a redraw. New
 * positions, colors or text reach the shader after the view manager calls reset() at the end of
 * each prop update.
 */
package com.velreren.rn.gradienttext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.Layout;
import android.text.TextPaint;

import com.facebook.react.views.text.ReactTextView;

public class GradientTextView extends ReactTextView {

    /**
     * Marker for an unset coordinate; any negative value selects the default point for that end of
     * the gradient.
     */
    private static final float NOT_SET = -1;

    /**
     * Coordinates are fractions of the text width (X) or of the layout height (Y), not pixels.
     */
    protected float mGradientStartX = NOT_SET;
    protected float mGradientStartY = NOT_SET;
    protected float mGradientStopX = NOT_SET;
    protected float mGradientStopY = NOT_SET;
    protected int mGradientStartColor;
    protected int mGradientStopColor;
    protected boolean mAllowFontScaling = true;

    private LinearGradient mShader;

    public GradientTextView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A color of 0 counts as unset; with either color 0, drawing ends here and no shader is
        // built or installed.
        if (mGradientStartColor == 0 || mGradientStopColor == 0) {
            return;
        }

        TextPaint paint = getPaint();

        // The shader is built once and kept until reset() is called
        if (mShader == null) {
            float width, height;

            Layout layout = getLayout();

            // Horizontal extent of the text and height of the layout
            if (layout != null) {
                // Text extent is the horizontal distance between the first and last text offsets.
                // E.g. offsets at x=10 and x=210 give width 200, so gradientStartX 0.25 gives
                // startX 60.
                width = layout.getPrimaryHorizontal(getText().length()) - layout.getPrimaryHorizontal(0);
                height = layout.getHeight();
            } else {
                width = 0;
                height = 0;
            }

            // Defaults for unset fractions: start at the first text offset and the top, stop at
            // the last text offset and the layout bottom. With no layout, startX stays -1 and the
            // others stay 0.
            float startX = -1f;
            float startY = 0;
            float stopX = 0;
            float stopY = 0;

            if (mGradientStartX >= 0) {
                startX = mGradientStartX * width + (layout != null ? layout.getPrimaryHorizontal(0) : 0);
            } else if (layout != null) {
                startX = layout.getPrimaryHorizontal(0);
            }

            if (mGradientStartY >= 0) {
                // E.g. a layout 60 high with gradientStartY 0.5 gives startY 30.
                startY = mGradientStartY * height;
            }

            if (mGradientStopX >= 0) {
                stopX = mGradientStopX * width + (layout != null ? layout.getPrimaryHorizontal(0) : 0);
            } else if (layout != null) {
                stopX = layout.getPrimaryHorizontal(getText().length());
            }

            if (mGradientStopY >= 0) {
                stopY = mGradientStopY * height;
            } else if (layout != null) {
                stopY = layout.getHeight();
            }

            mShader = new LinearGradient(startX, startY, stopX, stopY, mGradientStartColor, mGradientStopColor, Shader.TileMode.CLAMP);
        }

        // super.onDraw already drew the text without this shader, so installing it asks for one
        // more draw that uses the gradient. Once the paint holds the cached shader, no further
        // redraw is requested.
        if (mShader != paint.getShader()) {
            paint.setShader(mShader);
            postInvalidate();
        }
    }

    void reset() {
        mShader = null;
    }

    public void setGradientStartX(float mGradientStartX) {
        this.mGradientStartX = mGradientStartX;
        postInvalidate();
    }

    public void setGradientStartY(float mGradientStartY) {
        this.mGradientStartY = mGradientStartY;
        postInvalidate();
    }

    public void setGradientStopX(float mGradientStopX) {
        this.mGradientStopX = mGradientStopX;
        postInvalidate();
    }

    public void setGradientStopY(float mGradientStopY) {
        this.mGradientStopY = mGradientStopY;
        postInvalidate();
    }

    public void setGradientStartColor(int mGradientStartColor) {
        this.mGradientStartColor = mGradientStartColor;
        postInvalidate();
    }

    public void setGradientStopColor(int mGradientStopColor) {
        this.mGradientStopColor = mGradientStopColor;
        postInvalidate();
    }


}
