/*
 * Shows one secondary channel's feed in a pull-to-refresh list and reports which resource places
 * the user has seen. The channel item in the arguments sets the titles, rpage and group id, and an
 * adapter and a request helper are then built. The helper loads pages and hands results back
 * through the bindData variants, which stop the refresh or load-more indicator, push data into the
 * adapter and toggle the empty-state text. Scroll-idle events, and a delayed post after each
 * refresh, collect the visible items and send one exposure track per resource place id,
 * deduplicated by a set. onDestroyView stores a marker bundle in the arguments, and
 * onActivityCreated uses it to reload when the view comes back with an empty list.
 */
package module.home.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import common.eventbus.MessageEvent;
import common.interfaces.IScrollNotify;
import common.interfaces.IScrollNotifySetter;
import common.interfaces.IScrollTop;
import common.manager.MyLinearLayoutManager;
import common.utils.tool.LogUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;

import entry.MyApplicationLike;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import module.home.control.NewChannelAdapter;
import module.home.control.RequestNewChannelHelper;
import module.home.model.HomeConfigInfo;
import module.home.model.HotRecommendInfo;
import module.home.model.VideoData;
import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;
import module.pingback.track.LanderelHomePageUtils;
import module.pingback.track.LanderelTrackForActivity;
import module.web.model.AlbumInfo;

import org.greenrobot.eventbus.EventBus;

import tv.landerel.androidphone.R;

/**
 * @description:   二级频道页的fragment
 */
public class NewChannelFragment extends Fragment implements View.OnClickListener, IScrollNotifySetter, IScrollTop {

    private View view;
    private Context context;

    private SmartRefreshLayout srRefresh;
    private RecyclerView rcRefresh;
    private TextView tvNoData;

    /**
     * Displayed title; on TW builds it is extra.TWtitle, otherwise the same as channelTitleCN, and
     * it stays "" when the argument has no channel or extra.
     */
    private String channelTitle = ""; //当前频道；
    private String channelTitleCN = "";

    private NewChannelAdapter adapter;

    private IScrollNotify iScrollNotify;
    private RequestNewChannelHelper requestHelper;

    private HomeConfigInfo.ItemInfo channel;

    /**
     * Resource place ids already reported in the current exposure round; startPingBack(true)
     * clears it so everything visible is reported again.
     */
    private HashSet<String> pingbackSet = new HashSet<>();
    /**
     * Derived from channelTitle in updateData; stays null if the channel argument or its extra is
     * missing.
     */
    private String rpage; // 页面rpage
    private LanderelTrackForActivity trackActivityApi;

