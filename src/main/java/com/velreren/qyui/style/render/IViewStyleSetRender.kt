/*
 * Contract for applying render parameters to a view of type V.
 */
package com.velreren.qyui.style.render

internal interface IViewStyleSetRender<in V> {
    fun render(v: V, params: RenderParams)
}
