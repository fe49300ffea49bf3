package module.web.activity;

import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.iqiyi.psdk.base.login.PBLoginMgr;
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
import common.listener.NativeOrientationListener;
import common.manager.CastViewManager;
import common.manager.CommonDialogManager;
import common.manager.ConfigPushAppManager;
import common.manager.EarphoneManager;
import common.manager.JumpThirdAppDetailManager;
import common.manager.NativeVideoDataManager;
import common.manager.NativeVideoWebManager;
import common.utils.generic.Action1;
import common.utils.tool.DeviceUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.Utils;
import java.util.List;
import module.home.control.ScrollableLayout;
import module.home.model.PushAppInfo;
import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;
import module.pingback.track.LanderelTrackForActivity;
import module.pushscreen.model.DocInfo;
import module.qimo.aidl.Device;
import module.qimo.model.CmdMapWrap;
import module.qimo.model.ResultInfo;
import module.videodetail.card.CacheListAndGridDetailViewCardBase;
import module.videodetail.card.VideoDetailIntrolCard;
import module.videodetail.card.VideoDetailLoginCard;
import module.videodetail.card.VideoDetailVideosCard;
import module.videodetail.card.VideoIntroView;
import module.videodetail.detailinterface.IDetailItemNotify;
import module.web.control.VideoDetailApiProxy;
import module.web.control.VideoPopContainerHelper;
import module.web.model.AlbumInfo;
import module.web.model.IqiyiAlbumInfo;
import tv.landerel.androidphone.R;

