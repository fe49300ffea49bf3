package com.velreren.qytraffic.basewrapper;

/**
 * The kind of connection the phone is on.
 */
public enum NetworkStatus {
    OFF,
    MOBILE_2G,
    MOBILE_3G,
    MOBILE_4G,
    MOBILE_5G,
    WIFI,
    OTHER,
}
