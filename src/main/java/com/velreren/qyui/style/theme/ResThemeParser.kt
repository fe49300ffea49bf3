/*
 * Turns a theme description string into a Theme. parse deserializes the text into a CssModel with
 * a lazily created, reused Gson and logs the elapsed time. onParse then builds a Theme through
 * themeFactory and fills it with a ThemeParser. On success, the style QyUi reports for the context
 * becomes the theme's current style. Subclasses can override model parsing, theme building or
 * parser creation.
 */
package com.velreren.qyui.style.theme

import com.google.gson.Gson
import com.velreren.qyui.context.UIContext
import com.velreren.qyui.res.IResParser
import com.velreren.qyui.style.parser.ThemeParser
import com.velreren.qyui.style.render.qyui.QyUi
import com.velreren.qyui.utils.UILog

/**
 * 解析主题描述文件，生成 Theme
 */
open class ResThemeParser : IResParser<Theme> {

    private var gson: Gson? = null

    var themeFactory: ThemeFactory = ThemeFactory();

    open fun onParserCssModel(id: String, result: String) : CssModel? {
        // Gson is created on the first call and cached in the field for later calls.
        var gson = this.gson
        if (gson == null) {
            gson = Gson()
            this.gson = gson
        }
        return gson.fromJson<CssModel>(result, CssModel::class.java)
    }

    override fun parse(id: String, result: String): Theme? {
        val castStart = System.currentTimeMillis()
    val cssModel = this.onParserCssModel(id, result)
        UILog.d(CARD_FRAMEWORK_TAG, TAG, " onParserCssModel cast : ", System.currentTimeMillis() - castStart)
        // A null model skips onParse and yields no theme.
        return if (cssModel != null) onParse(id, result, cssModel) else null
    }

    open fun onParse(id: String, result: String, cssModel: CssModel): Theme? {
        val theme = themeFactory.createTheme(UIContext.getContext(), id);
        val parser = onCreateThemeParser();
        val parsed = parser.parseTheme(theme, cssModel)
        // A failed fill discards the created theme and returns null.
        if (parsed) {
            QyUi.Companion.getThemeCurrentStyle(UIContext.getContext())?.let {
                theme.styleProviderManager?.setCurrentStyleProvider(it)
            }
            return theme;
        }
        return null;
    }

    open fun onCreateThemeParser(): ThemeParser {
        return ThemeParser()
    }

    companion object {
        private  val CARD_FRAMEWORK_TAG = "CARD_FRAMEWORK"
        private  val TAG = " ResThemeParser "
    }
}
