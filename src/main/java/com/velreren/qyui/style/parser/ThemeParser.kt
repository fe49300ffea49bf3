/*
 * Builds a Theme from a CssModel. It reads the name, version and increment flag, and when a
 * "csses" map is present it registers global style providers, the per-manufacturer bold weight,
 * the font scale table and CSS tokens before attaching a ThemeContext that holds the raw style
 * data. The parseJsonStyleSet overloads funnel JSON strings and maps into a StyleSet backed by a
 * StyleSetContext. lazyMode decides whether the theme and each style set are resolved at once or
 * left for later. One timestamp, taken at construction, is shared by the provider parser, the
 * ThemeContext and every StyleSetContext.
 */
package com.velreren.qyui.style.parser

import android.os.Build
import android.text.TextUtils

import com.velreren.qyui.clinic.Clinic
import com.velreren.qyui.context.UIContext
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.StyleSetContext
import com.velreren.qyui.style.font.CssFontSizeLevelManager
import com.velreren.qyui.style.provider.StyleProvider
import com.velreren.qyui.style.theme.CssModel
import com.velreren.qyui.style.theme.Theme
import com.velreren.qyui.style.theme.ThemeContext
import com.velreren.qyui.utils.StringUtils
import com.velreren.qyui.utils.UILog

import java.util.concurrent.ConcurrentHashMap

import org.json.JSONException
import org.json.JSONObject
import org.velreren.basecard.core.LocalCssLayoutManager

/**
 * ThemeParser
 * @description This class parses the theme model into the Theme class
 * 主题解析类，该类将主题model解析成Theme类。
 */
class ThemeParser {
    private val TAG = "ThemeParser"

    private val DEFAULT_STYLE = "light"
    /**
     * The setter also pushes the value into mStyleProviderParser, so providers parsed afterwards
     * follow the same mode.
     */
    var lazyMode: Boolean = true
        set(lazyMode) {
            field = lazyMode
            mStyleProviderParser.lazyMode = lazyMode
        }

    /**
     * Fixed once per parser instance and handed to every context this parser creates.
     */
    private val timestamp = System.currentTimeMillis()
    private val mCssStyleParser: CssStyleParser = CssStyleParser()
    private val mStyleProviderParser = StyleProviderParser()

    /**
     * parse theme style
     * @param theme
     * @param cssModel
     * @return
     */
    fun parseTheme(theme: Theme, cssModel: CssModel): Boolean {
        try {
            // A missing or null key keeps the current name or version. A non-String value throws
            // ClassCastException, which is caught below.
            theme.name = cssModel.data?.get("name") as String? ?: theme.name
            theme.version = cssModel.data?.get("version") as String? ?: theme.version
            val cssStyles = cssModel.data?.get("csses") as Map<String, *>?

            //增量更新标识
            theme.increment = cssModel.data?.get("increment") == "1"

            // Providers, font, font scale and tokens are all set up before the ThemeContext
            // exists. Both parseFontScale and parseCssToken call initFontSizeLevelPool, and the
            // token call runs last.
            if (cssStyles != null) { // CSSies style
                val cssParserStartTime = System.currentTimeMillis()
                parseStyleProviders(theme, cssModel)
                parseFont(theme, cssModel)
                parseFontScale(theme, cssModel)
                parseCssToken(theme, cssModel)

                UILog.d(
                    TAG,
                    "parseModelStyle cast:",
                    System.currentTimeMillis() - cssParserStartTime
                )

                val themeParserStartTime = System.currentTimeMillis()
                // parseCssTheme always returns true, so success here depends on theme.valid() and
                // a response code of zero.
                if (parseCssTheme(theme, cssStyles) && theme.valid() && cssModel.code == 0) {
                    UILog.d(
                        TAG,
                        "parseTheme cast:",
                        System.currentTimeMillis() - themeParserStartTime, " theme: ", theme
                    )
                    return true
                }
            }
        } catch (e: RuntimeException) {
            if(UIContext.isDebug()){
                throw RuntimeException(e)
            } else {
                Clinic.handle(TAG, e)
            }
        }
        // Reached on every failure path: no "csses" map, an invalid theme, a non-zero code, or a
        // swallowed exception.
        Clinic.handle(TAG, ThemeParserInfo(theme))
        return false
    }

