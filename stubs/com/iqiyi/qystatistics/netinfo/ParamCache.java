// Replacement for the statistics SDK's cache of the host's device ids: the first value is the
// device id, the second the advertising id (OAID), each read from the host's value source until
// it gives a non-empty value, then kept.
package com.iqiyi.qystatistics.netinfo;

import android.content.Context;
import android.text.TextUtils;

import com.iqiyi.qystatistics.manager.ReportConfigManager;

public class ParamCache {
    private static volatile String firstValue;
    private static volatile String secondValue;

    public static String getFirstValue(Context context) {
        String value = firstValue;
        if (TextUtils.isEmpty(value)) {
            value = ReportConfigManager.INSTANCE.getDeviceId();
            if (!TextUtils.isEmpty(value)) {
                firstValue = value;
            }
        }
        return value == null ? "" : value;
    }

    public static String getSecondValue(Context context) {
        String value = secondValue;
        if (TextUtils.isEmpty(value)) {
            value = ReportConfigManager.INSTANCE.getOaid();
            if (!TextUtils.isEmpty(value)) {
                secondValue = value;
            }
        }
        return value == null ? "" : value;
    }
}
