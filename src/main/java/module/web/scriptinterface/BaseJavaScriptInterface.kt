/*
 * Receives page-navigation requests from web JavaScript as a JSON string and turns them into calls
 * on overridable hooks. The JavaScript-callable method does not dispatch directly. It hands
 * MainHandleUtil a key and an action, and dispatchCallback parses the JSON only when that action
 * runs. The "page" value then selects one hook. Subclasses supply getName and override the hooks
 * they need, since the base versions do nothing beyond logging.
 */
package module.web.scriptinterface

import android.util.Log
import android.webkit.JavascriptInterface
import common.utils.generic.Action1
import common.utils.handler.MainHandleUtil
import common.utils.tool.LogUtil
import common.utils.tool.Utils

/**
 * 网页接口父类。
 */
abstract class BaseJavaScriptInterface {

    /**
     * Resolved from the runtime subclass, so both the log prefix and the send key differ per
     * subclass.
     */
    val TAG = javaClass.simpleName

    abstract fun getName(): String

    @JavascriptInterface
    fun loadNativePage(json: String?) {
        LogUtil.i("$TAG loadNativePage... json:$json")
        // The Int given to the action is ignored, and the same json is always dispatched.
        MainHandleUtil.getInstance().send(TAG.hashCode(), Action1<Int> {
            dispatchCallback(json)
        })
    }

    private fun dispatchCallback(json: String?) {
        // A null json does nothing.
        json?.let {
            val map = Utils.jsonStrToMap(it)
            // A missing, non-string or unknown page value matches no branch and is ignored. For
            // example, {"page":"scan","ignore":true,"type":"qr"} calls startScanClick(true, "qr").
            when (map["page"] as? String) {
                "home" -> {
                    startToScreenProjection()
                }
                "reward" -> {
                    startToCompleteTask()
                }
                "scan" -> {
                    // The as? casts turn absent or wrongly typed fields into null instead of
                    // throwing.
                    startScanClick(map["ignore"] as? Boolean, map["type"] as? String)
                }
                "devicesList" -> {
                    showDeviceListViewClick()
                }
                "login" -> {
                    var returnUrl = map["returnUrl"] as? String
                    // Only returnUrl is forwarded, so pairs is always empty from this path.
                    loginClick(returnUrl)
                }
                "rewardLogin" -> {
                    startToCompleteLogin()
                }

            }
        }
    }

    /**
     * 切页面到已登录界面
     */
    open fun startToCompleteLogin() {

    }

    /**
     * 启动扫一扫
     */
    open fun startScanClick(ignore: Boolean?, type: String?) {
        Log.i("BaseJavaScriptInterface", "ignore=$ignore")
    }

    open fun loginClick(returnUrl: String?, vararg pairs: Pair<String, String>) {

    }

    open fun showDeviceListViewClick() {}

    open fun startToCompleteTask() {}

    open fun startToScreenProjection() {}
}
