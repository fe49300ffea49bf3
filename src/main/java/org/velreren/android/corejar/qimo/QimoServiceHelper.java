/*
 * Holds two process-wide hooks for the Qimo plugin: a plugin proxy that starts and stops the
 * service, and a host application that keeps the service listeners. Both are static and set
 * through the static setters, so they have to be supplied before bind, unbind or the listener
 * methods are used. Listener calls do nothing while no host is set.
 */
package org.velreren.android.corejar.qimo;

import android.content.Context;

import java.lang.ref.WeakReference;

import org.velreren.android.corejar.debug.DebugLog;

public class QimoServiceHelper {
	private static final String TAG = "Qimo.QimoServiceHelper";

	private static IQimoPluginProxy sProxy = null;
	private static IQimoServiceObserver sHostApplication = null;

	private static volatile QimoServiceHelper sInstance = null;

	private QimoServiceHelper() {
	}

	public static QimoServiceHelper getInstance() {
		if (sInstance == null) {
			sInstance = new QimoServiceHelper();
		}
		return sInstance;
	}

	/**
	 * Only hosts that implement IQimoServiceObserver are kept. Anything else is logged, and any
	 * host stored earlier stays in place.
	 */
	public static void setHostApplication(Object host) {
		if (host instanceof IQimoServiceObserver) {
			DebugLog.i(TAG, "setHostApplication # host=", host.toString());
			sHostApplication = (IQimoServiceObserver)host;
		} else {
			DebugLog.i(TAG, "setHostApplication # doesn't implements IQimoServiceObserver, ", host.toString());
		}
	}

	public static void setQimoPluginProxy(IQimoPluginProxy proxy) {
		sProxy = proxy;
	}

	public void addListener(final WeakReference<IQimoServiceListener> listener) {
		if (sHostApplication != null) {
			DebugLog.i(TAG, "addListener # listener=", listener.toString());
			sHostApplication.attachQimoServiceListener(listener);
		}
	}

	public void removeListener(final WeakReference<IQimoServiceListener> listener) {
		if (sHostApplication != null) {
			DebugLog.i(TAG, "removeListener # listener=", listener.toString());
			sHostApplication.detachQimoServiceListener(listener);
		}
	}

	/**
	 * Returns quietly when context or callback is null. Otherwise onPluginBind runs only when the
	 * proxy reports success, so a failed start gives no callback.
	 */
	public void bind(final Context context, final QimoPluginBindCallback callback) {
		DebugLog.i(TAG, "bind # context=", context, ", connection=", callback);
		if (context == null || callback == null) {
			return;
		}

		DebugLog.i(TAG, "bind # in, from=", context.toString(), ", connection=", callback);

		sProxy.startQimoService(context, new IQimoPluginProxy.QimoServiceConnection() {
			@Override
			public void onResult(boolean isOk) {
				DebugLog.i(TAG, "bind # callback, result ", isOk, ", from ", context.toString());
				if (isOk) {
					DebugLog.i(TAG, "bind # plugin is ready, from ", context.toString());
					if (callback != null)
						callback.onPluginBind();
				}
			}
		});
	}

	public void unbind(final Context context, final QimoPluginBindCallback callback) {
		DebugLog.i(TAG, "unbind # in, from=", context.toString(), ", callback = ", callback);

		// The service is stopped before the callback runs. Any exception thrown by onPluginUnbind
		// is caught and only logged.
		sProxy.stopQimoService(context);

		try {
			if (callback != null) {
				callback.onPluginUnbind();
			}
		} catch (Exception e) {
			DebugLog.i(TAG, "unbind # has NOT bound local service");
		}
	}
}
