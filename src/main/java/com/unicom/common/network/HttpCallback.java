package com.unicom.common.network;

import com.unicom.wotv.custom.http.callback.Callback;

/**
 * Callback that adds onErrorData for responses the server marks as failed, given as a status code
 * and message.
 */
public abstract class HttpCallback<T> extends Callback<T>
{
    /**
     *
     * @param status 错误码
     * @param msg 错误描述
     */
    public abstract void onErrorData(String status,String msg);
}
