/*
 * Replacement for the module framework's base module: the host-process calls and the
 * callback-less send go to the module's own getDataFromModule and sendDataToModule.
 */
package org.velreren.video.module.icommunication;

public abstract class BaseCommunication<T> implements ICommunication<T> {

    @Override
    public void sendDataToModule(T bean) {
        sendDataToModule(bean, null);
    }

    @Override
    public <V> V getDataFromHostProcessModule(T bean) {
        return getDataFromModule(bean);
    }

    @Override
    public void sendDataToHostProcessModule(T bean) {
        sendDataToModule(bean);
    }
}
