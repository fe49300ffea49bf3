/*
 * Hands the possibly null queue item to the video manager with a no-op callback.
 */
package module.queue.activity

import common.manager.PushVideoManager
import module.queue.model.PushQueueInfo

internal fun runPushQueueItem(itemData: PushQueueInfo?) {
    PushVideoManager.getInstance().startPushQueueItem(itemData, StartPushQueueItemCallback)
}
