/*
 * No-op callback given to the video manager when a queue item is started.
 */
package module.queue.activity

import common.utils.generic.Action0

internal object StartPushQueueItemCallback : Action0 {
    override fun invoke() {}
}
