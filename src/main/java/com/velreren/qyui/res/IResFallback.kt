/*
 * Contract for a named source of fallback bytes carrying a resource version.
 */
package com.velreren.qyui.res

interface IResFallback {
    val name: String

    val version: ResVersion

    fun fallback(): ByteArray?
}
