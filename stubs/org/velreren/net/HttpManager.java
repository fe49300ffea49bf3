// Replacement for the base library's org.velreren.net.HttpManager (the library is not available):
// the HTTP engine behind Request. It keeps one OkHttp client (with a response cache when the
// builder names a directory), the request interceptors and a thread pool; runs each request
// through the interceptors, sends it with OkHttp (trying again up to the request's retry count),
// parses the reply into the requested type and calls back. Rate limiting, decryption modules and
// multi-link transport are not part of this replacement: they report off.
package org.velreren.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;
import org.velreren.context.QyContext;
import org.velreren.net.adapter.ResponseEntity;
import org.velreren.net.callback.IHttpCallback;
import org.velreren.net.callback.IStatisticsCallback;
import org.velreren.net.dispatcher.IHttpInterceptor;
import org.velreren.net.exception.HttpException;
import org.velreren.net.ratelimit.IDecryptModule;
import org.velreren.net.toolbox.ConvertTool;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.SSLException;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Either entry point first calls client(), which builds the OkHttp client and thread pool with
 * default settings if initHttpEnvironment has not run yet. enqueue runs a request on the pool and
 * posts the callback to the main thread unless the request asks for its work thread; it drops the
 * callback when the call was canceled. execute runs on the caller's thread and may return the raw
 * body stream. Live calls are kept in a map keyed by request tag while they run, which is what
 * cancelRequestByTag uses.
 */
public class HttpManager {

    private static final long CACHE_SIZE = 10L * 1024 * 1024;

    /** A multi-link transport; there is none here. */
    public interface IMultiLinkTurbo {
        boolean isReady();
    }

    public static class Builder {
        File cacheDir;
        IStatisticsCallback statisticsCallback;
        int netCoreSize = 2;
        int netMaxSize = 6;
        int pingbackCoreSize = 1;
        int pingbackMaxSize = 2;

        public Builder() {
        }

        /** Where replies are cached; no cache without it. */
        public Builder cacheDir(File cacheDir) {
            this.cacheDir = cacheDir;
            return this;
        }

        public Builder statisticsCallback(IStatisticsCallback callback) {
            this.statisticsCallback = callback;
            return this;
        }

        /** Threads for requests: kept alive, and at most. */
        public Builder netThreadPoolSize(int coreSize, int maxSize) {
            this.netCoreSize = Math.max(1, coreSize);
            this.netMaxSize = Math.max(this.netCoreSize, maxSize);
            return this;
        }

        /** Threads for pingback sends; the pingbacks of this build go through the request pool. */
        public Builder pingbackThreadPoolSize(int coreSize, int maxSize) {
            this.pingbackCoreSize = Math.max(1, coreSize);
            this.pingbackMaxSize = Math.max(this.pingbackCoreSize, maxSize);
            return this;
        }
    }

    private static final HttpManager INSTANCE = new HttpManager();

    private final List<IHttpInterceptor> mInterceptors = new CopyOnWriteArrayList<>();
    private final Map<String, List<Call>> mCalls = new LinkedHashMap<>();
    private volatile Handler mMainHandler;
    private final Gson mGson = new Gson();
    private volatile Context mContext;
    private volatile OkHttpClient mClient;
    private volatile ExecutorService mExecutor;
    private volatile IStatisticsCallback mStatisticsCallback;

    private HttpManager() {
    }

    public static HttpManager getInstance() {
        return INSTANCE;
    }

    /** Not available: no multi-link transport. */
    public static IMultiLinkTurbo getMultiLinkTurbo() {
        return null;
    }

    /** Rate limiting is off in this build. */
    public static boolean isRlmtEnable() {
        return false;
    }

    /** No decryption module is installed. */
    public static IDecryptModule getDecryptModule() {
        return null;
    }

