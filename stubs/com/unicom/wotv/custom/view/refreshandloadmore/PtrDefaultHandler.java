// Part of the replacement for the pull-to-refresh layout the carrier video channel ships: what a
// refresh does. By default a pull refreshes when the content is scrolled to its top.
package com.unicom.wotv.custom.view.refreshandloadmore;

import android.view.View;

public abstract class PtrDefaultHandler {

    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return content == null || !content.canScrollVertically(-1);
    }

    public abstract void onRefreshBegin(PtrFrameLayout frame);
}
