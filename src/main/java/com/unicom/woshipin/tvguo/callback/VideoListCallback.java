/*
 * Maps a card's answer onto CardContentData with Gson and returns its contents when the status is
 * "0". Any other status is handed to onErrorData on the main looper, and null is returned.
 */
package com.unicom.woshipin.tvguo.callback;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.unicom.common.model.db.Video;
import com.unicom.common.network.HttpCallback;
import com.unicom.common.utils.WOLog;
import com.unicom.woshipin.tvguo.model.CardContentData;

import java.util.List;

import okhttp3.Response;

/**
 * Reads the videos of a card. A status other than "0" goes to onErrorData on the main thread
 * and gives null.
 */
public abstract class VideoListCallback extends HttpCallback<List<Video>> {

    @Override
    public List<Video> parseNetworkResponse(Response response, int id) throws Exception {
        String string = response.body().string();
        WOLog.e("HTTP", string);
        final CardContentData data = new Gson().fromJson(string, CardContentData.class);
        // An empty body makes Gson return null, and that case returns null without reporting an
        // error.
        if (data == null) {
            return null;
        }
        // A null status fails this test instead of throwing, so it is reported below.
        if ("0".equals(data.getStatus())) {
            return data.getContents();
        }
        // The runnable reads the final data reference later, on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onErrorData(data.getStatus(), data.getMessage());
            }
        });
        return null;
    }
}
