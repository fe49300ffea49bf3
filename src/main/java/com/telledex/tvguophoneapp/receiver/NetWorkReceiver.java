/*
 * Tracks Wi-Fi connectivity changes, skips repeat broadcasts by comparing with the last seen
 * state, and notifies a single static listener on each real change. The fields are static, so
 * their values carry over across the separate receiver instances the system may create per
 * broadcast.
 */
package com.telledex.tvguophoneapp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import common.manager.ControlPointManager;
import common.utils.tool.LogUtil;

/**
 * Wi-fi网络连接情况发生变化，监听网络
 */
public class NetWorkReceiver extends BroadcastReceiver {
    private static final String TAG = "NetWorkReceiver";

    public interface netEventHandler {
        public void onNetChange();
    }

    public static netEventHandler mListener;
    /**
     * Starts null, so the first connectivity broadcast always counts as a change.
     */
    public static NetworkInfo.State lastState;
    /**
     * 0 when Wi-Fi is neither connected nor connecting, 1 otherwise.
     */
    public static int nowWifiState = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.e(TAG, "收到网络变化广播了");
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo.State wifi = connectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
            if (lastState != wifi) {
                // Disconnecting, disconnected, suspended and unknown states all land here, and the
                // control point's recent ResultInfo is reset.
                if (wifi != NetworkInfo.State.CONNECTED
                        && wifi != NetworkInfo.State.CONNECTING) {
                    LogUtil.e(TAG, "变的有网络了---");
                    nowWifiState = 0;
                    ControlPointManager.getmInstance().resetRecentResultInfo();
                } else {
                    LogUtil.e(TAG, "变的无网络了---");
                    nowWifiState = 1;
                }
                if (mListener != null)
                    mListener.onNetChange();
                // Stored after the listener runs, so a listener reading lastState still sees the
                // previous value.
                lastState = wifi;
            }
        }
    }

}
