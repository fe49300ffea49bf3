/*
 * Replacement for the player SDK's interface through which paid-content checks reach the player.
 */
package com.iqiyi.video.qyplayersdk.contentbuy;

import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import org.velreren.android.corejar.model.BuyInfo;

public interface IContentBuyInvoker {

    PlayerInfo getNullablePlayerInfo();

    void showLivingTip(int type);

    void showVipTip(BuyInfo buyInfo);
}
