/*
 * Maps a digit code to an Android ImageView.ScaleType and stores it in a StyleSet through
 * setImageScaleType. The six string constants are the only codes parse recognizes, and any other
 * text falls back to CENTER_CROP. Like the sibling style classes, it exposes a private Parser
 * singleton through obtainParser. Unlike them, it does not implement Serializable and adds no
 * valid check.
 */
package com.velreren.qyui.style.css

import android.widget.ImageView.ScaleType

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider

import java.util.concurrent.ConcurrentHashMap

class ImageScaleType(name: String, cssValueText: String, styleProvider: IStyleProvider?) : AbsStyle<ScaleType>(name, cssValueText, styleProvider) {

    companion object {
        private val POOL = ConcurrentHashMap<String, ImageScaleType>()

        /**
         * Codes are compared as exact strings, so "0" matches but " 0" or "00" does not.
         */
        private const val CENTER_CROP = "0"

        private const val FIT_CENTER = "1"

        private const val CENTER_INSIDE = "2"

        private const val FIT_XY = "3"

        private const val FIT_END = "4"

        private const val FIT_START = "5"

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> {
            return Parser.sParser
        }
    }

    override fun parse(cssValueText: String): ScaleType? {
        // Names are not accepted: "fit_xy" or "FIT_XY" yields CENTER_CROP, and only "3" yields
        // FIT_XY.
        return when (cssValueText) {
            CENTER_CROP -> ScaleType.CENTER_CROP
            FIT_CENTER -> ScaleType.FIT_CENTER
            CENTER_INSIDE -> ScaleType.CENTER_INSIDE
            FIT_XY -> ScaleType.FIT_XY
            FIT_END -> ScaleType.FIT_END
            FIT_START -> ScaleType.FIT_START
            else -> ScaleType.CENTER_CROP
        }
    }

    private class Parser : AbsAttributeParser<ImageScaleType>() {
        override fun getPool(): MutableMap<String, ImageScaleType>? {
            return POOL
        }

        override fun newInstance(name: String, content: String, provider: IStyleProvider?): ImageScaleType {
            return ImageScaleType(name, content, provider)
        }

        companion object {
            internal var sParser: Parser = Parser()
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: ImageScaleType) {
            styleSet.setImageScaleType(attribute)
        }
    }
}
