/*
 * Pauses Glide image requests while a list flings and resumes them when it comes to rest. The
 * pausedByScroll flag ties each resume to a fling this listener saw, and after clear() it makes no
 * further pause or resume calls.
 */
package com.unicom.common.base.listview;

import android.content.Context;
import android.widget.AbsListView;

import com.bumptech.glide.Glide;
import com.unicom.common.utils.CrashHandler;

public class OnGlideScrollListener implements AbsListView.OnScrollListener {

    private final String logTag = OnGlideScrollListener.class.getSimpleName();
    private Context context;

    private boolean cleared = false;
    /**
     * Set on fling and reset on idle, so an idle event only resumes requests after a fling seen
     * here.
     */
    private boolean pausedByScroll;

    public OnGlideScrollListener(Context context) {
        this.context = context;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
            pausedByScroll = true;
            if (context != null && !cleared) {
                try {
                    Glide.with(context).pauseRequests();
                }catch(Exception e){
                    CrashHandler.getInstance().saveCatchLog(logTag, e);
                }
            }
        } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (pausedByScroll && context != null && !cleared) {
                try {
                    // Resume only when Glide still reports paused, skipping a redundant call.
                    if (Glide.with(context).isPaused()) {
                        Glide.with(context).resumeRequests();
                    }
                }catch(Exception e){
                    CrashHandler.getInstance().saveCatchLog(logTag, e);
                }
            }
            pausedByScroll = false;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * Stops all further pause and resume calls from this listener; the flag is never reset.
     */
    public void clear() {
        this.cleared = true;
    }

}
