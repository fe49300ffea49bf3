/*
 * Replacement for the fingerprint module's result callback.
 */
package org.velreren.video.module.fingerprint.exbean;

public interface FingerPrintCallBack {

    void onSuccess(String fingerPrint);

    void onFailed(String message);
}
