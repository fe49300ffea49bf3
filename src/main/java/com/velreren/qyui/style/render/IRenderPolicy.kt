/*
 * Contract for policies that render each layout part of a view: background, size, alignment,
 * minimum width, padding, inner alignment, margins and flexbox. Each method works from the given
 * ViewStyleSetRender, the view, its layout params and the render parameters. The bound on VR ties
 * the renderer to a view type that it accepts through in-variance.
 */
package com.velreren.qyui.style.render

import android.view.View
import android.view.ViewGroup

internal interface IRenderPolicy {
    fun <VR : ViewStyleSetRender<in V>, V : View> renderBackground(viewStyleSetRender: VR, view: V, layoutParams: ViewGroup.LayoutParams, params: RenderParams)

    fun <VR : ViewStyleSetRender<in V>, V : View> renderWidthAndHeight(viewStyleSetRender: VR, view: V, layoutParams: ViewGroup.LayoutParams, params: RenderParams)

    /**
     * Alignment and margins are the only steps that return a Boolean to the caller.
     */
    fun <VR : ViewStyleSetRender<in V>, V : View> renderViewAlign(viewStyleSetRender: VR, view: V, layoutParams: ViewGroup.LayoutParams, params: RenderParams): Boolean

    fun <VR : ViewStyleSetRender<in V>, V : View> renderMinWidth(viewStyleSetRender: VR, view: V, layoutParams: ViewGroup.LayoutParams, params: RenderParams)

    fun <VR : ViewStyleSetRender<in V>, V : View> renderPadding(viewStyleSetRender: VR, view: V, layoutParams: ViewGroup.LayoutParams, params: RenderParams)

    fun <VR : ViewStyleSetRender<in V>, V : View> renderViewInnerAlign(viewStyleSetRender: VR, view: V, layoutParams: ViewGroup.LayoutParams, params: RenderParams)

    fun <VR : ViewStyleSetRender<in V>, V : View> renderMargins(viewStyleSetRender: VR, view: V, layoutParams: ViewGroup.LayoutParams, params: RenderParams): Boolean

    fun <VR : ViewStyleSetRender<in V>, V : View> renderFlexBox(viewStyleSetRender: VR, view: V, layoutParams: ViewGroup.LayoutParams, params: RenderParams)
}
