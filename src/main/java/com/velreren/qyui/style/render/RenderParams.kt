/*
 * Mutable holder handed to every RenderPolicy method, with the style set, the policy, and the
 * parent width and height, which default to WRAP_CONTENT.
 */
package com.velreren.qyui.style.render

import android.view.ViewGroup
import com.velreren.qyui.style.StyleSet

class RenderParams(styleSet: StyleSet, policy: RenderPolicy = RenderPolicy.DEFAULT, parentWidth:Int = ViewGroup.LayoutParams.WRAP_CONTENT, parentHeight:Int = ViewGroup.LayoutParams.WRAP_CONTENT) {
    var styleSet:StyleSet = styleSet
    var policy:RenderPolicy = policy
    var parentWidth:Int = parentWidth
    var parentHeight:Int = parentHeight
}
