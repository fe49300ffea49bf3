/*
 * Replacement for the module framework (second version): which processes each module lives in,
 * and the providers that build modules on first use.
 */
package org.velreren.video.module.v2.internal;

import org.velreren.video.module.v2.IModuleProvider;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class ModuleCenter {
    private static final ModuleCenter INSTANCE = new ModuleCenter();

    private final ConcurrentHashMap<String, List<String>> processes = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, IModuleProvider> providers = new ConcurrentHashMap<>();

    public static ModuleCenter getInstance() {
        return INSTANCE;
    }

    public void initModuleProcessMap(String name, List<String> processNames) {
        processes.put(name, processNames);
    }

    public void registerModuleProvider(String name, IModuleProvider provider) {
        providers.put(name, provider);
    }

    public IModuleProvider getModuleProvider(String name) {
        return providers.get(name);
    }
}
