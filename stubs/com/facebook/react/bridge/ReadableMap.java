// Stand-in for the React Native runtime, which can't run here (no JavaScript engine, no bundles): a read-only map of values passed from JavaScript.
package com.facebook.react.bridge;

import java.util.HashMap;

public interface ReadableMap {
    boolean hasKey(String name);

    String getString(String name);

    HashMap<String, Object> toHashMap();
}
