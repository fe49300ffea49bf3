/*
 * Scrolls the queue list to the position from calculateTopPosition once the list has laid out
 * items, and otherwise retries through activity.scrollerTop one second later.
 */
package module.queue.activity

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import common.utils.tool.scrollToTopForPosition

import tv.landerel.androidphone.R

class ScrollerTopRunnable(private val recyclerView: RecyclerView, private val activity: PushQueueActivity) : Runnable {

    override fun run() {
        // findFirstVisibleItemPosition returns -1 while no child view is laid out, so the scroll
        // waits for a layout.
        if ((recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() > -1) {
            activity.findViewById<RecyclerView>(R.id.recyclerView).scrollToTopForPosition(activity.calculateTopPosition(), null, true)
        } else {
            recyclerView.postDelayed(object : Runnable {
                override fun run() {
                    activity.scrollerTop()
                }
            }, 1000)
        }
    }
}
