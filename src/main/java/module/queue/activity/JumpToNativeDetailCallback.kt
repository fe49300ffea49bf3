/*
 * No-op callback passed to the native detail jump; its result is ignored.
 */
package module.queue.activity

import common.utils.generic.Action1

internal object JumpToNativeDetailCallback : Action1<Int?> {
    override fun invoke(obj: Int?) {}
}
