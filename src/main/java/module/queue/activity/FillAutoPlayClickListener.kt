/*
 * Click handler that flips the queue auto-play setting for the adapter's current device and sends
 * a pingback with the new state.
 */
package module.queue.activity

import android.util.Pair
import android.view.View
import module.pingback.track.LanderelHomePageUtils
import module.qimo.model.CmdMapWrap

internal class FillAutoPlayClickListener(
    private val adapter: PushQueueActivity.PushQueueAdapter,
    private val isOpenAuto: Boolean
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val deviceUUID = adapter.activity.curDevice.uuid
        // Sends the inverse of the state captured when the listener was built, e.g.
        // isOpenAuto=true sends false and isOpen "0".
        CmdMapWrap.setAutoPlayForQueue(deviceUUID, !isOpenAuto)
        LanderelHomePageUtils.sendPushQueueClickPingback("list", "auto_switch", "",
            Pair("isOpen", if (!isOpenAuto) "1" else "0"))
    }
}
