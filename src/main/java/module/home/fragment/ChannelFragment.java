/*
 * Shows one channel's album list under a row of filter titles, loading it page by page from the
 * channel API on a shared executor. A reset, caused by updateChannelView or a filter tap, clears
 * the lists, requests page 1 with a loading animation and preloads page 2 into preLoadInfos.
 * Reaching the bottom then appends the preloaded page and preloads the next, or requests one page
 * and preloads another if nothing was preloaded. Worker threads post results to the handler, which
 * updates the adapter on its looper, while pageNum, hasNext, requestToken and isRequestFinish are
 * shared across threads. onCreateView must run initView, initData and initAction in that order,
 * since each uses what the previous one set up.
 */
package module.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import common.manager.ApiServiceManager;
import common.manager.ConfigJsonMainManager;
import common.manager.MyLinearLayoutManager;
import common.manager.ThreadExecutorManager;
import common.utils.tool.LogUtil;

import entry.MyApplicationLike;

import java.util.ArrayList;
import java.util.List;

import module.home.activity.VideoFilterActivity;
import module.home.control.ChannelAdapter;
import module.home.control.ScrollableHelper;
import module.home.control.ScrollableLayout;
import module.home.model.AlbumData;
import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;
import module.web.model.AlbumInfo;

import retrofit2.Response;

import tv.landerel.androidphone.R;

public class ChannelFragment extends Fragment implements ScrollableHelper.ScrollableContainer, View.OnClickListener {
    private final String TAG = "ChannelFragment";
    public RecyclerView cRecyclerView;
    public ImageView ivLoading;
    private View view;
    private TextView tvOne;
    private TextView tvTwo;
    private TextView tvThree;
    private TextView tvFour;
    private TextView tvFive;
    private TextView tvNoData;
    private LinearLayout llFilterView;
    private Context context;
    private LinearLayoutManager linearLayoutManager;
    private ThreadExecutorManager executorService;
    private AnimationDrawable loadingAnim;
    private String[] filterTitles;
    private ChannelAdapter channelAdapter;
    private ScrollableHelper scrollableHelper;
    private String filterShowTitle;
    private String channel;
    /**
     * Highest page number requested or preloaded so far; worker tasks lower it to num - 1 when a
     * page comes back empty or fails, so a later bottom scroll asks for that page again.
     */
    private volatile int pageNum;
    /**
     * Page size sent to the API; a page with fewer items than this is treated as the last one.
     */
    private final int pageSize = 18;
    /**
     * Cleared once a page comes back short or empty; while false, reaching the bottom loads
     * nothing more.
     */
    private volatile boolean hasNext;
    /**
     * Raised on every reset to page 1 (new channel or filter). A task started under an older value
     * drops its page, so an earlier filter's results neither reach the list nor move pageNum.
     */
    private volatile int requestToken;
    /**
     * Every album item shown so far, passed in full to the adapter on each update.
     */
    private List<AlbumInfo.AlbumDocInfo> albumDocInfos;
    /**
     * Items of the next page fetched ahead of time; locked on itself while a preload clears or
     * fills it.
     */
    private List<AlbumInfo.AlbumDocInfo> preLoadInfos;
    /**
     * This gates the bottom-of-list logic. It is cleared when a scroll-triggered load or a preload
     * starts and set again by the preload task when it ends, so preLoadInfos is never read while
     * a preload is filling it.
     */
    private volatile boolean isRequestFinish = true;
    /**
     * Message carrying a page list in obj and the requestToken that fetched it in arg1.
     */
    private final int LOAD_MORE = 1001;
    /**
     * Message that stops the loading animation and shows or hides the no-data text.
     */
    private final int LOAD_COMPLETED = 1002;
    /**
     * Set at the end of initData and cleared in onDestroyView; updateChannelView is ignored while
     * it is false.
     */
    private boolean isInitFinish = false;
    /**
     * Category and mode sent with every page request; both empty means the default filter_02
     * selection.
     */
    private String threeCategory = "";
    private String mode = "";

