package com.iqiyi.libble.common.client;

/**
 * No codes are attached to these names, so only the name and the declaration order tell them
 * apart.
 */
public enum BleClientExceptionCode {
    /**
     * Ble Timeout.
     */
    TIMEOUT,
    /**
     * Ble Connect.
     */
    CONNECT_ERR,
    /**
     * Ble discover services.
     */
    DISCOVER_SERVICES_ERR,
    /**
     * Ble Gatt.
     */
    GATT_ERR,
    /**
     * Ble is initiated or destroyed.
     */
    INITIATED_ERR,
    /**
     * Ble Other Err.
     */
    OTHER_ERR
}
