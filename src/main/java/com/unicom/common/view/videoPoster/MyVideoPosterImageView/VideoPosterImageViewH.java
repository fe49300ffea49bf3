/*
 * Lays out a horizontal poster card: a faint shadowed frame round the whole view, and a name line
 * over a smaller grey description line in the bottom-left. The base class then draws the poster
 * and its overlays on top. onVideoPosterSize reserves the bottom strip based on the name size, and
 * nothing is drawn until a VideoPosterConfig is set.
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

public class VideoPosterImageViewH extends BaseVideoPosterImageView {

    public VideoPosterImageViewH(Context context) {
        super(context);
    }

    public VideoPosterImageViewH(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoPosterImageViewH(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        if (videoPosterConfig != null) {

            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(4);
            paint.setColor(Color.argb(50, 210, 204, 204));
            // paint.reset below clears this shadow and stroke style, so the text is filled without
            // them.
            paint.setShadowLayer(6, 6, 6, Color.argb(50, 210, 204, 204));

            canvas.drawRect(6, 6, viewWidth - 6, viewHeight - 6, paint);

            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);

            // An empty name or description is replaced by a fixed placeholder that stays in the
            // field.
            if (TextUtils.isEmpty(videoName)) {
                videoName = "敬请期待";
            }
            paint.setColor(videoPosterConfig.getVideoNameColor());
            paint.setTextSize(videoNameSize);
            int offset = 24;
            // With videoNameSize 36 and viewHeight 400, the name baseline is 400 - 36 - 24 = 340;
            // the text is cut to fit viewWidth - 80.
            canvas.drawText(getAdapterTips(videoName, videoNameSize, viewWidth - 80),
                    offset, viewHeight - videoNameSize - offset, paint);
            if (TextUtils.isEmpty(videoDes)) {
                videoDes = "暂无描述信息....";
            }
            paint.setColor(Color.argb(255, 150, 150, 150));
            // The description is three quarters of the name size (27 px for 36), with its baseline
            // 24 px above the bottom.
            int desSize = videoNameSize * 3 / 4;
            paint.setTextSize(desSize);
            canvas.drawText(getAdapterTips(videoDes, desSize, viewWidth - 80),
                    offset, viewHeight - offset, paint);
            super.onDraw(canvas);
        }
    }

    @Override
    public void onVideoPosterSize() {
        super.onVideoPosterSize();
        // The strip is two and a half name heights tall: 400 - 36 * 5 / 2 = 310. posterRect is
        // built only on the first sizing, so later size changes keep it.
        nameAreaTop = viewHeight - videoNameSize * 5 / 2;
        if (posterRect == null) {
            posterRect = new Rect(padding, padding, viewWidth - padding, nameAreaTop - padding);
        }
    }
}
