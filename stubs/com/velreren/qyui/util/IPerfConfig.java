// Replacement for the base library's com.velreren.qyui.util.IPerfConfig (the library is not
// available): the performance switches the UI library reads.
package com.velreren.qyui.util;

import android.content.Context;

public interface IPerfConfig {

    boolean isEnableLocalCssLayout();

    boolean isLowEndDevice(Context context);

    float cssQosPingbackSamplingRate();

    boolean enableCssQosPingback();

    boolean deviceConfig(String key, String value, boolean defaultValue);
}
