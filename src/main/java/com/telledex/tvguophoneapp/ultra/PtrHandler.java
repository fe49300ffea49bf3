/*
 * Two callbacks taking a PtrFrameLayout: a boolean check over content and header views, and a
 * begin notice.
 */
package com.telledex.tvguophoneapp.ultra;

import android.view.View;

public interface PtrHandler {

    boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header);

    /**
     * When refresh begin
     */
    void onRefreshBegin(final PtrFrameLayout frame);
}
