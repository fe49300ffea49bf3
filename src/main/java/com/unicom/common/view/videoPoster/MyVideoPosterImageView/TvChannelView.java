/*
 * Draws a TV channel row: a white square on the left holds the channel image, with the name,
 * description and online count as text to its right, and lines run along the left and bottom
 * edges. onSizeChanged computes the square from the view size and sets padding so ImageView draws
 * its image only inside it. onDraw needs that square, so it relies on a layout pass having run
 * first. The text setters only store values, which show on the next draw.
 */
package com.unicom.common.view.videoPoster.MyVideoPosterImageView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import com.unicom.common.R;

public class TvChannelView extends ImageView implements VideoPosterImageView {
    int viewHeight, viewWidth;
    String channelName, channelDes, onlineNum;
    /**
     * Side of the channel square; replaced by a third of the width once the view is sized.
     */
    int channelSize = 100;
    int channelNameSize;
    int channelNameColor;
    Rect channelRect;
    /**
     * Distance from the top that centres the square vertically.
     */
    int topOffset;
    /**
     * Gap between the left edge and the square.
     */
    int horizontalMargin = 30;
    /**
     * Gap between the square and the text.
     */
    int textMargin = 30;
    int unusedMargin = 60;

    public TvChannelView(Context context) {
        super(context);
    }

    public TvChannelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public TvChannelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public int getChannelNameColor() {
        return channelNameColor;
    }

    public void setChannelNameColor(int channelNameColor) {
        this.channelNameColor = channelNameColor;
    }

    /**
     * Reads only the name size, defaulting to 12sp in pixels.
     */
    private void initAttributes(Context context, AttributeSet attributeSet) {
        TypedArray t = context.obtainStyledAttributes(attributeSet, R.styleable.TvChannelView);
        channelNameSize = t.getDimensionPixelSize(R.styleable.TvChannelView_channelNameSize, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, this.getResources().getDisplayMetrics()));
        t.recycle();
    }

    /**
     * For width 300 and height 160, the square side is 100 and topOffset is 30, giving channelRect
     * (30,30,130,130). The right padding is 300 - 100 - 30 = 170, so the image fills just the
     * square.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = this.getMeasuredWidth();
        viewHeight = this.getMeasuredHeight();
        channelSize = viewWidth / 3;
        topOffset = (viewHeight - channelSize) / 2;
        channelRect = new Rect(horizontalMargin, topOffset,
                horizontalMargin + channelSize, topOffset + channelSize);
        setPadding(horizontalMargin, topOffset, viewWidth - channelSize - horizontalMargin, topOffset);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        // The white square is drawn first, so the image from super.onDraw, called last, sits on
        // top of it.
        canvas.drawRect(channelRect, paint);

        //左下两条线
        paint.setStrokeWidth(2);
        canvas.drawLine(0, 0, 0, viewHeight, paint);
        canvas.drawLine(0, viewHeight, viewWidth, viewHeight, paint);

        // textRect stays empty when there is no name, so the description and count are then placed
        // from the square's centre alone.
        Rect textRect = new Rect();
        if (!TextUtils.isEmpty(channelName)) {
            // A colour of 0 counts as unset and falls back to black.
            if (channelNameColor != 0) {
                paint.setColor(channelNameColor);
            } else {
                paint.setColor(Color.BLACK);
            }
            paint.setTextSize(channelNameSize);
            paint.getTextBounds(channelName, 0, channelName.length(), textRect);
            // The name baseline sits one text height above the square's centre; the description
            // goes half a height below it, and the count one and a half heights plus 20 px below.
            canvas.drawText(channelName, channelRect.right + textMargin, channelRect.centerY() - textRect.height(), paint);
        }
        // Description and count use four fifths of the name size, so 40 px becomes 32 px.
        int desSize = channelNameSize * 4 / 5;
        if (!TextUtils.isEmpty(channelDes)) {
            paint.setTextSize(desSize);
            paint.setColor(Color.argb(255, 150, 150, 150));
            canvas.drawText(channelDes, channelRect.right + textMargin, channelRect.centerY() + textRect.height() / 2, paint);
        }
        if (!TextUtils.isEmpty(onlineNum)) {
            // No colour is set here, so the count takes the grey left by the description branch,
            // or the previous colour when there is no description.
            paint.setTextSize(desSize);
            canvas.drawText(onlineNum, channelRect.right + textMargin, channelRect.centerY() + textRect.height() * 3 / 2 + 20, paint);
        }
        super.onDraw(canvas);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
    }

    /**
     * Channels have no default poster, so this does nothing.
     */
    @Override
    public void drawDefaultPoster() {

    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelDes() {
        return channelDes;
    }

    public void setChannelDes(String channelDes) {
        this.channelDes = channelDes;
    }

    public String getOnlineNum() {
        return onlineNum;
    }

    public void setOnlineNum(String onlineNum) {
        this.onlineNum = onlineNum;
    }
}
