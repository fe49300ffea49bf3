/*
 * Process-wide registry of Theme objects by string key, implemented as an ICache. Each operation
 * goes to cacheInternal when it is set, and to the local mThemes map otherwise.
 */
package com.velreren.qyui.style.theme

import com.velreren.qyui.util.ICache
import java.util.concurrent.ConcurrentHashMap

object ThemeCenter: ICache<String, Theme> {

    private var cacheInternal: ICache<String, Theme>? = null;

    private val mThemes = ConcurrentHashMap<String, Theme>(1)

    /**
     * Empties cacheInternal when it is set and mThemes otherwise, never both.
     */
    override fun clear() {
        cacheInternal?.apply {
            this.clear()
        }?: run {
            mThemes.clear()
        }
    }

    override fun putCache(key: String, theme: Theme): Theme? {
        val cache = cacheInternal
        return if (cache != null) cache.putCache(key, theme) else mThemes.put(key, theme)
    }

    override fun removeCache(key: String): Theme? {
        val cache = cacheInternal
        return if (cache != null) cache.removeCache(key) else mThemes.remove(key)
    }

    @Synchronized override operator fun get(key: String): Theme? {
        val cache = cacheInternal
        return if (cache != null) cache.get(key) else mThemes.get(key)
    }
}
