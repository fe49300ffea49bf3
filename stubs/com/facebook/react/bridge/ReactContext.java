// Stand-in for the React Native runtime, which can't run here (no JavaScript engine, no bundles): the context that views and modules of
// a page are built in. No runtime runs, so no native module is registered and none is found.
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;

public class ReactContext extends ContextWrapper {
    public ReactContext(Context base) {
        super(base);
    }

    public <T> T getNativeModule(Class<T> nativeModuleInterface) {
        return null;
    }

    // There is no native modules thread without a runtime: the work runs on the calling thread.
    public void runOnNativeModulesQueueThread(Runnable runnable) {
        runnable.run();
    }
}
