/*
 * Lays out a vertical poster card: a faint shadowed frame round the poster area, with the name
 * centred in a strip below it. onSizeChanged sets the strip from the name size after the base
 * class has stored the view size. The draw override limits the background to the poster area.
 * Nothing is drawn until a VideoPosterConfig is set; the base class then draws the poster and
 * overlays after the name.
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

public class VideoPosterImageViewV extends BaseVideoPosterImageView {


    public VideoPosterImageViewV(Context context) {
        super(context);
    }

    public VideoPosterImageViewV(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoPosterImageViewV(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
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

            // The frame stops above the name strip rather than running the full height.
            canvas.drawRect(6, 6, viewWidth - 6, nameAreaTop - 6, paint);
            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);

            if (TextUtils.isEmpty(videoName)) {
                videoName = "敬请期待";
            }
            // The truncated name is written back to videoName, so the field holds the shortened
            // text from then on.
            videoName = getAdapterTips(videoName, videoNameSize, viewWidth);
            // The name strip spans the full width from nameAreaTop to the bottom.
            Rect nameRect = new Rect(0, nameAreaTop, viewWidth, viewHeight);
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
    public void draw(Canvas canvas) {
        if (getBackground() != null) {
            // The background is bounded to the poster area before View.draw paints it, leaving the
            // name strip uncovered.
            getBackground().setBounds(0, 0, viewWidth, nameAreaTop);
        }
        super.draw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Runs after super has set viewWidth and viewHeight: name size 36 and height 400 give
        // nameAreaTop 346 and a posterRect bottom of 330.
        nameAreaTop = viewHeight - videoNameSize * 3 / 2;
        if (posterRect == null) {
            posterRect = new Rect(padding, padding, viewWidth - padding, nameAreaTop - padding);
        }
    }
}
