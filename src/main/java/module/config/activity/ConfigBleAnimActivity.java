/*
 * Drives the screen shown while a device is sent Wi-Fi credentials over Bluetooth and the app
 * waits for it to join the network. initData resets shared fields in AppGlobalManager, starts the
 * SmartConfig server, reads the target access point from the intent and schedules delayed handler
 * messages for the animation, the first config attempt and the timeout. Results arrive through
 * onDeviceUpdated, onMsgResult and the SmartConfig listener, which post messages back to the
 * handler. The handler routes each message to the success, failure or soft-AP retry path.
 * configureResultTag records the outcome so onRestart can replay navigation that was skipped while
 * in the background.
 */
package module.config.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telledex.smartconfig.ISmartConfigListener;
import com.telledex.smartconfig.SmartConfig;

import common.base.activity.BaseActivity;
import common.manager.AppGlobalManager;
import common.manager.CommonDialogManager;
import common.manager.ControlPointManager;
import common.manager.WifiToolManager;
import common.utils.tool.DeviceUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.PictureUtils;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.UIHandler;
import common.utils.tool.Utils;
import common.view.BaseDialog;

import entry.MyApplicationLike;

import module.config.model.AccessPoint;
import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;
import module.qimo.aidl.Device;
import module.qimo.aidl.IAction;
import module.qimo.model.CmdMapWrap;

import org.json.JSONException;
import org.json.JSONObject;

import tv.landerel.androidphone.R;

/**
 * @Description: 配网动画界面
 */

public class ConfigBleAnimActivity extends BaseActivity {

	private ImageView ivBack;                //返回
	private TextView tvTitle;                //标题
	private TextView tvConfigureState;       //配置状态
	private TextView tvConfigureInfo;        //配置信息
	private ImageView ivEarth;               //Earth旋转
	private ImageView ivSatellite;           //卫星

	private ISmartConfigListener smartConfigListener = null;

	/**
	 * Message codes for the handler; every delayed step and every result reaches the UI thread as
	 * one of these.
	 */
	private final int TAG_START_ANIM = 1000;                    //开始动画
	private final int TAG_START_CONFIG = 1001;                  //开始配置无线
	private final int TAG_CHANGE_NOTICE = 1002;                 //更新文案
	private final int TAG_CONFIG_FAIL = 1003;                //配置失败
	private final int TAG_CONFIG_SUCCESS = 1004;                //配置成功
	private final int TAG_CONFIG_TIME_OUT = 1005;               //配置超时
	private final int TAG_CONFIG_PING_FAIL = 1006;                //ping失败
	/**
	 * Set in initData; later used both for the elapsed-time check in onDeviceUpdated and for the
	 * timing log in goConfigure.
	 */
	private long startConfigTime;                   //开始配置时间
	private String currentUUID;                     //当前待配置的设备uuid
	private int configureResultTag = -1;            //配置结果标识 // -1：默认值；0：失败；1：成功
	/**
	 * Stays false until the first TAG_START_CONFIG runs, so onDeviceUpdated ignores device updates
	 * that arrive before credentials were sent.
	 */
	private boolean isStartConfig = false;          //是否开始配置

	/**
	 * Filled only by onMsgResult and passed on to ConfigGoSetActivity when the ping check fails.
	 */
	private String hotelSsid = "";
	private String hotelPassword = "";
	private Device configTvg;                     //配置的tvguo
	private AccessPoint mConfigTargetAP;          //目标ap
	/**
	 * Last Bluetooth state reported by the device, starting at 2. States 2 and 4 make
	 * TAG_START_CONFIG reconnect and retry, and state 3 is never stored here. configureFail treats
	 * state 1 as success.
	 */
	public int bleState = 2;
	private Handler handler = new UIMyHandler(this);

	private WifiToolManager wifiToolManager;//控制某些功能类方法


