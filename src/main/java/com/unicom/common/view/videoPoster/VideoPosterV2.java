/*
 * Poster filling the whole view inset by padding, with the name in white and the description in
 * grey printed near the bottom edge. The bottomBg drawable behind the text is drawn only when a
 * poster bitmap is shown, not over the default poster. Text sizes follow the base class's
 * width-based name size, and nothing is drawn until a config is set. The base onDraw adds icons
 * and label last.
 */
package com.unicom.common.view.videoPoster;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.unicom.common.R;

/**
 * The poster fills the view, with the name and description drawn over its bottom. Every
 * constructor loads bottomBg.
 */
public class VideoPosterV2 extends BaseVideoPoster {

    /**
     * Backing drawable behind the text, placed in a fixed 200-pixel strip above the bottom
     * padding.
     */
    Drawable bottomBg;

    public VideoPosterV2(Context context) {
        super(context);
        bottomBg = context.getResources().getDrawable(R.drawable.viddeo_poster_name_bottom_bg);
    }

    public VideoPosterV2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        bottomBg = context.getResources().getDrawable(R.drawable.viddeo_poster_name_bottom_bg);
    }

    public VideoPosterV2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bottomBg = context.getResources().getDrawable(R.drawable.viddeo_poster_name_bottom_bg);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (null != config) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(4);
            paint.setColor(Color.argb(50, 210, 204, 204));
            paint.setShadowLayer(6, 6, 6, Color.argb(50, 210, 204, 204));
            canvas.drawRect(6, 6, width - 6, height - 6, paint);
            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            if (getVisibility() == View.VISIBLE && posterRef != null && posterRef.get() != null) {
                if (srcRect == null)
                    srcRect = new Rect(0, 0, posterRef.get().getWidth(), posterRef.get().getHeight());
                canvas.drawBitmap(posterRef.get(), srcRect, posterRect, paint);
                if (bottomBg != null) {
                    // Example with height 500 and padding 16: the strip runs from 300 to 484.
                    bottomBg.setBounds(padding, height - 200, width - padding, height - padding);
                    bottomBg.draw(canvas);
                }
            } else if (config.getDefaultPoster() != null) {
                config.getDefaultPoster().setBounds(posterRect);
                config.getDefaultPoster().draw(canvas);
            }
            if (TextUtils.isEmpty(videoName)) {
                videoName = "敬请期待";
            }
            paint.setColor(Color.WHITE);
            paint.setTextSize(videoNameSize);
            // Example with width 300 (name size 39): name baseline at height - 58, description at
            // height - 19 with size 26; both start at x 50 and are cut to width - 80.
            canvas.drawText(getAdapterTips(videoName, videoNameSize, width - 80), 50, height - videoNameSize * 3 / 2, paint);

            if (TextUtils.isEmpty(videoDes)) {
                videoDes = "暂无描述信息....";
            }
            paint.setColor(Color.argb(255, 150, 150, 150));
            int textSize = videoNameSize * 2 / 3;
            paint.setTextSize(textSize);
            canvas.drawText(getAdapterTips(videoDes, textSize, width - 80), 50, height - videoNameSize / 2, paint);
            super.onDraw(canvas);
        }
    }

    @Override
    public void onVideoPosterSize() {
        // The poster takes the full height, so posterRect is the view inset by padding on every
        // side.
        posterBottom = height;
        if (posterRect == null)
            posterRect = new Rect(padding, padding, width - padding, posterBottom - padding);
    }
}
