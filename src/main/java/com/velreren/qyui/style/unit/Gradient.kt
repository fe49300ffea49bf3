/*
 * Holds gradient colors with an optional angle.
 */
package com.velreren.qyui.style.unit

/**
 * 渐变色定义
 *
 **/
data class Gradient(val angle: Int?,
                    val startColor: Int,
                    val centerColor: Int? = null,
                    val endColor: Int) {
    /**
     * Three colors when centerColor is set, otherwise start and end only.
     */
    fun getColors(): IntArray {
        return centerColor?.let {
            intArrayOf(startColor, it, endColor)
        } ?: intArrayOf(startColor, endColor)
    }
}
