/*
 * Replacement for the client module's request bean: an action with its context and data.
 */
package org.velreren.video.module.client.exbean;

import android.content.Context;
import android.os.Bundle;

import org.velreren.video.module.icommunication.ModuleBean;

public class ClientExBean extends ModuleBean {
    public Context mContext;
    public Bundle mBundle;

    public ClientExBean(int action) {
        mAction = action;
    }
}
