/*
 * Builds a popup bubble that shows a text message on a single-colored bubble, configured through
 * the nested Builder. The Builder collects style, message, icon and right-button settings. Its
 * create() copies them into a new instance obtained from the overridable createTips(), so subclass
 * builders can supply their own popup class. createContentView inflates the layout and stores the
 * bubble and text views in shared fields. adjustLayout later changes bottom margins for the
 * big-icon style, depending on the arrow orientation reported by the base popup.
 */
package com.iqiyi.android.ar.bubble;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.iqiyi.android.ar.lib.R;

public class BubbleTips1 extends BubblePopupWindow {
    public static final int RIGHT_ICON_STYLE_NONE = 0;
    public static final int RIGHT_ICON_STYLE_CLOSE = 1;
    public static final int RIGHT_ICON_STYPE_ARROW = 2;
    public static final int STYLE_TEXT = 0;
    public static final int STYLE_SMALL_ICON = 1;
    public static final int STYLE_BIG_ICON = 2;
    /**
     * 气泡样式: 0,不显示icon; 1,小icon; 2,大icon
     */
    protected int mStyle = 0;
    /**
     * 右侧按钮样式:0,不显示; 1,关闭按钮; 2,箭头
     */
    protected int mRightIconStyle = 0;

    private static final int TEXT_COLOR = 0xffffffff;
    private static final int BLUE_COLOR = 0xff435570;
    protected Drawable mIconDrawable = null;
    protected String mIconUrl = "";

    protected ImageView mIconView;
    protected TextView mTextView;

    protected CharSequence mMessage;

    public BubbleTips1(Context context) {
        super(context);
    }

    @Override
    protected View createContentView() {
        // Inflated with a null parent; the bubble view is kept in the shared mBubbleView field
        // that adjustLayout and subclasses read.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.ar_stand_bubble_text, null);
        mBubbleView = contentView.findViewById(R.id.bubble_view);
        ((BubbleLinearLayout) mBubbleView).setPaintColor(BLUE_COLOR);
        mTextView = contentView.findViewById(R.id.bubble_text);
        // Shows the message copied in by the builder; a null message leaves the text empty.
        mTextView.setText(mMessage);
        mTextView.setTextColor(TEXT_COLOR);
        return contentView;
    }

    private boolean isIconStyle() {
        return mStyle == STYLE_BIG_ICON || mStyle == STYLE_SMALL_ICON;
    }

    @Override
    protected void adjustLayout() {
        // Runs the base layout first; the margin changes apply only to the big-icon style and only
        // once mIconView is set, which createContentView here does not do.
        super.adjustLayout();
        if (isBigStyle() && mIconView != null) {
            ViewGroup.MarginLayoutParams textParams = (ViewGroup.MarginLayoutParams) mIconView.getLayoutParams();
            ViewGroup.MarginLayoutParams bubbleParams = (ViewGroup.MarginLayoutParams) mBubbleView.getLayoutParams();
            // orientation 3: arrow at the bottom
            if (getBubbleOrientation() == 3) {
                // Example: with an arrow height of 12, the icon gets a bottom margin of 12 and the
                // bubble gets -12, lifting the icon above the arrow while the bubble's bottom edge
                // moves down by the same amount.
                textParams.bottomMargin = ((BubbleLinearLayout) mBubbleView).getArrowHeight();
                bubbleParams.bottomMargin = -((BubbleLinearLayout) mBubbleView).getArrowHeight();
            } else {
                // Other orientations reset both margins to 0, which undoes an earlier bottom-arrow
                // adjustment.
                textParams.bottomMargin = 0;
                bubbleParams.bottomMargin = 0;
            }
            // The params are set back so both views lay out again with the new margins.
            mIconView.setLayoutParams(textParams);
            mBubbleView.setLayoutParams(bubbleParams);
        }
    }

    protected boolean isBigStyle() {
        return mStyle == STYLE_BIG_ICON;
    }

    public ImageView getIconView() {
        return mIconView;
    }

    /**
     * Defaults to text style with no right icon; an unset message, drawable or URL stays null.
     */
    public static class Builder {
        Context context;
        int style = STYLE_TEXT;
        int rightIconStyle = RIGHT_ICON_STYLE_NONE;
        CharSequence message;
        Drawable iconDrawable;
        String iconUrl;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setStyle(int style) {
            this.style = style;
            return this;
        }

        public Builder setMessage(@StringRes int messageId) {
            // The string is resolved from the builder's context at the moment this is called.
            message = context.getString(messageId);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setIconDrawable(@DrawableRes int drawableRes) {
            iconDrawable = context.getResources().getDrawable(drawableRes);
            return this;
        }

        public Builder setIconDrawable(Drawable drawable) {
            iconDrawable = drawable;
            return this;
        }

        public Builder setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
            return this;
        }

        public Builder setRightButtonStyle(int rightButtonStyle) {
            this.rightIconStyle = rightButtonStyle;
            return this;
        }

        /**
         * Factory hook that subclass builders override to produce their own popup type while
         * reusing create().
         */
        protected BubbleTips1 createTips() {
            return new BubbleTips1(context);
        }

        public BubbleTips1 create() {
            BubbleTips1 tips = createTips();
            // Copies each collected setting into the new instance; an unset iconUrl replaces the
            // instance's empty-string default with null.
            tips.mMessage = message;
            tips.mRightIconStyle = rightIconStyle;
            tips.mIconDrawable = iconDrawable;
            tips.mIconUrl = iconUrl;
            tips.mStyle = style;
            return tips;
        }

    }
}
