/*
 * Keeps a registry of style providers keyed by name, tracks which one is current, and notifies
 * observers when the current one changes. Observers are kept in two sets: ViewRenderManager
 * instances go into viewRenders and all others into obs. On notification, obs is called before
 * viewRenders, and each set is walked from the last-registered observer to the first. Registration
 * and snapshotting lock on the manager, but the callbacks run outside the lock.
 */
package com.velreren.qyui.style.render.provider

import com.velreren.qyui.style.provider.IStyleProvider
import com.velreren.qyui.style.provider.IStyleProviderManager
import com.velreren.qyui.style.render.manager.ViewRenderManager
import com.velreren.qyui.util.Observer
import java.util.concurrent.ConcurrentHashMap

class StyleProviderManager constructor(private val strategy: NotifyStyleChangeStrategy = NotifyStyleChangeStrategy.EASY,
                                       private val styleProvidersGetter : IStyleProvidersGetter? = null) : IStyleProviderManager {

    private var currentStyleProvider: IStyleProvider? = null
    private val obs = LinkedHashSet<Observer<IStyleProvider>>()
    private val viewRenders = LinkedHashSet<Observer<IStyleProvider>>()
    private val styles = ConcurrentHashMap<String, IStyleProvider>(4)

    override fun getCurrentStyleProvider(): IStyleProvider? {
        return currentStyleProvider
    }

    /**
     * Notification happens only when a previous provider existed. STRICT notifies for any provider
     * that is not equal to the previous one. EASY notifies only when the names differ: replacing
     * "dark" with another instance named "dark" is silent under EASY and notifies under STRICT.
     * Setting null passes the checks, but notifyObservers then calls no one.
     */
    override fun setCurrentStyleProvider(styleProvider: IStyleProvider?) {
        if (styleProvider != getCurrentStyleProvider()) {
            var needNotify = getCurrentStyleProvider() != null
            if (getCurrentStyleProvider() != null && strategy == NotifyStyleChangeStrategy.EASY) {
                needNotify = (styleProvider?.getName() != getCurrentStyleProvider()?.getName())
            }
            // The field is assigned before notifying, so observers read the new provider.
            currentStyleProvider = styleProvider
            styleProvider?.let {
                putStyleProvider(styleProvider = it)
            }
            if (needNotify) {
                notifyObservers()
            }
        }
    }

    override fun setCurrentStyleProvider(styleProvider: String) {
        // An unregistered name looks up null and so clears the current provider.
        setCurrentStyleProvider(styles[styleProvider])
    }

    override fun putStyleProvider(styleProvider: IStyleProvider) {
        // A provider with an existing name replaces the earlier entry.
        styles[styleProvider.getName()] = styleProvider
    }

    override fun getStyleProvider(name: String): IStyleProvider? {
        return styles[name]
    }

    override fun getStyleProviders(): ConcurrentHashMap<String, IStyleProvider>? {
        // Returns the backing map itself, so caller edits change the registry.
        return styles
    }

    override fun removeStyleProvider(styleProvider: String) {
        // Removing the current provider's name throws; absent names are ignored.
        if (getCurrentStyleProvider()?.getName() == styleProvider) throw StyleProviderManagerIllegalStateException("$styleProvider in using!!,cannot remove")
        styles.remove(styleProvider)
    }

    @Synchronized
    override fun removeAllElements() {
        // Clears observers only; registered providers and the current one stay.
        obs.clear()
        viewRenders.clear()
    }

    private fun notifyObservers() {
        var arr: Array<Observer<IStyleProvider>>
        var renderArr: Array<Observer<IStyleProvider>>
        var i: Int
        // Copying under the lock lets callbacks register or unregister observers without
        // disturbing the iteration.
        synchronized(this) {
            obs.toTypedArray<Observer<IStyleProvider>>().also { arr = it }
            viewRenders.toTypedArray<Observer<IStyleProvider>>().also { renderArr = it }
        }
        i = arr.size
        while ((--i) >= 0) {
            getCurrentStyleProvider()?.let {
                arr[i].onChange(it)
            }
        }
        i = renderArr.size
        while ((--i) >= 0) {
            getCurrentStyleProvider()?.let {
                renderArr[i].onChange(it)
            }
        }
    }

    @Synchronized
    override fun registerStyleChangeObserver(observer: Observer<IStyleProvider>) {
        if (observer is ViewRenderManager) viewRenders.add(observer) else obs.add(observer)
    }

    @Synchronized
    override fun unregisterStyleChangeObserver(observer: Observer<IStyleProvider>) {
        if (observer is ViewRenderManager) viewRenders.remove(observer) else obs.remove(observer)
    }

    enum class NotifyStyleChangeStrategy {
        /**
         * 严格模式，同名也会通知
         */
        STRICT,

        /**
         * 简单模式，同名不会通知
         */
        EASY
    }

    inner class StyleProviderManagerIllegalStateException(s: String) : IllegalStateException(s)
}
