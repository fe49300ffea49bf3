/*
 * Drives the resolution tile of the controller. updateItem picks an enabled (1) or disabled (2)
 * state from the device, then looks up the current resolution code in the home config map and
 * loads that entry's remote icon. When there is no entry, no URL or no bitmap, it falls back to a
 * local string label through useNativeRes. The state and switchRes that updateItem stores are read
 * later by useNativeRes and resName, so updateItem has to run first. A click either opens the
 * third-party jump dialog or is passed to the video proxy manager.
 */
package module.controller.function

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View

import common.manager.ConfigHomeManager
import common.manager.VideoShowProxyManager
import common.utils.tool.DeviceUtil
import common.utils.tool.Utils

import module.controller.ControllerViewManager
import module.home.model.HomeConfigInfo
import module.qimo.aidl.Device

import support.fresco.FrescoBitmapCallback
import support.fresco.FrescoBitmapUtil

import tv.landerel.androidphone.R

class ResItemInfo(builder: FuncBuilder) : FuncBaseItem(builder) {
    private var switchRes: String? = null
    private var resIdMap: MutableMap<String, HomeConfigInfo.ExtraItemData>? = null
    var controllerViewManager: ControllerViewManager? = null
    /**
     * Built once with the top activity when the item is created; updateItem points it at the
     * current control device on every call.
     */
    private val videoProxyManager: VideoShowProxyManager? = VideoShowProxyManager(Utils.getTopActivity() as Context?)

    override fun updateItem(device: Device?) {
        val dev = Utils.getControlDevice()
        if (resIdMap == null) {
            resIdMap = LinkedHashMap<String, HomeConfigInfo.ExtraItemData>()
        }
        if (videoProxyManager != null) videoProxyManager.initDevice(dev)
        // Entries are copied into the local map with putAll, so keys from earlier calls stay and
        // matching keys are overwritten.
        val resMap = ConfigHomeManager.getInstance().resIdMap
        if (resMap != null) {
            resIdMap?.putAll(resMap)
        }
        // State 2 picks the disabled icon and text colour below. It applies only when the switch
        // status is not 2 and the device cannot jump to another app; otherwise the state is 1.
        state = if (DeviceUtil.getResSwitchStatus() != 2 && !DeviceUtil.isCanJumpOtherAppForPushing(dev)) {
            2
        } else {
            1
        }
        switchRes = DeviceUtil.getDeviceRes()
        if (Utils.isEmptyOrNull(switchRes)) {
            // An empty device resolution becomes "-1" so the lookup still has a key; when no entry
            // matches it, the native label is used.
            switchRes = "-1"
        }
        if (resIdMap != null && resIdMap!!.containsKey(switchRes ?: "")) {
            val configInfo = resIdMap!![switchRes ?: ""]
            var iconUrl = configInfo?.pic ?: ""
            when (state) {
                2 -> {
                    iconUrl = configInfo?.disablePic ?: ""
                    titleColor = getColor(funcBuilder.textDisableColor)
                }
                1 -> titleColor = getColor(funcBuilder.textNormalColor)
            }
            if (configInfo != null) {
                if (Utils.isEmptyOrNull(iconUrl)) {
                    useNativeRes()
                } else {
                    // The load is asynchronous, so the tile changes only when one of the callbacks
                    // below runs; every outcome other than a non-null bitmap falls back to
                    // useNativeRes.
                    FrescoBitmapUtil.getInstance().loadImageBitmap(iconUrl,  object : FrescoBitmapCallback<Bitmap> {
                        override fun onSuccess(uri: Uri?, bitmap: Bitmap?) {
                            if (bitmap != null && dataAction != null) {
                                dataAction?.invoke(BitmapDrawable(Utils.getResources(), bitmap),titleColor, configInfo.shortName)
                            } else {
                                useNativeRes()
                            }
                        }

                        override fun onFailure(uri: Uri, throwable: Throwable) {
                            useNativeRes()
                        }

                        override fun onCancel(uri: Uri) {
                            useNativeRes()
                        }
                    })
                }
            } else {
                useNativeRes()
            }
        } else {
            useNativeRes()
        }
    }

    override fun onSubOnclickItem(v: View?) {
        if (DeviceUtil.isCanJumpOtherAppForPushing(Utils.getControlDevice())) {
            Utils.showJumpToThirdAppDetailDialog()
        } else {
            videoProxyManager?.disposeOnclick()
        }
    }

    /**
     * Maps the numeric resolution code to a label, and several codes share one label: for example,
     * 3 and 10003 both give res_299. A non-numeric code becomes 0 and ends in the default
     * play_definition.
     */
    private val resName: Int
        get() {
            val res = if (Utils.isNumeric(switchRes)) {
                switchRes?.toInt()
            } else {
                0
            }
            var nameRes: Int
            when (res) {
                96, 10096 -> nameRes = R.string.res_standard
                1, 10004 -> nameRes = R.string.res_spare
                2, 20, 10001 -> nameRes = R.string.res_standard
                10002 -> nameRes = R.string.res_original
                3, 10003 -> nameRes = R.string.res_299
                10005 -> nameRes = R.string.res_speed
                16, 19, 10 -> nameRes = R.string.res_401
                4, 14, 17 -> nameRes = R.string.res_299
                5, 18, 15 -> nameRes = R.string.res_300
                93, 94, 95 -> nameRes = R.string.res_401
                else -> nameRes = R.string.play_definition
            }
            return nameRes
        }

    /**
     * Sets the text label from resName and pushes the current state, so it shows whatever
     * switchRes and state the last updateItem stored.
     */
    fun useNativeRes() {
        funcBuilder.textNameRes = resName
        updateData(state, true)
    }

    override fun getFuncId(): Int {
        return 22
    }
}
