/*
 * Drives the Dolby switch entry. updateItem maps the new Dolby status through switchStatus. A
 * click sends an action pingback, toggles Dolby on the control device, and tracks the returned
 * value.
 */
package module.controller.function

import android.view.View
import common.utils.tool.DeviceUtil
import common.utils.tool.Utils
import module.qimo.aidl.Device

/**
 * @descrip：杜比开关
 */
internal class DolbyItemInfo(builder: FuncBuilder) : FuncBaseItem(builder) {


    override fun updateItem(hotTag: Device?) {
        updateData(switchStatus(DeviceUtil.getDolbyStatusNew()), true)
    }

    override fun getFuncId(): Int {
        return 19
    }

    override fun onSubOnclickItem(v: View?) {

        FuncTrackPingback.sendActionPingBack(1, funcBuilder.isLockScreen)
        val controlDevice = Utils.getControlDevice()

        // String concatenation turns the toggleDolby result into the text for the duby track
        // field.
        val value = "" + Utils.toggleDolby(controlDevice?.uuid)
        trackControlView(24, "duby", value)
    }

    /**
     * Returns false for the listed statuses of funcId 1, 2, 4 or 16 and true for their other
     * statuses. Any other funcId gives false; for example, funcId 2 with Dolby status 4 gives
     * false.
     */
    private fun getFuncAvailable(funcId: Int): Boolean {
        when (funcId) {
            1 -> {
                val earphoneStatus = DeviceUtil.getEarphoneStatus()
                return if (earphoneStatus == 3 || earphoneStatus == 0) false else true
            }
            2 -> {
                val dolbyStatusNew = DeviceUtil.getDolbyStatusNew()
                return if (dolbyStatusNew == 0 || dolbyStatusNew == 3 || dolbyStatusNew == 4) false else true
            }
            4 -> {
                val speedStatus = DeviceUtil.getSpeedStatus()
                return if ((speedStatus == 0 || speedStatus == 3)) false else true
            }
            16 -> {
                val picSetStatus = DeviceUtil.getPicSetStatus()
                return if (picSetStatus == 3) false else true
            }
            else -> return false
        }
    }

}
