/*
 * Width is the width Size attribute, parsed through one shared private Parser that obtainParser
 * returns. The parser supplies a pooled map of Width objects, builds new ones from name, content
 * and style provider, and stores a parsed value into StyleSet.width.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider

import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

class Width(name: String, cssValueText: String, styleProvider: IStyleProvider?) :
	Size(name, cssValueText, styleProvider), Serializable {

	companion object {
		private const val serialVersionUID: Long = 1

		/**
		 * Shared by the parser across calls; a concurrent map, so parsing on several threads can
		 * use it.
		 */
		private val POOL = ConcurrentHashMap<String, Width>(256)

		@JvmStatic
		fun obtainParser(): AbsAttributeParser<*> {
			return Parser.sParser
		}
	}

	private class Parser : AbsAttributeParser<Width>() {
		override fun getPool(): MutableMap<String, Width>? {
			return POOL
		}

		override fun newInstance(
			name: String,
			content: String,
			styleProvider: IStyleProvider?
		): Width {
			return Width(name, content, styleProvider)
		}

		override fun loadAttribute(styleSet: StyleSet, attribute: Width) {
			styleSet.width = attribute
		}

		companion object {
			var sParser = Parser()
		}
	}
}
