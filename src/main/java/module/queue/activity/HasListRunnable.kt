/*
 * Decides on the UI thread how to switch the activity to the chosen device. With an empty local
 * queue it switches at once. If the target already has a queue, it shows a toast naming the
 * current device and then switches. Otherwise it asks whether to copy the current queue and leaves
 * the switch to CopyListDialogCallback.
 */
package module.queue.activity

import android.content.Context

import common.manager.CommonDialogManager
import common.utils.tool.Utils

import module.queue.control.PushQueueController

import tv.landerel.androidphone.R

class HasListRunnable(val itemAction: DeviceItemAction, val hasList: Boolean) : Runnable {

    override fun run() {
        if (PushQueueController.instance.getQueueCount() == 0) {
            itemAction.callback.activity.updateNewDevice(itemAction.device)
        } else if (hasList) {
            val contentPattern = itemAction.callback.activity.getString(R.string.queue_other_change_queue_toast)
            // The placeholder is filled with the current device's name, which is read before
            // updateNewDevice is called.
            val contentString = String.format(contentPattern, itemAction.callback.activity.curDevice.friendlyName)
            Utils.showDefaultToast(contentString)
            itemAction.callback.activity.updateNewDevice(itemAction.device)
        } else {
            CommonDialogManager.getInstance().showHasTitleDialog(itemAction.callback.activity as Context, itemAction.callback.activity.getString(R.string.queue_copy_list), String.format(itemAction.callback.activity.getString(R.string.queue_copy_content), itemAction.callback.activity.curDevice.friendlyName, itemAction.device.friendlyName), 2, itemAction.callback.activity.getString(com.velreren.qyreact.R.string.cancel), itemAction.callback.activity.getString(R.string.ok), CopyListDialogCallback(this))
        }
    }
}
