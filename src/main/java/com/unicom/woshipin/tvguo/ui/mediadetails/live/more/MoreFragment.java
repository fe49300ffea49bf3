/*
 * Shows a pull-to-refresh, load-more list of live videos on the details screen.
 * LiveVideoMoreAdapter renders the rows through an alpha animation adapter, which is itself
 * wrapped in a header/footer adapter. The first load needs both the lazy-load signal and a
 * VideoInfo from EventBus; whichever arrives second starts MorePresenter.loadCardData, which
 * answers through bindRefreshData with the first page and a card id. Load-more then pages through
 * that card in windows of five with loadCartContentData, tracked by loadOffset and lastLoadOffset,
 * and each page comes back through bindCardContentData. MediaDetailsEvent updates the params
 * object the adapter reads on clicks.
 */
package com.unicom.woshipin.tvguo.ui.mediadetails.live.more;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.unicom.common.event.MediaDetailsEvent;
import com.unicom.common.model.VideoDetailsParams;
import com.unicom.common.model.db.Video;
import com.unicom.common.utils.CrashHandler;
import com.unicom.common.utils.Util;
import com.unicom.woshipin.tvguo.R;
import com.unicom.woshipin.tvguo.event.VideoInfoEvent;
import com.unicom.woshipin.tvguo.base.BaseFragment2;
import com.unicom.woshipin.landerel.common.NotDataView;
import com.unicom.woshipin.tvguo.model.VideoInfo;
import com.unicom.wotv.custom.view.recyclerviewanim.adapters.AlphaInAnimationAdapter;
import com.unicom.wotv.custom.view.refreshandloadmore.PtrClassicFrameLayout;
import com.unicom.wotv.custom.view.refreshandloadmore.PtrDefaultHandler;
import com.unicom.wotv.custom.view.refreshandloadmore.PtrFrameLayout;
import com.unicom.wotv.custom.view.refreshandloadmore.loadmore.DefaultLoadMoreViewFooter;
import com.unicom.wotv.custom.view.refreshandloadmore.loadmore.OnLoadMoreListener;
import com.unicom.wotv.custom.view.refreshandloadmore.recyclerview.RecyclerAdapterWithHF;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @描述: 更多页面
 */
public class MoreFragment extends BaseFragment2<MoreContract.View, MorePresenter> implements MoreContract.View {

    /**
     * The three views are looked up in initViews and stay null until onActivityCreated has run.
     */
    RecyclerView recyclerView;

    PtrClassicFrameLayout refreshLayout;

    NotDataView notDataView;

    private final String tag = MoreFragment.class.getSimpleName();

    private LiveVideoMoreAdapter liveVideoAdapter;
    /**
     * The adapter holds this same list, so every change to it must be followed by a notify on
     * headerFooterAdapter.
     */
    private List<Video> videoList = new ArrayList<>();

    private RecyclerAdapterWithHF headerFooterAdapter;
    private VideoDetailsParams params;
    /**
     * The card id from the last non-empty refresh. Load-more sends nothing while it is empty, and
     * resetView clears it.
     */
    private String cardId;

