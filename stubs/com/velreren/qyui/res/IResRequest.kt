// Replacement for the base library's com.velreren.qyui.res.IResRequest (the library is not
// available): fetches a resource's bytes, keeps the last result, and can be cancelled.
package com.velreren.qyui.res

interface IResRequest<V> {
    fun request(res: Res<V>): ByteArray?

    fun saveResult(res: Res<V>, result: ByteArray)

    fun cancel()
}
