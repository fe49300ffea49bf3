// Stand-in for the in-house ad client's request to its ad server: there is no ad server, so each
// request answers later on the main looper through the callback with an error status.
package com.norvabex.ads.internal.net;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CupidHttpRequest {
    /** Status the callback reads: 0 success, 1 timeout, others an error. */
    private static final int STATUS_ERROR = 2;

    private final IHttpCallback callback;

    public CupidHttpRequest(int adType, int timeout, IHttpCallback callback) {
        this.callback = callback;
    }

    public CupidHttpRequest(int adType, List<Integer> timeouts, IHttpCallback callback) {
        this.callback = callback;
    }

    public void execute(String url) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Map<String, Object> result = new HashMap<>();
            result.put("responseData", "no ad server");
            callback.responseCallback(result, STATUS_ERROR);
        });
    }

    public interface IHttpCallback {
        void responseCallback(Map<String, Object> result, int statusInfo);
    }
}
