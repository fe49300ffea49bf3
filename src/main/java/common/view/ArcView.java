/*
 * Draws the lower half of a filled oval in the mine-page colour, so the view's bottom edge appears
 * curved.
 */
package common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import common.utils.tool.Utils;

import tv.landerel.androidphone.R;

public class ArcView extends View{
    public ArcView(Context context) {
        super(context);
    }

    public ArcView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ArcView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawArc(canvas);
    }

    private void drawArc(Canvas canvas) {
        // A new Paint is built on every draw; the colour is read from resources each time.
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Utils.getColor(R.color.c_mine_page));
        //填充下半部分圆弧
        paint.setStyle(Paint.Style.FILL);
        // The oval is 20dp wider than the view,
        // so part of it falls outside the view.
        RectF rectF = new RectF(0, 0, getWidth() + Utils.dip2px(20f), getHeight());
        // Canvas angles run clockwise from the right, so 0 to 180 degrees covers the lower half of
        // the oval. With useCenter false and FILL, the area between the arc and its chord is
        // filled.
        canvas.drawArc(rectF, 0, 180, false, paint);
    }

}
