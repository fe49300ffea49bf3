/*
 * Hands out the notification, connectivity, Wi-Fi and activity system services through one stored
 * context. The constructor throws for any context that is not an ApplicationWrapper, so every
 * getter resolves services against that wrapper and never against, say, an activity passed by
 * mistake.
 */
package com.telledex.tvguophoneapp.manager;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import entry.ApplicationWrapper;

public class AppCenterManager {

	private Context mContext;

	public AppCenterManager(Context context) throws Exception {
		if (!(context instanceof ApplicationWrapper)) {
			throw new Exception(
					"Please get this from ApplicationWrapper , context is ApplicationWrapper ");
		} else {
			mContext = context;
		}
	}

	public NotificationManager getNoticationManager() {
		return (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public ConnectivityManager getConnectivityManager() {
		return (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	public WifiManager getWifiManager() {
		return (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
	}

	public ActivityManager getActiivtyManager() {
		return (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);
	}

}
