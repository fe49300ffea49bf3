/*
 * Drives the audio effect entry. updateItem maps the device's audio effect status through
 * switchStatus, and a click opens the audio effect dialog on the top activity.
 */
package module.controller.function

import android.view.View
import common.manager.CommonDialogManager
import common.utils.tool.DeviceUtil
import common.utils.tool.Utils
import module.qimo.aidl.Device

/**
 * @descrip： 音效
 */
internal class AudioEffectItemInfo(builder: FuncBuilder) : FuncBaseItem(builder) {

    override fun updateItem(hotTag: Device?) {
        updateData(switchStatus(DeviceUtil.getDeviceAudioEffectStatus()), true)
    }

    override fun getFuncId(): Int {
        return 11
    }

    override fun onSubOnclickItem(v: View?) {

        val activity = Utils.getTopActivity()
        // A true result from this check ends the click before the dialog is shown.
        if (Utils.checkDeviceAudioInAvailable(activity)) return

        CommonDialogManager.getInstance().showAudioEffectDialog(activity, true)
    }
}
