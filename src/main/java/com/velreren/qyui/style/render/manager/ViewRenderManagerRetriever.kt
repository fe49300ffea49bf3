/*
 * Resolves the render manager for a view, context, fragment or activity. Each lifecycle owner gets
 * its own ViewRenderManager, built by the supplied or default factory and kept in a list with the
 * newest first, holding the owner only weakly. Any other context shares one application-wide
 * manager created lazily. The retriever observes each owner's lifecycle and, on ON_DESTROY,
 * destroys and drops that owner's managers.
 */
package com.velreren.qyui.style.render.manager

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.GenericLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import com.velreren.qyui.context.UIContext
import com.velreren.qyui.style.render.qyui.QyUi

import java.lang.ref.WeakReference
import java.util.LinkedList

/**
 * <pre>
 * desc   : ViewRenderManager构造器
 * </pre>
 */
class ViewRenderManagerRetriever(mQyUi: QyUi, factory: IViewRenderManagerFactory?) : GenericLifecycleObserver {

    private val mQyUi: QyUi = mQyUi
    private val mViewRenderManagers =
        LinkedList<Pair<WeakReference<LifecycleOwner>, ViewRenderManager>>()

    /**
     * Created on first use from UIContext's context, which is why get(Context) initializes
     * UIContext before reading this value.
     */
    private var mApplicationViewRenderManager =
        lazy { ApplicationViewRenderManager(mQyUi, UIContext.getContext()) }

    private val mUiHandler: Handler = Handler(Looper.getMainLooper())

    private val mManagerFactory: IViewRenderManagerFactory = factory ?: DEFAULT_FACTORY

    operator fun get(view: View): AbsViewRenderManager {
        val context = view.context
        return get(context)
    }

    /**
     * A context that is not a lifecycle owner, such as an application context, gets the shared
     * manager. UIContext is initialized from the application context only if it has no context
     * yet.
     */
    operator fun get(context: Context): AbsViewRenderManager {
        if (context is LifecycleOwner) {
            return get(context as LifecycleOwner, context)
        }
        if (UIContext.getContext() == null) {
            val appContext = context.applicationContext
            UIContext.init(appContext)
        }
        val instance = mApplicationViewRenderManager.value
        return instance
    }

    operator fun get(lifecycleOwner: LifecycleOwner, context: Context): AbsViewRenderManager {
        var viewRenderManager: ViewRenderManager?
        if (mViewRenderManagers.size > 0) {//最新的最有可能在头部
            val pair = mViewRenderManagers.first
            // The head is checked first because new managers are added at the front. Entries whose
            // owner has been collected never match.
            if (pair.first != null && pair.first.get() != null && lifecycleOwner == pair.first.get()) {
                return pair.second
            }
            for (p in mViewRenderManagers) {
                if (p.first != null && p.first.get() != null && p.first.get() == lifecycleOwner) {

                    return p.second
                }
            }
        }
        viewRenderManager = mManagerFactory.build(mQyUi, lifecycleOwner, context)
        val pair = Pair<WeakReference<LifecycleOwner>, ViewRenderManager>(WeakReference<LifecycleOwner>(lifecycleOwner), viewRenderManager)
        // From here on, repeated calls for this owner return this same manager until ON_DESTROY
        // removes it.
        mViewRenderManagers.addFirst(pair)

        try {
            // Observer registration is posted to the main looper. Removing before adding leaves
            // this retriever registered once, even if it already observes the owner.
            mUiHandler.post {
                try {
                    lifecycleOwner.lifecycle.removeObserver(this@ViewRenderManagerRetriever)
                    lifecycleOwner.lifecycle.addObserver(this@ViewRenderManagerRetriever)
                } catch (e: Exception) {
                    // Errors are rethrown only in debug mode and are otherwise dropped.
                    if (UIContext.isDebug()) {
                        throw e
                    }
                }
            }
        } catch (e: Exception) {
            if (UIContext.isDebug()) {
                throw e
            }
        }

        return viewRenderManager
    }


    operator fun get(fragment: Fragment): AbsViewRenderManager {
        // Throws if the fragment has no context, that is, when it is not attached.
        return get(fragment, fragment.context!!)
    }

    operator fun get(fragmentActivity: FragmentActivity): AbsViewRenderManager {
        return get(fragmentActivity, fragmentActivity)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (Lifecycle.Event.ON_DESTROY == event) {
            try {
                //复制一份遍历，防止遍历时修改列表异常
                val copy = LinkedList<Pair<WeakReference<LifecycleOwner>, ViewRenderManager>>(mViewRenderManagers)
                for (pair in copy) {
                    // Every manager registered for this owner is destroyed and removed, not only
                    // the first one found.
                    if (pair.first != null && pair.first.get() != null && pair.first.get() == source) {
                        val viewRenderManager = pair.second
                        viewRenderManager!!.destroy()
                        mViewRenderManagers!!.remove(pair)
                    }
                }
            } catch (e: Exception) {
                if (UIContext.isDebug()) {
                    throw e
                }
            }

        }
    }

    companion object {

        private val DEFAULT_FACTORY = object: IViewRenderManagerFactory {
            // The owner is ignored here, so the manager is tied to it only through this
            // retriever's list and lifecycle callbacks.
            override fun build(qyUi: QyUi, lifecycleOwner: LifecycleOwner, context: Context): ViewRenderManager {
                return ViewRenderManager(qyUi, context)
            }
        }
    }
}
