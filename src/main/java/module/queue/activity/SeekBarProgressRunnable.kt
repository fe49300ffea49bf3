package module.queue.activity

import android.text.format.DateUtils
import android.widget.TextView
import common.utils.tool.Utils
import tv.landerel.androidphone.R

/**
 * Shows the dragged seek bar position, in whole seconds, as the current play time.
 */
internal class SeekBarProgressRunnable(private val controllerView: PushQueueActivity.PushQueueRemoteControllerView,
                                       private val progress: Int) : Runnable {

    override fun run() {
        controllerView.remoteView.findViewById<TextView>(R.id.tvCurrentDuration).text = Utils.formatDuration(DateUtils.SECOND_IN_MILLIS * progress)
    }
}
