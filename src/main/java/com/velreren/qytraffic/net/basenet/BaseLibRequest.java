/*
 * Forwards GET and POST calls to one process-wide ITrafficRequest installed through
 * setBaseLibRequest. Until one is installed, or after null is set, both calls do nothing and the
 * callback is never invoked, so callers can check isInit first.
 */
package com.velreren.qytraffic.net.basenet;

import com.velreren.qytraffic.net.callback.IStringHttpCallback;

import java.util.Map;

public final class BaseLibRequest {

    private static ITrafficRequest sBaseLibRequest;

    private BaseLibRequest(){

    }

    public static void setBaseLibRequest(ITrafficRequest baseLibRequest) {
        sBaseLibRequest = baseLibRequest;
    }

    public static boolean isInit() {
        return (sBaseLibRequest != null);
    }

    public static void post(String url, final Map<String, String> params, IStringHttpCallback identificationHttpCallback) {
        if (sBaseLibRequest != null) {
            sBaseLibRequest.post(url, params, identificationHttpCallback);
        }
    }

    public static void get(String url, IStringHttpCallback aaHttpCallback) {
        if (sBaseLibRequest != null) {
            sBaseLibRequest.get(url, aaHttpCallback);
        }
    }
}
