/*
 * Styling entry points for a bound view: by class name with an optional theme name, by StyleSet,
 * or by full RenderParams. Omitted parent width and height default to WRAP_CONTENT.
 */
package com.velreren.qyui.style.render.manager

import android.view.ViewGroup

import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.render.RenderParams

interface IViewRender<V> {
    fun render(style: String)
    fun render(themeName: String?, style: String)
    fun render(style: String, parentWidth: Int = ViewGroup.LayoutParams.WRAP_CONTENT, parentHeight: Int = ViewGroup.LayoutParams.WRAP_CONTENT)
    fun render(themeName: String?, style: String, parentWidth: Int = ViewGroup.LayoutParams.WRAP_CONTENT, parentHeight: Int = ViewGroup.LayoutParams.WRAP_CONTENT)
    fun render(styleSet: StyleSet, parentWidth: Int = ViewGroup.LayoutParams.WRAP_CONTENT, parentHeight: Int = ViewGroup.LayoutParams.WRAP_CONTENT)
    fun render(params: RenderParams)
}
