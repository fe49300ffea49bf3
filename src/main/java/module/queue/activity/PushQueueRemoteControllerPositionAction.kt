/*
 * Requests the current device's playback position, but skips it while the user drags the seek bar
 * so polled values cannot override the drag.
 */
package module.queue.activity

import common.utils.generic.Action1
import module.qimo.model.CmdMapWrap

internal class PushQueueRemoteControllerPositionAction(private val controllerView: PushQueueActivity.PushQueueRemoteControllerView) : Action1<Int> {

    override fun invoke(integer: Int) {
        if (!controllerView.isDrag) {
            CmdMapWrap.getPosition(controllerView.activity.curDevice!!.uuid, 22)
        }
    }

}
