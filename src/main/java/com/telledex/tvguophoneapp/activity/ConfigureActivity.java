/*
 * Screen where the user confirms the phone's current Wi-Fi network and types its password before
 * device network configuration starts. Setup runs in onCreate. Each onResume, and each network
 * change relayed through handler messages 900/901, reads the Wi-Fi state again and shows either
 * the form or the no-Wi-Fi view. The connect button does one of three things: it asks for
 * confirmation on an empty password, it toggles preference flags for a few keywords, or it
 * continues, sometimes after turning Bluetooth on. goNextPage stores the start time and an MD5 of
 * SSID plus password, then opens one of three follow-up activities chosen by DEVICE_VERSION and
 * CONFIG_MODE. A text watcher adds a floating label that shows the typed password above the
 * password area.
 */
package com.telledex.tvguophoneapp.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telledex.tvguophoneapp.MyApplicationLike;
import com.telledex.tvguophoneapp.interfaces.DialogOnClickInterface;
import com.telledex.tvguophoneapp.manager.BlueToothManager;
import com.telledex.tvguophoneapp.manager.CommonDialogManager;
import com.telledex.tvguophoneapp.model.AccessPoint;
import com.telledex.tvguophoneapp.pingback.PingBackManager;
import com.telledex.tvguophoneapp.pingback.info.BehaviorPingBackInfo;
import com.telledex.tvguophoneapp.tool.Constants;
import com.telledex.tvguophoneapp.tool.LogUtil;
import com.telledex.tvguophoneapp.tool.PreferenceUtil;
import com.telledex.tvguophoneapp.tool.Utils;

import org.cybergarage.util.MD5Util;

import tv.landerel.androidphone.R;

