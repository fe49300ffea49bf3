/*
 * Entry point for the React Native SDK. initRN wires up the host, the exception handler, the
 * logger and the BaseLineBridge service, and checkBundle passes a bundle-update check through for
 * an activity. Each start method fills a Bundle of initial props, whose "pageName" names the
 * business page, and calls startRNActivity. startRNActivity wraps the props in a QYReactBizInfo
 * with the biz id and bundle path and asks QYReactManager to launch them in QYBizActivity from the
 * current top activity.
 */
package support.iqiyi.rn

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.velreren.qyreact.QYReactManager
import com.velreren.qyreact.base.QYReactHost
import com.velreren.qyreact.baseline.services.SimpleService
import com.velreren.qyreact.core.QYReactBizInfo
import com.velreren.qyreact.core.QYReactEnv
import com.velreren.qyreact.exception.QYReactExceptionHandlerBaseImpl
import com.velreren.qyreact.utils.QYReactLog
import common.utils.tool.LogUtil
import common.utils.tool.PreferenceUtil
import common.utils.tool.Utils
import org.velreren.net.HttpManager
import kotlin.math.abs

object RNManager {
    /**
     * The three business pages share this bundle path, while startRnTest loads a different asset.
     */
    const val JS_RN = "assets://rn.js"
    const val BIZID_REPORT = "BadVideoReport"
    const val BIZID_INTRODUCTION = "LandeRelIntroductions"
    const val BIZID_DEVICELISTPAGE = "LandeRelDeviceListPage"
    const val TAG: String = "Manager: RN:"

    fun initRN(app: Application) {
        LogUtil.i("$TAG initRN...")
        QYReactHost.init(app)
        QYReactEnv.setExceptionHandler(QYReactExceptionHandlerBaseImpl())
        QYReactLog.setLogger(ReactLoggerImpl())
        SimpleService.init(BaseLineBridge())
        // The HTTP environment is set up only when Utils.isPrivacyOk() is true; otherwise initRN
        // leaves it untouched.
        if (Utils.isPrivacyOk()) {
            HttpManager.getInstance().initHttpEnvironment(app, HttpManager.Builder())
        }
    }

    //bundle更新
    fun checkBundle(activity: Activity) {
        LogUtil.i("$TAG checkBundle... activity:$activity")
        QYReactManager.checkBundle(activity)
    }

    fun startBadVideoReport(qipuid: String?, videoTitle: String?) {
        val bundle = Bundle()
        bundle.putString("pageName", BIZID_REPORT) // 业务自己要定义使用的PageName
        // The id is the absolute value of the phone id's hashCode, as text. abs(Int.MIN_VALUE)
        // stays negative, so that one hash yields "-2147483648".
        bundle.putString("reportUid", abs(Utils.getPhoneId().hashCode()).toString())
        bundle.putString("reportIp", Utils.getWIFILocalIpAdress())
        // A null qipuid or title becomes an empty string, so both keys are always present in the
        // props.
        bundle.putString("qipuId", qipuid ?: "")
        bundle.putString("videoTitle", videoTitle ?: "")
        LogUtil.d("RN: " + bundle)
        startRNActivity(
            BIZID_REPORT, Utils.getTopActivity(), bundle, JS_RN,
            QYBizActivity::class.java
        )
    }

    fun startLanderelIntroduction() {
        val bundle = Bundle()
        bundle.putString("pageName", BIZID_INTRODUCTION) // 业务自己要定义使用的PageName
        bundle.putString("uniqueID", BIZID_INTRODUCTION)
        this.startRNActivity(
            BIZID_INTRODUCTION,
            Utils.getTopActivity(),
            bundle,
            JS_RN,
            QYBizActivity::class.java
        )
    }

    fun startDevicesType(initProps: String?) {
        val bundle = Bundle()
        bundle.putString("pageName", BIZID_DEVICELISTPAGE) // 业务自己要定义使用的PageName
        // initProps is stored as it is, so a null list is put under deviceList as null.
        bundle.putString("deviceList", initProps)
        this.startRNActivity(
            BIZID_DEVICELISTPAGE,
            Utils.getTopActivity(),
            bundle,
            JS_RN,
            QYBizActivity::class.java
        )
    }
    /**
     * Reuses the introduction page name and uniqueID, but under the biz id "test" with a separate
     * asset bundle.
     */
    fun startRnTest(){
        val bundle = Bundle()
        bundle.putString("pageName", BIZID_INTRODUCTION) // 业务自己要定义使用的PageName
        bundle.putString("uniqueID", BIZID_INTRODUCTION)
        this.startRNActivity(
            "test",
            Utils.getTopActivity(),
            bundle,
            "assets://IntegralRN_android.bundle",
            QYBizActivity::class.java
        )
    }

    /**
     * When Utils.getTopActivity() yields null, the method returns without launching or logging
     * anything.
     */
    private fun startRNActivity(
        bizId: String, ctx: Context?, bundle: Bundle?,
        path: String, targetActivity: Class<*>,
    ) {
        //这里必须要做非空校验
        if (ctx == null) return
        // Every page shares the component name "AwesomeProject" and differs only by bizId, path
        // and props.
        val bizInfo =
            QYReactBizInfo(bizId, path, "AwesomeProject")
        bizInfo.initParams = bundle
        // The launch passes the debug-mode preference along. Any Exception from startBiz is logged
        // with its message and swallowed, so a failed launch never reaches the caller.
        try {
            QYReactManager.startBiz(
                ctx, targetActivity, bizInfo,
                PreferenceUtil.getmInstance().isDebugMode
            )
        } catch (e: Exception) {
            LogUtil.e("QYReact", e.message)
        }
    }
}
