/*
 * Resolves themes and style sets for views and screens through QyUi instances: one default
 * instance for the fallback theme, plus one cached instance per other theme key. All instances are
 * created lazily under a class-wide lock. Each instance takes its Theme from the replaceable theme
 * cache when it is created, falls back to ThemeLoader on demand, and reapplies any style name
 * recorded for its theme. The with overloads hand a view, fragment, activity, lifecycle owner or
 * context to the instance's ViewRenderManagerRetriever. The static getters read style sets, colors
 * and CSS tokens from the default theme or a named one. initialize should run before the first
 * lookup, because the fallback theme name is read when an instance is constructed.
 */
package com.velreren.qyui.style.render.qyui

import android.app.Application
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.velreren.qyui.context.UIContext
import com.velreren.qyui.screen.ScreenUtils
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.css.Color
import com.velreren.qyui.style.render.manager.AbsViewRenderManager
import com.velreren.qyui.style.render.manager.ViewRenderManagerRetriever
import com.velreren.qyui.style.theme.IStyleSetGetter
import com.velreren.qyui.style.theme.Theme
import com.velreren.qyui.style.theme.ThemeCenter
import com.velreren.qyui.style.theme.ThemeInitialization
import com.velreren.qyui.style.theme.ThemeLoader
import com.velreren.qyui.style.theme.ThemeStyleRecordCenter
import com.velreren.qyui.style.theme.icon.ThemeIconsManager
import com.velreren.qyui.util.ICache
import com.velreren.qyui.util.IDebugConfig
import com.velreren.qyui.util.IDeviceConfig
import com.velreren.qyui.util.IPerfConfig
import com.velreren.qyui.utils.UILog

/**
 * The themeName default is evaluated at construction, so an instance built before initialize has
 * stored a ThemeInitialization, or one built when that initialization has no fallback, is bound to
 * "base_layout".
 */
class QyUi private constructor(private var themeName: String = sInitialization?.fallback?.name ?: "base_layout") : IStyleSetGetter {
    private var theme: Theme? = null
    val viewRenderManagerRetriever = ViewRenderManagerRetriever(this)

    /**
     * Loads from ThemeLoader only while no theme was assigned; a null result is not kept, so the
     * load is retried on the next call.
     */
    fun getTheme(): Theme? {
        if (theme == null) {
            theme = ThemeLoader.getCache(themeName, true)
        }
        return theme
    }

    override fun getStyleSet(styleSetName: String?): StyleSet? {
        return getTheme()?.getStyleSet(styleSetName)
    }

    /**
     * Without inline styles this is the plain named lookup; otherwise both arguments go to the
     * theme's two-argument getStyleSet, which getCssTokenValue calls with a null name.
     */
    override fun getStyleSet(styleSetName: String?, innerStyle: Map<String, String>?): StyleSet? {
        val theme = getTheme()
        return if (innerStyle == null) theme?.getStyleSet(styleSetName) else theme?.getStyleSet(innerStyle, styleSetName)
    }

