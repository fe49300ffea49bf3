/*
 * First step of adding a device. The user either turns Bluetooth on, which sets
 * Constants.CONFIG_MODE to 1 and moves to ConfigureActivity, or declines, which sets it to 0 and
 * opens NotifyResetDeviceActivity. A receiver for adapter state changes also advances to the
 * Bluetooth path once the adapter reports on, unless the user has taken the other path. That
 * choice is cleared in onResume, so returning here re-arms the receiver.
 */
package com.telledex.tvguophoneapp.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telledex.tvguophoneapp.MyApplicationLike;
import com.telledex.tvguophoneapp.manager.BlueToothManager;
import com.telledex.tvguophoneapp.pingback.PingBackManager;
import com.telledex.tvguophoneapp.tool.Constants;
import com.telledex.tvguophoneapp.tool.LogUtil;
import com.telledex.tvguophoneapp.tool.PreferenceUtil;

import tv.landerel.androidphone.R;

public class BlueToothActivity extends BaseActivity implements View.OnClickListener {

	private final int REQUEST_ENABLE_BT = 1001;

	private ImageView ivBack;
	private TextView tvTitle;
	private Button btnStartBlueTooth;
	private TextView tvStart;

	private BlueToothManager blueToothManager;

	private MyBlueToothBroadcastReceiver mBluetoothReceiver;

	/**
	 * Set when the non-Bluetooth page is opened, because this activity stays alive behind it and
	 * would otherwise still react to Bluetooth turning on.
	 */
	private boolean isNonBlueToothChosen = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bluetooth);
		initView();
		initData();
		initAction();
	}

	private void initView() {
		ivBack = (ImageView) findViewById(R.id.ivBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		btnStartBlueTooth = (Button) findViewById(R.id.btnStartBlueTooth);
		tvStart = (TextView) findViewById(R.id.tvStart);
	}

	private void initData() {
		MyApplicationLike.getmInstance().appGlobalManager.addActivity(BlueToothActivity.this);
		tvTitle.setText(getResources().getString(R.string.add_device));
		blueToothManager = BlueToothManager.getInstance();
		mBluetoothReceiver = new MyBlueToothBroadcastReceiver();
		// Registered here and unregistered in onDestroy, so a state change can advance the page
		// while this activity exists, except while the user is on the non-Bluetooth path.
		registerReceiver(mBluetoothReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));

		// 获取蓝牙原始名称并存到手机sp中
		BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		// getDefaultAdapter returns null on hardware without Bluetooth, so the original name is
		// saved only when an adapter exists.
		if (bluetoothAdapter != null) {
			String blueToothName = bluetoothAdapter.getName();
			LogUtil.e(TAG, "蓝牙原名称============" + blueToothName);
			PreferenceUtil.getmInstance().setBlueToothName(blueToothName);
		}
		PingBackManager.getInstance().sendUserBehaviorPingBackInfo("bt_open_show");
	}

	private void initAction() {
		ivBack.setOnClickListener(this);
		btnStartBlueTooth.setOnClickListener(this);
		tvStart.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivBack: {
			finish();
		}
			break;
		case R.id.btnStartBlueTooth: {// 连接蓝牙

			if (blueToothManager.isBluetoothEnabled()) {
				goNextPage(true);
			} else {
				// If enabling directly does not succeed, the system enable dialog is shown; the
				// page then advances through the state receiver once the adapter reports on.
				boolean isSuccess = blueToothManager.startBluetooth();
				if (!isSuccess) {
					Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
					startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
				}
			}

		}
			break;
		case R.id.tvStart: {// 不用蓝牙连接
			goNextPage(false);
		}
			break;
		default:
			break;
		}

	}

	private void goNextPage(boolean isBlueTooth) {
		if (isBlueTooth) {
			Intent intent = new Intent(this, ConfigureActivity.class);
			Constants.CONFIG_MODE = 1;
			startActivity(intent);
			// Finishing ends the flow on this page, and onDestroy then unregisters the receiver.
			finish();
		} else {
			Constants.CONFIG_MODE = 0;
			isNonBlueToothChosen = true;
			Intent intent = new Intent(this, NotifyResetDeviceActivity.class);
			intent.putExtra("isFromBT", true);
			startActivity(intent);
			PingBackManager.getInstance().sendUserBehaviorPingBackInfo("bt_open_refuse");
		}
	}

	public class MyBlueToothBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
				// A missing extra yields ERROR, which never matches STATE_ON, so nothing happens.
				int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
				if (blueState == BluetoothAdapter.STATE_ON && !isNonBlueToothChosen) {
					goNextPage(true);
				}
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Cleared on return so the Bluetooth path can fire again after the user comes back from
		// the non-Bluetooth page.
		isNonBlueToothChosen = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Nulling after unregistering stops a second unregister, which would throw
		// IllegalArgumentException, from running.
		if (mBluetoothReceiver != null) {
			unregisterReceiver(mBluetoothReceiver);
			mBluetoothReceiver = null;
		}

	}

}
