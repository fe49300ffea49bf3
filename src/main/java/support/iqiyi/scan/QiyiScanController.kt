package support.iqiyi.scan

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.iqiyi.android.ar.InterModuleCommunication
import com.iqiyi.android.ar.activity.CameraAdvertiseActivity
import com.iqiyi.android.ar.api.QiyiScanCallback
import com.iqiyi.android.ar.api.QiyiScanManager
import com.iqiyi.android.ar.api.QiyiScanParameter
import com.iqiyi.android.ar.api.ScanResult
import com.iqiyi.android.ar.baseline.JumpUtil

import common.manager.ConfigWifiManager
import common.utils.tool.LogUtil
import common.utils.tool.StringUtil
import common.utils.tool.Utils

import entry.MyApplicationLike

import module.home.activity.MainActivity
import module.qrscan.QRScanResultActivity

import tv.landerel.androidphone.R

/**
 * Opens the QR scanner (com.iqiyi.android.ar CameraAdvertiseActivity) and acts on what it reads:
 *
 *  - a device's set-up code (a URL with the device's "sn", and "hdv"/"mcv"/"mode"): Wi-Fi set-up
 *    through ConfigWifiManager.dealScanUrl;
 *  - a device's bind code (a URL with "deviceId" or "uuid", and "appId"/"code"): the bind result
 *    page, QRScanResultActivity;
 *  - any other web address, when the scan was a general one: the page in a web view.
 *
 * A code that doesn't fit what the scan was opened for shows the scanner's "not supported" dialog
 * and scanning goes on. [ScanType] says what the scan is for.
 */
object QiyiScanController {

    private const val TAG = "QiyiScanController"
    private const val TIP_TAG = "qiyi_scan_tip"

    /** What the scan that is open now was started for. */
    @Volatile
    var currentType: ScanType = ScanType.GENERAL
        private set

    /** Set when the scan was started from outside an activity, so there is no page to go back to. */
    @Volatile
    private var needStartMain = false

    @JvmStatic
    @JvmOverloads
    fun startScan(context: Context?, type: ScanType = ScanType.GENERAL) {
        val ctx = context ?: Utils.getAppContext() ?: return
        currentType = type
        needStartMain = ctx !is Activity
        val param = QiyiScanParameter.Builder()
            .addSupportScanType(QiyiScanParameter.ScanType.QRCODE)
            .setSupportAlbum(true)
            .setSupportShortUrl(true)
            .hiddenBottomBar(true)
            .stopScanAfterSuccess(true)
            .build()
        try {
            QiyiScanManager.startScan(ctx, param, QiyiScanCallback { result -> onScanResult(result, type) })
        } catch (e: Exception) {
            LogUtil.e(TAG, "startScan failed: $e")
        }
    }

    private fun onScanResult(result: ScanResult?, type: ScanType): Boolean {
        if (result == null || !result.isSuccess) {
            return false
        }
        val text = result.result?.trim()
        if (text.isNullOrEmpty()) {
            return false
        }
        LogUtil.i(TAG, "scan result($type): $text")
        val scanner: Activity? = QiyiScanManager.getScanActivity()
        val host: Context = scanner ?: Utils.getAppContext()
        val params: Map<String, String> = Utils.spaseUrlParams(text) ?: emptyMap()

        val isConfigCode = !params["sn"].isNullOrEmpty() &&
                (params.containsKey("hdv") || params.containsKey("mcv") || params.containsKey("mode"))
        val bindDevice = params["deviceId"] ?: params["uuid"]
        val isBindCode = !bindDevice.isNullOrEmpty() && (params.containsKey("appId") || params.containsKey("code"))

        when {
            isConfigCode && (type == ScanType.CONFIG || type == ScanType.GENERAL || type == ScanType.UNFIND) -> {
                // dealScanUrl opens the set-up page and closes the scanner itself
                ConfigWifiManager(host).dealScanUrl(text)
            }
            isBindCode && type != ScanType.CONFIG -> {
                QRScanResultActivity.launchMe(host, bindDevice!!, text)
                finishQRScanActivity()
            }
            type == ScanType.GENERAL && isWebAddress(text) && scanner != null -> {
                JumpUtil.jumpToWebview(scanner, text)
            }
            else -> {
                showNotSupport(host)
                return false
            }
        }
        return true
    }

    private fun isWebAddress(text: String): Boolean {
        val lower = text.lowercase()
        return lower.startsWith("http://") || lower.startsWith("https://")
    }

    private fun showNotSupport(context: Context) {
        val bundle = Bundle()
        bundle.putString("content", StringUtil.getString(R.string.put_qrcode_in_box))
        InterModuleCommunication.sendAction(context, QiyiScanManager.ACTION_SHOW_NOT_SUPPORT_DIALOG, bundle)
        InterModuleCommunication.sendAction(context, QiyiScanManager.ACTION_RESCAN)
    }

    /** Closes the scanner, if it is open. */
    @JvmStatic
    fun finishQRScanActivity() {
        val scanner = QiyiScanManager.getScanActivity()
        if (scanner != null && !scanner.isFinishing) {
            QiyiScanManager.finishScanActivity(scanner)
        }
    }

    @JvmStatic
    fun isCameraAdvertiseActivity(activity: Activity?): Boolean {
        return activity is CameraAdvertiseActivity
    }

    /**
     * Puts a line at the top of the scanner saying what to scan (once per scanner page).
     */
    @JvmStatic
    fun addTipView(activity: Activity?) {
        if (activity == null || !isCameraAdvertiseActivity(activity)) {
            return
        }
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        if (content.findViewWithTag<View>(TIP_TAG) != null) {
            return
        }
        val tipRes = when (currentType) {
            ScanType.BIND -> R.string.scan_qr_bind_landerel
            else -> R.string.put_qrcode_in_box
        }
        val tip = TextView(activity).apply {
            tag = TIP_TAG
            text = StringUtil.getString(tipRes)
            setTextColor(0xFFFFFFFF.toInt())
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            gravity = Gravity.CENTER
        }
        val lp = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.TOP
        ).apply { topMargin = Utils.getStatusBarHeight() + Utils.dip2px(72f) }
        content.addView(tip, lp)
    }

    /**
     * When the scanner closes and the scan was opened from outside the app's pages (no main page
     * alive), the main page is opened so the user isn't left outside the app.
     */
    @JvmStatic
    fun checkNeedStartMain(activity: Activity?) {
        if (activity == null || !isCameraAdvertiseActivity(activity) || !activity.isFinishing) {
            return
        }
        val mainAlive = MyApplicationLike.getmInstance()?.appInfo?.getActivity(MainActivity::class.java.hashCode()) != null
        if (needStartMain || !mainAlive) {
            needStartMain = false
            val intent = Intent(activity, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
        }
    }
}
