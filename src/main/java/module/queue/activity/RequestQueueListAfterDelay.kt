/*
 * The wait suspends the coroutine rather than blocking its thread, and cancelling the coroutine
 * during the wait means the queue list is never requested.
 */
package module.queue.activity

import kotlinx.coroutines.delay
import module.queue.control.PushQueueController

/**
 * 等待delayTime毫秒后再拉取队列
 */
suspend fun requestQueueListAfterDelay(delayTime: Long) {
    delay(delayTime)
    PushQueueController.instance.requestQueueList()
}
