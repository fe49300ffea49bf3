/*
 * Runnable that loads a new queue list into the adapter: it sets the empty view and tip button,
 * replaces dataList, then scrolls to the top and checks the list limit.
 */
package module.queue.activity

import module.queue.model.PushQueueInfo

internal class UpdateDataRunnable(
    private val adapter: PushQueueActivity.PushQueueAdapter,
    private val data: List<PushQueueInfo>?,
    ) : Runnable {

    override fun run() {
        // Null, empty, or a single placeholder entry keyed "-10000" counts as empty; for null data
        // only this block acts and the old dataList is kept.
        if (data.isNullOrEmpty() || data.size == 1 && data[0].vedioInfo?.vedioKey == "-10000") {
            if (adapter.dataList.isNotEmpty()) {
                adapter.activity.updateEmptyView(true)
                adapter.setEnableForTipBt(false)
            }
        }
        if (data != null) {
            val empty = data.isEmpty() || data.size == 1 && data[0].vedioInfo?.vedioKey == "-10000"
            adapter.activity.updateEmptyView(empty)
            adapter.setEnableForTipBt(!empty)
            adapter.dataList.clear()
            if (!empty) adapter.dataList.addAll(data)
            adapter.notifyDataSetChanged()
        }

        adapter.activity.scrollerTop()
        adapter.activity.checkDatasLimit()
    }
}
