/*
 * Coordinates the player's ad display. Ad-engine callbacks and slot-ready JSON are parsed and
 * turned into Handler messages, and on the handler's thread each kind goes either to a lazily
 * created view manager (pre, Mraid, pause, corner, view point, common overlay) or, as loaded data,
 * to the IAdInvoker. Player and activity lifecycle calls (playing, pause, resume, screen size, VR
 * mode) are passed on to whichever managers already exist. A self-reposting runnable refreshes the
 * pre and Mraid countdown once a second while the invoker reports a positive ad duration.
 * mCupidAdState is set by show callbacks and cleared on destroy, and it keeps pause, corner and
 * overlay ads from loading while an ad is shown; release() stops the countdown and drops
 * references, so later ad-engine callbacks are ignored.
 */
package com.iqiyi.video.qyplayersdk.cupid.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.iqiyi.video.qyplayersdk.adapter.IPassportAdapter;
import com.iqiyi.video.qyplayersdk.cupid.IQYAdContract;
import com.iqiyi.video.qyplayersdk.cupid.QYAdDataSource;
import com.iqiyi.video.qyplayersdk.cupid.data.ICupidAdDataSource;
import com.iqiyi.video.qyplayersdk.cupid.data.model.CommonOverlay;
import com.iqiyi.video.qyplayersdk.cupid.data.model.CommonPauseAD;
import com.iqiyi.video.qyplayersdk.cupid.data.model.CupidAD;
import com.iqiyi.video.qyplayersdk.cupid.data.model.CupidAdState;
import com.iqiyi.video.qyplayersdk.cupid.data.model.PreAD;
import com.iqiyi.video.qyplayersdk.cupid.data.source.CupidADRepository;
import com.iqiyi.video.qyplayersdk.cupid.status.AdStatManager;
import com.iqiyi.video.qyplayersdk.cupid.util.CupidAdUtils;
import com.iqiyi.video.qyplayersdk.cupid.view.commonverlay.CommonOverlayAdViewManager;
import com.iqiyi.video.qyplayersdk.cupid.view.corner.CornerAdViewManager;
import com.iqiyi.video.qyplayersdk.cupid.view.mraid.MraidViewManager;
import com.iqiyi.video.qyplayersdk.cupid.view.pause.PauseAdViewManger;
import com.iqiyi.video.qyplayersdk.cupid.view.pre.PreAdViewManager;
import com.iqiyi.video.qyplayersdk.cupid.view.viewpoint.ViewPointAdViewManager;
import com.iqiyi.video.qyplayersdk.player.IAdInvoker;
import com.iqiyi.video.qyplayersdk.player.IScheduledAsyncTask;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.teldetix.video.utils.PlayerResourcesTool;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.common.model.ADCallback;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.utils.ScreenTool;
import org.velreren.basecore.utils.StringUtils;

/**
 * Must be constructed on a thread with a Looper, because DealAdHandler uses the no-argument
 * Handler constructor, which binds to the current thread's Looper; every message-driven method
 * below then runs on that thread.
 */
public class QYAdPresenter implements IQYAdContract.IQYAdPresenter {


    private static final String TAG = "QYAdPresenter";

    /**
     * Delay handed to executeInMainThread as delayMills, so the countdown views are refreshed
     * about once per second.
     */
    private static final int AD_COUNTDOWN_STEP = 1000;
    /**
     * Handler message codes; they share the msg.what space with the template-derived codes 10, 13,
     * 17, 21, 22, 23, 25, 27 and the end code 0, so a new code must not reuse any of those values.
     */
    private static final int ON_AD_DESTROY_VIEW = -1;
    private static final int AD_SHOW_START = 2;
    private static final int AD_NEXT_ITEM = 1;
    private static final int AD_MRAID_ITEM = 6;

    /**
     * Nulled in release(); the ready handlers and init methods check it so work queued before
     * release does nothing afterwards.
     */
    private Context mContext;
    private DealAdHandler mHandler;
    private AdStatManager mAdStatManager;
    /**
     * Built in onAdCallbackShow with adState 1 when a slot of type 0, 2 or 4 starts showing and 0
     * when it ends; reset to null by onDestroyView. Pause, corner and overlay loading is skipped
     * while adState is 1.
     */
    private CupidAdState mCupidAdState;
    private IScheduledAsyncTask mScheduledAsyncTask;
    private final CupidADRepository mCupidADRepository;
    /**
     * Shared parent layout that every view manager created here is given to attach its views.
     */
    private final ViewGroup mAllAdUiContainer;
    private IAdInvoker mAdInvoker;
    private PreAdViewManager mPreAdViewManager;
    private MraidViewManager mMraidViewManager;
    private PauseAdViewManger mPauseAdViewManager;
    private CornerAdViewManager mCornerAdViewManager;
    private ViewPointAdViewManager mViewPointAdViewManager;
    private CommonOverlayAdViewManager mCommonOverlayAdViewManager;
    private final IPassportAdapter mPassportAdapter;
    /**
     * Identifier passed to CupidAdUtils for the pause-ad request on pause and the resume notice on
     * playing.
     */
    private int mCupidVvId;
    /**
     * Overwritten on every startAdCountDownRefresh call and only used there for the
     * greater-than-zero check.
     */
    private int mAdDuration;
    /**
     * Holds an embedded view that arrived before the pre ad manager existed, so initPreAdView can
     * attach it later.
     */
    private View mEmbeddedView;
    /**
     * Cached orientation and VR flags, needed because the overlay manager's updateAdModel and all
     * changeVideoSize calls take them as arguments.
     */
    private boolean mIsLand = false;
    private boolean mIsVR = false;


