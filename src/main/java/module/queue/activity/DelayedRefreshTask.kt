/*
 * Runnable that asks the push queue controller to reload the queue list.
 */
package module.queue.activity

import module.queue.control.PushQueueController

internal object DelayedRefreshTask : Runnable {
    override fun run() {
        PushQueueController.instance.requestQueueList()
    }
}
