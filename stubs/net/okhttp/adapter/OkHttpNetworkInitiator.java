// Replacement for the OkHttp adapter of the base network library (net.okhttp.adapter, not
// available): init() builds the OkHttpClient once, with the timeouts the app's HTTP helpers use;
// OkHttpNetworkOperator then sends requests on that client.
package net.okhttp.adapter;

import android.content.Context;

import com.velreren.net.adapter.INetworkInitiator;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class OkHttpNetworkInitiator implements INetworkInitiator {

    private volatile OkHttpClient mOkHttpClient;

    public OkHttpNetworkInitiator() {
    }

    @Override
    public synchronized void init(Context context) {
        if (mOkHttpClient == null) {
            mOkHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .build();
        }
    }

    /** The client that init() built; null before init(). */
    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }
}
