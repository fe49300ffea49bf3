// Replacement for the base library's
// org.velreren.basecore.imageloader.eventlistener.OkHttpEventListenerFactory (the library is not
// available): an OkHttp EventListener.Factory that gives each call one listener which passes every
// event on to a listener from each registered factory, in the order they were registered.
package org.velreren.basecore.imageloader.eventlistener;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpEventListenerFactory implements EventListener.Factory {

    private final List<EventListener.Factory> mFactories = new CopyOnWriteArrayList<>();

    public void registerGlobalEventListenerFactory(EventListener.Factory factory) {
        if (factory != null) {
            mFactories.add(factory);
        }
    }

    @Override
    public EventListener create(Call call) {
        List<EventListener> listeners = new ArrayList<>();
        for (EventListener.Factory factory : mFactories) {
            EventListener listener = factory.create(call);
            if (listener != null) {
                listeners.add(listener);
            }
        }
        return new CompositeEventListener(listeners);
    }

    private static final class CompositeEventListener extends EventListener {

        private final List<EventListener> listeners;

        CompositeEventListener(List<EventListener> listeners) {
            this.listeners = listeners;
        }

        @Override
        public void callStart(Call call) {
            for (EventListener l : listeners) {
                l.callStart(call);
            }
        }

        @Override
        public void dnsStart(Call call, String domainName) {
            for (EventListener l : listeners) {
                l.dnsStart(call, domainName);
            }
        }

        @Override
        public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
            for (EventListener l : listeners) {
                l.dnsEnd(call, domainName, inetAddressList);
            }
        }

        @Override
        public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
            for (EventListener l : listeners) {
                l.connectStart(call, inetSocketAddress, proxy);
            }
        }

        @Override
        public void secureConnectStart(Call call) {
            for (EventListener l : listeners) {
                l.secureConnectStart(call);
            }
        }

        @Override
        public void secureConnectEnd(Call call, Handshake handshake) {
            for (EventListener l : listeners) {
                l.secureConnectEnd(call, handshake);
            }
        }

        @Override
        public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
            for (EventListener l : listeners) {
                l.connectEnd(call, inetSocketAddress, proxy, protocol);
            }
        }

        @Override
        public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
            for (EventListener l : listeners) {
                l.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
            }
        }

        @Override
        public void connectionAcquired(Call call, Connection connection) {
            for (EventListener l : listeners) {
                l.connectionAcquired(call, connection);
            }
        }

        @Override
        public void connectionReleased(Call call, Connection connection) {
            for (EventListener l : listeners) {
                l.connectionReleased(call, connection);
            }
        }

        @Override
        public void requestHeadersStart(Call call) {
            for (EventListener l : listeners) {
                l.requestHeadersStart(call);
            }
        }

        @Override
        public void requestHeadersEnd(Call call, Request request) {
            for (EventListener l : listeners) {
                l.requestHeadersEnd(call, request);
            }
        }

        @Override
        public void requestBodyStart(Call call) {
            for (EventListener l : listeners) {
                l.requestBodyStart(call);
            }
        }

        @Override
        public void requestBodyEnd(Call call, long byteCount) {
            for (EventListener l : listeners) {
                l.requestBodyEnd(call, byteCount);
            }
        }

        @Override
        public void requestFailed(Call call, IOException ioe) {
            for (EventListener l : listeners) {
                l.requestFailed(call, ioe);
            }
        }

        @Override
        public void responseHeadersStart(Call call) {
            for (EventListener l : listeners) {
                l.responseHeadersStart(call);
            }
        }

        @Override
        public void responseHeadersEnd(Call call, Response response) {
            for (EventListener l : listeners) {
                l.responseHeadersEnd(call, response);
            }
        }

        @Override
        public void responseBodyStart(Call call) {
            for (EventListener l : listeners) {
                l.responseBodyStart(call);
            }
        }

        @Override
        public void responseBodyEnd(Call call, long byteCount) {
            for (EventListener l : listeners) {
                l.responseBodyEnd(call, byteCount);
            }
        }

        @Override
        public void responseFailed(Call call, IOException ioe) {
            for (EventListener l : listeners) {
                l.responseFailed(call, ioe);
            }
        }

        @Override
        public void callEnd(Call call) {
            for (EventListener l : listeners) {
                l.callEnd(call);
            }
        }

        @Override
        public void callFailed(Call call, IOException ioe) {
            for (EventListener l : listeners) {
                l.callFailed(call, ioe);
            }
        }
    }
}
