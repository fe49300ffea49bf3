package com.velreren.qytraffic.net.callback;

/**
 * The result of a request of the traffic SDK, on the main thread.
 */
public interface IHttpCallback<T> {

    void onSuccess(T result);

    /**
     * statusCode is the HTTP status, or -1 to -3 when building, reading the status or reading
     * the body failed.
     */
    void onFailure(Throwable e, int statusCode, String responseString);
}
