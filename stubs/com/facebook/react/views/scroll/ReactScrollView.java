// Stand-in for the React Native runtime, which can't run here (no JavaScript engine, no bundles): the vertical scroll view of a page.
package com.facebook.react.views.scroll;

import android.widget.ScrollView;

import com.facebook.react.bridge.ReactContext;

public class ReactScrollView extends ScrollView {
    public ReactScrollView(ReactContext context) {
        this(context, null);
    }

    // Nothing measures frames here, so the listener is not kept.
    public ReactScrollView(ReactContext context, FpsListener fpsListener) {
        super(context);
    }
}
