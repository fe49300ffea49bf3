/*
 * A border width style whose value parsing comes entirely from Size. This file only registers a
 * parser that keeps BorderWidth instances in their own pool and writes the chosen one to
 * StyleSet.borderWidth.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider

import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

open class BorderWidth : Size, Serializable {

    constructor(name: String, cssValueText: String, styleProvider: IStyleProvider?):super(name,cssValueText,styleProvider)

    private class Parser : AbsAttributeParser<BorderWidth>() {

        override fun getPool(): MutableMap<String, BorderWidth>? = POOL

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): BorderWidth {
            return BorderWidth(name, content, styleProvider)
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: BorderWidth) {
            styleSet.borderWidth = attribute
        }

        companion object {
            /**
             * Created once with the companion object and handed out by obtainParser, so every
             * caller gets this same parser object.
             */
            internal var sParser = BorderWidth.Parser()
        }
    }

    companion object {
        private const val serialVersionUID = 1L
        /**
         * A map used only by BorderWidth's parser, kept apart from the pools of the other style
         * classes.
         */
        private val POOL = ConcurrentHashMap<String, BorderWidth>(32)

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> {
            return BorderWidth.Parser.sParser
        }
    }

}
