/*
 * Passes the answer about whether the chosen device has a queue to HasListRunnable on the UI
 * thread.
 */
package module.queue.activity

import common.utils.generic.Action1

import module.qimo.aidl.Device

class DeviceItemAction(val callback: DeviceChooseCallback, val device: Device) : Action1<Boolean> {

    override fun invoke(hasList: Boolean) {
        callback.activity.runOnUiThread(HasListRunnable(this, hasList))
    }
}
