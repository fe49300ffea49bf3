/*
 * Drives the earphone output entry. updateItem forces status 3 off LAN and raises status 2 to 1
 * for connect type 2, then maps the result through switchStatus. A click is refused with a toast
 * off LAN unless this is the TV app. Otherwise, when the item's state is not 2, it shows the
 * earphone dialog and sets a block type; else it calls setAudioClient.
 */
package module.controller.function

import android.view.View
import common.manager.CommonDialogManager
import common.manager.ControlPointManager
import common.manager.EarphoneManager
import common.utils.tool.DeviceUtil
import common.utils.tool.Utils
import module.pingback.PingBackManager
import module.pingback.info.BehaviorPingBackInfo
import module.qimo.aidl.Device
import tv.landerel.androidphone.R

/**
 * @descrip：耳机输出
 */
internal class EarphoneItemInfo(builder: FuncBuilder) : FuncBaseItem(builder) {

    override fun updateItem(hotTag: Device?) {
        // Example: on LAN with status 2 and connect type 2, the item gets switchStatus(1); off LAN
        // it always gets switchStatus(3).
        var earphoneStatus = DeviceUtil.getEarphoneStatus()
        if (!DeviceUtil.isLanDevice()) {
            earphoneStatus = 3
        } else if (earphoneStatus == 2) {
            val controlDevice = hotTag ?: Utils.getControlDevice()
            if (Utils.getEarphoneConnectType(controlDevice) == 2)
                earphoneStatus = 1
        }
        updateData(switchStatus(earphoneStatus), true)

    }

    override fun getFuncId(): Int {

        return 14
    }

    override fun onSubOnclickItem(v: View?) {

        val controlDevice = Utils.getControlDevice()
        if (!DeviceUtil.isLanDevice(controlDevice) && !DeviceUtil.isTVApp()) {
            Utils.showDefaultToast(R.string.func_not_available_not_lan)
            return
        }
        val activity = Utils.getTopActivity()

        if (state != 2) {
            val pingback = DeviceUtil.pingbackDocNativefieldForDevice(activity)
            CommonDialogManager.getInstance().showEarphoneDialog(activity)
            // Block type is 0 when unlocked and 4 on the lock screen, and the pingback below is
            // sent only when unlocked.
            EarphoneManager.getmInstance().setmBlockType(if (!funcBuilder.isLockScreen) 0 else 4)

            if (!funcBuilder.isLockScreen)
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("remote_appremote", BehaviorPingBackInfo().setAction("earphone").setSeat("1").setDosdocid(pingback[0]).setIsnative(pingback[1]))
        } else {
            ControlPointManager.getmInstance().setAudioClient(controlDevice?.uuid, "", 0, 0, 0, 0, 97)
        }

    }
}
