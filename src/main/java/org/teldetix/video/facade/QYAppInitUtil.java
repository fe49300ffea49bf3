/*
 * Sets up pingback reporting and the HTTP stack for the player process. initPingbackManager
 * registers an operator and a context object that supplies common pingback fields, and falls back
 * to an empty statistics implementation if setup throws. initNetWorkLib configures debug logging,
 * a per-process cache directory and thread pool sizes. It then adds an interceptor that puts
 * security headers and common URL parameters on each request.
 */
package org.teldetix.video.facade;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.iqiyi.passportsdk.model.PassportExBean;

import java.util.Map;
import java.util.Set;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.teldetix.video.statistic.EmptyPingbackImpl;
import org.teldetix.video.statistic.StatisticsAnchorTool;
import org.velreren.android.analytics.context.IPingbackContext;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.corejar.pingback.PingbackManager;
import org.velreren.android.corejar.pingback.PingbackOperator;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.android.coreplayer.utils.PlayerPassportUtils;
import org.velreren.context.QyContext;
import org.velreren.context.mode.ModeContext;
import org.velreren.context.utils.UrlAppendCommonParamTool;
import org.velreren.net.HttpLog;
import org.velreren.net.HttpManager;
import org.velreren.net.Request;
import org.velreren.net.callback.IStatisticsCallback;
import org.velreren.net.dispatcher.IHttpInterceptor;
import org.velreren.net.exception.HttpException;
import org.velreren.video.module.fingerprint.exbean.FingerPrintExBean;
import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.icommunication.ModuleManager;

public class QYAppInitUtil {

    /**
     * Any Exception during setup is logged and statistics fall back to EmptyPingbackImpl, so
     * startup continues without pingbacks.
     */
    public static void initPingbackManager(@NonNull final Context context) {
        try {
            PingbackOperator mainPingbackOperator = new PingbackOperator(context) {
                @Override
                public boolean endRegister() {
                    return true;
                }
            };
            // The operator is installed before startPingback, so the start runs with it in place.
            PingbackManager.getInstance().setPingbackOperator(mainPingbackOperator);
            PlayerPingbackInit mainPingbackInit = new PlayerPingbackInit();
            PingbackManager.getInstance().startPingback(context, mainPingbackInit);
        } catch (Exception e1) {
            DebugLog.d("qiyippsplay", e1.getMessage());
            StatisticsAnchorTool.onInitPingbackImpl(new EmptyPingbackImpl());
        }
    }

