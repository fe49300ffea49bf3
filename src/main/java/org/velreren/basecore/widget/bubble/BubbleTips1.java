/*
 * Builds the content view of a bubble popup from values that the nested Builder copies in,
 * choosing one of four layouts by style and applying text, icon, right-side button, click
 * listener, timing and a forced dark palette. Builder.create() gets a fresh instance from
 * createTips(), which subclass builders override, and then copies every shared setting onto it.
 * createContentView() fills mBubbleView, mTextView and the icon views. adjustLayout() and the
 * getters read those views afterwards, so they depend on the content view having been built first.
 */
package org.velreren.basecore.widget.bubble;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.graphics.drawable.DrawableCompat;

import com.velreren.baselib.utils.ui.UIUtils;

import org.velreren.context.theme.ThemeUtils;

/**
 * 气泡提示类
 */
public class BubbleTips1 extends BubblePopupWindow {
    //文字样式
    protected int mStyle = STYLE_TEXT;
    /**
     * 纯文字样式
     */
    public final static int STYLE_TEXT = 0;
    /**
     * 左边带小图标
     */
    public final static int STYLE_SMALL_ICON = 1;
    /**
     * 大图标样式
     */
    public final static int STYLE_BIG_ICON = 2;

    /**
     * 小icon样式
     */
    public final static int STYLE_WRAP_ICON = 3;

    /**
     * 右边不显示按钮
     */
    public final static int RIGHT_ICON_STYLE_NONE = 0;
    /**
     * 右边显示关闭的按钮
     */
    public final static int RIGHT_ICON_STYLE_CLOSE = 1;

    /**
     * 右边显示箭头
     */
    public final static int RIGHT_ICON_STYPE_ARROW = 2;
    /**
     * 右边按钮样式
     */
    protected int mRightIconStyle = RIGHT_ICON_STYLE_NONE;

    /**
     * Set from the layout's bubble_close view; it is hidden when the style is
     * RIGHT_ICON_STYLE_NONE or when no drawable matches the style value.
     */
    protected ImageView mRightIconView;
    /**
     * Assigned only for the three icon styles, so it stays null for STYLE_TEXT and for any unknown
     * style value.
     */
    protected ImageView mIconView;

    /**
     * The drawable wins over mIconUrl. The URL is used only when this is null and the URL is
     * non-empty.
     */
    protected Drawable mIconDrawable = null;
    protected String mIconUrl = "";

    /**
     * Attached to the bubble view found in the layout, not to the whole inflated content view.
     */
    protected View.OnClickListener mOnClickListener;

    /**
     * 是否允许点击外面位置
     */
    protected boolean mTouchOutside;

    /**
     * Forwarded to setDisplayTime() only when it is positive, so 0 (the builder default) or a
     * negative value leaves the popup's own setting unchanged.
     */
    protected long mDisplayTime;
    /**
     * 文字
     */
    protected CharSequence mMessage;
    /**
     * 文字view
     */
    protected TextView mTextView;


    /**
     * 是否使用夜间模式，目前支持dark模式
     */
    protected boolean mThemeForceDark;

    /**
     * 强制dark模式下文字颜色
     */
    protected int messageColorDark = -1075846165;

    /**
     * 强制dark模式下 气泡背景色
     */
    protected int backgroundColorDark = -263827615;

    /**
     * Interpreted as sp, and applied only when it is greater than 1. The builder default 0
     * therefore keeps the size from the layout, while 14 sets 14sp.
     */
    protected float textSize;

    /**
     * Mutable value collector. Each create() call builds a new instance from the values held at
     * that moment, so one builder can produce several bubbles.
     */
    public static class Builder {
        Drawable iconDrawable;
        Context context;
        CharSequence message;
        long displayTime;
        int rightIconStyle = RIGHT_ICON_STYLE_NONE;
        /**
         * Both default to false, so outside touches and forced dark colours are off unless they
         * are set.
         */
        boolean touchOutside, isForceDark = false;
        int style = STYLE_TEXT;
        /**
         * Defaults to null and replaces the instance's empty-string default. createContentView()
         * checks it with TextUtils.isEmpty, so null and "" behave the same.
         */
        String iconUrl;
        View.OnClickListener onClickListener;

