/*
 * Lays out a plain vertical poster card with no frame: the name is centred in a strip below the
 * poster, then the base class draws the poster and overlays. Nothing is drawn until a
 * VideoPosterConfig is set.
 */
package com.unicom.common.view.videoPoster.MyVideoPosterImageView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;

public class VideoPosterImageViewV4 extends BaseVideoPosterImageView {
    public VideoPosterImageViewV4(Context context) {
        super(context);
    }

    public VideoPosterImageViewV4(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoPosterImageViewV4(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        if (videoPosterConfig != null) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            if (TextUtils.isEmpty(videoName)) {
                videoName = "敬请期待";
            }
            // An empty name becomes a placeholder, then is cut to the view width and written back
            // to videoName.
            videoName = getAdapterTips(videoName, videoNameSize, viewWidth);
            // The strip covers the full width from nameAreaTop to the bottom, and the text is
            // centred in it both ways.
            Rect nameRect = new Rect(0, nameAreaTop, viewWidth, viewHeight);

            paint.setColor(videoPosterConfig.getVideoNameColor());
            paint.setTextSize(videoNameSize);
            paint.setTextAlign(Paint.Align.CENTER);

            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            float top = fontMetrics.top;//为基线到字体上边框的距离
            float bottom = fontMetrics.bottom;//为基线到字体下边框的距离
            int baseLineY = (int) (nameRect.centerY() - top / 2 - bottom / 2);//基线中间点的y轴计算公式
            canvas.drawText(videoName, nameRect.centerX(), baseLineY, paint);


            // The base class draws the poster last, either into posterRect or as ImageView content
            // above the strip.
            super.onDraw(canvas);
        }
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The strip is one and a half name heights tall: 36 px text and height 400 give
        // nameAreaTop 346 and a posterRect bottom of 330. The rect is built only on the first
        // sizing.
        nameAreaTop = viewHeight - videoNameSize * 3 / 2;
        if (posterRect == null) {
            posterRect = new Rect(padding, padding, viewWidth - padding, nameAreaTop - padding);
        }
    }

}
