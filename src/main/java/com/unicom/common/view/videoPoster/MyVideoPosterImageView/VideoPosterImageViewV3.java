/*
 * Lays out a vertical poster card with a full-view shadowed frame, the name centred in a strip
 * below the poster, and an optional translucent tip bar over the bottom of the poster.
 * onSizeChanged reserves the strip. onDraw draws the frame and name, then lets the base class draw
 * the poster. The tip bar is painted in the foreground pass, which View.draw runs after onDraw, so
 * it sits on top of the poster.
 */
package com.unicom.common.view.videoPoster.MyVideoPosterImageView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;

public class VideoPosterImageViewV3 extends BaseVideoPosterImageView {

    /**
     * Text for the bar over the poster; null or empty hides the bar.
     */
    private String bottomTips;

    public VideoPosterImageViewV3(Context context) {
        super(context);
    }

    public VideoPosterImageViewV3(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

    }

    public VideoPosterImageViewV3(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (videoPosterConfig != null) {

            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(4);
            paint.setColor(Color.argb(50, 210, 204, 204));
            paint.setShadowLayer(6, 6, 6, Color.argb(50, 210, 204, 204));
            canvas.drawRect(6, 6, viewWidth - 6, viewHeight - 6, paint);
            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);

            if (TextUtils.isEmpty(videoName)) {
                videoName = "敬请期待";
            }
            // The truncated name replaces the field value.
            videoName = getAdapterTips(videoName, videoNameSize, viewWidth);
            // The name area ends 1.5 × padding (24 px) above the bottom, so the name sits a little
            // higher than the middle of the strip.
            Rect nameRect = new Rect(0, nameAreaTop, viewWidth, viewHeight - padding * 3 / 2);
            paint.setColor(videoPosterConfig.getVideoNameColor());
            paint.setTextSize(videoNameSize);
            paint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            float top = fontMetrics.top;//为基线到字体上边框的距离
            float bottom = fontMetrics.bottom;//为基线到字体下边框的距离
            int baseLineY = (int) (nameRect.centerY() - top / 2 - bottom / 2);//基线中间点的y轴计算公式
            canvas.drawText(videoName, nameRect.centerX(), baseLineY, paint);


            super.onDraw(canvas);
        }

    }

    @Override
    public void onDrawForeground(Canvas canvas) {
        super.onDrawForeground(canvas);
        //下方提示框
        if (!TextUtils.isEmpty(bottomTips)) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.argb(128, 0, 0, 0));
            // The bar sits just above the name strip and is one name height plus padding tall:
            // name size 36 and height 400 give nameAreaTop 352 and a bar from y 284 to 336.
            Rect backRect = new Rect(padding,
                    nameAreaTop - padding * 2 - videoNameSize,
                    viewWidth - padding, nameAreaTop - padding);
            canvas.drawRect(backRect, paint);

            paint.setTextSize(videoNameSize * 3 / 4);
            paint.setColor(Color.WHITE);
            // The tip text is right-aligned 30 px inside the bar, at three quarters of the name
            // size.
            paint.setTextAlign(Paint.Align.RIGHT);
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            float top = fontMetrics.top;//为基线到字体上边框的距离
            float bottom = fontMetrics.bottom;//为基线到字体下边框的距离
            int baseLineY = (int) (backRect.centerY() - top / 2 - bottom / 2);//基线中间点的y轴计算公式
            canvas.drawText(bottomTips, backRect.right - 30, baseLineY, paint);
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The strip is four thirds of the name size, for example 48 px for 36.
        nameAreaTop = viewHeight - videoNameSize * 4 / 3;
        if (posterRect == null) {
            posterRect = new Rect(padding, padding, viewWidth - padding, nameAreaTop - padding);
        }
    }

    public String getVideoPosterBottomTips() {
        return bottomTips;
    }

    /**
     * Only stores the text; a redraw is needed to show the change.
     */
    public void setVideoPosterBottomTips(String bottomTips) {
        this.bottomTips = bottomTips;
    }
}
