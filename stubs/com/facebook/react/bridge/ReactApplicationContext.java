// Stand-in for the React Native runtime, which can't run here (no JavaScript engine, no bundles): the application-wide context that
// native modules are built with.
package com.facebook.react.bridge;

import android.content.Context;

public class ReactApplicationContext extends ReactContext {
    public ReactApplicationContext(Context context) {
        super(context);
    }
}
