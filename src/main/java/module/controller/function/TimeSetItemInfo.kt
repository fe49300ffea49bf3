/*
 * Drives the timer function item. Its shown state comes from the device-wide timer status, and a
 * tap sends tracking events and then opens the timer dialog, passing this item to it.
 */
package module.controller.function

import android.view.View
import common.manager.CommonDialogManager
import common.utils.tool.DeviceUtil
import common.utils.tool.Utils
import module.pingback.PingBackManager
import module.pingback.track.LanderelTrackApi
import module.qimo.aidl.Device

class TimeSetItemInfo(builder: FuncBuilder) : FuncBaseItem(builder) {

    override fun getFuncId(): Int {
        return 27
    }

    /**
     * 时间按钮信息刷新接口（新版本）
     */
    override fun updateItem(device: Device?) {
        // The device argument is never read; the state always comes from
        // DeviceUtil.getTimerStatusNew, mapped through switchStatus.
        updateData(switchStatus(DeviceUtil.getTimerStatusNew()), true)
    }

    override fun onSubOnclickItem(v: View?) {
        FuncTrackPingback.sendActionPingBack(4, funcBuilder.isLockScreen)
        timerClick()
    }

    private fun timerClick() {
        // When isTimerToasted returns true, the tap ends here, with no tracking and no dialog.
        if (DeviceUtil.isTimerToasted()) return
        if (DeviceUtil.getTimerStatusNew() == 2) {
            LanderelTrackApi.trackTypedSeat(pingbackBlockType, LanderelTrackApi.getSeatMap(18)
                .put("timedoff", "0"))
            PingBackManager.getInstance()
                .sendUserBehaviorPingBackInfo("set_time_off")
        }
        CommonDialogManager.getInstance().showTimerSetDialog(Utils.getTopActivity(), this)
    }
}
