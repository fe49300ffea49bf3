/*
 * Shows the live details page: a title and play-count header, a collect toggle backed by the local
 * collection table, and a share button that posts an event. It also has a banner that opens
 * another installed app or else a web page, plus program and more tabs in a ViewPager that starts
 * on the second tab. The page's VideoDetailsParams come from the fragment arguments and are kept
 * current by MediaDetailsEvent updates on the EventBus, registered in onCreate and unregistered in
 * onDestroy. Video info arrives through setVideoIntro or updateVideoInfo, which sync any existing
 * collection record and rebroadcast the info as a VideoInfoEvent.
 */
package com.unicom.woshipin.tvguo.ui.mediadetails.live;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.unicom.common.VideoSdkConfig;
import com.unicom.common.database.VideoCollectionDBHandler;
import com.unicom.common.event.MediaDetailsEvent;
import com.unicom.common.model.VideoDetailsParams;
import com.unicom.common.model.db.Video;
import com.unicom.common.model.db.VideoCollectionRecord;
import com.unicom.common.utils.CrashHandler;
import com.unicom.common.utils.ImageUtils;
import com.unicom.common.utils.ScreenUtils;
import com.unicom.common.utils.ToastUtil;
import com.unicom.common.utils.Util;
import com.unicom.common.utils.ViewScaleUtils;
import com.unicom.woshipin.tvguo.R;
import com.unicom.woshipin.tvguo.event.VideoInfoEvent;
import com.unicom.woshipin.tvguo.base.BaseFragment2;
import com.unicom.woshipin.tvguo.model.VideoInfo;
import com.unicom.woshipin.tvguo.ui.mediadetails.live.more.MoreFragment;
import com.unicom.woshipin.tvguo.ui.mediadetails.live.program.ProgramFragment;
import com.unicom.wotv.custom.view.smarttab.SmartTabLayout;
import com.unicom.wotv.custom.view.smarttab.page.v4.FragmentPagerItem;
import com.unicom.wotv.custom.view.smarttab.page.v4.FragmentPagerItemAdapter;
import com.unicom.wotv.custom.view.smarttab.page.v4.FragmentPagerItems;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveFragment extends BaseFragment2<LiveContract.View, LivePresenter> implements View.OnClickListener, LiveContract.View {
    SmartTabLayout tabLayout;
    ViewPager viewPager;
    TextView titleTextView;
    TextView descTextView;
    ImageView collectionImageView;
    View shareView;
    /**
     * Holds the program page at index 0 and the more page at index 1; resetView relies on that
     * order.
     */
    private FragmentPagerItemAdapter pagerAdapter;
    /**
     * Non-null while the current video is known to be collected; saveCollectionStatus toggles on
     * it.
     */
    private VideoCollectionRecord collectionRecord;
    private VideoCollectionDBHandler collectionDBHandler;
    /**
     * Not null after onCreate, because missing arguments fall back to an empty VideoDetailsParams.
     */
    private VideoDetailsParams params;
    /**
     * The last info given to setVideoIntro; collection clicks do nothing while it is null.
     */
    private VideoInfo videoInfo;
    private ImageView downloadImageView;
    private final String tag = LiveFragment.class.getSimpleName();
    /**
     * -1 means no tab has been highlighted yet, so the first selectTab call always colors a tab.
     */
    private int currentTabIndex = -1;

    @Override
    public int getLayout() {
        return R.layout.unicom_fragment_media_detials_live;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same "params" key is used for the child pages' arguments in initPager.
        params = getArguments().getParcelable("params");
        if (params == null)
            params = new VideoDetailsParams();
        // Events can arrive from this point on, before the views exist; the handler below only
        // touches params.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters. initPager needs the tab layout and pager found by initViews, and it
        // creates the collection handler that setVideoIntro uses. initListeners attaches the page
        // listener only afterwards, so the initial selection is applied by hand.
        initViews();
        initPager();
        initListeners();
    }

    private void initViews() {
        tabLayout = getRootView().findViewById(R.id.viewpagertab);
        viewPager = getRootView().findViewById(R.id.media_detials_viewpager_live_content);
        titleTextView = getRootView().findViewById(R.id.media_detials_title_txt_tv);
        descTextView = getRootView().findViewById(R.id.media_detials_desc_txt_tv);
        collectionImageView = getRootView().findViewById(R.id.media_detials_collection_iv);
        shareView = getRootView().findViewById(R.id.media_detials_share_iv);
        downloadImageView = getRootView().findViewById(R.id.media_detials_viewpager_live_download_iv);
        // The banner is sized from the screen width together with its 750 by 80 design size, and
        // the image is loaded with the same dimensions.
        ViewScaleUtils.widthFixed(downloadImageView, ScreenUtils.getScreenWidth(mContext), 750, 80);
        ImageUtils.getInstance().loadResImage(mContext, downloadImageView, R.drawable.z_banner_download_app, 750, 80);
        shareView.setOnClickListener(this);
        collectionImageView.setOnClickListener(this);
        downloadImageView.setOnClickListener(this);
    }

    @Override
    public void onClick(android.view.View view) {
        // Sharing is handled by whoever subscribes; this fragment only posts a TYPE_SHARE event.
        if (view.getId() == R.id.media_detials_share_iv) {
            MediaDetailsEvent event = new MediaDetailsEvent(MediaDetailsEvent.TYPE_SHARE);
            EventBus.getDefault().post(event);
        } else if (view.getId() == R.id.media_detials_collection_iv) {
            saveCollectionStatus(videoInfo);
        } else if (view.getId() == R.id.media_detials_viewpager_live_download_iv) {
            // If the package is installed, it is launched. Otherwise a web address is opened in
            // whatever app handles ACTION_VIEW; if that fails to start (for example, when no
            // handler exists), a toast asks the user to use the app market.
            if (Util.isInstallApp(mContext, "com.unicom.woshipin")) {
                //安装了直接打开
                Util.openApp(mContext, "com.unicom.woshipin");
            } else {
                try {
                    Uri uri = Uri.parse("http://videos.example");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    ToastUtil.showPortToast(mContext, "系统异常，请到应用市场下载APP");
                    CrashHandler.getInstance().saveCatchLog(tag, e);
                }
            }
        }
    }

    private void initPager() {

        collectionDBHandler = new VideoCollectionDBHandler();
        // Each page gets its own Bundle under the "params" key, and both bundles hold this
        // fragment's params.
        FragmentPagerItems pages = new FragmentPagerItems(mContext);
        Bundle bundle = new Bundle();
        bundle.putParcelable("params", params);
        pages.add(FragmentPagerItem.of(getString(R.string.port_media_detials_program), ProgramFragment.class, bundle));
        Bundle bundle1 = new Bundle();
        bundle1.putParcelable("params", params);
        pages.add(FragmentPagerItem.of(getString(R.string.port_media_detials_more), MoreFragment.class, bundle1));
        pagerAdapter = new FragmentPagerItemAdapter(getChildFragmentManager(), pages);
        viewPager.setAdapter(pagerAdapter);
        // An offscreen limit equal to the page count keeps both child pages alive, so resetView
        // can reach them through the adapter.
        viewPager.setOffscreenPageLimit(pages.size());
        // The more tab (index 1) opens first, without a scroll animation; selectTab(1) then colors
        // it, because the page-change listener is not attached yet.
        viewPager.setCurrentItem(1, false);
        tabLayout.setViewPager(viewPager);
        tabLayout.setDefaultTabBold(false);
        selectTab(1);
    }

    private void initListeners() {
        //ViewPager的滑动切换事件
        tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Colors the newly chosen tab green and the previously chosen one black, then records the new
     * index; selecting the current tab again does nothing. For example, moving from 1 to 0 colors
     * tab 0 green and tab 1 black, and sets currentTabIndex to 0. The instanceof checks skip tabs
     * that are not TextViews, including a null result.
     */
    private void selectTab(int tabIndex) {
        if (tabIndex != currentTabIndex) {
            android.view.View tabView = tabLayout.getTabAt(tabIndex);
            if (tabView instanceof TextView) {
                TextView nameView = (TextView) tabView;
                nameView.setTextColor(mContext.getResources().getColor(R.color.unicom_top_green));
            }
            android.view.View tabView1 = tabLayout.getTabAt(currentTabIndex);
            if (tabView1 instanceof TextView) {
                TextView nameView = (TextView) tabView1;
                nameView.setTextColor(mContext.getResources().getColor(R.color.unicom_sdk_black));
            }
            currentTabIndex = tabIndex;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoDetialEvent(MediaDetailsEvent event) {
        // Only TYPE_UPDATE_VIDEO_PARAMS events for the live page that carry params are handled.
        // The existing params object is updated field by field rather than replaced.
        if (event != null && event.getOptionType() == MediaDetailsEvent.TYPE_UPDATE_VIDEO_PARAMS && event.isLivePage() && event.getParams() != null) {
            if (params == null)
                params = new VideoDetailsParams();
            // The fields are copied into the existing object, so later collection saves serialize
            // the updated values.
            params.setContentId(event.getParams().getContentId());
            params.setGotoWhere(event.getParams().getGotoWhere());
            params.setVideoType(event.getParams().getVideoType());
            params.setEpisodeId(event.getParams().getEpisodeId());
            params.setColumnId(event.getParams().getColumnId());
            params.setMenuId(event.getParams().getMenuId());
        }
    }

    public void resetView() {
        // With videoInfo cleared, collection clicks are ignored until new info arrives through
        // setVideoIntro.
        videoInfo = null;
        collectionRecord = null;
        if (collectionImageView != null)
            collectionImageView.setImageResource(R.drawable.z_media_detials_uncollected);
        // Child pages are reset only when the adapter holds exactly the two pages built in
        // initPager; the instanceof checks also skip a page that is null or of another type.
        if (pagerAdapter != null && pagerAdapter.getCount() == 2) {
            if (pagerAdapter.getPage(0) instanceof ProgramFragment) {
                ((ProgramFragment) pagerAdapter.getPage(0)).resetView();
            }
            if (pagerAdapter.getPage(1) instanceof MoreFragment) {
                ((MoreFragment) pagerAdapter.getPage(1)).resetView();
            }
        }

    }

    public void setVideoIntro(VideoInfo result) {
        if (result != null) {
            videoInfo = result;
            // The title view shows the description, and only when it is non-empty, so an empty
            // description leaves the previous title in place.
            if (!TextUtils.isEmpty(result.getDescription()))
                titleTextView.setText(result.getDescription());
            // For example, a watch count of 1200 is displayed as "1200次播放".
            descTextView.setText(result.getWatchs() + "次播放");
            // This needs the collectionDBHandler created in initPager, so this method must not run
            // before onActivityCreated.
            collectionRecord = collectionDBHandler.queryCollectionRecordByCid(result.getCid());
            // A collected video has its stored copy refreshed with the latest info and params,
            // keeping the collection record current.
            if (collectionRecord != null) {
                //有收藏更新数据
                collectionRecord.setVideoType(result.getVideoType());
                collectionRecord.setVideoName(result.getVideoName());
                collectionRecord.setGoToWhere(result.getGoToWhere());
                collectionRecord.setPageStyle(result.getPageStyle());
                collectionRecord.setLogo(result.getLogo());
                collectionRecord.setScreenShotUrl(result.getScreenShotUrl());
                collectionRecord.setScreenUrl(result.getScreenUrl());
                collectionRecord.setVideoDes(result.getDescription());
                if (params != null) {
                    if (!TextUtils.isEmpty(params.getColumnId()))
                        collectionRecord.setColumnId(params.getColumnId());
                    collectionRecord.setParamsJson(new Gson().toJson(params));
                }
                collectionDBHandler.saveOrUpdateVideoRecord(collectionRecord);
                collectionImageView.setImageResource(R.drawable.z_media_detials_collected);
            } else {
                collectionImageView.setImageResource(R.drawable.z_media_detials_uncollected);
            }

            // Other subscribers get the same info through a VideoInfoEvent, which is posted
            // whether or not the video is collected.
            VideoInfoEvent infoEvent = new VideoInfoEvent();
            infoEvent.setVideoInfo(result);
            EventBus.getDefault().post(infoEvent);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops further events from reaching a fragment that
        // is being destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Toggles collection for the given video and needs both the info and params; otherwise it does
     * nothing. With no record, it builds a new one from the video fields, params as JSON and the
     * column id when set. It saves that record, shows the collected icon, records a collect action
     * and shows a toast. With an existing record, it deletes and clears the record, resets the
     * icon and records a cancel action. Any exception is only logged.
     */
    protected void saveCollectionStatus(VideoInfo result) {
        try {
            if (result != null && params != null) {
                if (collectionRecord == null) {
                    collectionRecord = new VideoCollectionRecord();
                    collectionRecord.setCid(result.getCid());
                    collectionRecord.setVideoType(result.getVideoType());
                    collectionRecord.setVideoName(result.getVideoName());
                    collectionRecord.setGoToWhere(result.getGoToWhere());
                    collectionRecord.setPageStyle(result.getPageStyle());
                    collectionRecord.setLogo(result.getLogo());
                    collectionRecord.setScreenShotUrl(result.getScreenShotUrl());
                    collectionRecord.setScreenUrl(result.getScreenUrl());
                    collectionRecord.setVideoDes(result.getDescription());
                    collectionRecord.setParamsJson(new Gson().toJson(params));
                    if (!TextUtils.isEmpty(params.getColumnId()))
                        collectionRecord.setColumnId(params.getColumnId());
                    collectionDBHandler.saveOrUpdateVideoRecord(collectionRecord);
                    collectionImageView.setImageResource(R.drawable.z_media_detials_collected);
                    VideoSdkConfig.getInstance().getUserActionDBHandler().collectVideo(params.getColumnId(), result.getCid(), result.getVideoType());
                    ToastUtil.showPortToast(mContext, getString(R.string.port_media_detials_collect));
                } else {
                    collectionDBHandler.deleteRecord(collectionRecord);
                    collectionRecord = null;
                    collectionImageView.setImageResource(R.drawable.z_media_detials_uncollected);
                    VideoSdkConfig.getInstance().getUserActionDBHandler().cancelCollectVideo(params.getColumnId(), result.getCid(), result.getVideoType());
                    ToastUtil.showPortToast(mContext, getString(R.string.port_media_detials_collect_cancel));
                }
            }
        } catch (Exception e) {
            CrashHandler.getInstance().saveCatchLog(tag, e);
        }
    }

    @Override
    public void reLogin(String msg) {
        // Any open dialog is closed before the logout dialog shows the server's message.
        dismissDialog();
        showLogoutDialog(msg);
    }

    public void updateVideoName(String result) {
        // Null names are ignored, and the title view is still null until initViews runs.
        if (result != null) {
            if (titleTextView != null)
                titleTextView.setText(result);
        }
    }

    public void updateVideoInfo(Video video) {
        // Copies the display fields of a Video into a new VideoInfo and sends it through
        // setVideoIntro. The header, collection record and VideoInfoEvent are then all updated in
        // the same way as for info from the server.
        VideoInfo videoInfo = new VideoInfo();
        videoInfo.setCid(video.getCid());
        videoInfo.setVideoType(video.getVideoType());
        videoInfo.setVideoName(video.getVideoName());
        videoInfo.setGoToWhere(video.getGoToWhere());
        videoInfo.setPageStyle(video.getPageStyle());
        videoInfo.setLogo(video.getLogo());
        videoInfo.setScreenShotUrl(video.getScreenShotUrl());
        videoInfo.setScreenUrl(video.getScreenUrl());
        videoInfo.setDescription(video.getDescription());
        videoInfo.setWatchs(video.getWatchs());
        setVideoIntro(videoInfo);
    }
}
