/*
 * Base for the poster views: holds the shared metrics, texts, poster bitmap and config, reads XML
 * attributes, and draws the optional corner icons and right label over whatever a subclass has
 * drawn first. On a size change it derives text and icon sizes from the width, then calls
 * onVideoPosterSize so the subclass can set posterBottom and posterRect. setVideoPoster needs
 * posterRect, so a bitmap passed before the first size change is ignored. The overlay drawing
 * reads config directly; the subclasses call this onDraw only when config is set.
 */
package com.unicom.common.view.videoPoster;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.unicom.common.R;

import java.lang.ref.WeakReference;

public abstract class BaseVideoPoster extends View implements VideoPosterView {

    /**
     * Measured size cached on each size change; posterBottom is set by the subclass and marks
     * where the text area starts.
     */
    int width,
            height,
            posterBottom;
    /**
     * Pixel insets: padding around posterRect, labelPadding around the label text, labelMargin
     * from the view edge to the label box.
     */
    int padding = 16;
    int rightLabelSize;
    int labelPadding = 20;
    int labelMargin = 10;
    int leftIconSize;
    int rightIconSize;
    protected int videoNameSize;
    boolean showLeftIcon = false;
    boolean showRightIcon = false;
    boolean showRightLabel;

    /**
     * Upper bound for the width-derived name size.
     */
    int maxVideoNameSize = 48;
    String rightLabelText;
    Paint paint;
    /**
     * Created by a subclass on its first poster draw from that bitmap's full size and then kept;
     * setVideoPoster scales every bitmap to posterRect's size, and posterRect is created only
     * once, so it keeps matching.
     */
    Rect srcRect;
    Rect posterRect;
    Bitmap posterBitmap;
    /**
     * Weak view of posterBitmap read by the subclasses' onDraw; the strong reference in
     * posterBitmap keeps it alive until recyclePoster.
     */
    WeakReference<Bitmap> posterRef;

    protected String videoName;
    protected String videoDes;
    VideoPosterConfig config;

    public BaseVideoPoster(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public BaseVideoPoster(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public BaseVideoPoster(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * Sizes read here are replaced in onSizeChanged. Without attrs, showRightLabel keeps the field
     * default false; with attrs it defaults to true.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VideoPosterV);
            rightLabelText = typedArray.getString(R.styleable.VideoPosterV_txt_label_right);
            rightLabelSize = typedArray.getInteger(R.styleable.VideoPosterV_txt_label_right_size, 0);
            leftIconSize = typedArray.getInteger(R.styleable.VideoPosterV_left_icon_w, 0);
            rightIconSize = typedArray.getInteger(R.styleable.VideoPosterV_right_icon_w, 0);
            showLeftIcon = typedArray.getBoolean(R.styleable.VideoPosterV_showLeftIcon, false);
            showRightIcon = typedArray.getBoolean(R.styleable.VideoPosterV_showRightIcon, false);
            showRightLabel = typedArray.getBoolean(R.styleable.VideoPosterV_showRightLabel, true);
            typedArray.recycle();
        }
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        // Example: width 300 gives 24 + 15 = 39; width 600 gives 54, capped to 48. Icons become 60
        // and the label size 20 at width 300.
        videoNameSize = 24 + width / 20;
        videoNameSize = videoNameSize > maxVideoNameSize ? maxVideoNameSize : videoNameSize;
        leftIconSize = rightIconSize = width / 5;
        rightLabelSize = width / 15;
        // Runs last so the subclass sees the final width, height and videoNameSize.
        onVideoPosterSize();
    }

    public abstract void onVideoPosterSize();

    @Override
    public void onDraw(Canvas canvas) {
        canvas.clipRect(0, 0, width, height);
        if (showLeftIcon && config.getLeftIcon() != null) {
            config.getLeftIcon().setBounds(0, 0, leftIconSize, leftIconSize);
            config.getLeftIcon().draw(canvas);
        }
        if (showRightIcon && config.getRightIcon() != null) {
            config.getRightIcon().setBounds(width - rightIconSize, 0, width, rightIconSize);
            config.getRightIcon().draw(canvas);
        }
        if (showRightLabel && !TextUtils.isEmpty(rightLabelText)) {
            paint.setColor(Color.WHITE);
            paint.setTextSize(rightLabelSize);
            Rect bounds = new Rect();
            paint.getTextBounds(rightLabelText, 0, rightLabelText.length(), bounds);
            // Label box is right-aligned at labelMargin with labelPadding on each side. For text
            // bounds 60x20 and width 300 it spans left 190, top 10, right 290, bottom 60; the
            // bottom counts from the view's top, not from labelMargin.
            Rect rightBgBounds = new Rect(width - labelMargin - bounds.width() - labelPadding * 2,
                    labelMargin,
                    width - labelMargin,
                    bounds.height() + labelPadding * 2);
            if (config.getRightLabelBg() != null) {
                config.getRightLabelBg().setBounds(rightBgBounds);
                config.getRightLabelBg().draw(canvas);
            }
            paint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            float top = fontMetrics.top;//为基线到字体上边框的距离
            float bottom = fontMetrics.bottom;//为基线到字体下边框的距离
            // top is negative and bottom positive, so subtracting their mean puts the glyph box's
            // middle on the box center; top -20 and bottom 5 shift the baseline 7.5 below centerY.
            int py = (int) (rightBgBounds.centerY() - top / 2 - bottom / 2);
            canvas.drawText(rightLabelText, rightBgBounds.centerX(), py, paint);
        }
    }

