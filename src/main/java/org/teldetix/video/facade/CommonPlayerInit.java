/*
 * Shared startup sequence for the player facade. Subclasses choose the contexts, decide whether
 * networking and pingbacks are set up, and decide how the player libraries load. initAppForQiyi
 * first lets initContext set mContext and then fills the global contexts. It optionally sets up
 * networking and pingbacks through QYAppInitUtil, then initialises ads, strategy, resources,
 * statistics and device info, and finishes with initLibConfig. Subclasses apply their own
 * PlayerStrategy changes before or after this sequence, and fill the lazily created
 * mLayoutInflater themselves.
 */
package org.teldetix.video.facade;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;

import com.norvabex.ads.AdsClient;

import org.teldetix.video.facede.IQYApp;
import org.teldetix.video.mode.PlayerGlobalStatus;
import org.teldetix.video.utils.PlayerResourcesTool;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.corejar.strategy.PlayerStrategy;
import org.velreren.android.coreplayer.bigcore.BigCoreModuleManager;
import org.velreren.android.coreplayer.bigcore.DLController;
import org.velreren.android.coreplayer.utils.HelpFunction;
import org.velreren.android.statistics.HVTAgentStatistics;
import org.velreren.basecore.utils.DeviceUtil;
import org.velreren.basecore.utils.ResourcesTool;
import org.velreren.context.QyContext;
import org.velreren.context.utils.DevHdHelper;
import org.velreren.pluginlibrary.utils.ContextUtils;

abstract class CommonPlayerInit implements IQYApp {
    protected Context mContext;
    protected LayoutInflater mLayoutInflater = null;

    /**
     * The default keeps the application context in mContext; pluginContext is ignored here and is
     * read only by overrides.
     */
    protected void initContext(@NonNull Context context, Context pluginContext) {
        mContext = context.getApplicationContext();
        PlayerGlobalStatus.playerGlobalContext = ContextUtils.getOriginalContext(context);
    }

    @Override
    public void initAppForQiyi(@NonNull Context context, Context pluginContext, int iqiyiClientType) {
        DebugLog.i("qiyippsplay", "initAppForQiyi", "forWho = " + iqiyiClientType);

        // Must come first, because everything below reads mContext, which only initContext sets.
        initContext(context, pluginContext);
        String packageName = mContext.getPackageName();
        String currentProcessName = DeviceUtil.getCurrentProcessName(mContext);
        // Runs after initContext, so it replaces any global contexts an override assigned there
        // with the original form of the host application context.
        QyContext.sAppContext = PlayerGlobalStatus.playerGlobalContext = ContextUtils.getOriginalContext(context.getApplicationContext());

        QyContext.initOpenUDID(context);
        // Both checks default to false below, so networking and pingback setup happen only in
        // subclasses that override them to return true.
        if (needInitHttpManager()) {
            QYAppInitUtil.initNetWorkLib(packageName, currentProcessName, mContext);
        }
        if (needInitPingbackManager()) {
            QYAppInitUtil.initPingbackManager(mContext);
        }
        AdsClient.initialise(mContext);

        PlayerStrategy.getInstance().setIQIYIClientType(iqiyiClientType);
        initResource(PlayerGlobalStatus.playerGlobalContext);
        HVTAgentStatistics.init(mContext);
        DevHdHelper.setTSTypeFormatHF(HelpFunction.getTSTypeFormat());
        DevHdHelper.setCpuClock(HelpFunction.guessCpuClock());
        // Called last, after resources and device info are set, so the library load starts with
        // them in place; whether it blocks depends on the subclass.
        initLibConfig();
    }

    protected void initResource(@NonNull Context context) {
        PlayerResourcesTool.init(context);
        ResourcesTool.init(context);
    }

    protected abstract void initLibConfig();

    /**
     * Ties three settings to one flag. True gives DLNA on, other-process play off and volume
     * strategy 0; false gives DLNA off, other-process play on and volume strategy 1.
     */
    protected void setPlayerStrategy(boolean enableDlna) {
        PlayerStrategy.getInstance().setEnableDlan(enableDlna);
        PlayerStrategy.getInstance().setOtherProcessPlay(!enableDlna);
        PlayerStrategy.getInstance().setVolumeStrategy(!enableDlna ? 1 : 0);
    }

    protected boolean needInitPingbackManager() {
        return false;
    }

    protected boolean needInitHttpManager() {
        return false;
    }

    @Override
    public void initAppForQiyi(Application application, int iqiyiClientType) {
    }

    @Override
    public String getLog() {
        return DLController.getInstance().getLog();
    }

    @Override
    public void setIsDebug(boolean isDebug, Context context) {
        DebugLog.setIsDebug(isDebug);
        BigCoreModuleManager.getInstance().intPlayerState(context);
    }
}
