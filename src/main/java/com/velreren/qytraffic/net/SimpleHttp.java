/*
 * Offers a singleton entry point for string GET and POST calls. Each call first decides whether to
 * hand the request to BaseLibRequest or to run it on this class's own thread pool. The pool is
 * used when QyTraffic asks for individual requests or when BaseLibRequest is not initialised. On
 * the pool path, the request listener, if there is one, is told to update params, and a string
 * request is built with the default policy and wrapped in a SimpleHttpHandler. The handler is then
 * submitted and returned so the caller can cancel it.
 */
package com.velreren.qytraffic.net;

import com.velreren.qytraffic.QyTraffic;
import com.velreren.qytraffic.net.basenet.BaseLibRequest;
import com.velreren.qytraffic.net.callback.IStringHttpCallback;
import com.velreren.qytraffic.utils.DebugLog;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SimpleHttp {
    private static final String TAG = "SettingFlow_SimpleHttp";
    private ExecutorService mExecutorService;
    private static SimpleHttp sInstance = new SimpleHttp();


    public static SimpleHttp getInstance() {
        return sInstance;
    }

    private SimpleHttp() {
        // Up to five threads; idle threads end after 60 seconds, and pending requests wait in
        // an unbounded queue.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(5, 5, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        // Lets the five core threads end as well when idle, so an unused pool holds no threads.
        executor.allowCoreThreadTimeOut(true);
        mExecutorService = executor;
    }

    public SimpleHttpHandler getIqiyiString(String url, IStringHttpCallback callback) {
        boolean requestBaseNet = !QyTraffic.isUseIndividualRequest() && BaseLibRequest.isInit();
        DebugLog.log(TAG, "request_use_base_net: ", requestBaseNet);
        if (!requestBaseNet) {
            if (QyTraffic.getRequestListener() != null) {
                // Runs before the header map is read, so any params it updates reach this
                // request's headers.
                QyTraffic.getRequestListener().onUpdateParams();
            }
            Map<String, String> headers = QyTraffic.getCommonParams().getRequestHeaderMap();
            return getString(url, null, headers, callback, false);
        }
        // No handler exists on this path, so null is returned, and callers must check for it
        // before cancelling.
        BaseLibRequest.get(url, callback);
        return null;
    }

    /**
     * get a string from url
     * @param url the url to be get
     * @param queries the params of get
     * @param headers the header of get
     * @param callback call back when get success or fail
     * @param encode encode the queries or not
     * @return a SimpleHttpHandler contains future and http request
     */
    private SimpleHttpHandler getString(String url, Map<String, String> queries, Map<String, String> headers,
            IStringHttpCallback callback, boolean encode) {
        return getString(url, queries, headers, RequestPolicy.DEFAULT, callback, encode);
    }
    
    private SimpleHttpHandler getString(String url, Map<String, String> queries, Map<String, String> headers,
            RequestPolicy policy, IStringHttpCallback callback, boolean encode) {
        Request request = new GetRequest.StringGetRequest()
            .setUrl(url)
            .setQueries(queries)
            .setHeaders(headers)
            .setRequestPolicy(policy)
            .setCallback(callback)
            .setEncode(encode);
        // submit sets the handler's Future, which cancel needs, before the handler is handed back.
        SimpleHttpHandler handler = new SimpleHttpHandler(request);
        handler.submit(mExecutorService);
        return handler;
    }

    public SimpleHttpHandler postIqiyi(String url, Map<String, String> queries, IStringHttpCallback callback) {
        DebugLog.log(TAG,"postIqiyi: " + url);
        boolean requestBaseNet = !QyTraffic.isUseIndividualRequest() && BaseLibRequest.isInit();
        if (!requestBaseNet) {
            if (QyTraffic.getRequestListener() != null) {
                QyTraffic.getRequestListener().onUpdateParams();
            }
            // Unlike the GET path, no common headers are added here. The body is an empty entry,
            // and the queries are passed as mQueries rather than as form fields.
            return post(url, queries, null, "", callback, false);
        }
        BaseLibRequest.post(url, queries, callback);
        return null;
    }

    private SimpleHttpHandler post(String url, Map<String, String> queries, Map<String, String> headers, String entry,
            IStringHttpCallback callback, boolean encode) {
        // setEntry comes first because the later setters return Request, which has no setEntry.
        Request request = new PostRequest.StringPostRequest().setEntry(entry).setUrl(url).setQueries(queries)
                .setHeaders(headers).setRequestPolicy(RequestPolicy.DEFAULT).setCallback(callback)
                .setEncode(encode);
        SimpleHttpHandler handler = new SimpleHttpHandler(request);
        handler.submit(mExecutorService);
        return handler;
    }
}
