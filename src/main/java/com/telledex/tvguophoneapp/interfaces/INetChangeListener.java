/*
 * Receives a NetworkInfo detailed state when the network changes.
 */
package com.telledex.tvguophoneapp.interfaces;

import android.net.NetworkInfo;

public interface INetChangeListener {
    void onNetChange(NetworkInfo.DetailedState mState);
}
