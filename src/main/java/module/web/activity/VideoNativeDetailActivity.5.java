package module.web.activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import common.base.activity.BaseActivity;
import common.base.control.CastBaseController;
import common.base.push.IPushBack;
import common.interfaces.FromSiteWriteHistory;
import common.interfaces.IGetOrientationInfo;
import common.interfaces.INotifySelectEpisodeListener;
import common.interfaces.IOnlyHeDataCallback;
import common.interfaces.IScreenRotate;
import common.manager.CastViewManager;
import common.manager.EarphoneManager;
import common.manager.HistoryUpdateManager;
import common.manager.NativeVideoWebManager;
import common.utils.generic.Action0;
import common.utils.generic.Action1;
import common.utils.tool.DeviceUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.MmkvKt;
import common.utils.tool.PictureUtils;
import common.utils.tool.Utils;
import common.view.CastHalfScreenView;
import java.util.List;
import module.home.control.ScrollableLayout;
import module.pingback.track.LanderelTrackApi;
import module.pingback.track.LanderelTrackContants;
import module.pingback.track.LanderelTrackForActivity;
import module.pushscreen.model.DocInfo;
import module.rewardVideoTask.card.VideoDetailRewardActivityCard;
import module.videodetail.DetailDataManager;
import module.videodetail.card.CacheListAndGridDetailViewCardBase;
import module.videodetail.card.VideoDetailADCard;
import module.videodetail.card.VideoDetailIntrolCard;
import module.videodetail.card.VideoDetailLoginCard;
import module.videodetail.card.VideoDetailTitleCard;
import module.videodetail.card.VideoDetailVideosCard;
import module.videodetail.card.VideoIntroView;
import module.videodetail.detailinterface.IDetailItemNotify;
import module.web.control.VideoPopContainerHelper;
import module.web.model.AlbumInfo;
import module.web.model.IqiyiAlbumInfo;
import tv.landerel.androidphone.R;

