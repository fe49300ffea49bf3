/*
 * Default pingback context: the session id, the id read through getQiyiId, the app context and the
 * mode all come from global app state. The user id, the "hu" value and the "dfp" value are fixed
 * placeholders.
 */
package org.velreren.android.analytics.context;

import android.content.Context;

import org.velreren.context.QyContext;
import org.velreren.context.mode.ModeContext;

public class PingbackContextDefaultImpl implements IPingbackContext {
    @Override
    public String getSid() {
        return QyContext.getSid();
    }

    @Override
    public String getQiyiId() {
        return QyContext.getQiyiId();
    }

    @Override
    public Context getContext() {
        return QyContext.sAppContext;
    }

    @Override
    public String getMode() {
        return ModeContext.getPingbackMode();
    }

    @Override
    public String getUid() {
        // Always empty, so this context never identifies a user.
        return "";
    }

    @Override
    public String getHu() {
        // Always "-1", whatever the app state.
        return "-1";
    }

    @Override
    public String getDfp() {
        return "";
    }
}
