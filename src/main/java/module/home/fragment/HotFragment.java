/*
 * Shows the hot-video tab of the home screen as a pull-to-refresh list. Once the view exists,
 * initData reads the "channel" argument to build a HotAdapter, and initAction wires the refresh,
 * load-more and scroll listeners. Both gestures call getHotList, whose network callback passes the
 * item list, or null on any failure, to bindData; bindData stops the spinner and updates the
 * adapter on the UI thread. Scroll states go to an IScrollNotify listener set by the parent pager,
 * pause an off-screen video in MainActivity, and send tracking for the visible rows when scrolling
 * stops.
 */
package module.home.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import common.eventbus.MessageEvent;
import common.interfaces.IScrollNotify;
import common.interfaces.IScrollNotifySetter;
import common.interfaces.IScrollTop;
import common.manager.ApiServiceManager;
import common.manager.MyLinearLayoutManager;
import common.utils.tool.LogUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.Utils;

import java.util.List;

import javax.annotation.Nonnull;

import module.home.activity.MainActivity;
import module.home.control.HotAdapter;
import module.home.model.HomeConfigInfo;
import module.pingback.track.LanderelHomePageUtils;
import module.pingback.track.LanderelTrackApi;
import module.pingback.track.LanderelTrackContants;
import module.pingback.track.LanderelTrackForActivity;
import module.web.model.HotVideoInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tv.landerel.androidphone.R;

/**
 * 首页   视频一级Tab列表
 */
public class HotFragment extends Fragment implements IScrollNotifySetter,IScrollTop {

    private View view;
    private Context context;

    private RecyclerView rcRefresh;
    private SmartRefreshLayout srRefresh;
    private HotAdapter adapter;
    private String channelTitle = "";
    private String channelTitleCN = "";
    /**
     * Becomes true only when the channel's extra.ad equals 1; it is passed once to the adapter and
     * never changes afterwards.
     */
    private Boolean isAd = false;
    private HomeConfigInfo.ItemInfo channel;
    /**
     * Receives every scroll state of the list; it is set by the parent pager, and each read or
     * write is guarded by synchronized(this).
     */
    private IScrollNotify iScrollNotify;

    /**打点工具类**/
    private LanderelTrackForActivity trackActivityApi;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hot, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
        initAction();

