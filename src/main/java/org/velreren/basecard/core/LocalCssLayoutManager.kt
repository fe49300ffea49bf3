/*
 * Loads a style bundle once through native code, either from an APK asset or from a file path, and
 * then answers lookups for CSS, layouts, dark styles and light styles. Both parse methods share
 * one lock and one inited flag, so only the first successful load takes effect. A failed load
 * leaves the manager unloaded, so a later call can try again. Lookups read inited without the
 * lock. Before any load, they run inside the lock, so they wait for a parse already in progress.
 * Callers share the companion INSTANCE.
 */
package org.velreren.basecard.core

import android.content.Context
import android.content.res.AssetManager
import android.text.TextUtils

class LocalCssLayoutManager {
    /**
     * Written only inside the lock, and set to true only by a successful native init.
     */
    private var inited = false
    private val lock = Any()
    // 1: loaded from assets, 2: loaded from file, -1: not loaded
    var currentMode = -1
        /**
         * Changed only by the two parse methods, and only when they succeed.
         */
        private set
    /**
     * Expands one-letter property keys into full names. It is not one-to-one in reverse: "A" and
     * "D" both give text-lines, and "Q" and "S" both give margin.
     */
    private val cssPropertiesMapping = hashMapOf<String, String>().apply {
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

    /**
     * 初始化，从assets读取
     */
    fun parseFromAssets(context: Context, assetFileName: String): Boolean {
        // If native init throws, the assignment never happens, inited keeps its value, and the
        // call returns false.
        try {
            synchronized(lock) {
                // Once loaded, this returns true without reading assetFileName, and currentMode
                // keeps recording the first source.
                if (!inited) {
                    inited =
                        nativeInitFromAssets(context.resources.assets, assetFileName)
                    if (inited) {
                        currentMode = 1
                    }
                    // Returns false when native init fails, leaving inited false so a later parse
                    // can retry.
                    return inited
                }
            }
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * 允许从文件读取
     */
    fun parseFromFile(context: Context, path: String): Boolean {
        try {
            synchronized(lock) {
                // Same flow as parseFromAssets, but records mode 2 on success. The path only
                // matters on the first successful load.
                if (!inited) {
                    inited = nativeInitFromFile(path)
                    if (inited) {
                        currentMode = 2
                    }
                    return inited
                }
            }
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }


    fun getCss(cssName: String?): String? {
        // A null or empty name returns "" without calling native code.
        if (TextUtils.isEmpty(cssName)) {
            return ""
        }
        try {
            return if (checkInit()) {
                // The lookup key is String.hashCode of the name; for example, "a" becomes 97.
                // Names with equal hash codes resolve to the same entry.
                nativeGetCss(cssName.hashCode())
            } else {
                // Before a load, the lookup waits on the lock, so it cannot overlap a parse that
                // is still running.
                synchronized(lock) {
                    nativeGetCss(cssName.hashCode())
                }
            }
        } catch (e: Exception) {
            // A thrown error falls through to "". A null result from native code is returned as
            // null.
            e.printStackTrace()
        }
        return ""
    }

    fun getLayout(layoutName: String?): String? {
        if (TextUtils.isEmpty(layoutName)) {
            return ""
        }
        try {
            return if (checkInit()) {
                nativeGetLayout(layoutName.hashCode())
            } else {
                synchronized(lock) {
                    nativeGetLayout(layoutName.hashCode())
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * Unlike CSS and layout lookups, the key is passed to native code as a string, not as a hash.
     */
    fun getDarkStyle(key: String?): String? {
        if (TextUtils.isEmpty(key)) {
            return ""
        }
        try {
            return if (checkInit()) {
                nativeGetDarkStyle(key)
            } else {
                synchronized(lock) {
                    nativeGetDarkStyle(key)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * Same flow as getDarkStyle, against the light style table.
     */
    fun getLightStyle(key: String?): String? {
        if (TextUtils.isEmpty(key)) {
            return ""
        }
        try {
            return if (checkInit()) {
                nativeGetLightStyle(key)
            } else {
                synchronized(lock) {
                    nativeGetLightStyle(key)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    private fun checkInit(): Boolean {
        return inited
    }

    fun isInited(): Boolean {
        // Both conditions change together in the parse methods, so this is true only after a
        // successful load.
        return inited && currentMode != -1
    }

    fun restoreCssProperty(propertyName: String): String {
        // Unmapped names are returned unchanged: "X" gives "width", while "width" stays "width".
        return if (cssPropertiesMapping.containsKey(propertyName)) {
            cssPropertiesMapping[propertyName]!!
        } else {
            propertyName
        }
    }

    fun hasCss(cssClass: String?): Boolean {
        // False for a null or empty name, a missing entry, a null native result, or a lookup that
        // threw.
        return !TextUtils.isEmpty(getCss(cssClass))
    }

    private external fun nativeInitFromAssets(assetManager: AssetManager, filename: String): Boolean

    private external fun nativeInitFromFile(path: String): Boolean

    private external fun nativeGetCss(hashCode: Int): String?

    private external fun nativeGetLayout(hashCode: Int): String?

    private external fun nativeGetDarkStyle(key: String?): String?

    private external fun nativeGetLightStyle(key: String?): String?

    companion object {
        // The constructor is public, so inited and currentMode are per instance. This shared
        // instance is the one used through the companion.
        val INSTANCE = LocalCssLayoutManager()
    }
}
