package module.web.activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

import common.base.activity.BaseActivity;
import common.base.control.CastBaseController;
import common.base.push.IPushBack;
import common.base.push.QiyiVideoPush;
import common.interfaces.FromSiteWriteHistory;
import common.interfaces.IGetOrientationInfo;
import common.interfaces.INotifySelectEpisodeListener;
import common.interfaces.IOnlyHeDataCallback;
import common.interfaces.IScreenRotate;
import common.manager.CastViewManager;
import common.manager.ControlPointManager;
import common.manager.EarphoneManager;
import common.manager.JumpThirdAppDetailManager;
import common.manager.NativeVideoWebManager;
import common.utils.tool.DeviceUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.Utils;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

import module.home.control.AdDataCallbackInfo;
import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;
import module.qimo.aidl.Device;
import module.videodetail.card.CacheListAndGridDetailViewCardBase;
import module.videodetail.card.VideoDetailLoginCard;
import module.videodetail.card.VideoDetailTitleCard;
import module.videodetail.detailinterface.IDetailItemNotify;
import module.web.control.ShortVideoRecyclerViewCard;
import support.iqiyi.login.QiyiLoginManager;
import tv.landerel.androidphone.R;

public class VideoNativeDetailActivity extends BaseActivity implements INotifySelectEpisodeListener,
        IDetailItemNotify, IScreenRotate, IGetOrientationInfo, IPushBack, CastBaseController.IEpisodeRelative,
        EarphoneManager.IEarphoneCallback, IOnlyHeDataCallback, NativeVideoWebManager.IAppUrlCallback,
        CacheListAndGridDetailViewCardBase.ICacheInfoInterface, FromSiteWriteHistory {

    /**
     * Static, so one value is shared by all instances; it is set through
     * BuilderParam.setEpisodeChooseFlag.
     */
    public static boolean isFromSearchResult;
    @BindView(R.id.rlThirdPartPlayLayout)
    RelativeLayout rlPlayLayout;

    private AdDataCallbackInfo adInfo;
    private Device currentDevice;

    private VideoDetailTitleCard mTitleCard;
    private CastViewManager castViewManager;
    private int mCurrentChannel = 6;

    private boolean isPushPreShortVideo = false;

    /**
     * Requests an interstitial or full-screen ad for the current rule. This does nothing when
     * adInfo is missing or the rule hides ads. Results come back through the two ad listeners.
     */
    private void getIAD() {
        if (adInfo == null) {
            return;
        }
        if (isHideAd(adInfo.getRuleConfig())) {
            return;
        }
        // Both the SSP name and its ad id come from the same set (primary or backup), chosen by
        // isBakSSP, so they always belong together.
        String ssp = isBakSSP ? adInfo.getAdItemInfo().extra.BAKSSP : adInfo.getAdItemInfo().extra.SSP;
        String sspId = isBakSSP ? adInfo.getAdItemInfo().extra.BAKandroidAdID : adInfo.getAdItemInfo().extra.androidAdID;
        if ("guangdiantong".equals(ssp)) {
            // iad is only reused while the position id is unchanged. posId is set whenever iad is
            // created, so it is non-null by the time equals runs; on the first call the null iad
            // short-circuits the check.
            if (iad == null || !posId.equals(sspId)) {
                posId = sspId;
                // The old interstitial is closed and destroyed before it is replaced, so two ads
                // are never alive for different positions.
                if (iad != null) {
                    iad.close();
                    iad.destroy();
                    iad = null;
                }
                iad = new UnifiedInterstitialAD(this, sspId, unifiedInterstitialADListener);
            }
            iad.loadAD();
        } else if ("chuanshanjia".equals(ssp)) {
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(sspId)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(500, 500)
                    .setSupportDeepLink(true)
                    .setOrientation(1)
                    .setAdLoadType(TTAdLoadType.LOAD)
                    .build();

            // A new TTAdNative is created on every request; nothing from this path is kept in iad.
            TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(this);
            ttAdNative.loadFullScreenVideoAd(adSlot, ttFullScreenVideoAdListener);
        } else {
            adFailed();
        }
    }

    
    /**
     * Shows only an interstitial that has already loaded and is still valid. The full-screen video
     * path never sets iad, so this is a no-op for it.
     */
    private void showAD() {
        if (iad == null) {
            LogUtil.i("AD for scan push", "iad = null");
            return;
        }
        if (iad.isValid()) {
            iad.show();
        } else {
            LogUtil.i("AD for scan push", "iad is not valid");
        }
    }

    /**
     * Requires adInfo to be non-null. The request report carries both SSP names plus the flag,
     * while the display and click reports carry only the SSP in use.
     */
    void adLoaded() {
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo(
                "adRequest",
                new BehaviorPingBackInfo().setIssuc("1")
                        .setRuleconfig(adInfo.getAdItemInfo().code)
                        .setSsp(adInfo.getAdItemInfo().extra.SSP)
                        .setBakssp(adInfo.getAdItemInfo().extra.BAKSSP)
                        .setIsbakssp(isBakSSP ? "1" : "0"));
    }

    void adDisplayed() {
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo(
                "adDisplay",
                new BehaviorPingBackInfo().setRuleconfig(adInfo.getAdItemInfo().code)
                        .setIsbakssp(isBakSSP ? "1" : "0")
                        .setSsp(isBakSSP ? adInfo.getAdItemInfo().extra.BAKSSP : adInfo.getAdItemInfo().extra.SSP));
    }

    void adClicked() {
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo(
                "adClick",
                new BehaviorPingBackInfo().setRuleconfig(adInfo.getAdItemInfo().code)
                        .setIsbakssp(isBakSSP ? "1" : "0")
                        .setSsp(isBakSSP ? adInfo.getAdItemInfo().extra.BAKSSP : adInfo.getAdItemInfo().extra.SSP));
    }

    void adFailed() {
        // Falls back at most once: the first failure with a non-empty BAKSSP flips to the backup
        // and requests again, and the next failure, or a missing backup, is reported with issuc
        // "0". Once isBakSSP is set, later getIAD calls keep using the backup fields.
        if (!isBakSSP && !Utils.isEmptyOrNull(adInfo.getAdItemInfo().extra.BAKSSP)) {
            isBakSSP = true;
            getIAD();
        } else {
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo(
                    "adRequest",
                    new BehaviorPingBackInfo().setIssuc("0")
                            .setRuleconfig(adInfo.getAdItemInfo().code)
                            .setSsp(adInfo.getAdItemInfo().extra.SSP)
                            .setBakssp(adInfo.getAdItemInfo().extra.BAKSSP)
                            .setIsbakssp(isBakSSP ? "1" : "0"));
        }
    }

    @Override
    public void earPhoneState(boolean active) {

    }


    /**
     * Runs cast updates on the UI thread for the detail page; the what values below are the
     * message codes posted to it.
     */
    public static class UIHandler extends Handler {

        public static final int CAST_INIT = 0;
        public static final int CAST_TIME_OUT = 1;
        public static final int CAST_STATUS_UPDATE = 2;
        public static final int CAST_COMMAND_RECEIVED = 3;
        public static final int CAST_PROGRESS_UPDATE = 4;
        public static final int CAST_SHORT_VIDEO = 5;
        public static final int CAST_FAILED = 6;
        public static final int CAST_JUMP_THIRD = 7;

        private final VideoNativeDetailActivity mActivity;

        public UIHandler(VideoNativeDetailActivity activity) {
            WeakReference<VideoNativeDetailActivity> weakReference = new WeakReference<>(activity);
            mActivity = weakReference.get();
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages posted after the activity finishes, or before castViewManager exists, are
            // dropped.
            if (mActivity.getIsFinished()) {
                return;
            }

            CastViewManager castViewMgr = mActivity.castViewManager;
            if (castViewMgr == null) {
                LogUtil.e("myVersion518castViewManager is null.");
                return;
            }

            super.handleMessage(msg);
            switch (msg.what) {
                case CAST_INIT:
                    castViewMgr.setChannel(mActivity.mCurrentChannel);
                    // The half cast view is sized from the top of the play layout, so this needs
                    // the layout to be laid out already.
                    castViewMgr.setCastHalfViewHeight(mActivity.rlPlayLayout.getTop(), -1);
                    castViewMgr.castInit();
                    castViewMgr.switchCastView(true);

                    // Pins the half cast control to the bottom with a 50dp margin and turns the
                    // page white; CAST_TIME_OUT and status 3 turn it back to transparent.
                    RelativeLayout rlHalfCastLayout = mActivity.findViewById(R.id.rlHalfCastControlLayout);
                    if (rlHalfCastLayout != null) {
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(rlHalfCastLayout.getLayoutParams());
                        lp.setMargins(0, 0, 0, Utils.dip2px(50));
                        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        rlHalfCastLayout.setLayoutParams(lp);
                        mActivity.findViewById(R.id.videoDetailId).setBackgroundResource(com.beizi.fusion.R.color.white);
                    }
                    break;
                case CAST_TIME_OUT:
                    castViewMgr.switchCastView(false);
                    mActivity.findViewById(R.id.videoDetailId).setBackgroundResource(com.velreren.qyreact.R.color.transparent);
                    break;
                case CAST_STATUS_UPDATE:
                    if (mActivity != null) {
                        if (mActivity.mLoginCard != null) {
                            mActivity.mLoginCard.updateLoginView();
                            // 锁属性更新
                            mActivity.mLoginCard.updateLeadLock();
                        }
                        if (mActivity.mTitleCard != null) {
                            mActivity.mTitleCard.updateTitle();
                        }
                    }
                    // arg1 selects the cast view state. The channel is set again before play and
                    // pause so the view reflects the current channel. Values not listed, 4 for
                    // example, change nothing beyond the card refresh above.
                    switch (msg.arg1) {
                        case 1:
                            castViewMgr.setChannel(mActivity.mCurrentChannel);
                            castViewMgr.castPlay();
                            break;
                        case 2:
                            ControlPointManager.getmInstance().getPosition(DeviceUtil.getUUID(), 22);
                            castViewMgr.setChannel(mActivity.mCurrentChannel);
                            castViewMgr.castPause();
                            break;
                        case 3:
                            castViewMgr.switchCastView(false);
                            mActivity.findViewById(R.id.videoDetailId).setBackgroundResource(com.velreren.qyreact.R.color.transparent);
                            break;
                        case 5:
                            castViewMgr.castTransition();
                            break;
                        case 6:
                            castViewMgr.castPurchase();
                            break;
                        case 7:
                            castViewMgr.castError();
                            break;
                    }
                    break;
                case CAST_COMMAND_RECEIVED:
                    castViewMgr.pushCommandReceived();
                    break;
                case CAST_PROGRESS_UPDATE:
                    // obj must be a String. getSeekPosition returning -1 means no usable position,
                    // so both the seek bar and the activity position stay unchanged.
                    String xmlPostionInfo = (String) msg.obj;
                    if (!Utils.isEmptyOrNull(xmlPostionInfo)) {
                        long playPosition = Utils.getSeekPosition(xmlPostionInfo);
                        LogUtil.e("myVersion518playPosition: " + playPosition);
                        if (playPosition != -1) {
                            castViewMgr.castChangeSeekBar(playPosition);
                            mActivity.setCastPosition(playPosition);
                        }
                    }
                    break;
                case CAST_SHORT_VIDEO:
                    if (mActivity.mShortCard != null) {
                        if (mActivity.isPushingShortVideo(mActivity.currentDevice)) {
                            mActivity.mShortCard.notifyDataAddUpdateDeviceInfo();
                            mActivity.scrollToIndexForVideo();
                        }
                        // Clears the short-video selection once, after a push started from here is
                        // no longer playing; the flag is reset so later messages skip this.
                        if (!DeviceUtil.isPlayingShortVideo() && mActivity.isPushPreShortVideo) {
                            mActivity.isPushPreShortVideo = false;
                            mActivity.mShortCard.setSelect(-1, false);
                        }
                    }
                    break;
                case CAST_FAILED:
                    castViewMgr.setCastFailedView();
                    castViewMgr.setCastHalfViewHeight(mActivity.rlPlayLayout.getTop(), -1);
                    castViewMgr.switchCastView(true);
                    break;
                case CAST_JUMP_THIRD:
                    if (mActivity.jumpThirdAppDetailManager != null) {
                        mActivity.jumpThirdAppDetailManager.startJump();
                    }
                    break;
                case 165:
                    // push the video, depending on the "show4k" switch in the message
                    if (mActivity.qiyiVideoPush == null) {
                        return;
                    }
                    if (Utils.isSwitchOn((String) msg.obj, "show4k")) {
                        mActivity.qiyiVideoPush.pushVideoDirectly();
                    } else {
                        mActivity.qiyiVideoPush.pushVideoShow4K();
                    }
                    break;
            }
        }
    }

    @Override
    public boolean isUpdateTrackFromSourceForBack() {
        return true;
    }

    @Override
    public boolean isAddWifiChangeListener() {
        return true;
    }

    @Override
    public boolean isRemoveResultListener() {
        return false;
    }

    @Override
    public boolean isSyncLoginInfo() {
        return true;
    }

    @Override
    public int getStatusBarColor() {
        return com.velreren.qyreact.R.color.transparent;
    }

    @Override
    public int getStatusBarAlpha() {
        return 0;
    }

    @Override
    public boolean isLightMode() {
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {

    }

    protected VideoDetailLoginCard mLoginCard;


    private QiyiVideoPush qiyiVideoPush;

    /**
     * Holds the activity through a SoftReference so a pending login request does not keep it in
     * memory. Success and failure both refresh the login UI; a network error only logs the state.
     */
    static class LoginRequestCallback implements RequestCallback {

        private String TAG = LoginRequestCallback.class.getSimpleName();

        SoftReference<VideoNativeDetailActivity> softActivity;

        public LoginRequestCallback(VideoNativeDetailActivity mActivity) {
            this.softActivity = new SoftReference<>(mActivity);
        }

        @Override
        public void onSuccess() {
            // 登录成功
            boolean isLogin = QiyiLoginManager.getInstance().isLogin();
            LogUtil.d(TAG, "login state1: " + isLogin);
            // The referent can be cleared between calls, so it is checked before use.
            if (softActivity != null && softActivity.get() != null) {
                softActivity.get().updateLoginUI();
            }
        }

        @Override
        public void onFailed(String s, String s1) {
            LogUtil.d(TAG, "authentication failed: " + s + s1);
            if (softActivity != null && softActivity.get() != null) {
                softActivity.get().updateLoginUI();
            }
        }

        @Override
        public void onNetworkError() {
            boolean isLogin = QiyiLoginManager.getInstance().isLogin();
            LogUtil.d(TAG, "login state3: " + isLogin);
        }
    }

    private JumpThirdAppDetailManager jumpThirdAppDetailManager;

    private UnifiedInterstitialAD iad;

    private boolean isRequestData;
    private String posId;
    /**
     * Selects the backup SSP fields; adFailed sets it to true.
     */
    private boolean isBakSSP = false;


    private ShortVideoRecyclerViewCard mShortCard;

    /**
     * Parameters for opening the detail page. Defaults: episode 0, progress "0", history tvId
     * reading on, and every other flag off.
     */
    public static class BuilderParam {
        public Object data;
        public String docId;
        public int videoType;
        public String fc;
        public Context context;
        public int episode = 0;
        public String qipuId;
        public boolean isRequestData = false;
        public String title;
        public String progress = "0";
        public String siteId;
        public String videoUrl;
        public String tvId;
        public boolean isNext;
        public boolean isFromSearch = false;
        public boolean isTransparent = false;
        public String videoId;
        public boolean is4K;
        public boolean forceSelectEp = false;
        public boolean isNeedTvIdForVariety = false;
        public boolean isReadHistoryTvId = true;
        public boolean isTriviaVideo;
        public boolean isChild;

        public BuilderParam setData(Object data) {
            this.data = data;
            return this;
        }

        public BuilderParam setDocId(String docId) {
            this.docId = docId;
            return this;
        }

        public BuilderParam setVideoType(int videoType) {
            this.videoType = videoType;
            return this;
        }

        public BuilderParam setFc(String fc) {
            this.fc = fc;
            return this;
        }

        public BuilderParam setContext(Context context) {
            this.context = context;
            return this;
        }

        public BuilderParam setEpisode(int episode) {
            this.episode = episode;
            return this;
        }

        /**
         * Writes the static isFromSearchResult on the activity class, not a field of this builder,
         * so it is shared by every detail page opened afterwards.
         */
        public BuilderParam setEpisodeChooseFlag(boolean isFromSearchResult) {
            VideoNativeDetailActivity.isFromSearchResult = isFromSearchResult;
            return this;
        }

        public BuilderParam setQipuId(String qipuId) {
            this.qipuId = qipuId;
            return this;
        }

        public BuilderParam setRequestData(boolean isRequestData) {
            this.isRequestData = isRequestData;
            return this;
        }

        public BuilderParam setTitle(String title) {
            this.title = title;
            return this;
        }

        public BuilderParam setProgress(String progress) {
            this.progress = progress;
            return this;
        }

        public BuilderParam setSiteId(String siteId) {
            this.siteId = siteId;
            return this;
        }

        public BuilderParam setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
            return this;
        }

        public BuilderParam setTvId(String tvId) {
            this.tvId = tvId;
            return this;
        }

        public BuilderParam setNext(boolean isNext) {
            this.isNext = isNext;
            return this;
        }

        public BuilderParam setFromSearch(boolean isFromSearch) {
            this.isFromSearch = isFromSearch;
            return this;
        }

        public BuilderParam setTransparent(boolean isTransparent) {
            this.isTransparent = isTransparent;
            return this;
        }

        public BuilderParam setVideoId(String videoId) {
            this.videoId = videoId;
            return this;
        }

        public BuilderParam setIs4K(boolean is4K) {
            this.is4K = is4K;
            return this;
        }

        public boolean isForceSelectEp() {
            return forceSelectEp;
        }

        public BuilderParam setForceSelectEp(boolean forceSelectEp) {
            this.forceSelectEp = forceSelectEp;
            return this;
        }

        public boolean isNeedTvIdForVariety() {
            return isNeedTvIdForVariety;
        }

        public BuilderParam setNeedTvIdForVariety(boolean needTvIdForVariety) {
            isNeedTvIdForVariety = needTvIdForVariety;
            return this;
        }

        public boolean isReadHistoryTvId() {
            return isReadHistoryTvId;
        }

        public BuilderParam setReadHistoryTvId(boolean readHistoryTvId) {
            isReadHistoryTvId = readHistoryTvId;
            return this;
        }

        public BuilderParam setTriviaVideo(boolean triviaVideo) {
            isTriviaVideo = triviaVideo;
            return this;
        }

        public BuilderParam setIsChild(boolean isChild) {
            this.isChild = isChild;
            return this;
        }

        @Override
        public String toString() {
            return "BuilderParam{" +
                    "data=" + data +
                    ", docId='" + docId + '\'' +
                    ", videoType=" + videoType +
                    ", fc='" + fc + '\'' +
                    ", context=" + context +
                    ", episode=" + episode +
                    ", qipuId='" + qipuId + '\'' +
                    ", isRequestData=" + isRequestData +
                    ", title='" + title + '\'' +
                    ", progress='" + progress + '\'' +
                    ", siteId='" + siteId + '\'' +
                    ", videoUrl='" + videoUrl + '\'' +
                    ", tvId='" + tvId + '\'' +
                    ", isNext=" + isNext +
                    ", isFromSearch=" + isFromSearch +
                    ", isTransparent=" + isTransparent +
                    ", videoId='" + videoId + '\'' +
                    ", is4K=" + is4K +
                    ", forceSelectEp=" + forceSelectEp +
                    ", isNeedTvIdForVariety=" + isNeedTvIdForVariety +
                    ", isReadHistoryTvId=" + isReadHistoryTvId +
                    ", isTriviaVideo=" + isTriviaVideo +
                    ", isChild=" + isChild +
                    '}';
        }
    }

}
