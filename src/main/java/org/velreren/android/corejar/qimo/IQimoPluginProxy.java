package org.velreren.android.corejar.qimo;

import android.content.Context;

/**
 * Starts and stops the qimo service. The connection outcome is delivered through
 * QimoServiceConnection.
 */
public interface IQimoPluginProxy {

	/**
	 * Callback for the qimo service connection result.
	 */
	interface QimoServiceConnection {
		/**
		 * Receives whether connecting to the qimo service succeeded.
		 */
		void onResult(boolean success);
	}

	/**
	 * Start qimo service.
	 * 
	 * @param context
	 *            {@link android.content.Context}
	 * @param callback
	 *            {@link QimoServiceConnection} callback
	 */
	boolean startQimoService(Context context, QimoServiceConnection callback);

	/**
	 * Stop qimo service.
	 * 
	 * @param context
	 *            {@link android.content.Context}
	 */
	boolean stopQimoService(Context context);
}
