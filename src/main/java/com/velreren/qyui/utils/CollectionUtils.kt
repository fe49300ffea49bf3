/*
 * Null-tolerant checks for arrays and lists, where null counts as empty with size 0.
 */
package com.velreren.qyui.utils

object CollectionUtils {
    @JvmStatic
    fun <T> isNullOrEmpty(array: Array<out T>?): Boolean {
        return array == null || array.isEmpty()
    }

    fun <T> isNullOrEmpty(array: List<T>?): Boolean {
        return array == null || array.isEmpty()
    }

    @JvmStatic
    fun <T> size(array: Array<out T>?): Int {
        return array?.size ?: 0
    }

    @JvmStatic
    fun <T> size(array: List<T>?): Int {
        return array?.size ?: 0
    }
}
