/*
 * Replacement for the player SDK's host app entry: how the SDK is set up in the host app, and
 * what it asks of it.
 */
package org.teldetix.video.facede;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;

public interface IQYApp {

    void initAppForQiyi(Application application, int clientType);

    void initAppForQiyi(Context context, Context pluginContext, int clientType);

    void setIsDebug(boolean isDebug, Context context);

    String getLog();

    Context getContext();

    LayoutInflater getLayoutInflater();

    boolean isPlugin();

    void reLoadPlayerSo(int loadFrom);
}
