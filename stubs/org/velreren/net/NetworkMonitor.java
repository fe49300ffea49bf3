// Replacement for the base library's org.velreren.net.NetworkMonitor (the library is not
// available): watches the ConnectivityManager and tells its listeners, highest priority first,
// when the network state changes.
package org.velreren.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

import org.velreren.net.dns.INetworkListener;
import org.velreren.net.toolbox.NetworkUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class NetworkMonitor {

    private static final NetworkMonitor INSTANCE = new NetworkMonitor();

    private static final class Entry {
        final INetworkListener listener;
        final int priority;

        Entry(INetworkListener listener, int priority) {
            this.listener = listener;
            this.priority = priority;
        }
    }

    private final List<Entry> mListeners = new ArrayList<>();
    private volatile NetworkUtils.NetworkStatus mStatus;
    private boolean mRegistered;

    private NetworkMonitor() {
    }

    public static NetworkMonitor getInstance() {
        return INSTANCE;
    }

    public void addNetworkListener(INetworkListener listener, int priority) {
        if (listener == null) {
            return;
        }
        synchronized (mListeners) {
            mListeners.add(new Entry(listener, priority));
            Collections.sort(mListeners, new Comparator<Entry>() {
                @Override
                public int compare(Entry a, Entry b) {
                    return b.priority - a.priority;
                }
            });
        }
        register();
    }

    public boolean isWifiNetwork() {
        NetworkUtils.NetworkStatus status = mStatus;
        if (status == null) {
            status = NetworkUtils.getNetworkStatus(HttpManager.getInstance().getContext());
        }
        return status == NetworkUtils.NetworkStatus.WIFI;
    }

    private synchronized void register() {
        if (mRegistered) {
            return;
        }
        Context context = HttpManager.getInstance().getContext();
        if (context == null) {
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return;
        }
        mStatus = NetworkUtils.getNetworkStatus(context);
        try {
            cm.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    changed();
                }

                @Override
                public void onLost(Network network) {
                    changed();
                }
            });
            mRegistered = true;
        } catch (Exception e) {
            HttpLog.e("can't watch the network: %s", e);
        }
    }

    private void changed() {
        NetworkUtils.NetworkStatus status = NetworkUtils.getNetworkStatus(HttpManager.getInstance().getContext());
        if (status == mStatus) {
            return;
        }
        mStatus = status;
        List<Entry> copy;
        synchronized (mListeners) {
            copy = new ArrayList<>(mListeners);
        }
        for (Entry e : copy) {
            e.listener.onNetworkChanged(status);
        }
    }
}
