/*
 * Drives the AI voice entry. updateItem picks status 1 or 2 from the device's Wi-Fi and offline
 * state. A click sends a behaviour pingback unless the screen is locked, then always opens
 * ValroViaActivity and tracks the view.
 */
package module.controller.function

import android.view.View
import common.utils.tool.DeviceUtil
import common.utils.tool.Utils
import module.ai.activity.ValroViaActivity
import module.pingback.PingBackManager
import module.pingback.info.BehaviorPingBackInfo
import module.qimo.aidl.Device

/**
 * @descrip：Ai语音入口
 */
internal class AiItemInfo(builder: FuncBuilder) : FuncBaseItem(builder) {


    override fun updateItem(hotTag: Device?) {
        var curStatus = 1
        // The passed device wins; if neither it nor a control device exists, no update is sent at
        // all.
        val device = hotTag ?: Utils.getControlDevice()
        if (device != null) {
            // && binds tighter than ||, so status 2 comes from failing both Wi-Fi checks, or from
            // either of the other two checks alone.
            if (!device.hasWifiLink() && !DeviceUtil.isDeviceConnectWifi(device)
                || Utils.isTWVersion() || DeviceUtil.isOfflineIm(device)
            ) curStatus = 2
            updateData(curStatus, true)
        }
    }

    override fun getFuncId(): Int {
        return 23
    }

    override fun onSubOnclickItem(v: View?) {
        if (!funcBuilder.isLockScreen) {
            val pingback = DeviceUtil.pingbackDocNativefieldForDevice(v?.context)
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo(
                "remote_appremote", BehaviorPingBackInfo().setAction("ai_voice").
                    setDosdocid(pingback[0]).setIsnative(pingback[1])
            )
        }
        ValroViaActivity.launchMeFromController(
            v?.context, "remote"
        )
        trackControlView(13)
    }
}
