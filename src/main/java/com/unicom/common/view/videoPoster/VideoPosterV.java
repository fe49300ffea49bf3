/*
 * Poster card with the image above and one centered name line below, with no description line. The
 * border frames only the poster area down to posterBottom, and the name is centered vertically in
 * the strip between posterBottom and the view's bottom. The strip is one and a half times the
 * width-based name size from the base class. It draws nothing without a config and lets the base
 * class draw icons and label last.
 */
package com.unicom.common.view.videoPoster;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

public class VideoPosterV extends BaseVideoPoster implements VideoPosterView {
    public VideoPosterV(Context context) {
        super(context);
    }

    public VideoPosterV(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoPosterV(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void onDraw(Canvas canvas) {
        if (null != config) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(4);
            paint.setColor(Color.argb(50, 210, 204, 204));
            paint.setShadowLayer(6, 6, 6, Color.argb(50, 210, 204, 204));
            canvas.drawRect((float) 6, 6, width - 6, posterBottom - 6, paint);
            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            if (getVisibility() == View.VISIBLE && posterRef != null && posterRef.get() != null) {
                if (srcRect == null)
                    srcRect = new Rect(0, 0, posterRef.get().getWidth(), posterRef.get().getHeight());
                canvas.drawBitmap(posterRef.get(), srcRect, posterRect, paint);
            } else if (config.getDefaultPoster() != null) {
                config.getDefaultPoster().setBounds(posterRect);
                config.getDefaultPoster().draw(canvas);
            }
            if (TextUtils.isEmpty(videoName)) {
                videoName = "敬请期待";
            }
            // The truncated text, "..." included, replaces the stored name, so a later
            // setVideoName with the full name counts as a change. Truncation uses the full width
            // here.
            videoName = getAdapterTips(videoName, videoNameSize, width);

            // Example with width 300: name size 39, and this strip runs from height - 58 to
            // height.
            Rect nameRect = new Rect(0, posterBottom, width, height);
            paint.setColor(Color.BLACK);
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
    public void onVideoPosterSize() {
        // Example with width 300 and height 450: name size 39, posterBottom 392, posterRect (16,
        // 16, 284, 376).
        posterBottom = height - videoNameSize * 3 / 2;
        if (posterRect == null)
            posterRect = new Rect(padding, padding, width - padding, posterBottom - padding);
    }

}
