// Stand-in for the React Native runtime, which can't run here (no JavaScript engine, no bundles): a map of values to hand to JavaScript.
package com.facebook.react.bridge;

public interface WritableMap extends ReadableMap {
    void putString(String key, String value);

    void putInt(String key, int value);

    void putBoolean(String key, boolean value);
}
