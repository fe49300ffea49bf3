// Replacement for the base library's org.velreren.basecore.widget.popView.Bubble (the library is not
// available): a bubble view that an IBubbleAction shows and hides, calling the action's before,
// main and after steps in turn.
package org.velreren.basecore.widget.popView;

import android.view.View;

public class Bubble {

    private final View mBubbleView;
    private final IBubbleAction mAction;

    public Bubble(View bubbleView, IBubbleAction action) {
        mBubbleView = bubbleView;
        mAction = action;
    }

    public View getBubbleView() {
        return mBubbleView;
    }

    public void show() {
        if (mAction == null) {
            mBubbleView.setVisibility(View.VISIBLE);
            return;
        }
        mAction.beforeShowAction(this);
        mAction.showAction(this);
        mAction.afterShowAction(this);
    }

    public void hide() {
        if (mAction == null) {
            mBubbleView.setVisibility(View.GONE);
            return;
        }
        mAction.beforeHideAction(this);
        mAction.hideAction(this);
        mAction.afterHideAction(this);
    }
}
