/*
 * Keeps, per font size level, a map from font key to size text, filled by initFontSizeLevelPool
 * from native JSON config merged with caller config. Each config value lists sizes separated by
 * spaces, one per level from LEVEL_0 up. getFontSize reads the requested level and falls back to
 * LEVEL_0, and currentFontSizeLevel asks the registered fetcher, defaulting to LEVEL_0.
 */
package com.velreren.qyui.style.font

import android.text.TextUtils

import com.velreren.qyui.context.UIContext
import com.velreren.qyui.utils.UILog

import java.util.concurrent.ConcurrentHashMap

import org.json.JSONObject
import org.velreren.basecard.core.LocalCssLayoutManager

object CssFontSizeLevelManager {
  private val mFontSizePool = ConcurrentHashMap<FontSizeLevel, ConcurrentHashMap<String, String>>()
  interface IFontSizeLevelFetcher {
    fun getCurrentFontSizeLevel(): FontSizeLevel
  }

  private var mFetcher: IFontSizeLevelFetcher? = null

  fun getFontSize(fontKey: String, fontSizeLevel: FontSizeLevel): String? {
    // A null or empty value at the requested level falls back to LEVEL_0, which may itself give
    // null.
    var value = mFontSizePool[fontSizeLevel]?.get(fontKey)
    if (TextUtils.isEmpty(value)) {
      value = mFontSizePool[FontSizeLevel.LEVEL_0]?.get(fontKey)
    }
    return value
  }

  fun initFontSizeLevelPool(fontSizeLevelConfig: Map<String, String>?) {
    val fontSizeLevelMap: MutableMap<String, String> = getFontSizeLevelFromNativeConfig()
    // Caller entries are added after the native ones, so they override any key both define.
    fontSizeLevelConfig?.let { fontSizeLevelMap.putAll(it) }
    // For example "12 14 16 18" stores 12 at LEVEL_0, 14 at LEVEL_1, 16 at LEVEL_2 and 18 at
    // LEVEL_3; a fifth token maps to no level and is skipped, and only trailing empty tokens are
    // dropped.
    fontSizeLevelMap.forEach { (fontKey: String, fontSizeStr: String?) ->
     fontSizeStr?.split(" ")
       ?.dropLastWhile { it.isEmpty() }
       ?.forEachIndexed() { index, s ->
         val fontSizeLevel = intToFontSizeLevel(index)
         fontSizeLevel?.let {
           // The inner map is created when missing or empty, so entries from earlier keys stay in
           // place.
           if (mFontSizePool[fontSizeLevel].isNullOrEmpty()) {
             mFontSizePool[fontSizeLevel] = ConcurrentHashMap()
           }
           mFontSizePool[fontSizeLevel]?.set(fontKey, s)
         }
      }
    }
  }

  private fun getFontSizeLevelFromNativeConfig() : MutableMap<String, String> {
    val fontSizeLevelMap : MutableMap<String, String> = mutableMapOf()
    try {
      // Native config is read only when local CSS layout is enabled; otherwise the map stays
      // empty.
      if (UIContext.getPerfConfig().isEnableLocalCssLayout) {
        val jsonStr: String? = LocalCssLayoutManager.INSTANCE.getDarkStyle("font_scale")
        if (!TextUtils.isEmpty(jsonStr)) {
          val jsonObject = JSONObject(jsonStr)
          val iterator = jsonObject.keys()
          while (iterator.hasNext()) {
            val key = iterator.next()
            val value = jsonObject.optString(key)
            fontSizeLevelMap[key] = value
          }
        }
      }
    } catch (t: Throwable) {
      // Any failure, such as malformed JSON, is logged, and the entries read before it are still
      // returned.
      UILog.e("FontSizeLevelManager", t)
    }
    return fontSizeLevelMap
  }

  /**
   * Maps a split index to its level; indices outside 0 to 3 give null.
   */
  private fun intToFontSizeLevel(fontSizeLevelInt: Int): FontSizeLevel? {
    var fontSizeLevel: FontSizeLevel? = null
    when (fontSizeLevelInt) {
      0 -> fontSizeLevel = FontSizeLevel.LEVEL_0
      1 -> fontSizeLevel = FontSizeLevel.LEVEL_1
      2 -> fontSizeLevel = FontSizeLevel.LEVEL_2
      3 -> fontSizeLevel = FontSizeLevel.LEVEL_3
      else -> {}
    }
    return fontSizeLevel
  }

  val currentFontSizeLevel: FontSizeLevel
    get() {
      val fontSizeLevel: FontSizeLevel? = mFetcher?.getCurrentFontSizeLevel()
      // fetcher 未设置或返回 null 时回退到 LEVEL_0
      return fontSizeLevel ?: FontSizeLevel.LEVEL_0
    }

  fun registerFontSizeLevelListener(fetcher: IFontSizeLevelFetcher) {
    mFetcher = fetcher
  }

  /**
   * True when the key ends with one of these three suffixes, compared ignoring case.
   */
  fun isEndWithFontLevelSuffix(cssKey: String) : Boolean {
    if(TextUtils.isEmpty(cssKey)) return false
    return cssKey.endsWith("_l", ignoreCase = true) || cssKey.endsWith("_xl", ignoreCase = true) ||
      cssKey.endsWith("_xxl", ignoreCase = true)
  }

  enum class FontSizeLevel(
    val suffixName: String,
    val lowFontSizeLevel: FontSizeLevel?
  ) {
    /**
     * Each level points to the next lower one, and its suffix is one that isEndWithFontLevelSuffix
     * checks; LEVEL_0 has no suffix and no lower level.
     */
    LEVEL_0("", null), LEVEL_1("_l", LEVEL_0), LEVEL_2("_xl", LEVEL_1), LEVEL_3("_xxl", LEVEL_2)
  }
}
