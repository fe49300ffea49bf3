/*
 * Decides whether the player counts as landscape, meaning full screen. On pads it reads a stored
 * "isHalfScreen" flag. On phones it checks the activity's requested orientation, or the live
 * configuration when the request follows the sensor. Without an activity it uses the configuration
 * of the global player context, and without that context it answers false.
 */
package com.iqiyi.video.qyplayersdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.velreren.basecore.properties.QYProperties;
import org.velreren.basecore.utils.SharedPreferencesFactory;
import org.velreren.context.QyContext;

public class ScreenOrienUtils {
	
	/**
	 * 当前的设备是不是在全屏
	 * @param mActivity
	 * @return
	 */
	public static  boolean isLandscape(Activity mActivity) {
		if (!QYProperties.isClientPad()) {
			return isFullScreenForPhone(mActivity);
		} else {
			return isLandscapeForPad();
		}
	}

	public static boolean isLandscapeForPad() {
		// The stored flag defaults to false, so a pad with no saved value is treated as landscape.
		return !SharedPreferencesFactory.get(QyContext.sAppContext, "isHalfScreen", false);
	}

	public static  boolean isFullScreenForPhone(Activity mActivity) {
		boolean isFullscreen = true;

		if (mActivity != null) {
			// A SENSOR request does not say which way the screen currently faces, so the actual
			// configuration orientation is consulted instead.
			if (ActivityInfo.SCREEN_ORIENTATION_SENSOR == mActivity.getRequestedOrientation()) {
				isFullscreen = Configuration.ORIENTATION_LANDSCAPE == mActivity.getResources()
						.getConfiguration().orientation;
			} else {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
					// Any landscape-family request counts. For example, USER_LANDSCAPE gives true
					// and PORTRAIT gives false.
					isFullscreen = (mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
							|| ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE == mActivity
									.getRequestedOrientation()
							|| ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE == mActivity
									.getRequestedOrientation() || ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE == mActivity
							.getRequestedOrientation());
				} else {
					// Older releases compare only against plain SCREEN_ORIENTATION_LANDSCAPE.
					isFullscreen = (mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) ? true
							: false;
				}
			}
		}else {
			Context context = PlayerGlobalStatus.playerGlobalContext;
			if (context != null) {
				isFullscreen = Configuration.ORIENTATION_LANDSCAPE == context
						.getResources().getConfiguration().orientation;
			} else {
				isFullscreen = false;
			}
		}

		return isFullscreen;
	}

}
