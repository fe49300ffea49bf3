package com.iqiyi.video.qyplayersdk.contentbuy;

import android.support.annotation.Nullable;

import org.teldetix.video.playernetwork.httpRequest.IPlayerRequestCallBack;
import org.velreren.android.corejar.model.BuyInfo;

/**
 * Content-purchase info lookup for the current video, with caching and cancellation.
 */
public interface IContentBuy {

    void requestBuyInfo(@Nullable IPlayerRequestCallBack<BuyInfo> callBack);

    void onTrialWatchingEnd();

    BuyInfo getBuyInfo();

    void clearBuyInfo();

    void cancelRequest();

    void release();
}
