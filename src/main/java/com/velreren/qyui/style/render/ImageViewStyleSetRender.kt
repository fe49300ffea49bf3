/*
 * Extends view rendering for ImageView. After the base styles it sets the scale type and, for a
 * QyUiImageView, the press alpha. Before background rendering it lets drawableRender prepare
 * SimpleDraweeView instances.
 */
package com.velreren.qyui.style.render

import android.widget.ImageView

import com.facebook.drawee.view.SimpleDraweeView
import com.iqiyi.monitor.LensSysTrace
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.view.QyUiImageView

/**
 * image view style set render
 */
internal open class ImageViewStyleSetRender<V : ImageView> : ViewStyleSetRender<V>() {

    override fun onRenderStyleSet(v: V, params: RenderParams) {
        super.onRenderStyleSet(v, params)
        setImageScaleType(v, params.styleSet)
        onRenderPressAlpha(v, params.styleSet)
    }

    /**
     * Features:按压颜色透明度
     */
    @LensSysTrace
    private fun onRenderPressAlpha(view: V, styleSet: StyleSet) {
        if (view is QyUiImageView) {
            styleSet.pressAlpha?.let {
                // Press alpha applies only to QyUiImageView and only when the style is present.
                view.pressAlpha = it.attribute.toFloat()
            }
        }
    }

    @LensSysTrace
    override fun onPreRenderBackground(view: V, hasBackground: Boolean) {
        super.onPreRenderBackground(view, hasBackground)

        if (view is SimpleDraweeView) {
            drawableRender.onPreRender(view, hasBackground)
        }
    }

    @LensSysTrace
    private fun setImageScaleType(view: V, styleSet: StyleSet) {
        val scaleType = styleSet.imageScaleType
        val oldScaleType = view.scaleType
        // The scale type is written only when it differs from the current one. With no style it
        // resets to CENTER_CROP, so a FIT_XY view whose style set lacks imageScaleType becomes
        // CENTER_CROP.
        if (oldScaleType != scaleType?.attribute) {
            if (scaleType != null) {
                view.scaleType = scaleType.attribute
            } else {
                view.scaleType = ImageView.ScaleType.CENTER_CROP // default scale type
            }
        }
    }
}
