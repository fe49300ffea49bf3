// Stand-in for the React Native runtime, which can't run here (no JavaScript engine, no bundles): the text view of a page.
package com.facebook.react.views.text;

import android.content.Context;
import android.widget.TextView;

public class ReactTextView extends TextView {
    public ReactTextView(Context context) {
        super(context);
    }

    // Applies the properties set in one update: the text is laid out and drawn again.
    public void updateView() {
        requestLayout();
        invalidate();
    }
}
