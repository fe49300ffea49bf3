/*
 * Six hooks run on a Bubble: a before, main and after step for showing and for hiding.
 */
package org.velreren.basecore.widget.popView;

public interface IBubbleAction {
    void afterHideAction(Bubble bubble);

    void afterShowAction(Bubble bubble);

    void beforeHideAction(Bubble bubble);

    void beforeShowAction(Bubble bubble);

    void hideAction(Bubble bubble);

    void showAction(Bubble bubble);
}
