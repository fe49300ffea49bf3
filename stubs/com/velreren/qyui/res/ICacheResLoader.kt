// Replacement for the base library's com.velreren.qyui.res.ICacheResLoader (the library is not
// available): loads a cached copy of a resource at the given version, or null.
package com.velreren.qyui.res

interface ICacheResLoader<T> {
    fun load(id: String, version: String, res: Res<*>): T?
}
