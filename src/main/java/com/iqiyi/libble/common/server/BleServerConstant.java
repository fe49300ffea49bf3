/*
 * Collects the compile-time defaults and code values for the BLE server: a service id, the
 * defaults that seed every BleServerConfig field, and two small code sets, one for advertise mode
 * and one for transmit power. BleServerConfig reads each DEFAULT_ constant through a static
 * import, so changing one here changes the initial value of every new config. As static final
 * primitives and strings, these values are inlined into the classes that use them, so those
 * classes must be rebuilt after a change.
 */
package com.iqiyi.libble.common.server;

public class BleServerConstant {
    public static final String LIB_VERSION = "2019-1126-1406";

    //***************************************************
    // gatt profile service info
    //***************************************************
    public static final int SERIAL_PORT_SERVICE_ID = 1;

    //***************************************************
    // default bitmap
    //***************************************************
    public static final int DEFAULT_BITMAP = 0b0000;


    //***************************************************
    // default operate timeout
    //***************************************************
    public static final int DEFAULT_OPERATE_TIMEOUT = 5000;


    //***************************************************
    // default operate retry
    //***************************************************
    public static final int DEFAULT_OPERATE_RETRY_INTERVAL = 1000;


    //***************************************************
    // default max connect num
    //***************************************************
    public static final int DEFAULT_MAX_CONNECT_NUM = 2;


    //***************************************************
    // default max mirror pool strategy
    //***************************************************
    public static final boolean DEFAULT_IS_LRU_MIRROR_POOL_SUPPORT = true;

    //***************************************************
    // default handshake
    //***************************************************
    public static final boolean DEFAULT_IS_HANDSHAKE_SUPPORT = true;

    //***************************************************
    // default advertise name
    //***************************************************
    public static final String DEFAULT_ADVERTISE_NAME = "DSG";

    //***************************************************
    // default advertise mode
    //***************************************************
    public static final int LOW_POWER_ADVERTISE_MODE = 0;
    /**
     * Advertise modes run from 0 to 2, from lowest power to lowest latency; BleServerConfig stores
     * the number itself.
     */
    public static final int BALANCED_ADVERTISE_MODE = 1;
    public static final int LOW_LATENCY_ADVERTISE_MODE = 2;

    /**
     * New configs advertise in LOW_LATENCY mode, value 2.
     */
    public static final int DEFAULT_ADVERTISE_MODE = LOW_LATENCY_ADVERTISE_MODE;


    //***************************************************
    // default advertise timeout
    //***************************************************
    public static final int DEFAULT_ADVERTISE_TIMEOUT = 0;


    //***************************************************
    // default advertise tx power
    //***************************************************
    public static final int ULTRA_LOW_ADVERTISE_TX_POWER = 0;
    /**
     * Transmit power levels rise from 0 (ultra low) to 3 (high).
     */
    public static final int LOW_ADVERTISE_TX_POWER = 1;
    public static final int MEDIUM_ADVERTISE_TX_POWER = 2;
    public static final int HIGH_ADVERTISE_TX_POWER = 3;

    /**
     * The default uses the strongest level, 3.
     */
    public static final int DEFAULT_ADVERTISE_TX_POWER = HIGH_ADVERTISE_TX_POWER;
}
