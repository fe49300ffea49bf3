/*
 * Shows a rotate tile whose title depends on the tens digit of the device stretch mode; a click
 * sends a screen command built from that mode.
 */
package module.controller.function

import android.view.View

import common.manager.ControlPointManager
import common.utils.tool.DeviceUtil
import common.utils.tool.StringUtil

import module.qimo.aidl.Device

import tv.landerel.androidphone.R

class ScreenRotateItemInfo(builder: FuncBuilder) : FuncBaseItem(builder) {
    override fun updateItem(device: Device?) {
        updateData(switchStatus(DeviceUtil.getPicSetStatus()), true)
        var resId:Int
        if(DeviceUtil.getStretchMode() / 10 == 0){
            resId = R.string.rotate_to_vertical
        }else{
            resId = R.string.rotate_to_horizontal
        }
        this.title = StringUtil.getString(resId)
    }

    override fun onSubOnclickItem(v: View?) {
        // When the picture-setting status is 3, the fixed value "10" is sent and the stretch mode
        // is not read.
        if (DeviceUtil.getPicSetStatus() == 3) {
            ControlPointManager.getmInstance().setScreen(DeviceUtil.getUUID(), "10", 198)
            return
        }
        val caseid = DeviceUtil.getStretchMode()
        var i: Int
        // For a mode below 10 the ones digit plus 50 is sent, so 3 becomes 53; otherwise only the
        // ones digit is sent, so 13 becomes 3.
        if (caseid / 10 == 0) {
            i = caseid % 10 + 50
        } else {
            i = caseid % 10
        }
        ControlPointManager.getmInstance().setScreen(DeviceUtil.getUUID(), i.toString() + "", 198)
    }

    override fun getFuncId(): Int {
        return 39
    }
}
