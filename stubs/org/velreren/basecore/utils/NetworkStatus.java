// Replacement for the base library's org.velreren.basecore.utils.NetworkStatus (the library is not
// available): the network state that NetWorkTypeUtils reads from the ConnectivityManager, with the
// same states as the project's own NetworkUtils.NetworkStatus.
package org.velreren.basecore.utils;

public enum NetworkStatus {
    OFF,
    MOBILE_2G,
    MOBILE_3G,
    MOBILE_4G,
    MOBILE_5G,
    WIFI,
    OTHER,
}
