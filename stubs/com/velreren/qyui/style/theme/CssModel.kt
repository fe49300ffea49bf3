// Replacement for the base library's com.velreren.qyui.style.theme.CssModel (the library is not
// available): a theme file as read from its JSON, a result code and the data map.
package com.velreren.qyui.style.theme

class CssModel {
    var code: Int = 0
    var data: Map<String, Any?>? = null
}
