/*
 * Shows the home screen's recommend tab as a pull-to-refresh list backed by RecommendAdapter. When
 * the view is created, the list is filled at once from cached or bundled JSON, and then
 * RequestRecommendHelper is asked for fresh data. The helper delivers results through bindData,
 * which hops to the main thread if needed. Refresh and load-more gestures also go through the
 * helper. Scroll states are forwarded to a host IScrollNotify, and each resource place that
 * becomes visible is show-tracked once, deduplicated through resourcePlaceIds until the next
 * refresh or view teardown.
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

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import common.eventbus.MessageEvent;
import common.interfaces.IScrollNotify;
import common.interfaces.IScrollNotifySetter;
import common.interfaces.IScrollTop;
import common.manager.ConfigHomeManager;
import common.manager.ConfigUpdateControl;
import common.manager.MyLinearLayoutManager;
import common.utils.handler.MainHandleUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.MmkvKt;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;

import module.home.control.RecommendAdapter;
import module.home.control.RequestRecommendHelper;
import module.home.model.HomeConfigInfo;
import module.home.model.HotRecommendInfo;
import module.home.model.VideoData;
import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;
import module.pingback.track.LanderelHomePageUtils;
import module.pingback.track.LanderelTrackContants;
import module.pingback.track.LanderelTrackForActivity;
import module.rewardVideoTask.manager.QiYiRewardVideoManager;

import org.greenrobot.eventbus.EventBus;

import tv.landerel.androidphone.R;

/**
 * Implements IScrollNotifySetter so a host can receive this list's scroll states, and IScrollTop
 * so a host can bring the list back to its first item.
 */
public class RecommendFragment extends Fragment implements IScrollNotifySetter,IScrollTop {

    private SmartRefreshLayout srRefresh;
    private RecyclerView rcRefresh;
    private TextView tvNoData;
    private View view;
    private RecommendAdapter adapter;
    private RequestRecommendHelper requestHelper;
    private Context context;
    /**
     * Dash-joined ids of resource places already reported as shown, for example "-12-34". It is
     * reset to empty on refresh and on view destroy, so those places are reported again.
     */
    private String resourcePlaceIds;
    /**
     * Tab name used in switch-tab pingbacks. It stays null when the channel item or its extra is
     * missing.
     */
    private String channelTitle;
    /**
     * Receives every RecyclerView scroll state. It is only read or replaced inside
     * synchronized(this).
     */
    private IScrollNotify iScrollNotify;
    private LanderelTrackForActivity trackActivityApi;//埋点API
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated root is kept in a field because initView finds its children through it and
        // show tracks are sent against it.
        view = inflater.inflate(R.layout.fragment_recommend, container, false);
        if(getActivity() instanceof IScrollNotify){
            setiScrollNotify((IScrollNotify) getActivity());
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initView creates the adapter and trackActivityApi, and initData and
        // initAction both use them.
        initView();
        initData();
        initAction();
    }

    /**
     * 初始化界面
     */
    private void initView(){
        // Any exception here, such as one from malformed cached JSON, is logged and not rethrown.
        try{
            context = view.getContext();
            trackActivityApi = LanderelTrackForActivity.Companion.create(getActivity());
            srRefresh = view.findViewById(R.id.srRefresh);
            rcRefresh = view.findViewById(R.id.rcRefresh);
            tvNoData = view.findViewById(R.id.tvNoData);
            rcRefresh.setLayoutManager(new MyLinearLayoutManager(context,RecyclerView.VERTICAL,false));
            adapter = new RecommendAdapter(rcRefresh);
            // With stable ids, RecyclerView expects each item to keep a unique id across data
            // updates.
            adapter.setHasStableIds(true);
            rcRefresh.setAdapter(adapter);
            String homeData = PreferenceUtil.getmInstance().getStrData("home_recommend");
            //无缓存时使用本地默认数据
            if(Utils.isEmptyOrNull(homeData)){
               homeData = Utils.getFromAssets("HotRecommendInfo.json");
            }
            HotRecommendInfo hotRecommendInfo = new Gson().fromJson(homeData, HotRecommendInfo.class);
            // Cached or bundled content is applied as a refresh, before the network request
            // started in initData returns.
            adapter.updateData( hotRecommendInfo,null,true,true);
        }catch (Exception e){
            LogUtil.e("e==" +e.toString());
        }

    }

