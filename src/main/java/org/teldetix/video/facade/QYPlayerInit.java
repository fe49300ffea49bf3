/*
 * Initialises the player for the main app, with DLNA enabled and the libraries loaded on a
 * separate thread. The base sequence runs first; its initLibConfig call starts the load and
 * returns at once, so setPlayerStrategy(true) runs while loading may still be in progress.
 */
package org.teldetix.video.facade;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.coreplayer.bigcore.DLController;

//组件化主app级实现类
public class QYPlayerInit extends CommonPlayerInit {

    @Override
    public void initAppForQiyi(@NonNull Context context, Context pluginContext, int iqiyiClientType) {
        super.initAppForQiyi(context, pluginContext, iqiyiClientType);
        setPlayerStrategy(true);
    }

    @Override
    public void initLibConfig() {
        // The thread is started and not joined, so initAppForQiyi returns before loading finishes.
        // Unlike LoadLibJob, this path also sets the downloaded library path after applying the
        // core.
        Thread loadLibThread = new Thread("PlayerLoadLib") {
            @Override
            public void run() {
                DebugLog.i("qiyippsplay", "动态加载", "库加载开始");
                DLController.getInstance().init(PlayerGlobalStatus.playerGlobalContext, false);
                DLController.getInstance().loadLib();
                DLController.getInstance().applyPlayCore();
                DLController.getInstance().setDownloadSoPath();
            }
        };
        loadLibThread.start();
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
}
