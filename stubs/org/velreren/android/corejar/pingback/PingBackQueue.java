// Replacement for the base library's org.velreren.android.corejar.pingback.PingBackQueue (the
// library is not available): sends pingback tasks one after another on a background thread with
// OkHttp (POST with the body when there is one, else GET), trying each up to its count.
package org.velreren.android.corejar.pingback;

import android.text.TextUtils;

import org.velreren.android.corejar.debug.DebugLog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class PingBackQueue {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private ExecutorService mSender;

    public synchronized void start() {
        if (mSender == null) {
            mSender = Executors.newSingleThreadExecutor();
        }
    }

    public void addTask(final PingBackTask task) {
        if (task == null || TextUtils.isEmpty(task.url)) {
            return;
        }
        start();
        mSender.execute(new Runnable() {
            @Override
            public void run() {
                send(task);
            }
        });
    }

    private void send(PingBackTask task) {
        Request.Builder builder;
        try {
            builder = new Request.Builder().url(task.url);
        } catch (IllegalArgumentException e) {
            DebugLog.w("PingBackQueue", "bad pingback url ", task.url);
            return;
        }
        if (!TextUtils.isEmpty(task.body)) {
            builder.post(RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), task.body));
        }
        Request request = builder.build();
        for (int i = 0; i < task.tries; i++) {
            try (Response response = CLIENT.newCall(request).execute()) {
                if (response.isSuccessful()) {
                    return;
                }
            } catch (Exception e) {
                DebugLog.d("PingBackQueue", "pingback failed: ", e);
            }
        }
    }
}
