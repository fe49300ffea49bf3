/*
 * Names the three modes a queue can be in.
 */
package module.queue.model

enum class QueueState {
    NORMAL,
    SORTING,
    DELETING,
}
