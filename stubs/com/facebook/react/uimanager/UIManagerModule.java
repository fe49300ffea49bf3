// Stand-in for the React Native runtime, which can't run here (no JavaScript engine, no bundles): the module that owns a page's native
// views. Queued blocks run on the main thread, after what is already queued there.
package com.facebook.react.uimanager;

import android.os.Handler;
import android.os.Looper;

import com.facebook.react.uimanager.events.EventDispatcher;

public class UIManagerModule {
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final NativeViewHierarchyManager mNativeViewHierarchyManager = new NativeViewHierarchyManager();
    private final UIImplementation mUIImplementation = new UIImplementation();
    private final EventDispatcher mEventDispatcher = new EventDispatcher();

    public void addUIBlock(final UIBlock block) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                block.execute(mNativeViewHierarchyManager);
            }
        });
    }

    public EventDispatcher getEventDispatcher() {
        return mEventDispatcher;
    }

    public UIImplementation getUIImplementation() {
        return mUIImplementation;
    }
}
