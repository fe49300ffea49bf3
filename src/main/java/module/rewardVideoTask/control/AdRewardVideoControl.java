/*
 * Loads one rewarded-video ad from the ad SDK on each call, sends behaviour pingbacks and reports
 * back to the caller. The constructor prepares an encrypted user id. loadRewardVideoAd builds an
 * AdSlot, requests the ad and attaches interaction and download listeners once it loads. It hands
 * the AdDataCallbackInfo to onSuccess only after the video is cached. Load, playback and cache
 * errors set an error code on that same AdDataCallbackInfo and go through handleResult, while
 * isSkip links the skip and close callbacks to decide whether a close calls onFailed.
 */
package module.rewardVideoTask.control;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import common.utils.generic.Action0;
import common.utils.generic.Action1;
import common.utils.tool.LogUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.RSAUtils;
import common.utils.tool.Utils;

import module.home.control.AdDataCallbackInfo;
import module.home.model.HomeConfigInfo;
import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;
import module.web.activity.ForumActivity;

import support.ad.TVGAdManager;
import support.iqiyi.login.QiyiLoginManager;

import tv.landerel.androidphone.R;

/**
 * 穿山甲激励广告视频 Control
 */
public class AdRewardVideoControl {

    private static final String TAG = "AdRewardVideoControl";

    /**
     * The hosting activity; closing an ad that was not skipped also finishes it when it is a
     * ForumActivity.
     */
    private Activity         activity;

    /**
     * Set when an ad loads and cleared after onSuccess fires in the cache callback; if it is null
     * there, error 20004 is reported instead.
     */
    private TTRewardVideoAd mttRewardVideoAd;
    /**
     * Reset to false on load and set to true when caching completes.
     */
    private boolean         mIsLoaded            = false;
    /**
     * Limits the onDownloadActive log to one line until onIdle resets the flag.
     */
    private boolean         mHasShowDownloadActive = false;

    private boolean         mIsExpress;//是否请求模板广告

    /**
     * Set to true by onSkippedVideo and cleared by onAdClose; it is also reset at the start of
     * each load, so a skip from an earlier ad cannot excuse a later close.
     */
    private Boolean isSkip=false;//跳过视频
    private boolean isBack=false;
    //pingback
    private String ruleConfig="default";//默认
    /**
     * ruleConfig and ssp are fixed values attached to every pingback this class sends.
     */
    private String ssp="chuanshanjia";

    private HomeConfigInfo.ItemInfo adItemInfo;

    private String userId;

