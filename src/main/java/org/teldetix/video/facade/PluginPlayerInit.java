/*
 * Initialises the player for plugin use on the host application context, with DLNA off, pingbacks
 * enabled and networking setup skipped. The library load runs synchronously with the plugin flag
 * set.
 */
package org.teldetix.video.facade;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;

import org.teldetix.video.mode.PlayerGlobalStatus;

public class PluginPlayerInit extends CommonPlayerInit {

    @Override
    public void initAppForQiyi(@NonNull Context context, Context pluginContext, int iqiyiClientType) {
        // Set before the base sequence, so the library load inside it already runs with DLNA off
        // and other-process play on.
        setPlayerStrategy(false);
        super.initAppForQiyi(context, pluginContext, iqiyiClientType);
    }

    @Override
    protected void initLibConfig() {
        LoadLibJob lodlibJob = new LoadLibJob(1000, PlayerGlobalStatus.playerGlobalContext);
        // Must come before doInitAndLoadLib, which passes the flag to the controller's init.
        lodlibJob.setPlugin();
        lodlibJob.doInitAndLoadLib();
    }

    @Override
    protected boolean needInitHttpManager() {
        return false;
    }

    @Override
    protected boolean needInitPingbackManager() {
        return true;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public LayoutInflater getLayoutInflater() {
        if (mLayoutInflater == null) {
            mLayoutInflater = LayoutInflater.from(mContext);
        }
        return mLayoutInflater;
    }

    @Override
    public boolean isPlugin() {
        return true;
    }

    @Override
    public void reLoadPlayerSo(int flowType) {

    }
}
