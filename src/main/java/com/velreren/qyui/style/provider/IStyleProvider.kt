/*
 * Contract for a named store that saves and looks up styles by key.
 */
package com.velreren.qyui.style.provider

import com.velreren.qyui.style.AbsStyle

interface IStyleProvider {
    val name: String

    fun putStyle(styleKey: String, style: AbsStyle<*>)

    fun getStyle(styleKey: String): AbsStyle<*>?
}
