/*
 * Default show and hide steps for a bubble, shared as one stateless instance: showing only makes
 * the bubble view visible, and hiding sets it to GONE and detaches it from its parent. The before
 * and after hooks do nothing.
 */
package org.velreren.basecore.widget.popView;

import android.view.View;
import android.view.ViewGroup;

public final class DefaultBubbleAction implements IBubbleAction {
    private static final IBubbleAction INSTANCE = new DefaultBubbleAction();

    public static IBubbleAction getInstance() {
        return INSTANCE;
    }

    private DefaultBubbleAction() {
    }

    public void beforeShowAction(Bubble bubble) {
    }

    public void showAction(Bubble bubble) {
        bubble.getBubbleView().setVisibility(View.VISIBLE);
    }

    public void afterShowAction(Bubble bubble) {
    }

    public void beforeHideAction(Bubble bubble) {
    }

    public void hideAction(Bubble bubble) {
        View view = bubble.getBubbleView();
        if (view != null) {
            // Detaching afterwards lets the view be added to a parent again later.
            view.setVisibility(View.GONE);
            // A view without a parent is only hidden, and its parent is assumed to be a ViewGroup.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
    }

    public void afterHideAction(Bubble bubble) {
    }
}