    public synchronized void initHttpEnvironment(Context context, Builder builder) {
        if (context != null) {
            Context app = context.getApplicationContext();
            mContext = app != null ? app : context;
        }
        Builder b = builder != null ? builder : new Builder();
        OkHttpClient.Builder cb = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS);
        if (b.cacheDir != null) {
            cb.cache(new Cache(b.cacheDir, CACHE_SIZE));
        }
        mClient = cb.build();
        mStatisticsCallback = b.statisticsCallback;
        ThreadPoolExecutor pool = new ThreadPoolExecutor(b.netMaxSize, b.netMaxSize, 60, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory());
        pool.allowCoreThreadTimeOut(true);
        ExecutorService old = mExecutor;
        mExecutor = pool;
        if (old != null) {
            old.shutdown();
        }
    }

    public Context getContext() {
        return mContext != null ? mContext : QyContext.getAppContext();
    }

    public void addInterceptor(IHttpInterceptor interceptor) {
        if (interceptor != null) {
            mInterceptors.add(interceptor);
        }
    }

    /** Stops the running requests with this tag (their url unless a tag was given). */
    public void cancelRequestByTag(String tag) {
        List<Call> calls;
        synchronized (mCalls) {
            calls = mCalls.remove(tag);
        }
        if (calls != null) {
            for (Call call : calls) {
                call.cancel();
            }
        }
    }

    private Handler mainHandler() {
        if (mMainHandler == null) {
            mMainHandler = new Handler(Looper.getMainLooper());
        }
        return mMainHandler;
    }

    private OkHttpClient client() {
        if (mClient == null) {
            synchronized (this) {
                if (mClient == null) {
                    initHttpEnvironment(mContext, null);
                }
            }
        }
        return mClient;
    }

    private ExecutorService executor() {
        client();
        return mExecutor;
    }

    // ---- running a request

    <T> void enqueue(final Request<T> request, final IHttpCallback<T> callback) {
        executor().execute(new Runnable() {
            @Override
            public void run() {
                final Outcome<T> outcome = runRequest(request, false);
                if (outcome.canceled || callback == null) {
                    return;
                }
                Runnable deliver = new Runnable() {
                    @Override
                    public void run() {
                        if (outcome.error != null) {
                            callback.onErrorResponse(outcome.error);
                        } else {
                            callback.onResponse(outcome.result);
                        }
                    }
                };
                if (request.mCallBackOnWorkThread) {
                    deliver.run();
                } else {
                    mainHandler().post(deliver);
                }
            }
        });
    }

    <T> Response<T> execute(Request<T> request) {
        Outcome<T> outcome = runRequest(request, true);
        Response.CacheEntry entry = outcome.headers == null ? null : new Response.CacheEntry(outcome.headers);
        return new Response<T>(outcome.result, outcome.statusCode, entry, outcome.error);
    }

    private static final class Outcome<T> {
        T result;
        int statusCode;
        Map<String, String> headers;
        HttpException error;
        boolean canceled;
    }

    private <T> Outcome<T> runRequest(Request<T> request, boolean streamAllowed) {
        Outcome<T> outcome = new Outcome<>();
        try {
            for (IHttpInterceptor interceptor : mInterceptors) {
                interceptor.intercept(request);
            }
            if (request.mAutoAddNetSecurityParams) {
                Map<String, String> security = QyContext.getNetworkSecurityParams(getContext());
                for (Map.Entry<String, String> e : security.entrySet()) {
                    request.addHeaderIfNotExist(e.getKey(), e.getValue());
                }
            }
            okhttp3.Request okRequest = toOkHttp(request);
            OkHttpClient client = clientFor(request);
            int attempts = request.mMaxRetry + 1;
            IOException lastError = null;
            for (int i = 0; i < attempts; i++) {
                Call call = client.newCall(okRequest);
                track(request.getTag(), call, true);
                try {
                    okhttp3.Response response = call.execute();
                    readResponse(request, response, outcome, streamAllowed);
                    return outcome;
                } catch (IOException e) {
                    lastError = e;
                    if (call.isCanceled()) {
                        outcome.canceled = true;
                        outcome.error = new HttpException("canceled", e);
                        return outcome;
                    }
                    if (e instanceof SSLException && !request.mRetryOnSslError) {
                        break;
                    }
                    request.addMarker("attempt " + (i + 1) + " failed: " + e);
                } finally {
                    track(request.getTag(), call, false);
                }
            }
            outcome.error = new HttpException(String.valueOf(lastError), lastError);
        } catch (IllegalArgumentException e) {
            outcome.error = new HttpException("bad request " + request.getUrl(), e);
        }
        if (outcome.error != null && mStatisticsCallback != null) {
            mStatisticsCallback.onHttpRequestError(request, outcome.error);
        }
        return outcome;
    }

    private <T> void readResponse(Request<T> request, okhttp3.Response response, Outcome<T> outcome,
                                  boolean streamAllowed) throws IOException {
        outcome.statusCode = response.code();
        Map<String, String> headers = new LinkedHashMap<>();
        for (String name : response.headers().names()) {
            headers.put(name, TextUtils.join(";", response.headers(name)));
        }
        outcome.headers = headers;
        ResponseBody body = response.body();
        if (streamAllowed && request.mGenericType == InputStream.class && response.isSuccessful() && body != null) {
            @SuppressWarnings("unchecked")
            T stream = (T) body.byteStream();
            outcome.result = stream;
            return;
        }
        byte[] data;
        String charset = "UTF-8";
        try {
            data = body == null ? new byte[0] : body.bytes();
            if (body != null && body.contentType() != null) {
                Charset cs = body.contentType().charset();
                if (cs != null) {
                    charset = cs.name();
                }
            }
        } finally {
            response.close();
        }
        ResponseEntity entity = new ResponseEntity(outcome.statusCode, headers, data);
        if (!response.isSuccessful()) {
            outcome.error = new HttpException("HTTP " + outcome.statusCode + " " + response.message(), null, entity);
            return;
        }
        try {
            outcome.result = parse(request, data, charset);
        } catch (Exception e) {
            outcome.error = new HttpException("can't parse the reply of " + request.getUrl(), e, entity);
        }
    }

    @SuppressWarnings("unchecked")
    private <T> T parse(Request<T> request, byte[] data, String charset) throws Exception {
        if (request.mParser != null) {
            return request.mParser.convert(data, charset);
        }
        Class<T> type = request.mGenericType;
        String text = ConvertTool.convertToString(data, charset);
        if (type == null || type == String.class || type == Object.class) {
            return (T) text;
        }
        if (type == byte[].class) {
            return (T) data;
        }
        if (type == JSONObject.class) {
            return (T) new JSONObject(text.trim());
        }
        if (type == JSONArray.class) {
            return (T) new JSONArray(text.trim());
        }
        return mGson.fromJson(text, type);
    }

    private OkHttpClient clientFor(Request<?> request) {
        OkHttpClient client = client();
        if (request.mConnectTimeout <= 0 && request.mReadTimeout <= 0 && request.mWriteTimeout <= 0) {
            return client;
        }
        OkHttpClient.Builder b = client.newBuilder();
        if (request.mConnectTimeout > 0) {
            b.connectTimeout(request.mConnectTimeout, TimeUnit.MILLISECONDS);
        }
        if (request.mReadTimeout > 0) {
            b.readTimeout(request.mReadTimeout, TimeUnit.MILLISECONDS);
        }
        if (request.mWriteTimeout > 0) {
            b.writeTimeout(request.mWriteTimeout, TimeUnit.MILLISECONDS);
        }
        return b.build();
    }

    private okhttp3.Request toOkHttp(Request<?> request) {
        HttpUrl url = HttpUrl.get(request.getUrl());
        okhttp3.Request.Builder b = new okhttp3.Request.Builder();
        Request.Method method = request.getMethod();
        RequestBody body = null;
        if (method == Request.Method.POST || method == Request.Method.PUT) {
            String json = request.getJsonBody();
            if (json != null) {
                String type = TextUtils.isEmpty(request.getBodyContentType())
                        ? "application/json; charset=utf-8" : request.getBodyContentType();
                body = RequestBody.create(MediaType.parse(type), json);
            } else {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, String> e : request.mParams.entrySet()) {
                    form.add(e.getKey(), e.getValue());
                }
                body = form.build();
            }
        } else if (!request.mParams.isEmpty()) {
            HttpUrl.Builder ub = url.newBuilder();
            for (Map.Entry<String, String> e : request.mParams.entrySet()) {
                ub.addQueryParameter(e.getKey(), e.getValue());
            }
            url = ub.build();
        }
        b.url(url);
        switch (method) {
            case POST:
                b.post(body);
                break;
            case PUT:
                b.put(body);
                break;
            case DELETE:
                b.delete();
                break;
            case HEAD:
                b.head();
                break;
            default:
                b.get();
                break;
        }
        synchronized (request.getHeaders()) {
            for (Map.Entry<String, String> e : request.getHeaders().entrySet()) {
                b.header(e.getKey(), e.getValue());
            }
        }
        if (!request.mKeepAlive) {
            b.header("Connection", "close");
        }
        b.tag(request.getTag());
        return b.build();
    }

    private void track(String tag, Call call, boolean add) {
        synchronized (mCalls) {
            List<Call> calls = mCalls.get(tag);
            if (add) {
                if (calls == null) {
                    calls = new ArrayList<>();
                    mCalls.put(tag, calls);
                }
                calls.add(call);
            } else if (calls != null) {
                calls.remove(call);
                if (calls.isEmpty()) {
                    mCalls.remove(tag);
                }
            }
        }
    }

    private static final class NamedThreadFactory implements java.util.concurrent.ThreadFactory {
        private final AtomicInteger mCount = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "HttpManager-" + mCount.incrementAndGet());
            t.setDaemon(true);
            return t;
        }
    }
}
