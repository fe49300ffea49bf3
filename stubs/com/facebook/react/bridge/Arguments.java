// Stand-in for the React Native runtime, which can't run here (no JavaScript engine, no bundles): makes the maps handed to JavaScript, kept in a plain HashMap.
package com.facebook.react.bridge;

import java.util.HashMap;
import java.util.Map;

public class Arguments {
    public static WritableMap createMap() {
        return new WritableMap() {
            private final Map<String, Object> values = new HashMap<>();

            @Override
            public boolean hasKey(String name) {
                return values.containsKey(name);
            }

            @Override
            public String getString(String name) {
                Object value = values.get(name);
                // Any stored value comes back through toString, so putInt("n", 5) then
                // getString("n") gives "5"; React Native's map throws when the value is not a
                // string.
                return value == null ? null : value.toString();
            }

            @Override
            public void putString(String key, String value) {
                values.put(key, value);
            }

            @Override
            public void putInt(String key, int value) {
                values.put(key, value);
            }

            @Override
            public void putBoolean(String key, boolean value) {
                values.put(key, value);
            }

            @Override
            public HashMap<String, Object> toHashMap() {
                return new HashMap<>(values);
            }

            @Override
            public String toString() {
                return values.toString();
            }
        };
    }
}
