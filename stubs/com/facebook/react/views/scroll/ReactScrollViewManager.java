// Stand-in for the React Native runtime, which can't run here (no JavaScript engine, no bundles): the manager of a page's vertical scroll
// views; an app's own manager says which view it makes and its name.
package com.facebook.react.views.scroll;

import com.facebook.react.uimanager.ViewGroupManager;

public abstract class ReactScrollViewManager extends ViewGroupManager<ReactScrollView> {
}
