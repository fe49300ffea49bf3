// Replacement for the pull-to-refresh layout the carrier video channel ships: a pull down on the
// content (its first child) at its top starts a refresh; with load-more on, reaching the end of a
// RecyclerView content asks for more and shows the footer until loadMoreComplete.
package com.unicom.wotv.custom.view.refreshandloadmore;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.unicom.wotv.custom.view.refreshandloadmore.loadmore.DefaultLoadMoreViewFooter;
import com.unicom.wotv.custom.view.refreshandloadmore.loadmore.OnLoadMoreListener;
import com.unicom.wotv.custom.view.refreshandloadmore.recyclerview.RecyclerAdapterWithHF;

/**
 * The content never moves with the finger here and no header is drawn, whereas in the
 * pull-to-refresh library this layout imitates, the header and the content follow the pull and
 * settle back when it ends.
 */
public class PtrFrameLayout extends FrameLayout {

    private PtrDefaultHandler ptrHandler;
    private OnLoadMoreListener onLoadMoreListener;
    private DefaultLoadMoreViewFooter footer;
    private boolean refreshing;
    private boolean loadMoreEnable;
    private boolean loadingMore;
    private boolean keepHeaderWhenRefresh;
    private boolean disableWhenHorizontalMove;
    private float resistance = 1.7f;
    private float downX;
    private float downY;
    private boolean pulling;
    private RecyclerView watchedList;
    private final int touchSlop;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (!loadMoreEnable || loadingMore || onLoadMoreListener == null || refreshing) {
                return;
            }
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            if (manager instanceof LinearLayoutManager && manager.getItemCount() > 0
                    && ((LinearLayoutManager) manager).findLastVisibleItemPosition() >= manager.getItemCount() - 1) {
                loadingMore = true;
                if (footer != null) {
                    footer.showLoading();
                }
                onLoadMoreListener.loadMore();
            }
        }
    };

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private View getContentView() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    public void setPtrHandler(PtrDefaultHandler handler) {
        ptrHandler = handler;
    }

    /**
     * The flag is only stored, since this stub has no header to keep; the library keeps its header
     * in view for the whole refresh when it is set.
     */
    public void setKeepHeaderWhenRefresh(boolean keep) {
        keepHeaderWhenRefresh = keep;
    }

    /**
     * Here resistance only scales the pull threshold in onTouchEvent, while the library also
     * divides the finger's travel by it when it moves the header and content.
     */
    public void setResistance(float resistance) {
        this.resistance = resistance;
    }

    public void disableWhenHorizontalMove(boolean disable) {
        disableWhenHorizontalMove = disable;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Starts a refresh as if the user had pulled.
     */
    public void autoRefresh(boolean atOnce) {
        // atOnce is ignored, and the refresh simply begins on a later turn of the message loop;
        // the library scrolls its header into view as part of autoRefresh.
        post(new Runnable() {
            @Override
            public void run() {
                startRefresh();
            }
        });
    }

    private void startRefresh() {
        if (refreshing || ptrHandler == null) {
            return;
        }
        refreshing = true;
        ptrHandler.onRefreshBegin(this);
    }

    /**
     * This only clears the flag; in the library, refreshComplete also scrolls the header back out
     * of view.
     */
    public void refreshComplete() {
        refreshing = false;
    }

    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnable = enable;
        watchList();
        if (footer != null) {
            footer.setVisible(enable);
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    /**
     * The footer shown under a RecyclerView content while load-more is on.
     */
    public void setFooterView(DefaultLoadMoreViewFooter footer) {
        if (this.footer != null && this.footer != footer) {
            this.footer.detach();
        }
        this.footer = footer;
        View content = getContentView();
        if (content instanceof RecyclerView && ((RecyclerView) content).getAdapter() instanceof RecyclerAdapterWithHF) {
            footer.attach((RecyclerAdapterWithHF) ((RecyclerView) content).getAdapter(), getContext());
            footer.setVisible(loadMoreEnable);
        }
        watchList();
    }

    /**
     * Ends a load-more; without more to come the footer says so.
     */
    public void loadMoreComplete(boolean hasMore) {
        loadingMore = false;
        if (footer != null) {
            if (hasMore) {
                footer.showNormal();
            } else {
                footer.showNoMore();
            }
        }
    }

    private void watchList() {
        View content = getContentView();
        if (content instanceof RecyclerView && watchedList != content) {
            if (watchedList != null) {
                watchedList.removeOnScrollListener(scrollListener);
            }
            watchedList = (RecyclerView) content;
            watchedList.addOnScrollListener(scrollListener);
        }
    }

    public void release() {
        if (watchedList != null) {
            watchedList.removeOnScrollListener(scrollListener);
            watchedList = null;
        }
        if (footer != null) {
            footer.detach();
        }
        ptrHandler = null;
        onLoadMoreListener = null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                if (disableWhenHorizontalMove && Math.abs(dx) > Math.abs(dy)) {
                    return false;
                }
                if (!refreshing && dy > touchSlop && ptrHandler != null
                        && ptrHandler.checkCanDoRefresh(this, getContentView(), null)) {
                    pulling = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!pulling) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP) {
            pulling = false;
            // The pull must reach a tenth of the layout's height against the resistance.
            if ((event.getY() - downY) / resistance > getHeight() / 10f) {
                startRefresh();
            }
        } else if (action == MotionEvent.ACTION_CANCEL) {
            pulling = false;
        }
        return true;
    }
}
