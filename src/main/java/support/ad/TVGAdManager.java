/*
 * Starts ad SDKs on demand, keyed by the SSP name strings declared here, and records each handled
 * name in the shared static adSet so later calls for that name skip all setup. init takes the name
 * from a home config item, getTTAdManager starts TTAdSdk setup before handing out its manager, and
 * isAdInit reports what has been recorded. Every SDK call uses one application Context captured
 * when the class loads. Most app ids switch between test and production values through
 * PreferenceUtil's test-host flag.
 */
package support.ad;

import android.content.Context;

import com.baidu.mobads.AdView;
import com.beizi.fusion.BeiZis;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.norvabex.sspsdk.QyCustomMade;
import com.norvabex.sspsdk.QySdk;
import com.norvabex.sspsdk.QySdkConfig;
import com.octopus.ad.Octopus;
import com.velreren.baselib.privacy.PrivacyApi;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;

import common.utils.tool.LogUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.Utils;

import entry.MyApplicationLike;

import java.util.HashSet;

import module.home.model.HomeConfigInfo;

import org.velreren.context.QyContext;

public class TVGAdManager {
    public static final String BANNER_AD_CODE_ID = "934453783";    // 运营位广告id
    public static final String BAIDU_AD_SPLASH = "6928852"; // 百度开屏广告id
    public static final String TENCENT_AD_SPLASH = "6051610543116655"; // 腾讯开屏广告id

    public static final String TENCENT_AD_APP_ID = "YOUR_TENCENT_AD_APP_ID"; //腾讯广告id
    public static final String ADSCOPE_AD_APP_ID_TEST = "YOUR_ADSCOPE_AD_APP_ID_TEST";
    public static final String ADSCOPE_AD_APP_ID = "YOUR_ADSCOPE_AD_APP_ID";
    public static final String OCTOPUS_AD_APP_ID_TEST = "YOUR_OCTOPUS_AD_APP_ID_TEST";
    public static final String OCTOPUS_AD_APP_ID = "YOUR_OCTOPUS_AD_APP_ID";
    public static final String INCENTIVE_AD_VIDEO_TEST = "945563623"; // 激励视频广告位Id(测试)
    public static final String INCENTIVE_AD_VIDEO = "945617084"; // 激励视频广告位Id(线上)

    private static final String BAIDU_AD_APP_ID = "YOUR_BAIDU_AD_APP_ID"; // 百度ssp

    private static final String APP_IP = "YOUR_TT_AD_APP_ID";    // 穿山甲appid
    private static final String APP_IP_TEST = "YOUR_TT_AD_APP_ID_TEST";
    /**
     * AD_TYPE_DIY_SSP and AD_TYPE_UNKNOWN_SSP have no case in doInit, so passing either one only
     * records the name in adSet.
     */
    public static final String AD_TYPE_DIY_SSP = "rengongyunying"; // 自己运营的广告
    public static final String AD_TYPE_TT_SSP = "chuanshanjia"; // 穿山甲SSP
    public static final String AD_TYPE_TENCENT_SSP = "guangdiantong"; // 腾讯SSP
    public static final String AD_TYPE_BAIDU_SSP = "baidu"; //百度SSP
    public static final String AD_TYPE_IQIYI_SSP = "iqiyi"; //iQIYI奇异果SSP
    public static final String AD_TYPE_ADSCOPE_SSP = "adscope"; // adscope贝智SSP
    public static final String AD_TYPE_OCTOPUS_SSP = "zhangyu"; // 华夏章鱼SSP
    public static final String AD_TYPE_UNKNOWN_SSP = "unknown"; // 未知广告类型

    /**
     * Filled by getTTAdManager on its first call and returned unchanged afterwards.
     */
    private static TTAdManager ttAdManager;

    /**
     * Read once during static initialization, so MyApplicationLike must already hold its instance
     * when this class is first touched; every SDK init and every QyAdCustomMade lookup uses this
     * context.
     */
    private static Context ctx = MyApplicationLike.getInstance().getApplicationContext();

    /**
     * Names doInit has handled; TTAdSdk's name is added only from its success callback, the other
     * names right after their init calls return.
     */
    public static HashSet<String> adSet = new HashSet<>();

    /**
     * Requests TTAdSdk setup if its name is not recorded yet, then fetches and caches the manager;
     * the cache is filled whether or not the success callback has run.
     */
    public static TTAdManager getTTAdManager() {
        if(!adSet.contains(AD_TYPE_TT_SSP)) {
            doInit(AD_TYPE_TT_SSP);
        }
        if (ttAdManager == null) {
            ttAdManager = TTAdSdk.getAdManager();
        }
        return ttAdManager;
    }

    /**
     * 根据配置的SSP类型初始化对应的广告SDK
     * @param itemInfo 配置项
     */
    public static void init(HomeConfigInfo.ItemInfo itemInfo) {
        // A null item or a null extra does nothing; checking the SSP string itself is left to
        // doInit.
        if (itemInfo != null && itemInfo.extra != null) {
            doInit(itemInfo.extra.SSP);
        }
    }

    public static boolean isAdInit(String adName) {
        return adSet.contains(adName);
    }

