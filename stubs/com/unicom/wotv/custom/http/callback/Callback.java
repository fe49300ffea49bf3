// Part of the replacement for the carrier video channel's HTTP client helper: what a request
// reports to its caller.
package com.unicom.wotv.custom.http.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class Callback<T> {

    public void onBefore(Request request, int id) {
    }

    public void onAfter(int id) {
    }

    /**
     * Progress of a download, on the network thread; total is -1 when unknown.
     */
    public void inProgress(float progress, long total, int id) {
    }

    /**
     * Whether the answer counts as a success; a status outside 2xx goes to onError.
     */
    public boolean validateReponse(Response response, int id) {
        return response.isSuccessful();
    }

    /**
     * Reads the answer, on the network thread.
     */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