public class ConfigureActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Filled from Utils.getIPAddress() in initWifi and passed on only in the path for devices
	 * other than version 1.
	 */
	private int mLocalIp;
	private String wifiSsid;
	private ImageView ivPasswordShow, ivBack;
	private TextView tvTitle, tvWifiName, tvConnectNotice, tvPasswordPopText;
	private EditText edtWifiPassword;
	private Button btnConnect;
	private String wifiPassword;
	/**
	 * True means the password shows as plain text. It starts true to match the plain-text setting
	 * and open-eye icon in initView, and the text watcher reads it to decide whether the popup
	 * label shows.
	 */
	private boolean isVisible = true;
	private AccessPoint mConfigTargetAP = null;
	private LinearLayout llNoWifiView, llWifiName, llHotelSwitch;
	private ScrollView svMainView;
	private boolean isConnectedWifi;
	private final int TAG_GET_SSID = 1001;
	private final int REQUEST_ENABLE_BT = 1002;
	/**
	 * Counts initWifi calls since the last onStop and caps the unknown-SSID retries. A connected
	 * onResume calls initWifi twice, once through showChangeStateView, so it adds 2.
	 */
	private int tryNum = 0;
	private ImageView ivSwitch;
	private View vSwitchLine;
	private LinearLayout llPasswordArea;
	/**
	 * Created only when DEVICE_VERSION is 1 and otherwise stays null, which is why onDestroy
	 * checks it before unregistering.
	 */
	private MyBlueToothBroadcastReceiver mBluetoothReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_config);
		// Must run before initData and initAction, which use the view fields assigned here.
		initView();
		initData();
		initAction();
	}

	private void initView() {
		ivBack = (ImageView) findViewById(R.id.ivBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvWifiName = (TextView) findViewById(R.id.tvWifiName);
		edtWifiPassword = (EditText) findViewById(R.id.edtWifiPassword);
		ivPasswordShow = (ImageView) findViewById(R.id.ivPasswordShow);
		btnConnect = (Button) findViewById(R.id.btnConnect);
		tvConnectNotice = (TextView) findViewById(R.id.tvConnectNotice);

		// Plain-text display from the start, consistent with isVisible being true.
		edtWifiPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		edtWifiPassword.setTypeface(Typeface.SERIF);
		ivPasswordShow.setImageResource(R.drawable.ic_open_eye);

		llWifiName = (LinearLayout) findViewById(R.id.llWifiName);
		svMainView = (ScrollView) findViewById(R.id.svMainView);
		llNoWifiView = (LinearLayout) findViewById(R.id.llNoWifiView);
		vSwitchLine = findViewById(R.id.vSwitchLine);
		llHotelSwitch = (LinearLayout) findViewById(R.id.llHotelSwitch);
		ivSwitch = (ImageView) findViewById(R.id.ivSwitch);
		llPasswordArea = (LinearLayout) findViewById(R.id.llPasswordArea);
		// The first edit triggers beforeTextChanged, which creates the popup label.
		edtWifiPassword.addTextChangedListener(mPasswordChangeWatcher);
	}

	@Override
	public boolean isAddWifiChangeListener() {
		return true;
	}

	private void initData() {
		MyApplicationLike.getmInstance().appGlobalManager.addActivity(this);
		if (Constants.IS_HOTEL_MODE) {
			ivSwitch.setImageResource(R.drawable.ic_switch_on);
		} else {
			ivSwitch.setImageResource(R.drawable.ic_switch_off);
		}
		// Only version-1 devices show the hotel switch and listen for Bluetooth state.
		// getDefaultAdapter returns null on hardware without Bluetooth, so the adapter name is
		// saved only when one exists.
		if (Constants.DEVICE_VERSION == 1) {
			vSwitchLine.setVisibility(View.VISIBLE);
			llHotelSwitch.setVisibility(View.VISIBLE);
			mBluetoothReceiver = new MyBlueToothBroadcastReceiver();
			registerReceiver(mBluetoothReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
			BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
			if (bluetoothAdapter != null) {
				String blueToothName = bluetoothAdapter.getName();
				LogUtil.e(TAG, "originBlueToothName============" + blueToothName);
				PreferenceUtil.getmInstance().setBlueToothName(blueToothName);
			}
		} else {
			vSwitchLine.setVisibility(View.GONE);
			llHotelSwitch.setVisibility(View.GONE);
		}
	}

	private void initAction() {
		ivBack.setOnClickListener(this);
		ivPasswordShow.setOnClickListener(this);
		btnConnect.setOnClickListener(this);
		llWifiName.setOnClickListener(this);
		ivSwitch.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Read again on every resume because the Wi-Fi row opens system settings, where the user
		// may switch networks.
		isConnectedWifi = Utils.isConnectWifi();
		showChangeStateView();
		initWifi();
		// 需要时清空密码输入框中内容
		if (MyApplicationLike.getmInstance().appGlobalManager.isClearPwd) {
			edtWifiPassword.setText("");
			MyApplicationLike.getmInstance().appGlobalManager.isClearPwd = false;
		}
	}

	private void initWifi() {
		LogUtil.e(TAG, "tryNum======" + tryNum);
		// Incremented before the retry check below, so the calls numbered 1 to 10 may each
		// schedule another attempt one second later.
		tryNum++;
		tvTitle.setText(R.string.add_device);

		wifiSsid = Utils.getWifiSSID();
		mLocalIp = Utils.getIPAddress();

		tvWifiName.setText(wifiSsid);
		// The 5 GHz notice is managed only for version-0 devices.
		if (Constants.DEVICE_VERSION == 0) {
			if (Utils.is5GWifi()) {
				tvConnectNotice.setVisibility(View.VISIBLE);
			} else {
				tvConnectNotice.setVisibility(View.GONE);
			}
		}
		//解决部分手机出现未知网络的问题
		if (wifiSsid.contains("unknown ssid") && tryNum <= 10) {
			handler.sendEmptyMessageDelayed(TAG_GET_SSID, 1000);
		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.ivBack:
				finishPage();
				break;
			case R.id.ivSwitch:
				// Flips a static flag, so the choice outlives this activity.
				Constants.IS_HOTEL_MODE = !Constants.IS_HOTEL_MODE;
				if (Constants.IS_HOTEL_MODE) {
					ivSwitch.setImageResource(R.drawable.ic_switch_on);
				} else {
					ivSwitch.setImageResource(R.drawable.ic_switch_off);
				}
				break;
			case R.id.llWifiName:
				try {
					// Wrapped in try/catch so a missing settings screen does not crash the page.
					Intent mIntent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
					mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					this.startMyActivity(mIntent);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// 密码可见 / 不可见 结构转换
			case R.id.ivPasswordShow:
				// When switching to visible, the popup shows only if some text is already typed.
				isVisible = !isVisible;
				if (isVisible) {
					edtWifiPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					ivPasswordShow.setImageResource(R.drawable.ic_open_eye);
					if (tvPasswordPopText != null) {
						CharSequence password = edtWifiPassword.getText();
						tvPasswordPopText.setText(password);
						if (password != null && password.length() > 0) {
							tvPasswordPopText.setVisibility(View.VISIBLE);
						}
					}
				} else {
					edtWifiPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
					ivPasswordShow.setImageResource(R.drawable.ic_close_eye);
					if (tvPasswordPopText != null) {
						tvPasswordPopText.setVisibility(View.INVISIBLE);
					}
				}
				// Puts the cursor back at the end of the text after the display mode changes.
				edtWifiPassword.setSelection(edtWifiPassword.getText().length());
				break;
			case R.id.btnConnect:
				// Concatenating with "" guarantees a non-null String.
				wifiPassword = "" + edtWifiPassword.getText().toString();
				// 空密码
				if (Utils.isEmpty(wifiPassword)) {
					// Two-button dialog; only tvOk continues, any other button does nothing here.
					CommonDialogManager.getInstance().showNoTitleDialog(this, getString(R.string.notice_six), 2,
							getString(R.string.cancel), getString(R.string.ok), new DialogOnClickInterface() {
						@Override
						public void onClick(View v) {
							switch (v.getId()) {
								case R.id.tvOk:
									// Same branching as a non-empty password: Bluetooth mode on
									// version-1 devices, otherwise straight to the next page.
									if (Constants.DEVICE_VERSION == 1
											&& Constants.CONFIG_MODE == 1) {
										configureDeviceByBlueTooth();
									} else {
										goNextPage();
									}
									break;
							}
						}
					});
				} else {
					//调试模式开关
					if ("debugon".equals(wifiPassword)) {
						// These four exact inputs only switch a stored debug or P2P flag and show
						// a toast; configuration does not start for them.
						Utils.showDefaultToast(getString(R.string.open_permission));
						PreferenceUtil.getmInstance().setDebugMode(true);
					} else if ("debugoff".equals(wifiPassword)) {
						Utils.showDefaultToast(getString(R.string.exit_permission));
						PreferenceUtil.getmInstance().setDebugMode(false);
					} else if ("p2pon".equals(wifiPassword)) {
						Utils.showDefaultToast(getString(R.string.open_permission));
						PreferenceUtil.getmInstance().setP2PMode(true);
					} else if ("p2poff".equals(wifiPassword)) {
						Utils.showDefaultToast(getString(R.string.exit_permission));
						PreferenceUtil.getmInstance().setP2PMode(false);
					} else {
						if (Constants.DEVICE_VERSION == 1
								&& Constants.CONFIG_MODE == 1) {
							configureDeviceByBlueTooth();
						} else {
							goNextPage();
						}
					}
				}
				break;
			default:
				break;
		}
	}

	/**
	 * If Bluetooth is unsupported or already on, this proceeds at once. If it is off and
	 * startBluetooth succeeds, MyBlueToothBroadcastReceiver calls goNextPage once STATE_ON
	 * arrives. If it fails, the system enable dialog opens with REQUEST_ENABLE_BT.
	 */
	private void configureDeviceByBlueTooth() {
		BlueToothManager blueToothManager = BlueToothManager.getInstance();
		if (blueToothManager.isBluetoothSupported()) {
			if (!blueToothManager.isBluetoothEnabled()) {
				boolean isSuccess = blueToothManager.startBluetooth();
				if (!isSuccess) {
					Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
					startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
				}
			} else {
				goNextPage();
			}
		} else {
			goNextPage();
		}
	}

	private void goNextPage() {
		// wifiPassword stays null until the connect button is pressed, so a Bluetooth STATE_ON
		// broadcast arriving earlier does nothing here.
		if (wifiPassword != null) {
			//记录配网开始时间及ssid+密码的MD5
			long startConfigTime = System.currentTimeMillis();
			PreferenceUtil.getmInstance().saveTimeClick(startConfigTime + "");
			// Hashes the displayed SSID followed by the password. For example, SSID "Home" and
			// password "abc" hash the string "Homeabc".
			String ssidPskStr = tvWifiName.getText().toString() + wifiPassword;
			String md5Str = MD5Util.getMd5(ssidPskStr.getBytes(), ssidPskStr.getBytes().length);
			LogUtil.d(TAG, "SSID+PCS MD5: " + md5Str);
			PreferenceUtil.getmInstance().saveSSIDPskMD5(md5Str);

			if (Constants.DEVICE_VERSION == 1) {
				// The access point is taken from the inherited mAPManager, and its password and
				// ssid are overwritten with this screen's values.
				mConfigTargetAP = mAPManager.getCurrentAccessPoint();
				mConfigTargetAP.password = wifiPassword;
				mConfigTargetAP.ssid = wifiSsid;
				// The Bluetooth path finishes this page; the scan path leaves it on the back stack
				// so Back returns here.
				if (Constants.CONFIG_MODE == 1) {
					Intent intent = new Intent(this, ConfigureBTAnimActivity.class);
					intent.putExtra("connected_ap", mConfigTargetAP);
					startActivity(intent);
					finish();
				} else {
					Intent intent = new Intent(this, ConfigureScanActivity.class);
					intent.putExtra("connected_ap", mConfigTargetAP);
					startActivity(intent);
				}
			} else {
				// Non-version-1 devices get the raw SSID, IP, password and start time as separate
				// extras.
				Intent intent = new Intent(this, ConfigureAnimActivity.class);
				intent.putExtra("wifiSsid", wifiSsid);
				intent.putExtra("mLocalIp", mLocalIp);
				intent.putExtra("wifiPassword", wifiPassword);
				intent.putExtra("startConfigTime", startConfigTime);
				startActivity(intent);
			}
			LogUtil.d("KPI", "start smart config");
			BehaviorPingBackInfo behaviorPingBackInfo = new BehaviorPingBackInfo();
			// Only the password length is reported; for example, an 8-character password sends
			// "8".
			behaviorPingBackInfo.setWifipw(wifiPassword.length() + "");
			PingBackManager.getInstance().sendUserBehaviorPingBackInfo(
					"next_click", behaviorPingBackInfo);
		}
	}

	@Override
	public void onNetChange(NetworkInfo.DetailedState state) {
		super.onNetChange(state);

		// Any other DetailedState is ignored and leaves isConnectedWifi unchanged.
		if (state == NetworkInfo.DetailedState.CONNECTED) {
			isConnectedWifi = true;
			LogUtil.e(TAG, "有网络了==============");
			// 900 and 901 are handled the same way; showChangeStateView reads the isConnectedWifi
			// value set just above.
			handler.sendEmptyMessage(900);
		} else if (state == NetworkInfo.DetailedState.DISCONNECTED) {
			isConnectedWifi = false;
			LogUtil.e(TAG, "没有网络了==============");
			handler.sendEmptyMessage(901);
		}
	}

	private void showChangeStateView() {
		if (isConnectedWifi) {
			// Refreshes the SSID and IP shown while connected.
			initWifi();
			llNoWifiView.setVisibility(View.GONE);
			svMainView.setVisibility(View.VISIBLE);
		} else {
			svMainView.setVisibility(View.GONE);
			llNoWifiView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Resetting here gives the next visible session a fresh set of up to 10 SSID retries.
		tryNum = 0;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears pending SSID retries and network-change messages so none reach views after
		// destruction.
		handler.removeCallbacksAndMessages(null);
		CommonDialogManager.getInstance().dismissNoTitledialog();
		if (handler != null) {
			handler.removeMessages(900);
			handler.removeMessages(901);
		}
		if (mBluetoothReceiver != null) {
			// Pairs with the registerReceiver call in initData.
			unregisterReceiver(mBluetoothReceiver);
			mBluetoothReceiver = null;
		}
	}

	/**
	 * Handles the delayed SSID retries (TAG_GET_SSID) and the network-change messages 900 and 901.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case TAG_GET_SSID:
					initWifi();
					break;
				case 900:
				case 901:
					// 网络变化视图发生改变
					showChangeStateView();
					break;
			}
		}
	};

	private TextWatcher mPasswordChangeWatcher = new TextWatcher() {

		// Ensures the popup label is inflated and added to the decor view at most once per
		// activity.
		boolean promptWindowAdded = false;

		@Override
		public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			if (promptWindowAdded) {
				return;
			}

			// The label is added to the window's decor view so it can float above the scrolling
			// layout.
			View view = getWindow() == null ? null : getWindow().getDecorView();
			if (view == null || !(view instanceof ViewGroup)) {
				return;
			}
			promptWindowAdded = true;

			ViewGroup parentView = (ViewGroup) view;

			tvPasswordPopText = (TextView) LayoutInflater.from(ConfigureActivity.this).inflate(R.layout.view_password_pop_promption, parentView, false);

			// Both branches give INVISIBLE, so the label starts hidden and afterTextChanged
			// decides when it appears.
			tvPasswordPopText.setVisibility(isVisible ? View.INVISIBLE : View.INVISIBLE);

			parentView.addView(tvPasswordPopText);

			// Runs on every global layout and is never removed, so the label follows the password
			// area whenever layout changes.
			view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					View rootView = getWindow().getDecorView();
					int[] p1 = new int[]{0, 0};
					int[] p2 = new int[]{0, 0};

					llPasswordArea.getLocationInWindow(p1);
					rootView.getLocationInWindow(p2);

					// The password area's position relative to the decor view, shifted 30 px right
					// and raised by the label's height so the label sits just above the area. For
					// example, with the area at (100, 500), the decor at (0, 0) and a 40 px label,
					// the label ends at left 130, top 460.
					int leftOffset = p1[0] - p2[0];
					int topOffset = p1[1] - p2[1];

					leftOffset += 10;
					leftOffset += 20;
					topOffset -= tvPasswordPopText.getMeasuredHeight();

					// These offset methods move by a delta, so subtracting the current left and
					// top turns the targets into absolute positions.
					tvPasswordPopText.offsetLeftAndRight(leftOffset - tvPasswordPopText.getLeft());
					tvPasswordPopText.offsetTopAndBottom(topOffset - tvPasswordPopText.getTop());
				}
			});
		}

		@Override
		public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			if (tvPasswordPopText != null) {
				tvPasswordPopText.setText(s);

				// Empty text always hides the label; non-empty text shows it only in visible mode
				// and otherwise leaves it hidden.
				if (s == null || s.length() == 0) {
					tvPasswordPopText.setVisibility(View.INVISIBLE);
				} else if (isVisible) {
					tvPasswordPopText.setVisibility(View.VISIBLE);
				}
			}
		}
	};

	public class MyBlueToothBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
				// A missing extra defaults to ERROR, so only an explicit STATE_ON continues to
				// goNextPage.
				if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR) == BluetoothAdapter.STATE_ON) {
					LogUtil.e(TAG, "bluetooth is start successs");
					goNextPage();
				}
			}
		}
	}
}
