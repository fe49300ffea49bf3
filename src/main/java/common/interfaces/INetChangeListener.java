/*
 * Reports an int network state together with Android's NetworkInfo.DetailedState; IOperationMedia
 * registers and removes these listeners.
 */
package common.interfaces;

import android.net.NetworkInfo;

public interface INetChangeListener {
    void onNetChange(int netWorkState, NetworkInfo.DetailedState detailedState);
}