public class VideoNativeDetailActivity extends BaseActivity implements INotifySelectEpisodeListener,
        IDetailItemNotify, IScreenRotate, IGetOrientationInfo, IPushBack, CastBaseController.IEpisodeRelative,
        EarphoneManager.IEarphoneCallback, IOnlyHeDataCallback, NativeVideoWebManager.IAppUrlCallback, CacheListAndGridDetailViewCardBase.ICacheInfoInterface, FromSiteWriteHistory {

    /**
     * Static, so it is shared by every instance of this activity.
     */
    public static BuilderParam mParam;
    @BindView(R.id.videoViewId)
    RelativeLayout mVideoView;
    @BindView(R.id.tvTitleId)
    TextView tvTitle;
    @BindView(R.id.videoDetailId)
    LinearLayout mDetailRView;//详情界面的容器
    @BindView(R.id.rlNativePageLayout)
    ScrollableLayout scrollableLayout;
    @BindView(R.id.llTitleLayout)
    LinearLayout reTopTitleView;
    private VideoDetailTitleCard mTitleCard;
    @BindView(R.id.flDialogEp)
    FrameLayout mFlDialogEp;
    private VideoPopContainerHelper mPopUpHelper;
    VideoDetailIntrolCard mIntroCard;
    VideoDetailVideosCard mVideosCard;
    VideoIntroView mIntrolView;
    private VideoDetailADCard mDetailADCard;
    private VideoDetailRewardActivityCard activityCard;
    protected VideoDetailLoginCard mLoginCard;
    @BindView(R.id.vShortLineId)
    View vShortLine;
    private List<DocInfo.ClusterInfos> clusterInfoList;
    private CastViewManager castViewManager;
    /**
     * Volatile, so a write from one thread is seen by reads on others.
     */
    private volatile AlbumInfo.AlbumDocInfo mAlbumInfo;
    private boolean isRequestData;

    private String mDocId;
    private UIHandler uiHandler;

    /**
     * Stays 6 until checkVideoType parses a numeric channel. A null album or a non-numeric channel
     * keeps the current value.
     */
    private int mCurrentChannel = 6;
    private IqiyiAlbumInfo.IqiyiVideoInfo mCurrentInfo;
    private HistoryUpdateManager.HistoryParamsBuilder mHistoryBuilder;

    private String mLoadWebUrl = null;

    private LanderelTrackForActivity trackActivityApi;

    private boolean isNetConnected = false;
    private boolean isScrollable = false;
    private View mNoWifiLayout;

    private void changeVideoViewHeight() {
        // Posted so the view has been laid out and getWidth() returns the measured width, not 0.
        mVideoView.post(new Runnable() {
            @Override
            public void run() {
                if (mVideoView != null) {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mVideoView.getLayoutParams();
                    // A 16:9 area plus status bar plus 50dp. E.g. width 1080 gives 1080*9/16 = 607
                    // (integer division), then the status bar height and 50dp are added.
                    lp.height = checkVideoHeight(mVideoView.getWidth() * 9 / 16 + Utils.getStatusBarHeight() + Utils.dip2px(50));
                    mVideoView.setLayoutParams(lp);
                    FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) mNoWifiLayout.getLayoutParams();
                    // Without layout params yet, full-size frame params are created so the top
                    // margin can still be applied.
                    if (frameLayoutParams == null) {
                        frameLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    }
                    // The no-network layout's top margin equals the video height, so it starts
                    // just below the video area.
                    frameLayoutParams.setMargins(0, lp.height, 0, 0);
                    mNoWifiLayout.setLayoutParams(frameLayoutParams);
                }
            }
        });
    }

    private int checkVideoHeight(int height) {
        // Halves any height above two thirds of the screen. E.g. on a 1920px screen the limit is
        // 1280, so 1400 becomes 700 and 1200 is kept.
        return height > Utils.getScreenHeight() * 2 / 3 ? height/2 : height;
    }

    private void initPlayerController() {
        checkVideoType();
        // Falls back to episode 1 when no builder param is set.
        int episode = mParam == null ? 1 : mParam.episode;
        // Only channel 1 is handled. With at least one video, the first video supplies the link
        // and history fields. Without videos, the album's own link is used. Other channels leave
        // mLoadWebUrl untouched.
        if (isFilm() && mAlbumInfo != null && mAlbumInfo.videoinfos != null && mAlbumInfo.videoinfos.size() > 0) {
            AlbumInfo.VideoInfo videoInfo = mAlbumInfo.videoinfos.get(0);
            // Built only once, so a current info set earlier is kept.
            if (mCurrentInfo == null) {
                mCurrentInfo = new IqiyiAlbumInfo.IqiyiVideoInfo();
                mCurrentInfo.conversionInfo(videoInfo);
            }
            String albumVImage = videoInfo.albumVImage;
            mLoadWebUrl = videoInfo.itemLink;

            if (mHistoryBuilder != null) {
                mHistoryBuilder.setTitle(videoInfo.itemTitle).setTvId(videoInfo.tvId).setVideoUrl(videoInfo.itemLink)
                        .setSiteId(mAlbumInfo.siteId).setImageUrl(albumVImage).setDocId(mAlbumInfo.doc_id)
                        .setPlayOrder(episode).setAlbumId(Utils.isEmptyOrNull(mAlbumInfo.qipu_id) ? "0" : mAlbumInfo.qipu_id)
                        .setAlbumTitle(mAlbumInfo.albumTitle).setYear(getNewReleaseTime(videoInfo.year + "")).setNextInfo(null)
                        .setAlbumImgUrl(mAlbumInfo.albumImg).setBoss(videoInfo.is_vip ? ("2") : ("0"))
                        .setChannelId(mAlbumInfo.channel);
            }

            if (isNetConnected) {
                presentBgIcon(true);
                getOnlyHeData();
            }
        } else if (isFilm() && mAlbumInfo != null) {
            mLoadWebUrl = mAlbumInfo.albumLink;

            if (mHistoryBuilder != null) {
                mHistoryBuilder.setTitle(mAlbumInfo.albumTitle).setTvId(mAlbumInfo.qipu_id).setVideoUrl(mAlbumInfo.albumLink)
                        .setSiteId(mAlbumInfo.siteId).setImageUrl(mAlbumInfo.albumHImage).setDocId(mAlbumInfo.doc_id)
                        .setPlayOrder(episode).setAlbumId(Utils.isEmptyOrNull(mAlbumInfo.qipu_id) ? "0" : mAlbumInfo.qipu_id)
                        .setAlbumTitle(mAlbumInfo.albumTitle).setYear("0").setNextInfo(null)
                        .setChannelId(mAlbumInfo.channel).setAlbumImgUrl(mAlbumInfo.albumImg);
            }

            if (isNetConnected) {
                // A non-numeric paymark is passed as -1.
                boolean variableCost = Utils.isNeedPayForVideo(Utils.isNumeric(mAlbumInfo.paymark) ? Integer.parseInt(mAlbumInfo.paymark) : -1);
                if (mHistoryBuilder != null)
                    mHistoryBuilder.setBoss(variableCost ? "2" : "0");
                presentBgIcon(true);
                getOnlyHeData();
            }
        }

        // an already casted video that is not casting now: reset the player state
        if (Utils.checkIsCastedVideo(getAlbumId(), getQipuId()) && castViewManager != null && !isCasting()) {
            // Message 0 is sent before message 2, which carries the player state in arg1. Both go
            // to the same handler, so they are handled in that order.
            uiHandler.sendEmptyMessage(0);

            Message msg = uiHandler.obtainMessage(2);
            msg.arg1 = DeviceUtil.getPlayerState();
            uiHandler.sendMessage(msg);
        }
    }

    /**
     * Returns the first video's year when it is positive. Otherwise the argument is returned
     * unchanged.
     */
    private String getNewReleaseTime(String newReleaseTime) {
        if (mAlbumInfo != null && mAlbumInfo.videoinfos != null && !mAlbumInfo.videoinfos.isEmpty()) {
            AlbumInfo.VideoInfo videoInfo = mAlbumInfo.videoinfos.get(0);
            if (videoInfo != null && videoInfo.year > 0) {
                newReleaseTime = videoInfo.year + "";
            }
        }

        return newReleaseTime;
    }

    public void updateIqiyiHistoryTo(int position) {
        // History is written only while the activity is running.
        if (!isActivityRunning) {
            LogUtil.d("updateIqiyiHistoryTo isActivityRunning :" + isActivityRunning);
            return;
        }
        // Only iqiyi history is written, and never for an empty current info.
        if (mHistoryBuilder != null && "iqiyi".equals(mHistoryBuilder.siteId)) {
            if (mCurrentInfo != null && mCurrentInfo.isEmptyObj) {
                return;
            }
            mHistoryBuilder.setProcess(position + "");
            mHistoryBuilder.setUpload(true);
            // The subtitle is empty when there is no current info.
            mHistoryBuilder.setSubTitle(mCurrentInfo != null ? mCurrentInfo.sub_name : "");
            Utils.writeCastHistory(mHistoryBuilder);
        }
    }

    private void initIntentData() {
        if (null != getIntent()) {
            isRequestData = getIntent().getBooleanExtra("isRequest", false);
            mAlbumInfo = getIntent().getParcelableExtra("AlbumInfo");
            // With no album and no isRequest flag, the page finishes. With isRequest true, a null
            // album is let through.
            if (mAlbumInfo == null && !isRequestData) {
                finishPage();
                return;
            }
            mDocId = getIntent().getStringExtra("docId");
            // A non-empty docId extra overrides the album's doc_id.
            if (!Utils.isEmptyOrNull(mDocId) && mAlbumInfo != null) mAlbumInfo.doc_id = mDocId;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void checkVideoType() {
        if (mAlbumInfo == null) return;
        if (Utils.isNumeric(mAlbumInfo.channel)) {
            mCurrentChannel = Integer.parseInt(mAlbumInfo.channel);
        }
    }

    private boolean isFilm() {
        return mCurrentChannel == 1;
    }

    private void createDetailView() {
        // The variety flag is set before the null check, so it is updated even when the album or
        // param is missing.
        if (mHistoryBuilder != null)
            mHistoryBuilder.setVariety(mCurrentChannel == 6);
        if (mAlbumInfo == null || mParam == null) return;
        final int episode = mParam.episode;

        initCartForVideoView(null, episode);

        // Cards are created only once. Later calls reuse them with the album they were built with.
        if (mTitleCard == null) {
            mTitleCard = new VideoDetailTitleCard(this, reTopTitleView, tvTitle, mAlbumInfo);
            mTitleCard.setOnClickListener(new Action1<Boolean>() {
                @Override
                public void invoke(Boolean aBoolean) {
                    onClickTitleEvent(aBoolean);
                }
            });
        }

        if (mIntrolView == null) {
            mIntrolView = new VideoIntroView(mAlbumInfo,this,new Action0(){
                @Override
                public void invoke() {
                    // Closing the intro popup restores scrolling to isScrollable, undoing the
                    // disable applied when it opened.
                    mPopUpHelper.hidePop(null);
                    scrollableLayout.setEnableScroll(isScrollable);
                }
            });
        }

        if (mPopUpHelper == null)
            mPopUpHelper = new VideoPopContainerHelper(this, mFlDialogEp, scrollableLayout, mVideoView);
        if (mLoginCard == null) {
            mLoginCard = new VideoDetailLoginCard(mAlbumInfo, this);
        }
        if (mIntroCard == null) {
            mIntroCard = new VideoDetailIntrolCard(mAlbumInfo, new Action1<AlbumInfo.AlbumDocInfo>() {
                @Override
                public void invoke(AlbumInfo.AlbumDocInfo albumDocInfo) {
                    mPopUpHelper.addView(mIntrolView.getIntroView());
                    mPopUpHelper.showPop(null);
                    scrollableLayout.setEnableScroll(false);
                    String desSite = !"iqiyi".equals(albumDocInfo.siteId) ? "play_desc_allsite" : "play_desc_qiyi";
                    // 1 when the album has a non-empty description, 0 otherwise.
                    int sucess = 0;
                    if (albumDocInfo.video_lib_meta != null
                            && !Utils.isEmptyOrNull(albumDocInfo.video_lib_meta.description)) {
                        sucess = 1;
                    } else {
                        sucess = 0;
                    }
                    trackActivityApi.sendShowTrack(mIntroCard.getViewIntrol(), LanderelTrackContants.Rpage.PLAY_NATIVE, LanderelTrackContants.Block.INTRODUCE, "");
                    sendPingbackDetailForLoadData(desSite, albumDocInfo.desElapsedTime, albumDocInfo.qipu_id, sucess, albumDocInfo.doc_id);

                    trackRseat("introduce", LanderelTrackContants.Block.INTRODUCE, "click", mAlbumInfo.siteId);
                }
            }, new Action0() {
                @Override
                public void invoke() {
                    pushClick(true);
                    DetailDataManager.Companion.getInstance().setForceLocationFlag(false);
                }
            }, clusterInfoList,this,this);
        }

        // Channel 6 maps to type 3, channel 1 to type 1, and every other channel to type 2.
        int type = mCurrentChannel == 6 ? 3 : mCurrentChannel != 1 ? 2 : 1;
        if (mVideosCard == null) {
            mVideosCard = new VideoDetailVideosCard(mAlbumInfo, type, episode, mCurrentChannel, this, mParam);
        }
        // Set on every call, including when the card is reused.
        mVideosCard.setPopHelper(mPopUpHelper);

        if (mDetailADCard == null) {
            mDetailADCard = new VideoDetailADCard(this, mAlbumInfo, new Action1<Boolean>() {
                @Override
                public void invoke(Boolean isShow) {
                    if (isShow) {
                        trackActivityApi.sendShowTrack(mDetailADCard.getAdView(), LanderelTrackContants.Rpage.PLAY_NATIVE, LanderelTrackContants.Block.AUTO_AD, "");
                    }
                    // The short divider is hidden while the ad is shown.
                    vShortLine.setVisibility(isShow ? View.GONE : View.VISIBLE);
                }
            });
        }
        // Cleared first so repeated calls rebuild the list instead of appending duplicates. Order
        // after this is reward entry, login, intro, episodes, ad.
        mDetailRView.removeAllViews();

        // The reward entry is shown only when the stored value is exactly "all". Its track event
        // is sent on every call.
        if ("all".equals(MmkvKt.getMmkv().decodeString("rewardVideoShow"))) {
            if (activityCard == null) {
                activityCard = new VideoDetailRewardActivityCard(this);
                mDetailRView.addView(activityCard.getViewReward());
            }
            LanderelTrackApi.trackCommon(LanderelTrackApi.getBlockTrackMap(LanderelTrackContants.Rpage.PLAY_NATIVE,
                    LanderelTrackContants.Block.ACTIVITY_ENTRY, "").build());
        }
        mDetailRView.addView(mLoginCard.getViewLogin());
        mDetailRView.addView(mIntroCard.getViewIntrol());
        LogUtil.i("add view .....");
        // Film channel 1 never shows the episode list.
        if (mVideosCard.getVideosView() != null && mCurrentChannel != 1) {
            mDetailRView.addView(mVideosCard.getVideosView());
            trackActivityApi.sendShowTrack(mVideosCard.getVideosView(), LanderelTrackContants.Rpage.PLAY_NATIVE, LanderelTrackContants.Block.SERIES, "");
            LogUtil.i("add view hor card...");
        }
        // The ad view is added and loaded only when the card says the ad should show.
        if (mDetailADCard.isShowAd()) {
            mDetailRView.addView(mDetailADCard.getAdView());
            mDetailADCard.loadAd();
        }
    }

    public ScrollableLayout getScrollableLayout() {
        return scrollableLayout;
    }

    public void getCompoundDrawableForTitle(String tvid, final Action1<Drawable> get) {
        if (mAlbumInfo != null) {
            String paymarkStr = mAlbumInfo.paymark;
            // For non-iqiyi sites, paymark becomes "1" when isPurchase is 2, otherwise null.
            if (!"iqiyi".equals(mAlbumInfo.siteId)) {
                if (mAlbumInfo.isPurchase == 2) {
                    paymarkStr = "1";
                } else {
                    paymarkStr = null;
                }
            }

            // A null or non-numeric paymark returns without calling get, so callers must not wait
            // on it.
            if (!Utils.isNumeric(paymarkStr)) return;

            PictureUtils.VideoTagBuilder builder = PictureUtils.VideoTagBuilder.create(Integer.parseInt(paymarkStr), 2).setTvid(tvid);
            PictureUtils.requestVideoTagDrawable(builder, new Action1<Drawable>() {
                @Override
                public void invoke(Drawable drawable) {
                    if (drawable != null) {
                        // A compound drawable needs bounds to be drawn; here 30x15dp.
                        drawable.setBounds(0, 0, Utils.dip2px(30), Utils.dip2px(15));
                    }
                    // get is also called with null when no drawable was obtained.
                    get.invoke(drawable);
                }
            });
        }
    }

    public Integer getTypeVideo() {
        // Without an album, type 1 is reported.
        if (mAlbumInfo == null) return 1;
        int videoType = Utils.getVideoType(mAlbumInfo.channel);
        int videoType2 = Utils.getVideoType(mAlbumInfo.tmpChannel);
        // Type 2 is reported as 4 when the temporary channel maps to 4 or 15.
        return videoType == 2 && (videoType2 == 4 || videoType2 == 15) ? 4 : videoType;
    }

    public Float getFilmScoreNum() {
        if (mAlbumInfo == null) return 0.f;
        // A score is given only for type 1 with a score above 1; otherwise 0.
        return (getTypeVideo() == 1 && mAlbumInfo.score > 1) ? mAlbumInfo.score : 0.f;
    }

    /**
     * 点击标题处理事件
     */
    private void onClickTitleEvent(boolean toScrollTop) {
        // true only scrolls to the top; false starts a cast with its pingback and track.
        if (toScrollTop) {
            scrollableLayout.scrollTo(0, 0);
        } else {
            CastHalfScreenView.isClickPush = true;
            pushClick(true);
            sendNativePushClickPingBack(true);
            trackRseat("cast", LanderelTrackContants.Block.BAR_NAVI, "click", mAlbumInfo.siteId);
        }
    }
}
