/*
 * Handles the two buttons of the copy-queue dialog shown when switching to another device. Confirm
 * copies the current device's queue to the chosen device and switches two seconds later. Cancel
 * switches at once without copying. Both buttons send a pingback naming the button.
 */
package module.queue.activity

import android.view.View
import android.widget.ImageView

import common.view.BaseDialog

import module.pingback.track.LanderelHomePageUtils
import module.qimo.aidl.Device
import module.queue.control.PushQueueController

import tv.landerel.androidphone.R

class CopyListDialogCallback(val hasListRunnable: HasListRunnable) : BaseDialog.DialogCallback<Device>() {

    override fun onRightClick(v: View?) {
        super.onRightClick(v)
        // Copies from the activity's current device to the device picked in the chooser.
        PushQueueController.instance.copyQueueItemList(hasListRunnable.itemAction.callback.activity.curDevice, hasListRunnable.itemAction.device)
        hasListRunnable.itemAction.callback.activity.findViewById<ImageView>(R.id.tvClear).postDelayed(object : Runnable {
            override fun run() {
                hasListRunnable.itemAction.callback.activity.updateNewDevice(hasListRunnable.itemAction.device)
            }
        }, (2 * 1000).toLong())
        LanderelHomePageUtils.sendPushQueueClickPingback("copy_list", "ok", "");
    }
    override fun onLeftClick(v: View?) {
        super.onLeftClick(v)
        hasListRunnable.itemAction.callback.activity.updateNewDevice(hasListRunnable.itemAction.device)
        LanderelHomePageUtils.sendPushQueueClickPingback("copy_list", "cancel", "");
    }
}
