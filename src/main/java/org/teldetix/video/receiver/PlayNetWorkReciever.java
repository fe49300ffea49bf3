/*
 * Forwards network status changes to a handler. Each change is logged and, when a handler was
 * given, posted as message code 551 with the status ordinal in arg1. The receiver of that message
 * then handles it on the handler's own thread.
 */
package org.teldetix.video.receiver;

import android.os.Handler;

import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.iface.AbsNetworkChangeCallback;
import org.velreren.basecore.utils.NetworkStatus;

public class PlayNetWorkReciever extends AbsNetworkChangeCallback {
    private final Handler mHandler;

    public PlayNetWorkReciever(Handler activityHandler) {
        this.mHandler = activityHandler;
    }

    @Override // org.velreren.basecore.iface.AbsNetworkChangeCallback
    public void onNetworkChange(NetworkStatus currentStatus) {
        DebugLog.d("qiyippsplay", "PlayNetWorkReciever", "currentStatus = ", currentStatus);
        if (this.mHandler != null) {
            // A null handler drops the change silently. The receiver has to map arg1 back through
            // the NetworkStatus ordinal, and arg2 is always 0.
            this.mHandler.obtainMessage(551, currentStatus.ordinal(), 0).sendToTarget();
        }
    }

    @Override // org.velreren.basecore.iface.AbsNetworkChangeCallback
    public void onDestroy() {
    }
}
