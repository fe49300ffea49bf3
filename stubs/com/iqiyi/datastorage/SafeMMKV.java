// Replacement for the base library's com.iqiyi.datastorage.SafeMMKV (the library is not
// available): an MMKV instance whose calls never throw: a failing read gives the default, a
// failing write is logged.
package com.iqiyi.datastorage;

import com.tencent.mmkv.MMKV;

import java.util.Set;

public class SafeMMKV {

    private final MMKV mMMKV;

    public SafeMMKV(MMKV mmkv) {
        mMMKV = mmkv;
    }

    private void failed(String what, Throwable e) {
        DataStorageUtils.printLog("SafeMMKV", what, " failed: ", e);
    }

    public void encode(String key, int value) {
        try {
            mMMKV.encode(key, value);
        } catch (Throwable e) {
            failed("encode", e);
        }
    }

    public void encode(String key, long value) {
        try {
            mMMKV.encode(key, value);
        } catch (Throwable e) {
            failed("encode", e);
        }
    }

    public void encode(String key, float value) {
        try {
            mMMKV.encode(key, value);
        } catch (Throwable e) {
            failed("encode", e);
        }
    }

    public void encode(String key, boolean value) {
        try {
            mMMKV.encode(key, value);
        } catch (Throwable e) {
            failed("encode", e);
        }
    }

    public void encode(String key, String value) {
        try {
            mMMKV.encode(key, value);
        } catch (Throwable e) {
            failed("encode", e);
        }
    }

    public void encode(String key, Set<String> value) {
        try {
            mMMKV.encode(key, value);
        } catch (Throwable e) {
            failed("encode", e);
        }
    }

    public int decodeInt(String key, int defValue) {
        try {
            return mMMKV.decodeInt(key, defValue);
        } catch (Throwable e) {
            return defValue;
        }
    }

    public long decodeLong(String key, long defValue) {
        try {
            return mMMKV.decodeLong(key, defValue);
        } catch (Throwable e) {
            return defValue;
        }
    }

    public float decodeFloat(String key, float defValue) {
        try {
            return mMMKV.decodeFloat(key, defValue);
        } catch (Throwable e) {
            return defValue;
        }
    }

    public boolean decodeBool(String key, boolean defValue) {
        try {
            return mMMKV.decodeBool(key, defValue);
        } catch (Throwable e) {
            return defValue;
        }
    }

    public String decodeString(String key, String defValue) {
        try {
            return mMMKV.decodeString(key, defValue);
        } catch (Throwable e) {
            return defValue;
        }
    }

    public Set<String> decodeStringSet(String key, Set<String> defValue) {
        try {
            return mMMKV.decodeStringSet(key, defValue);
        } catch (Throwable e) {
            return defValue;
        }
    }

    public boolean contains(String key) {
        try {
            return mMMKV.containsKey(key);
        } catch (Throwable e) {
            return false;
        }
    }

    public void removeValue(String key) {
        try {
            mMMKV.removeValueForKey(key);
        } catch (Throwable e) {
            failed("removeValue", e);
        }
    }

    public void removeAll() {
        try {
            mMMKV.clearAll();
        } catch (Throwable e) {
            failed("removeAll", e);
        }
    }

    public String[] allKeys() {
        try {
            return mMMKV.allKeys();
        } catch (Throwable e) {
            return null;
        }
    }
}
