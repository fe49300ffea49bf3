// Stand-in for the React Native runtime, which can't run here (no JavaScript engine, no bundles): finds a page's native views by the tags
// JavaScript gives them. No JavaScript runs, so no view has a tag.
package com.facebook.react.uimanager;

import android.view.View;

public class NativeViewHierarchyManager {
    public View resolveView(int tag) {
        throw new IllegalViewOperationException("Trying to resolve view with tag " + tag + " which doesn't exist");
    }
}
