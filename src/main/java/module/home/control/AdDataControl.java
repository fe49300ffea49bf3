/*
 * Loads one feed ad for an AdDataCallbackInfo through one of three ad SDKs, chosen by the SSP
 * string in its config entry, and falls back once to a backup SSP. loadAd resets the info and
 * dispatches to loadGDTAd, loadTTAd or loadBaiduAd. Each SDK callback stores the ad or an error
 * code on the info and calls handleResult. On a first failure, handleResult records the fail time
 * and calls loadAdBackup. On a backup failure or on success, it invokes the caller's action and
 * sends an "adRequest" pingback. Ad clicks send "adDisplay" pingbacks, and close or dislike posts
 * a "remove" MessageEvent keyed by the info's position.
 */
package module.home.control;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.RequestParameters;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.facebook.drawee.view.SimpleDraweeView;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import common.eventbus.MessageEvent;
import common.utils.generic.Action1;
import common.utils.tool.LogUtil;
import common.utils.tool.Utils;

import java.util.List;

import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;

import org.greenrobot.eventbus.EventBus;

import support.ad.TVGAdManager;

import tv.landerel.androidphone.R;

public class AdDataControl {

    private static final String TAG = "AdDataControl";

    private Context context;
    /**
     * Screen width in pixels, read once at construction and used as the request width for all
     * three SDKs.
     */
    private int cellWidth;



    public AdDataControl(Context context) {
        this.context = context;
        cellWidth = Utils.getScreenWidth();
    }

    /**
     * 加载广告API
     * */

    public void loadAd(AdDataCallbackInfo adInfo,final Action1<Boolean> action){


        // Clearing isBack and ad first lets the same info be reloaded. Otherwise a stale ad from
        // an earlier load would make handleResult report success, or a stale isBack would skip the
        // backup.
        adInfo.setBack(false);
        adInfo.setAd(null);

        if(adInfo.getAdItemInfo() == null){
            // Without a resolved config entry, no SDK is touched and the caller gets false
            // directly, with no pingback.
            action.invoke(false);
        }else {

            //1、初始化
            TVGAdManager.init(adInfo.getAdItemInfo());

            //2、adinfo
            String ssp = adInfo.getAdItemInfo().extra.SSP;
            adInfo.setSsp(ssp);
            String adId = adInfo.getAdItemInfo().extra.androidAdID;


            //3、加载广告
            if ("guangdiantong".equals(ssp)) {
                loadGDTAd(adId, action, adInfo);
            } else if ("chuanshanjia".equals(ssp)) {
                loadTTAd(adId, action, adInfo);
            } else if ("baidu".equals(ssp)){
                loadBaiduAd(adId, action, adInfo);
            }else{
                // Unknown SSP: ad was just cleared to null, so handleResult treats this as a first
                // failure and moves on to the backup SSP.
                handleResult(adInfo, action);
            }

        }
    }


    /**
     * 加载备用广告位
     */
    public void loadAdBackup(final Action1<Boolean> action,AdDataCallbackInfo adInfo) {

        // Marking the backup attempt makes handleResult report the next failure instead of
        // retrying, which limits each loadAd chain to one retry.
        adInfo.setBack(true);
        //1、adiInfo
        String bakssp = adInfo.getAdItemInfo().extra.BAKSSP;
        adInfo.setBakSsp(bakssp);
        String bakadid = adInfo.getAdItemInfo().extra.BAKandroidAdID;

        //加载广告
        if( "guangdiantong".equals(bakssp)){
            loadGDTAd(bakadid, action, adInfo);
        }else if("chuanshanjia".equals(bakssp)){
            loadTTAd(bakadid, action, adInfo);
        }else if("baidu".equals(bakssp)){
            loadBaiduAd(bakadid, action, adInfo);
        }else{
            // An unknown or empty BAKSSP ends the chain here as a final failure, because isBack is
            // already true.
            handleResult(adInfo,action);
        }
    }

