/*
 * Draws the scanner overlay: a translucent mask over everything except a square scan window, plus
 * short bars that mark the window's four corners. The constructor fixes the window's size and top
 * offset from the display size. Each draw recomputes the left edge from the measured width.
 * getScanRect returns a copy of the window from the last draw.
 */
package com.iqiyi.android.ar.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.zxing.ResultPoint;
import com.iqiyi.android.ar.lib.R;
import com.iqiyi.android.ar.utils.DensityUtils;

public class QRScanFinderView extends View {
    private Rect frame = new Rect();
    private Paint paint;
    private final int maskColor;
    /**
     * Length of each corner bar, 20dp.
     */
    private int ScreenRate;
    private static final int CORNER_WIDTH = 5;
    int marginTop;
    int rectPixel;

    public QRScanFinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.paint = new Paint();
        Resources resources = context.getResources();
        this.maskColor = resources.getColor(R.color.half_black);
        this.ScreenRate = DensityUtils.dp2px(context, 20.0F);
        // Before API 18, hardware-accelerated canvases do not support clipRect with
        // Region.Op.DIFFERENCE, so on those versions the view draws in software.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            this.setLayerType(View.LAYER_TYPE_SOFTWARE, (Paint)null);
        }
        //扫描框的尺寸
        rectPixel = DensityUtils.dp2px(getContext(), 260);
        // The context must be an Activity; any other context makes this cast throw.
        Display display = ((Activity) getContext()).getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        int contentHeight = Math.max(point.y, point.x);
        int minHeight = Math.min(point.y, point.x);
        //扫描框距顶部的距离
        marginTop = (contentHeight - DensityUtils.dp2px(getContext(), 76) - minHeight)/2 + DensityUtils.dp2px(getContext(), 32);
    }

    public void onDraw(Canvas canvas) {
        int width = this.getMeasuredWidth();
        int height = this.getMeasuredHeight();
        // Centers the window horizontally. Example: width 1080 with a 780px window gives left 150
        // and right 930; with marginTop 612, top is 612 and bottom 1392.
        this.frame.set((width - rectPixel) / 2, marginTop, (width - rectPixel)/ 2 + rectPixel, rectPixel + marginTop);
        this.paint.setColor(this.maskColor);
        canvas.save();
        // Clipping out the window makes the mask cover only the area around it; restore removes
        // the clip before the corner bars are drawn.
        canvas.clipRect(this.frame, Region.Op.DIFFERENCE);
        canvas.drawRect(0.0F, 0.0F, (float)width, (float)height, this.paint);
        canvas.restore();
        this.paint.setColor(ContextCompat.getColor(getContext(), R.color.scan_finder_frame));
        // Each corner gets one horizontal and one vertical bar, ScreenRate long and 5px thick,
        // both drawn inside the window's edges.
        canvas.drawRect((float)this.frame.left, (float)this.frame.top, (float)(this.frame.left + this.ScreenRate), (float)(this.frame.top + 5), this.paint);
        canvas.drawRect((float)this.frame.left, (float)this.frame.top, (float)(this.frame.left + 5), (float)(this.frame.top + this.ScreenRate), this.paint);
        canvas.drawRect((float)(this.frame.right - this.ScreenRate), (float)this.frame.top, (float)this.frame.right, (float)(this.frame.top + 5), this.paint);
        canvas.drawRect((float)(this.frame.right - 5), (float)this.frame.top, (float)this.frame.right, (float)(this.frame.top + this.ScreenRate), this.paint);
        canvas.drawRect((float)this.frame.left, (float)(this.frame.bottom - 5), (float)(this.frame.left + this.ScreenRate), (float)this.frame.bottom, this.paint);
        canvas.drawRect((float)this.frame.left, (float)(this.frame.bottom - this.ScreenRate), (float)(this.frame.left + 5), (float)this.frame.bottom, this.paint);
        canvas.drawRect((float)(this.frame.right - this.ScreenRate), (float)(this.frame.bottom - 5), (float)this.frame.right, (float)this.frame.bottom, this.paint);
        canvas.drawRect((float)(this.frame.right - 5), (float)(this.frame.bottom - this.ScreenRate), (float)this.frame.right, (float)this.frame.bottom, this.paint);
    }

    public void addPossibleResultPoint(ResultPoint[] points){

    }

    /**
     * Returns a copy so callers cannot change the drawn frame; the rectangle stays empty until the
     * first onDraw.
     */
    public Rect getScanRect() {
        return new Rect(this.frame.left, this.frame.top, this.frame.right, this.frame.bottom);
    }
}
