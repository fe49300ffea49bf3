// Replacement for the base library's org.velreren.basecore.imageloader.impl.OkHttpImageDownloader
// (the library is not available): downloads an image with OkHttp on OkHttp's own threads.
package org.velreren.basecore.imageloader.impl;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.velreren.basecore.imageloader.ImageDownloader;

public class OkHttpImageDownloader implements ImageDownloader {

    private final OkHttpClient mClient;

    public OkHttpImageDownloader(OkHttpClient client) {
        mClient = client != null ? client : new OkHttpClient();
    }

    @Override
    public void downloadImage(String url, final ImageDownloader.Callback callback) {
        final Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            callback.onFailure(e);
            return;
        }
        mClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        callback.onFailure(new IOException("HTTP " + response.code() + " for " + call.request().url()));
                        return;
                    }
                    callback.onResponse(body.byteStream(), (int) body.contentLength());
                } catch (IOException e) {
                    callback.onFailure(e);
                }
            }
        });
    }
}
