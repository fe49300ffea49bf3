/*
 * Package-private fluent builder: each setter stores one dependency and returns this, so calls can
 * come in any order. build passes the three stored values, null for any never set, to the VV
 * constructor.
 */
package com.iqiyi.video.qyplayersdk.vv;

import android.content.Context;

import com.iqiyi.video.qyplayersdk.adapter.IDeviceInfoAdapter;
import com.iqiyi.video.qyplayersdk.adapter.IPassportAdapter;

class VVBuilder {
	private Context mContext;
	private IDeviceInfoAdapter mIDeviceInfoAdapter;
	private IPassportAdapter mPassportAdapter;

	VVBuilder context(Context context) {
		mContext = context;
		return this;
	}

	VVBuilder adapter(IDeviceInfoAdapter adapter) {
		mIDeviceInfoAdapter = adapter;
		return this;
	}

	VVBuilder passportAdapter(IPassportAdapter passportAdapter) {
		mPassportAdapter = passportAdapter;
		return this;
	}

	VV build() {
		return new VV(mContext, mIDeviceInfoAdapter, mPassportAdapter);
	}
}
