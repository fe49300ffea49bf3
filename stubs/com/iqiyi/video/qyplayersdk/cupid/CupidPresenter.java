/*
 * Replacement for the player SDK's ad presenter base: the player's lifecycle calls and the
 * invoker through which ads reach the player.
 */
package com.iqiyi.video.qyplayersdk.cupid;

import com.iqiyi.video.qyplayersdk.player.IAdInvoker;

public interface CupidPresenter {

    void setAdInvoker(IAdInvoker invoker);

    IAdInvoker getAdCallback();

    void onPlaying();

    void onPause();

    void onDestroy();
}
