/*
 * Only-he function item: its state comes from DeviceUtil.getOnlyHeStatus() through switchStatus. A
 * tap logs a pingback, then fetches data for the device's tvid on a worker thread and shows the
 * dialog on the main thread.
 */
package module.controller.function

import android.view.View

import common.interfaces.IOnlyHeDataCallback
import common.manager.CommonDialogManager
import common.manager.OnlyHeDataManager
import common.model.OnlyHe.OnlyHeRequestInfo
import common.utils.tool.DeviceUtil
import common.utils.tool.Utils

import module.qimo.aidl.Device

/**
 * 功能项  只看她
 */
class OnlyHeItemInfo(builder: FuncBuilder) : FuncBaseItem(builder) {
    override fun updateItem(device: Device?) {
        val s = DeviceUtil.getOnlyHeStatus()
        updateData(switchStatus(s), true)
    }

    override fun onSubOnclickItem(v: View?) {
        // Sent before the toast check, so taps that stop early are logged too.
        FuncTrackPingback.sendActionPingBack(
            FuncTrackPingback.PINGBACK_ACTION_ONLY_HE,
            funcBuilder.isLockScreen
        )
        // Captured before the worker thread starts, so the dialog opens on the activity that was
        // on top at tap time, not whichever is on top when the data arrives.
        val currentActivity = Utils.getTopActivity()

        if (DeviceUtil.isOnlyHeToasted(currentActivity)) {
            return
        }
        runThread {
            OnlyHeDataManager.getInstance()
                .requestOnlyHeData(
                    DeviceUtil.getDeviceTvid(),
                    object : IOnlyHeDataCallback {
                        override fun onlyHeDataInfo(info: OnlyHeRequestInfo?) {
                            // A null result shows no dialog.
                            if (null != info) {
                                runMain {
                                    CommonDialogManager.getInstance()
                                        .showOnlyHeDialog(currentActivity, info)
                                }
                            }
                        }
                    })
        }
    }

    override fun getFuncId() = 17
}
