package module.web.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import common.base.activity.BaseActivity;
import common.base.control.CastBaseController;
import common.base.push.IPushBack;
import common.base.push.QiyiVideoPush;
import common.interfaces.FromSiteWriteHistory;
import common.interfaces.IGetOrientationInfo;
import common.interfaces.INotifySelectEpisodeListener;
import common.interfaces.IOnlyHeDataCallback;
import common.interfaces.IScreenRotate;
import common.manager.CacheChooseViewManager;
import common.manager.CastViewManager;
import common.manager.ControlPointManager;
import common.manager.EarphoneManager;
import common.manager.NativeVideoDataManager;
import common.manager.NativeVideoWebManager;
import common.manager.PingBackWrapManager;
import common.manager.PushVideoManager;
import common.utils.tool.DeviceUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.ScreenUtil;
import common.utils.tool.Utils;
import common.utils.tool.ViewUtil;
import java.util.ArrayList;
import java.util.List;
import kotlin.Pair;
import module.home.control.ScrollableLayout;
import module.pingback.track.LanderelTrackApi;
import module.pingback.track.LanderelTrackContants;
import module.pingback.track.LanderelTrackForActivity;
import module.qimo.model.CmdMapWrap;
import module.qimo.model.QimoInfo;
import module.videodetail.DetailDataManager;
import module.videodetail.card.BaseDetailViewCard;
import module.videodetail.card.CacheListAndGridDetailViewCardBase;
import module.videodetail.card.ListAndGridDetailViewCard;
import module.videodetail.detailinterface.IDetailItemNotify;
import module.web.control.ShortVideoRecyclerViewCard;
import module.web.control.VideoPopContainerHelper;
import module.web.model.AlbumInfo;
import module.web.model.IqiyiAlbumInfo;
import module.web.model.ShortVideoInfo;
import tv.landerel.androidphone.R;

public class VideoNativeDetailActivity extends BaseActivity implements INotifySelectEpisodeListener, IDetailItemNotify, IScreenRotate, IGetOrientationInfo, IPushBack, CastBaseController.IEpisodeRelative, EarphoneManager.IEarphoneCallback, IOnlyHeDataCallback, NativeVideoWebManager.IAppUrlCallback, CacheListAndGridDetailViewCardBase.ICacheInfoInterface, FromSiteWriteHistory {

    private int mCurrentChannel = 6;
    private long castPosition;

    private CastViewManager castViewManager;
    private ShortVideoRecyclerViewCard mShortCard;//短视频
    private ListAndGridDetailViewCard mPopGridCard;
    private ListAndGridDetailViewCard mPopListCard;
    private View mNoWifiLayout;
    private boolean isEpisodeChooseClick = false;
    private PingBackWrapManager pingBackWrapManager;
    private VideoPopContainerHelper mPopUpHelper;

    private boolean isScrollable = false;
    private int sysUiFlag = 0;
    private LanderelTrackForActivity trackActivityApi;

    @BindView(R.id.rlNativePageLayout)
    ScrollableLayout scrollableLayout;


    @BindView(R.id.videoDetailId)
    LinearLayout mDetailRView;


    @BindView(R.id.videoViewId)
    RelativeLayout mVideoView;


    @BindView(R.id.rlThirdPartPlayLayout)
    RelativeLayout rlPlayLayout;

    @BindView(R.id.llShortLayout)
    LinearLayout llShortLayout;

    @BindView(R.id.rRecyclerView)
    RecyclerView rlvRecycler;

    @BindView(R.id.ivThirdPartCast)
    FrameLayout ivCast;


    @BindView(R.id.tvCacheText)
    TextView tvCache;




    private List<ShortVideoInfo> shortListData;


