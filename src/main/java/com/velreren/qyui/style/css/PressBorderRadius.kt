/*
 * Carries a pressed-state corner radius, which BorderRadius logic parses into a Cornering and the
 * shared Parser stores in StyleSet.pressBorderRadius. obtainParser returns the same Parser
 * instance on every call. That parser gives its base class the POOL map, which starts with room
 * for 64 entries.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider
import com.velreren.qyui.style.unit.Cornering

import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

import kotlin.jvm.JvmStatic

class PressBorderRadius(name: String, cssValueText: String, styleProvider: IStyleProvider?) :
        BorderRadius(name, cssValueText, styleProvider), Serializable {

    companion object {
        private val POOL = ConcurrentHashMap<String, PressBorderRadius>(64)

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> {
            return Parser.sParser
        }
    }

    private class Parser : AbsAttributeParser<PressBorderRadius>() {
        companion object {
            internal var sParser: Parser = Parser()
        }

        override fun getPool(): Map<String, PressBorderRadius>? {
            return POOL
        }

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): PressBorderRadius {
            return PressBorderRadius(name, content, styleProvider)
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: PressBorderRadius) {
            styleSet.pressBorderRadius = attribute
        }
    }

    /**
     * Overrides parse only to call the inherited parseCompletely on the raw text, so the result is
     * whatever Cornering, or null, that method returns.
     */
    override fun parse(cssValueText: String): Cornering? {
        return parseCompletely(cssValueText)
    }
}
