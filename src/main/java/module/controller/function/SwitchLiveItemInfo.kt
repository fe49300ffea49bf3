/*
 * Hands clicks to a VideoShowProxyManager. updateItem initialises that manager with the current
 * control device and sets state 1 when the resolution-switch status is 2, and 2 otherwise.
 */
package module.controller.function

import android.view.View

import common.manager.VideoShowProxyManager
import common.utils.tool.DeviceUtil
import common.utils.tool.Utils

import module.controller.ControllerViewManager
import module.qimo.aidl.Device

/**
 *功能列表: 画质
 */
internal class SwitchLiveItemInfo(builder: FuncBuilder) : FuncBaseItem(builder) {
    var controllerViewManager: ControllerViewManager? = null
    /**
     * Created once, with the top activity current at construction.
     */
    private val videoProxyManager = VideoShowProxyManager(Utils.getTopActivity())
    override fun getFuncId(): Int = 35

    override fun updateItem(device: Device?) {
        // The device argument is ignored; the control device is always used.
        val controlDevice = Utils.getControlDevice()
        videoProxyManager?.initDevice(controlDevice)
        state = if (DeviceUtil.getResSwitchStatus() == 2) {
            1
        } else {
            2
        }
        updateData(state, true)
    }

    override fun onSubOnclickItem(v: View?) {
        videoProxyManager?.disposeOnclick()
    }

}
