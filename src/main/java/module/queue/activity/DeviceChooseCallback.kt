/*
 * Reacts to a device picked in the chooser by asking whether that device already holds a queue,
 * with the answer going to a DeviceItemAction.
 */
package module.queue.activity

import common.manager.CommonDialogManager
import common.view.BaseDialog

import module.qimo.aidl.Device
import module.queue.control.PushQueueController

class DeviceChooseCallback(val activity: PushQueueActivity): BaseDialog.DialogCallback<Device>() {

    override fun onItemClick(v: Device) {
        v.run {
            // A null uuid or the current device is ignored, and the chooser stays open.
            if (uuid != null && uuid != activity.curDevice.uuid) {
                CommonDialogManager.getInstance().dismissDeviceChooseView()
                PushQueueController.instance.checkDeviceQueueList(v, DeviceItemAction(this@DeviceChooseCallback,v))
            }
        }
    }
}
