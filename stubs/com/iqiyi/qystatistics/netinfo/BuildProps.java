// Replacement for the statistics SDK's reader of the device's build properties: the model name,
// "" when the build gives none.
package com.iqiyi.qystatistics.netinfo;

import android.os.Build;

public class BuildProps {

    public static String getModel() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }
}