    /**
     * 初始化数据
     */
    private void initData(){
        resourcePlaceIds = "";
        Bundle bundle = getArguments();
        // A "channelTest" argument takes priority and fixes the title to the recommend label.
        // Otherwise the resource id and title come from the parcelable "channel" item.
        if(bundle.getString("channelTest") != null){
            channelTitle = "推荐";
            requestHelper = new RequestRecommendHelper(this);
            requestHelper.setResId(bundle.getString("channelTest"));
        }else {
            HomeConfigInfo.ItemInfo itemInfo = bundle.getParcelable("channel");
            if(itemInfo != null && itemInfo.extra != null){
                // TW builds read the TWtitle variant of the title.
                channelTitle = Utils.isTWVersion() ? itemInfo.extra.TWtitle : itemInfo.extra.title;
            }
            requestHelper = new RequestRecommendHelper(this);
            if(itemInfo != null){
                requestHelper.setResId(itemInfo.value);
            }
        }
        // Passing true requests a fresh first page; the result reaches bindData.
        requestHelper.loadData(true);

        tvNoData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //更新所有配置
                ConfigUpdateControl.getmInstance().updateConfig(true);
                if(requestHelper != null){
                    requestHelper.loadData(true);
                }
            }
        });
        trackActivityApi.sendShowTrack(view, LanderelTrackContants.Rpage.TAB_RECOM, LanderelTrackContants.Block.BAR_NAVI,"");

        //请求任务接口
        if("1".equals(ConfigHomeManager.getInstance().getActivityTaskShow())){
            QiYiRewardVideoManager.getInstance().requestRewardVideoTaskDetails(context);
        }else {
            MmkvKt.getMmkv().encode("rewardVideoShow","none");
        }

    }

    /**
     * 界面动作
     */
    private void initAction(){
        srRefresh.setOnRefreshListener(refreshLayout -> {
            // Ends the header animation after 5 s at the latest; bindData finishes it sooner when
            // data arrives.
            srRefresh.finishRefresh(5 * 1000);
            // Clearing the reported ids lets the refreshed list send show tracks again for every
            // visible place.
            resourcePlaceIds = "";
            // Load-more is re-enabled here because bindData turns it off when called with both
            // isRefresh and isLoadMore false.
            srRefresh.setEnableLoadMore(true);
            //更新所有配置
            ConfigUpdateControl.getmInstance().updateConfig(true);
            if(requestHelper != null){
                requestHelper.loadData(true);
            }
        });
        srRefresh.setOnLoadMoreListener(refreshLayout -> {
            srRefresh.finishLoadMore(5 * 1000);
            if(requestHelper != null){
                // Passing false asks the helper for the next page rather than the first.
                requestHelper.loadData(false);
            }
        });


        rcRefresh.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Every state change is forwarded to the host. Visibility pingbacks are computed
                // only once scrolling settles at IDLE.
                changeScrollStateNotify(newState);
                if(newState == RecyclerView.SCROLL_STATE_IDLE){
                    LinearLayoutManager manager = (LinearLayoutManager) rcRefresh.getLayoutManager();
                    int firstIndex = manager.findFirstVisibleItemPosition();
                    int lastIndex = manager.findLastVisibleItemPosition();
                    scrollPingBack(view,firstIndex,lastIndex);
                }
            }
        });
    }

    /**
     * 切换选项卡
     */
    public void switchTab() {
        // Returns early when the fragment is not attached or its view has not been set up.
        if(!isAdded()|| adapter == null || requestHelper == null || rcRefresh == null)return;
        // An empty list means nothing has loaded yet, so the recommendation setting is re-read and
        // a fresh load is started.
        if(adapter.getItemCount() == 0){
            adapter.updateDataIsContainReccomend();
            requestHelper.loadData(true);
        }else {
            //更新数据
            updateRecommendIfneed();
        }
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("tab_show",new BehaviorPingBackInfo()
                .setTab_name(StringUtil.getString(R.string.filter_02)));
        // The previous tab title goes into the switch pingback before this tab's title becomes the
        // shared current title.
        LanderelHomePageUtils.startSwitchTabPingBack(MainFragment.rPageTitle,channelTitle);
        MainFragment.rPageTitle =channelTitle;
        trackActivityApi.sendShowTrack(view, LanderelTrackContants.Rpage.TAB_RECOM, null,"");
        //切换全局大背景模式
        EventBus.getDefault().post(new MessageEvent(MainFragment.EVENT_TAB_BACKGOUND_CHANGE,"1"));
    }

    /**
     * 如果需要更新列表数据
     */
    public void updateRecommendIfneed(){
        // Compares the flag the adapter built its data with against the stored preference, which
        // defaults to true. Only a difference triggers a rebuild of the list.
        boolean oldEnable = adapter.getDataIsContainReccomend();
        boolean newEnable = PreferenceUtil.getmInstance().getBooleanData("com.tvguor.enableSuggestion.storekey", true);
        if (oldEnable != newEnable) {
            //更新数据
            adapter.updateDataIsContainReccomend();
            adapter.refreshTotalData();
        }
    }
    //region 滑动监听
    @Override
    public void setiScrollNotify(IScrollNotify iScrollNotify) {
        synchronized (this) {
            // When a listener is being cleared, the old one is first sent SCROLL_STATE_IDLE, so
            // the last state it sees is idle.
            if (iScrollNotify == null && this.iScrollNotify != null) {
                this.iScrollNotify.scrollNotify(RecyclerView.SCROLL_STATE_IDLE);
            }
            this.iScrollNotify = iScrollNotify;
        }
    }

    private void changeScrollStateNotify(int scrollState){
        synchronized (this) {
            if(iScrollNotify != null){
                iScrollNotify.scrollNotify(scrollState);
            }
        }
    }
    //endregion

    /**
     * 开启顶部上报
     */
    private void startPingBack(){
        // Posted so the visible range is read on a later main-loop pass, after the data just bound
        // has had a chance to lay out.
        rcRefresh.post(()->{
            LinearLayoutManager manager = (LinearLayoutManager) rcRefresh.getLayoutManager();
            int firstIndex = manager.findFirstVisibleItemPosition();
            int lastIndex = manager.findLastVisibleItemPosition();
            scrollPingBack(view,firstIndex,lastIndex);
        });
    }
    /**
     * 开启埋点
     * @param view
     * @param firstIndex
     * @param lastIndex
     */
    private void scrollPingBack(View view,int firstIndex,int lastIndex){
        // The find methods return -1 (RecyclerView.NO_POSITION) when no item is visible, and that
        // case skips reporting.
        if(firstIndex >= 0 && lastIndex >= 0 && adapter != null){
            for(int i = firstIndex;i <= lastIndex;i++){
                Object object = adapter.getItemInfo(i);
                if(object instanceof HotRecommendInfo.ResourcePlaceItemInfo){
                    HotRecommendInfo.ResourcePlaceItemInfo infoItem = (HotRecommendInfo.ResourcePlaceItemInfo) object;
                    // Adding a trailing dash makes the contains check match whole ids. With
                    // resourcePlaceIds "-12", place 1 looks for "-1-" in "-12-", finds no match,
                    // and is reported. Place 12 finds "-12-" and is skipped.
                    if(!(resourcePlaceIds + "-").contains("-" + infoItem.resourcePlaceId + "-")){
                        resourcePlaceIds += "-" + infoItem.resourcePlaceId;
                        trackActivityApi.sendShowTrack(view, LanderelTrackContants.Rpage.TAB_RECOM, LanderelHomePageUtils.getBlock(infoItem),adapter.getItemList(infoItem.resourcePlaceId));
                    }
                }else if(object instanceof VideoData){
                    // VideoData items get the same once-per-place check, keyed on the resource
                    // place id they carry.
                    VideoData videoData = (VideoData) object;
                    if(!(resourcePlaceIds + "-").contains("-" + videoData.getResourcePlaceId() + "-")){
                        resourcePlaceIds += "-" + videoData.getResourcePlaceId();
                        trackActivityApi.sendShowTrack(view, LanderelTrackContants.Rpage.TAB_RECOM, LanderelHomePageUtils.getBlock(videoData),adapter.getItemList(videoData.getResourcePlaceId()));
                    }
                }
            }

        }
    }



    /**
     * 绑定视图数据
     * @param hotRecommendInfo 热门推荐数据
     * @param isRefresh  是否刷新数据
     * @param isLoadMore 是否加载更多
     */
    public void bindData(HotRecommendInfo hotRecommendInfo, boolean isRefresh, boolean isLoadMore){
        // Helper callbacks may run off the main thread. In that case the same call is re-sent
        // through MainHandleUtil, and this invocation returns.
        if(!Utils.checkRuningMainThread()){
            MainHandleUtil.getInstance().send(()->{bindData(hotRecommendInfo,isRefresh,isLoadMore);});
            return;
        }
        // Results that arrive before the views exist or after the fragment is detached are
        // dropped.
        if(!isAdded() || adapter == null || rcRefresh == null || tvNoData == null){
            return;
        }
        // A refresh stops the header and a load-more stops the footer. A call with both flags
        // false stops the footer and disables further load-more.
        if(isRefresh){
            srRefresh.finishRefresh();
        }else if(isLoadMore){
            srRefresh.finishLoadMore();
        }else {
            srRefresh.finishLoadMore();
            srRefresh.setEnableLoadMore(false);
        }
        //设置页面数据
        if(hotRecommendInfo != null && hotRecommendInfo.data != null && hotRecommendInfo.data.resourcePlaceList != null && hotRecommendInfo.data.resourcePlaceList.size() > 0){
            adapter.updateData( hotRecommendInfo,null,isRefresh,isLoadMore);
        }
        // The empty-state text is shown only when the adapter holds no items, checked on the next
        // main-loop pass.
        rcRefresh.post(()->{
            if(adapter.getItemCount() == 0){
                tvNoData.setVisibility(View.VISIBLE);
            }else {
                tvNoData.setVisibility(View.GONE);
            }
        });
        // Only a refresh re-sends the page and tab-bar show tracks and rescans the visible places.
        if(isRefresh){
            trackActivityApi.sendShowTrack(view, LanderelTrackContants.Rpage.TAB_RECOM, null,"");
            trackActivityApi.sendShowTrack(view, LanderelTrackContants.Rpage.TAB_RECOM, LanderelTrackContants.Block.BAR_TAB,"");
            startPingBack();
        }
        //切换全局大背景模式
        EventBus.getDefault().post(new MessageEvent(MainFragment.EVENT_TAB_BACKGOUND_CHANGE,"1"));
        // Posted after every bind, whether or not it was a refresh, so listeners hear about each
        // completed load.
        EventBus.getDefault().post(new MessageEvent(MainFragment.EVENT_MAIN_REFRESH,"0"));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(adapter != null){
            adapter.releaseData();
        }
        if(requestHelper != null){
            requestHelper.releaseData();;
        }
        //清空原数据
        resourcePlaceIds = "";
        // trackActivityApi was created in initView, which runs for each new view.
        trackActivityApi.releaseData();
    }

    @Override
    public void scrollTop() {
       // Animates from the current position up to item 0.
       rcRefresh.smoothScrollToPosition(0);
    }
}
