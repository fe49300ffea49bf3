// Replacement for the base library's org.velreren.net.dns.INetworkListener (the library is not
// available): told by NetworkMonitor when the network changes.
package org.velreren.net.dns;

import org.velreren.net.toolbox.NetworkUtils;

public interface INetworkListener {

    void onNetworkChanged(NetworkUtils.NetworkStatus networkStatus);
}
