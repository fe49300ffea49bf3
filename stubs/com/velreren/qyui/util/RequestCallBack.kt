// Replacement for the base library's com.velreren.qyui.util.RequestCallBack (the library is not
// available): told the result of a resource request, or the exception that ended it.
package com.velreren.qyui.util

interface RequestCallBack<in V> {
    fun onResult(exception: Exception?, t: V?)
}
