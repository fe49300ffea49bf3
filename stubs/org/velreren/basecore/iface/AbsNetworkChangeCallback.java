// Replacement for the base library's org.velreren.basecore.iface.AbsNetworkChangeCallback (the
// library is not available): told by NetworkChangeReceiver when the network state changes.
package org.velreren.basecore.iface;

import org.velreren.basecore.utils.NetworkStatus;

public abstract class AbsNetworkChangeCallback {

    public abstract void onNetworkChange(NetworkStatus networkStatus);

    /** Called when the callback is no longer needed. */
    public void onDestroy() {
    }
}
