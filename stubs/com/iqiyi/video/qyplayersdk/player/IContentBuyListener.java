/*
 * Replacement for the player SDK's listener of paid-content tips.
 */
package com.iqiyi.video.qyplayersdk.player;

import org.velreren.android.corejar.model.BuyInfo;

public interface IContentBuyListener {

    void showLivingTip(int type);

    void showVipTip(BuyInfo info);
}
