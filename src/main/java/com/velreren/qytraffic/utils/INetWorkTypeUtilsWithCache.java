package com.velreren.qytraffic.utils;

import android.content.Context;
import android.net.NetworkInfo;

/**
 * The app's cached network lookups, used in place of asking the system each time.
 */
public interface INetWorkTypeUtilsWithCache {

    NetworkInfo getAvailableNetWorkInfoWithCache(Context context);

    String getNetWorkTypeWithCache(Context context);
}
