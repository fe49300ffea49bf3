package com.iqiyi.passportsdk.http;

import com.iqiyi.passportsdk.external.http.HttpRequest;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.external.http.IHttpProxy;
import com.iqiyi.passportsdk.external.http.IWithHeaderCallback;
import com.iqiyi.passportsdk.internal.StandInPassportServer;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.psdk.base.utils.PBUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * Sign-in SDK stand-in: the SDK's request sender. There is no sign-in server; every request is
 * answered by the in-process {@link StandInPassportServer}, parsed with the request's parser and
 * handed to its callback later on the main thread (or on a worker thread when the request asks for
 * it), as a network answer would be. A request the stand-in does not serve fails.
 */
public class PBHttpProxy implements IHttpProxy {

    private static final String TAG = "PBHttpProxy--->";
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    @Override
    public <T> void request(final HttpRequest<T> httpRequest) {
        if (httpRequest == null) {
            return;
        }
        final JSONObject reply = StandInPassportServer.getInstance().answer(httpRequest.getUrl(), httpRequest.getParams());
        PassportLog.d(TAG, httpRequest.toString() + "\nreply= " + reply);
        Runnable delivery = new Runnable() {
            @Override
            public void run() {
                deliver(httpRequest, reply);
            }
        };
        if (httpRequest.isCallBackOnWorkThread()) {
            WORKER.execute(delivery);
        } else {
            PBUtils.sUIHandler.post(delivery);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> void deliver(HttpRequest<T> httpRequest, JSONObject reply) {
        ICallback<T> callback = httpRequest.getCallback();
        if (callback == null) {
            return;
        }
        if (reply == null) {
            callback.onFailed(new IOException("no answer for " + httpRequest.getUrl()));
            return;
        }
        T result;
        if (httpRequest.getParser() != null) {
            result = httpRequest.getParser().parse(reply);
        } else if (httpRequest.getGenericType() == String.class) {
            result = (T) reply.toString();
        } else {
            result = (T) reply;
        }
        if (result == null) {
            callback.onFailed(null);
        } else if (callback instanceof IWithHeaderCallback) {
            // The stand-in's replies carry no headers.
            ((IWithHeaderCallback<T, Map<String, List<String>>>) callback).onSuccess(result, new HashMap<String, List<String>>());
        } else {
            callback.onSuccess(result);
        }
    }
}