    /**
     * 回调结果处理
     * @param adInfo
     * @param action
     */
    private void handleResult(AdDataCallbackInfo adInfo,final Action1<Boolean> action) {
        //加载失败
        if (adInfo.getAd() == null) {
            if(adInfo.getBack()) {
                action.invoke(false);
                // The failure pingback carries the milliseconds since creatTime, both SSP names
                // and both error codes. isbakssp is "1" whenever a backup SSP name is set.
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("adRequest", new BehaviorPingBackInfo().setIssuc("0")
                        .setTm((System.currentTimeMillis() - adInfo.getCreatTime()) + "")
                        .setSsp(adInfo.getSsp())
                        .setBakssp(adInfo.getBakSsp())
                        .setIsbakssp(Utils.isEmptyOrNull(adInfo.getBakSsp()) ? "0" : "1")
                        .setEc(adInfo.getError())
                        .setBakec(adInfo.getBakError()));

            }else{
                //第一次，加载备用广告
                adInfo.setFirstFailTime();
                // setFirstFailTime must run before the backup request so that the backup's
                // setError calls land in bakError instead of overwriting the primary error.
                loadAdBackup( action,adInfo);
            }
        }
        //加载成功
        else{
            action.invoke(true);
            // The success pingback carries the rule code, both SSP names and the primary error,
            // but no timing or backup error. isbakssp is "1" whenever bakSsp is non-empty.
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo("adRequest", new BehaviorPingBackInfo().setIssuc("1")
                    .setRuleconfig(adInfo.getRuleConfig())
                    .setSsp(adInfo.getSsp())
                    .setBakssp(adInfo.getBakSsp())
                    .setIsbakssp(Utils.isEmptyOrNull(adInfo.getBakSsp()) ? "0" : "1")
                    .setEc(adInfo.getError())
            );
        }
    }

    /**
     * 加载穿山甲广告
     */
    public void loadTTAd(final String adId, final Action1<Boolean> action, final AdDataCallbackInfo ac) {


        // An empty ID fails without calling the SDK, but it goes through the same handleResult
        // path as an SDK error, so it can still fall back to the backup.
        if( Utils.isEmptyOrNull(adId)){
            LogUtil.d("AdDataControl:SSP:chuanshanjia", "loadAds... adId:" + adId);
            ac.setError("99999");
            ac.setAd(null);
            handleResult(ac, action);
            return;
        }


        //step1:创建TTAdNative对象,用于调用广告请求接口
        TTAdNative mTTAdNative = TVGAdManager.getTTAdManager().createAdNative(context);
        //step2:创建feed广告请求类型参数AdSlot

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adId)
                .setAdCount(1)
                .setExpressViewAcceptedSize(Utils.px2dip(cellWidth), 0)
                .setImageAcceptedSize(cellWidth, cellWidth * 9 / 16)
                .setAdLoadType(TTAdLoadType.LOAD)
                .setSupportDeepLink(true)
                .build();



