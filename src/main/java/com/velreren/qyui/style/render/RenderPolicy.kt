/*
 * Each enum constant implements the IRenderPolicy render steps by forwarding to a
 * ViewStyleSetRender, and takes the arguments each step needs from RenderParams. DEFAULT passes
 * the matching StyleSet field to each step (margin, padding, innerAlign, minWidth, align). It
 * passes the whole set for background and flexbox, and for width and height it passes both sizes
 * along with the parent sizes. IGNORE_BACKGROUND forwards every step to DEFAULT except background,
 * which does nothing. NONE does nothing in every step and returns false from the two steps that
 * return Boolean. The bound VR : ViewStyleSetRender<in V> lets a renderer written for a supertype
 * of V also render V.
 */
package com.velreren.qyui.style.render

import android.view.View
import android.view.ViewGroup

import com.velreren.qyui.style.css.Align

/**
 * @desc  ViewStyleSet渲染方案
 */

enum class RenderPolicy :IRenderPolicy{
    DEFAULT{
        // Returns the renderer's Boolean unchanged, so IGNORE_BACKGROUND reports the same margin
        // result while NONE always reports false.
        override fun <VR : ViewStyleSetRender<in V>, V : View> renderMargins(
            viewStyleSetRender: VR,
            view: V,
            layoutParams: ViewGroup.LayoutParams,
            params: RenderParams
        ): Boolean {
            return viewStyleSetRender.renderMargins(view, layoutParams, params.styleSet.margin)
        }

        override fun <VR : ViewStyleSetRender<in V>, V : View> renderPadding(
            viewStyleSetRender: VR,
            view: V,
            layoutParams: ViewGroup.LayoutParams,
            params: RenderParams
        ) {
            viewStyleSetRender.renderPadding(view, params.styleSet.padding)
        }

        override fun <VR : ViewStyleSetRender<in V>, V : View> renderViewInnerAlign(
            viewStyleSetRender: VR,
            view: V,
            layoutParams: ViewGroup.LayoutParams,
            params: RenderParams
        ) {
            // The cast lets a null innerAlign pass through as null, but a non-null value that is
            // not an Align throws ClassCastException here.
            viewStyleSetRender.renderViewInnerAlign(view, params.styleSet.innerAlign as Align?)
        }

        override fun <VR : ViewStyleSetRender<in V>, V : View> renderMinWidth(
            viewStyleSetRender: VR,
            view: V,
            layoutParams: ViewGroup.LayoutParams,
            params: RenderParams
        ) {
            viewStyleSetRender.renderMinWidth(view, params.styleSet.minWidth)
        }

        override fun <VR : ViewStyleSetRender<in V>, V : View> renderViewAlign(
            viewStyleSetRender: VR,
            view: V,
            layoutParams: ViewGroup.LayoutParams,
            params: RenderParams
        ): Boolean {
            // As with margins, the Boolean comes straight from the renderer's renderViewAlign.
            return viewStyleSetRender.renderViewAlign(view, params.styleSet.align)
        }

        override fun <VR : ViewStyleSetRender<in V>, V : View> renderBackground(
            viewStyleSetRender: VR,
            view: V,
            layoutParams: ViewGroup.LayoutParams,
            params: RenderParams
        ) {
            // The whole StyleSet is passed rather than one field, so the renderer decides which
            // background-related properties it reads.
            viewStyleSetRender.renderBackground(view, params.styleSet)
        }

        override fun <VR : ViewStyleSetRender<in V>, V : View> renderWidthAndHeight(
            viewStyleSetRender: VR,
            view: V,
            layoutParams: ViewGroup.LayoutParams,
            params: RenderParams
        ) {
            // This is the only step that uses parentWidth and parentHeight; when the caller does
            // not set them, both are WRAP_CONTENT from the RenderParams defaults.
            viewStyleSetRender.renderWidthAndHeight(view, layoutParams, params.styleSet.width, params.styleSet.height,
                params.parentWidth, params.parentHeight)
        }

        override fun <VR : ViewStyleSetRender<in V>, V : View> renderFlexBox(
            viewStyleSetRender: VR,
            view: V,
            layoutParams: ViewGroup.LayoutParams,
            params: RenderParams
        ) {
            // Like background, flexbox receives the complete StyleSet instead of a single
            // property.
            viewStyleSetRender.renderFlexBox(view, params.styleSet)
        }

    },
    /**
     * Calls DEFAULT's overrides directly, so any change made to a DEFAULT step also changes this
     * policy, except for background.
     */
    IGNORE_BACKGROUND{
        override fun <VR : ViewStyleSetRender<in V>, V : View> renderMargins(
            viewStyleSetRender: VR,
            view: V,
            layoutParams: ViewGroup.LayoutParams,
            params: RenderParams
        ): Boolean {
            return DEFAULT.renderMargins(viewStyleSetRender, view, layoutParams, params)
        }

        override fun <VR : ViewStyleSetRender<in V>, V : View> renderPadding(
            viewStyleSetRender: VR,
            view: V,
            layoutParams: ViewGroup.LayoutParams,
            params: RenderParams
        ) {
            DEFAULT.renderPadding(viewStyleSetRender, view, layoutParams, params)
        }

        override fun <VR : ViewStyleSetRender<in V>, V : View> renderViewInnerAlign(
            viewStyleSetRender: VR,
            view: V,
            layoutParams: ViewGroup.LayoutParams,
            params: RenderParams
        ) {
            DEFAULT.renderViewInnerAlign(viewStyleSetRender, view, layoutParams, params)
        }

        override fun <VR : ViewStyleSetRender<in V>, V : View> renderMinWidth(
            viewStyleSetRender: VR,
            view: V,
            layoutParams: ViewGroup.LayoutParams,
            params: RenderParams
        ) {
            DEFAULT.renderMinWidth(viewStyleSetRender, view, layoutParams, params)
        }

        override fun <VR : ViewStyleSetRender<in V>, V : View> renderViewAlign(
            viewStyleSetRender: VR,
            view: V,
            layoutParams: ViewGroup.LayoutParams,
            params: RenderParams
        ): Boolean {
            return DEFAULT.renderViewAlign(viewStyleSetRender, view, layoutParams, params)
        }

        // Empty on purpose: under this policy this method never touches the view's background,
        // while every other step still runs.
        override fun <VR : ViewStyleSetRender<in V>, V : View> renderBackground(
            viewStyleSetRender: VR,
            view: V,
            layoutParams: ViewGroup.LayoutParams,
            params: RenderParams
        ) {

        }

        override fun <VR : ViewStyleSetRender<in V>, V : View> renderWidthAndHeight(
            viewStyleSetRender: VR,
            view: V,
            layoutParams: ViewGroup.LayoutParams,
            params: RenderParams
        ) {
            DEFAULT.renderWidthAndHeight(viewStyleSetRender, view, layoutParams, params)
        }

        override fun <VR : ViewStyleSetRender<in V>, V : View> renderFlexBox(
            viewStyleSetRender: VR,
            view: V,
            layoutParams: ViewGroup.LayoutParams,
            params: RenderParams
        ) {
            DEFAULT.renderFlexBox(viewStyleSetRender, view, layoutParams, params)
        }

    },
    /**
     * Every step is a no-op, so a view rendered with this policy keeps whatever margins, padding,
     * size and background it already had.
     */
    NONE{
        override fun <VR : ViewStyleSetRender<in V>, V : View> renderMargins(
            viewStyleSetRender: VR,
            view: V,
            layoutParams: ViewGroup.LayoutParams,
            params: RenderParams
        ): Boolean {
            // Fixed false, whatever the style set contains.
            return false
        }

        override fun <VR : ViewStyleSetRender<in V>, V : View> renderPadding(
            viewStyleSetRender: VR,
            view: V,
            layoutParams: ViewGroup.LayoutParams,
            params: RenderParams
        ) {
        }

        override fun <VR : ViewStyleSetRender<in V>, V : View> renderViewInnerAlign(
            viewStyleSetRender: VR,
            view: V,
            layoutParams: ViewGroup.LayoutParams,
            params: RenderParams
        ) {
        }

        override fun <VR : ViewStyleSetRender<in V>, V : View> renderMinWidth(
            viewStyleSetRender: VR,
            view: V,
            layoutParams: ViewGroup.LayoutParams,
            params: RenderParams
        ) {
        }

        override fun <VR : ViewStyleSetRender<in V>, V : View> renderViewAlign(
            viewStyleSetRender: VR,
            view: V,
            layoutParams: ViewGroup.LayoutParams,
            params: RenderParams
        ): Boolean {
            return false
        }

        override fun <VR : ViewStyleSetRender<in V>, V : View> renderBackground(
            viewStyleSetRender: VR,
            view: V,
            layoutParams: ViewGroup.LayoutParams,
            params: RenderParams
        ) {
        }

        override fun <VR : ViewStyleSetRender<in V>, V : View> renderWidthAndHeight(
            viewStyleSetRender: VR,
            view: V,
            layoutParams: ViewGroup.LayoutParams,
            params: RenderParams
        ) {
        }

        override fun <VR : ViewStyleSetRender<in V>, V : View> renderFlexBox(
            viewStyleSetRender: VR,
            view: V,
            layoutParams: ViewGroup.LayoutParams,
            params: RenderParams
        ) {
        }

    }
}
