// Part of the replacement for the pull-to-refresh layout the carrier video channel ships: asked
// for more items when the list reaches its end.
package com.unicom.wotv.custom.view.refreshandloadmore.loadmore;

public interface OnLoadMoreListener {

    void loadMore();
}
