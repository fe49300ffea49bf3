/*
 * Draws a video poster tile from a VideoPosterConfig: either the loaded image or the config's
 * default drawable inside posterRect, plus optional top-corner icons and a right-hand text label.
 * onSizeChanged stores the view size and derives the icon and label sizes. It then calls the
 * onVideoPosterSize hook, so a subclass can set nameAreaTop and posterRect before the first draw.
 * onDraw reads nameAreaTop, posterRect and the config, so these must be in place before the view
 * draws. setImageBitmap and drawDefaultPoster switch between the loaded bitmap and the default
 * poster.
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
import com.unicom.common.view.videoPoster.VideoPosterConfig;

public class BaseVideoPosterImageView extends ImageView implements VideoPosterImageView {
    /**
     * Measured size, copied in onSizeChanged; zero until the first layout.
     */
    int viewHeight, viewWidth;
    VideoPosterConfig videoPosterConfig;

    /**
     * Bounds for the default poster drawable; never assigned here, and subclasses build it once
     * when the view is first sized.
     */
    Rect posterRect;
    protected String videoName;
    protected int videoNameSize;
    protected int videoNameColor;
    protected String videoDes;

    //区域
    int padding = 16;
    /**
     * labelPadding is the inner space of the right label box on each side of its text; labelMargin
     * is the box's gap from the top and right edges.
     */
    int labelPadding = 20;
    int labelMargin = 10;
    //右侧标签文字
    String rightLabelTxt;
    /**
     * The XML value is replaced by viewWidth / 15 in onSizeChanged.
     */
    int rightLabelSize;

    int leftIconSize;
    int rightIconSize;
    boolean showLeftIcon = false;
    boolean showRightIcon = false;
    boolean showRightLabel;
    int defaultPosterHeight = 48;
    /**
     * Top of the strip under the poster reserved for the name; set by subclasses and used for the
     * bottom padding in onDraw.
     */
    int nameAreaTop;
    /**
     * Stays true until a bitmap arrives through setImageBitmap, and decides between the default
     * drawable and ImageView's own drawing.
     */
    private boolean showingDefaultPoster = true;
    private int posterRadius = 15;

    public BaseVideoPosterImageView(Context context) {
        super(context);
    }

    public BaseVideoPosterImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public BaseVideoPosterImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * Any bitmap turns off the default poster, so onDraw hands drawing to ImageView.
     */
    @Override
    public void setImageBitmap(Bitmap bm) {
        showingDefaultPoster = false;
        super.setImageBitmap(bm);
    }

    /**
     * Icons get a fifth of the width and the label text a fifteenth, so a width of 300 gives 60 px
     * icons and 20 px text. onVideoPosterSize runs last so that subclass layout sees the new size.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = this.getMeasuredWidth();
        viewHeight = this.getMeasuredHeight();
        leftIconSize = rightIconSize = viewWidth / 5;
        rightLabelSize = viewWidth / 15;
        onVideoPosterSize();
    }


    /**
     * Skipped when there are no attributes, as with the one-argument constructor. Fields then keep
     * their Java defaults, such as showRightLabel false and videoNameSize 0.
     */
    private void initAttributes(Context context, AttributeSet attributeSet) {
        if (attributeSet != null) {
            TypedArray t = context.obtainStyledAttributes(attributeSet, R.styleable.VideoPosterV);
            rightLabelTxt = t.getString(R.styleable.VideoPosterV_txt_label_right);
            rightLabelSize = t.getInteger(R.styleable.VideoPosterV_txt_label_right_size, 0);
            leftIconSize = t.getInteger(R.styleable.VideoPosterV_left_icon_w, 0);
            rightIconSize = t.getInteger(R.styleable.VideoPosterV_right_icon_w, 0);
            showLeftIcon = t.getBoolean(R.styleable.VideoPosterV_showLeftIcon, false);
            showRightIcon = t.getBoolean(R.styleable.VideoPosterV_showRightIcon, false);
            showRightLabel = t.getBoolean(R.styleable.VideoPosterV_showRightLabel, true);
            videoNameColor = t.getColor(R.styleable.VideoPosterV_customTextColor, Color.BLACK);
            // Name size falls back to 12sp converted to pixels for the current display.
            videoNameSize = t.getDimensionPixelSize(R.styleable.VideoPosterV_videoNameSize, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, this.getResources().getDisplayMetrics()));
            posterRadius = t.getInteger(R.styleable.VideoPosterV_posterRadius, posterRadius);
            t.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //背景
        setPadding(padding, padding, padding,viewHeight-nameAreaTop+padding);
        // Until a bitmap is set, the config's default drawable is drawn into posterRect in place
        // of the ImageView content.
        if (showingDefaultPoster) {
            if (videoPosterConfig.getDefaultPoster() != null) {
                videoPosterConfig.getDefaultPoster().setBounds(posterRect);
                videoPosterConfig.getDefaultPoster().draw(canvas);
            }

        } else {
            super.onDraw(canvas);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        //左侧图片
        if (showLeftIcon && videoPosterConfig.getLeftIcon() != null) {
            videoPosterConfig.getLeftIcon().setBounds(0, 0, leftIconSize, leftIconSize);
            videoPosterConfig.getLeftIcon().draw(canvas);
        }
        //右侧图片
        if (showRightIcon && videoPosterConfig.getRightIcon() != null) {
            videoPosterConfig.getRightIcon().setBounds(viewWidth - rightIconSize,
                    0, viewWidth, rightIconSize);
            videoPosterConfig.getRightIcon().draw(canvas);
        }
        //右侧标签
        if (showRightLabel && !TextUtils.isEmpty(rightLabelTxt)) {
            paint.setColor(Color.WHITE);
            paint.setTextSize(rightLabelSize);
            Rect bounds = new Rect();
            paint.getTextBounds(rightLabelTxt, 0, rightLabelTxt.length(), bounds);
            // The box hugs the top-right corner: for viewWidth 300 and text bounds of 60 x 20, it
            // spans x 190..290 and y 10..60.
            Rect labelRect = new Rect(viewWidth - labelMargin - bounds.width() - labelPadding * 2, labelMargin,
                    viewWidth - labelMargin, labelPadding * 2 + bounds.height());
            if (videoPosterConfig.getRightLabelBg() != null) {
                videoPosterConfig.getRightLabelBg().setBounds(labelRect);
                videoPosterConfig.getRightLabelBg().draw(canvas);
            }
            paint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            float top = fontMetrics.top;//为基线到字体上边框的距离
            float bottom = fontMetrics.bottom;//为基线到字体下边框的距离
            int baseLineY = (int) (labelRect.centerY() - top / 2 - bottom / 2);//基线中间点的y轴计算公式
            canvas.drawText(rightLabelTxt, labelRect.centerX(), baseLineY, paint);
        }
    }

    @Override
    public void onDrawForeground(Canvas canvas) {
        super.onDrawForeground(canvas);
    }

    /**
     * Cuts text by character count, treating each character as about fontSize wide: maxW 320 and
     * fontSize 40 allow 8, so a 10-character text keeps 7 characters plus "...".
     */
    protected String getAdapterTips(String text, int fontSize, int maxW) {
        int w = maxW / fontSize;
        if (text.length() > w) {
            text = text.substring(0, w - 1) + "...";
        }
        return text;
    }


    /**
     * Hook called at the end of onSizeChanged, after viewWidth, viewHeight and the icon sizes are
     * set.
     */
    public void onVideoPosterSize() {

    }

    @Override
    public void drawDefaultPoster() {
        showingDefaultPoster = true;
        invalidate();
    }

    /**
     * Empty or unchanged names are ignored; otherwise a redraw is posted, which also works from a
     * background thread.
     */
    public void setVideoName(String videoName) {
        if (!TextUtils.isEmpty(videoName) && !videoName.equals(this.videoName)) {
            this.videoName = videoName;
            this.postInvalidate();
        }
    }

    public String getVideoDes() {
        return videoDes;
    }

    public void setVideoDes(String videoDes) {
        if (!TextUtils.isEmpty(videoDes) && !videoDes.equals(this.videoDes)) {
            this.videoDes = videoDes;
            this.postInvalidate();
        }
    }


    /**
     * The flag setters only store the value; the change appears at the next redraw.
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
        return rightLabelTxt;
    }

    public void setRightLabelTxt(String rightLabelTxt) {
        this.rightLabelTxt = rightLabelTxt;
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
        return videoPosterConfig;
    }

    /**
     * Subclasses skip all drawing while this is null.
     */
    public void setVideoPosterConfig(VideoPosterConfig videoPosterConfig) {
        this.videoPosterConfig = videoPosterConfig;
    }
}
