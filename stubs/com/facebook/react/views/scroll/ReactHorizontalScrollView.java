// Stand-in for the React Native runtime, which can't run here (no JavaScript engine, no bundles): the horizontal scroll view of a page.
package com.facebook.react.views.scroll;

import android.content.Context;
import android.widget.HorizontalScrollView;

public class ReactHorizontalScrollView extends HorizontalScrollView {
    public ReactHorizontalScrollView(Context context) {
        this(context, null);
    }

    // Nothing measures frames here, so the listener is not kept.
    public ReactHorizontalScrollView(Context context, FpsListener fpsListener) {
        super(context);
    }
}
