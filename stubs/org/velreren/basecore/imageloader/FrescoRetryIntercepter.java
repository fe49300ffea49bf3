// Replacement for the base library's org.velreren.basecore.imageloader.FrescoRetryIntercepter (the
// library is not available): an OkHttp interceptor that tries an image request again, up to the
// given number of extra times, when it fails with an IOException or a 5xx answer.
package org.velreren.basecore.imageloader;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class FrescoRetryIntercepter implements Interceptor {

    private static final String TAG = "FrescoRetryIntercepter";
    private final int mMaxRetry;

    public FrescoRetryIntercepter(int maxRetry) {
        mMaxRetry = Math.max(0, maxRetry);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        IOException lastError = null;
        for (int attempt = 0; attempt <= mMaxRetry; attempt++) {
            try {
                Response response = chain.proceed(request);
                if (response.code() < 500 || attempt == mMaxRetry) {
                    return response;
                }
                response.close();
            } catch (IOException e) {
                lastError = e;
                if (attempt == mMaxRetry) {
                    throw e;
                }
            }
            ILog.w(TAG, "retry ", attempt + 1, " of ", mMaxRetry, ": ", request.url());
        }
        throw lastError != null ? lastError : new IOException("request failed: " + request.url());
    }
}
