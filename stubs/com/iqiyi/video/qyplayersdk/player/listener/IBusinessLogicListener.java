/*
 * Replacement for the player SDK's listener of business logic events.
 */
package com.iqiyi.video.qyplayersdk.player.listener;

public interface IBusinessLogicListener {

    void onBusinessEvent(int type, String message);

    void onConcurrentTip(boolean banned, String message);

    void showOrHideLoading(boolean show);
}