public class VideoNativeDetailActivity extends BaseActivity implements INotifySelectEpisodeListener, IDetailItemNotify,
        IScreenRotate,IGetOrientationInfo, IPushBack, CastBaseController.IEpisodeRelative, EarphoneManager.IEarphoneCallback,
        IOnlyHeDataCallback, NativeVideoWebManager.IAppUrlCallback, CacheListAndGridDetailViewCardBase.ICacheInfoInterface,
        FromSiteWriteHistory
{
    private NativeOrientationListener mOrientationListener;
    private boolean isAutoRotateOn = false;

    /**外面界面传过来数据集合**/
    public static BuilderParam mParam;

    /**
     * volatile, so a new album set on the UI thread is visible to threads that read it through
     * getAlbumDocInfo.
     */
    private volatile AlbumInfo.AlbumDocInfo mAlbumInfo;

    private IqiyiAlbumInfo.IqiyiVideoInfo mCurrentInfo;

    VideoDetailIntrolCard mIntroCard;
    VideoIntroView mIntrolView;
    protected VideoDetailLoginCard mLoginCard;
    VideoDetailVideosCard mVideosCard;

    private UIHandler uiHandler;

    private List<DocInfo.ClusterInfos> clusterInfoList;

    private ConfigPushAppManager mAppManager;

    private LanderelTrackForActivity trackActivityApi;

    /**
     * 穿山甲广告
     **/
    private TTFullScreenVideoAd ttAd;

    /**
     * 验证是投放设备，设备被删除或者断线后，删除投放控制界面
     **/
    private Device currentDevice;
    /**登录回调**/
    private LoginRequestCallback requestCallback;

    /**
     * 判断内容是否有请求数据
     **/
    private boolean isRequestData;
    /**
     * 广点通
     **/
    private UnifiedInterstitialAD iad;
    @BindView(R.id.videoViewId)
    RelativeLayout mVideoView;
    @BindView(R.id.rlNativePageLayout)
    ScrollableLayout scrollableLayout;
    private boolean isScrollable = false;
    private QiyiVideoPush qiyiVideoPush;

    private JumpThirdAppDetailManager jumpThirdAppDetailManager;

    private NativeVideoWebManager mWebManager = null;

  private boolean isFront = true;
  private boolean isDestroy = false;
  private  CastViewManager castViewManager;
  private VideoPopContainerHelper mPopUpHelper;

    /**
     * Runs on the UI thread. When docInfo is non-null, mAlbumInfo must already be set, because its
     * fields are written before any null check.
     */
    private void changeToUiThread(final DocInfo docInfo, final List<DocInfo.ClusterInfos> clusterInfos) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (docInfo != null) {
                    /** 将接口里的信息赋给AlbumInfo **/
                    if(docInfo.releaseDate != null) {
                        mAlbumInfo.releaseDate = docInfo.releaseDate;
                    }
                    if(docInfo.video_lib_meta != null && docInfo.video_lib_meta.description != null) {
                        mAlbumInfo.video_lib_meta.description = docInfo.video_lib_meta.description;
                    }
                    // Only clusters whose siteId is "iqiyi" copy data. Several such clusters copy
                    // the same values again, and only the first video's tvId and vid are taken.
                    if (clusterInfos != null && clusterInfos.size() > 0) {
                        for (int i = 0; i < clusterInfos.size(); i++) {
                            String siteId = clusterInfos.get(i).siteId;
                            if ("iqiyi".equals(siteId)) {
                                mAlbumInfo.siteId = siteId;
                                if (docInfo.qipu_id != null) {
                                    mAlbumInfo.qipu_id = docInfo.qipu_id;
                                }
                                if (null != mAlbumInfo && null != mAlbumInfo.videoinfos && 0 < mAlbumInfo.videoinfos.size()
                                        && null != docInfo.videoinfos && 0 < docInfo.videoinfos.size()) {
                                    mAlbumInfo.videoinfos.get(0).tvId = docInfo.videoinfos.get(0).tvId;
                                    mAlbumInfo.videoinfos.get(0).vid = docInfo.videoinfos.get(0).vid;
                                }
                            }
                        }
                    }
                }

                // The player and detail views are built even when docInfo is null, so the page
                // still opens with whatever mAlbumInfo holds.
                initPlayerController();
                createDetailView();
                createShortList();
                getScreenMetrics(VideoNativeDetailActivity.this);
                CommonDialogManager.getInstance().dismissLoadNewDialog();
                presentBgIcon(false);
            }
        });
    }

    @Override
    public AlbumInfo.AlbumDocInfo getAlbumDocInfo() {
        return mAlbumInfo;
    }

    public IqiyiAlbumInfo.IqiyiVideoInfo getCurrentInfo() {
        return mCurrentInfo;
    }

    @Override
    public int getTotalEpisode() {
        // Reports 0 until the videos card exists.
        if (null == mVideosCard) {
            return 0;
        }
        return mVideosCard.getTotalEp();
    }
    @Override
    public int getCurrentEpisode() {
        if (null == mVideosCard) {
            return 0;
        }
        return mVideosCard.getCurEp();
    }

    @Override
    public boolean needRotate() {
        // Rotation is wanted only while casting.
        if(null == castViewManager) {
            return false;
        }
        return castViewManager.isCast();
    }

    /**
     * Returns false when no request was attempted: no request is wanted and this is not the TW
     * version, there is no intent, or there is no network. Returns true both when the page is
     * handed to the web activity and when the async request is started.
     */
    private boolean transformData() {
        if((!isRequestData && !Utils.isTWVersion()) || getIntent() == null || !Utils.isConnectNetWork()){
            return false;
        }

        String tmpQipuId = getIntent().getStringExtra("qipuId");

        final String doc_id = getIntent().getStringExtra("docId");
        String title = getIntent().getStringExtra("title");
        final String siteId = Utils.changeKeywordToSiteId(getIntent().getStringExtra("siteId"));
        LogUtil.i("detail transform data params qipuid:"+tmpQipuId+" docid:"+doc_id+" site:"+siteId);

        String tmpSiteId = siteId;
        // A missing site with a qipuId present is treated as iqiyi.
        if(Utils.isEmptyOrNull(tmpSiteId) && !Utils.isEmptyOrNull(tmpQipuId)){
            tmpSiteId = "iqiyi";
        }
        boolean siteIqiyiFlag = "iqiyi".equals(tmpSiteId);
        // An iqiyi page needs a qipuId and any other site needs a docId. Otherwise the web page is
        // opened and this activity closes.
        if((Utils.isEmptyOrNull(tmpQipuId)&& siteIqiyiFlag) || (!siteIqiyiFlag && (Utils.isEmptyOrNull(doc_id)))){
            jumpToWebActivity(mParam);
            finish();
            return true;
        }

        // For other sites without a qipuId, the entity_id of the album passed in through mParam is
        // used as the qipuId, when it has one.
        if(!siteIqiyiFlag && Utils.isEmptyOrNull(tmpQipuId) && mParam != null && mParam.data instanceof AlbumInfo.AlbumDocInfo){
            AlbumInfo.AlbumDocInfo albumDocInfo = (AlbumInfo.AlbumDocInfo) mParam.data;
            if(albumDocInfo.video_lib_meta != null && !Utils.isEmptyOrNull(albumDocInfo.video_lib_meta.entity_id)){
                tmpQipuId = albumDocInfo.video_lib_meta.entity_id;
                LogUtil.i("detail transform data params tmpqipuid:"+tmpQipuId);
            }
        }
        // Final copies, so the anonymous callback below can capture the values it reports.
        final String CONST_QIPU_ID = tmpQipuId;
        final String CONST_SITE_ID = tmpSiteId;

        VideoDetailApiProxy.Companion.getInstance().requestVideoDetailProxy(VideoDetailApiProxy.Companion.createRequestDetailParams(tmpQipuId, doc_id, tmpSiteId), tmpSiteId, title, new Action1<AlbumInfo.AlbumDocInfo>() {
            @Override
            public void invoke2(final AlbumInfo.AlbumDocInfo albumDocInfo) {
                // The pingback is sent on the callback's own thread, before switching to the UI
                // thread. issuc is 0 when requestFail is set and 1 otherwise.
                sendPingbackDetailForLoadData("iqiyi".equals(CONST_SITE_ID)?"play_detail_qiyi":"play_detail_allsite",
                        albumDocInfo.elapsedTime,CONST_QIPU_ID,albumDocInfo.requestFail?0:1,null);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A response without a doc_id keeps the previous album's doc_id, or else
                        // falls back to mParam.docId.
                        if(Utils.isEmptyOrNull(albumDocInfo.doc_id)){
                            if(mAlbumInfo != null){
                                albumDocInfo.doc_id = mAlbumInfo.doc_id;
                            }else{
                                if(mParam != null){
                                    albumDocInfo.doc_id = mParam.docId;
                                }
                            }
                        }
                        mAlbumInfo = albumDocInfo;
                        // Without an album title the native page cannot be shown, so it falls back
                        // to the web page.
                        if (mAlbumInfo == null||Utils.isEmptyOrNull(mAlbumInfo.albumTitle)) {
                            jumpToWebActivity(mParam);
                            finish();
                            return;
                        }
                        if(mParam != null){
                            // mParam's qipuId is replaced with the albumId the server returned.
                            mParam.setTriviaVideo(albumDocInfo.isTriviaVideo);
                            mParam.setQipuId(albumDocInfo.albumId);
                        }
                        disposeData();

                        changeVideoDetailText();
                    }
                });
            }
        });

        return true;
    }

    @Override
    public void onDeviceItemClick(Device device) {
        super.onDeviceItemClick(device);
        // currentDevice is set even when device is null, before the early return.
        currentDevice = device;
        if(device == null) return;
        presentBgIcon(true);
    }

    /**
     * 添加特殊设备支持设备类型检查
     * 返回true为不需要执行后续操作
     * */
    @Override
    public boolean checkWifiDisplay(Device device) {
        // Returning true tells the caller to stop. Message 6 is posted to show this device's own
        // handling instead.
        if(DeviceUtil.getIsWifiDisplayDongleFive()){
            uiHandler.sendEmptyMessage(6);
            return true;
        }
        return false;
    }

    /**
     * mParam is static and shared by every instance. fc is sent as "" when it is null.
     */
    public static void sendPingbackDetailForLoadData(String act,String tm,String qipuiId,int issuc,String docid){
        BehaviorPingBackInfo pingBackInfo = new BehaviorPingBackInfo();
        pingBackInfo
                .setTm(tm)
                .setIssuc(""+issuc)
                .setQipu_id(qipuiId)
                .setDocid(docid)
                .setFc(mParam!=null?mParam.fc:"");
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo(act, pingBackInfo);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        scrollToIndexForVideo();
        trackActivityApi.reSendAllShow();
        startShakeDetector();
    }

    @Override
    protected void onResume() {
        isFront = true;
        // The key is the class hash code, so every instance of this activity registers under the
        // same key.
        NativeVideoDataManager.getmInstance().registerNotifySelect(VideoNativeDetailActivity.class.hashCode(),this);
        super.onResume();

        //在详情页进来的时候需要将底层json数据发送给tvguo
        CmdMapWrap.INSTANCE.requestCacheAllData(DeviceUtil.getUUID(),202);
        // Created once and reused on every resume.
        if(requestCallback == null) {
            requestCallback = new LoginRequestCallback(VideoNativeDetailActivity.this);
        }
        // A login failure only prints the exception, so the rest of onResume still runs.
        try {
            PBLoginMgr.getInstance().loginByAuth(requestCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(mLoginCard != null){
            mLoginCard.updateLoginView();
            mLoginCard.updateLeadLock();
        }
        if(mIntrolView != null){
            mIntrolView.requsetLockForFilm();
        }
        if(mIntroCard != null) {
            mIntroCard.requsetLockForFilm();
        }
        PushAppInfo.AppItemInfo appItemInfo = mAppManager.getNetVideoInfoForKeyword(mParam != null ? mParam.siteId : "");
        // The web manager is set up only once per activity, because of the mWebManager null check,
        // and only when the site's app is installed.
        if(checkOtherApp() && appItemInfo!=null && appItemInfo.extra!=null&& Utils.checkApp(appItemInfo.extra.pkg_Android)  && mWebManager == null) {
            mWebManager = NativeVideoWebManager.getmInstance();
            mWebManager.initWebView(this,this);
            loadUrlForWeb();
        }

        // Scrolling is enabled only when isScrollable is true and no popup is showing. For
        // example, isScrollable true with the popup open gives setEnableScroll(false).
        scrollableLayout.setEnableScroll(!((mPopUpHelper!=null&&mPopUpHelper.isShowing())||!isScrollable));

    }

    public void updateLoginUI(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(mLoginCard != null){
                    mLoginCard.updateLoginView();
                    mLoginCard.updateLeadLock();
                }
                if(mIntrolView != null){
                    mIntrolView.requsetLockForFilm();
                }
                if(mIntroCard != null){
                    mIntroCard.requsetLockForFilm();
                }
            }
        });
    }

    @Override
    protected void onStop() {
        isFront = false;
        super.onStop();
        stopShakeDetector();
    }

    public  boolean isFront()
    { return this.isFront;}

    @Override
    public boolean getIsFinished(){return this.isDestroy;}

    @Override
    protected void onDestroy() {
        // Set first so that getIsFinished already reports true while teardown runs.
        isDestroy = true;
        // The orientation listener is disabled only when auto-rotate was turned on.
        if (isAutoRotateOn) {
          if (mOrientationListener != null) {
            mOrientationListener.disable();
            mOrientationListener = null;
          }
        }
        if (mVideoView != null) {
         mVideoView.setVisibility(View.GONE);
        }
        if(qiyiVideoPush != null){
            qiyiVideoPush.onDestroy();
        }
        if(jumpThirdAppDetailManager != null){
            jumpThirdAppDetailManager.releaseData();
        }
        CommonDialogManager.getInstance().dismissHasTitleDialog();
        CommonDialogManager.getInstance().dismissLoadNewDialog();
        if(iad != null) {
            iad.destroy();
        }
        super.onDestroy();
        if(ttAd != null){
            ttAd = null;
        }
    }

    @Override
    public NativeOrientationListener getOrientation() {
        return mOrientationListener;
    }

    @Override
    public void onDeviceAdded(Device device) {
        super.onDeviceAdded(device);
        // After any add, update or remove, currentDevice is reset to the current control device.
        currentDevice = Utils.getControlDevice();
    }

    @Override
    public void onDeviceRemoved(Device device) {
        super.onDeviceRemoved(device);
        if(device!=null&&device.getUUID() != null) {
            String UUID = device.getUUID();
            // Only losing the device being controlled hides the cache popup, and that is done on
            // the UI thread.
            if(currentDevice != null&&UUID.equals(currentDevice.getUUID())){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mVideosCard != null && mVideosCard.isViewCache()) {
                            mPopUpHelper.hidePop(null);
                        }
                    }
                });
            }
        }
        currentDevice = Utils.getControlDevice();
    }
    @Override
    public void onDeviceUpdated(Device device){
        super.onDeviceUpdated(device);
        currentDevice = Utils.getControlDevice();
    }

    /**
     * Needs both devices to share a UUID and carry info. Returns true when either key is missing
     * or device2's key differs from Utils.getQiyiId(). Otherwise returns true only when the two
     * keys differ.
     */
    private boolean isSameDeviceDifferentKey(Device device1, Device device2){
        if (null == device1 || null == device2 || null == device1.getUUID()
                || !device1.getUUID().equals(device2.getUUID()) || null == device1.getInfo()
                || null == device2.getInfo()) {
            return false;
        }
        ResultInfo result1 = device1.getInfo();
        ResultInfo result2 = device2.getInfo();
        if (result1.value == null || result2.value == null) {
            return false;
        } else if (result1.value.key == null || result2.value.key == null
                || !result2.value.key.equals(Utils.getQiyiId())) {
            return true;
        }
        LogUtil.e("myVersion52", "Device1 key: "+result1.value.key + " Device2 key: "+result2.value.key);
        return !result1.value.key.equals(result2.value.key);
    }

    @Override
    public void onMsgResult(Device src, String msg, boolean isSuccess, int cmdSubType) {
        super.onMsgResult(src,msg, isSuccess,cmdSubType);
        if(src!=null) {
            LogUtil.e("myVersion518device msg: " + msg);
        }
        if( castViewManager != null){
            castViewManager.toOnMsgResult(isSuccess,msg,cmdSubType);
        }
        // Both outcomes of command 99 first remove any pending message 1, so at most one result is
        // queued. Success posts 3 and failure posts 1.
        if(cmdSubType == 99&& Utils.isOperateSuccess(msg)) {
            uiHandler.removeMessages(1);
            uiHandler.sendEmptyMessage(3);
        }else if(cmdSubType == 99){
            uiHandler.removeMessages(1);
            uiHandler.sendEmptyMessage(1);
        }else if(cmdSubType ==22&&isSuccess){
            if(!Utils.isCurrentDevice(src)){
              return;
            }
            // Only successful command 22 results from the current device are handled. A pending
            // message 4 is dropped, so the latest payload wins.
            Message msg1 = uiHandler.obtainMessage(4,msg);
            uiHandler.removeMessages(msg1.what);
            uiHandler.sendMessage(msg1);
          }else if (cmdSubType==165){
            // Command 165 is passed to the handler with the raw msg as its object.
            uiHandler.sendMessage(uiHandler.obtainMessage( cmdSubType,msg));
        }else if (DeviceUtil.isShowToastTag(cmdSubType)){
            if(castViewManager!=null) {
                castViewManager.onMsgResult(cmdSubType, msg);
            }
        }
        // Any command 99 result, success or not, clears the one-time dance guide flag and saves
        // both guide preferences as true.
        if(cmdSubType == 99 && WebVideoNativeSearchResultActivity.isNeedDanceGuide) {
            WebVideoNativeSearchResultActivity.isNeedDanceGuide = false;
            PreferenceUtil.getmInstance().saveBooleanData("show_dance_speed_guide",true);
            PreferenceUtil.getmInstance().saveBooleanData("show_dance_more_guide",true);
        }
    }
}
