// Replacement for the base library's com.velreren.baselib.net.NetworkStatus (the library is not
// available): the network state that NetWorkTypeUtils of this package reports.
package com.velreren.baselib.net;

public enum NetworkStatus {
    OFF,
    MOBILE_2G,
    MOBILE_3G,
    MOBILE_4G,
    MOBILE_5G,
    WIFI,
    OTHER,
}
