/*
 * Poster card with the image in the upper part and two left-aligned text lines below, the name in
 * black and the description in grey. onVideoPosterSize fixes the name size at 42, replacing the
 * width-based base value, and reserves two and a half name heights at the bottom for text. Nothing
 * is drawn until a config is set; the base onDraw then adds icons and label on top.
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

public class VideoPosterH extends BaseVideoPoster {

    public VideoPosterH(Context context) {
        super(context);
    }

    public VideoPosterH(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoPosterH(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (null != config) {
            // The shadowed border is drawn first; reset then clears stroke, style and shadow for
            // the bitmap and text, and also drops anti-aliasing, hence the flag is set again.
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(4);
            paint.setColor(Color.argb(50, 210, 204, 204));
            paint.setShadowLayer(6, 6, 6, Color.argb(50, 210, 204, 204));
            canvas.drawRect(6, 6, width - 6, height - 6, paint);
            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            // Uses the poster only while visible and the weak reference still holds it; otherwise
            // the config's default poster.
            if (getVisibility() == View.VISIBLE && posterRef != null && posterRef.get() != null) {
                if (srcRect == null)
                    srcRect = new Rect(0, 0, posterRef.get().getWidth(), posterRef.get().getHeight());
                canvas.drawBitmap(posterRef.get(), srcRect, posterRect, paint);
            } else if (config.getDefaultPoster() != null) {
                config.getDefaultPoster().setBounds(posterRect);
                config.getDefaultPoster().draw(canvas);
            }
            if (TextUtils.isEmpty(videoName)) {
                // The placeholder is stored in the field, so later reads see it instead of an
                // empty value.
                videoName = "敬请期待";
            }
            paint.setColor(Color.BLACK);
            paint.setTextSize(videoNameSize);
            // Example with height 400: name baseline 334, description baseline 376 at size 31 (42
            // * 3 / 4); both are cut to width - 80.
            canvas.drawText(getAdapterTips(videoName, videoNameSize, width - 80), 24, height - videoNameSize - 24, paint);

            if (TextUtils.isEmpty(videoDes)) {
                videoDes = "暂无描述信息....";
            }
            paint.setColor(Color.argb(255, 150, 150, 150));
            int textSize = videoNameSize * 3 / 4;
            paint.setTextSize(textSize);
            canvas.drawText(getAdapterTips(videoDes, textSize, width - 80), 24, height - 24, paint);
            super.onDraw(canvas);
        }
    }

    @Override
    public void onVideoPosterSize() {
        videoNameSize = 42;
        // Example with height 400: posterBottom 295 and posterRect (16, 16, width - 16, 279). The
        // rect is built once, so later size changes keep the first one.
        posterBottom = height - videoNameSize * 5 / 2;
        if (posterRect == null)
            posterRect = new Rect(padding, padding, width - padding, posterBottom - padding);
    }
}
