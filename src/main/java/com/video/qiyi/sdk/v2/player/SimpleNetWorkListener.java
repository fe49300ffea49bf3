/*
 * Wraps the shared network change receiver so a caller can register one callback under a tag made
 * from the fixed text plus an int, and later remove it with the same int.
 */
package com.video.qiyi.sdk.v2.player;

import android.content.Context;

import org.velreren.basecore.iface.AbsNetworkChangeCallback;
import org.velreren.basecore.utils.NetworkChangeReceiver;

public class SimpleNetWorkListener {
    private static final String TAG = "SimpleNetWorkListener";
    private NetworkChangeReceiver mNetworkChangeReceiver;
    public SimpleNetWorkListener() {
    }

    public void register(Context mContext, int hascode,AbsNetworkChangeCallback mCallBack) {
        // Only the first register takes effect. Later calls, even with another int or callback,
        // are ignored until unRegister clears the field.
        if(this.mNetworkChangeReceiver == null) {
            this.mNetworkChangeReceiver = NetworkChangeReceiver.getNetworkChangeReceiver(mContext);
            this.mNetworkChangeReceiver.registReceiver("SimpleNetWorkListener"+hascode, mCallBack);
        }
    }

    /**
     * Pass the same int that was given to register, because the tag is rebuilt from it. The field
     * is cleared in either case.
     */
    public void unRegister(int hascode) {
        if(this.mNetworkChangeReceiver != null) {
            this.mNetworkChangeReceiver.unRegistReceiver("SimpleNetWorkListener"+hascode);
        }

        this.mNetworkChangeReceiver = null;
    }
}
