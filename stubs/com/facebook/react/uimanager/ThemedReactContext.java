// Stand-in for the React Native runtime, which can't run here (no JavaScript engine, no bundles): the context a page's views are built in.
package com.facebook.react.uimanager;

import android.content.Context;

import com.facebook.react.bridge.ReactContext;

public class ThemedReactContext extends ReactContext {
    public ThemedReactContext(Context base) {
        super(base);
    }
}