    public AdRewardVideoControl(Activity activity, boolean isExpress) {
        this.activity = activity;
        this.mIsExpress = isExpress;
        try {
            // Encrypts the logged-in user's id for the AdSlot; if any exception is thrown, it is
            // printed and userId stays null.
            userId = RSAUtils.encrypt(QiyiLoginManager.getInstance().getUserInfo().getLoginResponse().getUserId(), "YOUR_RSA_PUBLIC_KEY");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadRewardVideoAd(final Action1<AdDataCallbackInfo> onSuccess, final Action0 onFailed, final AdDataCallbackInfo adItemInfo, int screenOrientation) {
        // The test-host flag in preferences chooses between the test ad position id and the live
        // one.
        String codeId = PreferenceUtil.getmInstance().getTestHostFlag() ? "YOUR_TEST_REWARD_VIDEO_CODE_ID" : "YOUR_REWARD_VIDEO_CODE_ID";
        // An empty id stops the load early: error 99999 is reported through handleResult and
        // neither callback is invoked.
        if (Utils.isEmptyOrNull(codeId)) {
            LogUtil.d(TAG, "loadAds... adId:" + codeId);
            if (onSuccess != null) {
                adItemInfo.setError("99999");
                handleResult(adItemInfo);
            }
            return;
        }
        isSkip = false;

        AdSlot adSlot = null;
        // Express ads also need an accepted view size in dp, here 500 by 500; otherwise the slot
        // carries the same id, deep-link support, user id, extra JSON and orientation.
        if (mIsExpress) {
            //个性化模板广告需要传入期望广告view的宽、高，单位dp
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId) //广告位id
                    .setSupportDeepLink(true)
                    .setExpressViewAcceptedSize(500,500) //期望模板广告view的size,单位dp
                    .setUserID(userId)//user id
                    .setMediaExtra("{\"platform\":\"android\"}") //附加参数
                    .setOrientation(screenOrientation) //期望视频的播放方向
                    .build();
        } else {
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId) //广告位id
                    .setSupportDeepLink(true)
                    .setUserID(userId)//user id
                    .setMediaExtra("{\"platform\":\"android\"}") //附加参数
                    .setOrientation(screenOrientation) //期望视频的播放方向
                    .build();
        }
        //请求广告，调用激励视频异步请求接口
        TVGAdManager.getTTAdManager().createAdNative(Utils.getAppContext()).loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            // Request failures store the SDK's numeric code as a string, send the adRequest
            // pingback and show a failure toast; neither onSuccess nor onFailed is called.
            @Override
            public void onError(int code, String message) {
                adItemInfo.setError("" + code);
                handleResult(adItemInfo);

                LogUtil.d(TAG, "Callback --> onError: " + code + ", " + message);
                Utils.showDefaultToast(R.string.incentive_video_acquisition_failed);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // A load callback that delivers a null ad is treated as error 20001.
                if (ad == null) {
                    adItemInfo.setError("20001");
                    handleResult(adItemInfo);
                    return;
                }
                // mIsLoaded stays false until onRewardVideoCached. The ad is stored both here and
                // on adItemInfo, which is what the caller receives.
                mIsLoaded = false;
                mttRewardVideoAd = ad;
                adItemInfo.setAd(mttRewardVideoAd);

                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {

                        //show广告时上报
                        LogUtil.d(TAG, "onAdShow: " + R.string.rewardVideo_show);
                        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("adDisplay",new BehaviorPingBackInfo().setRuleconfig(ruleConfig).setSsp(ssp));
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("adClick",new BehaviorPingBackInfo().setRuleconfig(ruleConfig).setSsp(ssp));
                        LogUtil.d(TAG, "onAdVideoBarClick: ");
                    }

                    @Override
                    public void onAdClose() {
                        //关闭
                        LogUtil.d(TAG, "onAdClose: ");
                        // On every close the top activity is finished first, whether or not the
                        // video was skipped.
                        Utils.getTopActivity().finish();

                        //跳过视频后关闭时isSkip为true
                        if(isSkip){
                            // A skipped video closes without calling onFailed and clears the flag
                            // for the next ad.
                            isSkip=false;//点击跳过
                        }else{//点击关闭
                            // A close without a skip counts as a failure: a ForumActivity host is
                            // finished as well, and onFailed is called.
                            if(activity instanceof ForumActivity){
                                activity.finish();
                            }
                            onFailed.invoke();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtil.d(TAG, "onVideoComplete: ");

                    }

                    @Override
                    public void onVideoError() {
                        // Playback errors are reported as 20002.
                        adItemInfo.setError("20002");
                        handleResult(adItemInfo);
                        LogUtil.d(TAG, "onVideoError: ");
                    }

                    // Reward verification is only logged; its result is not passed to the caller.
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        //视频播放完回调
                        LogUtil.d(TAG, "onRewardVerify:" + rewardVerify + " amount:" + rewardAmount + " name:" + rewardName);

                    }

                    @Override
                    public void onRewardArrived(boolean b, int i, Bundle bundle) {

                    }

                    @Override
                    public void onSkippedVideo() {
                        // Marks the skip, so the onAdClose that follows does not call onFailed.
                        isSkip=true;
                        LogUtil.d(TAG, "onSkippedVideo: " + R.string.rewardVideo_skip);

                    }
                });
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                            LogUtil.d(TAG, "onDownloadActive: ");

                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        LogUtil.d(TAG, "onDownloadPaused: ");

                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        LogUtil.d(TAG, "onDownloadFailed: ");

                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        LogUtil.d(TAG, "onDownloadFinished: ");

                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        LogUtil.d(TAG, "onInstalled: ");

                    }
                });
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                // onSuccess receives adItemInfo only once the video is cached, and the stored ad
                // is then cleared. Any further cache callback for the same load would find it null
                // and report 20004.
                mIsLoaded = true;
                if (mttRewardVideoAd != null && mIsLoaded) {
                    onSuccess.invoke(adItemInfo);//缓存完成才返回广告信息,防止直接播放失败
                    mttRewardVideoAd = null;
                } else {
                    adItemInfo.setError("20004");
                    handleResult(adItemInfo);
                    LogUtil.d(TAG, "onRewardVideoCached: " + R.string.rewardVideo_cache_failed);
                }
            }

            // This no-argument cache callback is ignored; only the variant that carries the ad
            // leads to success.
            @Override
            public void onRewardVideoCached() {
            }
        });
    }

    /**
     * 上报广告请求结果 PingBack
     */
    private void handleResult(AdDataCallbackInfo adDataCallbackInfo) {
        // Sends an adRequest pingback with issuc fixed at 0, plus the rule config, the ssp, the
        // backup ssp and its flag, and the caller's error code. The flag is 0 when getBakSsp is
        // null or empty and 1 otherwise.
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("adRequest" ,new BehaviorPingBackInfo().setIssuc("0")
                .setRuleconfig(ruleConfig)
                .setSsp(ssp).setBakssp(adDataCallbackInfo.getBakSsp()).setIsbakssp(Utils.isEmptyOrNull(adDataCallbackInfo.getBakSsp())?"0":"1")
                .setEc(adDataCallbackInfo.getError()));
    }

}
