// Stand-in for the IM client's socket: it keeps the callbacks registered for the data of each
// business. No IM server is reachable here, so the socket never connects and no data arrives.
package com.iqiyi.hcim.service;

import java.util.concurrent.CopyOnWriteArrayList;

public enum SocketBinder {
    INSTANCE;

    private final CopyOnWriteArrayList<Callback> callbacks = new CopyOnWriteArrayList<>();

    public interface Callback {
        void onStartSocketConnect();

        void onSocketConnectFailed();

        void onSocketConnected();

        void onSocketClosed();

        void onSocketClosedOnError(Throwable throwable);

        int getBiz();

        void onDataReceived(byte[] data, long[] times);
    }

    public void addCallback(Callback callback) {
        callbacks.addIfAbsent(callback);
    }

    public void removeCallback(Callback callback) {
        callbacks.remove(callback);
    }
}
