/*
 * Builds an Android StaticLayout from text plus styling and sizing options, and keeps the layout,
 * its paint and the options together so a view can measure and draw it. The nested Builder
 * collects options with defaults and an anti-aliased TextPaint. Its build() creates the holder and
 * immediately calls buildLayout. buildLayout applies size, typeface, underline, color and
 * strike-through to that paint, derives the line width from the measured text, padding, ems limits
 * and width mode, then builds and stores the layout. Most holder setters only change fields, so
 * they reach the layout only when buildLayout runs again; the holder also acts as a CharSequence
 * over its text.
 */
package com.velreren.qyui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.velreren.qyui.context.UIContext;
import com.velreren.qyui.screen.ScreenUtils;

/**
 * StaticLayout.Builder, which buildLayout uses, exists only from API 23, so the class is limited
 * to M and above.
 */
@RequiresApi(api = Build.VERSION_CODES.M)
public class StaticLayoutHolder implements CharSequence, Cloneable {

    /**
     * The text that is laid out; buildLayout may replace it with a prefix when maxEms is set, and
     * the CharSequence methods read it.
     */
    private CharSequence mText;
    private int textSize;
    private int textColor;
    private int paddingLeft;
    private int paddingRight;
    private int paddingTop;
    private int paddingBottom;

    private int height;
    private int width;
    private int textWidth;//文本区宽度（含左右内边距）
    //----------构建StaticLayout必须要的参数----------
    private float mSpacingMult;//行间距乘数
    private float mSpacingAdd;//行间距Add
    private int mBreakStrategy;//行断裂样式
    private int mLines;//行数
    private TextUtils.TruncateAt mEllipsize;//文本过长时，多余的使用略缩号代替
    private int maxEms;
    private int minEms;
    /**
     * Gradient colors and angle are only stored and returned through getColors and getAngle;
     * buildLayout paints with a single color.
     */
    private int[] colors;//渐变颜色
    private int angle;

    //----------其他属性-----------
    private Typeface mTypeface;
    private int mTextStyle;//文本的样式
    private int mTextWeight;//文本的粗细，1粗体，Integer.MIN_VALUE是正常字体
    /**
     * Both flags have three states: 1 turns the paint flag on, 0 turns it off, and any other
     * value, such as the builder's Integer.MIN_VALUE, leaves the paint as it is.
     */
    private int underLineText;   //1,true;0,false
    private int strikeThruText;   //1,true;0,false
    private boolean mIncludePad;
    private int maxLines;
    private int gravity;
    private int mMaxWidth;
    private int mMinWidth;
    private ColorStateList mColorStateList;
    /**
     * The color last written to the paint; setCurrentColor compares against it so it can report
     * whether the paint changed.
     */
    private int mCurrentColor;

    private StaticLayout staticLayout;
    /**
     * This is the same object the Builder created, so a shadow layer set on the builder remains on
     * this paint.
     */
    private TextPaint mTextPaint;

    private int singleLine = -1;

    /**
     * Copies every option from the builder; the TextPaint reference itself is kept, not
     * duplicated.
     */
    private StaticLayoutHolder(StaticLayoutHolder.Builder builder) {
        this.mText = builder.mText;
        this.textSize = builder.textSize;
        this.mSpacingMult = builder.mSpacingMult;
        this.mSpacingAdd = builder.mSpacingAdd;
        this.textColor = builder.textColor;
        this.maxLines = builder.mMaxLines;
        //padding
        this.paddingLeft =builder.paddingLeft;
        this.paddingRight =builder.paddingRight;
        this.paddingTop = builder.paddingTop;
        this.paddingBottom = builder.paddingBottom;

        this.width =builder.width;
        this.height =builder.height;
        this.mMaxWidth = builder.mMaxWidth;
        this.mMinWidth = builder.mMinWidth;
        this.mTypeface = builder.mTypeface;
        this.mTextPaint = builder.textPaint;
        this.mTextWeight = builder.mTextWeight;
        this.mTextStyle = builder.mTextStyle;
        this.underLineText = builder.underLineText;
        this.strikeThruText = builder.strikeThruText;
        this.gravity = builder.gravity;
        this.mEllipsize = builder.mEllipsize;
        this.mIncludePad = builder.mIncludePad;
        this.mBreakStrategy = builder.mBreakStrategy;
        this.mLines = builder.mLines;
        this.colors = builder.colors;
        this.angle = builder.angle;
        this.maxEms = builder.maxEms;
        this.minEms = builder.minEms;
        this.mColorStateList = builder.mTextColorStateList;
        singleLine = builder.singleLine;
    }

