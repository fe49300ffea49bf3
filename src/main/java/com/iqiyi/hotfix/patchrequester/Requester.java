/*
 * Base for patch queries. A subclass supplies the transport in requestSync(url, headers, params)
 * and the values in getPatchParams(). The public requestSync() passes the stored url and headers
 * together with those values turned into a string map.
 */
package com.iqiyi.hotfix.patchrequester;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * Base class of patch requester.
 */
public abstract class Requester {

    private final String url;
    private final Map<String, String> headers;

    public Requester(@NonNull String url) {
        this(url, null);
    }

    public Requester(@NonNull String url, @Nullable Map<String, String> headers) {
        this.url = url;
        // headers may be null and is handed to the subclass unchanged.
        this.headers = headers;
    }

    /**
     * Request target {@link PatchInfo} synchronously.
     */
    public final PatchInfo requestSync() throws IllegalAccessException, RequestException {
        return requestSync(url, headers, processPatchParams());
    }

    /**
     * @see #requestSync().
     */
    protected abstract PatchInfo requestSync(
            String url, Map<String, String> headers, Map<String, String> params) throws RequestException;

    /**
     * Get {@link PatchParams} which is sent to server for querying {@link PatchInfo}.
     */
    @NonNull
    protected abstract PatchParams getPatchParams();

    private Map<String, String> processPatchParams() throws IllegalAccessException {
        final Map<String, String> params = new HashMap<>();
        final PatchParams patchParams = getPatchParams();
        // getDeclaredFields covers only fields declared on the runtime class, not inherited ones,
        // and includes private ones, hence setAccessible. Each value must be a String or the cast
        // throws ClassCastException, and IllegalAccessException reaches requestSync()'s caller.
        // For example, a field dev_os holding "10" becomes the entry dev_os=10.
        for (Field field : patchParams.getClass().getDeclaredFields()) {
            field.setAccessible(true);
            String value = (String) field.get(patchParams);
            if (!TextUtils.isEmpty(value)) {
                params.put(field.getName(), value);
            }
        }
        return params;
    }

    /**
     * An exception thrown by {@link Requester} while requesting {@link PatchInfo}.
     */
    public static class RequestException extends Exception {

        public RequestException(Throwable cause) {
            super(cause);
        }
    }

}
