/*
 * Maps a scene's answer onto SetContentData with Gson. A "0" status returns its sets. Any other
 * status is posted to onErrorData on the main looper, and null is returned to the caller.
 */
package com.unicom.woshipin.tvguo.callback;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.unicom.common.model.db.SetContent;
import com.unicom.common.network.HttpCallback;
import com.unicom.common.utils.WOLog;
import com.unicom.woshipin.tvguo.model.SetContentData;

import java.util.List;

import okhttp3.Response;

/**
 * Reads the sets (channel classes) of a scene. A status other than "0" goes to onErrorData on
 * the main thread and gives null.
 */
public abstract class HttpCallback2 extends HttpCallback<List<SetContent>> {

    @Override
    public List<SetContent> parseNetworkResponse(Response response, int id) throws Exception {
        String string = response.body().string();
        WOLog.e("HTTP", string);
        final SetContentData data = new Gson().fromJson(string, SetContentData.class);
        // Gson gives null for an empty body, so an empty answer returns null without calling
        // onErrorData.
        if (data == null) {
            return null;
        }
        // "0".equals keeps a missing status from throwing; it counts as an error.
        if ("0".equals(data.getStatus())) {
            return data.getSets();
        }
        // Posting to the main looper runs onErrorData on the main thread, whichever thread parses.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onErrorData(data.getStatus(), data.getMessage());
            }
        });
        return null;
    }
}
