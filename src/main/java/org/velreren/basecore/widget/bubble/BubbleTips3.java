/*
 * Bubble variant that shows a title, a message and an icon from one fixed layout. Its Builder
 * keeps all the base setters and adds a title, which createTips() places on the new instance
 * before the base create() copies the shared fields. Style, right-button style, text size, display
 * time and touch-outside are still copied, but this createContentView() does not apply them.
 */
package org.velreren.basecore.widget.bubble;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import org.velreren.context.theme.ThemeUtils;

public class BubbleTips3  extends BubbleTips1 {

    /**
     * Used for the title only under forced dark when the app is not in night mode, alongside the
     * inherited message and background colours.
     */
    protected int titleColorDark = -2104341;

    protected CharSequence mTitle;
    protected TextView mTitleView;


    public BubbleTips3(@NonNull Context context) {
        super(context);
    }

    /**
     * Replaces the base layout selection entirely. The icon follows the same rule as the base
     * class: a drawable first, then a non-empty URL.
     */
    @Override
    protected View createContentView() {
        View contentView =  LayoutInflater.from(mContext).inflate(R.layout.stand_bubble3, null);
        mBubbleView = (BubbleLinearLayout) contentView.findViewById(R.id.bubble_view);
        mTextView = (TextView) contentView.findViewById(R.id.bubble_text);
        mTextView.setText(mMessage);
        mTitleView = (TextView) contentView.findViewById(R.id.bubble_title);
        mTitleView.setText(mTitle);
        mIconView = (ImageView) contentView.findViewById(R.id.icon_img);
        if (mIconDrawable != null) {
            mIconView.setImageDrawable(mIconDrawable);
        } else if (!TextUtils.isEmpty(mIconUrl)){
            mIconView.setImageURI(Uri.parse(mIconUrl));
        }
        if (mOnClickListener != null) {
            mBubbleView.setOnClickListener(mOnClickListener);
        }

        // The same night-mode guard as the base class, with the title recoloured as well.
        if (mThemeForceDark && !ThemeUtils.isAppNightMode(mContext)) {
            mTextView.setTextColor(messageColorDark);
            mTitleView.setTextColor(titleColorDark);
            mBubbleView.setPaintColor(backgroundColorDark);
        }
        return contentView;
    }



    public static class Builder extends BubbleTips1.Builder {

        protected CharSequence title;

        public Builder(Context context) {
            super(context);
        }

        public Builder setTitle(@StringRes int resId) {
            this.title = context.getString(resId);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        @Override
        protected BubbleTips1 createTips() {
            // The title is set here because the base create() copies only the fields it knows
            // about.
            BubbleTips3 tips = new BubbleTips3(context);
            tips.mTitle = title;
            return tips;
        }
    }
}
