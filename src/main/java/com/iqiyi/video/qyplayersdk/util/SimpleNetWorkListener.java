/*
 * Keeps at most one network-change registration per instance, keyed by TAG plus the caller's hash
 * code. register does nothing while a receiver is held, so unRegister must be called with the same
 * hash code before registering again.
 */
package com.iqiyi.video.qyplayersdk.util;

import android.content.Context;

import org.velreren.basecore.iface.AbsNetworkChangeCallback;
import org.velreren.basecore.utils.NetworkChangeReceiver;

public class SimpleNetWorkListener {

	private static final String TAG = "SimpleNetWorkListener";
	private NetworkChangeReceiver mNetworkChangeReceiver;
	
	public void register(Context mContext,int hascode,AbsNetworkChangeCallback mCallBack) {
		if(mNetworkChangeReceiver == null)
		{
			mNetworkChangeReceiver = NetworkChangeReceiver.getNetworkChangeReceiver(mContext);
			mNetworkChangeReceiver.registReceiver(TAG+hascode, mCallBack);
		}
	}
	
	public void unRegister(int hashcode) {
		if(mNetworkChangeReceiver != null)
		{
			mNetworkChangeReceiver.unRegistReceiver(TAG+hashcode);
		}
		mNetworkChangeReceiver = null;
	}

}