    public static void doInit(final String adName) {
        // Null or empty names are ignored and never recorded.
        if (Utils.isEmptyOrNull(adName)) {
            return;
        }

        // A recorded name returns here, so repeated calls for the same SSP do no SDK work.
        if (adSet.contains(adName)) {
            return;
        }

        // -1 remains for any name outside the six cases and sends it to the default branch.
        int type = -1;
        switch (adName) {
            case AD_TYPE_TT_SSP:
                type = 0;
                break;
            case AD_TYPE_TENCENT_SSP:
                type = 1;
                break;
            case AD_TYPE_BAIDU_SSP:
                type = 2;
                break;
            case AD_TYPE_IQIYI_SSP:
                type = 3;
                break;
            case AD_TYPE_ADSCOPE_SSP:
                type = 4;
                break;
            case AD_TYPE_OCTOPUS_SSP:
                type = 5;
                break;
        }

        switch (type) {
            case 0:
                // 穿山甲在初始化成功回调中才记录为已初始化
                TTAdSdk.init(ctx, buildConfig(ctx), new TTAdSdk.InitCallback() {
                            @Override
                            public void success() {
                                LogUtil.e("TTAdSdk.init success. OPEN_AD_VERSION: " + TTAdSdk.getAdManager().getSDKVersion());
                                adSet.add(adName);
                            }

                            @Override
                            public void fail(int code, String msg) {
                                // Nothing is added on failure, so a later doInit or getTTAdManager
                                // call runs TTAdSdk.init again.
                                LogUtil.e("TTAdSdk.init fail: " + code + ", " + msg);
                            }
                        });
                break;
            case 1:
                // GDTAdSdk is initialized first, then its global channel and privacy settings are
                // applied before the name is recorded.
                GDTAdSdk.init(ctx, TENCENT_AD_APP_ID);
                GlobalSetting.setChannel(999);
                GlobalSetting.setAgreePrivacyStrategy(false);// 设置是否同意个性化广告

                adSet.add(adName);
                break;
            case 2:
                // Registers the app sid on AdView; there is no callback, so the name is recorded
                // at once.
                AdView.setAppSid(ctx, BAIDU_AD_APP_ID);
                adSet.add(adName);
                break;
            case 3:
                // The value returned by QySdk.init is only logged; the name is recorded whatever
                // that value is.
                LogUtil.d("IQAD init " + QySdk.init(ctx, QySdkConfig.newAdConfig()
                        .appId("YOUR_IQIYI_AD_APP_ID")
                        .appName("电视果")
                        .debug(true)
                        .qyCustomMade(new QyAdCustomMade()).build()));

                BeiZis.init(ctx, PreferenceUtil.getmInstance().getTestHostFlag() ? ADSCOPE_AD_APP_ID_TEST : ADSCOPE_AD_APP_ID);
                adSet.add(adName);
                break;
            case 4:
                BeiZis.init(ctx, PreferenceUtil.getmInstance().getTestHostFlag() ? ADSCOPE_AD_APP_ID_TEST : ADSCOPE_AD_APP_ID);
                adSet.add(adName);
                break;
            case 5:
                // Octopus receives a MyOctopusAdSdkController built on the shared context; its app
                // id follows the test-host flag.
                Octopus.init(ctx, PreferenceUtil.getmInstance().getTestHostFlag() ? OCTOPUS_AD_APP_ID_TEST : OCTOPUS_AD_APP_ID, new MyOctopusAdSdkController(ctx));
                adSet.add(adName);
                break;
            default:
                // 未识别的类型同样记录，避免重复处理
                adSet.add(adName);
                break;
        }
    }

    /**
     * Builds the TTAdSdk config: the app id and the debug flag come from PreferenceUtil, and the
     * custom controller returns false from each of its boolean checks, while getDevImei hands over
     * Utils.getPhoneId.
     */
    private static TTAdConfig buildConfig(Context context){
        return new TTAdConfig.Builder()
                .appId(PreferenceUtil.getmInstance().getTestHostFlag() ? APP_IP_TEST : APP_IP)//必填
                .useTextureView(false) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                .appName("电视果")
                .titleBarTheme(1)
                .allowShowNotify(false) //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(false) //是否在锁屏场景支持展示广告落地页
                .debug(PreferenceUtil.getmInstance().isDebugMode()) //调试模式下打开，可以通过日志排查问题
                .directDownloadNetworkType(0)
                .supportMultiProcess(false) //是否支持多进程，true支持
                .customController(new TTCustomController() {

                    @Override
                    public boolean alist() {
                        return false;
                    }

                    @Override
                    public boolean isCanUseWifiState() {
                        return false;
                    }

                    @Override
                    public String getDevImei() {
                        return Utils.getPhoneId();
                    }

                    @Override
                    public boolean isCanUseWriteExternal() {
                        return false;
                    }

                    @Override
                    public boolean isCanUseLocation() {
                        return false;
                    }

                    @Override
                    public boolean isCanUsePhoneState() {
                        return false;
                    }
                })
                .build();
    }

    /**
     * Supplies QySdk with device identifiers on request, each read through QyContext, Utils or
     * PrivacyApi using the static ctx.
     */
    private static class QyAdCustomMade extends QyCustomMade {

        /** OAID */
        @Override
        public String getOaid() {
            return QyContext.getOAID(ctx);
        }

        /** TUID-奇艺设备标识*/
        @Override
        public String getQyid() {
            return QyContext.getQiyiId(ctx);
        }

        /** IQID*/
        @Override
        public String getIqid() {
            return QyContext.getIQID(ctx);
        }

        /** 设备mac地址*/
        @Override
        public String getDevMac() {
            return Utils.getMAC();
        }

        /** 设备的android id */
        @Override
        public String getDevAndroidId() {
            return PrivacyApi.getPhAndId(ctx);
        }

        /** 设备IMEI */
        @Override
        public String getDevImei() {
            return PrivacyApi.getPhIme(ctx);
        }

    }
}
