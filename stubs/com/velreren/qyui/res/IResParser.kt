// Replacement for the base library's com.velreren.qyui.res.IResParser (the library is not
// available): turns a resource's text into its value.
package com.velreren.qyui.res

interface IResParser<V> {
    fun parse(id: String, result: String): V?
}
