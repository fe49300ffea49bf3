// Stand-in for the React Native runtime, which can't run here (no JavaScript engine, no bundles): the base of a manager that makes a kind
// of native view group for JavaScript and adds, finds and removes its children.
package com.facebook.react.uimanager;

import android.view.View;
import android.view.ViewGroup;

import java.util.Map;

public abstract class ViewGroupManager<T extends ViewGroup> {
    public abstract String getName();

    protected abstract T createViewInstance(ThemedReactContext reactContext);

    protected void addEventEmitters(ThemedReactContext reactContext, T view) {
    }

    // The events this kind of view sends straight to the view's own listener prop; none by default.
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        return null;
    }

    public boolean needsCustomLayoutForChildren() {
        return false;
    }

    public void addView(T parent, View child, int index) {
        parent.addView(child, index);
    }

    public int getChildCount(T parent) {
        return parent.getChildCount();
    }

    public View getChildAt(T parent, int index) {
        return parent.getChildAt(index);
    }

    public void removeViewAt(T parent, int index) {
        parent.removeViewAt(index);
    }

    public void removeView(T parent, View view) {
        parent.removeView(view);
    }

    public void removeAllViews(T parent) {
        for (int i = getChildCount(parent) - 1; i >= 0; i--) {
            removeViewAt(parent, i);
        }
    }
}
