/*
 * Drives seeking from the remote controller seek bar, whose progress is in seconds. Starting a
 * drag sets isDrag, which blocks position polling, and records the start in milliseconds.
 * Releasing the bar sends the seek and clears isDrag.
 */
package module.queue.activity

import android.text.format.DateUtils
import android.util.Pair
import android.widget.SeekBar
import android.widget.TextView
import common.manager.ControlPointManager
import common.utils.tool.DeviceUtil
import common.utils.tool.Utils
import common.view.MySeekBar
import module.pingback.track.LanderelHomePageUtils
import tv.landerel.androidphone.R

internal class PushQueueRemoteControllerProgressListener(private val controllerView: PushQueueActivity.PushQueueRemoteControllerView) : MySeekBar.OnBanSeekBarChangeListener {

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        // Progress is converted to milliseconds for the seek, so 90 becomes "90000".
        ControlPointManager.getmInstance().seek(controllerView.activity.curDevice!!.uuid, (seekBar!!.progress * 1000).toString(), 23)
        controllerView.isDrag = false
        // The pingback reports both the start and the end of the drag in milliseconds.
        LanderelHomePageUtils.sendPushQueueClickPingback("queue_remote", "drag", DeviceUtil.getDeviceSource(controllerView.activity.curDevice), Pair("drgfr", controllerView.startPosition.toString()), Pair("drgto", (DateUtils.SECOND_IN_MILLIS * seekBar.progress).toString()))
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        controllerView.isDrag = true
        controllerView.startPosition = DateUtils.SECOND_IN_MILLIS * (seekBar?.progress ?: 0)
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // This runs on every progress change, so the current-time label follows the thumb during a
        // drag.
        controllerView.remoteView.findViewById<TextView>(R.id.tvCurrentDuration).text = Utils.formatDuration(DateUtils.SECOND_IN_MILLIS*progress)
    }

}
