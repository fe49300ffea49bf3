/*
 * Maps the CSS inner-align value onto the LinearLayout's gravity after the base handling.
 */
package com.velreren.qyui.style.render

import android.view.Gravity
import android.widget.LinearLayout

import com.iqiyi.monitor.LensSysTrace
import com.velreren.qyui.style.css.Align
import com.velreren.qyui.style.unit.Aligning

/**
 * linear layout style set render
 */
internal open class LinearLayoutStyleSetRender<V : LinearLayout> : ViewGroupStyleSetRender<V>() {

    @LensSysTrace
    override fun onRenderViewInnerAlign(view: V, cssInnerAlign: Align?) {
        super.onRenderViewInnerAlign(view, cssInnerAlign)
        // Left and right also center vertically, while top and bottom add no horizontal gravity. A
        // null align, or any other Aligning value, leaves gravity unchanged.
        if (cssInnerAlign != null) {
            val attribute = cssInnerAlign.attribute
            when (attribute) {
                Aligning.CENTER -> view.gravity = Gravity.CENTER
                Aligning.LEFT -> view.gravity = Gravity.CENTER_VERTICAL or Gravity.LEFT
                Aligning.RIGHT -> view.gravity = Gravity.CENTER_VERTICAL or Gravity.RIGHT
                Aligning.TOP -> view.gravity = Gravity.TOP
                Aligning.BOTTOM -> view.gravity = Gravity.BOTTOM
                else -> {
                }
            }
        }
    }
}
