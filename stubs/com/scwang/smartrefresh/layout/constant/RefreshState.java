// Small replacement for the pull-to-refresh library: the states of a refresh layout.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None,
    PullDownToRefresh,
    ReleaseToRefresh,
    RefreshReleased,
    Refreshing,
    PullUpToLoad,
    PullUpCanceled,
    ReleaseToLoad,
    LoadReleased,
    Loading
}
