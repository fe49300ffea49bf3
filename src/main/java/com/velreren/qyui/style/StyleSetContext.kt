/*
 * Parses a style set's raw property map into its StyleSet, but only on the first visit call; later
 * calls return at once. The counts are fixed at construction, while the JSON and map views read
 * the map live.
 */
package com.velreren.qyui.style

import com.velreren.qyui.clinic.Clinic
import com.velreren.qyui.context.UIContext
import com.velreren.qyui.style.parser.CssStyleParser
import com.velreren.qyui.style.theme.Theme
import org.json.JSONObject

class StyleSetContext(val styleSet: StyleSet, val theme: Theme,
                      private val styleSetJMap: Map<String, *>, private val styleParser: CssStyleParser,

                      val timeStamp: Long) {

    val styleSetCount = styleSetJMap.size
    val styleCount: Int get() = styleSetCount

    var hasVisitAll = false
    /**
     * 解析全部样式属性
     */
    fun visit() {
        if (hasVisitAll) {
            return
        }
        val it: Iterator<Map.Entry<String, *>> = styleSetJMap.entries.iterator()
        while (it.hasNext()) {
            val entry: Map.Entry<String, *> = it.next()
            val key = entry.key
            val `object` = entry.value
            if (`object` != null) {
                try {
                    // A non-string value fails the cast and, like any parse error, is reported to
                    // Clinic and skipped without stopping the loop.
                    styleParser.parseAttribute(theme, styleSet, key, `object` as String, styleSetJMap)
                } catch (e: Exception) {
                    Clinic.handle(TAG, e)
                }
            }
        }
        // With the low-memory device config, the raw map is cleared after parsing, which needs a
        // map that allows removal and leaves both views empty.
        if (UIContext.getPerfConfig().deviceConfig("memory", "low-device", false)) {
            (styleSetJMap as MutableMap<*, *>).clear()
        }
        hasVisitAll = true
    }

    val styleSetJson: String?
        get() = JSONObject(styleSetJMap).toString()

    val styleSetMap: Map<String, Any>
        get() = styleSetJMap as Map<String, Any>

    companion object {
        private var TAG = "StyleSetContext"
    }
}
