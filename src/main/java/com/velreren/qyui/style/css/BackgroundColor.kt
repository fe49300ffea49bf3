/*
 * Reuses Color's value parsing for the background colour and adds only what differs. It has its
 * own pool of instances and a Parser that applies the result through StyleSet.setBackgroundColor.
 * Callers get the single shared Parser via obtainParser.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

/**
 * Description 背景色
 */
class BackgroundColor(name: String, cssValueText: String, styleProvider: IStyleProvider?) : Color(name, cssValueText, styleProvider), Serializable {

    companion object {
        private const val serialVersionUID: Long = 1L
        /**
         * Kept apart from the pools of the other Color subclasses, so entries made here never mix
         * with theirs.
         */
        private val COLORPOOL = ConcurrentHashMap<String, BackgroundColor>(128)

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> = Parser.sParser
    }

    private class Parser : AbsAttributeParser<BackgroundColor>() {
        companion object {
            internal var sParser = Parser()
        }

        override fun getPool(): Map<String, BackgroundColor> = COLORPOOL

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?) = BackgroundColor(name, content, styleProvider)

        override fun loadAttribute(styleSet: StyleSet, attribute: BackgroundColor) {
            styleSet.setBackgroundColor(attribute)
        }
    }
}
