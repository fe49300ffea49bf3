package support.ultraview.ultra;

import android.view.View;

/**
 * Decides whether a pull may refresh, then starts the refresh.
 */
public interface PtrHandler {

    /**
     * Check can do refresh or not. For example the content is empty or the first child is in view.
     */
    public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header);

    /**
     * When refresh begin
     */
    public void onRefreshBegin(final PtrFrameLayout frame);

}
