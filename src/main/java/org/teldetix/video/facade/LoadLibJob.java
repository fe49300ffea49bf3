/*
 * Initialises the player library controller, then loads and applies the player core; it is
 * packaged as a PlayerJob so onRun can perform the same work. The facade initializers shown call
 * doInitAndLoadLib directly, so there the work runs on the caller's thread.
 */
package org.teldetix.video.facade;

import android.content.Context;
import android.support.annotation.NonNull;

import org.teldetix.video.jobmanager.PlayerJob;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.coreplayer.bigcore.DLController;

public class LoadLibJob extends PlayerJob {
    /**
     * transient keeps the context out of Java serialization of the job.
     */
    private transient Context mContext;
    private boolean mIsPlugin;

    public LoadLibJob(int priority, @NonNull Context context) {
        super(priority);
        mContext = context;
    }

    public void setPlugin() {
        mIsPlugin = true;
    }

    /**
     * The controller's init reads mIsPlugin, so setPlugin must be called before this method;
     * setting the flag afterwards has no effect on this load.
     */
    public void doInitAndLoadLib() {
        DLController.getInstance().init(mContext, mIsPlugin);

        DebugLog.i("qiyippsplay", "动态加载", "库加载开始");

        DLController.getInstance().loadLib();
        DLController.getInstance().applyPlayCore();
    }

    @Override
    public void onPostExecutor(Object result) {

    }

    @Override
    public Object onRun(Object... params) throws Throwable {
        doInitAndLoadLib();
        return null;
    }
}
