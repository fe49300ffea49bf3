/*
 * Turns CSS class data into StyleSet objects for a Theme and caches each result in it. visit()
 * parses every class in cssData once. visitStyleSet(StyleParseInfo) instead resolves a
 * space-separated class list on demand: mergeCssValueMap layers each class's base values and
 * font-size-level values, plus values from LocalCssLayoutManager when local CSS layout is enabled,
 * and inline styleMap entries then override them. handleCssToken next replaces token references
 * with theme values and folds margin/padding sides into one four-part value, and ThemeParser
 * builds the StyleSet stored under the info's uniqueKey. Whenever nothing parses, the caller's
 * fallback is returned.
 */
package com.velreren.qyui.style.theme

import android.text.TextUtils
import com.velreren.qyui.context.UIContext
import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.font.CssFontSizeLevelManager
import com.velreren.qyui.style.font.CssFontSizeLevelManager.FontSizeLevel
import com.velreren.qyui.style.parser.ThemeParser
import com.velreren.qyui.utils.UILog
import org.velreren.basecard.core.LocalCssLayoutManager

/**
 * cssData maps class names to maps holding a "value" map and optional "value"+suffix maps per font
 * size level; visit and mergeCssValueMap cast entries to these shapes.
 */
class ThemeContext(
    val theme: Theme,
    private val cssData: Map<String, *>,
    private val themeParser: ThemeParser,
    val timestamp: Long
) {
    @Volatile
    var hasVisitAll = false//是否已经完成初始化

    internal fun visit() {
        if (hasVisitAll) {//已经解析过了 直接返回
            return
        }
        // Set before the loop runs, so a second call returns at once even while the first is still
        // parsing.
        hasVisitAll = true
        for (entry in cssData) {
            // Each entry's value is cast to a map, so a non-map entry throws ClassCastException
            // and stops the loop part way.
            visitStyleSet(entry.key, entry.value as Map<String, *>, null);
        }
    }

    /**
     * Parses only the "value" block of one class, named by the class itself; when the entry or the
     * parser result is null, nothing is stored and the fallback comes back.
     */
    private fun visitStyleSet(cssClassName: String, value: Map<String, *>?, fallback: StyleSet?): StyleSet? {
        val styleSet = value?.let { themeParser.parseJsonStyleSet(theme, cssClassName, it["value"] as Map<String, Any>?) }
        styleSet?.let {
            theme.putStyle(it)
            return it
        }
        return fallback
    }

    fun visitStyleSet(
        cssClassName: String,
        themeName: String?,
        fallback: StyleSet?
    ): StyleSet? {
        // Builds parse info with no inline style map and the global current font size level, so
        // only class values are merged.
        return visitStyleSet(
            StyleParseInfo(cssClassName, null, CssFontSizeLevelManager.currentFontSizeLevel, themeName),
            fallback
        )
    }

    fun visitStyleSet(styleParseInfo: StyleParseInfo, fallback: StyleSet?): StyleSet? {
        // Without inline styles, a class list is required; with inline styles, class values are
        // merged first and then overridden.
        if (styleParseInfo.isInnerStyleEmpty()) {//css class style
            if (styleParseInfo.isClassStyleEmpty()) {
                return fallback
            }
            // Classes are merged in list order, so for "title bold" where both set font-size, the
            // value from bold wins.
            val mergeCssValueMap = mergeCssValueMap(styleParseInfo)
            handleCssToken(mergeCssValueMap)
            return themeParser.parseJsonStyleSet(
                theme,
                styleParseInfo.themeName,
                styleParseInfo.fondSizeLevel,
                styleParseInfo.uniqueKey,
                mergeCssValueMap
            )?.let {
                theme.putStyle(styleParseInfo.uniqueKey, it)
                it
            } ?: fallback
        }
        val mergeCssValueMap = mergeCssValueMap(styleParseInfo)
        // Inline entries are written after class values, so inline color blue beats a class color
        // red.
        styleParseInfo.styleMap?.let {
            it.forEach {
                mergeCssValueMap[it.key] = it.value
            }
        }
        // Empty means neither a known class nor an inline entry supplied any property.
        if (mergeCssValueMap.isEmpty()) {
            return fallback
        }
        handleCssToken(mergeCssValueMap)
        val styleSet = themeParser.parseJsonStyleSet(
            theme,
            styleParseInfo.themeName,
            styleParseInfo.fondSizeLevel,
            styleParseInfo.uniqueKey,
            mergeCssValueMap
        )
        // Parse info is attached to the StyleSet only in debug builds.
        if (UILog.isDebug()) {
            styleSet?.styleParseInfo = styleParseInfo
        }
        styleSet?.let {
            theme.putStyle(styleParseInfo.uniqueKey, it)
            return it
        }
        return fallback
    }

    /**
     * Every merged value is cast to String, so a non-String value throws ClassCastException here.
     */
    private fun handleCssToken(mergedCssValueMap: HashMap<String, Any>?) {
        mergedCssValueMap?.let {
            val iterator = it.keys.iterator()
            while (iterator.hasNext()) {
                val next = iterator.next()
                val value = it[next] as String

                if(AbsStyle.isRef(value)){
                    // A token is read as "name:value" and only the part after the colon is kept,
                    // e.g. "primary:#FF0000" becomes "#FF0000"; a token with no colon or more than
                    // one colon leaves the reference as it was.
                    val cssToken = theme.getCssTokenFormKey(value) as String?
                    cssToken?.run {
                        val array = this.split(":")
                        if(array.size == 2){
                            // Only the value of an existing key changes, so the key iterator stays
                            // valid.
                            it[next] = array[1]
                        }
                    }
                }

            }
        }
        // This runs after token resolution, so side values that were references are already
        // resolved when they are combined.
        handleMultiCss(mergedCssValueMap, "margin")
        handleMultiCss(mergedCssValueMap, "padding")
    }

    /**
     * Combines the shorthand value of cssName and its -top/-right/-bottom/-left values
     * into one four-part value, missing parts becoming "0px".
     */
    private fun handleMultiCss(mergedCssValueMap: HashMap<String, Any>?, cssName: String) {
        mergedCssValueMap?.let {
            val cssArray = arrayOfNulls<String>(4)
            val value = it[cssName]
            // Splits on single spaces and drops trailing empty pieces; more than four parts would
            // overrun the four-slot array.
            val marginArray = value?.toString()?.split(" ".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray()
            var isCssArrayValid = false
            marginArray?.let {
                // A single value fills all four sides, but two or three values are placed by
                // position only, so "4px 8px" leaves bottom and left empty.
                if (it.size == 1) {
                    cssArray[0] = it[0]
                    cssArray[1] = it[0]
                    cssArray[2] = it[0]
                    cssArray[3] = it[0]
                } else {
                    for ((index, value) in it.withIndex()) {
                        cssArray[index] = value
                    }
                }
                isCssArrayValid = true
            }
            val topValue = it[cssName + "-top"]
            val rightValue = it[cssName + "-right"]
            val bottomValue = it[cssName + "-bottom"]
            val leftValue = it[cssName + "-left"]
            // Side-specific keys override the shorthand, e.g. margin "4px 8px" plus margin-left
            // "2px" gives "4px 8px 0px 2px"; the side keys themselves stay in the map.
            if (topValue != null) {
                cssArray[0] = topValue.toString()
                isCssArrayValid = true
            }
            if (rightValue != null) {
                cssArray[1] = rightValue.toString()
                isCssArrayValid = true
            }
            if (bottomValue != null) {
                cssArray[2] = bottomValue.toString()
                isCssArrayValid = true
            }
            if (leftValue != null) {
                cssArray[3] = leftValue.toString()
                isCssArrayValid = true
            }
            // When neither the shorthand nor any side key is present, the map is left untouched.
            if (isCssArrayValid) {
                val cssStr = cssArray.joinToString(" ") {
                    if (it == null) {
                        return@joinToString "0px"
                    }
                    it
                }
                it[cssName] = cssStr
            }
        }
    }

    /**
     * Theme data is checked first; the local CSS store is consulted only when the perf config
     * enables it, and a null name is false.
     */
    fun hasStyle(cssClassName: String?): Boolean {
        cssClassName?.let {
            if (cssData.containsKey(it)) {
                return true
            }
            if (UIContext.getPerfConfig().isEnableLocalCssLayout) {
                return LocalCssLayoutManager.INSTANCE.hasCss(it)
            }
            return false
        }
        return false
    }

    /**
     * Returns a new map each call; a null or empty class string yields an empty map, and empty
     * pieces from repeated spaces are skipped.
     */
    private fun mergeCssValueMap(styleParseInfo: StyleParseInfo): HashMap<String, Any> {
        val mergeMap = HashMap<String, Any>()
        if (TextUtils.isEmpty(styleParseInfo.cssClassName)) {
            return mergeMap
        }
        val cssClassNameList = styleParseInfo.cssClassName
        if (cssClassNameList != null) {
            for (cssClassName in cssClassNameList.split(" ")) {
                if (!cssClassName.isNullOrEmpty()) {
                    if (cssData.containsKey(cssClassName)) {
                        (cssData[cssClassName] as Map<String, Any>?)?.let {
                            (it["value"] as Map<String, Any>?)?.apply {
                                for ((key, value) in this) {
                                    mergeMap[key] = value
                                }
                            }
                            // Values for the active level are merged after the base block, so they
                            // override it; LEVEL_0 uses the base block alone.
                            if (styleParseInfo.fondSizeLevel != FontSizeLevel.LEVEL_0) {
                                (it["value" + styleParseInfo.fondSizeLevel.suffixName] as Map<String, Any>?)?.apply {
                                    for ((key, value) in this) {
                                        mergeMap[key] = value
                                    }
                                }
                            }
                            // In debug builds, values from every level's block are recorded in
                            // dementorToolMap under the property name plus the upper-cased level
                            // suffix.
                            if (UILog.isDebug()) {
                                FontSizeLevel.values().forEach { level ->
                                    (it["value" + level.suffixName] as Map<String, Any>?)?.apply {
                                        for ((key, value) in this) {
                                            if (UILog.isDebug()) {
                                                styleParseInfo.dementorToolMap[key + level.suffixName!!.toUpperCase()] = value
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else if (UIContext.getPerfConfig().isEnableLocalCssLayout) {// 获取默认值
                        // Local entries are keyed by class name for the base values and by
                        // className&suffix for a level; the base pass gets styleParseInfo so debug
                        // builds record it.
                        mergeLocalCssValueMap(cssClassName, mergeMap, styleParseInfo, FontSizeLevel.LEVEL_0)
                        if (styleParseInfo.fondSizeLevel != FontSizeLevel.LEVEL_0) {
                            // The active level's local values go into the merge map but, with no
                            // parse info, are not recorded for debugging.
                            mergeLocalCssValueMap(
                                cssClassName + "&" + styleParseInfo.fondSizeLevel.suffixName,
                                mergeMap,
                                null,
                                styleParseInfo.fondSizeLevel
                            )
                        }
                        if (UILog.isDebug()) {
                            FontSizeLevel.values().forEach { level ->
                                if (level != styleParseInfo.fondSizeLevel && level != FontSizeLevel.LEVEL_0) {
                                    // Other levels are read only for the debug map; with a null
                                    // merge map they never reach the style.
                                    mergeLocalCssValueMap(
                                        cssClassName + "&" + level.suffixName,
                                        null,
                                        styleParseInfo,
                                        level
                                    )
                                }
                            }
                        }

                    }
                }
            }
        }
        return mergeMap
    }

    /**
     * 合并cssClassName的属性值和大字字色值属性值到mergedCssValueMap里面
     * */
    private fun mergeLocalCssValueMap(
        cssClassName: String?,
        mergedCssValueMap: HashMap<String, Any>?,
        styleParseInfo: StyleParseInfo?,
        dementorFontSizeLevel: FontSizeLevel
    ) {
        // Reads a '^'-separated string of alternating keys and values, e.g. "color^red^width^10px"
        // gives color=red and width=10px.
        cssClassName?.run {

            var value: String? = null
            try {

                value = LocalCssLayoutManager.INSTANCE.getCss(this)
                value?.run {
                    if (isNotEmpty()) {//不为空

                        var startIndex = 0
                        var currentIndex = 0
                        // whether a non-separator char was seen since the last separator
                        var hasContent = false
                        var valueAssignmentKey: String? = null
                        // Starts at -1 so the first '^' counts as 0, making even counts close a
                        // key and odd counts close a value.
                        var separatorFlagCount = -1
                        while (currentIndex < length) {
                            if (get(currentIndex) == SEPRATOR_CHAR) {//找到^号
                                // The count advances on every separator, including empty segments,
                                // so "a^^b" assigns "b" to key "a".
                                separatorFlagCount++
                                if (hasContent) {
                                    if (separatorFlagCount % 2 == 0) {//开始key赋值
                                        valueAssignmentKey = substring(startIndex, currentIndex)
                                    } else {//开始时value赋值
                                        val valueAssignmentValue = substring(startIndex, currentIndex)
                                        if (valueAssignmentValue.isNotEmpty()) {
                                            mergedCssValueMap?.let {
                                                it[valueAssignmentKey!!] = valueAssignmentValue
                                            }
                                            if (UILog.isDebug()) {
                                                styleParseInfo?.run {
                                                    this.dementorToolMap?.run {
                                                        this[valueAssignmentKey!! + dementorFontSizeLevel.suffixName!!.toUpperCase()] =
                                                            valueAssignmentValue
                                                    }
                                                }
                                            }
                                        }
                                        valueAssignmentKey = null
                                    }
                                    // An empty segment leaves hasContent false and skips any
                                    // assignment, but the parity still shifts.
                                    hasContent = false
                                }
                                startIndex = currentIndex + 1
                            } else {
                                hasContent = true
                            }
                            currentIndex++
                        }
                        // The last value has no closing '^', so it is assigned here once the loop
                        // ends.
                        if (hasContent && valueAssignmentKey != null) {//没有赋值操作 则结束前赋值
                            val valueAssignmentValue = substring(startIndex, currentIndex)
                            if (valueAssignmentValue.isNotEmpty()) {
                                mergedCssValueMap?.let {
                                    it[valueAssignmentKey] = valueAssignmentValue
                                }
                                if (UILog.isDebug()) {
                                    styleParseInfo?.run {
                                        this.dementorToolMap?.run {
                                            this[valueAssignmentKey + dementorFontSizeLevel.suffixName!!.toUpperCase()] =
                                                valueAssignmentValue
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Debug builds rethrow with the raw local string to expose bad data; release
                // builds only log, so the other classes still merge.
                if (UILog.isDebug()) {
                    throw RuntimeException("parse local css error cssClassName $cssClassName, value is $value", e)
                } else {
                    UILog.e("ThemeContext", "parse local css error cssClassName $cssClassName", e)
                }
            }


        }
    }

    override fun toString(): String {
        // Reports the number of classes in cssData and whether visit() has run.
        return "ThemeContext(themeSize=" + cssData.size + " hasVisitAll=" + this.hasVisitAll + ")"
    }

    companion object {

        /**
         * Separator between keys and values in local CSS strings read by mergeLocalCssValueMap.
         */
        val SEPRATOR_CHAR = '^'

        /**
         * Filled once when the companion object is initialized and exposed through the read-only
         * Map type; several keys map to the same property name.
         */
        val CSS_P_MAP: Map<String, String> = mutableMapOf<String, String>().apply {
            this["a"] = "include-font-padding"
            this["b"] = "font-weight"
            this["c"] = "press-border-radius"
            this["d"] = "border-width"
            this["e"] = "border-gradient-angle"
            this["f"] = "font-style"
            this["g"] = "max-width"
            this["h"] = "border-end-color"
            this["i"] = "background-press-color"
            this["j"] = "press-alpha"
            this["k"] = "min-width"
            this["l"] = "text-decoration-color"
            this["m"] = "text-shadow"
            this["n"] = "border-color"
            this["o"] = "border-start-color"
            this["p"] = "start-color"
            this["q"] = "press-color"
            this["r"] = "background-color"
            this["s"] = "font-color"
            this["t"] = "selected-color"
            this["u"] = "background-gradient-color"
            this["v"] = "press-border-width"
            this["w"] = "inner-align"
            this["x"] = "touch-padding"
            this["y"] = "line-height"
            this["z"] = "background-press-ripple-color"
            this["A"] = "text-lines"
            this["B"] = "text-decoration"
            this["C"] = "background-selected-color"
            this["D"] = "text-lines"
            this["E"] = "border-radius"
            this["F"] = "font-family"
            this["G"] = "text-color"
            this["H"] = "end-color"
            this["I"] = "text-align"
            this["J"] = "text-gradient"
            this["K"] = "font-size"
            this["L"] = "line-space"
            this["M"] = "border-style"
            this["N"] = "gradient-angle"
            this["O"] = "shadow-padding"
            this["P"] = "height"
            this["Q"] = "margin"
            this["R"] = "imgmode"
            this["S"] = "margin"
            this["T"] = "color"
            this["U"] = "shadow"
            this["V"] = "align"
            this["W"] = "padding"
            this["X"] = "width"
        }
    }

}
