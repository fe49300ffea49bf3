/*
 * Lays out a poster card whose image fills the whole view inset by padding, with a bottom
 * background drawable and the name and description drawn over the image's lower part. The base
 * class draws the poster first, then the strip and text are painted on top of it. nameAreaTop
 * equals the view height, so no strip is reserved and the base bottom padding is just padding.
 * Nothing is drawn until a VideoPosterConfig is set.
 */
package com.unicom.common.view.videoPoster.MyVideoPosterImageView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.unicom.common.R;

public class VideoPosterImageViewV2 extends BaseVideoPosterImageView {

    /**
     * Drawable laid behind the text at the foot of the poster.
     */
    Drawable bottomBg;

    public VideoPosterImageViewV2(Context context) {
        super(context);
        bottomBg = context.getResources().getDrawable(R.drawable.viddeo_poster_name_bottom_bg);
    }

    public VideoPosterImageViewV2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Every constructor loads bottomBg; the strip is skipped only while it is null.
        bottomBg = context.getResources().getDrawable(R.drawable.viddeo_poster_name_bottom_bg);
    }

    public VideoPosterImageViewV2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bottomBg = context.getResources().getDrawable(R.drawable.viddeo_poster_name_bottom_bg);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // There is no separate name strip, so posterRect covers the view inset by padding on every
        // side.
        nameAreaTop = viewHeight;
        if (posterRect == null) {
            posterRect = new Rect(padding, padding, viewWidth - padding, nameAreaTop - padding);
        }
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
            // The poster is drawn before the strip and text so that they cover it.
            super.onDraw(canvas);
            if (bottomBg != null) {
                // The strip runs from 200 px above the bottom down to padding above it, inset by
                // padding at the sides.
                bottomBg.setBounds(padding, viewHeight - 200 , viewWidth - padding, viewHeight - padding);
                bottomBg.draw(canvas);
            }

            if (TextUtils.isEmpty(videoName)) {
                videoName = "敬请期待";
            }
            paint.setColor(videoPosterConfig.getVideoNameColor());
            paint.setTextSize(videoNameSize);
            int offset = 50;
            // Text starts 50 px from the left. With name size 36 and height 400, the name baseline
            // is 346 and the description, at size 24, has its baseline at 382.
            canvas.drawText(getAdapterTips(videoName, videoNameSize, viewWidth - 80),
                    offset, viewHeight - videoNameSize * 3 / 2, paint);
            if (TextUtils.isEmpty(videoDes)) {
                videoDes = "暂无描述信息....";
            }
            paint.setColor(Color.argb(255, 150, 150, 150));
            // The description uses two thirds of the name size.
            int desSize = videoNameSize * 2 / 3;
            paint.setTextSize(desSize);
            canvas.drawText(getAdapterTips(videoDes, desSize, viewWidth - 80),
                    offset, viewHeight - videoNameSize / 2, paint);
        }
    }
}
