/*
 * Creates StyleProvider objects either from a JSON raw resource or from a map of style strings. In
 * the raw path, each JSON value of the form "attribute:value" is parsed at once by the shared
 * CssStyleParser and stored under its key. The map path instead wraps the map, parser and
 * timestamp in a StyleProviderContext attached to the provider. lazyMode decides whether that
 * context is visited immediately or left for later, so it and timestamp must be set before calling
 * the map overload.
 */
package com.velreren.qyui.style.parser

import android.content.Context

import androidx.annotation.RawRes

import com.velreren.qyui.style.provider.StyleProvider
import com.velreren.qyui.style.provider.StyleProviderContext
import com.velreren.qyui.utils.FileUtils
import com.velreren.qyui.utils.UILog

import org.json.JSONObject

class StyleProviderParser {

    private val styleParser = CssStyleParser()

    var lazyMode = true

    var timestamp: Long = 0

    companion object {
        private const val TAG = "StyleProviderParser"
    }

    fun parser(context: Context, name: String, @RawRes rawID: Int): StyleProvider? {
        val data = FileUtils.readFromRawFile(context, rawID)
        // Kotlin decodes the byte array as UTF-8.
        val s = String(data)
        val styleProvider = StyleProvider(name)
        try {
            val rootJson = JSONObject(s);
            val jsonKeys = rootJson.keys();

            while (jsonKeys.hasNext()) {
                val key = jsonKeys.next()
                val value = rootJson.optString(key)
                try {
                    if (value.contains(":")) {
                        // "attribute:value", trailing empty parts dropped
                        val array = value.split(Regex(":")).dropLastWhile { item -> item.isEmpty() }.toTypedArray()
                        // "color:#fff" splits into two parts and is kept; "a:b:c" gives three and
                        // "color:" gives one after trailing empties are dropped, so both are
                        // skipped.
                        if(array.size == 2){
                            val style = styleParser.parseAttribute(array[0], array[1])
                            if(style != null){
                                styleProvider.putStyle(key, style)
                            }
                        }
                    }
                } catch (e: CssStyleParser.CssParserException) {
                    UILog.e(TAG, e)
                }
            }
        } catch (e: Exception) {
            // Invalid JSON or any other failure discards the whole provider.
            UILog.e(TAG, e)
            return null
        }
        UILog.d(TAG, styleProvider)
        return styleProvider;
    }

    fun parser(name: String, styleMap: Map<String, String?>): StyleProvider? {
        val styleProvider = StyleProvider(name)
        val styleProviderContext = StyleProviderContext(styleProvider, styleParser, styleMap, timestamp)
        // The context is attached before any visit, so eager and lazy modes see the same provider
        // state.
        styleProvider.styleProviderContext = styleProviderContext
        if (!lazyMode) {
            styleProviderContext.visit()
        }
        UILog.d(TAG, styleProvider)
        return styleProvider;
    }
}
