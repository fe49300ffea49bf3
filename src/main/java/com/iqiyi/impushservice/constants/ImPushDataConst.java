/*
 * Shared constants for the push service: permissions to check, reconnect and connect-timeout
 * durations in milliseconds, an ack QoS level, a platform id, a success code and a protobuf
 * version.
 */
package com.iqiyi.impushservice.constants;

import android.Manifest;
import android.os.Build;

public class ImPushDataConst {
    /**
     * Below API 26 the third entry is an empty string rather than absent, so the array always has
     * three entries.
     */
    public static final String[] permissionToCheckList = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? Manifest.permission.REQUEST_INSTALL_PACKAGES : ""
    };
    public static final int RECONNECT_PERIOD = 5 * 60 * 1000;
    public static final int CONNECT_TIME_OUT = 10 * 1000;
    public static final int QOS_ACK = 1;

    public static final short PLATFORM_ID = 21;

    public static final String CONNECT_SUCCESS_CODE = "A00000";

    public static final int PROTOBUF_VERSION = 2;
}