    public int getSingleLine() {
        return singleLine;
    }


    /**
     * 按样式设置画笔的字体，并补上字体本身缺少的粗体和斜体效果
     */
    private void setTextStyle(@Nullable Typeface tf, int style) {
        // Only positive styles derive a styled typeface; zero or negative values fall to the else
        // branch, which resets fake bold and skew.
        if (style > 0) {
            if (tf == null) {
                tf = Typeface.defaultFromStyle(style);
            } else {
                tf = Typeface.create(tf, style);
            }

            mTextPaint.setTypeface(tf);
            // now compute what (if any) algorithmic styling is needed
            int typefaceStyle = tf != null ? tf.getStyle() : 0;
            // need holds the style bits the resolved typeface lacks. Example: style BOLD_ITALIC
            // (3) with a typeface whose style is BOLD (1) gives 3 & ~1 = 2, so only italic is
            // faked with a -0.25 skew and fake bold stays off.
            int need = style & ~typefaceStyle;
            mTextPaint.setFakeBoldText((need & Typeface.BOLD) != 0);
            mTextPaint.setTextSkewX((need & Typeface.ITALIC) != 0 ? -0.25f : 0);
        } else {
            mTextPaint.setFakeBoldText(false);
            mTextPaint.setTextSkewX(0);
            // The typeface is replaced only when it differs, so a null tf here clears the paint's
            // typeface.
            if (mTextPaint.getTypeface() != tf) {
                mTextPaint.setTypeface(tf);
            }
        }
    }

    public TextPaint getTextPaint() {
        return mTextPaint;
    }