    /**
     * Called when this channel becomes the current one: registers the list with the helper,
     * scrolls it to the top unless the outer layout is at its top, may reload an empty list and
     * reports the tab show.
     */
    public void setScroll(ScrollableHelper scrollableHelper) {
        this.scrollableHelper = scrollableHelper;
        scrollableHelper.setCurrentScrollableContainer(this);
        if (!ScrollableLayout.isOnTop) {
            if (cRecyclerView != null) {
                cRecyclerView.scrollToPosition(0);
            }
        }
        // updateChannelView does nothing until initData has finished, so this reload only takes
        // effect after the views exist. It waits while a page request still shows the loading
        // animation, so a reselected tab does not request page 1 a second time.
        if (channelAdapter != null && channelAdapter.getItemCount() == 0 && ivLoading.getVisibility() != View.VISIBLE) {
            updateChannelView(channel);
        }
        // 提示视图 判断是否可见
        if (channelAdapter != null) {
            channelAdapter.recoveryPushView();
        }
        // 当前频道的埋点上报
        BehaviorPingBackInfo behaviorPingBackInfo = new BehaviorPingBackInfo();
        behaviorPingBackInfo.setTab_name(channel);
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("tab_show", behaviorPingBackInfo);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_channel, container, false);
        initView();
        initData();
        initAction();
        return view;
    }

    private void initView() {
        llFilterView = (LinearLayout) view.findViewById(R.id.llFilterView);
        tvOne = (TextView) view.findViewById(R.id.tvOne);
        tvTwo = (TextView) view.findViewById(R.id.tvTwo);
        tvThree = (TextView) view.findViewById(R.id.tvThree);
        tvFour = (TextView) view.findViewById(R.id.tvFour);
        tvFive = (TextView) view.findViewById(R.id.tvFive);
        tvNoData = (TextView) view.findViewById(R.id.tvNoData);
        cRecyclerView = (RecyclerView) view.findViewById(R.id.cRecyclerView);
        ivLoading = (ImageView) view.findViewById(R.id.ivLoading);
        // setScroll may have run before the view existed, so the helper is registered again now
        // that the list view can be returned.
        if (scrollableHelper != null) {
            scrollableHelper.setCurrentScrollableContainer(this);
        }
    }

    private void initData() {
        context = getActivity();
        // 默认选中的筛选标题
        filterShowTitle = getResources().getString(R.string.filter_02);
        hasNext = true;
        albumDocInfos = new ArrayList<>();
        preLoadInfos = new ArrayList<>();
        // 加载动画背景设置
        loadingAnim = (AnimationDrawable) getResources().getDrawable(R.drawable.push_web_video_loading_green);
        ivLoading.setBackgroundDrawable(loadingAnim);
        executorService = ThreadExecutorManager.getmInstance();
        linearLayoutManager = new MyLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        cRecyclerView.setLayoutManager(linearLayoutManager);
        channelAdapter = new ChannelAdapter(context);
        cRecyclerView.setAdapter(channelAdapter);
        // 获取传递过来的值
        channel = getArguments().getString("channel");
        initFilterView();
        updateChannelView(channel);
        // Set only after the list, adapter and filter views exist, since updateChannelView touches
        // all of them; setScroll relies on it to load a list that is still empty.
        isInitFinish = true;
    }

    /**
     * A null channel keeps the current one. Restores the default filter, redraws the titles and
     * raises requestToken so tasks of the old channel or filter are dropped, then fetches page 1
     * and preloads page 2.
     */
    public void updateChannelView(String channel) {
        if (!isInitFinish) {
            return;
        }
        if (channelAdapter != null) {
            channelAdapter.removeVideoData();
        }
        // 请求的网络数据
        if (channel != null) {
            this.channel = channel;
        }
        hasNext = true;
        threeCategory = "";
        mode = "";
        filterShowTitle = getResources().getString(R.string.filter_02);
        initFilterView();
        requestToken++;
        albumDocInfos.clear();
        preLoadInfos.clear();
        // 请求初始化数据
        pageNum = 1;
        requestData(pageNum, threeCategory, mode);
        // pageNum is left at 2, the last page asked for, so the next bottom scroll continues with
        // page 3.
        pageNum = 2;
        preLoadData(pageNum, threeCategory, mode);
    }

    private void initAction() {
        // 滑动监听
        cRecyclerView.addOnScrollListener(scrollListener);
        tvOne.setOnClickListener(this);
        tvTwo.setOnClickListener(this);
        tvThree.setOnClickListener(this);
        tvFour.setOnClickListener(this);
        tvFive.setOnClickListener(this);
    }

    /**
     * 拿到设置的标题
     * 调用相同的方法
     */
    @Override
    public void onClick(View v) {
        // The tapped filter is identified by its visible text, which initFilterView set from the
        // channel's filter titles.
        String screenName = ((TextView) v).getText().toString();
        next(screenName);
        // 当前 筛选位置点击的 累计埋点上报
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("sreen_click", new BehaviorPingBackInfo().setScreen_name(screenName).setScreen_page("1"));
        // 提示视图 判断是否可见
        if (channelAdapter != null) {
            channelAdapter.recoveryPushView();
        }
    }

    private void next(String type) {
        // The filter_01 title opens the separate filter screen for this channel instead of
        // filtering here, and the current list is kept.
        if (context.getResources().getString(R.string.filter_01).equals(type)) {
            Intent intent = new Intent(context, VideoFilterActivity.class);
            intent.putExtra("channel", channel);
            startActivity(intent);
        } else {
            // 移除所有的数据
            channelAdapter.removeVideoData();
            // 选中的颜色提示
            initTextColor(type);
            // Known titles map to a fixed category or mode string; a title matching none of them
            // is sent as the category itself. Example: tapping filter_05 requests with
            // threeCategory set to filter_06 and an empty mode.
            if (getResources().getString(R.string.filter_02).equals(type)) {
                threeCategory = "";
                mode = "";
            } else if (getResources().getString(R.string.filter_03).equals(type)) {
                threeCategory = getResources().getString(R.string.filter_04);
                mode = "";
            } else if (getResources().getString(R.string.filter_05).equals(type)) {
                threeCategory = getResources().getString(R.string.filter_06);
                mode = "";
            } else if (getResources().getString(R.string.filter_07).equals(type)) {
                threeCategory = getResources().getString(R.string.filter_08);
                mode = "";
            }else if (getResources().getString(R.string.filter_09).equals(type)) {
                threeCategory = "";
                mode = "8";
            }else if (getResources().getString(R.string.filter_10).equals(type)) {
                threeCategory = "";
                mode = "4";
            } else if (getResources().getString(R.string.filter_11).equals(type)) {
                threeCategory = getResources().getString(R.string.filter_12);
                mode = "";
            } else if (getResources().getString(R.string.filter_13).equals(type)) {
                threeCategory = getResources().getString(R.string.filter_14);
                mode = "";
            }  else {
                // 其余标题直接作为分类请求
                threeCategory = type;
                mode = "";
            }
            updateFilterView(type, threeCategory, mode);
        }
    }

    /**
     * 筛选条件下的请求
     */
    private void updateFilterView(String filterShowTitle, String threeCategory, String mode) {
        // 赋值显示的标题  请求的标题  类型
        this.filterShowTitle = filterShowTitle;
        this.threeCategory = threeCategory;
        this.mode = mode;
        hasNext = true;
        requestToken++;
        albumDocInfos.clear();
        preLoadInfos.clear();
        // 请求初始化数据
        pageNum = 1;
        requestData(pageNum, threeCategory, mode);
        pageNum = 2;
        preLoadData(pageNum, threeCategory, mode);
    }

    private void requestData(final int num, final String threeCategory, final String mode) {
        // startAnim touches views, so requestData must be called on the UI thread; only the
        // network call runs on the executor.
        startAnim();
        LogUtil.e("请求数据===" + num);
        // Captured on the calling thread so the task can tell whether a reset happened while it
        // waited for the response.
        final int token = requestToken;
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                Response<AlbumData> response = ApiServiceManager.getmInstance().getChannelInfos(channel, pageSize, num, threeCategory, mode);
                // A stale task returns without sending LOAD_COMPLETED; the reset that made it
                // stale started a newer request, whose completion stops the animation.
                if (token != requestToken) {
                    return;
                }
                if (response != null && response.isSuccessful() && response.body() != null) {
                    AlbumData albumData = response.body();
                    List<AlbumInfo.AlbumDocInfo> albumDocInfoList = albumData.data.docinfos;
                    if (albumDocInfoList == null || albumDocInfoList.size() == 0) {
                        hasNext = false;
                        // An empty page ends paging and steps pageNum back; the delayed
                        // LOAD_COMPLETED keeps the animation visible for 1.5 seconds before the
                        // no-data check runs.
                        pageNum = num - 1;
                        handler.sendEmptyMessageDelayed(LOAD_COMPLETED, 1500);
                    } else {
                        // 是否还有下一页的数据
                        if (albumDocInfoList.size() < pageSize) {
                            hasNext = false;
                        }
                        Message msg = new Message();
                        msg.obj = albumDocInfoList;
                        msg.what = LOAD_MORE;
                        msg.arg1 = token;
                        handler.sendMessage(msg);
                        // Sent after LOAD_MORE on the same handler, so the adapter has already
                        // received this page when the no-data check runs.
                        handler.sendEmptyMessage(LOAD_COMPLETED);
                        // 第一页数据缓存
                        if (num == 1) {
                            assembleHashMap(albumDocInfoList);
                        }
                    }
                } else {
                    // On failure hasNext stays true, so stepping pageNum back to num - 1 makes the
                    // next bottom scroll request page num again.
                    pageNum = num - 1;
                    handler.sendEmptyMessageDelayed(LOAD_COMPLETED, 1500);
                }
            }
        });
    }

    /**
     * 组装最新的大厅数据
     *
     * @param albumDocInfoList
     */
    private void assembleHashMap(List<AlbumInfo.AlbumDocInfo> albumDocInfoList) {
        // Only the first page of the channels named by filter_19, movie and variety is passed to
        // the app-wide info; other channels are not cached.
        if (channel.equals(context.getResources().getString(R.string.filter_19))
                || channel.equals(context.getResources().getString(R.string.movie))
                || channel.equals(context.getResources().getString(R.string.variety))) {
            MyApplicationLike.getmInstance().appInfo.assembleHashMap(channel, albumDocInfoList);
        }
    }

    private void preLoadData(final int num, final String threeCategory, final String mode) {
        LogUtil.e("预组装数据===" + num);
        // Cleared before the task is queued so the scroll listener cannot consume preLoadInfos
        // while it is being emptied and refilled.
        isRequestFinish = false;
        synchronized (preLoadInfos) {
            preLoadInfos.clear();
        }
        final int token = requestToken;
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                // The class lock is shared by every ChannelFragment, so preloads from all
                // instances run one at a time.
                synchronized (ChannelFragment.class) {
                    Response<AlbumData> response = ApiServiceManager.getmInstance().getChannelInfos(channel, pageSize, num, threeCategory, mode);
                    // Returning here skips setting isRequestFinish; the reset that made this task
                    // stale started a newer preload, which sets the flag when it ends.
                    if (token != requestToken) {
                        return;
                    }
                    if (response != null && response.isSuccessful() && response.body() != null) {
                        AlbumData albumData = response.body();
                        List<AlbumInfo.AlbumDocInfo> albumDocInfoList = albumData.data.docinfos;
                        if (albumDocInfoList == null || albumDocInfoList.size() == 0) {
                            // An empty or failed preload leaves preLoadInfos empty and steps
                            // pageNum back, so the next bottom scroll requests this page directly.
                            // Example: the preload of page 3 fails, pageNum becomes 2, and the
                            // listener then requests page 3 and preloads page 4.
                            pageNum = num - 1;
                        } else {
                            synchronized (preLoadInfos) {
                                preLoadInfos.addAll(albumDocInfoList);
                            }
                        }
                    } else {
                        pageNum = num - 1;
                    }
                    // Reached on a successful, empty or failed response alike, reopening the
                    // bottom-of-list check.
                    isRequestFinish = true;
                }
            }
        });
    }

    private void startAnim() {
        tvNoData.setVisibility(View.GONE);
        ivLoading.setVisibility(View.VISIBLE);
        loadingAnim.start();
    }

    private void stopAnim() {
        loadingAnim.stop();
        ivLoading.setVisibility(View.GONE);
    }

    /**
     * 滑动监听事件
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // 状态是拖动 提示视图隐藏
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING && channelAdapter != null) {
                channelAdapter.recoveryPushView();
            }
            // Runs on each scroll state change, not on every scrolled pixel;
            // canScrollVertically(1) returning false means the list is at its bottom.
            if (isRequestFinish) {
                // 滑到底部的时候
                if (!cRecyclerView.canScrollVertically(1)) {
                    // Closed here so further state changes do nothing until a preload started
                    // below sets it again.
                    isRequestFinish = false;
                    if (preLoadInfos != null && preLoadInfos.size() > 0) {
                        // Example: after a reset pageNum is 2 and page 2 is preloaded; reaching
                        // the bottom shows it, raises pageNum to 3 and preloads page 3.
                        albumDocInfos.addAll(preLoadInfos);
                        if (channelAdapter != null) {
                            channelAdapter.updateData(albumDocInfos, channel, hasNext, filterShowTitle);
                        }
                        // With hasNext false no preload starts, so isRequestFinish stays false and
                        // the bottom check stays off until the next reset.
                        if (hasNext) {
                            pageNum++;
                            preLoadData(pageNum, threeCategory, mode);
                        }
                    } else {
                        if (hasNext) {
                            // Nothing was preloaded: the next page is requested for display and
                            // the one after it is preloaded, leaving pageNum at the preloaded
                            // page.
                            pageNum++;
                            requestData(pageNum, threeCategory, mode);
                            pageNum++;
                            preLoadData(pageNum, threeCategory, mode);
                        }
                    }
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    /**
     * Built without a looper argument, so it uses the looper of the thread that constructs the
     * fragment; worker tasks post here so list and view updates happen on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOAD_MORE:
                    List<AlbumInfo.AlbumDocInfo> albumDocInfoList = (List<AlbumInfo.AlbumDocInfo>) msg.obj;
                    // The token is checked again because a reset can happen after the task sent
                    // the message but before it is handled.
                    if (msg.arg1 == requestToken && albumDocInfoList != null && albumDocInfoList.size() > 0) {
                        albumDocInfos.addAll(albumDocInfoList);
                        channelAdapter.updateData(albumDocInfos, channel, hasNext, filterShowTitle);
                    }
                    break;
                case LOAD_COMPLETED:
                    stopAnim();
                    if (channelAdapter == null || channelAdapter.getItemCount() == 0) {
                        tvNoData.setVisibility(View.VISIBLE);
                    } else {
                        tvNoData.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void initTextColor(String title) {
        int count = llFilterView.getChildCount();
        for (int i = 0; i < count; i++) {
            TextView tv = (TextView) llFilterView.getChildAt(i);
            // Titles are compared by text, so children with equal text would all be highlighted.
            if (title.equals(tv.getText().toString())) {
                tv.setTextColor(context.getResources().getColor(R.color.green_one));
            } else {
                tv.setTextColor(context.getResources().getColor(R.color.light_gray_two));
            }
        }
    }

    /**
     * 加载不同频道的筛选标题
     * 并标出当前选中的筛选条件
     */
    private void initFilterView() {
        // 获取Json数据
        filterTitles = (String[]) ConfigJsonMainManager.getInstance().getFilterHashMap().get(channel);
        int count = llFilterView.getChildCount();
        for (int i = 0; i < count; i++) {
            TextView tv = (TextView) llFilterView.getChildAt(i);
            tv.setText(filterTitles[i]);
            // Highlights the child matching filterShowTitle, which is filter_02 after any reset.
            if (filterTitles[i].equals(filterShowTitle)) {
                tv.setTextColor(context.getResources().getColor(R.color.green_one));
            } else {
                tv.setTextColor(context.getResources().getColor(R.color.light_gray_two));
            }
        }
    }

    public void setPushVisible() {
        if (channelAdapter != null) {
            channelAdapter.setPushViewVisible();
        }
    }

    @Override
    public View getScrollableView() {
        // Handed to the scrollable helper, which took this fragment as its current container in
        // setScroll or initView.
        return cRecyclerView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops pending page and completion messages so none reaches the views being torn down.
        handler.removeCallbacksAndMessages(null);
        // Stops updateChannelView from reloading until initData runs again for a new view.
        isInitFinish = false;
        if (albumDocInfos != null) {
            albumDocInfos.clear();
        }
        if (preLoadInfos != null) {
            preLoadInfos.clear();
        }
        if (cRecyclerView != null) {
            int count = cRecyclerView.getChildCount();
            for (int i = 0; i < count; i++) {
                // Clears the pictures of the rows currently laid out in the list.
                ImageView v = (ImageView) cRecyclerView.getChildAt(i).findViewById(R.id.ivPicture);
                if (v != null) {
                    v.setImageResource(0);
                }
            }
        }
        if (channelAdapter != null) {
            channelAdapter.releaseData();
        }
        if (ivLoading != null) {
            ivLoading.clearAnimation();
            ivLoading.setImageResource(0);
        }
    }
}
