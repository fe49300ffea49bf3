/*
 * Replacement for the module framework's module interface: a module is found by its name and
 * takes requests as beans whose action says what to do.
 */
package org.velreren.video.module.icommunication;

public interface ICommunication<T> {

    String getModuleName();

    <V> V getDataFromModule(T bean);

    void sendDataToModule(T bean);

    <V> void sendDataToModule(T bean, Callback<V> callback);

    /** The app runs in one process, so this is getDataFromModule. */
    <V> V getDataFromHostProcessModule(T bean);

    /** The app runs in one process, so this is sendDataToModule. */
    void sendDataToHostProcessModule(T bean);
}
