/*
 * Holds one IQYApp that forwards context, inflater and plugin queries to a delegate chosen from
 * the client type on the first initialization call. Until a delegate exists, getContext and
 * getLayoutInflater return null and isPlugin answers from StrategyConfiguration.mCooperationType.
 * Debug, log and library-reload calls go straight to DebugLog, DLController and
 * BigCoreModuleManager without using the delegate.
 */
package org.teldetix.video.facede;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;

import com.iqiyi.video.qyplayersdk.assist.CooperationType;
import com.iqiyi.video.qyplayersdk.assist.StrategyConfiguration;

import org.teldetix.video.facade.PluginPlayerInit;
import org.teldetix.video.facade.QYPlayerInit;
import org.teldetix.video.facade.SdkPlayerInit;
import org.teldetix.video.mode.PlayerGlobalStatus;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.corejar.strategy.IQIYIClientType;
import org.velreren.android.coreplayer.bigcore.BigCoreModuleManager;
import org.velreren.android.coreplayer.bigcore.DLController;

public class QYAppFacede implements IQYApp {

    /**
     * Set at most once, by the first initialization whose client type maps to a delegate; stays
     * null for unmatched types.
     */
    private IQYApp mQYAppInit;
    private static final String TAG = "QYAppFacede";

    /**
     * The holder class defers creating the instance until getInstance first touches it, relying on
     * JVM class-initialization locking.
     */
    private static class SingleHolder {
        static IQYApp instance = new QYAppFacede();
    }

    /**
     * 获得单例对象
     */
    public static IQYApp getInstance() {
        if (SingleHolder.instance == null) {
            SingleHolder.instance = new QYAppFacede();
        }
        return SingleHolder.instance;
    }

    private QYAppFacede() {
        super();
    }

    @Override
    public Context getContext() {
        return mQYAppInit != null ? mQYAppInit.getContext() : null;
    }

    @Override
    public LayoutInflater getLayoutInflater() {
        return mQYAppInit != null ? mQYAppInit.getLayoutInflater() : null;
    }

    @Override
    public boolean isPlugin() {
        // Without a delegate, this is true only for the three plugin cooperation types.
        return  mQYAppInit != null ? mQYAppInit.isPlugin() :
                CooperationType.PLUGIN_LOGIC == StrategyConfiguration.mCooperationType
                || CooperationType.PLUGIN_LOGIC_UI == StrategyConfiguration.mCooperationType
                || CooperationType.PLUGIN_SDK == StrategyConfiguration.mCooperationType;
    }

    /**
     * 根据宿主的不同，初始化不同初始化App
     */
    @Override
    public void initAppForQiyi(Context context, Context pluginContext, int forWho) {
        // The delegate is chosen only once; later calls with another forWho reuse it but still
        // forward their arguments to it.
        if (mQYAppInit == null) {

            switch (IQIYIClientType.getClientType(forWho)) {
                case BASELINE:
                    mQYAppInit = new QYPlayerInit();
                    break;

                case PLUGIN_DIANYINGPIAO:
                case PLUGIN_DONGMAN:
                case PLUGIN_QIXIU:
                case PLUGIN_PAOPAO:
                case PLUGIN_SHANGCHENG:
                case PLUGIN_GAMELIVE:
                case PLUGIN_MOVIE_PARTY:
                    mQYAppInit = new PluginPlayerInit();
                    break;

                case CLIENT_TOUTIAO:
                case CLIENT_DONGHUAWU:
                case CLIENT_QIXIU:
                case CLIENT_A71_LANDEREL:
                    mQYAppInit = new SdkPlayerInit();
                    break;

                // Unlisted client types leave the delegate null, so this call does nothing and the
                // getters keep returning null.
                default:
                    break;
            }
        }

        if (mQYAppInit != null) {
            mQYAppInit.initAppForQiyi(context, pluginContext, forWho);
        }
    }

    @Override
    public void initAppForQiyi(Application application, int forWho) {
        // No separate plugin context is available here, so the delegate receives null for it.
        initAppForQiyi(application, null, forWho);
    }

    /**
     * 是否打印log
     */
    @Override
    public void setIsDebug(boolean isDebug, Context mContext) {
        DebugLog.setIsDebug(isDebug);
        // Besides the log switch, player state is initialized with the given context on each call.
        BigCoreModuleManager.getInstance().intPlayerState(mContext);

    }

    @Override
    public String getLog() {
        return DLController.getInstance().getLog();
    }

    @Override
    public void reLoadPlayerSo(int loadFrom) {
        // Only 1 triggers a reload, and it uses the global player context rather than a
        // caller-supplied one; other values are ignored.
        if (loadFrom == 1) {
            BigCoreModuleManager.getInstance().reLoadSoForPlugin(PlayerGlobalStatus.playerGlobalContext);
        }
    }
}