    companion object {
        const val TAG = "QyUi"
        /**
         * Default instance serving the fallback theme; it is created on the first get(context).
         */
        private var sQyUi: QyUi? = null
        /**
         * Instances for every other theme key; entries are added only under the QyUi class lock
         * and are never removed here.
         */
        private val QYUIS = HashMap<String, QyUi>()
        /**
         * Kept from the first initialize call only; its fallback name decides which key maps to
         * the default instance.
         */
        private var sInitialization: ThemeInitialization? = null
        /**
         * Source of an instance's Theme at creation; replacing it through setThemeCenter affects
         * only instances created afterwards, since existing ones keep the theme they were given.
         */
        @JvmStatic
        private var sThemeCenter: ICache<String, Theme> = ThemeCenter
        /**
         * Records the current style name per theme name; checkAndInitialize applies a recorded
         * name to each new instance, and setThemeCurrentStyle updates it.
         */
        @JvmStatic
        private var sThemeStyleCenter: ICache<String, String> = ThemeStyleRecordCenter()

        @JvmStatic
        fun setThemeCenter(themeCenter: ICache<String, Theme>) {
            this.sThemeCenter = themeCenter
        }

        @JvmStatic
        fun get(context: Context?): QyUi {
            // Double-checked creation: the unlocked read serves the common case, and the second
            // read inside the lock stops two threads from both constructing the default instance.
            // The also block runs checkAndInitialize only for its side effect of setting sQyUi,
            // which let then returns.
            return sQyUi ?: synchronized(QyUi::class.java) {
                return sQyUi ?: also { checkAndInitialize(context) }.let { sQyUi!! }
            }
        }

        /**
         * Example: with fallback name "base_layout", get(ctx, "base_layout") returns the default
         * instance, while get(ctx, "dark") creates or reuses the map entry for "dark". Before
         * initialize the fallback name is null, so every key, "base_layout" included, goes to the
         * map and yields an instance separate from the default one.
         */
        @JvmStatic
        fun get(context: Context?, themeKey: String): QyUi {
            // the fallback theme is served by the default instance
            return if (themeKey == sInitialization?.fallback?.name) {
                get(context)
            } else synchronized(QyUi::class.java) {
                // Looked up under the lock so that concurrent callers share one instance per
                // themeKey.
                return QYUIS[themeKey] ?: checkAndInitialize(context, themeKey)
            }

        }

        /**
         * Stores the new instance in the map before resolving its theme, so the caller must hold
         * the class lock. The theme taken from sThemeCenter may be null, in which case getTheme
         * later loads it from ThemeLoader.
         */
        private fun checkAndInitialize(context: Context?, themeKey: String): QyUi {
            val qyUi = QyUi(themeKey)
            QYUIS[themeKey] = qyUi
            qyUi.theme = sThemeCenter[themeKey]
            (sThemeStyleCenter[themeKey])?.let {
                // When a style name was recorded for this key, the theme and its style provider
                // manager must exist; the !! operators throw NullPointerException otherwise.
                qyUi.getTheme()!!.styleProviderManager!!.setCurrentStyleProvider(it)
            }
            UILog.d(TAG, "checkAndInitialize set styleName:", sThemeStyleCenter[themeKey])
            return qyUi
        }

        private fun checkAndInitialize(context: Context?) {
            // Same steps as the keyed variant, but for the default instance, which uses its own
            // themeName as the lookup key.
            sQyUi = QyUi()
            sQyUi!!.theme = sThemeCenter[sQyUi!!.themeName]
            (sThemeStyleCenter[sQyUi!!.themeName])?.let {
                sQyUi!!.getTheme()!!.styleProviderManager!!.setCurrentStyleProvider(it)
            }
            UILog.d(TAG, "checkAndInitialize set styleName:", sThemeStyleCenter[sQyUi!!.themeName])
        }

        @JvmStatic
        fun with(view: View): AbsViewRenderManager {
            val context = view.context
            // A view whose context is a LifecycleOwner, such as a FragmentActivity, is routed to
            // the lifecycle-owner overload so the manager is tied to that owner; any other context
            // gets a manager keyed by the view itself.
            if (context is LifecycleOwner) {
                return with(context as LifecycleOwner, view.getContext())
            }
            return get(view.context).viewRenderManagerRetriever.get(view)
        }

        @JvmStatic
        fun with(fragment: Fragment): AbsViewRenderManager {
            return get(fragment.context).viewRenderManagerRetriever.get(fragment)
        }

        @JvmStatic
        fun with(fragmentActivity: FragmentActivity): AbsViewRenderManager {
            return get(fragmentActivity as Context).viewRenderManagerRetriever.get(fragmentActivity)
        }

        @JvmStatic
        fun with(view: View, themeName: String): AbsViewRenderManager {
            val context = view.context
            if (context is LifecycleOwner) {
                return with(context as LifecycleOwner, view.getContext(), themeName)
            }
            return get(view.context, themeName).viewRenderManagerRetriever.get(view)
        }

        @JvmStatic
        fun with(fragment: Fragment, themeName: String): AbsViewRenderManager {
            return get(fragment.context, themeName).viewRenderManagerRetriever.get(fragment)
        }

        /**
         * The instance is chosen through the application context held by UIContext, while the
         * passed context goes to the retriever together with the owner.
         */
        @JvmStatic
        fun with(lifecycleOwner: LifecycleOwner, context: Context, themeName: String): AbsViewRenderManager {
            return get(UIContext.getContext(), themeName).viewRenderManagerRetriever.get(lifecycleOwner, context)
        }

        @JvmStatic
        fun with(lifecycleOwner: LifecycleOwner, context: Context): AbsViewRenderManager {
            return get(UIContext.getContext()).viewRenderManagerRetriever.get(lifecycleOwner, context)
        }

        @JvmStatic
        fun with(fragmentActivity: FragmentActivity, themeName: String): AbsViewRenderManager {
            return get(fragmentActivity as Context, themeName).viewRenderManagerRetriever.get(fragmentActivity)
        }

        @JvmStatic
        fun with(context: Context, themeName: String): AbsViewRenderManager {
            return get(context, themeName).viewRenderManagerRetriever.get(context)
        }


        @JvmStatic
        fun with(context: Context): AbsViewRenderManager {
            return get(context).viewRenderManagerRetriever.get(context)
        }

        @JvmStatic
        fun getStyleSet(context: Context, themeName: String, styleSetName: String): StyleSet? {
            return get(context, themeName).getTheme()?.getStyleSet(styleSetName)
        }

        @JvmStatic
        fun getStyleSet(context: Context, styleSetName: String): StyleSet? {
            return get(context).getTheme()?.getStyleSet(styleSetName)
        }

        /**
         * Reads the color from the default theme's current style provider. If the reference is
         * missing or is not a Color, or no theme or provider exists, it logs and returns 0, which
         * callers cannot tell apart from a color whose value is 0.
         */
        @JvmStatic
        fun getColor(context: Context, colorRef: String): Int {
            val color = get(context).getTheme()?.getStyleProviderManager()?.currentStyleProvider?.getStyle(colorRef)
            return if (color is Color) {
                color.attribute.toInt()
            } else {
                UILog.e(TAG, "cannot get color: ", colorRef, " form: ", get(context).getTheme())
                0
            }
        }

        /**
         * Reads the recorded style name, not the theme's live provider, so it reflects the last
         * setThemeCurrentStyle call or whatever the record already held.
         */
        @JvmStatic
        fun getThemeCurrentStyle(context: Context): String? {
            return sThemeStyleCenter[get(context).themeName]
        }

        @JvmStatic
        fun setThemeCurrentStyle(context: Context, styleName: String) {
            setThemeCurrentStyle(context, get(context).themeName, styleName)
        }

        @JvmStatic
        fun setThemeCurrentStyle(context: Context, themeKey: String, styleName: String) {
            // The name is recorded under the instance's themeName rather than under themeKey
            // before the provider is switched, so getThemeCurrentStyle and later instance creation
            // see the same value.
            sThemeStyleCenter.putCache(get(context, themeKey).themeName, styleName)
            get(context, themeKey).getTheme()?.getStyleProviderManager()?.setCurrentStyleProvider(styleName)
            UILog.d(TAG, "set CurrentStyle:", styleName)
        }


        @JvmStatic
        fun getColor(context: Context, themeName: String, colorRef: String): Int {
            val color = get(context, themeName).getTheme()?.getStyleProviderManager()?.currentStyleProvider?.getStyle(colorRef)
            return if (color is Color) {
                color.attribute.toInt()
            } else {
                UILog.e(TAG, "cannot get color: ", colorRef, " form: ", get(context, themeName).getTheme())
                0
            }
        }

        @JvmStatic
        fun getDNIcon(context: Context, key: String, isDarkMode: Boolean) {
            ThemeIconsManager.getInstance().getDNIcon(key, isDarkMode)
        }

        @JvmStatic
        fun getCssTokenValue(context: Context, tokenRef: String, cssName: String): StyleSet? {
            var newTokenRef = tokenRef
            // A token without a leading $ gets one, so "primary" is looked up as "$primary".
            if (!tokenRef.startsWith("$")) {
                newTokenRef = "$$tokenRef"
            }
            val theme = get(context).getTheme()
            val styleKey = theme?.getCssTokenFormKey(newTokenRef)
            // The theme's key for the token must split on ':' into exactly two parts. For a key
            // "a:b" and cssName "color", the inline style becomes {color: b} and is resolved with
            // no style set name. A key with no colon or with two colons, or a missing theme, logs
            // and returns null.
            val tokenValues = styleKey?.split(":")
            if (tokenValues != null && tokenValues?.size == 2) {
                val innerStyle = LinkedHashMap<String, String>()
                innerStyle.put(cssName, tokenValues[1])
                return get(context).getTheme()?.getStyleSet(innerStyle, null)
            } else {
                UILog.e(TAG, "cannot get css token: ", tokenRef, " form: ", get(context).getTheme())
                return null
            }
        }

        /**
         * UIContext and sInitialization are set only when still unset, while ScreenUtils and
         * ThemeLoader are initialized on every call with that call's arguments. A null config
         * argument leaves any earlier config in place.
         */
        @JvmStatic
        fun initialize(context: Context, debugConfig: IDebugConfig? = null, initialization: ThemeInitialization, perfConfig: IPerfConfig? = null, deviceConfig: IDeviceConfig? = null) {
            if (UIContext.getContext() == null) {
                UIContext.init(context.applicationContext)
            }
            // Casts the application context to Application, so a context whose applicationContext
            // is not an Application throws ClassCastException.
            ScreenUtils.init(context.applicationContext as Application)
            if (debugConfig != null) {
                UIContext.setDebugConfig(debugConfig)
            }
            if (perfConfig != null) {
                UIContext.setPerfConfig(perfConfig)
            }
            if (deviceConfig != null) {
                UIContext.setDeviceConfig(deviceConfig)
            }
            if (sInitialization == null) {
                sInitialization = initialization
            }
            ThemeLoader.initTheme(context, initialization)
        }
    }
}