        //step3:请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            // The request above asks for one express ad, cellWidth wide in dp with height 0, and
            // an image of cellWidth by cellWidth*9/16, e.g. 1080 px gives 1080 by 607. onError
            // stores the SDK code as text and clears ad before handleResult.
            @Override
            public void onError(int code, String message) {
                ac.setError("" + code);
                ac.setAd(null);
                handleResult(ac, action);
                LogUtil.d("AdDataControl:SSP:chuanshanjia", "onError" + message+"adId"+adId);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                LogUtil.d("AdDataControl:SSP:chuanshanjia", "onLoadadId" + adId);
                // An empty or null list ends the attempt with a fixed error code rather than
                // leaving the caller waiting.
                if (ads == null || ads.size() == 0) {
                    ac.setError("20001");
                    handleResult(ac, action);
                    return;
                }
                TTNativeExpressAd ad = ads.get(0);
                ac.setAd(ad);
                // The ad is stored now, but success is reported only after rendering, from the
                // render callbacks set in bindTTAdListener.
                bindTTAdListener(ac, action);
            }
        });
    }

    /**
     * 加载广点通广告
     *
     * @param adId
     * @param action
     */
    public void loadGDTAd(final String adId, final Action1<Boolean> action, final AdDataCallbackInfo ac) {

        // The result is reported from onNoAD, from an empty list in onADLoaded, or from the two
        // render callbacks. A non-empty onADLoaded reports nothing by itself.
        NativeExpressAD.NativeExpressADListener nativeExpressADListener = new NativeExpressAD.NativeExpressADListener() {

            @Override
            public void onNoAD(AdError error) {
                LogUtil.d("AdDataControl:SSP:guangdiantong", String.format("onNoAD, error code: %d, error msg: %s",
                        error.getErrorCode(), error.getErrorMsg()));
                ac.setError("20001");
                handleResult(ac, action);
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> ads) {
                LogUtil.d("AdDataControl:SSP:guangdiantong", "onADLoaded: " + ads.size());
                if (ads == null || ads.size() == 0) {
                    ac.setError("20002");
                    handleResult(ac, action);
                    return;
                }
                // Only the first view is rendered; onRenderSuccess then stores it as the ad.
                ads.get(0).render();
            }

            @Override
            public void onRenderFail(NativeExpressADView adView) {
                // ad is not set here. It still holds the null that loadAd or the failed first
                // attempt left, so this counts as a failure.
                handleResult(ac, action);
                LogUtil.d("AdDataControl:SSP:guangdiantong", "onRenderFail");
            }

            @Override
            public void onRenderSuccess(NativeExpressADView adView) {
                LogUtil.d("AdDataControl:SSP:guangdiantong", "onRenderSuccess");
                ac.setAd(adView);
                handleResult(ac, action);
            }

            @Override
            public void onADExposure(NativeExpressADView adView) {
                LogUtil.d("AdDataControl:SSP:guangdiantong", "onADExposure");
            }

            @Override
            public void onADClicked(NativeExpressADView adView) {
                LogUtil.d("AdDataControl:SSP:guangdiantong", "onADClicked" + (String) adView.ext.get("clickUrl"));
                // Clicks, not exposures, send the "adDisplay" pingback, tagged with the rule code
                // and this SSP.
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("adDisplay", new BehaviorPingBackInfo()
                        .setRuleconfig(ac.getRuleConfig())
                        .setSsp("guangdiantong"));
            }

            @Override
            public void onADClosed(NativeExpressADView adView) {
                // Closing destroys the view and then posts a "remove" MessageEvent keyed by the
                // info's position.
                adView.destroy();
                LogUtil.d("AdDataControl:SSP:guangdiantong", "onADClosed");
                EventBus.getDefault().post(new MessageEvent(ac.getPosition(), "remove"));
            }

            @Override
            public void onADLeftApplication(NativeExpressADView adView) {
                LogUtil.d("AdDataControl:SSP:guangdiantong", "onADLeftApplication");
            }

            @Override
            public void onADOpenOverlay(NativeExpressADView adView) {
                LogUtil.d("AdDataControl:SSP:guangdiantong", "onADOpenOverlay");
            }

            @Override
            public void onADCloseOverlay(NativeExpressADView adView) {
                LogUtil.d("AdDataControl:SSP:guangdiantong", "onADCloseOverlay");
            }
        };

        // Width is the full screen width, the same cellWidth used by the other SDK requests.
        ADSize adSize = new ADSize(cellWidth, -2);
        NativeExpressAD nativeExpressAD = new NativeExpressAD(context, adSize, adId, nativeExpressADListener);
        // Passing 1 makes getVideoPlayPolicy return 1 directly, without any network check.
        nativeExpressAD.setVideoPlayPolicy(getVideoPlayPolicy(1, Utils.getAppContext()));
        nativeExpressAD.loadAD(1);
    }


    private void loadBaiduAd(final String adId, final Action1<Boolean> action, final AdDataCallbackInfo adInfo) {
        // Both listener branches end in handleResult. A non-empty response list is turned into an
        // inflated View, so ad holds that View rather than the NativeResponse.
        BaiduNative baiduNative = new BaiduNative(context, adId, new BaiduNative.BaiduNativeNetworkListener() {
            @Override
            public void onNativeFail(NativeErrorCode errorCode) {
                // "请求数据失败"
                adInfo.setError("20002");
                handleResult(adInfo, action);
                LogUtil.e("AdDataControl:SSP:baidu", "failed in focus ad: " + errorCode.name());
            }

            @Override
            public void onNativeLoad(List<NativeResponse> responses) {
                // responses 为 null or responses.isEmpty()
                if (responses == null || responses.isEmpty()) {
                    // "请求数据失败"
                    adInfo.setError("20001");
                    LogUtil.e("AdDataControl:SSP:baidu", "success but empty in focus ad");
                    adInfo.setAd(null);
                    handleResult(adInfo, action);
                } else {
                    LogUtil.d(TAG, "success in focus ad, ad number: " + responses.size());
                    // Only the first response is used; the others are ignored.
                    adInfo.setAd(getBaiduAdView(responses.get(0), adInfo));
                    handleResult(adInfo, action);
                }
            }
        });
        RequestParameters requestParameters = new RequestParameters.Builder()
                .downloadAppConfirmPolicy(2)
                .build();
        baiduNative.makeRequest(requestParameters);
    }

    /**
     * 构造百度广告view
     *
     * @return 百度广告view
     */
    private View getBaiduAdView(final NativeResponse baiduAdItem, AdDataCallbackInfo adInfo) {
        // Inflated with a null parent. The image, Baidu logo, ad tag and title all come from the
        // single response.
        View adView = LayoutInflater.from(Utils.getAppContext()).inflate(R.layout.view_baidu_focus_ad, null);
        SimpleDraweeView ivADImage = (SimpleDraweeView) adView.findViewById(R.id.ivBaiduADImage);
        SimpleDraweeView ivADLogo = (SimpleDraweeView) adView.findViewById(R.id.ivBaiduADLogo);
        SimpleDraweeView ivADTag = (SimpleDraweeView) adView.findViewById(R.id.ivBaiduADTag);
        TextView tvTitle = (TextView) adView.findViewById(R.id.tvBaiduADTitle);
        ivADImage.setImageURI(baiduAdItem.getImageUrl());
        ivADLogo.setImageURI(baiduAdItem.getBaiduLogoUrl());
        ivADTag.setImageURI(baiduAdItem.getAdLogoUrl());
        tvTitle.setText(baiduAdItem.getTitle());


        // The click handler forwards to handleClick with the whole view and sends the "adDisplay"
        // pingback. The title lookup is used only in the log line.
        adView.setOnClickListener((v)->{
            TextView title = (TextView) v.findViewById(R.id.tvBaiduADTitle);
            LogUtil.d("AdDataControl:SSP:baidu", "ad clicked, tvtitle: " + (title != null ? title.getText() : "") + ", jump title: " + baiduAdItem.getTitle());
            baiduAdItem.handleClick(adView);
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo("adDisplay", new BehaviorPingBackInfo()
                    .setRuleconfig(adInfo.getRuleConfig())
                    .setSsp("baidu"));

        });
        // recordImpression runs as soon as the view is built, before the caller shows it.
        baiduAdItem.recordImpression(adView);
        return adView;
    }

    /**
     * 0：用户WIifi状态下自动播放;
     * 1：用户任何网络状态下都自动播放;
     * 2：用户任何网络状态下都不自动播放，需要用户手动开启视频播放
     */
    public static int getVideoPlayPolicy(int local, Context context) {
        // Maps the local setting to the SDK value: 1 and 2 pass through unchanged, while 0 becomes
        // 1 on a connected Wi-Fi network and 2 otherwise. For example, 0 on mobile data gives 2,
        // and any other input gives 0.
        if (local == 1) {
            return 1;
        }

        if (local == 0) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (activeNetInfo != null && activeNetInfo.isConnected()) {
                return 1;
            } else {
                return 2;
            }
        }

        if (local == 2){
            return 2;
        }

        return 0;
    }

    /**
     * 绑定广告事件
     */
    private void bindTTAdListener(final AdDataCallbackInfo ac, final Action1<Boolean> action) {
        // The cast holds because loadTTAd stores a TTNativeExpressAd right before calling this.
        TTNativeExpressAd ad = (TTNativeExpressAd) ac.getAd();

        //设置广告的不喜欢, 注意：强烈建议设置该逻辑，如果不设置dislike按钮，该广告自动关闭会无效
        ad.setDislikeCallback(Utils.getTopActivity(),new TTDislikeCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                LogUtil.d("AdDataControl:SSP:chuanshanjia", "点击 " + value);
                //用户选择不喜欢原因后，移除广告展示
                EventBus.getDefault().post(new MessageEvent(ac.getPosition(), "remove"));

            }
        });


        // Success is reported only from onRenderSuccess. onRenderFail clears ad, so handleResult
        // treats it as a failure and may try the backup.
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                LogUtil.d("AdDataControl:SSP:chuanshanjia", "onAdClicked");

                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("adDisplay", new BehaviorPingBackInfo()
                        .setRuleconfig(ac.getRuleConfig())
                        .setSsp("chuanshanjia"));
            }

            @Override
            public void onAdShow(View view, int type) {
                LogUtil.d("AdDataControl:SSP:chuanshanjia", "onAdShow");
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                LogUtil.d("AdDataControl:SSP:chuanshanjia", "onRenderSuccess" + " width:" + width + " height:" + height);
                if(width >= 0 && height >= 0) {
                    // The rendered size replaces the config ratio, e.g. 360 by 200 gives 1.8.
                    ac.setAspectRatio(width/height);
                }
                handleResult(ac, action);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                LogUtil.d("AdDataControl:SSP:chuanshanjia", "onRenderFail");
                ac.setAd(null);
                handleResult(ac, action);
            }
        });

        // Both listeners are attached before render() so that its render callbacks reach them.
        ad.render();
    }

}
