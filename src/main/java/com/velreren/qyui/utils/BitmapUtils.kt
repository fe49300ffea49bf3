/*
 * Resizes a bitmap to a requested size and returns the original when no size changes or when a
 * computed side is not positive.
 */
package com.velreren.qyui.utils

import android.graphics.Bitmap

object BitmapUtils {
    @JvmStatic
    fun scaleOrCreateBitmap(bitmap: Bitmap, width: Int, height: Int): Bitmap {
        val bWidth: Int = bitmap.width
        val bHeight = bitmap.height
        // -1 means "keep this dimension"; a non-positive size is derived from the other one
        if ((width != -1 && width != bWidth) || (height != -1 && height != bHeight)) {
            // For a 200x100 bitmap with width 0 and height 50, newWidth is 200*(50/100)=100 and
            // newHeight is 50.
            val newWidth: Int = if (width <= 0) (bWidth * (height * 1.0f / bHeight)).toInt() else width
            val newHeight: Int = if (height <= 0) (bHeight * (width * 1.0f / bWidth)).toInt() else height
            return if (newWidth > 0 && newHeight > 0) Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true) else bitmap
        }
        return bitmap
    }
}
