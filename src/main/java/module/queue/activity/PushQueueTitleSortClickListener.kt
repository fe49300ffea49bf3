/*
 * Ends the edit mode behind the title sort button. In SORTING it sends the adapter's current order
 * for the current device to PushQueueController. In DELETING it only resets the view, and in any
 * other state it does nothing.
 */
package module.queue.activity

import android.view.View
import common.utils.generic.Action1
import common.utils.tool.Utils
import module.queue.control.PushQueueController
import module.queue.model.QueueState
import tv.landerel.androidphone.R

internal class PushQueueTitleSortClickListener(private val activity: PushQueueActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        if (activity.editStatus === QueueState.SORTING) {
            PushQueueController.instance.reorderQueueList(activity.curDevice, activity.adapter.dataList, object : Action1<Boolean> {
                override fun invoke(b: Boolean) {
                    if (!b) {
                        // A failed reorder reloads the queue so the list is refreshed again.
                        activity.requestQueueList()
                    }
                    Utils.showDefaultToast(if (b) R.string.queue_reorder_success else R.string.queue_reorder_fail)
                }

            })
            // The view resets right away, without waiting for the reorder result.
            activity.resetView()
        } else if (activity.editStatus === QueueState.DELETING) {
            activity.resetView()
        }
    }
}