    private fun parseFont(theme: Theme, cssModel: CssModel) {
        // The upper-cased manufacturer is looked up as a key in the "font" map under "other".
        val model = Build.MANUFACTURER.toUpperCase()
        val other = cssModel.data?.get("other") as Map<String, Any?>?
        val font = other?.get("font") as Map<String, Any?>?
        var value: String?
        if (font != null) {
            value = font.get(model) as String?
            if (value != null){
                // Keeps the text after the first colon, so "bold : 600" becomes "600". With no
                // colon, indexOf gives -1 and the whole string is trimmed.
                value = value.substring(value.indexOf(":") + 1).trim()

                UILog.i(TAG, "set bold font weight : $value")
                Theme.setBoldWeight(StringUtils.parseInt(value))
            }
        }
    }

    private fun parseStyleProviders(theme: Theme, cssModel: CssModel) {
        val globalCssStyles =
            cssModel.data?.get("globalCsses") as Map<String, Any?>?
        if (globalCssStyles != null) {
            mStyleProviderParser.timestamp = timestamp
            for ((key, value) in globalCssStyles) {
                // Each provider's entry must be a string-to-string map. Providers that parse to
                // null are skipped.
                val styleProvider = mStyleProviderParser.parser(key, value as Map<String, String>)
                if (styleProvider != null) {
                    // The provider under "light" also becomes the current provider, then every
                    // parsed provider is stored.
                    if (key == DEFAULT_STYLE) {
                        theme.styleProviderManager!!.setCurrentStyleProvider(styleProvider)
                    }
                    theme.styleProviderManager!!.putStyleProvider(styleProvider)
                }
            }
            // Runs after the loop, so map order does not matter. The "_xxl" variants take their
            // base provider as parent, and a missing base gives a null parent.
            theme.styleProviderManager
                ?.getStyleProvider("light_xxl")
                ?.let {
                    (it as StyleProvider).setParentStyleProvider(theme.styleProviderManager?.getStyleProvider("light"))
                }

            theme.styleProviderManager
                ?.getStyleProvider("dark_xxl")
                ?.let {
                    (it as StyleProvider).setParentStyleProvider(theme.styleProviderManager?.getStyleProvider("dark"))
                }
        }
    }

    /**
     * 直出字体指定
     */
    private fun parseCssToken(theme: Theme, cssModel: CssModel) {
        var cssToken: Map<String, String>? = null
        try {

            // Tokens from the local CSS layout are added first, and then the model's "css_token"
            // entries are added after them.
            if(UIContext.perfConfig.isEnableLocalCssLayout) {
                val cssTokenStr = LocalCssLayoutManager.INSTANCE.getDarkStyle("css_token")

                if(!TextUtils.isEmpty(cssTokenStr)) {
                    val jsonObject = JSONObject(cssTokenStr)
                    val keys: MutableIterator<String> = jsonObject.keys()
                    while (keys.hasNext()) {
                        val key = keys.next()
                        val value = jsonObject.optString(key)
                        theme.putCssToken(key, value)
                    }
                }
            }

            cssToken = cssModel.data?.get("css_token") as Map<String, String>?
            cssToken?.let { map ->
                for (key in map.keys) {
                    theme.putCssToken(key, map[key])
                }
            }
        } catch (e: ClassCastException) {
            if (UIContext.isDebug()) {
                throw RuntimeException(e)
            }
        }

        // Runs even when no tokens were found, passing null.
        CssFontSizeLevelManager.initFontSizeLevelPool(cssToken)
    }

