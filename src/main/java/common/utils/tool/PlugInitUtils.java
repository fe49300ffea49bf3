package common.utils.tool;

import android.app.Application;
import android.content.Context;

import com.iqiyi.hcim.core.im.HCConfig;
import com.iqiyi.hcim.core.im.HCSDK;
import com.iqiyi.hotfix.HotFix;
import com.iqiyi.hotfix.patchreporter.DefaultReportParams;
import com.iqiyi.hotfix.patchrequester.DefaultPatchParams;
import com.iqiyi.pushsdk.QOnePushClient;
import com.iqiyi.pushsdk.token.PushParams;

import common.utils.URLEnviroment;

import entry.MyApplicationLike;

import support.iqiyi.fingerprint.QYFingerPrint;
import support.iqiyi.tinker.impl.LandeRelPatchDownloader;
import support.iqiyi.tinker.impl.LandeRelPatchLoadReporter;
import support.iqiyi.tinker.impl.LandeRelPatchReporter;
import support.iqiyi.tinker.impl.LandeRelPatchRequester;
import support.iqiyi.tinker.impl.LandeRelPatchResultService;
import support.umeng.UMManager;

/**
 * Starts the outside services the app uses once the user has agreed to the privacy policy:
 * device fingerprint, statistics and sharing, push messages and hot-fix patches.
 */
public class PlugInitUtils {
    private static final String TAG = "PlugInitUtils";

    /**
     * The services that read the phone's identity. In the main process (isMainProcess) the
     * statistics and sharing start too.
     */
    public static void initMIMERelatedFunc(Context context, boolean isMainProcess) {
        if (!Utils.isPrivacyOk()) {
            LogUtil.i(TAG, "initMIMERelatedFunc... privacy not agreed");
            return;
        }
        try {
            QYFingerPrint.INSTANCE.init();
            if (isMainProcess) {
                UMManager.INSTANCE.init();
            }
        } catch (Throwable e) {
            LogUtil.e(TAG, "initMIMERelatedFunc " + e);
        }
    }

    /**
     * Registers the phone for push messages with its id and version.
     */
    public static void initPushService(Application application) {
        if (application == null || !Utils.isPrivacyOk()) {
            return;
        }
        try {
            PushParams params = new PushParams();
            params.setDevice_id(Utils.getPhoneId());
            params.setApp_ver(Utils.getVersionName());
            params.setOs_ver(Utils.getOS());
            params.setUa(Utils.getPM());
            // KPush's init needs HCSDK to hold a config with the device id; the cloud link sets one only later.
            if (HCSDK.INSTANCE.getConfig() == null) {
                HCConfig config = new HCConfig();
                config.setUniqueId(Utils.getPhoneId());
                HCSDK.init(application, config);
            }
            QOnePushClient.init(application, params, Utils.isDebugMode());
            QOnePushClient.startPush();
        } catch (Throwable e) {
            LogUtil.e(TAG, "initPushService " + e);
        }
    }

    /**
     * Installs the hot-fix loader once, with the app's patch server, downloader and reporters.
     */
    public static void initTinker(Context context) {
        if (HotFix.hasInstance()) {
            return;
        }
        MyApplicationLike appLike = MyApplicationLike.getmInstance();
        if (appLike == null) {
            return;
        }
        try {
            DefaultPatchParams patchParams = new DefaultPatchParams.Builder()
                    .app_k(Utils.getChannelApp())
                    .app_v(Utils.getVersionName())
                    .dev_os(Utils.getOS())
                    .dev_ua(Utils.getPM())
                    .qyid(Utils.getPhoneId())
                    .build();
            DefaultReportParams reportParams = new DefaultReportParams.Builder()
                    .v(Utils.getVersionName())
                    .u(Utils.getPhoneId())
                    .qyid(Utils.getPhoneId())
                    .os(Utils.getOS())
                    .ua_model(Utils.getPM())
                    .brand(Utils.getPh())
                    .build();
            HotFix.install(appLike,
                    new LandeRelPatchRequester(URLEnviroment.TINKER_URL, patchParams),
                    new LandeRelPatchDownloader(context),
                    new LandeRelPatchReporter(URLEnviroment.TINKER_URL, reportParams),
                    new LandeRelPatchLoadReporter(context), null, null, LandeRelPatchResultService.class);
        } catch (Throwable e) {
            LogUtil.e(TAG, "initTinker " + e);
        }
    }
}
