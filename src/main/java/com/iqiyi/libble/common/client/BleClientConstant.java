package com.iqiyi.libble.common.client;

/**
 * BLE Client Constant.
 */
public class BleClientConstant {
    /**
     * BLE Client version.
     */
    public static final String LIB_VERSION = "2019-1225-1015";
    /**
     * Auto Mode.
     */
    public static final int TRANSPORT_AUTO = 0;
    /**
     * BR/EDR Mode.
     */
    public static final int TRANSPORT_BREDR = 1;
    /**
     * BLE Mode.
     */
    public static final int TRANSPORT_LE = 2;
    /**
     * High Priority, like GATT.CONNECTION_PRIORITY_HIGH.
     */
    public static final int HIGH_CONNECTION_PRIORITY = 1;
    /**
     * Balanced Priority, like GATT.CONNECTION_PRIORITY_BALANCED.
     */
    public static final int BALANCED_CONNECTION_PRIORITY = 0;
    /**
     * Low Power Priority, like GATT.CONNECTION_PRIORITY_LOW_POWER.
     */
    public static final int LOW_POWER_CONNECTION_PRIORITY = 2;
    /**
     * Default bitmap.
     */
    public static final int DEFAULT_BITMAP = 0;
    /**
     * Default scan timeout.
     */
    public static final int DEFAULT_SCAN_TIMEOUT = 30000;
    /**
     * Default connect timeout.
     */
    public static final int DEFAULT_CONN_TIMEOUT = 35000;
    /**
     * Default connection retry count.
     */
    public static final int DEFAULT_CONN_RETRY_COUNT = 3;
    /**
     * Default connection retry interval.
     */
    public static final int DEFAULT_CONN_RETRY_INTERVAL = 1000;
    /**
     * Default discover services timeout.
     */
    public static final int DEFAULT_DISCOVER_SERVICES_TIMEOUT = 5000;
    /**
     * Default discover services retry count.
     */
    public static final int DEFAULT_DISCOVER_SERVICES_RETRY_COUNT = 3;
    /**
     * Default discover services retry interval.
     */
    public static final int DEFAULT_DISCOVER_SERVICES_RETRY_INTERVAL = 1000;
    /**
     * Default operate timeout.
     */
    public static final int DEFAULT_OPERATE_TIMEOUT = 5000;
    /**
     * Default operate retry count.
     */
    public static final int DEFAULT_OPERATE_RETRY_COUNT = 3;
    /**
     * Default operate retry interval.
     */
    public static final int DEFAULT_OPERATE_RETRY_INTERVAL = 1000;
    /**
     * Default max connect number.
     */
    public static final int DEFAULT_MAX_CONNECT_NUM = 1;
    /**
     * Default Gatt transport.
     */
    public static final int DEFAULT_GATT_TRANSPORT = TRANSPORT_LE;
    /**
     * Default Connection priority.
     */
    public static final int DEFAULT_CONNECTION_PRIORITY = 3;
    /**
     * Default dynamic connection priority threshold.
     */
    public static final long DEFAULT_DYNAMIC_CONNECTION_PRIORITY_THRESHOLD = Long.MAX_VALUE;
    /**
     * Default dynamic connection priority interval.
     */
    public static final int DEFAULT_DYNAMIC_CONNECTION_PRIORITY_INTERVAL = 2000;
    /**
     * Default handshake support
     */
    public static final boolean DEFAULT_IS_HANDSHAKE_SUPPORT = true;
    /**
     * Default Mobile Connection priority.
     */
    public static final int MOBILE_DEFAULT_CONNECTION_PRIORITY = 3;

}
