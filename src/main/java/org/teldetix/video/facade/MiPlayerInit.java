/*
 * Initialises the player in plugin form, keeping a separate plugin context alongside the host
 * application context. It requires a non-null plugin context, runs the shared sequence, then fixes
 * strategy settings for a third-party partner configuration and initialises the job manager. Its
 * inflater clones the host inflater into the plugin context.
 */
package org.teldetix.video.facade;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.velreren.android.corejar.strategy.PartnerIdentity;
import org.velreren.android.corejar.strategy.PlayerStrategy;
import org.velreren.android.corejar.strategy.ThirdPartnerConfig;
import org.velreren.basecore.jobquequ.JobManagerUtils;
import org.velreren.context.QyContext;

public class MiPlayerInit extends CommonPlayerInit {

    private Context mPluginContext;

    @Override
    protected void initContext(@NonNull Context context, Context pluginContext) {
        // Precondition for this variant: a null plugin context fails fast with
        // NullPointerException before any field is set.
        if (pluginContext == null) {
            throw new NullPointerException("cooperation type is plugin, pluginContext can not be null");
        }
        mContext = context.getApplicationContext();
        pluginContext = pluginContext.getApplicationContext();
        // mPluginContext keeps this plugin application context, even though the base sequence
        // later reassigns both globals to the host's original context.
        mPluginContext = PlayerGlobalStatus.playerGlobalContext = QyContext.sAppContext = pluginContext;
    }

    @Override
    public void initAppForQiyi(@NonNull Context context, Context pluginContext, int iqiyiClientType) {
        super.initAppForQiyi(context, pluginContext, iqiyiClientType);

        // Runs after the base sequence, so these settings take the place of any values set during
        // it.
        setPlayerStrategy(false);
        PlayerStrategy.getInstance().setAutoPlayNextOnComplete(false);
        ThirdPartnerConfig.initThirdPartnerConfiguration(PartnerIdentity.XiaoMi_PLugin_SDK);
        PlayerStrategy.getInstance().setAdvertisingStrategy(1);
        PlayerStrategy.getInstance().setVolumeStrategy(1);

        // Initialised last, after the synchronous library load inside the base sequence has
        // already finished.
        JobManagerUtils.init();
    }

    @Override
    protected void initLibConfig() {
        LoadLibJob lodlibJob = new LoadLibJob(1000, PlayerGlobalStatus.playerGlobalContext);
        // Loads synchronously on the calling thread without setPlugin, so the controller is
        // initialised with the plugin flag false.
        lodlibJob.doInitAndLoadLib();
    }

    @Override
    public Context getContext() {
        return mPluginContext;
    }

    @Override
    public LayoutInflater getLayoutInflater() {
        if (mLayoutInflater == null) {
            // Built once and cached; the clone inflates with mPluginContext, so later calls reuse
            // the same plugin-bound inflater.
            mLayoutInflater = LayoutInflater.from(mContext).cloneInContext(mPluginContext);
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
