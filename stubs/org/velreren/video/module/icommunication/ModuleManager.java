/*
 * Replacement for the module framework's registry: modules register under their names and are
 * looked up by them; a name with no module gives an EmptyCommunication. Events go to the app's
 * EventBus. The app runs in one process, which is the host process.
 */
package org.velreren.video.module.icommunication;

import android.app.Application;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.ConcurrentHashMap;

public class ModuleManager {
    private static final ModuleManager INSTANCE = new ModuleManager();

    private final ConcurrentHashMap<String, ICommunication<?>> modules = new ConcurrentHashMap<>();
    private volatile boolean useEventMetroForBiz;
    private volatile boolean hostProcess = true;
    private Application application;

    public static ModuleManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, String processName, boolean isHostProcess, int threadCount, boolean debug) {
        this.application = application;
        this.hostProcess = isHostProcess;
    }

    public void registerLifecycle(Application application) {
        this.application = application;
    }

    public boolean isHostProcess() {
        return hostProcess;
    }

    public void registerModule(String name, ICommunication<?> module) {
        modules.put(name, module);
    }

    public void setUseEventMetroForBiz(boolean use) {
        useEventMetroForBiz = use;
    }

    public boolean isUseEventMetroForBiz() {
        return useEventMetroForBiz;
    }

    public void sendEvent(Object event) {
        EventBus.getDefault().post(event);
    }

    @SuppressWarnings("unchecked")
    private <T> ICommunication<T> getModule(String name) {
        ICommunication<?> module = modules.get(name);
        return module != null ? (ICommunication<T>) module : new EmptyCommunication<T>(name);
    }

    public <T> ICommunication<T> getPassportModule() {
        return getModule("passport");
    }

    public <T> ICommunication<T> getDownloadModule() {
        return getModule("download");
    }

    public <T> ICommunication<T> getPaoPaoModule() {
        return getModule("paopao");
    }

    public <T> ICommunication<T> getShareModule() {
        return getModule("share");
    }

    public <T> ICommunication<T> getClientModule() {
        return getModule("client");
    }

    public <T> ICommunication<T> getFingerPrintModule() {
        return getModule("fingerprint");
    }

    public <T> ICommunication<T> getCollectionModule() {
        return getModule("collection");
    }

    public <T> ICommunication<T> getPluginCenterModule() {
        return getModule("plugincenter");
    }

    public <T> ICommunication<T> getPayModule() {
        return getModule("pay");
    }

    public <T> ICommunication<T> getPlayRecordModule() {
        return getModule("playrecord");
    }

    public <T> ICommunication<T> getPlayerModule() {
        return getModule("player");
    }

    public <T> ICommunication<T> getTrafficModule() {
        return getModule("traffic");
    }

    public <T> ICommunication<T> getTrafficForPluginModule() {
        return getModule("traffic");
    }

    /** Raw, as its callers cast it to the bean type they send. */
    @SuppressWarnings("rawtypes")
    public ICommunication getPluginModule() {
        return getModule("plugin");
    }
}
