/*
 * Declares the server error codes as an enum whose only constant is CONNECT_ERR.
 */
package com.iqiyi.libble.common.server;

public enum  BleServerExceptionCode {
    CONNECT_ERR,
}
