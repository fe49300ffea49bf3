/*
 * Toggles skipping of opening and closing credits. updateItem caches the device, an enable flag
 * from DeviceUtil, and an open flag from the "skipVideoHead" preference, then pushes state 3, 1 or
 * 2. A click flips the setting: it sends the skip message with "true" or "false" and code 180,
 * saves the new preference, and tracks "jump". It then sends a shared "skipinfo" pingback and
 * syncs the device. The click does not change isOpen; the next updateItem reads it back from the
 * saved preference.
 */
package module.controller.function

import android.view.View

import common.manager.ControlPointManager
import common.utils.tool.DeviceUtil
import common.utils.tool.PreferenceUtil
import common.utils.tool.Utils

import module.pingback.PingBackManager
import module.pingback.info.BehaviorPingBackInfo
import module.pingback.track.LanderelTrackApi
import module.qimo.aidl.Device
import module.qimo.model.CmdMapWrap

/**
 *功能列表: 跳片头片尾
 */
internal class SkipVideoHEItemInfo(builder: FuncBuilder) : FuncBaseItem(builder) {
    var curDevice: Device? = null
    var isEnable = true
    var isOpen = false
    override fun getFuncId(): Int = 28

    override fun updateItem(device: Device?) {
        curDevice = device ?: Utils.getControlDevice()
        isEnable = DeviceUtil.isEnableSkipHE(curDevice)
        // A missing preference reads as true, so a first run counts as open.
        isOpen = PreferenceUtil.getmInstance().getBooleanDataDefaultTrue("skipVideoHead")
        updateData(
                if (isEnable) {
                    // Enabled and open gives 3, enabled and closed gives 1, and not enabled gives
                    // 2 whatever the preference holds.
                    if (isOpen) 3 else 1
                } else 2, true)
    }

    override fun onSubOnclickItem(v: View?) {
        val blockType = pingbackBlockType
        val seatMap = LanderelTrackApi.getSeatMap(25)
        when {
            // Returns before any pingback, preference write or sync.
            !isEnable -> return
            !isOpen -> { // 开启
                val pingBackInfo = BehaviorPingBackInfo()
                pingBackInfo.setIsHalf("1")
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("skipinfo_on", pingBackInfo)
                ControlPointManager.getmInstance().sendMsgSkipInfo(DeviceUtil.getUUID(), "true", 180)
                PreferenceUtil.getmInstance().saveBooleanData("skipVideoHead", true)
                LanderelTrackApi.trackTypedSeat(blockType, seatMap.put("jump", "1"))
            }
            else -> {
                val info = BehaviorPingBackInfo()
                info.setIsHalf("1")
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("skipinfo_off", info)
                ControlPointManager.getmInstance().sendMsgSkipInfo(DeviceUtil.getUUID(), "false", 180)
                PreferenceUtil.getmInstance().saveBooleanData("skipVideoHead", false)
                LanderelTrackApi.trackTypedSeat(blockType, seatMap.put("jump", "0"))
            }
        }

        // Elements 0 and 1 are read, so the returned array needs at least two entries.
        val strArr = DeviceUtil.pingbackDocNativefieldForDevice(Utils.getTopActivity())
        val pingbackBehaviorPingBackInfo = BehaviorPingBackInfo().setAction("skipinfo").setDosdocid(
                strArr[0]).setIsnative(
                strArr[1])
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("remote_appremote", pingbackBehaviorPingBackInfo)
        CmdMapWrap.landerelSync(curDevice?.uuid)
    }
}
