// Replacement for the base library's org.velreren.net.Response (the library is not available): the
// outcome of a request run with Request.execute(): the parsed result, the HTTP status and the
// reply's headers (cacheEntry.responseHeaders, a header given more than once joined with ';').
package org.velreren.net;

import java.util.Collections;
import java.util.Map;

import org.velreren.net.exception.HttpException;

public class Response<T> {

    /** The headers of the reply as the response cache would keep them. */
    public static class CacheEntry {
        public final Map<String, String> responseHeaders;

        public CacheEntry(Map<String, String> responseHeaders) {
            this.responseHeaders = responseHeaders == null
                    ? Collections.<String, String>emptyMap() : responseHeaders;
        }
    }

    public final T result;
    public final int statusCode;
    public final CacheEntry cacheEntry;
    public final HttpException error;

    public Response(T result, int statusCode, CacheEntry cacheEntry, HttpException error) {
        this.result = result;
        this.statusCode = statusCode;
        this.cacheEntry = cacheEntry;
        this.error = error;
    }

    /** True for a 2xx reply that parsed into a result. */
    public boolean isSuccess() {
        return error == null && result != null && statusCode >= 200 && statusCode < 300;
    }
}