    public QYAdPresenter(@NonNull Context context, @NonNull CupidADRepository cupidADRepository, @NonNull ViewGroup adsClient,
                         @NonNull IScheduledAsyncTask asyncTask, IPassportAdapter passportApi) {
        mContext = context;
        mCupidADRepository = cupidADRepository;
        mAllAdUiContainer = adsClient;
        mScheduledAsyncTask = asyncTask;
        mPassportAdapter = passportApi;
        mAdStatManager = new AdStatManager();
        //添加父布局
        View containerView = LayoutInflater.from(mContext).inflate(PlayerResourcesTool.getResourceIdForLayout("qiyi_sdk_player_module_ad_all"), null);
        // When the container already has children the ad layout is inserted at index 1, directly
        // after the first child, so it draws above that child but below any children added after
        // it.
        if (mAllAdUiContainer.getChildCount() > 0) {
            mAllAdUiContainer.addView(containerView, 1);
        } else {
            mAllAdUiContainer.addView(containerView);
        }
        // The handler holds the presenter only through a WeakReference, so queued messages do not
        // keep the presenter reachable on their own.
        mHandler = new DealAdHandler();
        mHandler.setQYAdPresenter(this);
    }

    @Override
    public void onPlaying() {
        if (mPreAdViewManager != null) {
            mPreAdViewManager.onActivityResume();
        }
        if (mViewPointAdViewManager != null) {
            mViewPointAdViewManager.onActivityResume();
        }
        if (mPauseAdViewManager != null) { // 暂停域下，开始播放需隐藏掉暂停广告
            mPauseAdViewManager.hideAdView();
        }
        if (mAdInvoker != null && mAdInvoker.isNeedRequestPauseAds()) {
            CupidAdUtils.onResumePlayer(mCupidVvId);
        }
        // A delay of 0 refreshes the countdown at once; the call does nothing unless an invoker is
        // set and its ad duration is positive.
        startAdCountDownRefresh(0);
    }

    @Override
    public void onPause() {
        // The pause-ad request is keyed by mCupidVvId; the invoker decides whether the current
        // playback wants pause ads at all.
        if (mAdInvoker != null && mAdInvoker.isNeedRequestPauseAds()) {
            CupidAdUtils.requestPauseAd(mCupidVvId);
        }
        if (mPreAdViewManager != null) {
            mPreAdViewManager.onActivityPause();
        }
        if (mViewPointAdViewManager != null) {
            mViewPointAdViewManager.onActivityPause();
        }

        // Cancels the pending countdown runnable so the displayed time freezes while paused.
        stopAdCountDownRefresh();
    }

    @Override
    public void onDestroy() {
        stopAdCountDownRefresh();
        // Hiding is posted rather than done directly, so it runs on the handler thread after any
        // ad messages already queued.
        if (mHandler != null) {
            mHandler.obtainMessage(ON_AD_DESTROY_VIEW).sendToTarget();
        }
    }


    @Override
    public void setAdInvoker(IAdInvoker qyAdCallback) {
        mAdInvoker = qyAdCallback;
    }

    @Override
    public void onAdsCallBack(int event, String data) {
        if (mHandler != null) {
            // Show events are parsed here on the caller's thread and only their result is posted;
            // next and Mraid events are posted raw, so these enum values must equal the handler's
            // AD_NEXT_ITEM and AD_MRAID_ITEM codes to reach a method.
            if (event == ADCallback.AdCallbackShow.getValue()) {
                onAdCallbackShow(data);
            } else if (event == ADCallback.AdCallbackNext.getValue()) {
                mHandler.obtainMessage(ADCallback.AdCallbackNext.getValue(), data).sendToTarget();
            } else if (event == ADCallback.ADCallbackMraidAdItem.getValue()) {
                mHandler.obtainMessage(ADCallback.ADCallbackMraidAdItem.getValue(), data).sendToTarget();
            }
        }
    }

    @Override
    public void setCupidVvId(int vv_id) {
        mCupidVvId = vv_id;
    }


    @Override
    public void onSlotReady(long count) {

    }

    @Override
    public void onAdReady(int count) {

    }

    @Override
    public void onSlotFailed(int count, long countDown) {

    }

    @Override
    public void onADEvent(int event) {

    }

