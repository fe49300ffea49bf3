/*
 * Drives the Wi-Fi display function item: its state follows the device's Wi-Fi display status, and
 * a tap opens the settings screen.
 */
package module.controller.function

import android.view.View
import common.utils.tool.DeviceUtil
import common.utils.tool.Utils
import module.pingback.track.LanderelTrackApi
import module.qimo.aidl.Device
import module.setting.activity.WifiDisplaySetActivity

class WifiDisplayItemInfo(builder: FuncBuilder) : FuncBaseItem(builder) {

    override fun getFuncId(): Int {
        return 10
    }

    override fun updateItem(deviceTmp: Device?) {
        // A null argument falls back to the current control device.
        val device = deviceTmp ?: Utils.getControlDevice()
        updateData(switchStatus(DeviceUtil.getWifiDisplayStatus(device)), true)
    }

    override fun onSubOnclickItem(v: View?) {
        // Only status 1 responds; any other value ignores the tap. Unlike updateItem, this reads
        // the status without passing a device.
        if (DeviceUtil.getWifiDisplayStatus() == 1) {
            LanderelTrackApi.trackTypedSeat(
                pingbackBlockType,
                LanderelTrackApi.getSeatMap(15)
            )
            WifiDisplaySetActivity.launchMe(Utils.getTopActivity())
        }
    }
}
