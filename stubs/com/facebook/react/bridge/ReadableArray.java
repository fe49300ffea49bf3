// Stand-in for the React Native runtime, which can't run here (no JavaScript engine, no bundles): a read-only list of values passed from
// JavaScript.
package com.facebook.react.bridge;

public interface ReadableArray {
    int size();

    String getString(int index);
}
