/*
 * A color drawable whose outline is a rounded rectangle over its bounds, using an adjustable
 * corner radius, on Lollipop and later.
 */
package com.velreren.qyui.style.render

import android.graphics.Outline
import android.graphics.drawable.ColorDrawable
import android.os.Build

class RoundColorDrawable :ColorDrawable(){
    private var mRadius = 0

    var radius: Int
        get() {
            return mRadius
        }
        set(radius) {
            if (radius == mRadius) return
            mRadius = radius
            invalidateSelf()
        }

    override fun getOutline(outline: Outline) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            outline.setRoundRect(getBounds(), mRadius.toFloat())
            // Outline alpha 0 makes any shadow cast from this outline fully transparent.
            outline.alpha =0f
        }

    }
}
