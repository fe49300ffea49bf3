// Replacement for the base library's com.velreren.qyui.style.theme.IStyleSetGetter (the library
// is not available): looks a style set up by name, optionally with inline styles.
package com.velreren.qyui.style.theme

import com.velreren.qyui.style.StyleSet

interface IStyleSetGetter {
    fun getStyleSet(styleSetName: String?): StyleSet?

    fun getStyleSet(styleSetName: String?, innerStyle: Map<String, String>?): StyleSet?
}
