/*
 * Gives the text bubble a two-color gradient paint in place of the single color. Its builder
 * reuses the parent's create() through the createTips hook.
 */
package com.iqiyi.android.ar.bubble;

import android.content.Context;
import android.view.View;

public class BubbleTips2 extends BubbleTips1 {
    private static final int START_COLOR = 0xff16E05A;
    private static final int END_COLOR = 0xff16E09D;

    public BubbleTips2(Context context) {
        super(context);
    }

    @Override
    protected View createContentView() {
        View contentView = super.createContentView();
        ((BubbleLinearLayout) mBubbleView).setPaintColor(START_COLOR,END_COLOR);
        return contentView;
    }

    public static class Builder extends BubbleTips1.Builder {

        public Builder(Context context) {
            super(context);
        }

        @Override
        protected BubbleTips1 createTips() {
            return new BubbleTips2(context);
        }

    }
}