    /**
     * Treats each character as about textSize wide, so num characters fit; longer text keeps num -
     * 1 characters plus "...". With textSize 42 and width 220, num is 5 and a 7-character name
     * becomes 4 characters plus "...". A tipsWidth below textSize makes num zero, and substring
     * then throws StringIndexOutOfBoundsException.
     */
    protected String getAdapterTips(String tips, int textSize, int tipsWidth) {
        int num = tipsWidth / textSize;
        if (tips.length() > num) {
            tips = tips.substring(0, num - 1) + "...";
        }
        return tips;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setVideoPoster(Bitmap bitmap) {
        // The previous poster is recycled even when the new bitmap is then ignored, without a
        // redraw.
        recyclePoster();
        if (posterRect != null && bitmap != null && !bitmap.isRecycled()) {
            // Crops only a landscape bitmap going into a non-landscape rect; every other shape is
            // scaled whole.
            Rect srcRect = computeCropRect(bitmap.getWidth(), bitmap.getHeight(),
                    posterRect.width(), posterRect.height());
            if (srcRect != null) {
                Bitmap scrBitmap = Bitmap.createBitmap(
                        bitmap,
                        srcRect.left,
                        srcRect.top,
                        srcRect.right - srcRect.left,
                        srcRect.bottom - srcRect.top);
                posterBitmap = Bitmap.createScaledBitmap(scrBitmap, posterRect.width(), posterRect.height(), true);
            } else
                posterBitmap = Bitmap.createScaledBitmap(bitmap, posterRect.width(), posterRect.height(), true);
            // The platform returns the source itself when no scaling is needed; copying keeps the
            // caller's bitmap out of recyclePoster.
            if (posterBitmap == bitmap) {
                posterBitmap = bitmap.copy(bitmap.getConfig(), false);
            }
            posterRef = new WeakReference<Bitmap>(posterBitmap);
            // Redraws only the poster area.
            invalidate(posterRect);
        }
    }

    @Override
    public void setVideoDefaultPoster() {
        // Acts only when a poster is held; after recycling, the subclasses draw config's default
        // poster instead.
        if (posterRef != null) {
            recyclePoster();
            invalidate(posterRect);
        }
    }

    @Override
    public String getImageTag() {
        // The view's tag must be a String or null, otherwise the cast throws ClassCastException.
        return (String)getTag();
    }

    /**
     * Recycles the bitmap this view created and clears both references so onDraw falls back to the
     * default poster.
     */
    private void recyclePoster() {
        if (posterBitmap != null) {
            posterBitmap.recycle();
            posterBitmap = null;
            posterRef = null;
            destroyDrawingCache();
        }
    }

    /**
     * Centers a crop with the target's aspect ratio. Example: bitmap 1600x900 into 300x400 (ratio
     * 0.75) gives left (1600 - 675) / 2 = 462, right 1138, full height. Returns null otherwise.
     */
    private Rect computeCropRect(int w, int h, int spanW, int spanH) {
        Rect srcRect = null;
        Rect rec = new Rect();
        float spanRatio = spanW * 1.0f / spanH;
        float ratio = w * 1.0f / h;
        if (ratio > 1 && !(spanRatio > 1)) {//横向大图裁切
            rec.top = 0;
            rec.bottom = h;
            rec.left = (int) ((w - h * spanRatio) / 2);
            rec.right = w - rec.left;
            srcRect = rec;
        }
        return srcRect;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void destroyDrawingCache() {
        super.destroyDrawingCache();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    @Override
    public void setVideoName(String videoName) {
        // Empty names are ignored, so an existing name can't be cleared; postInvalidate lets this
        // run off the UI thread.
        if (!TextUtils.isEmpty(videoName) && !videoName.equals(this.videoName)) {
            this.videoName = videoName;
            postInvalidate();
        }
    }

    public String getVideoDes() {
        return videoDes;
    }

    @Override
    public void setVideoDes(String videoDes) {
        if (!TextUtils.isEmpty(videoDes) && !videoDes.equals(this.videoDes)) {
            this.videoDes = videoDes;
            postInvalidate();
        }
    }

    /**
     * These flags take effect on the next draw; no redraw is requested here.
     */
    public void setShowLeftIcon(boolean showLeftIcon) {
        this.showLeftIcon = showLeftIcon;
    }

    public void setShowRightIcon(boolean showRightIcon) {
        this.showRightIcon = showRightIcon;
    }

    public void setShowRightLabel(boolean showRightLabel) {
        this.showRightLabel = showRightLabel;
    }

    public String getRightLabelTxt() {
        return rightLabelText;
    }

    @Override
    public void setRightLabelTxt(String rightLabelTxt) {
        this.rightLabelText = rightLabelTxt;
    }

    public boolean isShowLeftIcon() {
        return showLeftIcon;
    }

    public boolean isShowRightIcon() {
        return showRightIcon;
    }

    public boolean isShowRightLabel() {
        return showRightLabel;
    }

    public VideoPosterConfig getVideoPosterConfig() {
        return config;
    }

    @Override
    public void setVideoPosterConfig(VideoPosterConfig config) {
        // No redraw is requested; the subclasses draw nothing until this is set.
        this.config = config;
    }
}
