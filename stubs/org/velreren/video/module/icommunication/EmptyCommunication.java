/*
 * Replacement for the module framework's stand-in for a module that is not registered: it answers
 * every request with nothing.
 */
package org.velreren.video.module.icommunication;

public class EmptyCommunication<T> extends BaseCommunication<T> {
    private final String moduleName;

    public EmptyCommunication(String moduleName) {
        this.moduleName = moduleName;
    }

    @Override
    public String getModuleName() {
        return moduleName;
    }

    @Override
    public <V> V getDataFromModule(T bean) {
        return null;
    }

    @Override
    public <V> void sendDataToModule(T bean, Callback<V> callback) {
    }
}
