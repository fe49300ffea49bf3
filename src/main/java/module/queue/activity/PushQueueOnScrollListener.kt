/*
 * Watches list scrolling and posts PushQueueScrollDialogRunnable onto the list's message queue
 * when the first item is visible and the user scrolls up.
 */
package module.queue.activity

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class PushQueueOnScrollListener(val activity: PushQueueActivity) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Needs a LinearLayoutManager, because any other layout manager fails this cast; dy < 0
        // means an upward scroll.
        if ((recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() == 0 && dy < 0) {
            recyclerView.post(PushQueueScrollDialogRunnable(this, recyclerView))
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
    }
}
