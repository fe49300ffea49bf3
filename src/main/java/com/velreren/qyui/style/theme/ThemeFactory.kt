/*
 * Creates Theme objects by name and caches them in ThemeCenter, so each name is built only once.
 * On a cache miss, createTheme calls the two open hooks to build the theme and its
 * StyleProviderManager, then stores the result.
 */
package com.velreren.qyui.style.theme

import android.content.Context

import com.velreren.qyui.style.render.provider.StyleProviderManager
import com.velreren.qyui.utils.UILog

class ThemeFactory {
    /**
     * The method is synchronized, so two threads asking for the same uncached name cannot both
     * build and cache a theme.
     */
    @Synchronized fun createTheme(context: Context, themeName: String): Theme{
        var theme = ThemeCenter.get(themeName)
        UILog.d(TAG, "createTheme: ", themeName)
        if (theme != null) return theme
        theme = onCreateTheme(context, themeName)
            .apply {
                styleProviderManager = onCreateStyleProviderManager(context, themeName)
            }
        ThemeCenter.putCache(themeName, theme)
        return theme
    }

    open fun onCreateTheme(context: Context, name: String) : Theme = Theme(name)

    open fun onCreateStyleProviderManager(context: Context, themeName: String): StyleProviderManager = StyleProviderManager()


    companion object {
        const val TAG = "Res_ThemeFactory"
    }


}
