/*
 * Initialises the player when embedded as an SDK; it is the only variant here that turns on both
 * networking and pingback setup in the base sequence. After that sequence it sets the mkey
 * constant and turns DLNA and other-process play off. It then installs a common-parameter getter
 * for URL building.
 */
package org.teldetix.video.facade;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.teldetix.video.utils.PluginCommonParamGetter;
import org.velreren.android.corejar.strategy.PlayerStrategy;
import org.velreren.context.constants.AppConstants;
import org.velreren.context.utils.UrlAppendCommonParamTool;

public class SdkPlayerInit extends CommonPlayerInit {

    @Override
    public void initAppForQiyi(@NonNull Context context, Context pluginContext, int iqiyiClientType) {
        super.initAppForQiyi(context, pluginContext, iqiyiClientType);
        // 设置 mkey
        AppConstants.param_mkey_phone = "YOUR_MKEY";
        // setPlayerStrategy(false) turns other-process play on, so when the strategy then reports
        // it on, the next lines switch it back off. The net result is DLNA off, other-process play
        // off and volume strategy 1.
        setPlayerStrategy(false);
        if (PlayerStrategy.getInstance().isOtherProcessPlay()) {
            PlayerStrategy.getInstance().setOtherProcessPlay(false);
        }
        // Installed after the base sequence registered the request interceptor, which appends
        // common parameters on each request through this tool.
        UrlAppendCommonParamTool.setCommonParamGetter(new PluginCommonParamGetter());
    }

    @Override
    protected void initLibConfig() {
        LoadLibJob lodlibJob = new LoadLibJob(1000, PlayerGlobalStatus.playerGlobalContext);
        // Loads synchronously on the caller's thread with the plugin flag false.
        lodlibJob.doInitAndLoadLib();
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
        return false;
    }

    @Override
    public void reLoadPlayerSo(int flowType) {

    }

    @Override
    protected boolean needInitHttpManager() {
        return true;
    }

    @Override
    protected boolean needInitPingbackManager() {
        return true;
    }
}
