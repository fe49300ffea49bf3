/*
 * Holds a shadow's blur radius, x and y offsets, and color.
 */
package com.velreren.qyui.style.unit

data class Shadow(val radius: Float, val dx: Float, val dy: Float, val color: Int)
