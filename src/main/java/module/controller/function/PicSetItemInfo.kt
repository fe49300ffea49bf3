/*
 * Picture-settings function item: updateItem maps the pic-set status through switchStatus. A tap
 * either opens the picture-settings dialog or, when that status is 3, sends a setScreen command
 * instead.
 */
package module.controller.function

import android.view.View

import common.manager.ControlPointManager
import common.utils.tool.DeviceUtil
import common.utils.tool.Utils

import module.qimo.aidl.Device

/**
 * 功能项 画面设置
 */
class PicSetItemInfo(builder: FuncBuilder) : FuncBaseItem(builder){

    override fun updateItem(device: Device?) {
        val pStatus = DeviceUtil.getPicSetStatus()
        updateData(switchStatus(pStatus),true)
    }

    override fun onSubOnclickItem(v: View?) {
        val toActivity = Utils.getTopActivity()
        // getFuncAvailable(16) is false only when the pic-set status is 3, and in that case the
        // dialog is not shown.
        if (!getFuncAvailable(16)) {
            ControlPointManager.getmInstance()
                .setScreen(DeviceUtil.getUUID(), "10", 198)
            return
        }
        // The second argument is true when the tap did not come from the lock screen.
        DeviceUtil.showPicSetDialog(toActivity, !funcBuilder.isLockScreen)
    }

    /**
     * Returns true unless the status read for that type is in its excluded set. For example, type
     * 2 with a Dolby status of 4 gives false, and any type not listed gives false.
     */
    private fun getFuncAvailable(type: Int): Boolean {
        return when (type) {
            1 -> {
                val status = DeviceUtil.getEarphoneStatus()
                (status != 3
                        && status != 0)
            }
            2 -> {
                val status = DeviceUtil.getDolbyStatusNew()
                (status != 0
                        && status != 3
                        && status != 4)
            }
            4 -> {
                val status = DeviceUtil.getSpeedStatus()
                (status != 0
                        && status != 3)
            }
            16 -> {
                val status = DeviceUtil.getPicSetStatus()
                status != 3
            }
            else -> false
        }
    }

    override fun getFuncId() = 24
}
