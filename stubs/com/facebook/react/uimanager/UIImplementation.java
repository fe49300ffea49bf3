// Stand-in for the React Native runtime, which can't run here (no JavaScript engine, no bundles): applies property updates to the views
// JavaScript created. No JavaScript runs, so there is no view to update.
package com.facebook.react.uimanager;

import com.facebook.react.bridge.ReadableMap;

public class UIImplementation {
    public void updateView(int tag, String className, ReadableMap props) {
        throw new IllegalViewOperationException("Trying to update non-existent view with tag " + tag);
    }
}
