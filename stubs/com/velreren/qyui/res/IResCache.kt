// Replacement for the base library's com.velreren.qyui.res.IResCache (the library is not
// available): the memory cache of loaded resources.
package com.velreren.qyui.res

interface IResCache<V> {
    fun getCache(res: Res<V>): Res<V>?

    fun putCache(res: Res<V>, result: V?): V?

    fun removeCache(res: Res<V>): V?
}
