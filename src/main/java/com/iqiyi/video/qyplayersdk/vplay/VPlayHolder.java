/*
 * Base for the core-specific v_play fetchers, each of which sends a request with a caller-supplied
 * callback and can cancel it.
 */
package com.iqiyi.video.qyplayersdk.vplay;

import android.support.annotation.NonNull;

import com.iqiyi.video.qyplayersdk.adapter.IPassportAdapter;

import org.teldetix.video.playernetwork.httpRequest.IPlayerRequestCallBack;

abstract class VPlayHolder {
    /**
     * Defaults to CONTENT_TYPE_PLAY_CONDITION, "1,2".
     */
    protected String mContentType = VPlayHelper.CONTENT_TYPE_PLAY_CONDITION;

    abstract void requestVPlay(@NonNull VPlayParam vPlayParam, @NonNull IPlayerRequestCallBack<VPlayResponse> callBack,
                               boolean needCommonParam, IPassportAdapter passportAdapter);

    public abstract void cancel();
}
