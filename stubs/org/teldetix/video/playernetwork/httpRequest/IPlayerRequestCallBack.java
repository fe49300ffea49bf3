/*
 * Replacement for the player SDK's request callback: the request code and the parsed response.
 */
package org.teldetix.video.playernetwork.httpRequest;

public interface IPlayerRequestCallBack<T> {

    void onSuccess(int code, T response);

    void onFail(int code, Object response);
}
