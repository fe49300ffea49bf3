/*
 * Shows and manages the settings of one cast device, which arrives as a Parcelable in the
 * launching Intent, and shows or hides rows by device kind, firmware version and app preferences.
 * Device callbacks from the base class, such as command results, info updates, removal and network
 * changes, are posted to the Handler, so screen updates run in handleMessage. The numeric firmware
 * version from the device info decides whether the resolution, convenience and CEC rows open their
 * sub-screens or show an upgrade prompt that leads to the update screen. A firmware check is
 * started from device info, guarded by the isReturnInfo and isCheckVersion flags. Its result comes
 * back through a static callback that holds a soft reference, and onDestroy clears that reference.
 */
package com.telledex.tvguophoneapp.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.iqiyi.android.dlna.sdk.DeviceName;
import com.telledex.qimo.aidl.Device;
import com.telledex.tvguophoneapp.interfaces.DialogOnClickInterface;
import com.telledex.tvguophoneapp.manager.BlueToothManager;
import com.telledex.tvguophoneapp.manager.CommonDialogManager;
import com.telledex.tvguophoneapp.manager.ControlPointManager;
import com.telledex.tvguophoneapp.model.ResultInfo;
import com.telledex.tvguophoneapp.ota.UpdateOTAControl;
import com.telledex.tvguophoneapp.ota.UpdatedDetail;
import com.telledex.tvguophoneapp.pingback.PingBackManager;
import com.telledex.tvguophoneapp.tool.Constants;
import com.telledex.tvguophoneapp.tool.LogUtil;
import com.telledex.tvguophoneapp.tool.PreferenceUtil;
import com.telledex.tvguophoneapp.tool.Utils;

import java.lang.ref.SoftReference;

import tv.landerel.androidphone.R;

