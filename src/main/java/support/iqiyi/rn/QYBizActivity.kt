/*
 * Hosts React Native business pages and carries out the actions their JavaScript sends through
 * handleEvent. Each event is handed to MainHandleUtil.send, keyed by TAG.hashCode(). disposeEvent
 * then dispatches on the params' "action" value: open a URL in ForumActivity, play the guide
 * video, start network configuration or start device binding. The last two read flags from
 * getMmkv() to choose between a tip page, a scan or a URL. onCreate sets a transparent, light-mode
 * status bar before the base class runs and turns on immersive mode after it.
 */
package support.iqiyi.rn

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReadableMap
import com.velreren.qyreact.R
import com.velreren.qyreact.container.activity.QYReactActivity
import common.utils.handler.MainHandleUtil
import common.utils.tool.LogUtil
import common.utils.tool.ScreenUtil
import common.utils.tool.StatusBarUtil
import common.utils.tool.StringUtil
import common.utils.tool.getMmkv
import module.home.activity.ConfigureNetworkTipActivity
import module.home.activity.VideoPlayActivity
import module.web.activity.ForumActivity
import support.iqiyi.scan.QiyiScanController
import support.iqiyi.scan.ScanType

//RN 业务页面的容器
class QYBizActivity : QYReactActivity() {
    private val TAG = "QYBizActivity"
    private val ACTION = "action"
    private val GUIDE_VIDEO_ACTION = "openGuideVideo"
    private val OPEN_URL_ACTION = "openURL"
    private val OPEN_LANDEREL_CONFIG = "openLanderelConfig"
    private val OPEN_DEVICE_BIND = "openDeviceBind"
    private val URL = "url"
    private val TYPE = "type"
    override fun onCreate(savedInstanceState: Bundle?) {
        setStatusColor()
        super.onCreate(savedInstanceState)
        ScreenUtil.setImmersiveModeForVideoActivity(window)
    }

    override fun handleEvent(uniqueID: String?, params: ReadableMap?, promise: Promise?) {
        LogUtil.i("$TAG handleEvent... params:$params")
        // Only params reach disposeEvent, and the handling runs inside the block given to
        // MainHandleUtil.
        MainHandleUtil.getInstance().send(TAG.hashCode()) {
            disposeEvent(params)
        }
    }

    private fun setStatusColor() {
        val statusColor: Int = StringUtil.getColor(R.color.transparent)
        StatusBarUtil.setColor(this, statusColor, 0)
        StatusBarUtil.setLightMode(this)
    }

    private fun disposeEvent(params: ReadableMap?) {
        // A null params map does nothing, and so does an unknown action. A missing action reads as
        // the empty default and matches no branch.
        if (params != null) {
            val action = checkHasKeyString(params, ACTION)
            if (action == OPEN_URL_ACTION) {
                val url = checkHasKeyString(params, URL)
                openUrl(url)
            } else if (action == GUIDE_VIDEO_ACTION) {
                launchGuideVideo()
            } else if (action == OPEN_LANDEREL_CONFIG) {
                val key = "saveConfigureNetWorkTipStatus"
                // When the flag is false or was never stored (the default is false), the tip page
                // opens. Once it is true, the CONFIG scan starts directly.
                val status = getMmkv().decodeBool(key, false)
                if (!status) {
                    ConfigureNetworkTipActivity.launch(this)
                } else {
                    QiyiScanController.startScan(this, ScanType.CONFIG)
                }
            } else if (action == OPEN_DEVICE_BIND) {
                val key = "saveSelectedDevicesTypeTipStatus"
                val oldType = getMmkv().decodeString(key)
                // The BIND scan starts only when the sent type equals the stored value. For
                // example, type "A" against a stored "B" falls through and opens the sent URL.
                val type = checkHasKeyString(params, TYPE)
                if (type.equals(oldType)) {
                    QiyiScanController.startScan(this, ScanType.BIND)
                } else {
                    val url = checkHasKeyString(params, URL)
                    openUrl(url)
                }
            }
        }
    }

    private fun openUrl(url: String?) {
        // A null url is ignored. A missing key gives "", which still launches ForumActivity.
        url?.let {
            ForumActivity.launchMe(this, url, "")
        }
    }

    private fun launchGuideVideo() {
        val intent = Intent(this, VideoPlayActivity::class.java)
        startActivity(intent)
    }

    /**
     * Returns the value for key, or defaultContent ("" unless given) when the key is absent.
     */
    private fun checkHasKeyString(params: ReadableMap, key: String, defaultContent: String = ""):String? {
        return if (params.hasKey(key)) {
            params.getString(key)
        } else {
            defaultContent
        }
    }
}
