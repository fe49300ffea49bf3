/*
 * Turns a cached JSON resource response into a line-based text file named <id>_ext beside the JSON
 * cache. saveNativeFormatFile parses the bytes and, only when code is 0, runs the handle methods
 * in a fixed order: class CSS, layouts, global light and dark styles, font scale and CSS token.
 * Each appends a section to one shared LocalCssConfigData body and raises its counters.
 * saveLocalCssConfigToFile then writes four count lines followed by the body. Any throwable in
 * that path deletes the _ext file.
 */
package com.velreren.qyui.res

import android.os.SystemClock
import com.velreren.qyui.context.UIContext
import com.velreren.qyui.utils.UILog
import java.io.File
import org.json.JSONObject

/**
 * JSON CSS配置转换为Native格式配置
 */
object JSONToLocalConfigUtils {
    private const val TAG = "JSONToLocalConfigUtils"

    private const val DARK = "dark"
    private const val LIGHT = "light"

    private const val CODE = "code"
    private const val DATA = "data"
    private const val CSSES = "csses"
    private const val GLOBALCSSES = "globalCsses"
    private const val LAYOUTS = "layouts"
    private const val FONT_SCALE = "font_scale"
    private const val CSS_TOKEN = "css_token"

    private const val rootDir = "ResResult"

    /**
     * AbsResRequest calls this with the merged bytes while holding its lock. A missing code reads
     * as 0 through optInt, so it converts too. Any other code leaves the existing _ext file
     * untouched.
     */
    fun <V> saveNativeFormatFile(res: Res<V>, result: ByteArray) {
        var saveFileName: File? = null
        try {
            // Resolved before parsing so the catch can delete a stale or half-written _ext file.
            saveFileName = getNativeFormatResCacheFile(res)
            UILog.d(TAG, "start convert css to local config")
            UILog.d(TAG, "file path:${saveFileName?.absolutePath}")
            val startTime = SystemClock.elapsedRealtime()
            val jsonObj = JSONObject(String(result))
            val code = jsonObj.optInt(CODE)
            if (code == 0) {
                val localCssConfigData = LocalCssConfigData()
                val dataJO = jsonObj.optJSONObject(DATA)
                //处理组件的class css
                handleClassCss(dataJO, localCssConfigData)
                //处理layout卡片layout css
                handleLayoutCss(dataJO, localCssConfigData)
                //处理全局css
                handleGlobalCss(dataJO, localCssConfigData)
                //处理全局字号
                handleFontScale(dataJO, localCssConfigData)
                //处理全局token
                handleCssToken(dataJO, localCssConfigData)
                //保存至文件
                saveLocalCssConfigToFile(res, localCssConfigData)
                val endTime = SystemClock.elapsedRealtime()
                UILog.d(TAG, "convert css end, duration is " + (endTime - startTime))
            }
        } catch (e: Throwable) {
            UILog.e(TAG, e)
            safeDeleteFile(saveFileName)
        }
    }

    /**
     * Errors here are only logged, so cleanup inside the catch of saveNativeFormatFile cannot
     * throw again.
     */
    private fun safeDeleteFile(file: File?) {
        try {
            if (file != null && file.exists()) {
                file.delete()
            }
        } catch (e: Exception) {
            UILog.e(TAG, e)
        }
    }

    /**
     * The header lines hold, in order: css entries, layouts, light entries, then dark entries plus
     * font_scale and css_token summed. Example: 3 css, 2 layouts, 5 light, 4 dark and both globals
     * present give 3, 2, 5, 6, each on its own line.
     */
    private fun <V> saveLocalCssConfigToFile(res: Res<V>, result: LocalCssConfigData) {
        val sb = StringBuilder()
        sb.append(result.cssCount.toString() + "\n")
        sb.append(result.layoutCount.toString() + "\n")
        sb.append(result.lightStyleCount.toString() + "\n")
        sb.append(
                (result.darkStyleCount + result.fontScaleCount + result.cssTokenCount).toString() + "\n"
        )
        sb.append(result.bodyStringBuilder)
        val f = getNativeFormatResCacheFile(res)
        // writeText replaces any earlier content of the file.
        f.writeText(sb.toString())
    }

    /**
     * The [CSS] header is written whenever csses exists, even if it is empty. Each class yields up
     * to four entries, named name, name&_l, name&_xl and name&_xxl, one per value object present.
     * A class with only value and value_xl adds two to cssCount.
     */
    private fun handleClassCss(dataJO: JSONObject?, result: LocalCssConfigData) {
        val cssesJO = dataJO?.optJSONObject(CSSES)
        if (cssesJO != null) {
            result.bodyStringBuilder.append("[CSS]" + "\n")
            cssesJO.keys().forEach {
                val classCssJO = cssesJO?.optJSONObject(it)
                handleCssValue(it, classCssJO?.optJSONObject("value"), result)
                handleCssValue(it + "&_l", classCssJO?.optJSONObject("value_l"), result)
                handleCssValue(it + "&_xl", classCssJO?.optJSONObject("value_xl"), result)
                handleCssValue(it + "&_xxl", classCssJO?.optJSONObject("value_xxl"), result)
            }
        }
    }