@SuppressLint("NewApi")
public class SetDetailActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Lowest numeric dongle version that isTargetVersion accepts for the convenience and CEC
	 * switches and the play control hint.
	 */
	private final int TARGET_VERSION = 206000;
	/**
	 * Higher threshold used only by the resolution row; a version of "250000" passes the 206000
	 * check but not this one, so the upgrade prompt appears.
	 */
	private final int TARGET_SETHDMI_VERSION = 300000;
	/**
	 * Tag for showNoteDialog that selects the upgrade prompt; the only other tag handled there is
	 * 4, the restart prompt.
	 */
	private final int TAG_UPGRADE_LANDEREL = 1001;
	/**
	 * Stays "" when the Intent carries no device, and later UUID comparisons then run against that
	 * empty value.
	 */
	private String landerelName = "";
	private String currentUUID = "";
	/**
	 * The default "1" is numeric but below both thresholds, so isTargetVersion returns false until
	 * real device info replaces it.
	 */
	private String dongleVersion = "1";
	/**
	 * Feedback state code mapped by initTroubleReport; "3" also triggers the barcode request in
	 * updateState.
	 */
	private String feedback_state = "0";
	/**
	 * Filled by message 86, then forwarded to the trouble report screen only when non-empty; it is
	 * emptied in onResume and when the barcode request fails.
	 */
	private String qrCodeContent = "";
	/**
	 * Set true only by a successful firmware check callback, and passed to the about and update
	 * screens.
	 */
	private boolean isCheckVersion = false;
	/**
	 * Set true when a firmware check starts and cleared by the callback or onRestart; while it is
	 * true, new device info does not start another check.
	 */
	private boolean isReturnInfo = false;
	/**
	 * Firmware check result; null until onResultInfo runs, and reset to null on every onResume.
	 */
	private UpdatedDetail updateInfo;

	private ImageView ivBack, ivIcon;
	private TextView tvWifiName, tvTitle, tvLanderelName, tvTroubleNotice,
			tvChangeNetwork, tvPlayControlHint, tvHintOne;
	private Button btnAddScreen, btnMinusScreen, btnOpenP2P, btnCloseP2P,
			btnReplyP2P;
	private LinearLayout llEditName, llRestartLanderel, llNoWifiView, llPushPlay,
			llResolution, llChangeNetwork, llCommonFunction, llP2PSwitch,
			llConventSwitch, llCECSwitch, llAdjustScreen;
	private RelativeLayout reTroubleReport, reAboutDevice;
	private ScrollView svMainView;
	private Device currentDevice;
	private View vLineOne, vLineTwo, vLineThree, vLineFour, vLineFive;
	/**
	 * Kept so onDestroy can cut the callback's references to this activity.
	 */
	private MyOnCheckOTATaskResult myOnCheckOTATaskResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_landerel_detail);
		// Views must be looked up first, because initData changes their visibility and initAction
		// attaches listeners to them.
		initView();
		initData();
		initAction();
	}

	private void initView() {
		ivBack = (ImageView) findViewById(R.id.ivBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		btnAddScreen = (Button) findViewById(R.id.btnAddScreen);
		btnMinusScreen = (Button) findViewById(R.id.btnMinusScreen);
		llEditName = (LinearLayout) findViewById(R.id.llEditName);
		llRestartLanderel = (LinearLayout) findViewById(R.id.llRestartLanderel);
		tvLanderelName = (TextView) findViewById(R.id.tvLanderelName);
		reTroubleReport = (RelativeLayout) findViewById(R.id.reTroubleReport);
		reAboutDevice = (RelativeLayout) findViewById(R.id.reAboutDevice);
		tvTroubleNotice = (TextView) findViewById(R.id.tvTroubleNotice);
		svMainView = (ScrollView) findViewById(R.id.svMainView);
		llNoWifiView = (LinearLayout) findViewById(R.id.llNoWifiView);
		ivIcon = (ImageView) findViewById(R.id.ivIcon);
		llCommonFunction = (LinearLayout) findViewById(R.id.llCommonFunction);
		llPushPlay = (LinearLayout) findViewById(R.id.llPushPlay);
		btnOpenP2P = (Button) findViewById(R.id.btnOpenP2P);
		btnCloseP2P = (Button) findViewById(R.id.btnCloseP2P);
		btnReplyP2P = (Button) findViewById(R.id.btnReplyP2P);
		llP2PSwitch = (LinearLayout) findViewById(R.id.llP2PSwitch);
		llConventSwitch = (LinearLayout) findViewById(R.id.llConventSwitch);
		llCECSwitch = (LinearLayout) findViewById(R.id.llCECSwitch);
		llAdjustScreen = (LinearLayout) findViewById(R.id.llAdjustScreen);
		llResolution = (LinearLayout) findViewById(R.id.rlResolutionDialog);
		tvPlayControlHint = (TextView) findViewById(R.id.tvPlayControlHint);
		llChangeNetwork = (LinearLayout) findViewById(R.id.llChangeNetwork);
		tvWifiName = (TextView) findViewById(R.id.tvWifiName);
		tvChangeNetwork = (TextView) findViewById(R.id.tvChangeNetwork);
		vLineOne = findViewById(R.id.vLineOne);
		vLineTwo = findViewById(R.id.vLineTwo);
		vLineThree = findViewById(R.id.vLineThree);
		vLineFour = findViewById(R.id.vLineFour);
		vLineFive = findViewById(R.id.vLineFive);
		tvHintOne = (TextView) findViewById(R.id.tvHintOne);
	}

	private void initData() {
		Intent intent = getIntent();
		// Requires a non-null device extra; without it, currentDevice stays null and the fallback
		// icon is used below.
		if (intent.hasExtra("currentDevice")
				&& intent.getParcelableExtra("currentDevice") != null) {
			currentDevice = intent.getParcelableExtra("currentDevice");
			landerelName = currentDevice.getFriendlyName();
			currentUUID = currentDevice.getUUID();
			// Publishes the UUID in shared Constants; onDestroy empties it again.
			Constants.currentUUID = currentUUID;
			updateWifiState();
		}
		if (currentDevice != null) {
			LogUtil.e(TAG, "QiyiDeviceVersion=========="
					+ currentDevice.getQiyiDeviceVersion());
			// Picks the icon by device generation; any other value falls back to the V3 icon, and
			// a missing device gets the V1 icon.
			if (currentDevice.getQiyiDeviceVersion() == DeviceName.IQIYI_DONGLE_V1) {
				ivIcon.setImageResource(R.drawable.ic_landerel_one);
			} else if (currentDevice.getQiyiDeviceVersion() == DeviceName.IQIYI_DONGLE_V2) {
				ivIcon.setImageResource(R.drawable.ic_landerel_two);
			} else if (currentDevice.getQiyiDeviceVersion() == DeviceName.IQIYI_DONGLE_V3) {
				ivIcon.setImageResource(R.drawable.ic_landerel_three);
			} else if (currentDevice.getQiyiDeviceVersion() == DeviceName.IQIYI_DONGLE_TVAPP) {
				ivIcon.setImageResource(R.drawable.ic_landerel_tvapp);
			}else{
				ivIcon.setImageResource(R.drawable.ic_landerel_three);
			}
			if (currentDevice.getInfo() != null
					&& currentDevice.getInfo().value != null) {
				// Copies the firmware version early, so the version checks below use the value
				// sent with the Intent.
				dongleVersion = currentDevice.getInfo().value.dongle_ver;
			}
		} else {
			ivIcon.setImageResource(R.drawable.ic_landerel_one);
		}
		
		// For the TV app kind of device, every hardware-only row and its separators are hidden.
		if (currentDevice != null
				&& currentDevice.getQiyiDeviceVersion() == DeviceName.IQIYI_DONGLE_TVAPP) {
			llAdjustScreen.setVisibility(View.GONE);
			vLineOne.setVisibility(View.GONE);
			llCECSwitch.setVisibility(View.GONE);
			vLineTwo.setVisibility(View.GONE);
			vLineThree.setVisibility(View.GONE);
			llRestartLanderel.setVisibility(View.GONE);
			reTroubleReport.setVisibility(View.GONE);
			llResolution.setVisibility(View.GONE);
			llChangeNetwork.setVisibility(View.GONE);
			tvHintOne.setVisibility(View.GONE);
			reAboutDevice.setVisibility(View.GONE);
			// The convenience row stays for the TV app when the version reaches 206000 or counts
			// as empty; "210000" shows it, "205999" hides it.
			if (isTargetVersion(TARGET_VERSION) || Utils.isEmptyOrNull(dongleVersion)) {
				tvPlayControlHint.setVisibility(View.VISIBLE);
				llConventSwitch.setVisibility(View.VISIBLE);
			} else {
				tvPlayControlHint.setVisibility(View.GONE);
				llConventSwitch.setVisibility(View.GONE);
			}
		}
		tvTitle.setText(getString(R.string.device_management));
		tvLanderelName.setText(landerelName);
	}

	/**
	 * The change network row is not registered here; updateWifiState attaches its listener only
	 * once an SSID is known.
	 */
	private void initAction() {
		ivBack.setOnClickListener(this);
		llEditName.setOnClickListener(this);
		btnMinusScreen.setOnClickListener(this);
		btnAddScreen.setOnClickListener(this);
		llResolution.setOnClickListener(this);
		llRestartLanderel.setOnClickListener(this);
		reTroubleReport.setOnClickListener(this);
		reAboutDevice.setOnClickListener(this);
		llCommonFunction.setOnClickListener(this);
		llPushPlay.setOnClickListener(this);
		btnReplyP2P.setOnClickListener(this);
		btnOpenP2P.setOnClickListener(this);
		btnCloseP2P.setOnClickListener(this);
		llConventSwitch.setOnClickListener(this);
		llCECSwitch.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resets per-visit state, so a QR code or check result from an earlier visit is not
		// reused.
		qrCodeContent = "";
		isCheckVersion = false;
		// Chooses between the main scroll view and the no-wifi view from the current wifi state.
		showChangeStateView(Utils.isConnectWifi());
		updateInfo = null;
		// Reads fresh device state on every resume, which may start a new firmware check now that
		// isCheckVersion is false.
		initStatusFromQimo();
		// The P2P buttons appear only when the P2P preference is on; the developer and push play
		// rows need debug mode.
		if (PreferenceUtil.getmInstance().isP2PMode()) {
			llP2PSwitch.setVisibility(View.VISIBLE);
		} else {
			llP2PSwitch.setVisibility(View.GONE);
		}
		if (PreferenceUtil.getmInstance().isDebugMode()) {
			llCommonFunction.setVisibility(View.VISIBLE);
			vLineFour.setVisibility(View.VISIBLE);
			vLineFive.setVisibility(View.VISIBLE);
			llPushPlay.setVisibility(View.VISIBLE);
		} else {
			llCommonFunction.setVisibility(View.GONE);
			vLineFour.setVisibility(View.GONE);
			vLineFive.setVisibility(View.GONE);
			llPushPlay.setVisibility(View.GONE);
		}
	}
	/**
	 * Uses the device record held by ControlPointManager for this UUID instead of the Intent copy,
	 * so a newer feedback state and version are used.
	 */
	private void initStatusFromQimo() {
		if (currentDevice != null) {
			Device device = ControlPointManager.getmInstance().getDeviceInfoForUUID(currentDevice.getUUID());
			if (device != null) {
				ResultInfo info = device.getInfo();
				if (info != null && info.value != null) {
					feedback_state = info.value.feedback_state;
					dongleVersion = info.value.dongle_ver;
					// Starts a check only when none is pending and none has succeeded since the
					// last resume.
					if (!isReturnInfo && !isCheckVersion) {
						checkDeviceVersion(dongleVersion);
					}
				}
			}
		}
		// Runs even when no device or info is found, so the notice matches the current
		// feedback_state.
		initTroubleReport();
	}
	
	/**
	 * Maps "1", "2" and "3" to their notice strings; "0", null and any other value clear the text.
	 */
	private void initTroubleReport() {
		if ("0".equals(feedback_state)) {
			tvTroubleNotice.setText("");
		} else if ("1".equals(feedback_state)) {
			tvTroubleNotice.setText(getResources().getString(R.string.trouble_report_collect));
		} else if ("2".equals(feedback_state)) {
			tvTroubleNotice.setText(getResources().getString(R.string.trouble_report_send));
		} else if ("3".equals(feedback_state)) {
			tvTroubleNotice.setText(getResources().getString(R.string.trouble_report_check));
		} else {
			tvTroubleNotice.setText("");
		}
	}
	@Override
	public void onDeviceRemoved(Device device) {
		super.onDeviceRemoved(device);
		// Only removal of this screen's device counts; the page closes through message 69 after
		// three seconds.
		if (device != null && currentUUID.equals(device.getUUID()) && handler != null) {
			handler.sendEmptyMessageDelayed(69, 3 * 1000);
		}
	}

	/**
	 * The tags match those passed with the requests: 86 comes from getFBBarcodeInfo, and 101 and
	 * 102 come from switchP2PMode.
	 */
	@Override
	public void onMsgResult(Device device, String msg, boolean isSucceed, int tag) {
		super.onMsgResult(device, msg, isSucceed, tag);
		if (device != null && currentUUID.equals(device.getUUID()) && handler != null) {
			if (isSucceed) {
				if (tag == 35) {
					// A tag 35 result replaces the held device before posting, so updateWifiState
					// in the handler reads the new info.
					currentDevice = device;
					handler.sendMessage(handler.obtainMessage(35, msg));
				} else if (tag == 86) {
					handler.sendMessage(handler.obtainMessage(86, msg));
				} else if (tag == 101) {
					handler.sendMessage(handler.obtainMessage(101, msg));
				} else if (tag == 102) {
					handler.sendMessage(handler.obtainMessage(102, msg));
				}
			} else {
				if (tag == 35) {
					handler.sendEmptyMessage(73);
				} else if (tag == 86) {
					// On a failed barcode request, the trouble report screen opens without a QR
					// code.
					qrCodeContent = "";
				}
			}
		}
	}

	@Override
	public void onReceiveResultInfo(Device device) {
		super.onReceiveResultInfo(device);
		// Posts the device's info as message 13, so updateState runs on the handler's thread.
		if (device.getUUID().equals(currentUUID) && handler != null) {
			ResultInfo info = device.getInfo();
			handler.sendMessage(handler.obtainMessage(13, info));
		}
	}

	private void updateWifiState() {
		// The SSID is shown only for devices other than the TV app kind that report a non-empty
		// SSID, and only then does the change network row become clickable.
		if (currentDevice != null && currentDevice.getInfo() != null
				&& currentDevice.getInfo().value != null
				&&  currentDevice.getQiyiDeviceVersion() != DeviceName.IQIYI_DONGLE_TVAPP
				&&   !Utils.isEmptyOrNull(currentDevice.getInfo().value.ssid)) {		
			tvWifiName.setText(currentDevice.getInfo().value.ssid);
			tvChangeNetwork.setVisibility(View.VISIBLE);
			llChangeNetwork.setOnClickListener(SetDetailActivity.this);
		}
	}

	/**
	 * Ignores null info; otherwise it refreshes the version and feedback state, then the notice,
	 * and may start a firmware check.
	 */
	private void updateState(ResultInfo resultInfo) {
		if (resultInfo != null && resultInfo.value != null) {
			dongleVersion = resultInfo.value.dongle_ver;
			feedback_state = resultInfo.value.feedback_state;
			// State "3" asks the device for its feedback barcode with tag 86; the reply ends up in
			// qrCodeContent. This call needs currentDevice to be non-null.
			if ("3".equals(feedback_state)) {
				controlPointManager.getFBBarcodeInfo(currentDevice.getUUID(), 86);
			}
			initTroubleReport();
			if (!isReturnInfo && !isCheckVersion) {
				checkDeviceVersion(dongleVersion);
			}
		}
	}
	/**
	 * Sets isReturnInfo before anything else, so info arriving during the check does not start a
	 * second one.
	 */
	private void checkDeviceVersion(String dongleVersion) {
		isReturnInfo = true;
		// For the TV app kind, hides the convenience row again when the updated version is missing
		// or below 206000.
		if ((Utils.isEmptyOrNull(dongleVersion) || !isTargetVersion(TARGET_VERSION)) && currentDevice.getQiyiDeviceVersion() == DeviceName.IQIYI_DONGLE_TVAPP)  {
			tvPlayControlHint.setVisibility(View.GONE);
			llConventSwitch.setVisibility(View.GONE);
		}
		// With an empty version, no check starts, and isReturnInfo stays true until onRestart
		// clears it.
		if (!Utils.isEmptyOrNull(dongleVersion)) {
			SoftReference<SetDetailActivity> soft = new SoftReference<SetDetailActivity>(this);
			// A new callback object replaces the stored one, and the "stable" channel and the
			// device serial are sent along with the version.
			UpdateOTAControl.getmInstance().checkTVGuorServerTask(soft.get(), dongleVersion, currentDevice.getQiyiDeviceVersion(), "stable", currentDevice.getmDeviceSN(), myOnCheckOTATaskResult = new MyOnCheckOTATaskResult(this));
		}
	}

	/**
	 * Any child screen that returns shouldClose set to true closes this page as well.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null && data.getExtras() != null && data.getExtras().getBoolean("shouldClose")) {
			finishPage();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivBack:
			finishPage();
			break;
		case R.id.llEditName:
			Intent intent = new Intent(SetDetailActivity.this, RenameActivity.class);
			intent.putExtra("currentDevice", currentDevice);
			startActivityForResult(intent, 1);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.llChangeNetwork:
			// Asks for confirmation; only the OK button acts, and cancel just dismisses.
			CommonDialogManager.getInstance().showHasTitleDialog(SetDetailActivity.this,
					getString(R.string.notice_zero), getString(R.string.notice_four), 2, getString(R.string.cancel),
					getString(R.string.ok), new DialogOnClickInterface() {
						@Override
						public void onClick(View v) {
							switch (v.getId()) {
							case R.id.tvOk:
								// Every branch below assigns this intent before it is started.
								Intent intent;
								PingBackManager.getInstance().sendUserBehaviorPingBackInfo("net_ignor");
								// Makes the device forget its wifi, then starts setup again along
								// a path that depends on the device generation.
								SetDetailActivity.this.controlPointManager.ignoreWifi(SetDetailActivity.this.currentDevice
										.getUUID());
								// V1 and V2 go straight to ConfigureActivity with DEVICE_VERSION
								// 0. Newer devices use Bluetooth when it is on, BlueToothActivity
								// when it is supported but off, and the reset notice when it is
								// not supported.
								if (SetDetailActivity.this.currentDevice.getQiyiDeviceVersion() ==DeviceName.IQIYI_DONGLE_V1
										|| SetDetailActivity.this.currentDevice.getQiyiDeviceVersion() ==DeviceName.IQIYI_DONGLE_V2) {
									intent = new Intent(
											SetDetailActivity.this,
											ConfigureActivity.class);
									Constants.DEVICE_VERSION = 0;
								} else {
									Constants.DEVICE_VERSION = 1;
									Constants.IS_HOTEL_MODE = false;
									if (BlueToothManager.getInstance()
											.isBluetoothSupported()) {
										if (BlueToothManager
												.getInstance()
												.isBluetoothEnabled()) {
											Constants.CONFIG_MODE = 1;
											intent = new Intent(
													SetDetailActivity.this,
													ConfigureActivity.class);
										} else {
											intent = new Intent(
													SetDetailActivity.this,
													BlueToothActivity.class);
										}
									} else {
										Constants.CONFIG_MODE = 0;
										intent = new Intent(
												SetDetailActivity.this,
												NotifyResetDeviceActivity.class);
									}
								}

								SetDetailActivity.this.startActivity(intent);
								// Finishes after starting the next screen, so Back does not return
								// to this device's settings.
								SetDetailActivity.this.finish();
								break;
							}
						}
					});
			break;
		case R.id.btnMinusScreen:
			// Screen size steps need a device; the minus and plus requests use tags 31 and 32.
			if (currentDevice == null) {
				break;
			}
			controlPointManager.screenAdjustMinus(currentDevice.getUUID(), 31);
			PingBackManager.getInstance().sendUserBehaviorPingBackInfo("csize");
			break;
		case R.id.btnAddScreen:
			if (currentDevice == null) {
				break;
			}
			controlPointManager.screenAdjustPlus(currentDevice.getUUID(), 32);
			PingBackManager.getInstance().sendUserBehaviorPingBackInfo("csize");
			break;
		case R.id.rlResolutionDialog:
			// Needs version 300000 or higher; otherwise it offers the upgrade prompt instead of
			// the HDMI resolution screen.
			if (isTargetVersion(TARGET_SETHDMI_VERSION)) {
				Intent sethdmiIntent = new Intent(SetDetailActivity.this, SetResHDMIActivity.class);
				sethdmiIntent.putExtra("currentDevice", currentDevice);
				startActivityForResult(sethdmiIntent, 1);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			} else {
				showNoteDialog(TAG_UPGRADE_LANDEREL);
			}
			break;
		case R.id.llConventSwitch:
			if (isTargetVersion(TARGET_VERSION)){
			Intent convenIntent = new Intent(SetDetailActivity.this, CommonSwitchActivity.class);
			convenIntent.putExtra("currentDevice", currentDevice);
			// Type 111 makes CommonSwitchActivity show the convenience switch; the CEC row below
			// passes 112.
			convenIntent.putExtra("type", 111);
			startActivityForResult(convenIntent, 1);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}else{
				showNoteDialog(TAG_UPGRADE_LANDEREL);
			}
			break;
		case R.id.llCECSwitch:
			if (isTargetVersion(TARGET_VERSION)){
				Intent cecIntent = new Intent(SetDetailActivity.this, CommonSwitchActivity.class);
				cecIntent.putExtra("currentDevice", currentDevice);
				cecIntent.putExtra("type", 112);
				startActivityForResult(cecIntent, 1);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				}else{
					showNoteDialog(TAG_UPGRADE_LANDEREL);
				}
			break;
		case R.id.reTroubleReport:
			Intent troubleReportIntent = new Intent(SetDetailActivity.this, ReportTroubleActivity.class);
			troubleReportIntent.putExtra("feedback_state", feedback_state);
			troubleReportIntent.putExtra("currentDevice", currentDevice);
			// The QR code is attached only if the barcode reply has already arrived.
			if (!Utils.isEmptyOrNull(qrCodeContent)) {
				troubleReportIntent.putExtra("qrCodeContent", qrCodeContent);
			}
			startActivityForResult(troubleReportIntent, 1);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.reAboutDevice:
			Intent deviceIntent = new Intent(SetDetailActivity.this, AboutDeviceActivity.class);
			// updateInfo can still be null here when no check has finished yet.
			deviceIntent.putExtra("updateInfo", updateInfo);
			deviceIntent.putExtra("isCheckVersion", isCheckVersion);
			deviceIntent.putExtra("currentDevice", currentDevice);
			startMyActivity(deviceIntent);
			break;
		case R.id.llRestartLanderel:
			showNoteDialog(4);
			break;
		// Each P2P button sends its own mode value (1, 2, 3) with a request tag; only tags 101 and
		// 102 lead to a toast.
		case R.id.btnOpenP2P:
			controlPointManager.switchP2PMode(currentUUID, 101, 1);
			break;
		case R.id.btnCloseP2P:
			controlPointManager.switchP2PMode(currentUUID, 102, 2);
			break;
		case R.id.btnReplyP2P:
			controlPointManager.switchP2PMode(currentUUID, 145, 3);
			break;
		case R.id.llCommonFunction:
			Intent developIntent = new Intent(SetDetailActivity.this, DevelopActivtiy.class);
			developIntent.putExtra("currentDevice", currentDevice);
			startActivityForResult(developIntent, 1);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.llPushPlay:
			Intent pushIntent = new Intent(SetDetailActivity.this, PushPlayActivity.class);
			pushIntent.putExtra("currentDevice", currentDevice);
			startActivityForResult(pushIntent, 1);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		default:
			break;
		}
	}

	/**
	 * Non-numeric or empty strings give false before parseInt runs; for example, "300001" against
	 * 300000 gives true.
	 */
	private boolean isTargetVersion(int versionCode) {
		LogUtil.e(TAG, "dongleVersion========" + dongleVersion);
		return   (Utils.isNumeric(dongleVersion) && Integer.parseInt(dongleVersion) >= versionCode);
	}

	/**
	 * Passes the cached check result, name and version, so the update screen can show them.
	 */
	private void goUpdatePage() {
		Intent intent = new Intent(SetDetailActivity.this, CheckUpdateActivity.class);
		intent.putExtra("updateInfo", updateInfo);
		intent.putExtra("landerelName", landerelName);
		intent.putExtra("dongleVersion", dongleVersion);
		intent.putExtra("isCheckVersion", isCheckVersion);
		intent.putExtra("currentDevice", currentDevice);
		startMyActivity(intent);
		PingBackManager.getInstance().sendUserBehaviorPingBackInfo("ver_check");
	}

	/**
	 * Shows nothing unless isActivityRunning is set.
	 */
	private void showNoteDialog(int tag) {
		if (isActivityRunning) {
			switch (tag) {
			case TAG_UPGRADE_LANDEREL:
				CommonDialogManager.getInstance().showNoTitleDialog(SetDetailActivity.this,
						getString(R.string.please_upgrade_landerel), 2, getString(R.string.cancel), getString(R.string.ok),
						new DialogOnClickInterface() {
							@Override
							public void onClick(View v) {
								switch (v.getId()) {
								case R.id.tvOk:
									goUpdatePage();
									break;
								}
							}
						});

				break;
			case 4:
				CommonDialogManager.getInstance().showNoTitleDialog(SetDetailActivity.this,
						getString(R.string.notice_eight), 2, getString(R.string.cancel), getString(R.string.ok),
						new DialogOnClickInterface() {
							@Override
							public void onClick(View v) {
								switch (v.getId()) {
								case R.id.tvOk:
									// Sends the restart request with tag 44, then goes back to
									// MainFragmentActivity without waiting for a reply.
									controlPointManager.restartLanderel(
											currentDevice.getUUID(), 44);
									PingBackManager.getInstance().sendUserBehaviorPingBackInfo("reboot");
									backMyActivity(new Intent(SetDetailActivity.this,
											MainFragmentActivity.class));
									break;
								}
							}
						});
				break;
			}
		}
	}

	@Override
	public void onNetChange(NetworkInfo.DetailedState stateNetwork) {
		super.onNetChange(stateNetwork);
		// Network states become messages, so view changes happen in handleMessage; states other
		// than the three listed are ignored.
		if (handler != null) {
			if (stateNetwork == NetworkInfo.DetailedState.CONNECTED) {
				handler.sendEmptyMessage(900);
			} else if (stateNetwork == NetworkInfo.DetailedState.DISCONNECTED) {
				handler.sendEmptyMessage(901);
			} else if (stateNetwork == NetworkInfo.DetailedState.FAILED) {
				handler.sendEmptyMessage(902);
			}
		}
	}

	/**
	 * 根据网络状态显示 不同的View
	 * 
	 * @param conn
	 *            true 显示首页面 false 显示断网页面
	 */
	private void showChangeStateView(boolean conn) {
		if (conn) {
			llNoWifiView.setVisibility(View.GONE);
			svMainView.setVisibility(View.VISIBLE);
		} else {
			svMainView.setVisibility(View.GONE);
			llNoWifiView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean isAddWifiChangeListener() {
		return true;
	}

	@Override
	public void serviceConnected() {
		// Reads device state again once the base class reports the service connection, not only in
		// onResume.
		initStatusFromQimo();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Clears the pending flag so that returning to this screen can start another firmware
		// check.
		isReturnInfo = false;
	}

	@Override
	protected void onDestroy() {
		if (handler != null) {
			// Drops queued messages, including a delayed close, and nulls the handler; every
			// callback checks for a null handler, so late callbacks do nothing.
			handler.removeCallbacksAndMessages(null);
		}
		handler = null;
		if(myOnCheckOTATaskResult  != null){
			// Cuts both references, so a firmware result arriving after destroy cannot reach this
			// activity.
			myOnCheckOTATaskResult.mActivity = null;
			myOnCheckOTATaskResult.mSoftActivity = null;
		}
		myOnCheckOTATaskResult = null;
		CommonDialogManager.getInstance().dismissNoTitledialog();
		Constants.currentUUID = "";
		Context c = UpdateOTAControl.getmInstance().getmContext();
		if(c != null){
			// Clears the context in UpdateOTAControl only if it is an instance of this screen,
			// leaving any other screen's context alone.
			if(c instanceof SetDetailActivity){
				UpdateOTAControl.getmInstance().setmContext(null);
			}
		}
		super.onDestroy();
	}

	/**
	 * Built with the no-argument constructor while the activity is created, so messages run on the
	 * thread that created it.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 13:
				ResultInfo info = (ResultInfo) msg.obj;
				// Message 13 carries a ResultInfo from onReceiveResultInfo.
				updateState(info);
				break;
			case 35:
				String content = (String) msg.obj;
				if (!Utils.isEmptyOrNull(content)) {
					// Message 35 carries a string reply; it is parsed into a ResultInfo, and the
					// wifi row is refreshed even when the reply is empty.
					updateState(Utils.paseGetPlayState(content));
				}
				updateWifiState();
				break;
			case 69:
				finishPage();
				break;
			case 900:
				showChangeStateView(true);
				break;
			case 901:
				showChangeStateView(false);
				break;
			case 86:
				// Keeps only the QR content extracted from the barcode reply.
				qrCodeContent = Utils.getQrcodeContent((String) msg.obj);
				break;
			case 101:
				// The reply decides between the success toast and the failure toast; message 102
				// does the same for closing.
				if (Utils.isOperateSuccess((String) msg.obj)) {
					Utils.showDefaultToast(getString(R.string.p2p_mode_open_success));
				} else {
					Utils.showDefaultToast(getString(R.string.p2p_mode_open_failed));
				}
				break;
			case 102:
				if (Utils.isOperateSuccess((String) msg.obj)) {
					Utils.showDefaultToast(getString(R.string.p2p_mode_close_success));
				} else {
					Utils.showDefaultToast(getString(R.string.p2p_mode_close_failed));
				}
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Static, so it holds no hidden reference to the activity; the soft reference lets the
	 * activity be collected while a check is still running.
	 */
	static class MyOnCheckOTATaskResult implements UpdateOTAControl.OnCheckOTATaskResult {
		private  SetDetailActivity mActivity;
		private SoftReference<SetDetailActivity> mSoftActivity;
		public  MyOnCheckOTATaskResult(SetDetailActivity s){
			mSoftActivity = new  SoftReference<SetDetailActivity>(s);
		}
		@Override
		public void onResultInfo(UpdatedDetail info) {
			if (mSoftActivity != null) {
				mActivity = mSoftActivity.get();
				if (mActivity != null) {
					mActivity.isReturnInfo = false;
					LogUtil.e(mActivity.TAG, "检查固件更新--回调成功");
					mActivity.isCheckVersion = true;
					mActivity.updateInfo = info;
				}
			}
		}
		@Override
		public void onCheckError(String str) {
			if (mSoftActivity != null) {
				mActivity = mSoftActivity.get();
				if (mActivity != null) {
					mActivity.isReturnInfo = false;
					mActivity.isCheckVersion = false;
					LogUtil.e(mActivity.TAG, "检查固件更新--回调失败");
				}
			}
		}
		
	}
}