    //加载资源多少条
    private int loadOffset = 0;
    //上次加载资源多少条
    private int lastLoadOffset = -1;
    /**
     * Set only from VideoInfoEvent. Its cid is sent as the current content id in every request.
     */
    private VideoInfo videoInfo;
    /**
     * True once initLazyLoad has run, which lets onVideoInfoEvent start the first load if the info
     * arrives later.
     */
    private boolean lazyLoadReady;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here. A missing "params" entry falls back to an empty
        // VideoDetailsParams, so later code never sees null.
        params = getArguments().getParcelable("params");
        if (params == null) {
            params = new VideoDetailsParams();
        }
        // Registered here and unregistered in onDestroy; both @Subscribe handlers run on the main
        // thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public int getLayout() {
        return R.layout.unicom_fragment_media_details_live_more;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views must exist before listeners are attached to them, which is why this order is used.
        initViews();
        initListeners();
    }

    @Override
    protected void initLazyLoad() {
        super.initLazyLoad();
        lazyLoadReady = true;
        // The load is skipped when the list already has items, so coming back to the page doesn't
        // reload it. Without videoInfo, the load waits for onVideoInfoEvent.
        if (mPresenter != null  && videoInfo != null) {
            if (!Util.isListNotEmpty(videoList)) {
                showLoadingDialog();
                mPresenter.loadCardData("page:video", videoInfo.getCid());
            }
        }
    }

    private void initViews() {
        recyclerView = (RecyclerView) getRootView().findViewById(R.id.recycler_view);
        refreshLayout = (PtrClassicFrameLayout) getRootView().findViewById(R.id.video_refresh_view);
        notDataView = (NotDataView) getRootView().findViewById(R.id.video_not_data_view);
        liveVideoAdapter = new LiveVideoMoreAdapter(mContext, videoList
                , params);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemViewCacheSize(10);
        recyclerView.setNestedScrollingEnabled(false);
        AlphaInAnimationAdapter alphaInAnimationAdapter = new AlphaInAnimationAdapter(liveVideoAdapter);
        // With setFirstOnly(false), items fade in every time they appear, not only the first time.
        alphaInAnimationAdapter.setFirstOnly(false);
        alphaInAnimationAdapter.setDuration(2000);
        alphaInAnimationAdapter.setInterpolator(new OvershootInterpolator(1f));

        // This outermost adapter is the one set on the RecyclerView, so all change notifications
        // go through it.
        headerFooterAdapter = new RecyclerAdapterWithHF(alphaInAnimationAdapter);
        recyclerView.setAdapter(headerFooterAdapter);
    }

    private void initListeners() {
        //禁止自动加载更多
        refreshLayout.setLoadMoreEnable(false);
        //禁止进入自动刷新
        refreshLayout.autoRefresh(false);
        refreshLayout.setKeepHeaderWhenRefresh(true);
        refreshLayout.setFooterView(new DefaultLoadMoreViewFooter());

        //下拉刷新
        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (refreshLayout != null) {
                    refreshLayout.setFooterView(new DefaultLoadMoreViewFooter());
                }
                // A pull refresh restarts paging. loadOffset goes back to 0 and lastLoadOffset to
                // -1, so the next load-more is not taken for a repeat.
                loadOffset = 0;
                lastLoadOffset = -1;
                if (mPresenter != null  && videoInfo != null) {
                    mPresenter.loadCardData("page:video", videoInfo.getCid());
                }
            }
        });
        //上拉加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Keeps the same window from being requested twice. If no items arrived since the
                // last request, loadOffset still equals lastLoadOffset and the footer is simply
                // completed. For example, after a 6-item refresh loadOffset is 7 and load-more
                // asks for start 7, end 12. If 5 items return, loadOffset becomes 12; if none
                // return, it stays 7 and the next load-more stops.
                if (loadOffset != lastLoadOffset) {
                    lastLoadOffset = loadOffset;
                    if (!TextUtils.isEmpty(cardId)  && videoInfo != null) {
                        mPresenter.loadCartContentData(cardId, loadOffset, loadOffset + 5,videoInfo.getCid());
                    }
                } else {
                    if (refreshLayout != null) {
                        refreshLayout.loadMoreComplete(true);
                    }
                }
            }
        });

        notDataView.setOnEmptyDataListenner(new NotDataView.OnTryAgainListener() {
            @Override
            public void onTryAgain() {
                //重试
                checkNetworkStatus();
                // Retry resets paging the same way a pull refresh does, and shows the loading
                // dialog while the cards reload.
                notDataView.setVisibility(View.GONE);
                showLoadingDialog();
                loadOffset = 0;
                lastLoadOffset = -1;
                if (mPresenter != null  && videoInfo != null) {
                    mPresenter.loadCardData("page:video", videoInfo.getCid());
                }
            }

            public void onChangeNetWork() {

            }
        });
    }

    /**
     * 重置
     */
    public void resetView() {
        // Returns the page to its empty state: clears the list, notifies the adapter and forgets
        // the card id, so load-more stays idle until the next refresh.
        if (refreshLayout != null) {
            //首先复位
            refreshLayout.setFooterView(new DefaultLoadMoreViewFooter());
        }
        if (Util.isListNotEmpty(videoList)) {
            videoList.clear();
            headerFooterAdapter.notifyDataSetChangedHF();
        }
        loadOffset = 0;
        lastLoadOffset = -1;
        cardId = null;
    }

    @Override
    public void bindRefreshData(List<? extends Video> result, String cartId) {
        // A non-empty result replaces the whole list. An empty result hides the refresh layout and
        // shows the empty view, while the earlier items stay in videoList.
        dismissLoadingDialog(false);
        if (Util.isListNotEmpty(result)) {
            refreshLayout.setVisibility(View.VISIBLE);
            notDataView.hide();
            videoList.clear();
            videoList.addAll(result);
            headerFooterAdapter.notifyDataSetChanged();
            // Advances loadOffset by the count plus one. Starting from 0, a first page of 6 items
            // sets it to 7, which becomes the start of the next load-more.
            loadOffset += result.size() + 1;
            this.cardId = cartId;
            // Load-more is turned on only after a non-empty refresh, because it depends on the
            // card id set just above.
            refreshLayout.setLoadMoreEnable(true);
            refreshLayout.setFooterView(new DefaultLoadMoreViewFooter());
        } else {
            refreshLayout.setVisibility(View.GONE);
            notDataView.show();
        }
        if (refreshLayout != null) {
            // Ends the pull-refresh animation in both cases.
            refreshLayout.refreshComplete();
        }
    }

    @Override
    public void bindCardContentData(List<Video> result) {
        if (Util.isListNotEmpty(result)) {
            videoList.addAll(result);
            // Passes the index of each new item. For example, growing from 6 to 11 items
            // gives 6 through 10.
            for (int i = videoList.size() - result.size(); i < videoList.size(); i++) {
                headerFooterAdapter.notifyItemInsertedHF(i);
            }
            // Keeps loadOffset in step with what was appended, so the next window starts after
            // these items.
            loadOffset += result.size();
        }
        if (refreshLayout != null) {
            // Also runs for an empty result, in which case loadOffset stays equal to
            // lastLoadOffset.
            refreshLayout.loadMoreComplete(true);
        }
    }

    /**
     * 接受播放页面数据
     *
     * @param videoDetialEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoDetialEvent(MediaDetailsEvent videoDetialEvent) {
        // Only TYPE_UPDATE_VIDEO_PARAMS from the live page is handled. Fields are copied into the
        // existing params so the adapter sees them.
        if (videoDetialEvent != null
                && videoDetialEvent.getOptionType() == MediaDetailsEvent.TYPE_UPDATE_VIDEO_PARAMS
                && videoDetialEvent.isLivePage()) {
            // Only a non-null params payload is copied, field by field, into the existing object.
            // Replacing the reference instead would leave the adapter holding the old object.
            if (videoDetialEvent.getParams() != null) {
                if (params == null) {
                    params = new VideoDetailsParams();
                }
                params.setContentId(videoDetialEvent.getParams().getContentId());
                params.setGotoWhere(videoDetialEvent.getParams().getGotoWhere());
                params.setVideoType(videoDetialEvent.getParams().getVideoType());
                params.setEpisodeId(videoDetialEvent.getParams().getEpisodeId());
                params.setColumnId(videoDetialEvent.getParams().getColumnId());
                params.setMenuId(videoDetialEvent.getParams().getMenuId());
            }
        }
    }


    /**
     * 获取video Info
     *
     * @param videoInforEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoInfoEvent(VideoInfoEvent videoInforEvent) {
        if (videoInforEvent != null && videoInforEvent.getVideoInfo() != null) {
            // A new VideoInfo is always stored. The load runs only if lazy load has already fired
            // and the list is empty, and no loading dialog is shown on this path.
            videoInfo = videoInforEvent.getVideoInfo();
            if(lazyLoadReady && mPresenter != null  && videoInfo != null){
                if (!Util.isListNotEmpty(videoList)) {
                    mPresenter.loadCardData("page:video", videoInfo.getCid());
                }
            }
        }
    }

    @Override
    public void dismissLoadingDialog(boolean isError) {
        // An error hides the list and shows the empty view with its retry action. Without the
        // error flag, the views are left as they are.
        dismissDialog();
        if (isError) {
            refreshLayout.setVisibility(View.GONE);
            notDataView.show();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops events arriving during teardown. Pending requests are
        // cancelled through the presenter's public httpUtils.
        EventBus.getDefault().unregister(this);
        if (mPresenter != null) {
            mPresenter.httpUtils.cancelRequest();
        }

        // Teardown errors are logged rather than thrown, so super.onDestroy still runs. The
        // RecyclerView cleanup and adapter detach happen only when the list held items.
        try {
            //清理列表
            refreshLayout.release();
            // Nulled so that callbacks which check refreshLayout for null skip it after
            // destruction.
            refreshLayout = null;
            if (Util.isListNotEmpty(videoList)) {
                videoList.clear();
                recyclerView.clearFocus();
                recyclerView.clearAnimation();
                recyclerView.clearOnScrollListeners();
                recyclerView.removeAllViewsInLayout();
                recyclerView.removeAllViews();
                recyclerView.clearDisappearingChildren();
                headerFooterAdapter.notifyDataSetChangedHF();
                recyclerView.setAdapter(null);
                headerFooterAdapter = null;
            }
        } catch (Exception ex) {
            CrashHandler.getInstance().saveCatchLog(tag, ex);
        }
        super.onDestroy();
    }

    @Override
    public void reLogin(String msg) {
        // Closes any loading dialog before the logout prompt is shown.
        dismissDialog();
        //统一提示弹窗
        showLogoutDialog(msg);
    }
}