        float textSize;

        public Builder(@NonNull Context context) {
            this.context = context;
        }

        public Builder setStyle(int style) {
            this.style = style;
            return this;
        }

        /**
         * The string is resolved right away with the builder's context. Because both setMessage
         * overloads write the same field, the last call wins.
         */
        public Builder setMessage(@StringRes int resid) {
            message = context.getString(resid);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        /**
         * The drawable is loaded when this is called, not when the bubble is built. A later
         * setIconDrawable(Drawable) call replaces it.
         */
        public Builder setIconDrawable(@DrawableRes int resid) {
            iconDrawable = context.getResources().getDrawable(resid);
            return this;
        }

        public Builder setIconDrawable(Drawable iconDrawable) {
            this.iconDrawable = iconDrawable;
            return this;
        }

        public Builder setOnClickListener(View.OnClickListener listener) {
            this.onClickListener = listener;
            return this;
        }

        public Builder setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
            return this;
        }

        /**
         * 设置右边按钮类型
         *
         * @param style
         * @return
         */
        public Builder setRightButtonStyle(int style) {
            this.rightIconStyle = style;
            return this;
        }

        public Builder setTouchOutside(boolean touchOutside) {
            this.touchOutside = touchOutside;
            return this;
        }

        /**
         * Value in milliseconds. Zero or a negative value is not applied when the view is built.
         */
        public Builder setDisplayTime(long millsecond) {
            this.displayTime = millsecond;
            return this;
        }

        public boolean isForceDark() {
            return isForceDark;
        }

        public Builder setForceDark(boolean isForceDark) {
            this.isForceDark = isForceDark;
            return this;
        }

        public Builder setTextSize(float textSize) {
            this.textSize = textSize;
            return this;
        }

        /**
         * 可被子类重写，构建子类实例
         *
         * @return
         */
        protected BubbleTips1 createTips() {
            return new BubbleTips1(context);
        }

        public BubbleTips1 create() {
            // Subclass builders return their own type here and may set their extra fields. The
            // shared fields below are then copied onto whatever was returned.
            BubbleTips1 tips = createTips();
            tips.mMessage = message;
            tips.mRightIconStyle = rightIconStyle;
            tips.mIconDrawable = iconDrawable;
            tips.mIconUrl = iconUrl;
            tips.mStyle = style;
            tips.mTouchOutside = touchOutside;
            tips.mDisplayTime = displayTime;
            tips.mThemeForceDark = isForceDark;
            tips.mOnClickListener = onClickListener;
            tips.textSize = textSize;
            return tips;
        }

    }


    public BubbleTips1(Context context) {
        super(context);
    }

