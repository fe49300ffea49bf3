/*
 * A RecyclerView adapter that lists devices and shows each one's name, a status text, an action
 * button and a tag badge, all chosen from the device version and network state. The button's label
 * decides what a tap does: open the main page, start network setup, or request 4G activation.
 * Network setup tries a Bluetooth LE connection and arms a 5-second timeout on a main-thread
 * handler; a success callback or the timeout dialog leads to the login page. Before each page
 * opens, the code writes shared setup fields in AppGlobalManager. The fields currentDevice,
 * connectUUID and isVisible tie the click, the callback and the handler together.
 */
package module.config.control;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import common.manager.AppGlobalManager;
import common.manager.BlueToothManager;
import common.manager.CommonDialogManager;
import common.manager.ControlPointManager;
import common.utils.tool.DeviceUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.PictureUtils;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.StringUtil;
import common.view.BaseDialog;

import java.util.ArrayList;
import java.util.List;

import module.config.activity.ConfigLoginHotActivity;
import module.config.activity.ConfigLoginNewActivity;
import module.config.activity.ConfigScanTvgActivity;
import module.config.activity.NotifyResetSPActivity;
import module.home.activity.MainActivity;
import module.home.activity.WelcomeUseActivity;
import module.home.control.MyViewHolder;
import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;
import module.qimo.aidl.Device;
import module.qimo.aidl.IAction;

import org.json.JSONException;
import org.json.JSONObject;

import tv.landerel.androidphone.R;

//匹配设备列表
public class ConfigTvgListAdapter extends RecyclerView.Adapter<MyViewHolder> {
	
	/**
	 * Message codes for MyHandler: one shows the timeout dialog, the other dismisses the loading
	 * view.
	 */
	private final int SHOW_CONNECT_RESULT = 1;
	private final int HIDE_DIALOG_VIEW = 2;
	/**
	 * Holds the last reported connection result, 1 or 2; it stays -1 until one is reported.
	 */
	private int pingBackType = -1;
	/**
	 * While false, BLE callbacks are ignored and goNextPage does nothing.
	 */
	private boolean isVisible = true;
	private Context context;
	private List<Device> deviceList;
	/**
	 * Set on each connect tap by looking up the tapped UUID; the handler, the callback and the
	 * navigation methods all read it.
	 */
	private Device currentDevice;
	/**
	 * Set to the UUID of a device whose BLE connection succeeded while the timeout dialog was
	 * open, so a retry goes straight to the next page.
	 */
	private String connectUUID;
	private String bleSeat;
	private long startConnectTm;
	private long endConnectTm;
	private MyHandler mHandler;
	
	public ConfigTvgListAdapter(Context context) {
		this.context = context;
		this.connectUUID = null;
		deviceList = new ArrayList<Device>();
		// The main looper makes the timeout and dismiss messages run on the UI thread.
		mHandler = new MyHandler(Looper.getMainLooper());
	}
	
	/**
	 * Copies the given list into the adapter's own list, and a null list leaves it empty.
	 */
	public void updateData(List<Device> devices) {
		deviceList.clear();
		if (devices != null) {
			deviceList.addAll(devices);
		}
		notifyDataSetChanged();
	}
	
	public void setBleSeat(String bleSeat) {
		this.bleSeat = bleSeat;
	}
	
	public void setVisible(boolean visible) {
		isVisible = visible;
	}
	
