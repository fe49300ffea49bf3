// Stand-in for the React Native runtime, which can't run here (no JavaScript engine, no bundles): checks that a view is measured with
// explicit sizes, as the runtime's layout always gives.
package com.facebook.react.uimanager;

import android.view.View;

public class MeasureSpecAssertions {
    public static void assertExplicitMeasureSpec(int widthMeasureSpec, int heightMeasureSpec) {
        if (View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.UNSPECIFIED
                || View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.UNSPECIFIED) {
            throw new IllegalStateException("A view was measured without an explicit size");
        }
    }
}
