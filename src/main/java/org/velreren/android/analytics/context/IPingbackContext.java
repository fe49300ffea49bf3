/*
 * Supplies the session, mode, user and device identifiers attached to pingbacks.
 */
package org.velreren.android.analytics.context;

import android.content.Context;

public interface IPingbackContext {
    Context getContext();

    String getSid();

    String getMode();

    String getUid();

    String getQiyiId();

    String getHu();

    String getDfp();
}
