/*
 * Handles a pressed-state color exactly as Color does and changes only where it is stored: the
 * shared Parser assigns each finished instance to StyleSet.pressedColor. obtainParser returns that
 * one Parser. Its getPool returns the class-wide ConcurrentHashMap, keyed by String, which allows
 * concurrent reads and writes.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider

import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

import kotlin.jvm.JvmStatic

class PressedColor(name: String, cssValueText: String, styleProvider: IStyleProvider?) : Color(name, cssValueText, styleProvider), Serializable {
    companion object {
        private const val serialVersionUID = 1L
        private val POOL = ConcurrentHashMap<String, PressedColor>(32)

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> {
            return Parser.sParser
        }
    }

    private class Parser : AbsAttributeParser<PressedColor>() {
        companion object {
            internal var sParser: Parser = Parser()
        }

        override fun getPool(): Map<String, PressedColor>? {
            return POOL
        }

        /**
         * Passes the name, the raw content and the possibly null provider to the constructor
         * unchanged.
         */
        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): PressedColor {
            return PressedColor(name, content, styleProvider)
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: PressedColor) {
            styleSet.pressedColor = attribute
        }
    }
}
