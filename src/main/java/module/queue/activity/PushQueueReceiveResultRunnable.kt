/*
 * Refreshes the push queue screen after a device result arrives: exit view, list, remote
 * controller device and title. It scrolls to the top when the pushed tvid changed and is found in
 * the queue.
 */
package module.queue.activity

import common.utils.tool.DeviceUtil
import common.utils.tool.LogUtil
import module.qimo.aidl.Device
import module.queue.control.PushQueueController

internal class PushQueueReceiveResultRunnable(private val activity: PushQueueActivity, private val device: Device) : Runnable {

    override fun run() {
        activity.updateExitView()
        activity.adapter.notifyDataSetChanged()
        activity.remoteControllerView.updateViewDevice(device)
        if (activity.isChangeForPushingTvid(device)) {
            PushQueueController.instance.getPositionForPlayingTvid(DeviceUtil.getDeviceTvid(device)) { index ->
                LogUtil.i("Controller: PushQueue: scrollToTopForPosition... index:" + index)
                // An index of -1 means the playing tvid is not in the queue, so there is no
                // scroll.
                if (index != -1) {
                    activity.scrollerTop()
                }
            }
        }
        activity.remoteControllerView.updateTitleLayout()
        if (!DeviceUtil.isFinishVideoPlay(activity.curDevice) && activity.isPushOnClick) {
            // Clearing the flag first makes the delayed queue reload happen only once per push
            // click.
            activity.isPushOnClick = false
            activity.requestQueueList(800)
        }
    }
}
