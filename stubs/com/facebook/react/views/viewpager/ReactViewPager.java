// Stand-in for the React Native runtime, which can't run here (no JavaScript engine, no bundles): the pager view of a page.
package com.facebook.react.views.viewpager;

import androidx.viewpager.widget.ViewPager;

import com.facebook.react.bridge.ReactContext;

public class ReactViewPager extends ViewPager {
    public ReactViewPager(ReactContext reactContext) {
        super(reactContext);
    }
}
