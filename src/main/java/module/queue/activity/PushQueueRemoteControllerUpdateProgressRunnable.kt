/*
 * Copies a device's reported play position and duration into the remote controller's seek bar and
 * time labels.
 */
package module.queue.activity

import android.text.format.DateUtils
import android.widget.TextView
import common.utils.tool.Utils
import common.view.MarqueeText
import common.view.OnlyHeSeekBar
import module.qimo.aidl.Device
import tv.landerel.androidphone.R

internal class PushQueueRemoteControllerUpdateProgressRunnable(private val controllerView: PushQueueActivity.PushQueueRemoteControllerView,
                                                      private val device: Device) : Runnable {

    override fun run() {
        controllerView.remoteView.findViewById<MarqueeText>(R.id.tvQueueTitle).requestFocus()
        // If the device has no info, both values default to 0.
        val currentTime = device.getInfo()?.value?.play_position ?: 0L

        val duration = device.getInfo()?.value?.play_duration ?: 0L

        val seekBar = controllerView.remoteView.findViewById<OnlyHeSeekBar>(R.id.sbSeekBar)
        // The bar works in whole seconds, so integer division drops the remainder: 125500 ms
        // becomes 125. This matches the seconds that the progress listener multiplies back into
        // milliseconds.
        seekBar.setMax((duration / DateUtils.SECOND_IN_MILLIS).toInt())
        seekBar.setProgress((currentTime / DateUtils.SECOND_IN_MILLIS).toInt())

        // The labels are formatted from the full millisecond values, not the truncated seconds.
        controllerView.remoteView.findViewById<TextView>(R.id.tvCurrentDuration).text = Utils.formatDuration(currentTime)
        controllerView.remoteView.findViewById<TextView>(R.id.tvAllDuration).text = Utils.formatDuration(duration)
    }
}