	/**
	 * 异常情况，将activity重置展示
	 */
	private void showSoftApDialog() {
		// Shown on timeout or ping failure when the device supports soft-AP mode. The right button
		// switches to the reset flow, and the left button restarts the same flow.
		LogUtil.d(" showSoftApDialog");
		final Device configDevice = AppGlobalManager.configDevice;
		if (configDevice == null) {
			return;
		}
		CommonDialogManager.getInstance().showNoTitleDialog(ConfigBleAnimActivity.this,
				String.format(StringUtil.getString(R.string.config_notice_58), configDevice.getFriendlyName()),
				StringUtil.getString(R.string.update_again),
				StringUtil.getString(R.string.config_notice_59), new BaseDialog.DialogCallback() {

					@Override
					public void onRightClick(View view) {
						final Device configDevice = AppGlobalManager.configDevice;
						if (AppGlobalManager.configKind == -1) {
							// A configKind of -1 is replaced by 0 (router) before the reset flow
							// starts, and the mode is forced to 0.
							AppGlobalManager.configKind = 0;
						}
						AppGlobalManager.configMode = 0;
						AppGlobalManager.tvgVersion = configDevice.getQiyiDeviceVersion();
						Intent intent = new Intent(ConfigBleAnimActivity.this, NotifyResetSPActivity.class);
						intent.putExtra("landerel_ap", mConfigTargetAP);
						intent.putExtra("mPassword", mConfigTargetAP.password);
						startActivity(intent);
						finish();
					}

					@Override
					public void onLeftClick(View view) {
						super.onLeftClick(view);
						// Only the pending start is cancelled here; initData then posts fresh
						// animation, start and timeout messages and registers a new SmartConfig
						// listener.
						handler.removeMessages(TAG_START_CONFIG);
						initData();
					}
				}, 2);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_config_new_anim);
		// initView must run first because initData writes text into the views it looks up.
		initView();
		initData();
		initAction();
	}

	private void initView() {
		ivBack = (ImageView) findViewById(R.id.top_back);
		tvTitle = (TextView) findViewById(R.id.top_title);
		tvConfigureState = (TextView) findViewById(R.id.tvConfigureState);
		tvConfigureInfo = (TextView) findViewById(R.id.tvConfigureInfo);
		ivEarth = (ImageView) findViewById(R.id.ivEarth);
		ivSatellite = (ImageView) findViewById(R.id.ivSatellite);
	}

	private void initData() {
		tvTitle.setText(getString(R.string.add_tvg));
		// Clears results left over from an earlier attempt so later screens do not read stale
		// values.
		AppGlobalManager.tvgIp = "";
		AppGlobalManager.tvgYbid = "";
		AppGlobalManager.configName = "";
		wifiToolManager = WifiToolManager.getInstance();
		startConfigTime = System.currentTimeMillis();
		PreferenceUtil.getmInstance().saveTimeClick("" + startConfigTime);

		smartConfigListener = new SmartConfigListener();
		SmartConfig.getInstance().registerCallback(smartConfigListener);
		SmartConfig.getInstance().startServer();

		Intent intent = getIntent();
		mConfigTargetAP = (AccessPoint) intent.getParcelableExtra("target_ap");
		// This extra delay shifts both the first config attempt and the timeout.
		int delay = intent.getIntExtra("config_delay", 0);
		// Without a target AP or a device, the method returns before any message is scheduled, so
		// no config attempt and no timeout ever starts.
		if (mConfigTargetAP == null) {
			LogUtil.e("mConfigTargetAP=======null");
			return;
		} else {
			LogUtil.e("password=======******, delay: " + delay);
		}

		configTvg = AppGlobalManager.configDevice;        //每次获得新的设备信息
		if (configTvg == null) {
			LogUtil.e("configTvg=======null");
			return;
		}

		if (AppGlobalManager.configKind == 0) {
			tvConfigureState.setText(String.format(StringUtil.getString(R.string.config_notice_51), configTvg.getFriendlyName()));
		} else {
			tvConfigureState.setText(String.format(StringUtil.getString(R.string.config_notice_55), configTvg.getFriendlyName()));
		}
		// currentUUID must be set before tryConnectBle, which connects to that UUID.
		AppGlobalManager.configUuid = this.currentUUID = configTvg.getUUID();
		AppGlobalManager.configName = configTvg.getFriendlyName();
		tryConnectBle();

		// A clientIP of -1 means unset, so the phone's current Wi-Fi address is used instead.
		if (mConfigTargetAP.clientIP == -1) {
			mConfigTargetAP.clientIP = wifiToolManager.getWifiManager().getConnectionInfo().getIpAddress();
		}
		//延迟播放动画
		handler.sendEmptyMessageDelayed(TAG_START_ANIM, 100);
		//1、延迟后开始设置路由器，2、90秒后超时提示发现问题
		handler.sendEmptyMessageDelayed(TAG_START_CONFIG, 300 + delay);
		// The timeout is 60000 + 30000 + delay ms; for example, with a delay of 2000 the config
		// starts at 2300 ms and the timeout fires at 92000 ms.
		handler.sendEmptyMessageDelayed(TAG_CONFIG_TIME_OUT, 1000 * 60 * 1 + 30 * 1000 + delay);
		/******************PINGBACK数据采集*********************/

		BehaviorPingBackInfo behaviorPingBackInfo = new BehaviorPingBackInfo();
		behaviorPingBackInfo.setMode("1");
		PingBackManager.getInstance().sendUserBehaviorPingBackInfo("setwifi_loading", behaviorPingBackInfo);
	}

	private void initAction() {
		ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MyApplicationLike.getmInstance().appInfo.setClearPwd(true);
				goConfirmDialog();
			}
		});
	}

	/**
	 * Drops every message once the referenced activity is gone or finishing, so no UI work or
	 * navigation happens on a closing screen.
	 */
	private class UIMyHandler extends UIHandler<ConfigBleAnimActivity> {

		public UIMyHandler(ConfigBleAnimActivity referredObject) {
			super(referredObject);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			ConfigBleAnimActivity ata = ref.get();
			if (ata == null) {
				return;
			}
			if (ata.isFinishing()) {
				return;
			}
			switch (msg.what) {
				case TAG_START_ANIM:
					Utils.loadReApng(ivSatellite, 356, 356, "assets://apng/ic_satellite.png", 0, false);
					Utils.startAnimOne(ivSatellite);
					Utils.loadReApng(ivEarth, 410, 410, "assets://apng/ic_earth.png", 0, false);
					break;
				case TAG_START_CONFIG:
					LogUtil.e("----------start ble config wifi------------------");
					boolean isHotspot = (AppGlobalManager.configKind == 1);//类型：1 热点，0 路由器
					// In hotspot mode an empty client IP is sent; in router mode the stored
					// integer address is turned into dotted IPv4 text.
					String clientIpStr = isHotspot ? "" : Utils.long2ipv4Str(mConfigTargetAP.clientIP);
					CmdMapWrap.INSTANCE.configBleDevice(currentUUID, mConfigTargetAP.ssid, mConfigTargetAP.password, mConfigTargetAP.secureType, isHotspot, AppGlobalManager.isHotelMode, clientIpStr);
					// While bleState is 2 or 4, this message re-posts itself every 3000 ms with a
					// fresh reconnect. The command repeats until a device update stores another
					// state or onMsgResult removes the pending start.
					if (bleState == 4 || bleState == 2) {
						tryConnectBle();
						handler.sendEmptyMessageDelayed(TAG_START_CONFIG, 3000);
					}
					isStartConfig = true;
					break;
				case TAG_CHANGE_NOTICE:
					changeNotice();
					break;
				case TAG_CONFIG_FAIL:
					configureFail();
					break;
				case TAG_CONFIG_SUCCESS:
					goConfigure();
					break;
				case TAG_CONFIG_TIME_OUT:
					// Devices that support soft-AP mode get the reset dialog; all others go
					// straight to the failure screen.
					if (!DeviceUtil.isNoSoftAPMode(AppGlobalManager.configDevice)) {
						showSoftApDialog();
					} else {
						configureFail();
					}
					break;
				case TAG_CONFIG_PING_FAIL: {
					if (!DeviceUtil.isNoSoftAPMode(AppGlobalManager.configDevice)) {
						showSoftApDialog();
					} else if (!Utils.isBackground()) {
						Intent intent;
						// Newer ROMs outside hotel mode get the new failure screen; otherwise the
						// captive-portal SSID and password from onMsgResult are passed on. In the
						// background nothing happens and configureResultTag stays -1, so onRestart
						// restarts the config.
						if(AppGlobalManager.tvgRomVersion > 611000 && !AppGlobalManager.isHotelMode){
							intent = new Intent(ConfigBleAnimActivity.this, ConfigFailNewActivity.class);
							intent.putExtra("target_ap",mConfigTargetAP);
						}else {
							intent = new Intent(ConfigBleAnimActivity.this, ConfigGoSetActivity.class);
							intent.putExtra("captive_ssid", hotelSsid);
							intent.putExtra("captive_password", hotelPassword);
						}
						startActivity(intent);
						finish();
					}
				}
				break;
				default:
					break;
			}
		}
	}

	@Override
	public boolean isShowBottomControllerBar() {
		return false;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		LogUtil.e("onRestart()--------------------");
		// Navigation is skipped while the app is in the background, so the recorded result is
		// replayed here. With no result (-1), configuration is restarted once initData has set
		// the device.
		if (configureResultTag == 1) {
			goConfigure();
		} else if (configureResultTag == 0) {
			configureFail();
		} else if (currentUUID != null) {
			handler.removeMessages(TAG_START_CONFIG);
			handler.sendEmptyMessage(TAG_START_CONFIG);
		}
	}


	@Override
	public void onDeviceUpdated(Device device) {
		super.onDeviceUpdated(device);
		// Updates for other devices, or updates arriving before the first config attempt, are
		// ignored.
		if (currentUUID == null || !currentUUID.equals(device.getUUID())) {
			return;
		}

		if (!isStartConfig) {
			return;
		}

		AppGlobalManager.configDevice = device;
		configTvg = device;

		String linkIp = configTvg.getmLinkedIp();
		long linkIpTime = configTvg.getmLinkedIpTime();
		long useTime = System.currentTimeMillis() - startConfigTime;
		// The device's link must be older than this attempt. For example, if config started 10000
		// ms ago and linkIpTime is 4000, then 10000 > 4000 and the check passes.
		boolean isTime = useTime > linkIpTime;
		String mPhoneIp = Utils.getWIFILocalIpAdress();
		LogUtil.e("Add device uuid:  " + device.getUUID());
		LogUtil.e("Add device name:  " + device.getFriendlyName());
		LogUtil.e("Add device ip" + linkIp);
		LogUtil.e("mPhoneIp: " + mPhoneIp);
		LogUtil.e("linkIpTime： " + linkIpTime);
		LogUtil.e("useTime： " + useTime);
		LogUtil.e("isTime " + isTime);
		// Success here requires the device's linked IP to match the phone's Wi-Fi IP, the time
		// check to pass and the device to report a Wi-Fi link.
		if (mPhoneIp.equalsIgnoreCase(linkIp)
				&& isTime && configTvg.hasWifiLink()) {
			// 配置成功
			LogUtil.e("ble-----add 连接成功了----------uuid:  " + device.getUUID() + "  name:  " + device.getFriendlyName());
			handler.sendEmptyMessage(TAG_CONFIG_SUCCESS);
			DeviceUtil.bindDevice(configTvg, true);
		} else {
			int tmpState = configTvg.getBleState();
			LogUtil.e("bleState------------" + tmpState);
			// State 3 is not stored, so bleState keeps its previous value and the retry loop
			// decision is unchanged.
			if (tmpState != 3) {
				bleState = tmpState;
			}
			// State 1 changes the notice text after 5 s. States 4, 5 and 6 fail, 7 succeeds and 8
			// takes the ping-failure path.
			if (tmpState == 1) {
				handler.sendEmptyMessageDelayed(TAG_CHANGE_NOTICE, 5000);
			} else if (tmpState == 4
					|| tmpState == 5
					|| tmpState == 6) {
				LogUtil.e("果5配置失败了------------------");
				handler.sendEmptyMessage(TAG_CONFIG_FAIL);
			} else if (tmpState == 7) {
				LogUtil.e("果5配置成功了------------------");
				handler.sendEmptyMessage(TAG_CONFIG_SUCCESS);
				DeviceUtil.bindDevice(configTvg, true);
			} else if (tmpState == 8) {
				handler.sendEmptyMessage(TAG_CONFIG_PING_FAIL);
			}
		}

	}


	@Override
	public void onMsgResult(Device dev, String appCode, boolean success, int serviceId) {
		super.onMsgResult(dev, appCode, success, serviceId);
		if (configTvg == null) return;

		// Only replies with service id 225 from the device being configured are handled. A
		// successful reply from a version-12 device stops the retry loop and stores the
		// captive-portal credentials.
		if (configTvg.getUUID().equals(dev.getUUID())
				&& serviceId == 225) {
			LogUtil.e("onMsgResult======isSucceed : " + success + "  msg : " + appCode);
			if (success
					&& Utils.isOperateSuccess(appCode)
					&&dev.getQiyiDeviceVersion() == 12) {
				handler.removeMessages(TAG_START_CONFIG);
				hotelSsid = Utils.getResultValue(appCode, "captive_ssid");
				// A value of "-1" means no captive SSID and is stored as an empty string.
				if ("-1".equals(hotelSsid)) {
					hotelSsid = "";
				}
				hotelPassword = Utils.getResultValue(appCode, "captive_password");
			}
		}
	}

	/**
	 * 更新配置提示文案
	 */
	private void changeNotice() {
		tvConfigureState.setText(StringUtil.getString(R.string.config_notice_56));
		tvConfigureInfo.setText(StringUtil.getString(R.string.config_notice_57));
	}

	/**
	 * 跳转连接成功页面
	 */
	private void goConfigure() {
		try {
			// The result tag is set before the background check so that onRestart can replay the
			// success navigation.
			PreferenceUtil.getmInstance().setCastedDeviceUUID(currentUUID);
			LogUtil.d("KPI", "smart_config_time_" + (System.currentTimeMillis() - startConfigTime));
			configureResultTag = 1;

			// In router mode the password is saved under a key built from the SSID. In hotspot
			// mode the SSID and password are saved together as JSON under one fixed key.
			if (AppGlobalManager.configKind == 0) {
				PreferenceUtil.getmInstance().saveStrData("saveWifiPassword_" + mConfigTargetAP.ssid, mConfigTargetAP.password);
			} else {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("ssid", mConfigTargetAP.ssid);
				jsonObject.put("password", mConfigTargetAP.password);
				PreferenceUtil.getmInstance().saveStrData("saveHotInfo", jsonObject.toString());
			}

			if (!Utils.isBackground()) {
				startActivity(new Intent(this, ConfigSuccessActivity.class));
				finish();
			}
		} catch (JSONException e) {
			LogUtil.e("e====" + e.toString());
		}
	}

	/**
	 * 跳转连接失败页面
	 */
	private void configureFail() {
		LogUtil.d("configureFail: bleState = " + bleState);
		// State 1 counts as success: it becomes 8 and the success path runs instead. A later call
		// with that state therefore goes to failure.
		if (bleState == 1) {
			bleState = 8;
			goConfigure();
			return;
		}
		configureResultTag = 0;
		if (!Utils.isBackground()) {
			// In hotel mode with bleState -1, the generic failure screen is used; otherwise the
			// failure screen receives bleState.
			if (AppGlobalManager.isHotelMode && bleState == -1) {
				Intent intent = new Intent(this, ConfigFailNewActivity.class);
				intent.putExtra("target_ap", mConfigTargetAP);
				startActivity(intent);
			} else {
				ConfigFailBleActivity.launchMe(this, bleState, mConfigTargetAP);
			}
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			// Back never leaves directly; it opens the quit confirmation instead.
			case KeyEvent.KEYCODE_BACK:
				goConfirmDialog();
				return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean isAddWifiChangeListener() {
		return true;
	}

	@Override
	public boolean isRemoveResultListener() {
		return false;
	}

	/**
	 * Confirming sends a quit pingback and finishes; the cleanup itself happens in onDestroy.
	 */
	private void goConfirmDialog() {
		CommonDialogManager.getInstance().showNoTitleDialog(ConfigBleAnimActivity.this,
				getString(R.string.config_notice_19),
				getString(com.velreren.qyreact.R.string.cancel),
				getString(R.string.ok), new BaseDialog.DialogCallback() {

					@Override
					public void onRightClick(View view) {

						/******************PINGBACK数据采集*********************/
						BehaviorPingBackInfo behaviorPingBackInfo = new BehaviorPingBackInfo();
						behaviorPingBackInfo.setMode("1");
						PingBackManager.getInstance().sendUserBehaviorPingBackInfo("connect_quit", behaviorPingBackInfo);
						finish();
					}
				});
	}

	/**
	 * Connects to currentUUID, so it must run after that field is set; the result is only logged.
	 */
	private void tryConnectBle() {
		ControlPointManager.getmInstance().connectBleForDevice(currentUUID, new IAction.Stub() {
			@Override
			public void performAction(String result) {
				LogUtil.e("connect ble result:" + result);
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			LogUtil.e("----------------onDestroy()");
			// Stops the SmartConfig server, unregisters the callback and removes every pending
			// message, so no delayed start or timeout fires after the screen is gone.
			configureResultTag = -1;
			smartConfigListener = null;
			SmartConfig.getInstance().stopServer();
			SmartConfig.getInstance().registerCallback(null);
			handler.removeCallbacksAndMessages(null);

			// Both images are cleared, recycled and nulled; the null checks keep a second pass
			// from failing.
			if (null != ivEarth) {
				ivEarth.clearAnimation();
				PictureUtils.recycleImage(ivEarth);
				ivEarth = null;
			}
			if (null != ivSatellite) {
				ivSatellite.clearAnimation();
				PictureUtils.recycleImage(ivSatellite);
				ivSatellite = null;
			}
			CommonDialogManager.getInstance().dismissNoTitledialog();
		} catch (IllegalArgumentException e) {
			LogUtil.e("e=" + e.toString());
		} catch (Exception e) {
			LogUtil.e("e=" + e.toString());
		}
	}

	/**
	 * Any dongle AP callback is taken as success; its first argument is saved as the UUID to bind.
	 */
	private class SmartConfigListener implements ISmartConfigListener {
		@Override
		public void onDongleAPConfig(String s, String s1, String s2) {
			LogUtil.e("ble-----smart config连接成功了----------uuid:  " + s + "  name:  " + s1);
			handler.sendEmptyMessage(TAG_CONFIG_SUCCESS);
			PreferenceUtil.getmInstance().saveStrData("bind_uuid", s);
		}
	}


}