    @Override
    public void onAdMayBeBlocked(int type) {
        if (mAdInvoker != null) {
            mAdInvoker.onAdMayBeBlocked(type);
        }
    }

    @Override
    public void onSlotReady(String slotType) {
        // A parse failure or an unrecognized template yields a code that processSlotReadyData
        // ignores.
        int templatePos = getTemPlateType(slotType);
        processSlotReadyData(templatePos, slotType);
    }


    @Override
    public void onShakeEvent() {
        if (mCornerAdViewManager != null) {
            mCornerAdViewManager.onShakeEvent();
        }
    }

    /**
     * Derives a template code from the slot JSON. {"slotType":8} gives 17;
     * {"slotType":0,"slots":[{"templateType":10}]} gives 10 from the first slot;
     * {"slotType":5,"templateType":21} or {"templateType":21} gives 21. Invalid JSON, slot type 0
     * with an empty or missing slots array, or no templateType at all leaves -1.
     */
    private int getTemPlateType(String slotType) {
        int templatePos = -1;
        try {
            DebugLog.d("PLAY_SDK_AD", "QYAdPresenter", "slotType : ", slotType);
            JSONObject slotTypeObj = new JSONObject(slotType);
            if (slotTypeObj.has("slotType")) {
                if (slotTypeObj.optInt("slotType", -1) == 8) {
                    templatePos = 17;
                } else if (slotTypeObj.optInt("slotType", -1) == 0) {
                    JSONArray jsonArray = slotTypeObj.optJSONArray("slots");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        if (jsonObject.has("templateType")) {
                            templatePos = jsonObject.optInt("templateType", -1);
                        }
                    }
                } else if (slotTypeObj.has("templateType")) {
                    templatePos = slotTypeObj.optInt("templateType");
                }
            } else if (slotTypeObj.has("templateType")) {
                templatePos = slotTypeObj.optInt("templateType");
            }
        } catch (JSONException e) {
            DebugLog.d("PLAY_SDK_AD", "QYAdPresenter", "getTemPlateType : failed to parse on onSlotReady data");
        }
        return templatePos;
    }

    private void processSlotReadyData(int templatePos, String slotType) {
        if (mHandler != null) {
            // Maps template codes to handler message codes: 8 and 22 both become 22 (pause), the
            // render group 13, 15, 16, 18, 19, 20 and 24 all become 13, and the rest keep their
            // value. Anything else, including -1, is dropped, and nothing is posted after
            // release() has nulled the handler.
            switch (templatePos) {
                case 8: //pause ad data
                case 22: //pause ad data
                    mHandler.obtainMessage(22, slotType).sendToTarget();
                    break;
                case 10: //corner ad data
                    mHandler.obtainMessage(10, slotType).sendToTarget();
                    break;
                case 13://render ad data
                case 15://render ad data
                case 16://render ad data
                case 18://render ad data
                case 19://render ad data
                case 20://render ad data
                case 24://render ad data
                    mHandler.obtainMessage(13, slotType).sendToTarget();
                    break;
                case 17: // view point ad
                    mHandler.obtainMessage(17, slotType).sendToTarget();
                    break;
                case 21: // common overlay ad
                    mHandler.obtainMessage(21, slotType).sendToTarget();
                    break;
                case 23: // definition rate ad
                    mHandler.obtainMessage(23, slotType).sendToTarget();
                    break;
                case 25: //banner 缓存位广告
                    mHandler.obtainMessage(25, slotType).sendToTarget();
                    break;
                case 27: //banner 剧集推荐位广告
                    mHandler.obtainMessage(27, slotType).sendToTarget();
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    public void onVRModeChanged(boolean isVR) {
        // Stored so later changeVideoSize and overlay updates use it; only managers existing at
        // this moment have their VR observers registered or removed, and the pause and view point
        // managers are not touched.
        mIsVR = isVR;
        if (isVR) {
            if (mPreAdViewManager != null) {
                mPreAdViewManager.registerVRObserver();
            }
            if (mMraidViewManager != null) {
                mMraidViewManager.registerVRObserver();
            }
            if (mCornerAdViewManager != null) {
                mCornerAdViewManager.registerVRObserver();
            }
            if (mCommonOverlayAdViewManager != null) {
                mCommonOverlayAdViewManager.registerVRObserver();
            }
        } else {
            if (mPreAdViewManager != null) {
                mPreAdViewManager.unregisterVRObserver();
            }
            if (mMraidViewManager != null) {
                mMraidViewManager.unregisterVRObserver();
            }
            if (mCornerAdViewManager != null) {
                mCornerAdViewManager.unregisterVRObserver();
            }
            if (mCommonOverlayAdViewManager != null) {
                mCommonOverlayAdViewManager.unregisterVRObserver();
            }
        }
    }


    @Override
    public String fetchAdData(int event) {
        return null;
    }

    /**
     * Always returns 0; the countdown that is shown comes from mAdInvoker.getAdDuration() in
     * updateAdCountTime.
     */
    @Override
    public int getAdCountDownTime() {
        return 0;
    }

    @Override
    public void onActivityPause() {
        // The countdown is stopped only while a pre or mid ad is on screen; otherwise no refresh
        // is expected to be running.
        if (mAdStatManager != null && mAdStatManager.isShowPreOrMidAd()) {
            stopAdCountDownRefresh();
        }
        if (mCornerAdViewManager != null) {
            mCornerAdViewManager.onActivityPause();
        }
        if (mMraidViewManager != null) {
            mMraidViewManager.onActivityPause();
        }
        if (mPauseAdViewManager != null) {
            mPauseAdViewManager.onActivityPause();
        }
    }

    @Override
    public void onActivityResume() {
        // Resumes the countdown one step later rather than immediately, mirroring the stop in
        // onActivityPause.
        if (mAdStatManager != null && mAdStatManager.isShowPreOrMidAd()) {
            startAdCountDownRefresh(AD_COUNTDOWN_STEP);
        }
        if (mCornerAdViewManager != null) {
            mCornerAdViewManager.onActivityResume();
        }

        if (mMraidViewManager != null) {
            mMraidViewManager.onActivityResume();
        }

        if (mPauseAdViewManager != null) {
            mPauseAdViewManager.onActivityResume();
        }

        if (mViewPointAdViewManager != null) {
            mViewPointAdViewManager.onActivityResume();
        }

        if (mCommonOverlayAdViewManager != null) {
            mCommonOverlayAdViewManager.onActivityResume();
        }

    }

    @Override
    public void addEmbeddedView(View embeddedView, RelativeLayout.LayoutParams layoutParams) {
        DebugLog.d("PLAY_SDK_AD", TAG, " addEmbeddedView ", mPreAdViewManager);
        // If no pre ad manager exists yet, the view is cached in mEmbeddedView and attached by
        // initPreAdView with null layout params; the Mraid manager gets it immediately only if it
        // already exists.
        if (mPreAdViewManager != null) {
            mPreAdViewManager.addEmbeddedView(embeddedView, layoutParams);
        } else {
            mEmbeddedView = embeddedView;
        }
        if (mMraidViewManager != null) {
            mMraidViewManager.addEmbeddedView(embeddedView, layoutParams);
        }
    }

    @Override
    public void showViewPointView() {
        if (mViewPointAdViewManager != null) {
            mViewPointAdViewManager.showViewPointView();
        }
        if (mPauseAdViewManager != null && mAdInvoker.getCurrentState().getStateType() == 5) {
            mPauseAdViewManager.hideAdView();
        }
    }


    @Override
    public void hidePauseView() {
        if (mPauseAdViewManager != null) {
            mPauseAdViewManager.hideAdView();
        }
    }

    @Override
    public void updateViewPointAdLocation(int totalHeight) {
        if (mViewPointAdViewManager != null) {
            mViewPointAdViewManager.updateViewLocation(totalHeight);
        }
    }

    @Override
    public void onSeekComplete() {
        if (mViewPointAdViewManager != null) {
            mViewPointAdViewManager.resetSchedule();
        }
    }

    @Override
    public void notifyPreAdDownloadStatus(String status) {
        if (mPreAdViewManager != null) {
            mPreAdViewManager.notifyPreAdDownloadStatus(status);
        }
    }

    /**
     * user info changed, such as VIP, login,and vip failure
     */
    @Override
    public void onUserAuthCookieChanged() {
        if (mPreAdViewManager != null) {
            mPreAdViewManager.memberStatusChange();
        }

        if (mMraidViewManager != null) {
            mMraidViewManager.memberStatusChange();
        }
    }

    @Override
    public void release() {
        // Must run before mScheduledAsyncTask is nulled, since stopAdCountDownRefresh cancels
        // through that field. Nulling mHandler also makes onAdsCallBack and processSlotReadyData
        // ignore further events.
        stopAdCountDownRefresh();
        mScheduledAsyncTask = null;
        mAdInvoker = null;
        mHandler = null;
        mContext = null;
        mEmbeddedView = null;
        mPreAdViewManager = null;
        if (mMraidViewManager != null) {
            mMraidViewManager.release();
            mMraidViewManager = null;
        }
        if (mPauseAdViewManager != null) {
            mPauseAdViewManager.release();
            mPauseAdViewManager = null;
        }
        if (mViewPointAdViewManager != null) {
            mViewPointAdViewManager.release();
            mViewPointAdViewManager = null;
        }
        mCornerAdViewManager = null;
        mCommonOverlayAdViewManager = null;
        mAdStatManager = null;
    }

    @Override
    public void onScreenSizeChanged(boolean isLandscape, int width, int height) {
        // Kept for the overlay manager, which receives orientation only when new overlay data is
        // loaded.
        this.mIsLand = isLandscape;
        if (mPreAdViewManager != null) {
            mPreAdViewManager.changeVideoSize(mIsVR, isLandscape, width, height);
        }
        if (mMraidViewManager != null) {
            mMraidViewManager.changeVideoSize(mIsVR, isLandscape, width, height);
        }
        if (mPauseAdViewManager != null) {
            mPauseAdViewManager.changeVideoSize(mIsVR, isLandscape, width, height);
        }
        if (mCornerAdViewManager != null) {
            mCornerAdViewManager.changeVideoSize(mIsVR, isLandscape, width, height);
        }
        if (mViewPointAdViewManager != null) {
            mViewPointAdViewManager.changeVideoSize(mIsVR, isLandscape, width, height);
        }
        if (mCommonOverlayAdViewManager != null) {
            mCommonOverlayAdViewManager.changeVideoSize(mIsVR, isLandscape, width, height);
        }
    }

    @Override
    public IAdInvoker getAdCallback() {
        return mAdInvoker;
    }

    private void onAdCallbackShow(String adInfo) {
        try {
            JSONObject mJSONObject = new JSONObject(adInfo);
            int adType = mJSONObject.optInt("slot_type");
            int isShow = mJSONObject.optInt("show");
            // Only slot types 0, 2 and 4 change the ad state. show=1 records state 1 and posts
            // AD_SHOW_START; show=0 records state 0 and posts 0, which ends the ad; any other show
            // value keeps the previous state, which is still reported to the invoker and may be
            // null.
            if (adType == 0 || adType == 2 || adType == 4) {
                if (isShow == 1) {
                    mCupidAdState = new CupidAdState.Builder().adType(adType).adState(1).build();
                    if (mHandler != null) {
                        mHandler.obtainMessage(AD_SHOW_START).sendToTarget();
                    }
                } else if (isShow == 0) {
                    mCupidAdState = new CupidAdState.Builder().adType(adType).adState(0).build();
                    if (mHandler != null) {
                        mHandler.obtainMessage(0).sendToTarget();
                    }
                }
                if (mAdInvoker != null) {
                    mAdInvoker.onAdStateChange(mCupidAdState);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks a pre or mid ad as showing, makes sure the pre ad manager exists, then starts the
     * countdown with no delay.
     */
    private void onPreMidMraidAdStart() {
        if (mAdStatManager != null) {
            mAdStatManager.setShowPreOrMidAd(true);
        }
        initPreAdView();
        startAdCountDownRefresh(0);
    }

    private void onAdCallbackNext(String slotType) {
        DebugLog.d("PLAY_SDK_AD", TAG, "onAdCallbackNext : ", slotType);
        // Data arrives asynchronously through the repository callback; the invoker is updated
        // before any view so it holds the current ad when the view reacts.
        mCupidADRepository.onPreAdDataSourceReady(slotType, new ICupidAdDataSource.ILoadCupidADCallback<PreAD>() {
            @Override
            public void onCupidADLoaded(QYAdDataSource qyAdDataSource) {
                CupidAD<PreAD> cupidAD = (CupidAD<PreAD>) qyAdDataSource.getObject();
                // A missing ad or creative stops everything, including the invoker update and the
                // hiding of overlay and view point ads.
                if (cupidAD == null || cupidAD.getCreativeObject() == null) {
                    return;
                }
                if (mAdInvoker != null) {
                    mAdInvoker.updateCupidAd(qyAdDataSource);
                }
                PreAD preAD = cupidAD.getCreativeObject();
                boolean isAdJustDisplayAD = false;
                if (preAD != null) {
                    // Creatives of ad type 3 hide the pre ad view instead of rendering into it;
                    // any other type creates the pre manager if needed and hands it the ad.
                    if (preAD.getAdType() == 3) {
                        isAdJustDisplayAD = true;
                    }
                }
                if (isAdJustDisplayAD) {
                    if (mPreAdViewManager != null) {
                        mPreAdViewManager.hideAdView();
                    }
                } else {
                    if (mPreAdViewManager == null) {
                        initPreAdView();
                    }
                    if (mPreAdViewManager != null) {
                        mPreAdViewManager.updateAdModel(cupidAD);
                    }
                }
                // Whichever branch ran, a next pre ad hides the common overlay and view point ads.
                if (mCommonOverlayAdViewManager != null) {
                    mCommonOverlayAdViewManager.hideAdView();
                }
                if (mViewPointAdViewManager != null) {
                    mViewPointAdViewManager.hideAdView();
                }
            }
        });
    }

    private void onAdCallbackMraidAdItem(String mraidAd) {
        DebugLog.d("PLAY_SDK_AD", TAG, "onAdCallbackMraidAdItem : ", mraidAd);
        // Ensures the Mraid manager exists; if the context or container is gone it stays null and
        // the message is ignored.
        initMraidMraidView();
        if (mMraidViewManager != null) {
            try {
                JSONObject jsonObject = new JSONObject(mraidAd);
                // Command 1 reads the first entry of mraid_ad inside the mraid_ad_data string,
                // e.g.
                // {"mraid_ad_command":1,"mraid_ad_data":"{\"mraid_ad\":[{\"ad_id\":7,\"url\":\"...\"}]}"}
                // shows ad 7; command 2 ends the Mraid ad and 3 shows its close button. Other
                // values, including a missing command read as 0, do nothing.
                int mraidAdCommand = jsonObject.optInt("mraid_ad_command");
                if (mraidAdCommand == 1) {
                    String mraidData = jsonObject.optString("mraid_ad_data");
                    JSONObject mraidObj = new JSONObject(mraidData);
                    if (mraidObj != null) {
                        JSONArray jsonArray = mraidObj.optJSONArray("mraid_ad");
                        if (jsonArray != null) {
                            JSONObject mraidDataObj = jsonArray.optJSONObject(0);
                            if (mraidDataObj != null) {
                                int adId = mraidDataObj.optInt("ad_id");
                                String adUrl = mraidDataObj.optString("url");
                                mMraidViewManager.showMraidView(adId, adUrl);
                            }
                        }
                    }
                } else if (mraidAdCommand == 2) {
                    // end ad
                    mMraidViewManager.onMraidAdEnd();
                } else if (mraidAdCommand == 3) {
                    mMraidViewManager.showCloseAdButton();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void onCommonverOverlayerAdReady(String commonverOverlerInfo) {
        if (mContext == null) {
            return;
        }
        if (mCupidAdState == null || mCupidAdState.getAdState() != 1) { // 不处于广告状态
            // The manager is created even before data loads, so it already exists when the
            // asynchronous callback arrives.
            if (mCommonOverlayAdViewManager == null) {
                mCommonOverlayAdViewManager = new CommonOverlayAdViewManager(mContext, mAllAdUiContainer, mAdInvoker, mScheduledAsyncTask);
            }
            mCupidADRepository.onCommonOverlayerAdDataSourceReady(commonverOverlerInfo, new ICupidAdDataSource.ILoadCupidADCallback<CommonOverlay>() {
                @Override
                public void onCupidADLoaded(QYAdDataSource qyAdDataSource) {
                    CupidAD<CommonOverlay> cupidAD = (CupidAD<CommonOverlay>) qyAdDataSource.getObject();
                    if (cupidAD != null) {
                        if (mCommonOverlayAdViewManager != null) {
                            mCommonOverlayAdViewManager.updateAdModel(mIsVR, mIsLand, cupidAD);
                        }
                    }
                }
            });
        }
    }

    private void onPauseAdReady(String pauseSlotType) {
        if (mContext == null) {
            return;
        }
        if (mCupidAdState == null || mCupidAdState.getAdState() != 1) { //不处于广告状态
            // Created lazily once and reused for later pause data.
            if (mPauseAdViewManager == null) {
                mPauseAdViewManager = new PauseAdViewManger(mContext, mAllAdUiContainer, mAdInvoker, mScheduledAsyncTask);
            }
            mCupidADRepository.onPauseAdDataSourceReady(pauseSlotType, new ICupidAdDataSource.ILoadCupidADCallback<CommonPauseAD>() {
                @Override
                public void onCupidADLoaded(QYAdDataSource qyAdDataSource) {
                    // Empty results are dropped so the existing pause view is left as it was.
                    if (qyAdDataSource == null || qyAdDataSource.getObject() == null) {
                        return;
                    }
                    if (mPauseAdViewManager != null) { // 暂停域下，显示暂停广告
                        CupidAD<CommonPauseAD> cupidAD = (CupidAD<CommonPauseAD>) qyAdDataSource.getObject();
                        mPauseAdViewManager.updateAdModel(cupidAD);
                    }
                }
            });
        }
    }

    private void onCornerAdReady(String cornerSlotType) {
        if (mContext == null) {
            return;
        }
        if (mCupidAdState == null || mCupidAdState.getAdState() != 1) { /*不处于广告状态*/
            if (ScreenTool.isLandScape(mContext)) { //竖屏不显示角标广告
                if (mCornerAdViewManager == null) {
                    initCornerAdView();
                }
                // The repository callback uses mCornerAdViewManager directly, relying on
                // initCornerAdView above having created it.
                mCupidADRepository.onCornerAdDataSourceReady(cornerSlotType, new ICupidAdDataSource.ILoadCupidADCallback() {
                    @Override
                    public void onCupidADLoaded(QYAdDataSource qyAdDataSource) {
                        if (qyAdDataSource != null) {
                            CupidAD cupidAD = (CupidAD) qyAdDataSource.getObject();
                            mCornerAdViewManager.updateAdModel(cupidAD);
                        }
                    }
                });
            }
        }
    }

    /**
     * Definition-rate, render and both banner kinds are not drawn here; their loaded data is only
     * forwarded to the invoker, and nothing happens when no invoker is set.
     */
    private void onDefinitionRateAdReady(String slotType) {
        if (mAdInvoker != null) {
            mCupidADRepository.onRateAdDataSourceReady(slotType, new ICupidAdDataSource.ILoadCupidADCallback() {
                @Override
                public void onCupidADLoaded(QYAdDataSource qyAdDataSource) {
                    mAdInvoker.updateCupidAd(qyAdDataSource);
                }
            });
        }
    }

    private void onRenderAdReady(String slotType) {
        if (mAdInvoker != null) {
            mCupidADRepository.onRenderAdDataSourceReady(slotType, new ICupidAdDataSource.ILoadCupidADCallback() {
                @Override
                public void onCupidADLoaded(QYAdDataSource qyAdDataSource) {
                    mAdInvoker.updateCupidAd(qyAdDataSource);
                }
            });
        }
    }

    private void onBannerCacheAdReady(String slotType) {
        if (mAdInvoker != null) {
            mCupidADRepository.onBannerCacheAdDataSourceReady(slotType, new ICupidAdDataSource.ILoadCupidADCallback() {
                @Override
                public void onCupidADLoaded(QYAdDataSource qyAdDataSource) {
                    mAdInvoker.updateCupidAd(qyAdDataSource);
                }
            });
        }
    }

    private void onBannerEpisodeAdReady(String slotType) {
        if (mAdInvoker != null) {
            mCupidADRepository.onBannerEpisodeAdDataSourceReady(slotType, new ICupidAdDataSource.ILoadCupidADCallback() {
                @Override
                public void onCupidADLoaded(QYAdDataSource qyAdDataSource) {
                    mAdInvoker.updateCupidAd(qyAdDataSource);
                }
            });
        }
    }

    private void onViewPointAdReady(String viewPointSlotType) {
        mCupidADRepository.onViewPointAdDataSourceReady(viewPointSlotType, new ICupidAdDataSource.ILoadCupidADCallback() {
            @Override
            public void onCupidADLoaded(QYAdDataSource qyAdDataSource) {
                HashMap viewPointAdMap = (HashMap) qyAdDataSource.getObject();
                // The view point manager is created only once non-empty data arrives, and unlike
                // pause, corner and overlay ads this path is not gated on mCupidAdState.
                if (!StringUtils.isEmpty(viewPointAdMap, 1)) {
                    initViewPointView();
                    if (mViewPointAdViewManager != null) {
                        mViewPointAdViewManager.updateAdModel(viewPointAdMap);
                    }
                    if (mAdInvoker != null) {
                        mAdInvoker.updateCupidAd(qyAdDataSource);
                    }
                }
            }
        });
    }


    private void initPreAdView() {
        //first, add pre ad view to AllAdUiContainer
        DebugLog.log("PLAY_SDK_AD", "QYAdPresenter, initPreAdView; AllAdUiContainer == null is " + (mAllAdUiContainer == null));
        if (mAllAdUiContainer != null && mContext != null) {
            // Creation happens once; repeated calls keep the existing manager and its state.
            if (mPreAdViewManager == null) {
                mPreAdViewManager = new PreAdViewManager(mContext, mAllAdUiContainer, mAdInvoker);
                mPreAdViewManager.setPresenter(this);
                //add embeddView for pre ad
                if (mPreAdViewManager != null && mEmbeddedView != null) {
                    mPreAdViewManager.addEmbeddedView(mEmbeddedView, null);
                }
            }
        }
    }

    /**
     * Clears the pre/mid flag and the countdown before hiding, so a resume afterwards does not
     * restart the refresh.
     */
    private void onPreAdEnd() {
        if (mAdStatManager != null) {
            mAdStatManager.setShowPreOrMidAd(false);
        }
        stopAdCountDownRefresh();
        if (mPreAdViewManager != null) {
            mPreAdViewManager.hideAdView();
        }
        if (mMraidViewManager != null) {
            mMraidViewManager.hideAdView();
        }
    }

    /**
     * Builds the Mraid manager at most once and only while both the context and the container are
     * still available.
     */
    private void initMraidMraidView() {
        if (mAllAdUiContainer != null && mContext != null) {
            if (mMraidViewManager == null) {
                mMraidViewManager = new MraidViewManager(mContext, mAllAdUiContainer, mAdInvoker);
                mMraidViewManager.setPresenter(this);
            }
        }
    }

    private void initCornerAdView() {
        if (mAllAdUiContainer != null && mContext != null) {
            if (mCornerAdViewManager == null) {
                mCornerAdViewManager = new CornerAdViewManager(mContext, mAllAdUiContainer, mAdInvoker, mScheduledAsyncTask);
                mCornerAdViewManager.setPresenter(this);
            }
        }
    }

    private void initViewPointView() {
        if (mViewPointAdViewManager == null && mContext != null) {
            mViewPointAdViewManager = new ViewPointAdViewManager(mContext, mAllAdUiContainer, mAdInvoker, mScheduledAsyncTask, mPassportAdapter);
            // The view point manager shares this presenter's AdStatManager, so it sees the same
            // pre/mid showing flag.
            mViewPointAdViewManager.setAdStatManager(mAdStatManager);
        }
    }

    /**
     * Each run refreshes the countdown views and schedules itself again one step later; the chain
     * ends once the invoker reports a duration of 0 or less, or when the runnable is cancelled.
     */
    private final Runnable adCountRunnable = new Runnable() {
        @Override
        public void run() {
            updateAdCountTime();
            startAdCountDownRefresh(AD_COUNTDOWN_STEP);
        }
    };

    private void startAdCountDownRefresh(long delayMills) {
        DebugLog.d("PLAY_SDK_AD", TAG, "; start ad count down refresh, delayMills=", delayMills);
        // Read into a local so a concurrent release() that nulls the field cannot change it
        // between the check and its use.
        IScheduledAsyncTask asyncTask = mScheduledAsyncTask;
        if (mAdInvoker != null) {
            mAdDuration = mAdInvoker.getAdDuration();
            if (mAdDuration > 0 && asyncTask != null) {
                // Cancelling first guarantees at most one pending copy of the runnable, so
                // repeated starts never speed up the refresh.
                asyncTask.cancelInMainThread(adCountRunnable);
                asyncTask.executeInMainThread(adCountRunnable, delayMills);
            }
        }
    }

    private void stopAdCountDownRefresh() {
        // Does nothing after release(), when the scheduler reference has been cleared.
        final IScheduledAsyncTask asyncTask = mScheduledAsyncTask;
        if (asyncTask != null) {
            asyncTask.cancelInMainThread(adCountRunnable);
        }
    }

    /**
     * Both managers receive the invoker's current ad duration as the time to display.
     */
    private void updateAdCountTime() {
        if (mPreAdViewManager != null) {
            mPreAdViewManager.updateAdCountDownTime(mAdInvoker.getAdDuration());
        }
        if (mMraidViewManager != null) {
            mMraidViewManager.updateAdCountDownTime(mAdInvoker.getAdDuration());
        }
    }

    /**
     * Hides every visible ad, stops the view point schedule, and clears the pre/mid flag.
     */
    private void onDestroyView() {
        if (mPreAdViewManager != null) {
            mPreAdViewManager.hideAdView();
        }
        if (mMraidViewManager != null) {
            mMraidViewManager.hideAdView();
        }
        if (mPauseAdViewManager != null) {
            mPauseAdViewManager.hideAdView();
        }
        if (mCommonOverlayAdViewManager != null) {
            mCommonOverlayAdViewManager.hideAdView();
        }
        if (mViewPointAdViewManager != null) {
            mViewPointAdViewManager.cancelRunable();
            mViewPointAdViewManager.hideAdView();
        }
        if (mAdStatManager != null) {
            mAdStatManager.setShowPreOrMidAd(false);
        }
        // Clearing the state lets later pause, corner and overlay data load again.
        mCupidAdState = null;
    }

    /**
     * Posts from any thread are handled on this handler's Looper thread and routed by msg.what to
     * the presenter's private methods; each data-carrying case expects msg.obj to be the slot or
     * callback JSON string.
     */
    private static class DealAdHandler extends Handler {
        WeakReference<QYAdPresenter> mWeakReference;

        public DealAdHandler() {

        }

        public void setQYAdPresenter(QYAdPresenter qyAdPresenter) {
            mWeakReference = new WeakReference<>(qyAdPresenter);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive before setQYAdPresenter or after the presenter has been
            // collected are dropped.
            if (mWeakReference != null) {
                QYAdPresenter mPresenter = mWeakReference.get();
                if (mPresenter != null) {
                    switch (msg.what) {
                        case ON_AD_DESTROY_VIEW:
                            mPresenter.onDestroyView();
                            break;
                        case AD_SHOW_START:
                            mPresenter.onPreMidMraidAdStart();
                            break;
                        case 0:
                            mPresenter.onPreAdEnd();
                            break;
                        case AD_NEXT_ITEM:
                            mPresenter.onAdCallbackNext((String) msg.obj);
                            break;
                        case AD_MRAID_ITEM:
                            mPresenter.onAdCallbackMraidAdItem((String) msg.obj);
                            break;
                        case 22: //pause ad data
                            mPresenter.onPauseAdReady((String) msg.obj);
                            break;
                        case 10: //corner ad data
                            mPresenter.onCornerAdReady((String) msg.obj);
                            break;
                        case 13://render ad data
                            mPresenter.onRenderAdReady((String) msg.obj);
                            break;
                        case 17: // view point ad
                            mPresenter.onViewPointAdReady((String) msg.obj);
                            break;
                        case 21: // common overlay ad
                            mPresenter.onCommonverOverlayerAdReady((String) msg.obj);
                            break;
                        case 23: // definition rate ad
                            mPresenter.onDefinitionRateAdReady((String) msg.obj);
                            break;
                        case 25: //banner 缓存位广告
                            mPresenter.onBannerCacheAdReady((String) msg.obj);
                            break;
                        case 27: //banner 剧集推荐位广告
                            mPresenter.onBannerEpisodeAdReady((String) msg.obj);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }
}
