/*
 * Replacement for the module framework's asynchronous result callback (the app's modules answer
 * through it): both results are optional to handle.
 */
package org.velreren.video.module.icommunication;

public class Callback<T> {

    public void onSuccess(T result) {
    }

    public void onFail(Object error) {
    }
}
