/*
 * Abstract base for styles whose value is a single Sizing: parse hands the CSS text to
 * Sizing.obtain, and getSize and getSizeInt read that Sizing's size back from attribute.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.provider.IStyleProvider
import com.velreren.qyui.style.unit.Sizing

import java.io.Serializable

abstract class Size(
        name: String,
        cssValueText: String, styleProvider: IStyleProvider?)
    : AbsStyle<Sizing>(name, cssValueText, styleProvider)
        , Serializable {

    override fun parse(cssValueText: String): Sizing {
        return Sizing.obtain(cssValueText)
    }

    fun getSize(): Float {
        return attribute.size
    }

    fun getSizeInt(): Int {
        // toInt truncates toward zero, so a size of 12.9 gives 12.
        return attribute.size.toInt()
    }
}
