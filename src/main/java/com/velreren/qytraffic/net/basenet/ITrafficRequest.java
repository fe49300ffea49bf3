package com.velreren.qytraffic.net.basenet;

import com.velreren.qytraffic.net.callback.IStringHttpCallback;

import java.util.Map;

/**
 * The app's own HTTP stack, lent to the traffic SDK.
 */
public interface ITrafficRequest {

    void get(String url, IStringHttpCallback callback);

    void post(String url, Map<String, String> params, IStringHttpCallback callback);
}
