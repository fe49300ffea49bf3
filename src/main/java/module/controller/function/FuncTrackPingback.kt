/*
 * Turns a function-item type code into a user-behaviour pingback and sends it through
 * PingBackManager, picking the report channel and extra fields by whether the tap came from the
 * lock screen.
 */
package module.controller.function

import common.utils.tool.DeviceUtil
import common.utils.tool.Utils

import module.pingback.PingBackManager
import module.pingback.info.BehaviorPingBackInfo

object FuncTrackPingback {

    /**
     * Type codes accepted by sendActionPingBack; each one is matched to a single action string
     * there.
     */
    const val PINGBACK_ACTION_EARPHONE = 0
    const val PINGBACK_ACTION_DOLBY = 1
    const val PINGBACK_ACTION_DANMU = 2
    const val PINGBACK_ACTION_SPEED = 3
    const val PINGBACK_ACTION_TIMER = 4
    const val PINGBACK_ACTION_ONLY_HE = 5
    const val PINGBACK_ACTION_CIRCLE = 7
    const val PINGBACK_ACTION_SUBTITLE = 8
    const val PINGBACK_ACTION_PIC_SET = 9

    /**
     * 发送功能项点击打点
     */
    fun sendActionPingBack(type: Int, isLockScreen: Boolean) {
        val pingbackInfo = BehaviorPingBackInfo()
        // A type that matches no constant leaves the action unset, and the info is still sent
        // below.
        when (type) {
            PINGBACK_ACTION_EARPHONE -> {
                pingbackInfo.setAction("earphone")
            }
            PINGBACK_ACTION_DOLBY -> {
                pingbackInfo.setAction("dubi")
            }
            PINGBACK_ACTION_DANMU -> {
                pingbackInfo.setAction("danmu")
            }
            PINGBACK_ACTION_SPEED -> {
                pingbackInfo.setAction("speed")
            }
            PINGBACK_ACTION_TIMER -> {
                pingbackInfo.setAction("settime")
            }
            PINGBACK_ACTION_ONLY_HE -> {
                pingbackInfo.setAction("zhikanta")
            }
            PINGBACK_ACTION_CIRCLE -> {
                pingbackInfo.setAction("loop")
            }
            PINGBACK_ACTION_SUBTITLE -> {
                pingbackInfo.setAction("subtitles")
            }
            PINGBACK_ACTION_PIC_SET -> {
                pingbackInfo.setAction("aspect")
            }
        }
        //非锁屏状态，带上当前设备的文档字段上报
        if (!isLockScreen) {
            // The returned array is read at index 0 as the doc id and at index 1 as the native
            // flag, so it needs at least two entries.
            val fields =
                DeviceUtil.pingbackDocNativefieldForDevice(Utils.getTopActivity())
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo(
                "remote_appremote",
                pingbackInfo.setDosdocid(fields[0]).setIsnative(fields[1])
            )
        } else {
            // Lock-screen reports carry isHalf = 1 and go to remote_nativepush without the device
            // fields.
            pingbackInfo.setIsHalf("1")
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo("remote_nativepush", pingbackInfo)
        }
    }
}
