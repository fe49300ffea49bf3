/*
 * Forwards only the resume and pause callbacks to EventTracker, passing each activity with the
 * name DeviceInfo2 resolves for it; every other lifecycle callback is left with an empty body.
 */
package com.iqiyi.qystatistics.manager

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.iqiyi.qystatistics.netinfo.DeviceInfo2

class ActivityLifecycleListener : Application.ActivityLifecycleCallbacks {

    /**
     * These empty overrides must stay because the interface declares these callbacks without
     * default bodies.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        EventTracker.onActivityResumed(activity, DeviceInfo2.getActivityName(activity))
    }

    override fun onActivityPaused(activity: Activity) {
        EventTracker.onActivityPaused(activity, DeviceInfo2.getActivityName(activity))
    }

    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
