package com.telledex.tvguophoneapp.interfaces;

/**
 * Callbacks for lock-screen and new-notification updates.
 */
public interface INotifyUpdateStatus {
	/**
	 * lock screen
	 */
	void notifyLockScreen();
	
	/**
	 * notify the count of new notification
	 */
	void notifyNotification();
}