	@Override
	public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.view_item_landerel_02, parent, false);
		MyViewHolder vh = new MyViewHolder(view);
		vh.setType(viewType);
		return vh;
	}
	
	@Override
	public void onBindViewHolder(MyViewHolder holder, int position) {
		final Device device = getItem(position);
		// getItem returns null for a position past the end, and then the row is left unbound.
		if (device == null) {
			return;
		}
		int version = device.getQiyiDeviceVersion();
		holder.setText(R.id.tvTvName, device.getFriendlyName());
		// For versions 4 and 11 the status comes from network type and SIM state, e.g. net type 2
		// with SIM state 0 gives state_01, and any other net type gives state_03.
		if (version == 4 || version == 11) {
			if (DeviceUtil.getNetType(device) == 2) {
				if (DeviceUtil.getSimState(device) == 0) {
					holder.setText(R.id.tvStatus, StringUtil.getString(R.string.landerel_state_01));
				} else {
					holder.setText(R.id.tvStatus, StringUtil.getString(R.string.landerel_state_02));
				}
			} else {
				holder.setText(R.id.tvStatus, StringUtil.getString(R.string.landerel_state_03));
			}
		} else if (DeviceUtil.isOpenWifiDisplaying(device)) {//正在无线投屏
			holder.setText(R.id.tvStatus, StringUtil.getString(R.string.wifi_displaying));
		} else if (DeviceUtil.isDeviceConnectWifi(device)) {//连接WIFI
			holder.setText(R.id.tvStatus, StringUtil.getString(R.string.landerel_state_04));
		} else {//配网
			holder.setText(R.id.tvStatus, StringUtil.getString(R.string.landerel_state_06));
		}
		// The label set here is the only thing onClick looks at, so these strings must stay in
		// step with the comparisons there.
		if (version == 4 && DeviceUtil.getSimState(device) == 0) {
			holder.setText(R.id.tvSet, StringUtil.getString(R.string.go_activate));
		} else if (!DeviceUtil.isDeviceConnectWifi(device)) {
			if (AppGlobalManager.configKind == -1 || AppGlobalManager.configKind == 0) {
				holder.setText(R.id.tvSet, StringUtil.getString(R.string.go_connect_wifi));
			} else {
				holder.setText(R.id.tvSet, StringUtil.getString(R.string.go_connect_hotspot));
			}
		} else {
			holder.setText(R.id.tvSet, StringUtil.getString(R.string.go_push_video));
		}
		// The tag is hidden first because holders are reused; only versions 4, 11, 5 and 8 show it
		// again.
		holder.setGone(R.id.ivTag);
		holder.setImageResource(R.id.ivLanderel, PictureUtils.getLandeRelLogo(device));
		if (version == 4) {
			holder.setVisible(R.id.ivTag);
			holder.setImageResource(R.id.ivTag, R.drawable.tag_4g);
		} else if (version == 11) {
			holder.setVisible(R.id.ivTag);
			holder.setImageResource(R.id.ivTag, R.drawable.tag_mifi);
		} else if (version == 5) {
			holder.setVisible(R.id.ivTag);
			holder.setImageResource(R.id.ivTag, R.drawable.tag_4k);
		} else if (version == 8) {
			holder.setVisible(R.id.ivTag);
			holder.setImageResource(R.id.ivTag, R.drawable.tag_5);
		}
		holder.getView(R.id.tvSet).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PreferenceUtil.getmInstance().setCastedDeviceUUID(device.getUUID());
				// Any label other than push or the connect labels counts as activation.
				String config = ((TextView) v).getText().toString();
				if (config.equals(StringUtil.getString(R.string.go_push_video))) {
					context.startActivity(new Intent(context, MainActivity.class));
					if (context instanceof WelcomeUseActivity) {
						((WelcomeUseActivity) context).finish();
					} else if (context instanceof ConfigScanTvgActivity) {
						((ConfigScanTvgActivity) context).finish();
					}
				} else if (config.equals(StringUtil.getString(R.string.go_connect_wifi)) ||
						config.equals(StringUtil.getString(R.string.go_connect_hotspot))) {
					//去配网
					startConnectTm = System.currentTimeMillis();
					// Device info is fetched again by UUID rather than taken from the bound item.
					currentDevice = ControlPointManager.getmInstance().getDeviceInfoForUUID(device.getUUID());
					goConnectWifi();
				} else {//去激活
					ControlPointManager.getmInstance().activate4G(device.getUUID(), 168);
				}
			}
		});
	}
	
	private Device getItem(int position) {
		if (getItemCount() > position) {
			return deviceList.get(position);
		}
		return null;
	}
	
	
	/**
	 * Takes the first path that applies: no device stops; Bluetooth off goes to soft AP; an
	 * existing BLE link or an earlier success goes to the next page; a device that cannot use BLE
	 * gets the soft AP dialog; otherwise it starts connecting.
	 */
	private void goConnectWifi() {
		LogUtil.e("------start connect ble-------" + currentDevice);
		if (currentDevice == null) {
			return;
		}
		if (!BlueToothManager.getInstance().isBluetoothEnabled()) {
			goSoftAP();
			return;
		}
		if (ControlPointManager.getmInstance().isConnectBle(currentDevice.getUUID())) {
			LogUtil.e("------ble is already connected now-------");
			goNextPage();
			return;
		}
		if (currentDevice.getUUID().equals(connectUUID)) {
			goNextPage();
			return;
		}
		LogUtil.e("isCanConnectBle====" + currentDevice.isCanConnectBle());
		if (!currentDevice.isCanConnectBle()) {
			showSoftApDialog();
			return;
		}
		LogUtil.e("------go to connect ble-------");
		String msg = String.format(StringUtil.getString(R.string.config_notice_44), currentDevice.getFriendlyName());
		CommonDialogManager.getInstance().showLoadingView(context, msg);
		// Any pending timeout is cleared first so retries do not stack; if goNextPage does not
		// cancel it, the failure dialog appears after 5000 ms.
		mHandler.removeMessages(SHOW_CONNECT_RESULT);
		mHandler.sendEmptyMessageDelayed(SHOW_CONNECT_RESULT, 5000);
		ControlPointManager.getmInstance().connectBleForDevice(currentDevice.getUUID(), new IAction.Stub() {
			@Override
			public void performAction(String s) {
				try {
					LogUtil.e("s=====" + s);
					JSONObject json = new JSONObject(s);
					String uuid = null;
					if (json.has("uuid")) {
						uuid = json.getString("uuid");
					}
					// Results for another device, or results that arrive while hidden, are
					// dropped.
					if (!currentDevice.getUUID().equals(uuid) || !isVisible) {
						return;
					}
					if (json.has("result") && "success".equals(json.getString("result"))) {
						// If the timeout dialog is already open, the success is only recorded in
						// connectUUID, and "try again" then moves on through the UUID check in
						// goConnectWifi.
						if (CommonDialogManager.getInstance().getHasTitleDialog() != null &&
								CommonDialogManager.getInstance().getHasTitleDialog().isShowing()) {
							connectUUID = currentDevice.getUUID();
						} else {
							goNextPage();
						}
						pingBack(1);
					} else {
						pingBack(2);
					}
				} catch (JSONException e) {
					LogUtil.e("e==" + e.toString());
				}
			}
		});
		
	}
	
	/**
	 * A single-button dialog whose button sends the user to soft AP setup.
	 */
	private void showSoftApDialog() {
		CommonDialogManager.getInstance().showNoTitleDialog(context,
				String.format(StringUtil.getString(R.string.config_notice_58), currentDevice.getFriendlyName()),
				"",
				StringUtil.getString(R.string.config_notice_59),
				new BaseDialog.DialogCallback() {
					@Override
					public void onSingleClick(View view) {
						goSoftAP();
						if (pingBackType == -1) {
							pingBack(3);
						}
					}
				}, 1);
	}
	
	private void goSoftAP() {
		if (currentDevice == null) {
			return;
		}
		// A kind of -1 defaults to 0, and mode 0 marks the soft AP path, unlike mode 2 in
		// goNextPage.
		if (AppGlobalManager.configKind == -1) {
			AppGlobalManager.configKind = 0;
		}
		AppGlobalManager.configMode = 0;
		AppGlobalManager.tvgVersion = currentDevice.getQiyiDeviceVersion();
		Intent intent = new Intent(context, NotifyResetSPActivity.class);
		context.startActivity(intent);
	}
	
	private void goNextPage() {
		if (currentDevice == null || !isVisible) {
			return;
		}
		AppGlobalManager.configDevice = currentDevice;
		AppGlobalManager.tvgVersion = currentDevice.getQiyiDeviceVersion();
		AppGlobalManager.configMode = 2;
		Intent intent;
		// Kind -1 or 0 is set to 0 and opens the Wi-Fi login page; any other kind is set to 1 and
		// opens the hotspot page.
		if (AppGlobalManager.configKind == -1 || AppGlobalManager.configKind == 0) {
			AppGlobalManager.configKind = 0;
			intent = new Intent(context, ConfigLoginNewActivity.class);
		} else {
			AppGlobalManager.configKind = 1;
			intent = new Intent(context, ConfigLoginHotActivity.class);
		}
		context.startActivity(intent);
		if (context instanceof ConfigScanTvgActivity) {
			((ConfigScanTvgActivity) context).finish();
		}
		// Dismisses the loading view through the handler and cancels the pending timeout so the
		// failure dialog never appears.
		mHandler.sendEmptyMessage(HIDE_DIALOG_VIEW);
		mHandler.removeMessages(SHOW_CONNECT_RESULT);
	}
	
	/**
	 * Type 3 sends nothing. Type 1 reports success with the duration in whole seconds, e.g. start
	 * 1000 ms and end 4500 ms give 3500/1000 = "3". Type 2 reports "0".
	 */
	private void pingBack(int type) {
		if (type == 3) {//放弃连接
			return;
		}
		pingBackType = type;
		BehaviorPingBackInfo info = new BehaviorPingBackInfo()
				.setBle_seat(bleSeat);
		if (type == 1) {
			endConnectTm = System.currentTimeMillis();
			info.setIssuc("1")
					.setTm(String.valueOf((endConnectTm - startConnectTm) / 1000));
		} else if (type == 2) {
			info.setIssuc("0");
		} else {
			info.setIssuc("2");
		}
		PingBackManager.getInstance().sendUserBehaviorPingBackInfo("ble_connect", info);
	}
	
	@Override
	public int getItemCount() {
		return deviceList == null ? 0 : deviceList.size();
	}
	
	private class MyHandler extends Handler {
		
		public MyHandler(Looper looper) {
			super(looper);
		}
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case HIDE_DIALOG_VIEW:
					CommonDialogManager.getInstance().dismissLoadingView();
					break;
				
				// On timeout the loading view is swapped for a titled dialog whose right button
				// runs goConnectWifi again.
				case SHOW_CONNECT_RESULT: {
					CommonDialogManager.getInstance().dismissLoadingView();
					CommonDialogManager.getInstance().showHasTitleDialog(context,
							String.format(StringUtil.getString(R.string.config_notice_45),
									currentDevice.getFriendlyName()),
							StringUtil.getString(R.string.config_notice_46),
							2,
							StringUtil.getString(R.string.switch_off),
							StringUtil.getString(R.string.try_again),
							new BaseDialog.DialogCallback() {
								@Override
								public void onRightClick(View view) {
									goConnectWifi();
								}
								
							});
				}
				break;
			}
		}
	}
	
}