    /**
     * The layout is chosen by mStyle. STYLE_BIG_ICON uses the big-icon layout and shifts the popup
     * left by 35dp, STYLE_WRAP_ICON uses the wrap layout, and STYLE_SMALL_ICON uses the small-icon
     * layout. Any other value, such as 7, falls through isIconStyle() to the plain text layout.
     */
    @Override
    protected View createContentView() {
        View contentView;
        //图标样式
        if (isIconStyle()) {
            if (mStyle == STYLE_BIG_ICON) {
                contentView = LayoutInflater.from(mContext).inflate(R.layout.stand_bubble_big_icon, null);
                setXOffset(UIUtils.dip2px(mContext, -35f));
            } else if (mStyle == STYLE_WRAP_ICON) {
                contentView = LayoutInflater.from(mContext).inflate(R.layout.stand_bubble_wrap_icon, null);
            } else {
                contentView = LayoutInflater.from(mContext).inflate(R.layout.stand_bubble_small_icon, null);
            }
            // Every icon layout must contain icon_img, because the result is used without a null
            // check.
            mIconView = (ImageView) contentView.findViewById(R.id.icon_img);
            if (mIconDrawable != null) {
                mIconView.setImageDrawable(mIconDrawable);
            } else if (!TextUtils.isEmpty(mIconUrl)) {
                mIconView.setImageURI(Uri.parse(mIconUrl));
            }
        } else { //纯文字样式
            contentView = LayoutInflater.from(mContext).inflate(R.layout.stand_bubble_text, null);
        }

        //添加中间呈现的view对象
        mBubbleView = (BubbleLinearLayout) contentView.findViewById(R.id.bubble_view);
        if (mOnClickListener != null)
            mBubbleView.setOnClickListener(mOnClickListener);

        mTextView = (TextView) contentView.findViewById(R.id.bubble_text);
        mTextView.setText(mMessage);
        if (textSize > 1)
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

        mRightIconView = (ImageView) contentView.findViewById(R.id.bubble_close);

        // Any non-zero style makes the view visible first. It is hidden again below if the value
        // matches neither known button style.
        if (mRightIconStyle == RIGHT_ICON_STYLE_NONE) {
            mRightIconView.setVisibility(View.GONE);
        } else {
            mRightIconView.setVisibility(View.VISIBLE);
            Drawable drawable = null;

            if (mRightIconStyle == RIGHT_ICON_STYLE_CLOSE) {
                drawable = mContext.getResources().getDrawable(R.drawable.common_icon_close_white_icon);
            } else if (mRightIconStyle == RIGHT_ICON_STYPE_ARROW) {
                drawable = mContext.getResources().getDrawable(R.drawable.common_icon_arrow_grey);
            }
            if (drawable != null) {
                // mutate() gives this drawable its own state, so the tint does not carry over to
                // other places that load the same resource.
                drawable = drawable.mutate();
                // The tint reads the text colour at this point, before the forced dark recolouring
                // below. In forced dark the icon therefore keeps the layout's text colour rather
                // than messageColorDark.
                DrawableCompat.setTint(DrawableCompat.wrap(drawable), mTextView.getCurrentTextColor());
                mRightIconView.setImageDrawable(drawable);
            } else {
                mRightIconView.setVisibility(View.GONE);
            }
        }

        // Applied only when true, so false leaves the popup's existing outside-touch setting
        // untouched.
        if (mTouchOutside) {
            setOutsideTouchable(mTouchOutside);
        }
        if (mDisplayTime > 0)
            setDisplayTime(mDisplayTime);

        // The dark colours apply only when the app is not already in night mode. In night mode the
        // layout's own colours are kept even if forced dark was requested.
        if (mThemeForceDark && !ThemeUtils.isAppNightMode(mContext)) {
            mTextView.setTextColor(messageColorDark);
            mBubbleView.setPaintColor(backgroundColorDark);
        }

        return contentView;

    }

    /**
     * True for the small, big and wrap icon styles. Every other value, including unknown ones, is
     * treated as plain text.
     */
    private boolean isIconStyle() {
        return mStyle == STYLE_BIG_ICON || mStyle == STYLE_SMALL_ICON
                || mStyle == STYLE_WRAP_ICON;
    }

    /**
     * Takes effect only if it is called before the content view is built, because the listener is
     * attached only inside createContentView().
     */
    public void setmOnClickListener(View.OnClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }

    /**
     * After the parent's adjustment, the big-icon style gets a top margin on the bubble view of
     * 35dp when the orientation is 3 and 29dp for any other orientation.
     */
    @Override
    protected void adjustLayout() {
        super.adjustLayout();
        if (isBigStyle()) { //大图标样式
            // The cast requires the bubble view's parent to give it margin layout params.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mBubbleView.getLayoutParams();
            if (getBubbleOrientation() == 3) {
                layoutParams.topMargin = UIUtils.dip2px(mContext, 35f);
            } else {
                layoutParams.topMargin = UIUtils.dip2px(mContext, 29f);
            }
            mBubbleView.setLayoutParams(layoutParams);
        }
    }

    protected boolean isBigStyle() {
        return mStyle == STYLE_BIG_ICON;
    }

    /**
     * Returns null until the content view is built, and stays null for text-only styles.
     */
    @Nullable
    public ImageView getIconView() {
        return mIconView;
    }

    @Nullable
    public TextView getTextView() {
        return mTextView;
    }
}
