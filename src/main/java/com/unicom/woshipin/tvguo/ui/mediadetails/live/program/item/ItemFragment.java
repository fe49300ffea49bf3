/*
 * Shows one day's program list for the current channel, where the day is the offset passed in by
 * the parent pager. Loading runs as a chain: lazy load asks the presenter to download the day's
 * list into the database, each success callback asks it to read the cached rows back, and
 * loadCacheDataSuccess swaps them into the list on the UI thread. Clicking a row posts a sticky
 * event for replay or live playback, or requests a reservation. A channel-switch event copies the
 * new ids into params and, once the page has loaded, reloads after one second.
 */
package com.unicom.woshipin.tvguo.ui.mediadetails.live.program.item;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.unicom.common.base.recyclerview.BaseAdapter;
import com.unicom.common.event.MediaDetailsEvent;
import com.unicom.common.model.VideoDetailsParams;
import com.unicom.common.model.db.LiveChannelProgram;
import com.unicom.common.utils.CrashHandler;
import com.unicom.common.utils.TimeUtils;
import com.unicom.common.utils.ToastUtil;
import com.unicom.common.utils.Util;
import com.unicom.woshipin.tvguo.R;
import com.unicom.woshipin.tvguo.base.BaseFragment2;
import com.unicom.woshipin.landerel.common.NotDataView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ItemFragment extends BaseFragment2<ItemContract.View, ItemPresenter> implements ItemContract.View {
    private final String logTag = ItemFragment.class.getSimpleName();
    @Override
    public int getLayout() {
        return R.layout.unicom_fragment_media_details_live_program_content;
    }

    public static final String ARG_OFFEST = "offest";
    private int offset;
    /**
     * This instance is handed to the adapter in initAdapter; later loads refill it in place
     * instead of reassigning the field.
     */
    private ArrayList<LiveChannelProgram> programs;
    ItemProgramContentAdapter contentAdapter;
    private VideoDetailsParams params;
    RecyclerView recyclerView;
    NotDataView notDataView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        offset = getArguments().getInt(ARG_OFFEST);
        params = getArguments().getParcelable("params");
        if (params == null) {
            params = new VideoDetailsParams();
        }

        // Registered here and removed at the start of onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * Views must be found before initAdapter and initListeners use recyclerView and notDataView.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        initAdapter();
        initListeners();

    }

    private void initViews() {
        recyclerView = (RecyclerView) getRootView().findViewById(R.id.port_program_recyclerView);
        notDataView = (NotDataView) getRootView().findViewById(R.id.video_not_data_view);

    }

    private Handler handler = new Handler();
    /**
     * Set once the first load has been requested. Before that, a channel switch only updates
     * params, and the later lazy load picks up the new content id.
     */
    boolean lazyLoaded = false;

    /**
     * Shows the loading dialog that loadCacheDataSuccess dismisses, then starts the download for
     * this page's channel and offset.
     */
    @Override
    protected void initLazyLoad() {
        if (mPresenter != null) {
            showLoadingDialog();
            mPresenter.downloadProgramListAndInsertToDB(params.getContentId(), offset);
        }
        lazyLoaded = true;
    }

    private void initAdapter() {
        programs = new ArrayList<>();
        contentAdapter = new ItemProgramContentAdapter(mContext, programs);

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(contentAdapter);

    }

    private void initListeners() {
        contentAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The clicked row is recorded first, so subscribeVideoSuccess can later mark it as
                // reserved.
                contentAdapter.setSelectPosition(position);
                int uiType = programs.get(position).getUiType();
                if (uiType == ItemProgramContentAdapter.isAgain) { //回看
                    MediaDetailsEvent detailEvent = new MediaDetailsEvent(MediaDetailsEvent.TYPE_CHANGE_PROGRAM);
                    detailEvent.setLiveChannelProgram(programs.get(position));
                    // Posted sticky with TYPE_CHANGE_PROGRAM and carries the chosen program.
                    EventBus.getDefault().postSticky(detailEvent);
                    contentAdapter.notifyDataSetChanged();
                } else if (uiType == ItemProgramContentAdapter.isLive) {//直播
                    // The live event carries no program; ProgramFragment uses either type to clear
                    // the previous day's highlight.
                    MediaDetailsEvent detailEvent = new MediaDetailsEvent(MediaDetailsEvent.TYPE_CHANGE_LIVE);
                    EventBus.getDefault().postSticky(detailEvent);
                    contentAdapter.notifyDataSetChanged();
                } else if (uiType == ItemProgramContentAdapter.isReady) {//预约
                    // Rows that are already reserved are ignored. Otherwise the presenter gets the
                    // content id, the start time converted to a date string, the cid and the name.
                    if (!programs.get(position).isReservation()) {
                        mPresenter.subscribeVideo(programs.get(position).getContentId(), TimeUtils.getDataByTimeStamp(programs.get(position).getStartTime()), programs.get(position).getCid(),programs.get(position).getName());
                    }
                }
            }
        });

        notDataView.setShowButton(false);//不显示跳转按钮
        // Retry re-checks the network, hides the empty view and reruns the first load.
        notDataView.setOnEmptyDataListenner(new NotDataView.OnTryAgainListener() {
            @Override
            public void onTryAgain() {
                checkNetworkStatus();
                notDataView.setVisibility(View.GONE);
                initLazyLoad();
            }

            public void onChangeNetWork() {
            }
        });
    }

    /**
     * Unregisters first, so no handler runs on a half-torn-down page. Any exception while emptying
     * the list and detaching the adapter is logged through CrashHandler, so super.onDestroy still
     * runs.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        try {
            programs.clear();
            recyclerView.clearFocus();
            recyclerView.clearAnimation();
            recyclerView.clearOnScrollListeners();
            recyclerView.removeAllViewsInLayout();
            recyclerView.removeAllViews();
            recyclerView.clearDisappearingChildren();
            contentAdapter.notifyDataSetChanged();
            recyclerView.setAdapter(null);
            contentAdapter = null;
        } catch (Exception e) {
            CrashHandler.getInstance().saveCatchLog(logTag,e);
        }
        super.onDestroy();
    }

    /**
     * Not sticky, and it handles only channel switches coming from the live page. The fields are
     * copied one by one into the existing params object, and the adapter goes back to live mode
     * with no selection. The delayed reload reads params when it runs, one second later.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoDetialEvent(MediaDetailsEvent detailEvent) {
        if (detailEvent != null) {
            switch (detailEvent.getOptionType()) {
                // TYPE_UPDATE_VIDEO_PARAMS is a channel switch. Only live-page events update params.
                case MediaDetailsEvent.TYPE_UPDATE_VIDEO_PARAMS:
                    if (detailEvent.isLivePage()) {
                        VideoDetailsParams tempParams = detailEvent.getParams();
                        if (tempParams != null) {
                            if (params == null) {
                                params = new VideoDetailsParams();
                            }
                            params.setContentId(tempParams.getContentId());
                            params.setGotoWhere(tempParams.getGotoWhere());
                            params.setVideoType(tempParams.getVideoType());
                            params.setEpisodeId(tempParams.getEpisodeId());
                            params.setColumnId(tempParams.getColumnId());
                            params.setMenuId(tempParams.getMenuId());

                            if (contentAdapter != null) {
                                contentAdapter.setCurrentLive(true);
                                contentAdapter.setSelectPosition(-1);
                            }
                            if (lazyLoaded) {
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mPresenter != null) {
                                            mPresenter.downloadProgramListAndInsertToDB(params.getContentId(), offset);
                                        }
                                    }
                                }, 1000);
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * The guard skips marking when nothing is selected or when the list has shrunk since the
     * click, e.g. a selection of 3 with only 2 rows.
     */
    @Override
    public void subscribeVideoSuccess() {
        ToastUtil.showPortToast(mContext, "预约成功！");

        if (contentAdapter.getSelectPosition() != -1 && programs.size() > contentAdapter.getSelectPosition()) {
            int position = contentAdapter.getSelectPosition();
            programs.get(position).setReservation(true);
            contentAdapter.notifyItemChanged(position);
        }
    }

    /**
     * Download success continues the chain by reading the stored rows back.
     */
    @Override
    public void downloadProgramListAndInsertToDBSuccess() {
        if (mPresenter != null) {
            mPresenter.loadCacheData(params.getContentId(), offset);
        }
    }

    /**
     * Posted to the UI thread through the hosting activity, so the reload is requested on the main
     * thread whichever thread delivers this callback.
     */
    @Override
    public void asynInsertDatasSuccess() {//入库成功后重新加载

        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mPresenter != null) {
                    mPresenter.loadCacheData(params.getContentId(), offset);
                }
            }
        });
    }

    /**
     * The parameter shadows the field, hence ItemFragment.this.programs. The dialog is dismissed
     * in both branches; a non-empty result replaces the rows in place, and otherwise the list is
     * hidden and the empty view shows its tip.
     */
    @Override
    public void loadCacheDataSuccess(final List<LiveChannelProgram> programs) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissDialog();
                if (Util.isListNotEmpty(programs)) {
                    recyclerView.setVisibility(View.VISIBLE);
                    notDataView.hide();
                    ItemFragment.this.programs.clear();
                    ItemFragment.this.programs.addAll(programs);
                    if (contentAdapter != null) {
                        contentAdapter.notifyDataSetChanged();
                    }
                } else {
                    recyclerView.setVisibility(View.GONE);
                    notDataView.showWithTip("暂无节目单");
                }
            }
        });
    }


    /**
     * Closes the loading dialog before showing the logout dialog with the given message.
     */
    @Override
    public void reLogin(String msg) {
        dismissDialog();
        showLogoutDialog(msg);
    }

    /**
     * Called by ProgramFragment when another day becomes active: drops the live flag and the row
     * selection, then redraws.
     */
    public void notifyFragmentData() {
        if (contentAdapter != null) {
            contentAdapter.setCurrentLive(false);
            contentAdapter.setSelectPosition(-1);
            contentAdapter.notifyDataSetChanged();
        }
    }

}
