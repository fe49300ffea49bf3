/*
 * Next-episode function item: updateItem decides the enabled state and the label from the device,
 * and a tap sends a next-episode command to the control device and, off the lock screen, a next
 * pingback.
 */
package module.controller.function

import android.view.View

import common.manager.ControlPointManager
import common.utils.tool.DeviceUtil
import common.utils.tool.Utils

import module.pingback.PingBackManager
import module.pingback.info.BehaviorPingBackInfo
import module.qimo.aidl.Device

import tv.landerel.androidphone.R

/**
 * 功能项 下一集
 */
class NextEpItemInfo(builder: FuncBuilder) : FuncBaseItem(builder) {

    /**
     * Refreshed on each updateItem; when true, the label switches to R.string.next_channel_live.
     */
    var isLive = false

    override fun updateItem(device: Device?) {
        // A null argument falls back to the current control device.
        val currentDevice = device ?: Utils.getControlDevice()
        val isEnable = !DeviceUtil.isCastFilm()
        isLive = DeviceUtil.isLivePlaying(currentDevice)
        //直播时切换下一频道文案
        funcBuilder.textNameRes = if (isLive) R.string.next_channel_live else R.string.next
        updateData(if (isEnable) 1 else 2, true)
    }

    override fun onSubOnclickItem(v: View?) {
        val fields = DeviceUtil.pingbackDocNativefieldForDevice(Utils.getTopActivity())

        val controlDevice = Utils.getControlDevice()
        // With no control device, no command is sent and trackControlView(10) is skipped, yet the
        // pingback below still goes out.
        if (controlDevice != null) {
            ControlPointManager.getmInstance().sendMsgNextEpisode(controlDevice.uuid)
            trackControlView(10)
        }

        if (!funcBuilder.isLockScreen) {
            val pingbackInfo = BehaviorPingBackInfo().setAction("next")
                .setDosdocid(fields[0])
                .setIsnative(fields[1])
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo("remote_appremote", pingbackInfo)
        }
    }

    override fun getFuncId() = 16

}
