/*
 * Shows one channel's videos in a pull-to-refresh list with optional load-more, taking the
 * channel's scene id, name and layer flag from its arguments. Loads are started by initLazyLoad,
 * pull-to-refresh and the empty view's retry; each resets paging and asks ChannelitemPresenter
 * either for history or for the column's first page. Results come back through bindRefreshData and
 * bindLoadMoreData. pageNo and lastRequestedPage together decide what load-more asks for and stop
 * a second request for the same offset. Tapping a row either posts a MediaDetailsEvent in layer
 * mode or opens the video details page.
 */
package com.unicom.woshipin.tvguo.ui.channel.channelitem;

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
import com.unicom.common.utils.Util;
import com.unicom.woshipin.tvguo.R;
import com.unicom.woshipin.tvguo.base.BaseFragment2;
import com.unicom.woshipin.landerel.common.NotDataView;
import com.unicom.woshipin.landerel.common.PageJumpHelper;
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

public class ChannelItemFragment extends BaseFragment2<ChannelitemContract.View,
        ChannelitemPresenter> implements ChannelitemContract.View {

    /**
     * Argument keys that ChannelListLayout fills for every tab page and that onCreate reads back.
     */
    public static final String ARG_SCENE = "scene";
    public static final String ARG_CHANNEL_NAME = "channel_name";
    public static final String ARG_IS_LAYER = "is_layer";
    /**
     * Channel name that selects the history source: it loads through loadHistroyData and never
     * pages, and ChannelListAdapter shows its descriptions without a prefix.
     */
    public static final String HISTORY = "最近观看";

    private String sceneId;
    private String channelName;
    private boolean isLayer = false;

    private PtrClassicFrameLayout refreshLayout;
    private RecyclerView recyclerView;
    private List<Video> videos;
    private ChannelListAdapter listAdapter;
    private RecyclerAdapterWithHF headerFooterAdapter;

    private NotDataView notDataView;

    private PageJumpHelper pageJumpHelper;

    /**
     * Offset passed to the next load-more request; after a refresh it becomes the item count plus
     * one, then grows by each load-more batch size.
     */
    private int pageNo = 0;
    /**
     * The pageNo most recently sent by load-more, or -1 after a reset; a second load-more at the
     * same pageNo is answered locally instead of being requested again.
     */
    private int lastRequestedPage = -1;

    /**
     * onCreate
     *
     * @param savedInstanceState Bundle
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the scene id and name stay null and isLayer stays false, which selects
        // the column source and the details-page click path.
        if (getArguments() != null) {
            sceneId = getArguments().getString(ARG_SCENE);
            channelName = getArguments().getString(ARG_CHANNEL_NAME);
            isLayer = getArguments().getBoolean(ARG_IS_LAYER, false);
        }
    }

    @Override
    public void reLogin(String description) {
        dismissDialog();
        showLogoutDialog(description);
    }

    /**
     * 获取布局ID
     *
     * @return int
     */
    @Override
    public int getLayout() {
        return R.layout.unicom_fragment_channel_list;
    }

    /**
     * onActivityCreated
     *
     * @param savedInstanceState Bundle
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        initListeners();
    }

    @Override
    protected void initLazyLoad() {
        // Paging state is reset before each fresh load so that bindRefreshData computes pageNo
        // from zero; pull-to-refresh and retry repeat the same reset.
        pageNo = 0;
        lastRequestedPage = -1;
        if (!TextUtils.isEmpty(channelName) && HISTORY.equals(channelName)) {
            mPresenter.loadHistroyData();
        } else {
            // The first column request always asks for page 1 with the load-more flag false; only
            // load-more sends pageNo.
            mPresenter.loadColumnData(1, sceneId, false);
        }
    }

    /**
     * 初始化页面
     */
    private void initViews() {
        recyclerView = (RecyclerView) getRootView().findViewById(R.id.channel_list_recyclerview);
        notDataView = (NotDataView) getRootView().findViewById(R.id.video_not_data_view);
        refreshLayout = (PtrClassicFrameLayout) getRootView().findViewById(R.id
                .channel_list_refresh_view);
        videos = new ArrayList<>();
        listAdapter = new ChannelListAdapter(mContext, videos, channelName,
                isLayer);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        AlphaInAnimationAdapter alphaInAnimationAdapter = new AlphaInAnimationAdapter
                (listAdapter);
        // Every bind animates, not only a row's first appearance, using a 2000 ms fade with an
        // overshoot tension of 1.0.
        alphaInAnimationAdapter.setFirstOnly(false);
        alphaInAnimationAdapter.setDuration(2000);
        alphaInAnimationAdapter.setInterpolator(new OvershootInterpolator(1.0f));
        // The header/footer wrapper is the adapter the RecyclerView sees, so click positions and
        // insert notifications go through it.
        headerFooterAdapter = new RecyclerAdapterWithHF(alphaInAnimationAdapter);
        recyclerView.setAdapter(headerFooterAdapter);
    }

    /**
     * 初始化事件监听器
     */
    private void initListeners() {
        // Load-more starts disabled and is switched on only by bindRefreshData when a non-history
        // refresh returns at least 4 items.
        refreshLayout.setLoadMoreEnable(false);
        refreshLayout.autoRefresh(false);
        refreshLayout.setKeepHeaderWhenRefresh(true);
        refreshLayout.setResistance(3.5f);
        refreshLayout.disableWhenHorizontalMove(true);
        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pageNo = 0;
                lastRequestedPage = -1;
                if (!TextUtils.isEmpty(channelName) && HISTORY.equals
                        (channelName)) {
                    mPresenter.loadHistroyData();
                } else {
                    mPresenter.loadColumnData(1, sceneId, false);
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Example: after a refresh of 10 items pageNo is 11, so the first load-more sends
                // 11 and records it. If load-more fires again before bindLoadMoreData moves
                // pageNo, or after an empty batch leaves it at 11, it only completes the footer.
                if (pageNo != lastRequestedPage) {
                    if (!TextUtils.isEmpty(channelName) && HISTORY.equals
                            (channelName)) {
                        // The history channel never pages, so load-more just completes.
                        if (refreshLayout != null) {
                            refreshLayout.loadMoreComplete(true);
                        }
                    } else {
                        lastRequestedPage = pageNo;
                        mPresenter.loadColumnData(pageNo, sceneId, true);
                    }
                } else {
                    if (refreshLayout != null) {
                        refreshLayout.loadMoreComplete(true);
                    }
                }
            }
        });
        notDataView.setOnEmptyDataListenner(new NotDataView.OnTryAgainListener() {
            public void onChangeNetWork() {

            }

            @Override
            public void onTryAgain() {
                // Retry hides the empty view, shows the loading dialog and restarts from the first
                // page; bindRefreshData closes the dialog again through dismissLoadingDialog.
                checkNetworkStatus();
                notDataView.setVisibility(View.GONE);
                showLoadingDialog();

                pageNo = 0;
                lastRequestedPage = -1;
                if (mPresenter != null) {
                    if (!TextUtils.isEmpty(channelName) && HISTORY.equals
                            (channelName)) {
                        mPresenter.loadHistroyData();
                    } else {
                        mPresenter.loadColumnData(1, sceneId, false);
                    }
                }
            }
        });
        headerFooterAdapter.setOnItemClickListener(new RecyclerAdapterWithHF
                .OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView
                    .ViewHolder vh, int position) {
                // The size check ignores taps whose position lies beyond the loaded videos.
                if (Util.isListNotEmpty(videos) && videos.size() > position) {
                    // In layer mode the tapped video is broadcast on EventBus as a TYPE_CHANGE
                    // event instead of opening a new page.
                    if (isLayer) {
                        MediaDetailsEvent event =
                                new MediaDetailsEvent(MediaDetailsEvent.TYPE_CHANGE);
                        event.setVideo(videos.get(position));
                        EventBus.getDefault().post(event);
                    } else {
                        VideoDetailsParams detailsParams = new VideoDetailsParams();
                        // The fragment's scene id is preferred as the column id; the video's own
                        // column id is used only when no scene id was passed.
                        if (!TextUtils.isEmpty(sceneId)) {
                            detailsParams.setColumnId(sceneId);
                        } else {
                            detailsParams.setColumnId(videos.get(position).getColumnId());
                        }
                        detailsParams.setContentId(videos.get(position).getCid());
                        detailsParams.setVideoType(videos.get(position).getVideoType());
                        detailsParams.setGotoWhere(videos.get(position).getGoToWhere());
                        try {
                            // An episode id is set only when it is a non-empty numeric string; if
                            // Integer.valueOf throws, for example on a value too large for an int,
                            // the exception is ignored and the jump proceeds without it.
                            if (!TextUtils.isEmpty(videos.get(position).getEpisodeId()) &&
                                    Util.isNumBerStr(videos.get(position).getEpisodeId())) {
                                detailsParams.setEpisodeId(Integer.valueOf(videos.get
                                        (position).getEpisodeId()));
                            }
                        } catch (Exception e) {
                        }
                        // PageJumpHelper is created on first use and reused for later taps.
                        if (pageJumpHelper == null) {
                            pageJumpHelper = new PageJumpHelper(mContext);
                        }
                        pageJumpHelper.jumpToVideoDetails(detailsParams);
                    }
                }
            }
        });

    }

    /**
     * bind refresh Data
     *
     * @param datas list
     */
    @Override
    public void bindRefreshData(List<Video> datas) {
        // The dialog is closed without the error branch, so the code below decides whether the
        // list or the empty view is shown.
        dismissLoadingDialog(false);
        if (Util.isListNotEmpty(datas)) {
            refreshLayout.setVisibility(View.VISIBLE);
            notDataView.hide();
            videos.clear();
            videos.addAll(datas);
            headerFooterAdapter.notifyDataSetChanged();
            // pageNo was reset to 0 before this load, so 10 items give 0 + 10 + 1 = 11, the offset
            // the next load-more sends.
            pageNo = pageNo + videos.size() + 1;
            // Fewer than 4 items, say 3, is treated as the last page and load-more stays off; the
            // history channel never gets load-more either. Otherwise a fresh footer view is
            // installed.
            if (datas.size() < 4) {
                refreshLayout.setLoadMoreEnable(false);
            } else {
                if (!TextUtils.isEmpty(channelName) && HISTORY.equals
                        (channelName)) {
                    refreshLayout.setLoadMoreEnable(false);
                } else {
                    refreshLayout.setLoadMoreEnable(true);
                    DefaultLoadMoreViewFooter loadMoreViewFooter = new
                            DefaultLoadMoreViewFooter();
                    refreshLayout.setFooterView(loadMoreViewFooter);
                }
            }
        } else {
            // An empty or null result hides the list and shows the empty view, whose retry
            // restarts loading.
            refreshLayout.setVisibility(View.GONE);
            notDataView.show();
        }
        if (refreshLayout != null) {
            refreshLayout.refreshComplete();
        }
    }

    /**
     * bind loadmore Data
     *
     * @param datas list
     */
    @Override
    public void bindLoadMoreData(List<Video> datas) {
        if (Util.isListNotEmpty(datas)) {
            videos.addAll(datas);
            // Each new item is notified: 10 existing items plus 5 new ones notify indexes 10
            // through 14.
            for (int i = videos.size() - datas.size(); i < videos.size(); i++) {
                headerFooterAdapter.notifyItemInsertedHF(i);
            }
            // pageNo grows by the batch size: 11 plus a batch of 5 gives 16, which differs from
            // lastRequestedPage, so the next load-more is allowed.
            pageNo = pageNo + datas.size();
        } else {
            // An empty batch turns load-more off until a later refresh qualifies again.
            refreshLayout.setLoadMoreEnable(false);
        }
        if (refreshLayout != null) {
            refreshLayout.loadMoreComplete(true);
        }
    }

    /**
     * 停止刷新
     *
     * @param error Boolean
     */
    @Override
    public void dismissLoadingDialog(boolean error) {
        dismissDialog();
        // On error the list is hidden and the empty view shown, as with an empty refresh; the null
        // checks cover calls made before initViews has found the views.
        if (error) {
            if (refreshLayout != null) {
                refreshLayout.setVisibility(View.GONE);
            }
            if (notDataView != null) {
                notDataView.show();
            }
        }
    }

}
