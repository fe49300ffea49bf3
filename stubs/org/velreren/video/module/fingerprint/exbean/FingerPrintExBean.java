/*
 * Replacement for the fingerprint module's request bean: the action in the fingerprint module's
 * id space, the context to work in and the callback for asynchronous requests.
 */
package org.velreren.video.module.fingerprint.exbean;

import android.content.Context;

import org.velreren.video.module.icommunication.ModuleBean;

public class FingerPrintExBean extends ModuleBean {
    /** Module id of the fingerprint module, in the bits above the action. */
    public static final int MODULE_FINGERPRINT = 46137344;

    public Context context;
    public FingerPrintCallBack callBack;

    public FingerPrintExBean(int action) {
        mAction = action | MODULE_FINGERPRINT;
    }
}
