/*
 * Controls the screenshot tile, whose state comes from the device screenshot status. A click
 * either opens the share screen for the control device and records two tracking events, or
 * explains with a toast why the feature cannot be used.
 */
package module.controller.function

import android.view.View

import common.utils.tool.DeviceUtil
import common.utils.tool.LogUtil
import common.utils.tool.StringUtil
import common.utils.tool.Utils

import module.pingback.PingBackManager
import module.pingback.info.BehaviorPingBackInfo
import module.pingback.track.LanderelTrackApi
import module.qimo.aidl.Device

import support.umeng.UmengShareActivity

import tv.landerel.androidphone.R

class ScreenshotItemInfo (builder: FuncBuilder) : FuncBaseItem(builder) {
    override fun updateItem(device: Device?) {
        updateData(switchStatus(DeviceUtil.getScreenShot()), true)
    }

    override fun onSubOnclickItem(v: View?) {
        // Without Wi-Fi nothing else is checked: the toast is shown and the click ends here.
        if (!DeviceUtil.isDeviceConnectWifi()) {
            Utils.showDefaultToast(R.string.config_notice_61)
            return
        }
        val screenShot = DeviceUtil.getScreenShot()
        // Only a LAN device whose screenshot status is neither 0 nor 3 can open the share screen;
        // every other case goes to the toast branch.
        if (screenShot != 3 && screenShot != 0 && DeviceUtil.isLanDevice()) {
            val ac = Utils.getTopActivity()
            //仍旧需要判断是否快速点击
            if (!Utils.isFastClick() && ac != null) {
                UmengShareActivity.launchMe(ac, Utils.getControlDevice())
                // The returned array supplies the doc id at index 0 and the native flag at index 1
                // for the behaviour pingback.
                val ss = DeviceUtil.pingbackDocNativefieldForDevice(ac)
                LanderelTrackApi.trackTypedSeat(pingbackBlockType, LanderelTrackApi.getSeatMap(20))
                PingBackManager.getInstance()
                        .sendUserBehaviorPingBackInfo("remote_appremote", BehaviorPingBackInfo()
                                .setAction("sc").setSeat("1")
                                .setDosdocid(ss[0])
                                .setIsnative(ss[1]))
            } else {
                LogUtil.e("myVersion522you click too fast or context is null~")
            }
        } else {
            // When this check fails, the method returns without showing either of the toasts
            // below.
            if (!DeviceUtil.isSupportTvAppFeatureAndToast(true))
                return
            if (DeviceUtil.isLanDevice())
                Utils.showLongToast(StringUtil.getString(R.string.func_not_available))
            else
                Utils.showDefaultToast(R.string.func_not_available_not_lan)
        }
    }

    override fun getFuncId(): Int {
        return 12
    }
}