    /**
     * 直出字体缩放表信息
     */
    private fun parseFontScale(theme: Theme, cssModel: CssModel) {
        var data: Map<String, Any>? = null
        try {
            // A wrongly typed "font_scale" leaves data null in release builds, and the pool is
            // still initialised with it.
            data = cssModel.data?.get("font_scale") as Map<String, Any>?
        } catch (e: ClassCastException) {
            if (UIContext.isDebug()) {
                throw RuntimeException(e)
            }
        }

        CssFontSizeLevelManager.initFontSizeLevelPool(data)
    }

    /**
     * Resolve the style JSON to theme
     *  @param theme
     *  @param cssData
     */
    private fun parseCssTheme(theme: Theme, cssData: Map<String, *>): Boolean {
        // The raw style map is kept for later resolution. Eager mode forces checkInit now, so
        // style errors surface during parseTheme.
        theme.themeContext = ThemeContext(theme, cssData, this, timestamp)
        if (!lazyMode) {
            theme.checkInit()
        }
        return true
    }

    /**
     * Overloads chain: a JSON string becomes a map, then the current font size level is added, and
     * the final overload builds the set.
     */
    fun parseJsonStyleSet(theme: Theme, cssName: String, styleJson: Map<String, *>?): StyleSet? {
        return parseJsonStyleSet(theme, null, cssName, styleJson)
    }

    /**
     * Resolve the style JSON to style set
     *  @param theme 主题
     *  @param themeName 主题名
     *  @param cssName css名
     *  @param styleJson 样式json
     */
    fun parseJsonStyleSet(
        theme: Theme,
        themeName: String?,
        cssName: String,
        styleJson: Map<String, *>?
    ): StyleSet? {
        return parseJsonStyleSet(
            theme,
            themeName,
            CssFontSizeLevelManager.getCurrentFontSizeLevel(),
            cssName,
            styleJson
        )
    }
    /**
     * Resolve the style JSON to style set
     * @param theme 主题
     * @param themeName 主题名
     * @param fondLevel 字体大小级别
     * @param cssName css名
     * @param styleJson 样式json
     * */
    fun parseJsonStyleSet(
        theme: Theme,
        themeName: String?,
        fondLevel: CssFontSizeLevelManager.FontSizeLevel,
        cssName: String,
        styleJson: Map<String, *>?
    ): StyleSet? {
        if (styleJson != null) {
            // A null styleJson skips everything and returns null.
            val styleSet = StyleSet(cssName, themeName, fondLevel)
            val context = StyleSetContext(
                styleSet, theme, styleJson as MutableMap<String, *>,
                mCssStyleParser, timestamp
            )
            styleSet.styleSetContext = context
            // In lazy mode the context is only stored, and visit must be triggered later by the
            // StyleSet's users.
            if (!lazyMode) {
                context.visit()
            }
            return styleSet
        }
        return null
    }

    fun parseJsonStyleSet(theme: Theme, cssName: String, styleString: String): StyleSet? {
        return parseJsonStyleSet(theme, null, cssName, styleString)
    }

    fun parseJsonStyleSet(
        theme: Theme,
        themeName: String?,
        cssName: String,
        styleString: String, /* json string*/
    ): StyleSet? {
        // Malformed JSON returns null in release builds and is rethrown wrapped in debug builds.
        val style = try {
            JSONObject(styleString)
        } catch (e: JSONException) {
            if (UIContext.isDebug()) {
                throw RuntimeException(e)
            }
            return null
        }
        // Only top-level keys are copied. Nested objects and arrays stay as org.json types, and
        // JSON null arrives as JSONObject.NULL rather than null.
        val styles = ConcurrentHashMap<String, Any>()
        val iterator = style.keys()
        while (iterator.hasNext()) {
            val key = iterator.next()
            val value = style[key]
            styles[key] = value
        }
        return parseJsonStyleSet(theme, themeName, cssName, styles)
    }

    /**
     * Carries the theme into the Clinic failure report.
     */
    data class ThemeParserInfo(val theme: Theme)
}
