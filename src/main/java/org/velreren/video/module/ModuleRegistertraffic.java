/*
 * Registers the TrafficModuleV2 singleton under "traffic", either directly with two module
 * managers or through a ModuleCenter provider, after mapping "traffic" to a one-entry process
 * list.
 */
package org.velreren.video.module;

import android.content.Context;

import com.velreren.qytraffic.modulemanager.TrafficModuleV2;

import java.util.Arrays;
import java.util.List;

import org.velreren.video.module.v2.IModuleProvider;
import org.velreren.video.module.v2.ModuleManager;
import org.velreren.video.module.v2.internal.ModuleCenter;

public class ModuleRegistertraffic {

	public static void registerModules(Context context, String currentProcessName) {

		List<String> processNameList = Arrays.asList(currentProcessName);

		ModuleCenter.getInstance().initModuleProcessMap("traffic", processNameList);
		// The list holds only currentProcessName, so the v2 registration happens only when
		// ModuleManager reports that same process; the registration that follows is unconditional.
		if (processNameList.contains(ModuleManager.getCurrentProcessName())) {
			ModuleManager.registerModule("traffic", TrafficModuleV2.getInstance());
		}
		org.velreren.video.module.icommunication.ModuleManager.getInstance().registerModule("traffic", TrafficModuleV2.getInstance());
	}

	public static void registerModules(Context context) {
		// On Android the main process name defaults to the package name, so this overload targets
		// the main process.
		registerModules(context, context.getPackageName());
	}

	public static void registerModuleProvider(Context context, String currentProcessName) {
		List<String> processNameList = Arrays.asList(currentProcessName);
		ModuleCenter.getInstance().initModuleProcessMap("traffic", processNameList);
		ModuleCenter.getInstance().registerModuleProvider("traffic", new IModuleProvider() {
			@Override
			public Object get(String key) {
				// The key is ignored, so every lookup returns the same singleton.
				return TrafficModuleV2.getInstance();
			}
		});
	}

	public static void registerModuleProvider(Context context) {
		registerModuleProvider(context, context.getPackageName());
	}

}