    @NonNull
    @RequiresApi(api = Build.VERSION_CODES.M)
    public StaticLayout buildLayout() {
        // Density and size are reapplied on every call so later setter changes reach the paint;
        // TextPaint.setTextSize takes pixels.
        mTextPaint.density = ScreenUtils.getScreenDensity();
        mTextPaint.setTextSize(textSize);

        //字体
        if (mTextWeight == Integer.MIN_VALUE && mTextStyle == Integer.MIN_VALUE) {
            if (mTypeface != Typeface.DEFAULT) {
                setTextStyle(mTypeface, Typeface.NORMAL);
            }
        } else if (mTextWeight == 1 && mTextStyle == Typeface.ITALIC) {//斜体加粗
            setTextStyle(mTypeface, Typeface.BOLD_ITALIC);
        } else if (mTextWeight == 1) {
            setTextStyle(mTypeface, Typeface.BOLD);
        } else if (mTextStyle != Integer.MIN_VALUE) {
            setTextStyle(mTypeface, mTextStyle);
        }
        // Underline and strike-through are applied only for 1 or 0, so the unset builder default
        // leaves whatever the paint already had.
        if (underLineText == 1) {
            mTextPaint.setUnderlineText(true);
        } else if (underLineText == 0) {
            mTextPaint.setUnderlineText(false);
        }

        // A color state list, when present, wins over textColor and contributes only its default
        // color; state-specific colors are not applied here.
        mCurrentColor = textColor;
        ColorStateList colors = getTextColorList();
        if (colors != null) {
            mCurrentColor = colors.getDefaultColor();
        }
        mTextPaint.setColor(mCurrentColor);

        if (strikeThruText == 1) {
            mTextPaint.setStrikeThruText(true);
        } else if (strikeThruText == 0) {
            mTextPaint.setStrikeThruText(false);
        }
        //计算实际宽度
        int maxWidth = (getPaddingRight() + getPaddingLeft());
        int num = 1;
        // The ems rules run when maxEms exceeds minEms, or when only minEms is set; equal or
        // both-zero values skip them.
        if (maxEms > minEms || (maxEms == 0 && minEms > 0)) {
            //最多显示多少个字
            if (maxEms > 0 && maxEms < mText.length()) {
                // This reassigns mText itself, so the shorter text stays for later builds, for
                // getText and for the CharSequence methods. Example: maxEms 4 on "abcdefg" keeps
                // "abcd".
                mText = mText.subSequence(0, maxEms);
            }

            // num ends as minEms / length in integer division, and the measured width is
            // multiplied by it. Example: minEms 5 with "ab" gives num 2; minEms 5 with "abc" gives
            // 1, so no widening. Empty text skips this, so there is no division by zero.
            if (minEms > 0 && minEms > mText.length() && mText.length() > 0) {
                for (int i = 0; i < minEms - mText.length(); i++) {
                    num = minEms / mText.length();
                }
            }
        }
        // The cast applies to the rounded-up width before multiplying. Example: measured 57.3px,
        // num 1 and padding 8 and 8 give 58 + 16 = 74.
        textWidth = (int) Math.ceil(StaticLayout.getDesiredWidth(mText, mTextPaint)) * num + maxWidth;
        // WRAP_CONTENT caps at mMaxWidth and reports the capped width, raised to mMinWidth when
        // that is below mMaxWidth. An exact width caps the text and reports that width.
        // MATCH_PARENT reports mMaxWidth. Continuing the example with mMaxWidth 60, wrap gives
        // textWidth 60 and measureWidth 60. Any other width value, such as 0, leaves measureWidth
        // at its previous value.
        if (width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            textWidth = Math.min(textWidth, mMaxWidth);
            measureWidth = textWidth;
            if (mMinWidth < mMaxWidth) {
                measureWidth = Math.max(measureWidth, mMinWidth);
            }
        } else if (width > 0) {
            textWidth = Math.min(textWidth, width);
            measureWidth = width;
        } else if (width == ViewGroup.LayoutParams.MATCH_PARENT) {
            measureWidth = mMaxWidth;
            textWidth = Math.min(textWidth, measureWidth);
        }

        // When the cap leaves no room for content, the layout width is clamped to zero instead of
        // going negative. Example: padding 20 and 20 with exact width 30 gives 30 - 40 = -10, so
        // textWidth becomes 40 and the layout width 0.
        if (textWidth - maxWidth <= 0) {
            textWidth = maxWidth;
        }

        // StaticLayout.Builder.setLineSpacing takes spacingAdd first, then spacingMult. Alignment
        // is always ALIGN_NORMAL here; the gravity field is not read.
        StaticLayout.Builder builder = StaticLayout.Builder.obtain(mText, 0, mText.length(), mTextPaint, textWidth - maxWidth)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setLineSpacing(this.mSpacingAdd, this.mSpacingMult)
                .setIncludePad(this.mIncludePad)
                .setMaxLines(this.maxLines)
                .setBreakStrategy(this.mBreakStrategy);
        // setUseLineSpacingFromFallbacks exists only from API 28; it is enabled only when the
        // app's target SDK, read through UIContext's global context, is 28 or higher.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            builder.setUseLineSpacingFromFallbacks(
                    UIContext.getContext().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.P);
        }

        // Ellipsizing uses the same content width as the layout; the builder defaults to END, so
        // it is on unless set to null.
        if (mEllipsize != null) {
            builder.setEllipsize(mEllipsize);
            builder.setEllipsizedWidth(textWidth - maxWidth);
        }
        staticLayout = builder.build();

        return staticLayout;
    }

    /**
     * Defaults: textSize 14 in pixels, gray text, unlimited max lines, width and height
     * WRAP_CONTENT, unbounded maxWidth, and underline, strike-through, weight and style unset as
     * Integer.MIN_VALUE.
     */
    public static class Builder {

        private CharSequence mText;
        private Context mContext;

        private TruncateAt mEllipsize = TruncateAt.END;
        private int gravity = 0x00000000;

        private int textSize = 14;
        private float mSpacingMult = 1.0f;
        private float mSpacingAdd = 0.0f;
        private int textColor = Color.GRAY;
        private int mMaxLines = Integer.MAX_VALUE;
        private int paddingLeft;
        private int paddingRight;
        private int paddingTop;
        private int paddingBottom;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int mMaxWidth = Integer.MAX_VALUE;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int mMinWidth = 0;
        private int underLineText = Integer.MIN_VALUE;
        private int strikeThruText = Integer.MIN_VALUE;
        private TextPaint textPaint;
        private Typeface mTypeface = Typeface.DEFAULT;
        private int mTextWeight = Integer.MIN_VALUE;
        private int mTextStyle = Integer.MIN_VALUE;
        private int mLines = 0;
        private boolean mIncludePad;
        private int mBreakStrategy;

        private int maxEms;
        private int minEms;
        private int[] colors = {Color.TRANSPARENT};
        private int angle = 0;
        private ColorStateList mTextColorStateList;
        private int singleLine = -1;

        public Builder(Context context, CharSequence mText) {
            this.mText = mText;
            this.mContext = context;
            // The paint is created here so setShadowLayer can write to it before build; the holder
            // keeps this same object.
            textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        }

        public Builder setLineSpacing(float add, float mult) {
            this.mSpacingAdd = add;
            this.mSpacingMult = mult;
            return this;
        }

        public Builder setBreakStrategy(int breakStrategy) {
            this.mBreakStrategy = breakStrategy;
            return this;
        }

        public Builder setTextWeight(int textWeight) {
            this.mTextWeight = textWeight;
            return this;
        }

        public Builder setMaxLines(int maxLines) {
            this.mMaxLines = maxLines;
            return this;
        }

        public Builder setSingleLine(int singleLine) {
            this.singleLine = singleLine;
            return this;
        }


        /**
         * 设置文本字号
         */
        public Builder setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        /**
         * Sets all four sides; a later side-specific setter overrides just its side, so call this
         * first.
         */
        public Builder setPadding(int padding) {
            this.paddingLeft = padding;
            this.paddingRight = padding;
            this.paddingTop = padding;
            this.paddingBottom = padding;
            return this;
        }

        public Builder setPaddingLeft(int paddingLeft) {
            this.paddingLeft = paddingLeft;
            return this;
        }

        public Builder setIncludePad(boolean mIncludePad) {
            this.mIncludePad = mIncludePad;
            return this;
        }

        public Builder setPaddingRight(int paddingRight) {
            this.paddingRight = paddingRight;
            return this;
        }

        public Builder setPaddingTop(int paddingTop) {
            this.paddingTop = paddingTop;
            return this;
        }

        public Builder setPaddingBottom(int paddingBottom) {
            this.paddingBottom = paddingBottom;
            return this;
        }

        public Builder setMaxWidth(int maxWidth) {
            this.mMaxWidth = maxWidth;
            return this;
        }

        public Builder setMinWidth(int minWidth) {
            this.mMinWidth = minWidth;
            return this;
        }


        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setTypeface(Typeface tf) {
            this.mTypeface = tf;
            return this;
        }

        public Builder setShadowLayer(float radius, float dx, float dy, int color) {
            this.textPaint.setShadowLayer(radius, dx, dy, color);
            return this;
        }

        public Builder setLines(int lines) {
            this.mLines = lines;
            return this;
        }

        /**
         * Only true is recorded; false leaves the value unset, so the paint flag is left alone
         * rather than cleared.
         */
        public Builder setUnderLineText(boolean underLineText) {
            if (underLineText) {
                this.underLineText = 1;
            }
            return this;
        }

        /**
         * As with underline, false does not clear an earlier true or force the flag off.
         */
        public Builder setStrikeThruText(boolean strikeThruText) {
            if (strikeThruText) {
                this.strikeThruText = 1;
            }
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setTextStyle(int textStyle) {
            this.mTextStyle = textStyle;
            return this;
        }

        public Builder setEllipsize(TruncateAt ellipsize) {
            this.mEllipsize = ellipsize;
            return this;
        }

        public Builder setGradientColors(int[] val) {
            this.colors = val;
            return this;
        }

        public Builder setGradientColors(int[] val, int angle) {
            this.colors = val;
            this.angle = angle;
            return this;
        }


        public Builder setMaxEms(int val) {
            this.maxEms = val;
            return this;
        }

        public Builder setMinEms(int val) {
            this.minEms = val;
            return this;
        }

        public Builder setTextColor(ColorStateList val) {
            this.mTextColorStateList = val;
            return this;
        }


        public Builder setTextColor(int val) {
            this.textColor = val;
            return this;
        }

        @RequiresApi(api = Build.VERSION_CODES.M)
        public StaticLayoutHolder build() {
            // The layout is built immediately, so getStaticLayout, getMeasureWidth and
            // getTextWidth have values as soon as the holder is returned.
            StaticLayoutHolder holder = new StaticLayoutHolder(this);
            holder.buildLayout();
            return holder;
        }
    }

    /**
     * The CharSequence methods delegate to the current text, which reflects any maxEms truncation
     * from buildLayout.
     */
    @Override
    public int length() {
        return mText.length();
    }

    @Override
    public char charAt(int index) {
        return mText.charAt(index);
    }

    @Override
    public CharSequence subSequence(int start, int end) {
        return mText.subSequence(start, end);
    }

    /**
     * Returns the layout from the last buildLayout; setters do not rebuild it.
     */
    public StaticLayout getStaticLayout() {
        return staticLayout;
    }

    public int getTextSize() {
        return textSize;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public int getPaddingRight() {
        return paddingRight;
    }

    public int getLines() {
        return mLines;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public int getPaddingBottom() {
        return paddingBottom;
    }

    public int getGravity() {
        return gravity;
    }

    public int getWidth() {
        return width;
    }

    /**
     * The outer width the view should report, set by buildLayout from the width mode; it keeps its
     * previous value when width is 0 or another unrecognized value.
     */
    private int measureWidth;

    public int getMeasureWidth() {
        return measureWidth;
    }

    public int getTextWidth() {
        // Content width without padding, computed from the current padding; if padding changes
        // without a rebuild, it no longer equals the layout's width.
        return textWidth - (getPaddingLeft() + getPaddingRight());
    }

    public int getHeight() {
        return height;
    }

    public int getMaxLines() {
        return maxLines;
    }

    public Typeface getTypeface() {
        return mTypeface;
    }

    public CharSequence getText() {
        return mText;
    }

    public void setMaxWidth(int maxWidth) {
        this.mMaxWidth = maxWidth;
    }

    public void setmMinWidth(int minWidth) {
        this.mMinWidth = minWidth;
    }

    public void setTypeface(Typeface tf) {
        this.mTypeface = tf;
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    public TruncateAt getEllipsize() {
        return mEllipsize;
    }

    /**
     * Also sets maxLines, since buildLayout passes only maxLines to StaticLayout; mLines is only
     * returned by getLines.
     */
    public void setLines(int lines) {
        this.mLines = lines;
        this.maxLines = lines;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setPaddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
    }

    public void setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
    }

    public void setPaddingRight(int paddingRight) {
        this.paddingRight = paddingRight;
    }

    public void setPaddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
    }

    public void setText(CharSequence mText) {
        this.mText = mText;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setLineSpacing(float add, float mult) {
        this.mSpacingAdd = add;
        this.mSpacingMult = mult;
    }

    /**
     * Acts on the paint immediately rather than waiting for buildLayout.
     */
    public void setShadowLayer(float radius, float dx, float dy, int color) {
        this.mTextPaint.setShadowLayer(radius, dx, dy, color);
    }

    public void setBreakStrategy(int breakStrategy) {
        this.mBreakStrategy = breakStrategy;
    }

    public void setEllipsize(TruncateAt where) {
        this.mEllipsize = where;
    }

    public void setTextWeight(int textWeight) {
        this.mTextWeight = textWeight;
    }

    public void setTextStyle(int textStyle) {
        this.mTextStyle = textStyle;
    }

    public void setUnderLineText(boolean underLineText) {
        // Unlike the builder, false is stored as 0 so the next buildLayout clears the flag.
        if (underLineText) {
            this.underLineText = 1;
        } else {
            this.underLineText = 0;
        }
    }

    public void setStrikeThruText(boolean strikeThruText) {
        if (strikeThruText) {
            this.strikeThruText = 1;
        } else {
            this.strikeThruText = 0;
        }
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setGradientColors(int[] colors) {
        this.colors = colors;
    }

    public void setGradientColors(int[] colors, int angle) {
        this.colors = colors;
        this.angle = angle;
    }

    public int getAngle() {
        return angle;
    }

    public int[] getColors() {
        return colors;
    }

    public void setMaxEms(int maxEms) {
        this.maxEms = maxEms;
    }

    public void setMinEms(int minEms) {
        this.minEms = minEms;
    }

    /**
     * Updates the paint at once through setCurrentColor; if a color state list is set, the next
     * buildLayout replaces this with the list's default color.
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
        setCurrentColor(textColor);
    }

    public void setTextColor(ColorStateList colorList) {
        mColorStateList = colorList;
        // Null clears the list and sets the current color to 0, which is fully transparent, until
        // the next buildLayout falls back to textColor.
        if (mColorStateList != null) {
            setCurrentColor(mColorStateList.getDefaultColor());
        } else {
            setCurrentColor(0);
        }
    }

    public ColorStateList getTextColorList() {
        return mColorStateList;
    }

    /**
     * Returns true only when the color changed and was written to the paint, so a caller can skip
     * redrawing when it returns false.
     */
    public boolean setCurrentColor(int color) {
        if (color != mCurrentColor) {
            mCurrentColor = color;
            mTextPaint.setColor(mCurrentColor);
            return true;
        }
        return false;
    }

    public int getCurrentColor() {
        return mCurrentColor;
    }

    @Override
    protected StaticLayoutHolder clone() {
        StaticLayoutHolder cloneObj = null;
        try {
            cloneObj = (StaticLayoutHolder) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return cloneObj;
    }
}
