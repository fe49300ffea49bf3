/*
 * Shows the play-history list as a horizontal recycler view inside a parent that scrolls
 * vertically, and decides which of the two handles each drag. setParent must run before any touch
 * arrives, because the touch listener calls requestDisallowInterceptTouchEvent on that parent.
 * setHistoryView sets up the decoration, layout manager and adapter on a holder's first bind, only
 * refreshes the data on later binds, and installs the listeners each time. A leftward drag past
 * the touch slop, while the last history entry is fully visible, records a tracking event and
 * opens the cast history screen once per gesture.
 */
package module.home.viewholder;

import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import common.manager.MyLinearLayoutManager;
import common.utils.generic.Action3;
import common.utils.tool.Utils;
import common.view.MyRecyclerView;

import module.history.activity.CastHistoryActivity;
import module.history.model.CastVideoData;
import module.home.control.HistoryAdapter;
import module.home.control.MyItemDecoration;
import module.home.model.VideoData;
import module.pingback.track.LanderelTrackApi;
import module.pingback.track.LanderelTrackContants;

import tv.landerel.androidphone.R;

/**
 * Description：历史播放器记录
 */

public class HistoryViewHolder extends BaseViewHolder {


    @BindView(R.id.historyView)
    MyRecyclerView historyView;
    /**
     * Created on the first setHistoryView call; while it is null the recycler view has no adapter
     * or decoration yet.
     */
    private HistoryAdapter adapter;

    private ViewGroup parent;
    /**
     * Private and never reassigned in this class, so the parent is always asked to leave
     * horizontal drags to the list.
     */
    private boolean disallowIntercept = true;
    /**
     * Set on ACTION_DOWN and cleared after a jump, so one drag opens the history screen at most
     * once even though many MOVE events follow.
     */
    private boolean isJumpHistoryFlag = false;
    private float downX = 0, downY = 0;
    /**
     * Stays null until the list's scroll state first changes; until then isShowLastItem returns
     * false and the jump cannot fire.
     */
    private LinearLayoutManager layoutManager;
    /**
     * Guarded by a null check so that rebinding the holder does not stack another scroll listener
     * on the same recycler view.
     */
    private RecyclerView.OnScrollListener scrollListener;

    public HistoryViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * 历史记录
     */
    public void setParent(ViewGroup parent) {
        this.parent = parent;
        // Nested scrolling is turned off, so sharing drags with the parent is handled only through
        // the touch listener below.
        historyView.setNestedScrollingEnabled(false);
    }

    /**
     * 历史记录
     */
    public void setHistoryView(HistoryViewHolder holder, VideoData data) {
        if (holder.adapter == null) {
            int d = 0;
            if (data != null && data.getHistoryData() != null) {
                d = data.getHistoryData().size();
            }
            // The decoration is given the entry count plus one, e.g. 5 history entries give 6; it
            // is added only on the first bind, so later data sets keep this count.
            holder.historyView.addItemDecoration(new MyItemDecoration(d + 1));
            holder.historyView.setLayoutManager(new MyLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            HistoryAdapter mAdapter = new HistoryAdapter(context);
            holder.historyView.setAdapter(mAdapter);
            mAdapter.updateData(data);
            holder.adapter = mAdapter;
        } else {
            // Later binds reuse the adapter and only hand it the new data.
            holder.adapter.updateData(data);
        }
        // Runs on every bind: the touch listener is set again each time, while the scroll listener
        // is added only once.
        setScrollListener(holder);
    }

    /**
     * 历史记录
     */
    private void setScrollListener(final HistoryViewHolder holder) {
        holder.historyView.setmDispatchListener(new Action3<Integer, MotionEvent, Boolean>() {
            @Override
            public void invoke(Integer integer, MotionEvent event, Boolean aBoolean) {
                // getAction keeps the pointer index bits, so secondary-pointer events match no
                // case and end up in the default branch.
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:

                        // Claims the gesture at once, so the parent cannot take over the first
                        // MOVE events before the direction is known.
                        parent.requestDisallowInterceptTouchEvent(disallowIntercept);
                        downX = event.getX();
                        downY = event.getY();
                        isJumpHistoryFlag = true;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float lastMoveX = event.getX();
                        float movedDeltaX = lastMoveX - downX;
                        float movedDeltaY = event.getY() - downY;
                        // A tie goes to the parent: dx = 10 and dy = 10 count as vertical, while
                        // dx = -40 and dy = 15 count as horizontal and stay with the list.
                        if (Math.abs(movedDeltaY) >= Math.abs(movedDeltaX)) {
                            parent.requestDisallowInterceptTouchEvent(false);
                        } else {
                            parent.requestDisallowInterceptTouchEvent(disallowIntercept);
                            // All four must hold: the finger moves left, beyond the list's touch
                            // slop, the last entry is fully visible, and no jump has happened in
                            // this gesture yet; e.g. down at x = 300 and moved to x = 250 gives
                            // -50, which passes a slop of 24.
                            if (movedDeltaX < 0 && Math.abs(movedDeltaX) > holder.historyView.getmTouchSlop() && isShowLastItem(holder) && isJumpHistoryFlag) {
                                isJumpHistoryFlag = false;
                                LanderelTrackApi.trackCommon(LanderelTrackApi.getSeartTrackMap(LanderelTrackContants.Rpage.TAB_RECOM, LanderelTrackContants.Block.TAB_RECOM_ZHUIJU, "more_zhuiju", "", "", null).build());
                                CastHistoryActivity.launchMeAndShowGoOnTab(context, true);
                                Utils.doPingback();

                            }
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        parent.requestDisallowInterceptTouchEvent(true);
                        break;
                    // ACTION_UP and the pointer actions end up here.
                    default:
                        parent.requestDisallowInterceptTouchEvent(disallowIntercept);
                        break;
                }
            }
        });


        if (holder.scrollListener == null) {
            holder.scrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // This assigns the layoutManager field of the holder that setScrollListener
                    // was called on, and it happens only when the scroll state changes.
                    layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                }
            };
            holder.historyView.addOnScrollListener(holder.scrollListener);
        }
    }


    // An item with an empty title at the end is not counted as a history entry
    private boolean isShowLastItem(HistoryViewHolder holder) {
        boolean isLast = false;
        if (holder.layoutManager != null && holder.adapter != null) {
            SparseArray<CastVideoData> data = holder.adapter.getData();
            // Is -1 (NO_POSITION) when no item is fully visible, which never equals a count of 3
            // or more.
            int lastVisibleItem = holder.layoutManager.findLastCompletelyVisibleItemPosition();
            int t = data.size();
            if (t > 0) {
                // valueAt(t - 1) is the value with the largest key, because SparseArray keeps its
                // keys in ascending order; a null value counts as an empty title.
                String title = data.valueAt(t - 1) == null ? "" : data.valueAt(t - 1).title;
                if (Utils.isEmptyOrNull(title)) {
                    t = t - 1;
                }
            }
            // At least 3 real entries are needed; e.g. 6 values whose last title is empty give t =
            // 5, so the check passes only when position 5 is the last fully visible one.
            if (t >= 3 && lastVisibleItem == t) {
                isLast = true;
            }
        }
        return isLast;
    }
}
