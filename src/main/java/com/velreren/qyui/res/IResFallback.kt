package com.velreren.qyui.res

/**
 * Names and versions a fallback payload; fallback may return null.
 */
interface IResFallback {
    fun getName(): String

    fun getVersion(): ResVersion

    fun fallback(): ByteArray?
}
