// Replacement for the base library's com.velreren.net.adapter.INetworkInitiator (the library is not
// available): sets up the network stack that an INetworkOperator then uses.
package com.velreren.net.adapter;

import android.content.Context;

public interface INetworkInitiator {

    void init(Context context);
}
