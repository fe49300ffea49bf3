package com.iqiyi.passportsdk.external;

import android.content.Context;

/**
 * Sign-in SDK stand-in: the host's key-value store, file store, log and toast, as the older SDK
 * entry points use them. Each value is kept in the store named by area.
 */
public interface IBaseCore {

    void saveKeyValue(String key, String value, String area);

    void saveKeyValue(String key, int value, String area);

    void saveKeyValue(String key, boolean value, String area);

    void saveKeyValue(String key, long value, String area);

    String getValue(String key, String def, String area);

    int getValue(String key, int def, String area);

    boolean getValue(String key, boolean def, String area);

    long getValue(String key, long def, String area);

    void removeKeyValue(String key, String area);

    void saveStringToFile(String key, String value);

    String getStringFromFile(String key, String defValue);

    void printLog(String tag, String msg);

    void toast(Context context, String msg);

    void toast(Context context, int stringId);
}
