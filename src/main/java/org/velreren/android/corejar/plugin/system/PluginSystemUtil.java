/*
 * Holds one static IPluginSystemUtil that the host installs with setPluginSystemUtil; callers
 * reach host services such as payment notification, plugin lookup and plugin launching through
 * getPluginSystemUtil, which returns null until one is set.
 */
package org.velreren.android.corejar.plugin.system;

import android.content.Context;
import android.content.Intent;

import org.velreren.android.corejar.model.Game;

public class PluginSystemUtil {

	private static IPluginSystemUtil sPluginSystemUtil = null;

	public static void setPluginSystemUtil(IPluginSystemUtil pluginSystemUtil) {
		sPluginSystemUtil = pluginSystemUtil;
	}

	public static IPluginSystemUtil getPluginSystemUtil() {
		return sPluginSystemUtil;
	}

	public interface IPluginSystemUtil {

		abstract void notifyHostPayRecord(String orderId, String ares, String productId);

		abstract void invokeAppSotreOrGameCenter(Context context, String packagename, Game game,
				int warningstatus, Object... obj);

		abstract boolean hasPluginInstall(Context context, String pluginname);
		
		abstract void invokePlugin(Context context, Intent intent);
		
		/**
		 * These overloads also take an orientation string, passed along with the Intent or plugin
		 * name.
		 */
		abstract void invokePlugin(Context context, Intent intent , String orientation);
		
		
		abstract void invokePlugin(Context context, String pluginname , String orientation);

	}
}
