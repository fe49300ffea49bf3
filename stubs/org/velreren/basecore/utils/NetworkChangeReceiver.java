// Replacement for the base library's org.velreren.basecore.utils.NetworkChangeReceiver (the library
// is not available): one receiver of the system's connectivity broadcasts that tells each
// registered callback (by key) when the network state (NetWorkTypeUtils.getNetworkStatusFor4G)
// changes.
package org.velreren.basecore.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import org.velreren.basecore.iface.AbsNetworkChangeCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NetworkChangeReceiver extends BroadcastReceiver {

    private static NetworkChangeReceiver sInstance;

    private final Context mContext;
    private final Map<String, AbsNetworkChangeCallback> mCallbacks = new LinkedHashMap<>();
    private NetworkStatus mStatus;
    private boolean mRegistered;

    private NetworkChangeReceiver(Context context) {
        mContext = context;
    }

    public static synchronized NetworkChangeReceiver getNetworkChangeReceiver(Context context) {
        if (sInstance == null) {
            Context app = context.getApplicationContext();
            sInstance = new NetworkChangeReceiver(app != null ? app : context);
        }
        return sInstance;
    }

    @SuppressWarnings("deprecation")
    public synchronized void registReceiver(String key, AbsNetworkChangeCallback callback) {
        if (key == null || callback == null) {
            return;
        }
        mCallbacks.put(key, callback);
        if (!mRegistered) {
            mStatus = NetWorkTypeUtils.getNetworkStatusFor4G(mContext);
            mContext.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            mRegistered = true;
        }
    }

    public synchronized void unRegistReceiver(String key) {
        mCallbacks.remove(key);
        if (mCallbacks.isEmpty() && mRegistered) {
            try {
                mContext.unregisterReceiver(this);
            } catch (IllegalArgumentException ignored) {
                // already unregistered
            }
            mRegistered = false;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkStatus status = NetWorkTypeUtils.getNetworkStatusFor4G(mContext);
        List<AbsNetworkChangeCallback> callbacks;
        synchronized (this) {
            if (status == mStatus) {
                return;
            }
            mStatus = status;
            callbacks = new ArrayList<>(mCallbacks.values());
        }
        for (AbsNetworkChangeCallback callback : callbacks) {
            callback.onNetworkChange(status);
        }
    }
}
