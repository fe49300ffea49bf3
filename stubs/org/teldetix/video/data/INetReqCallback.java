/*
 * Replacement for the player SDK's network request callback, with its result codes.
 */
package org.teldetix.video.data;

public interface INetReqCallback<T> {

    enum ResultCode {
        SUCCESS, ERROR, NET_EXCEPTION
    }

    void onSuccess(T data);

    void onFail(ResultCode code, Object data);
}
