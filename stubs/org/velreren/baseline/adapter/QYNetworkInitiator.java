// Replacement for the base library's org.velreren.baseline.adapter.QYNetworkInitiator (the library
// is not available): the initiator for the org.velreren.net stack: init() sets up HttpManager and
// installs the interceptors given to the builder.
package org.velreren.baseline.adapter;

import android.content.Context;

import com.velreren.net.adapter.INetworkInitiator;

import org.velreren.net.HttpManager;
import org.velreren.net.dispatcher.IHttpInterceptor;

import java.util.ArrayList;
import java.util.List;

public class QYNetworkInitiator implements INetworkInitiator {

    public static class Builder {
        private final List<IHttpInterceptor> interceptors = new ArrayList<>();

        public Builder() {
        }

        public Builder addRequestInterceptor(IHttpInterceptor interceptor) {
            if (interceptor != null) {
                interceptors.add(interceptor);
            }
            return this;
        }

        public QYNetworkInitiator build() {
            return new QYNetworkInitiator(this);
        }
    }

    private final List<IHttpInterceptor> mInterceptors;

    private QYNetworkInitiator(Builder builder) {
        mInterceptors = new ArrayList<>(builder.interceptors);
    }

    @Override
    public void init(Context context) {
        HttpManager manager = HttpManager.getInstance();
        manager.initHttpEnvironment(context, new HttpManager.Builder());
        for (IHttpInterceptor interceptor : mInterceptors) {
            manager.addInterceptor(interceptor);
        }
    }
}
