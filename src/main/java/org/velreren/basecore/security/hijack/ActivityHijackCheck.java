/*
 * Carries one queued async request from ActivityAntiHijackHandler to its handler. The activity and
 * callback are held weakly, so a pending message does not keep them alive, and the getters return
 * null once either is collected. The filter is held strongly. With the two-argument constructor it
 * stays null, which makes the check report no hijack.
 */
package org.velreren.basecore.security.hijack;

import android.app.Activity;

import java.lang.ref.WeakReference;

class ActivityHijackCheck {
	
	private WeakReference<Activity> mActivityRef;
	private WeakReference<IActivityHijackCallback> mCallbackRef;
	private ActivityHijackFilter mFilter;
	
	public ActivityHijackCheck(Activity activity, IActivityHijackCallback callback){
		mActivityRef = new WeakReference<Activity>(activity);
		mCallbackRef = new WeakReference<IActivityHijackCallback>(callback);
	}
	
	public ActivityHijackCheck(Activity activity, IActivityHijackCallback callback, ActivityHijackFilter filter){
		this(activity, callback);
		mFilter = filter;
	}
	
	public Activity getActivity(){
		return mActivityRef != null ? mActivityRef.get() : null;
	}
	
	public IActivityHijackCallback getCallback(){
		return mCallbackRef != null ? mCallbackRef.get() : null;
	}
	
	public ActivityHijackFilter getFilter() {
		return mFilter;
	}
	
}
