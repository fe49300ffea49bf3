// Stand-in for the React Native runtime, which can't run here (no JavaScript engine, no bundles): work a module queues to run on the
// native views.
package com.facebook.react.uimanager;

public interface UIBlock {
    void execute(NativeViewHierarchyManager nativeViewHierarchyManager);
}
