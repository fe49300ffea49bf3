// Small replacement for the pull-to-refresh library: a view shown below the content while pulling up to load more.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {
    /** Returns whether the footer handled the change. */
    boolean setNoMoreData(boolean noMoreData);
}