    public static void initNetWorkLib(String currentPackageName, String processName, @NonNull final Context context) {
        // This is checked before setDebug below, so it logs only if debug was already on.
        if (HttpLog.DEBUG && !TextUtils.isEmpty(currentPackageName)) {
            HttpLog.d("initHttpManager processName:%s", currentPackageName);
        }
        // Debug logging is switched on from here on only for debuggable builds.
        HttpLog.setDebug((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        // Example: process name "pkg:remote" gives a private directory named from
        // "pkg:remoteqiyi_http_cache", which Android's getDir prefixes with "app_".
        HttpManager.Builder mBuilder = new HttpManager.Builder()
                //修改下http 缓存目录，同一个包下不同进程,使用不同的缓存目录
                .cacheDir(context.getDir(processName + "qiyi_http_cache", Context.MODE_PRIVATE))
                .statisticsCallback(new IStatisticsCallback() {
                    @Override
                    public void onHttpRequestError(Request<?> request, HttpException error) {
                    }
                });
        // Main process means the process name equals the package name; a secondary process such as
        // "pkg:remote" gets the smaller pools.
        boolean isMainProcess = TextUtils.equals(processName, currentPackageName);
        if (isMainProcess) {//如果是主进程
            //主进程可以多分配一些线程，提高并发度
            mBuilder.netThreadPoolSize(2, 9).pingbackThreadPoolSize(2, 4);
        } else {//其他进程
            mBuilder.netThreadPoolSize(2, 5).pingbackThreadPoolSize(2, 3);
        }

        // Builder settings take effect here, and the interceptor is registered only after the
        // environment exists.
        HttpManager.getInstance().initHttpEnvironment(context, mBuilder);
        //每一个请求执行之前的拦截
        HttpManager.getInstance().addInterceptor(new IHttpInterceptor() {
            @Override
            public void intercept(Request<?> request) {
                if (HttpLog.DEBUG) {
                    HttpLog.d("http-->intercept execute.");
                }
                //添加默认头信息
                //application级别有效的header
                Map<String, String> appHeaderMap = Utility.getSecurityHeaderInfor(context);
                // A null header map is skipped; otherwise each entry is added as a header before
                // any URL rewrite.
                if (appHeaderMap != null) {
                    Set<Map.Entry<String, String>> entries = appHeaderMap.entrySet();
                    for (Map.Entry<String, String> entry : entries) {
                        request.addHeader(entry.getKey(), entry.getValue());
                    }
                }
                // Only requests that opt in get common parameters appended, and the URL is rebuilt
                // from the result.
                if (request.autoAddSomeParam()) {
                    String realUrl = UrlAppendCommonParamTool.appendCommonParamsToUrl(context, request.getUrl(),
                            0);
                    request.reBuildUrl(realUrl);
                }
            }
        });
    }

    /**
     * 播放器pingback公参
     */

    private static class PlayerPingbackInit implements IPingbackContext {
        /**
         * Each getter reads current values at call time and does not cache them.
         */
        public String getSid() {
            return QyContext.getSid();
        }

        public String getQiyiId() {
            return QyContext.getQiyiId();
        }

        public Context getContext() {
            // Returns the global context that the base init sequence assigns before it starts
            // pingbacks.
            return QyContext.sAppContext;
        }

        public String getMode() {
            return ModeContext.getPingbackMode();
        }

        public String getUid() {
            return PlayerPassportUtils.getUserId();
        }

        public String getHu() {
            // "-1" remains when the user is neither a valid VIP nor suspended.
            String hu = "-1";
            ICommunication<PassportExBean> passportModuleBridge = ModuleManager.getInstance().getPassportModule();
            // Five flags are read from the passport module, and each result is cast to Boolean and
            // unboxed.
            boolean vipSuspended = (Boolean) passportModuleBridge.getDataFromModule(PassportExBean.obtain(113));
            boolean vipValid = (Boolean) passportModuleBridge.getDataFromModule(PassportExBean.obtain(107));
            boolean isHuangjinVip = (Boolean) passportModuleBridge.getDataFromModule(PassportExBean.obtain(108));
            boolean isBaijinVip = (Boolean) passportModuleBridge.getDataFromModule(PassportExBean.obtain(112));
            boolean isBaiyinVip = (Boolean) passportModuleBridge.getDataFromModule(PassportExBean.obtain(111));

            // For a valid VIP the tier checks run in order: Huangjin gives "3", else Baijin "4",
            // else Baiyin "2", else "1". For example, a valid user with both Baijin and Baiyin set
            // gets "4". Suspended is checked only when the VIP is not valid, and gives "0".
            if (vipValid) {
                if (isHuangjinVip) {
                    hu = "3";
                } else if (isBaijinVip) {
                    hu = "4";
                } else if (isBaiyinVip) {
                    hu = "2";
                } else {
                    hu = "1";
                }
            } else if (vipSuspended) {
                hu = "0";
            }
            return hu;
        }

        public String getDfp() {
            FingerPrintExBean fingerPrintExBean = new FingerPrintExBean(101);
            // The request carries the global player context, and the fingerprint module's answer
            // is cast to String.
            fingerPrintExBean.context = PlayerGlobalStatus.playerGlobalContext;
            return (String) ModuleManager.getInstance().getFingerPrintModule().getDataFromModule(fingerPrintExBean);
        }
    }
}