    private String groupId;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_new_channel, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first because updateData uses rcRefresh; trackActivityApi is created
        // last, yet scrollPingBack dereferences it, so it has to exist before the first idle
        // scroll or delayed exposure report.
        initView();
        updateData();
        initAction();
        trackActivityApi = LanderelTrackForActivity.Companion.create(getActivity());
    }

    private void initView() {
        context = view.getContext();

        tvNoData = view.findViewById(R.id.tvNoData);
        srRefresh = view.findViewById(R.id.srRefresh);
        rcRefresh = view.findViewById(R.id.rcRefresh);
    }

    public void updateData() {

        // getArguments() is dereferenced directly, so the fragment must be created with arguments;
        // a missing "channel" leaves titles "" and rpage and groupId null.
        channel = getArguments().getParcelable("channel");
        if (channel != null && channel.extra != null) {
            channelTitleCN = channel.extra.title;
            // Only the display title switches to TWtitle; channelTitleCN keeps extra.title and is
            // what the request category uses.
            channelTitle = Utils.isTWVersion() ? channel.extra.TWtitle : channel.extra.title;
            rpage = LanderelHomePageUtils.getVaultTabRpage(channelTitle);
            groupId = channel.value;
        }

        rcRefresh.setLayoutManager(new MyLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        adapter = new NewChannelAdapter(channelTitle, rcRefresh);
        adapter.setHasStableIds(true);
        rcRefresh.setAdapter(adapter);
        // The request category is the untranslated title, except that the 4K channel is requested
        // under a fixed category literal; refreshChannelData later adds the "4k" filter for it.
        requestHelper = new RequestNewChannelHelper(this, StringUtil.getString(R.string.channel_4K).equals(channelTitleCN) ? "电影" : channelTitleCN);
        if (channel != null) {
            requestHelper.setGroupId(groupId);
        }
    }

    private void initAction() {
        tvNoData.setOnClickListener(this);

        srRefresh.setOnRefreshListener((refreshLayout) -> {
            // Schedules a fallback stop of the indicator after 5000 ms in case no data arrives;
            // bindData finishes it earlier.
            srRefresh.finishRefresh(5000);
            if (requestHelper != null) {
                requestHelper.loadData(true);
                // 刷新pingback
                LanderelHomePageUtils.startPagePingBack(rpage);
                // noMoreData disables load-more, so a pull-to-refresh turns it back on for the
                // fresh first page.
                srRefresh.setEnableLoadMore(true); //重置因下拉列表而置为false的下拉加载属性
            }
        });

        srRefresh.setOnLoadMoreListener((refreshLayout) -> {
            // Same 5000 ms fallback as the refresh indicator; the load-more finishes early when
            // the bind callback runs.
            srRefresh.finishLoadMore(5000);
            if (requestHelper != null) {
                requestHelper.loadData(false);
            }
        });

        rcRefresh.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Every state change goes to the outer listener; on IDLE the set is not cleared,
                // so only places that became newly visible are reported.
                changeScrollStateNotify(newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    startPingBack(false);
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * 刷新频道数据
     */
    private void refreshChannelData() {
        // 4k筛选变量
        String threeCategory = StringUtil.getString(R.string.channel_4K).equals(channelTitle) ? "4k" : "";
        // threeCategory is "4k" only when the displayed title equals the 4K string, otherwise "";
        // it is set before loadData(true) so the first request carries the filter.
        requestHelper.setThreeCategory(threeCategory);

        requestHelper.loadData(true);
    }

    private void changeScrollStateNotify(int state) {
        // Locks on the fragment, the same lock setiScrollNotify uses, so the listener cannot be
        // swapped in the middle of a notification.
        synchronized (this) {
            if (iScrollNotify != null) {
                iScrollNotify.scrollNotify(state);
            }
        }
    }

    private void updateNodata() {
        // Posted to rcRefresh so the item count is read on the main thread after the adapter
        // updates issued just before it.
        rcRefresh.post(new Runnable() {
            @Override
            public void run() {
                if (adapter.getItemCount() == 0) {
                    tvNoData.setVisibility(View.VISIBLE);
                } else {
                    tvNoData.setVisibility(View.GONE);
                }
            }
        });
    }

    public void bindData(HotRecommendInfo hotRecommendInfo, boolean isRefresh) {
        // Does nothing until initView and updateData have set these fields.
        if (adapter != null && rcRefresh != null && tvNoData != null) {
            //UI线程验证
            if (!Utils.checkRuningMainThread()) {
                // When called off the main thread the whole call is re-posted through srRefresh
                // and this invocation returns, so everything below runs on the UI thread.
                srRefresh.post(() -> {
                    bindData(hotRecommendInfo, isRefresh);
                });
                return;
            }
            // Posted on every bind, with or without data; switchTab posts "1" when it starts a
            // reload.
            EventBus.getDefault().post(new MessageEvent(MainFragment.EVENT_MAIN_REFRESH, "0"));
            if (isRefresh) {
                srRefresh.finishRefresh();
            } else {
                srRefresh.finishLoadMore();
            }
            // A null or empty response leaves the adapter untouched, but the indicators are still
            // stopped and the empty-view check still runs.
            if (hotRecommendInfo != null && hotRecommendInfo.data != null && hotRecommendInfo.data.resourcePlaceList != null && hotRecommendInfo.data.resourcePlaceList.size() > 0) {
                adapter.updateData(hotRecommendInfo, null, isRefresh);
                if (isRefresh) {
                    // Only on refresh: the event carries "1" when the first resource place's type
                    // equals "20007", otherwise "0".
                    EventBus.getDefault().post(new MessageEvent(MainFragment.EVENT_TAB_BACKGOUND_CHANGE, "20007".equals(hotRecommendInfo.data.resourcePlaceList.get(0).resourcePlaceType) ? "1" : "0"));
                }
            }

            if (isRefresh) {

                // Waits 1000 ms before reporting, then clears the set so every visible place is
                // reported anew; a NullPointerException during the report is caught and printed
                // instead of propagating.
                rcRefresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        /* 延时1秒后再上报可见资源位的曝光 */
                        try {
                            startPingBack(true);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }
                }, 1000);
            }
            updateNodata();
        }
    }

    public void bindData1(List<AlbumInfo.AlbumDocInfo> list, boolean isRefresh, String rpage) {
        if (adapter != null && rcRefresh != null) {
            // Only stopping the indicator is posted to the main thread; the adapter update below
            // runs on the calling thread.
            srRefresh.post(() -> {
                if (isRefresh) {
                    srRefresh.finishRefresh();
                } else {
                    srRefresh.finishLoadMore();
                }
            });
            adapter.updateData(list, rpage, isRefresh);
            updateNodata();
        }
    }

    /**
     * On load-more a null list means the server has no more items and switches the list into the
     * no-more-data state.
     */
    public void bindData(List<HotRecommendInfo.ResourcePlaceItemInfo> list, boolean isRefresh, String rpage) {
        if (adapter != null && rcRefresh != null) {
            srRefresh.post(() -> {
                if (isRefresh) {
                    srRefresh.finishRefresh();
                } else {
                    if (list == null) { // 没有更多视频时
                        noMoreData();
                    } else {
                        srRefresh.finishLoadMore();
                    }
                }
            });
            if (isRefresh) {
                // Titles are stored only for the first page, and assembleNewHashMap ignores a null
                // or empty list.
                assembleNewHashMap(list);
            }
            adapter.updateNewData(list, rpage, isRefresh);
            updateNodata();
        }
    }

    public void noMoreData() {
        srRefresh.post(() -> {
            srRefresh.finishLoadMore();
            // Stays disabled until a pull-to-refresh or a restore re-enables it.
            srRefresh.setEnableLoadMore(false); //避免重复点击下拉加载
            adapter.noMoreData();
        });
    }

    /**
     * 上报当前可见资源位的曝光
     *
     * @param isRefresh 设置为true时, 清空曝光集合
     */
    private void startPingBack(boolean isRefresh) {
        if (isRefresh) {
            pingbackSet.clear();
        }
        // The cast relies on the MyLinearLayoutManager set in updateData.
        LinearLayoutManager llm = (LinearLayoutManager) rcRefresh.getLayoutManager();

        int firstPosition = llm.findFirstVisibleItemPosition();
        int lastPosition = llm.findLastVisibleItemPosition();

        // Positions are -1 when nothing is visible, which skips reporting; the loop also stops at
        // the item count, e.g. first 2, last 5, count 5 reports items 2, 3 and 4.
        if (firstPosition >= 0 && lastPosition >= 0 && adapter != null && adapter.getItemCount() >= lastPosition) {
            List<Object> lists = new ArrayList<>();
            for (int i = firstPosition; i <= lastPosition && i < adapter.getItemCount(); i++) {
                lists.add(adapter.getItemInfo(i));
            }
            // The fragment's root view is passed as the container for every track sent.
            scrollPingBack(view, lists);
        }
    }


    /**
     * 向Tracker传递需要上报的资源位
     *
     * @param container : item的View
     * @param lists     : 上报的数据集合
     */
    private void scrollPingBack(View container, List<Object> lists) {
        if (lists != null && lists.size() >= 0) {
            for (Object o : lists) {
                // Two item types are reported; items of any other type are skipped.
                if (o instanceof HotRecommendInfo.ResourcePlaceItemInfo) {
                    HotRecommendInfo.ResourcePlaceItemInfo info = (HotRecommendInfo.ResourcePlaceItemInfo) o;
                    if (!Utils.isEmptyOrNull(info.resourcePlaceId) && !pingbackSet.contains(info.resourcePlaceId)) {
                        //资源位ID不为空/资源位未上报过曝光
                        trackActivityApi.sendShowTrack(container, rpage, LanderelHomePageUtils.getBlock(info), adapter.getItemList(info.resourcePlaceId));
                        // Recorded after sending, so later idle scrolls do not resend this place
                        // until the set is cleared.
                        pingbackSet.add(info.resourcePlaceId);
                    }
                } else if (o instanceof VideoData) {
                    VideoData data = (VideoData)o;
                    if (!Utils.isEmptyOrNull(data.getResourcePlaceId()) && !pingbackSet.contains(data.getResourcePlaceId())) {
                        //资源位ID不为空/资源位未上报过曝光
                        trackActivityApi.sendShowTrack(container, rpage, LanderelHomePageUtils.getBlock(data), adapter.getItemList(data.getResourcePlaceId()));
                        pingbackSet.add(data.getResourcePlaceId());
                    }
                }
            }
        }
    }

    /**
     * 将数据项名列表存到appInfo中的hashmap中
     */
    private void assembleHashMap(List<AlbumInfo.AlbumDocInfo> lists) {
        // Collects album titles only for the three channels matched below, keyed by channelTitle
        // in the application's appInfo.
        if (lists == null || lists.size() == 0)
            return;
        // 只收集部分栏目的数据
        if (StringUtil.getString(R.string.filter_19).equals(channelTitle)
                || StringUtil.getString(R.string.movie).equals(channelTitle)
                || StringUtil.getString(R.string.variety).equals(channelTitle)) {
            List<String> list = new ArrayList<>();
            for (AlbumInfo.AlbumDocInfo tmp : lists)
                list.add(tmp.getAlbumDocInfo().albumTitle);
            MyApplicationLike.getmInstance().appInfo.assembleHashMap(channelTitle, list);
        }
    }

     /**
     * description: 将资源位标题保存到appInfo中的hashmap中
     */
    private void assembleNewHashMap(List<HotRecommendInfo.ResourcePlaceItemInfo> lists) {
        if (lists == null || lists.size() == 0)
            return;
        // 只收集部分栏目的数据
        if (StringUtil.getString(R.string.filter_19).equals(channelTitle)
                || StringUtil.getString(R.string.movie).equals(channelTitle)
                || StringUtil.getString(R.string.variety).equals(channelTitle)) {
            List<String> list = new ArrayList<>();
            for (HotRecommendInfo.ResourcePlaceItemInfo tmp : lists)
                list.add(tmp.title);
            MyApplicationLike.getmInstance().appInfo.assembleHashMap(channelTitle, list);
        }
    }

    /**
     * 每次切tab时刷新视图
     */
    public void switchTab() {
        // A count of 0 or 1 is treated as not loaded: the recommendation flag is re-read, "1" is
        // posted and a fresh load starts; otherwise the background event follows the first item's
        // focus, visible places are re-reported and the recommendation setting is synced.
        int j = adapter.getItemCount();
        if (j <= 1) {
            adapter.updateDataIsContainReccomend();
            EventBus.getDefault().post(new MessageEvent(MainFragment.EVENT_MAIN_REFRESH, "1"));
            refreshChannelData();
        } else {
            EventBus.getDefault().post(new MessageEvent(MainFragment.EVENT_TAB_BACKGOUND_CHANGE, adapter.getFirstItemFocus() ? "1" : "0"));
            startPingBack(true);
            updateRecommendIfneed();
        }
        LogUtil.e("channelTitle====" + channelTitle);
        if (adapter != null && requestHelper != null && srRefresh != null) {
            // 上报用户行为
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo("tab_show", new BehaviorPingBackInfo().setTab_name(channelTitle));
            // The previous tab title goes into the switch report before rPageTitle is overwritten
            // with this channel's title, so these two lines must stay in this order.
            LanderelHomePageUtils.startSwitchTabPingBack(MainFragment.rPageTitle, channelTitle);
            MainFragment.rPageTitle = channelTitle;
            LanderelHomePageUtils.startPagePingBack(rpage);
        }
    }

    public void updateRecommendIfneed() {
        // The stored setting defaults to true; the adapter data is rebuilt only when the adapter's
        // current flag differs from it.
        if (adapter.getDataIsContainReccomend() != PreferenceUtil.getmInstance().getBooleanData("com.tvguor.enableSuggestion.storekey", true)) {
            adapter.updateDataIsContainReccomend();
            adapter.refreshTotalData();
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks count only while the empty-state text is shown, turning it into a retry button.
        if (v.getId() == R.id.tvNoData && tvNoData.getVisibility() == View.VISIBLE) {
            if (requestHelper != null) {
                requestHelper.loadData(true);
            }
        }
    }

    @Override
    public void setiScrollNotify(IScrollNotify notify) {
        synchronized (this) {
            // Before clearing the listener, the old one gets a final IDLE so it is not left in a
            // scrolling state.
            if (notify == null && iScrollNotify != null) {
                iScrollNotify.scrollNotify(RecyclerView.SCROLL_STATE_IDLE);
            }
            iScrollNotify = notify;
        }
    }

    @Override
    public void scrollTop() {
        rcRefresh.smoothScrollToPosition(0);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        reStoreStateFromArguments();
    }

    private void reStoreStateFromArguments() {
        Bundle b = getArguments();
        if (b != null) {
            Bundle savedViewState = b.getBundle("savedViewState");
            // Reloads only when onDestroyView has left the marker bundle and the fragment is
            // visible to the user, and then only if the rebuilt adapter is empty.
            if (savedViewState != null && getUserVisibleHint()) {
                if (adapter != null && adapter.getItemCount() == 0) {
                    if (requestHelper != null) {
                        requestHelper.loadData(true);
                        srRefresh.setEnableLoadMore(true); //重置因下拉列表而置为false的下拉加载属性
                    }
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adapter != null) {
            adapter.releaseData();
        }
        if (requestHelper != null) {
            requestHelper.releaseData();
        }
        trackActivityApi.releaseData();

        Bundle b = getArguments();
        if (b != null) {
            // An empty bundle works as a marker; reStoreStateFromArguments only checks that it
            // exists.
            Bundle savedViewState = new Bundle();
            b.putBundle("savedViewState", savedViewState);
        }
    }
}
