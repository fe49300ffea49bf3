/*
 * Click handler for a queue row's play area. In the DELETING state it toggles the row's selection
 * and redraws its dot; in any other non-normal state it does nothing. In the normal state a row
 * that is not playing is pushed: iqiyi items go through the adapter with position polling paused
 * for two seconds, and other items go through the video manager unless their third-party link has
 * expired. A playing row opens the title event instead. Taps that are not stopped early end with a
 * cast pingback.
 */
package module.queue.activity

import android.util.Pair
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import common.manager.PushVideoManager
import common.utils.tool.Utils

import module.pingback.track.LanderelHomePageUtils
import module.queue.model.PushQueueInfo
import module.queue.model.QueueState

import tv.landerel.androidphone.R

internal class VideoPlayClickListener(
    private val itemView: View,
    private val isPlaying: Boolean,
    private val adapter: PushQueueActivity.PushQueueAdapter,
    private val itemData: PushQueueInfo,
    private val position: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // 当前状态处于编辑时
        if (adapter.activity.editStatus != QueueState.NORMAL) { // 编辑删除状态
            if (adapter.activity.editStatus == QueueState.DELETING) {
                // updateEditItem runs first so editData[position] already holds the new selection;
                // a missing entry reads as unselected.
                adapter.updateEditItem(position)
                val ivGreenDot = itemView.findViewById<ImageView>(R.id.ivGreenDot)
                val isSelect = adapter.editData[position] == true
                if (isSelect) {
                    ivGreenDot.setImageResource(R.drawable.ic_queue_select_dot)
                } else {
                    ivGreenDot.setImageResource(R.drawable.ic_queue_noselect_dot)
                }
            }
            return
        }
        if (!isPlaying) {
            when (itemData.vedioInfo?.site) {
                "iqiyi" -> {
                    // Position polling stays paused for 2000 ms and is resumed by a task posted on
                    // the list view.
                    adapter.activity.remoteControllerView.pauseGetposition()
                    adapter.activity.findViewById<RecyclerView>(R.id.recyclerView).postDelayed({
                        adapter.activity.remoteControllerView.resumeGetPosition()
                    }, 2000)
                    adapter.activity.findViewById<RecyclerView>(R.id.recyclerView).scrollToPosition(position)
                    // isPushOnClick is set just before the push in both branches.
                    adapter.activity.isPushOnClick = true
                    adapter.pushVideoAndListForItem(itemData)
                }
                else -> {
                    // An expired third-party item tries the external app and shows a toast if that
                    // fails; either way it returns with no push and no cast pingback.
                    if (adapter.isOverdueForThirdVideo(itemData)) { // 判断第三方限制时效性
                        if (!adapter.activity.jumpThirdApp(itemData)) {
                            Utils.showDefaultToast(R.string.queue_third_video_invalid_tip)
                        }
                        return
                    }
                    adapter.activity.isPushOnClick = true
                    PushVideoManager.getInstance().startPushQueueUrl(itemData)
                }
            }
        } else {
            // Tapping the playing row only calls onEventTitle and sends a card-click pingback,
            // then the cast pingback with isplay "1".
            adapter.activity.onEventTitle()
            LanderelHomePageUtils.sendPushQueueClickPingback(
                "list", "cardclick", itemData.source)
        }
        // Here r carries the video key, not qipuId as in the more menu pingbacks.
        LanderelHomePageUtils.sendPushQueueClickPingback("list", "cast",
            itemData.source, Pair("r", itemData.vedioInfo?.vedioKey),
            Pair("ordernum", position.toString()), Pair("isplay",
            if (isPlaying) "1" else "0"))
    }
}