        // Created after the listeners are attached, which only read it when a refresh or load-more
        // fires.
        trackActivityApi = LanderelTrackForActivity.Companion.create(this.getActivity());
        // Paired with the unregister in onDestroyView; events that arrive before the adapter
        // exists are ignored in onMessageEventPost.
        EventBus.getDefault().register(this);
    }

    private void initView() {
        context = this.getActivity();
        srRefresh = (SmartRefreshLayout)view.findViewById(R.id.srRefresh);
        rcRefresh = (RecyclerView)view.findViewById(R.id.rcRefresh);

        // Resets the shared tab background to status 0 whenever this tab's view is built.
        EventBus.getDefault().post(new MessageEvent(MainFragment.EVENT_TAB_BACKGOUND_CHANGE, "0"));
    }

    private void initData() {
        // Assumes arguments were set; a null "channel" leaves both titles empty and ads off.
        channel =  getArguments().getParcelable("channel");
        String adId = "";

        if (channel != null && channel.extra != null) {
            channelTitleCN = channel.extra.title;
            // channelTitleCN always keeps the plain title, while channelTitle switches to TWtitle
            // on the TW build.
            channelTitle = Utils.isTWVersion() ? channel.extra.TWtitle : channel.extra.title;
            if (channel.extra.ad == 1) {
                isAd = true;
                adId = channel.extra.androidAdID;
            }
        }

        rcRefresh.setLayoutManager(new MyLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new HotAdapter(channelTitle, rcRefresh, isAd, adId);
        adapter.setHasStableIds(true);
        rcRefresh.setAdapter(adapter);
    }

    private void initAction() {
        srRefresh.setOnRefreshListener(refreshLayout -> {
            // Caps the refresh spinner at 5 seconds; bindData stops it sooner once the response is
            // handled.
            srRefresh.finishRefresh(5000);
            FragmentActivity activity = HotFragment.this.getActivity();
            // The video player attached to a row is removed before the list is replaced.
            if (activity instanceof MainActivity) {
                ((MainActivity) activity).removeNativePlayer();
            }
            // true makes bindData replace the list instead of appending to it.
            getHotList(true);
            trackActivityApi.sendShowTrack(srRefresh, LanderelTrackContants.Rpage.TAB_HOT, LanderelTrackContants.Block.LIST, "");
        });
        srRefresh.setOnLoadMoreListener(refreshLayout -> {
            srRefresh.finishLoadMore(5000);
            // false makes bindData append the next page to the current items.
            getHotList(false);
            trackActivityApi.sendShowTrack(srRefresh, LanderelTrackContants.Rpage.TAB_HOT, LanderelTrackContants.Block.LIST, "");
        });

        rcRefresh.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int i, int i1) {
                super.onScrolled(recyclerView, i, i1);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                changeScrollStateNotify(newState);
                // Idle means the visible rows have settled, so their tracking is sent now.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LongyuanBlockPingback();
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (getActivity() instanceof MainActivity) {
                        MainActivity mainActivity = (MainActivity) getActivity();
                        LinearLayoutManager layoutManager = (LinearLayoutManager) rcRefresh.getLayoutManager();
                        int firstVisible = layoutManager.findFirstVisibleItemPosition();
                        int lastVisible = layoutManager.findLastVisibleItemPosition();
                        if (mainActivity.getNativePlayer() != null && mainActivity.getNativePlayer().isVideoPlaying()) {
                            int videoItemPosition = mainActivity.getNativePlayer().getOrder();
                            // Example: with rows 3 to 7 visible, a player at order 9 is paused and
                            // one at order 5 keeps playing.
                            if (videoItemPosition < firstVisible || videoItemPosition > lastVisible) {
                                // 执行停止播放动作
                                mainActivity.getNativePlayer().onActivityPause();
                            }
                        }
                    }
                }
            }
        });
    }

    private void getHotList(final Boolean isRefresh) {
        ApiServiceManager.getmInstance().getHotList(new Callback<HotVideoInfo>() {
            @Override
            public void onResponse(@Nonnull Call<HotVideoInfo> call, @Nonnull Response<HotVideoInfo> response) {
                // A missing or failed response, or any code other than the expected success code,
                // still reaches bindData with null so the spinner stops.
                if (response == null || !response.isSuccessful() || !response.body().getCode().equals("NDSG00000")) {
                    bindData(null, isRefresh);
                    return;
                }
                try {
                    List<HotVideoInfo.HotVideoItem> listHomeVideo = response.body().getData();
                    bindData(listHomeVideo, isRefresh);
                    // In debug mode, a page of fewer than 10 items clears the stored
                    // "hotVideoIdRandom" preference.
                    if (listHomeVideo.size() < 10 && PreferenceUtil.getmInstance().isDebugMode()) {
                        PreferenceUtil.getmInstance().remove("hotVideoIdRandom");
                    }
                } catch (Exception e) {
                    bindData(null, isRefresh);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<HotVideoInfo> call, Throwable t) {
                bindData(null, isRefresh);
                LogUtil.e(t.toString());
            }
        });
    }

    @Override
    public void setiScrollNotify(IScrollNotify scrollNotify) {
        synchronized (this) {
            // A null argument while a listener is set forwards state 0 to that listener and leaves
            // it in place; otherwise the argument replaces the listener.
            if (scrollNotify == null && iScrollNotify != null) {
                iScrollNotify.scrollNotify(0);
            } else {
                iScrollNotify = scrollNotify;
            }
        }
    }

    private void changeScrollStateNotify(int state) {
        synchronized (this) {
            if (iScrollNotify != null) {
                iScrollNotify.scrollNotify(state);
            }
        }
    }

    public void bindData(final List<HotVideoInfo.HotVideoItem> data, final boolean isRefresh) {
        // Returns without effect when called before initData has built the adapter and list.
        if (adapter == null || rcRefresh == null) {
            return;
        }

        // Posted to the list's message queue so the spinner and adapter are touched on the UI
        // thread.
        rcRefresh.post(new Runnable() {
            @Override
            public void run() {
                if (isRefresh) {
                    srRefresh.finishRefresh();
                } else {
                    srRefresh.finishLoadMore();
                }

                // Example: an empty result with an empty adapter shows the no-data row; an empty
                // or null result while items exist leaves the list unchanged.
                if ((data == null || data.size() == 0) && adapter.getItemCount() == 0) {
                    adapter.addNoData();
                } else {
                    if (data != null) {
                        adapter.updateData(data, isRefresh);
                    }
                }

                // Code "0" tells the listener to hide the loading indicator.
                EventBus.getDefault().post(new MessageEvent(MainFragment.EVENT_MAIN_REFRESH, "0"));
            }
        });
    }

    /**
     * Called by MainFragment when this page is selected. With fewer than 2 items, for example only
     * the no-data row, it shows the loading indicator and reloads; otherwise it only refreshes the
     * adapter.
     */
    public void switchTab() {
        if (adapter != null) {
            if(adapter.getItemCount() < 2){
                EventBus.getDefault().post(new MessageEvent(MainFragment.EVENT_MAIN_REFRESH, "1"));
                getHotList(true);
            }else{
                adapter.updateData();
            }
        }

        // Static, so the title is shared with MainFragment and any other reader.
        MainFragment.rPageTitle = channelTitle;
        LanderelHomePageUtils.startPagePingBack(LanderelTrackContants.Rpage.TAB_HOT);
        trackActivityApi.sendShowTrack(srRefresh, LanderelTrackContants.Rpage.TAB_HOT, LanderelTrackContants.Block.LIST, "");
        LongyuanBlockPingback();

        EventBus.getDefault().post(new MessageEvent(MainFragment.EVENT_TAB_BACKGOUND_CHANGE, "0"));
    }

    /**
     * 龙源打点
     */
    private void LongyuanBlockPingback() {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager)rcRefresh.getLayoutManager();
        int firstVisible = linearLayoutManager.findFirstVisibleItemPosition();
        int lastVisible = linearLayoutManager.findLastVisibleItemPosition();
        // Math.max guards the -1 returned when no row is visible; lastVisible is then also -1, so
        // the loop does not run.
        for (int i = Math.max(firstVisible, 0); i <= lastVisible; i++) {
            // One tracking record is sent per visible position, with the position index as the
            // second argument.
            LanderelTrackApi.MapBuilder builder = LanderelTrackApi.getLongYuanBuilder("21", String.valueOf(i));
            // 在龙源打点里面加入长视频的Id
            if (adapter.getItem(i) != null && (adapter.getItem(i) instanceof HotVideoInfo.HotVideoItem)) {
                HotVideoInfo.HotVideoItem videoItem = (HotVideoInfo.HotVideoItem) adapter.getItem(i);
                // Both the row's video id and the long video's qipuId are added only when the item
                // has a long video.
                if (videoItem.getLongTv() != null) {
                    builder.put("r_ctxtvid", videoItem.getQipuId());
                    builder.put("long_w", videoItem.getLongTv().qipuId);
                }
            }
            LanderelTrackApi.trackLongyuan(builder.build());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventPost(MessageEvent messageEvent) {
        // Ignores events that arrive before initData has built the adapter.
        if (adapter == null) return;
        if ("dislikeReason".equals(messageEvent.getCode())) {
            adapter.removeDislike(messageEvent.getMsg());
        } else if ("updateHotVideo".equals(messageEvent.getCode())) {
            adapter.updateData();
        } else if ("logoutRefreshHotVideo".equals(messageEvent.getCode())) {
            getHotList(true);
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistered first, so no event reaches the adapter while it is released.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        if (adapter != null) {
            adapter.releaseData();
        }

        trackActivityApi.releaseData();
    }

    @Override
    public void scrollTop() {
        // Called when the current tab is tapped again in MainFragment's tab strip.
        rcRefresh.smoothScrollToPosition(0);
    }
}