    /**
     * 创建短视频列表
     */
    private void createShortList() {
        // Reset before any early return so a rotation back to portrait cannot re-enable scrolling
        // left over from a previous list.
        isScrollable = false;
        // No short list is requested on the TW build or when the album has no entity_id.
        if (mAlbumInfo == null || mAlbumInfo.video_lib_meta == null || mAlbumInfo.video_lib_meta.entity_id == null || Utils.isTWVersion()) {
            LogUtil.i("create short list but entity_id is null or taiwan model");
            return;
        }
        String entityId = getEntityId();
        LogUtil.i("short list entityid:"+entityId);
        NativeVideoDataManager.getmInstance().requestShortVideoList(entityId + "", dataList -> {
                shortListData = dataList;
                // An empty or null result leaves the section hidden and scrolling off.
                if (dataList != null && !dataList.isEmpty()) {
                    scrollableLayout.setEnableScroll(true);
                    isScrollable = true;
                    // The card is created once and then reused; later responses only replace its
                    // data.
                    if (mShortCard == null) {
                        mShortCard = new ShortVideoRecyclerViewCard(rlvRecycler, (integer, item, isPush) -> {
                                if (pingBackWrapManager == null) {
                                    pingBackWrapManager = new PingBackWrapManager();
                                }

                                if (isPush) {
                                    trackShortRseat(item, "longpush", "longpush", "");
                                    PushVideoManager.getInstance().startPush(item, mAlbumInfo.doc_id, getEntityId(), () -> {
                                            /* 推送后，把其后的短视频加入播放队列 */
                                            List<QimoInfo.QimoListItem> seriesVideos = getSeriesVideos(integer);
                                            if (seriesVideos != null && seriesVideos.size() > 0) {
                                                CmdMapWrap.INSTANCE.sendPlayList(DeviceUtil.getUUID(), seriesVideos);
                                            }
                                    });
                                    pingBackWrapManager.sendLongClick("playpage");


                                } else {
                                    if (mAlbumInfo != null) {
                                        trackShortRseat(item, "shortvideo", "click", LanderelTrackContants.Rpage.PLAY_SHORTV);
                                        if (mParam != null) {
                                            ShortVideoListActivity.Companion.pingbackForShortVideo(integer, item, "push".equals(mParam.fc) ? "push" : "playpage", false, mAlbumInfo);
                                        }
                                        if (mShortCard != null && mShortCard.getData().size() > 0 && mShortCard.getData().get(0).isAd){
                                            // When the first card item is an ad, it shifts every
                                            // video one position down. The index is reduced by one
                                            // so that it points at the same video in the list
                                            // screen's data.
                                            ShortVideoListActivity.Companion.launchMe(VideoNativeDetailActivity.this, integer-1, entityId, mAlbumInfo.doc_id);
                                        }else{
                                            ShortVideoListActivity.Companion.launchMe(VideoNativeDetailActivity.this, integer, entityId, mAlbumInfo.doc_id);
                                        }
                                    }
                                }

                        },null);
                    }
                    mShortCard.updateData(dataList);
                    mShortCard.setOnDoubleClickSameItemInterceptFun(() -> false);
                        scrollToIndexForVideo();
                    if (llShortLayout != null) {
                        llShortLayout.setVisibility(View.VISIBLE);
                        trackActivityApi.sendShowTrack(llShortLayout, LanderelTrackContants.Rpage.PLAY_NATIVE, LanderelTrackContants.Block.SHORTVIDEO, "");
                    }
                }
        });

    }

    private List<QimoInfo.QimoListItem> getSeriesVideos(int integer) {
        List<QimoInfo.QimoListItem> qimoListItems = new ArrayList<>();
        if (shortListData != null && shortListData.size() > integer) {
            // Only the videos after the pushed one are queued. The size check guarantees integer +
            // 1 <= size, so subList never throws. For example, size 5 and integer 2 queues items 3
            // and 4, and the last index yields an empty list.
            for (ShortVideoInfo videoInfo : shortListData.subList(integer + 1, shortListData.size())) {
                QimoInfo.QimoListItem item = new QimoInfo.QimoListItem();
                item.aid = videoInfo.id + "";
                item.title = videoInfo.title;
                item.tvid = videoInfo.id+"";
                item.collection_id = videoInfo.docid;
                item.channel_id = videoInfo.channelId;
                // Any nonzero payMark is sent as paid.
                item.boss = videoInfo.payMark == 0 ? "0" : "1";
                item.short_video = "1";
                qimoListItems.add(item);
            }
        }
        return qimoListItems;
    }


    private void scrollToIndexForVideo() {
        if (rlvRecycler == null || mAlbumInfo == null) {
            return;
        }
        if (mShortCard != null) {
            if (mShortCard != null)
                mShortCard.notifyDataAddUpdateDeviceInfo();
            // Posted so the scroll runs after the RecyclerView has laid out the updated data.
            rlvRecycler.post(new Runnable() {
                @Override
                public void run() {
                    if (mAlbumInfo != null) {
                        Pair<Integer, ShortVideoInfo> curPushingIndexAndInfoPair = mShortCard.getCurPushingIndexAndInfoPair();
                        mShortCard.scrollToIndexForPlayingVideo(curPushingIndexAndInfoPair.getFirst(), true);
                    }
                }
            });
        }

    }



