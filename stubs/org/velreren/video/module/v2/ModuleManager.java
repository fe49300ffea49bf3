/*
 * Replacement for the module framework (second version): modules register under their names,
 * directly or through a provider in ModuleCenter, and are looked up by name and interface.
 */
package org.velreren.video.module.v2;

import android.content.Context;

import org.velreren.video.module.v2.internal.ModuleCenter;

import java.util.concurrent.ConcurrentHashMap;

public class ModuleManager {
    private static final ConcurrentHashMap<String, Object> MODULES = new ConcurrentHashMap<>();
    private static volatile String currentProcessName;

    public static void init(Context context, String processName) {
        currentProcessName = processName;
    }

    public static String getCurrentProcessName() {
        return currentProcessName;
    }

    public static void registerModule(String name, Object module) {
        MODULES.put(name, module);
    }

    /** Null when no module of that name and interface is registered or provided. */
    public static <T> T getModule(String name, Class<T> type) {
        Object module = MODULES.get(name);
        if (module == null) {
            IModuleProvider provider = ModuleCenter.getInstance().getModuleProvider(name);
            if (provider != null) {
                module = provider.get(name);
                if (module != null) {
                    MODULES.putIfAbsent(name, module);
                }
            }
        }
        return type.isInstance(module) ? type.cast(module) : null;
    }
}
