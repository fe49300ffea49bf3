/*
 * Represents a maximum line count as a nullable integer style that accepts plain digits only. A
 * private Parser supplies a shared concurrent map as its pool, creates instances from a name and
 * content, and hands them to StyleSet.setTextMaxLines. obtainParser exposes that parser.
 */
package com.velreren.qyui.style.css

import android.text.TextUtils
import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider
import com.velreren.qyui.utils.UILog
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

class TextMaxLines(
        name: String,
        cssValueText: String,
        styleProvider: IStyleProvider?
) : AbsStyle<Int?>(name, cssValueText, styleProvider), Serializable {

    private class Parser : AbsAttributeParser<TextMaxLines>() {
        override fun getPool(): MutableMap<String, TextMaxLines>? {
            return TEXTMAXLINESPOOL
        }

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): TextMaxLines {
            return TextMaxLines(name, content, styleProvider)
        }

        override fun loadAttribute(styleSet: StyleSet, textMaxLines: TextMaxLines) {
            styleSet.setTextMaxLines(textMaxLines)
        }

        companion object {
            internal var sParser: Parser = Parser()
        }
    }

    /**
     * A sign or any non-digit gives null without logging, for example "-1" or "3.5". All-digit
     * text too large for an Int, such as "99999999999", makes toInt throw, and the catch logs it
     * under TAG and returns null. An empty string also passes isDigitsOnly and ends in the catch.
     */
    override fun parse(cssValueText: String): Int? {
        return try {
            if (TextUtils.isDigitsOnly(cssValueText)) {
                cssValueText.toInt()
            } else null
        } catch (e: Exception) {
            UILog.e(TAG, e)
            null
        }
    }

    companion object {
        private var TAG = "TextMaxLines"
        private val TEXTMAXLINESPOOL: ConcurrentHashMap<String, TextMaxLines> = ConcurrentHashMap(8)

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> {
            return Parser.sParser
        }
    }
}