    public void manualOnclickForVodPush() {
        // castPosition is divided by 1000 before the history update; for example, 93500 becomes
        // 93.
        updateIqiyiHistoryTo((int) (castPosition / 1000));
        onViewClick(ivCast);
    }

    private void initCartForVideoView(View v, int episodes) {
        try {
            // An episode of 1 or less falls back to the launch parameter's episode, or 1 when
            // there are no parameters.
            if (episodes <= 1) {
                episodes = mParam == null ? 1 : mParam.episode;
            }
            if (mAlbumInfo != null) {
                // Channel 6 uses the list card and every channel except 1 uses the grid card.
                // Channel 1 builds nothing.
                if (mCurrentChannel == 6) {
                    // An existing card is only re-attached when there is a container to attach it
                    // to. Otherwise a new card is built and registered with DetailDataManager.
                    if (mPopListCard != null && v != null) {
                        ((RelativeLayout) v).removeAllViews();
                        ((RelativeLayout) v).addView(mPopListCard.getRootView());
                    } else {
                        mPopListCard = new ListAndGridDetailViewCard(new BaseDetailViewCard.Builder().setCtx(this).setDocInfo(mAlbumInfo).setCurEpisode(episodes).setShowTitle(false).setShowHorView(true).setDocInfo(mAlbumInfo)
                                .setItemSelectDrawable(R.drawable.white_trans_selector).setHorDefaultColor(Color.WHITE).setItemDefaultColor(Color.WHITE).builder());
                        if (v != null) {
                            isEpisodeChooseClick = true;
                            ((RelativeLayout) v).removeAllViews();
                            ((RelativeLayout) v).addView(mPopListCard.getRootView());
                        }
                        DetailDataManager.Companion.getInstance().registerCard(mPopListCard);
                    }

                } else if (mCurrentChannel != 1) {
                    if (mPopGridCard != null && v != null) {
                        ((RelativeLayout) v).removeAllViews();
                        ((RelativeLayout) v).addView(mPopGridCard.getRootView());
                    } else {
                        mPopGridCard = new ListAndGridDetailViewCard(new BaseDetailViewCard.Builder().setCtx(this).setDocInfo(mAlbumInfo).setShowTitle(false).setItemDefaultColor(Color.WHITE).setHorDefaultColor(Color.WHITE).
                                setDocInfo(mAlbumInfo).setCurEpisode(episodes).setShowHorView(true).setItemSelectDrawable(R.drawable.video_item_conner_right_background).builder());
                        if (v != null) {
                            isEpisodeChooseClick = true;
                            ((RelativeLayout) v).removeAllViews();
                            ((RelativeLayout) v).addView(mPopGridCard.getRootView());
                        }
                        DetailDataManager.Companion.getInstance().registerCard(mPopGridCard);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // In landscape, Back returns to portrait and consumes the event instead of leaving the
            // screen.
            if (Utils.getConfiguration() == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return true;
            }
        }else if(keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP){
            if(keyCode == KeyEvent.KEYCODE_VOLUME_UP){
                // Whether volume keys are consumed depends on what Utils.adjustVoice returns.
                return Utils.adjustVoice(true);
            }else {
                return Utils.adjustVoice(false);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean isVideoPrepared = false;

    public void setIsVideoPrepared(boolean isVideoPrepared) {
        this.isVideoPrepared = isVideoPrepared;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        LogUtil.e("Mytest502", "newConfig.orientation: " + newConfig.orientation);
        super.onConfigurationChanged(newConfig);

        ScreenUtil.setImmersiveModeForVideoActivity(getWindow());
        // The floating drag dot is shown only in portrait.
        showFloatDragDot(!(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE));
        isShowHideDetailView(newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Open pop-ups are closed when going full screen.
            if (mPopUpHelper != null)
                mPopUpHelper.hidePop(null);
        }
        ViewGroup.LayoutParams layoutParams = mVideoView.getLayoutParams();
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Remember whether scrolling was enabled before landscape forces it off. The portrait
            // branch below re-enables it only if it was on.
            isScrollable = scrollableLayout.isEnableScroll();
            scrollableLayout.setEnableScroll(false);
            scrollableLayout.scrollTo(0,0);
            layoutParams.height = Utils.getScreenHeight();
            hideNavigationBar(true);
        } else {
            hideNavigationBar(false);
            if (isScrollable) {
                scrollableLayout.setEnableScroll(true);
            }

            // Portrait height is a 16:9 frame of the display width plus a 62dp strip. For example,
            // width 1080 gives 1080 * 9 / 16 = 607 (integer division), plus 62dp in pixels.
            layoutParams.height = checkVideoHeight(getWindowManager().getDefaultDisplay().getWidth() * 9 / 16 + Utils.dip2px(62.0F));

        }
        mVideoView.setLayoutParams(layoutParams);
        String qipuId = getQipuId();
        String albumId = getAlbumId();
        // The cast view is not switched when this device check returns true.
        if (!DeviceUtil.getIsWifiDisplayDongleFive()) {
            castViewManager.switchCastView(Utils.checkIsCastedVideo(albumId, qipuId));
        }


    }

    private void hideNavigationBar(boolean isHidden){
        View decorView = getWindow().getDecorView();
        if(isHidden){
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);//隐藏导航栏
            // The sticky immersive flag exists only from API 19. Older devices just hide the
            // navigation bar.
            if(android.os.Build.VERSION.SDK_INT >= 19){
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);//上划后才显示导航栏
            }
        }else{
            // Restores the saved flags wholesale rather than clearing the two bits set above.
            decorView.setSystemUiVisibility(sysUiFlag);
        }

    }

    private String getQipuId() {
        // Order of preference: selected episode's qipu_id, then the first detail episode, then the
        // album itself. Returns "" when nothing is loaded.
        if (mCurrentInfo != null && !Utils.isEmptyOrNull(mCurrentInfo.qipu_id)) {   //拿选集的qipuId
            return mCurrentInfo.qipu_id;
        } else if (mAlbumInfo != null && mAlbumInfo.videoinfos != null && !mAlbumInfo.videoinfos.isEmpty()) {
            return mAlbumInfo.videoinfos.get(0).qipu_id;  //拿详情第一集的qipuId
        } else if (mAlbumInfo != null) {
            return mAlbumInfo.qipu_id; //拿详情的qipuId
        } else {
            return "";
        }

    }


    /**
     * Order of preference: selected episode, then album detail, then launch parameters. Returns ""
     * when none has a non-empty id.
     */
    private String getAlbumId() {
        if (mCurrentInfo != null && !Utils.isEmptyOrNull(mCurrentInfo.album_id)) {   //拿选集的albumid
            return mCurrentInfo.album_id;
        } else if (mAlbumInfo != null && !Utils.isEmptyOrNull(mAlbumInfo.albumId)) {	//拿详情的albumid
            return mAlbumInfo.albumId;
        } else if (mParam != null && mParam.data instanceof AlbumInfo.AlbumDocInfo) {	//拿启动参数的albumid
            return ((AlbumInfo.AlbumDocInfo) mParam.data).albumId;
        }
        return "";
    }

    @TargetApi(17)
    private void getScreenMetrics(Activity context) {
        DisplayMetrics dm = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            context.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        } else {
            context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        }
    }


    private void isShowHideDetailView(boolean isPortait) {
        mDetailRView.setVisibility(isPortait ? View.VISIBLE : View.GONE);
        if (mNoWifiLayout != null) {
            // The layout stays visible only if it already was. Once landscape hides it, returning
            // to portrait does not bring it back.
            mNoWifiLayout.setVisibility(isPortait && mNoWifiLayout.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
        }
    }

    private String getPlayListId() {
        if (isCollection() && !Utils.isEmptyOrNull(mAlbumInfo.qipu_id)) {
            return mAlbumInfo.qipu_id;
        }
        return null;
    }


    private void presentBgIcon(boolean doGetCmd) {
        // Fields that need no episode are set first so every branch below starts from them. The
        // site falls back to "iqiyi" when there is no album.
        qiyiPushBuilder.setChannel(mAlbumInfo != null ? mAlbumInfo.channel : "");
        qiyiPushBuilder.setDocId(mAlbumInfo != null ? mAlbumInfo.doc_id : "");

        qiyiPushBuilder.setFc(LanderelTrackApi.getFcForPingBack());
        qiyiPushBuilder.setEntityId(getEntityId());
        qiyiPushBuilder.setSiteId(mAlbumInfo != null ? mAlbumInfo.siteId : "iqiyi");
        if (mAlbumInfo != null) {
            loadBgImg(mAlbumInfo.albumImg);
        } else if (mCurrentInfo != null) {
            loadBgImg(mCurrentInfo.image_url);
        }

        // Priority for the pushed item: selected episode, then the album's first video, then the
        // album itself.
        if (mCurrentInfo != null) {
            if(mAlbumInfo != null) {
                setCacheStatus(mAlbumInfo.siteId, Utils.myParseInt(mAlbumInfo.paymark), tvCache);
            }
            String playListId = getPlayListId();
            // Collections push the playlist id as aid. Other content uses the episode's album_id.
            qiyiPushBuilder.setAid(Utils.isEmptyOrNull(playListId) ? mCurrentInfo.album_id : playListId)
                    .setTvid(mCurrentInfo.tv_id)
                    .setTitle(mCurrentInfo.title)
                    .setBoss(!mCurrentInfo.is_vip ? isFilm() ? getBoss() : "0" : "1")
                    .setUrl(mCurrentInfo.play_url);
        } else if (mAlbumInfo != null && mAlbumInfo.videoinfos != null && !mAlbumInfo.videoinfos.isEmpty()) {
            AlbumInfo.VideoInfo packageItem = mAlbumInfo.videoinfos.get(0);
            setCacheStatus(mAlbumInfo.siteId, Utils.myParseInt(mAlbumInfo.paymark), tvCache);
            qiyiPushBuilder.setAid(mAlbumInfo.qipu_id)
                    .setTvid(packageItem.tvId)
                    .setTitle(packageItem.itemTitle)
                    .setSiteId(mAlbumInfo.siteId)
                    .setBoss(!packageItem.is_vip ?  getBoss() : "1")
                    .setUrl(packageItem.itemLink);
        } else if (mAlbumInfo != null) {
            setCacheStatus(mAlbumInfo.siteId, Utils.myParseInt(mAlbumInfo.paymark), tvCache);
            qiyiPushBuilder.setAid(mAlbumInfo.qipu_id).setTvid(mAlbumInfo.qipu_id)
                    .setTitle(mAlbumInfo.albumTitle)
                    .setSiteId(mAlbumInfo.siteId)
                    .setUrl(mAlbumInfo.albumLink);
            qiyiPushBuilder.setBoss(getBoss());
        } else {
            LogUtil.e("myVersion518", "data empty.");
        }

        // The builder's tvid is read back here, so this must stay after the branches above that
        // set it. The multiply is in long arithmetic, so a large stored value cannot overflow int;
        // for example, 125 becomes "125000".
        qiyiPushBuilder.setProgress(Long.toString(Utils.readProgressIqiyiVideo(qiyiPushBuilder.getTvid()) * 1000L));


        if (doGetCmd) {
            ControlPointManager.getmInstance().getPlayStateMsg(DeviceUtil.getUUID(), 35);
        }

        rlPlayLayout.setVisibility(View.VISIBLE);
       updateAddQueueStatus();
        startShakeDetector();
    }

    private String getBoss() {
        int myParseInt = -1;
        if (mAlbumInfo != null && Utils.isNumeric(mAlbumInfo.paymark)) {
            myParseInt = Utils.myParseInt(mAlbumInfo.paymark);
        }
        // Paymark 1, 2 or 3 counts as paid. A null or non-numeric paymark stays -1 and yields "0".
        boolean isPaid = myParseInt == 1 || myParseInt == 2 || myParseInt == 3;
        return isPaid ?  "1" : "0";
    }

    private void setCacheStatus(String siteId, int paymark, TextView tvCache) {
        // When the helper reports the cache as not disabled, the button is shown in its enabled
        // white style.
        if (!CacheChooseViewManager.setDisenableCacheStatus(siteId, paymark, tvCache, R.drawable.ic_video_play_native_cache, R.color.light_gray, 5)) {
            tvCache.setVisibility(android.view.View.VISIBLE);
            tvCache.setTextColor(ViewUtil.getColor(R.color.white));
            tvCache.setCompoundDrawablesWithIntrinsicBounds(null, null, Utils.getResources().getDrawable(R.drawable.ic_video_play_native_cache), null);
        }

    }


    /**
     * volatile because the album is read inside the asynchronous request callbacks.
     */
    private volatile AlbumInfo.AlbumDocInfo mAlbumInfo;
    private IqiyiAlbumInfo.IqiyiVideoInfo mCurrentInfo;
    /**
     * Static, so it is shared by every instance of this activity; the last value set is the one
     * all of them read.
     */
    public static BuilderParam mParam;

    private QiyiVideoPush.Builder qiyiPushBuilder;


}
