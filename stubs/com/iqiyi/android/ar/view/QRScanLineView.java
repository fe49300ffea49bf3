// The AR scanner's own scan line, written from its callers: a bright line sweeping down the view
// over and over while the view is shown.
package com.iqiyi.android.ar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class QRScanLineView extends View {

    private static final long SWEEP_MS = 2000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public QRScanLineView(Context context) {
        this(context, null);
    }

    public QRScanLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(0x16, 0xE0, 0x5A));
        paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getHeight() == 0) {
            return;
        }
        float y = getHeight() * (SystemClock.uptimeMillis() % SWEEP_MS) / (float) SWEEP_MS;
        canvas.drawLine(0, y, getWidth(), y, paint);
        if (getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
