// Stand-in for the React Native runtime, which can't run here (no JavaScript engine, no bundles): the manager of a page's text views; an
// app's own manager says which view it makes and its name.
package com.facebook.react.views.text;

import com.facebook.react.uimanager.ThemedReactContext;

public abstract class ReactTextViewManager {
    public abstract String getName();

    protected abstract ReactTextView createViewInstance(ThemedReactContext context);

    // Called once all properties of one update are set on the view.
    protected void onAfterUpdateTransaction(ReactTextView view) {
    }
}
