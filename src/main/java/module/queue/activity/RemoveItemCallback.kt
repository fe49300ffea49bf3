/*
 * No-op callback for queue item removal; the Boolean result is ignored.
 */
package module.queue.activity

import common.utils.generic.Action1

internal object RemoveItemCallback : Action1<Boolean> {
    override fun invoke(obj: Boolean?) {}
}
