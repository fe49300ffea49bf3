/*
 * Loads typefaces from the app assets at fonts/<name>.ttf and caches them by family name in a
 * lazily created concurrent map, so repeat calls skip asset loading. On an Exception, debug builds
 * rethrow it, while other builds log it and return null.
 */
package com.velreren.qyui.style.font

import android.content.Context
import android.graphics.Typeface

import com.velreren.qyui.context.UIContext
import com.velreren.qyui.utils.UILog

import java.io.File
import java.util.concurrent.ConcurrentHashMap

object FontFamily {

    private val TAG = "CardFontFamily"

    private var localType: ConcurrentHashMap<String, Typeface>? = null

    @Throws(Throwable::class)
    fun getTypeFace(context: Context, fontFamily: String): Typeface? {
        try {
            var typeface: Typeface? = null
            if (localType != null) {
                // A cache hit returns the stored Typeface without touching assets.
                typeface = localType!![fontFamily]
            }
            if (typeface == null) {
                // For family "bold" with "/" as separator, the asset path is fonts/bold.ttf.
                typeface =
                    Typeface.createFromAsset(
                        context.assets,
                        "fonts" + File.separator.toString() + fontFamily
                            .toString() + ".ttf"
                    )
                if (null != typeface) {
                    if (null == localType) {
                        localType = ConcurrentHashMap()
                    }
                    localType!![fontFamily] = typeface
                }
            }
            return typeface
        } catch (e: Exception) {
            if (UIContext.isDebug()) {
                throw e
            } else {
                UILog.e(TAG, e)
            }
        }
        return null
    }

}
