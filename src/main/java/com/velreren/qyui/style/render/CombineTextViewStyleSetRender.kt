/*
 * Renders the styles of a CombinedTextView's inner text and icon children with separate text and
 * image renderers. Each child is rendered only while it is visible, and each method returns
 * whether it rendered.
 */
package com.velreren.qyui.style.render

import android.widget.ImageView
import android.widget.TextView

import com.iqiyi.monitor.LensSysTrace
import com.velreren.qyui.view.AutoResizeImageView
import com.velreren.qyui.view.CombinedTextView

internal class CombineTextViewStyleSetRender<V : CombinedTextView> : LinearLayoutStyleSetRender<V>() {
    private val mImageViewRender = object : ImageViewStyleSetRender<ImageView>() {
        override fun onRenderStyleSet(v: ImageView, params: RenderParams) {
            super.onRenderStyleSet(v, params)
            // After the image styles apply, an AutoResizeImageView whose showDeed is not -1 has it
            // recomputed from its new layout width and height.
            if (v is AutoResizeImageView && v.showDeed != -1) {
                v.showDeed = AutoResizeImageView.getDefaultShowDeed(v, v.layoutParams.width, v.layoutParams.height)
            }
        }
    }

    private val mTextViewRender = TextViewStyleSetRender<TextView>()

    init {
        // Set once here, before any renderTextView call uses the renderer.
        mTextViewRender.setRenderTextStyleSetOnly(true)
    }

    @LensSysTrace
    fun renderTextView(view: V, params: RenderParams): Boolean {
        if (view.isTextVisible) {
            val textView = view.textView
            mTextViewRender.render(textView, params)
            return true
        }
        return false
    }

    @LensSysTrace
    fun renderIconView(iconTextView: V, params: RenderParams): Boolean {
        if (iconTextView.isIconViewVisible) {
            val iconView = iconTextView.iconView
            mImageViewRender.render(iconView, params)
            if (iconView is AutoResizeImageView) {
                // After rendering, the icon's stored URI string is cleared.
                iconView.clearUriString()
            }
            return true
        }
        return false
    }
}
