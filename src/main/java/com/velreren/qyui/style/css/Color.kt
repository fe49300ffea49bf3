/*
 * Parses colour text into an Int through ColorUtils.parseColor, and gives AbsAttributeParser a
 * pool, a factory and a hook that writes to StyleSet.color. BorderStartColor and EndColor reuse
 * this parse and add their own valid() check and pools.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider
import com.velreren.qyui.utils.ColorUtils

import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

open class Color : AbsStyle<Int>, Serializable {

    constructor(name: String, cssValueText: String, styleProvider: IStyleProvider?):super(name, cssValueText,styleProvider)

    /**
     * Whatever ColorUtils.parseColor returns, null included, is passed back unchanged; this method
     * adds no further checks.
     */
    override fun parse(cssValueText: String): Int? = ColorUtils.parseColor(cssValueText)


    private class Parser ():AbsAttributeParser<Color>(){

		override fun getPool(): MutableMap<String, Color>? = POOL

		override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): Color {
			return Color(name, content,styleProvider)
		}

		override fun loadAttribute(styleSet: StyleSet, attribute: Color) {
			styleSet.color = attribute
		}

		companion object {
			internal var sParser = Color.Parser()
		}
	}

	companion object {
		private const val serialVersionUID = 1L
		private val POOL = ConcurrentHashMap<String, Color>(32)

		@JvmStatic
		fun obtainParser(): AbsAttributeParser<*> {
			return Parser.sParser
		}
	}
}