    /**
     * Each entry is two lines: cssName.hashCode() in decimal, which may be negative, then the
     * key^value pairs. Example: {color:red,size:12} becomes color^red^size^12^, and the trailing
     * caret is cut to give color^red^size^12. An empty object writes [EMPTY].
     */
    private fun handleCssValue(cssName:String, valueJO: JSONObject?, result: LocalCssConfigData) {
        if (valueJO != null) {
            val valueSb = StringBuilder()
            valueJO.keys().forEach {
                valueSb.append( it+ "^" + valueJO?.optString(it) + "^")
            }
            val cssValueStr = valueSb.toString()
            if(cssValueStr != "") {
                result.bodyStringBuilder.append(
                        cssName.hashCode().toString() + "\n" + cssValueStr.substring(0, cssValueStr.length - 1) + "\n"
                )
            }else{
                result.bodyStringBuilder.append(
                        cssName.hashCode().toString() + "\n" + "[EMPTY]" + "\n"
                )
            }
            result.cssCount++
        }
    }

    /**
     * Each layout becomes the layout key's hashCode on one line and the layout object's JSON text
     * on the next, and counts once.
     */
    private fun handleLayoutCss(dataJO: JSONObject?, result: LocalCssConfigData) {
        val layoutsJO = dataJO?.optJSONObject(LAYOUTS)
        if (layoutsJO != null) {
            result.bodyStringBuilder.append("[LAYOUT]" + "\n")
            layoutsJO.keys().forEach {
                val layoutStr = layoutsJO.optJSONObject(it).toString()
                if(layoutStr != "") {
                    result.bodyStringBuilder.append(
                            it.hashCode().toString() + "\n" + layoutStr + "\n"
                    )
                }else{
                    result.bodyStringBuilder.append(
                            it.hashCode().toString() + "\n" + "[EMPTY]" + "\n"
                    )
                }
                result.layoutCount++
            }
        }
    }

    /**
     * Light entries come before dark ones. Unlike class CSS, keys are written as plain text, not
     * hashed, each followed by its value string on the next line.
     */
    private fun handleGlobalCss(dataJO: JSONObject?, result: LocalCssConfigData) {
        val globalCssesJO = dataJO?.optJSONObject(GLOBALCSSES)
        if (globalCssesJO != null) {
            //处理全局浅色主色css
            val lightStyleJO = globalCssesJO.optJSONObject(LIGHT)
            if (lightStyleJO != null) {
                result.bodyStringBuilder.append("[LIGHT_STYLE]" + "\n")
                lightStyleJO?.keys()?.forEach {
                    result.bodyStringBuilder.append(
                            it + "\n" + lightStyleJO?.optString(it) + "\n"
                    )
                    result.lightStyleCount++
                }
            }
            //处理全局深色主题css
            val darkStyleJO = globalCssesJO.optJSONObject(DARK)
            if (darkStyleJO != null) {
                result.bodyStringBuilder.append("[DARK_STYLE]" + "\n")
                darkStyleJO?.keys()?.forEach {
                    result.bodyStringBuilder.append(
                            it + "\n" + darkStyleJO?.optString(it) + "\n"
                    )
                    result.darkStyleCount++
                }
            }
        }
    }

    /**
     * Writes the literal line font_scale and then the whole object as one line of JSON, so it
     * counts at most once.
     */
    private fun handleFontScale(dataJO: JSONObject?, result: LocalCssConfigData) {
        val fontScale = dataJO?.optJSONObject(FONT_SCALE)
        if (fontScale != null) {
            result.bodyStringBuilder.append("font_scale" + "\n" + fontScale + "\n")
            result.fontScaleCount++
        }
    }

    /**
     * Same layout as font_scale, under the literal line css_token.
     */
    private fun handleCssToken(dataJO: JSONObject?, result: LocalCssConfigData) {
        val cssToken = dataJO?.optJSONObject(CSS_TOKEN)
        if (cssToken != null) {
            result.bodyStringBuilder.append("css_token" + "\n" + cssToken + "\n")
            result.cssTokenCount++
        }
    }

    /**
     * Sits in the same directory as AbsResRequest's data and version files.
     */
    fun <V> getNativeFormatResCacheFile(res: Res<V>): File {
        return File(getCacheDir(res), res.id + "_ext")
    }

    //本地化css配置数据结构
    class LocalCssConfigData {
        /**
         * Collects every section in the order the handle methods run. Only the counters go into
         * the header.
         */
        var bodyStringBuilder: StringBuilder = StringBuilder()
        //本地化css总数量
        var cssCount = 0
        //本地化layout卡片css数量
        var layoutCount = 0
        //本地化全局变量浅色主题css数量
        var lightStyleCount = 0
        //本地化全局变量深色主题css数量
        var darkStyleCount = 0
        //本地化全局变量字号css数量
        var fontScaleCount = 0
        //本地化全局变量css Token数量
        var cssTokenCount = 0
    }

    /**
     * Builds the same filesDir/ResResult/<id> path as AbsResRequest.getCacheDir.
     */
    private fun <V> getCacheDir(res: Res<V>): File {
        return File(UIContext.getContext().filesDir, rootDir + File.separator + res.id)
    }
}
