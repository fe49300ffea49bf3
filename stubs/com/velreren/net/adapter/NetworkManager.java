// Replacement for the base library's com.velreren.net.adapter.NetworkManager (the library is not
// available): holds the network stack that HttpRequests go through: networkOperate() names the
// operator that runs them, networkInit() the initiator that init() runs first.
package com.velreren.net.adapter;

import android.content.Context;

public class NetworkManager {

    private static final NetworkManager INSTANCE = new NetworkManager();

    private volatile INetworkOperator mOperator;
    private volatile INetworkInitiator mInitiator;

    private NetworkManager() {
    }

    public static NetworkManager getInstance() {
        return INSTANCE;
    }

    public NetworkManager networkOperate(INetworkOperator operator) {
        mOperator = operator;
        return this;
    }

    public NetworkManager networkInit(INetworkInitiator initiator) {
        mInitiator = initiator;
        return this;
    }

    public void init(Context context) {
        INetworkInitiator initiator = mInitiator;
        if (initiator != null) {
            initiator.init(context);
        }
    }

    public INetworkOperator getNetworkOperator() {
        return mOperator;
    }
}
