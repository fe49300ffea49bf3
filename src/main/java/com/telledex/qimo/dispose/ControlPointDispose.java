/*
 * Tracks the media devices that the UPnP control point discovers and picks one of them as the
 * control device for the notification, widget and lock screen. MediaControlPoint events reach
 * MyDevicesChangeListener, which updates mDeviceListMap (UUID to Device, in insertion order,
 * guarded by mLock), subscribes to the device's private service, and reports to the remote
 * IRemoteControlCallback. Play-state notifications go through MyNotifyMessageListener into
 * TimerHandler, which re-selects the control device and refreshes the UI. Start, stop, search,
 * subscribe and remove requests are posted as numbered messages, each with a SendMsgInfo payload,
 * to RemoteControlDispose's handler. setmCallback must be called first: it starts the service when
 * wifi is connected and loads the saved SSID-to-UUID map. Whenever the callback is missing, the
 * code broadcasts a request for it to be set again.
 */
package com.telledex.qimo.dispose;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

import com.google.gson.Gson;
import com.iqiyi.android.dlna.sdk.DeviceName;
import com.iqiyi.android.dlna.sdk.controlpoint.DeviceType;
import com.iqiyi.android.dlna.sdk.controlpoint.MediaControlPoint;
import com.iqiyi.android.dlna.sdk.controlpoint.NotifyMessageListener;
import com.telledex.qimo.aidl.Device;
import com.telledex.qimo.aidl.IRemoteControlCallback;
import com.telledex.tvguophoneapp.manager.ApiServiceManager;
import com.telledex.tvguophoneapp.model.QimoInfo;
import com.telledex.tvguophoneapp.model.ResultInfo;
import com.telledex.tvguophoneapp.tool.LogUtil;
import com.telledex.tvguophoneapp.tool.PreferenceUtil;
import com.telledex.tvguophoneapp.tool.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.ResponseBody;

import org.cybergarage.upnp.device.DeviceChangeListener;
import org.cybergarage.util.Debug;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Qimo Service Control Point Dispose like : Add|Remove|Update Device & Send Qimo Message Handle the Service X Bind &
 * Analyze the Message
 *
 */
public class ControlPointDispose {

	public static final String TAG = "ControlPointDispose";
	/**
	 * 3000 Milliseconds
	 */
	private final int DELAYED_TIME = 3000;
	/**
	 * if no device 10000 Milliseconds update ui
	 */
	private final int DELAYED_NO_DEVICE_TIME = 10000;
	/**
	 * 3000 Milliseconds
	 */
	private final int DELAYED_UPDATE_VIEW = 3000;
	/**
	 * Replaced by setContext. The constructor first takes it from the notification dispose's
	 * control service.
	 */
	private Context mContext;
	private IRemoteControlCallback mCallback;
	private NotificationWidgetDispose mNotificationWidgetDispose;
	private MyDevicesChangeListener mDevicesChangeListener;
	private MyNotifyMessageListener mNotifyMsgListener;
	public MediaControlPoint mMediaControlPoint;
	/**
	 * Used only by sendResetCallbackReceiver, so that two threads don't broadcast the callback
	 * request at once.
	 */
	private ReentrantLock mReentrantLock;
	/**
	 * Created in the constructor with Handler's default constructor, so it runs on the looper of
	 * the thread that built this object.
	 */
	private TimerHandler mTimerHandler;
	private DevicesSendQuickMsgDispose mSendQuickMsgDispose;
	private RemoteControlDispose mRemoteControlDispose;
	/**
	 * Last wifi state that was seen. onWiFiChanged compares against it and does its start/stop
	 * work only when the state actually changes.
	 */
	private NetworkInfo.DetailedState mWifiState = NetworkInfo.DetailedState.DISCONNECTED;
	/**
	 * Guarded by mQimoLock. It makes start post message 103 only when stopped, and stop post
	 * message 106 only when started, so repeated calls don't queue duplicates.
	 */
	private boolean mQimoStarted = false;
	/**
	 * True after a successful startQiMoWebService and after a failed stop.
	 * wifiChangedQimoWebRestart acts only while it is true.
	 */
	private boolean isQiMoWebService = false;
	/**
	 * Monitor for the remove-then-put pairs and the iterations over mDeviceListMap. The
	 * synchronized map alone guards only single calls.
	 */
	private byte[] mLock = new byte[0];
	/**
	 * deviceAdded subtracts this from the current time. A device found less than 20000 ms after
	 * start also sends the timed "adddevice" ping-back.
	 */
	public static long QiMoStartTimeMillis = 0;

	/**
	 * Map Key: UUID E Qimo Service Response Player State Device Info
	 */
	private Map<String, Device> mDeviceListMap;

	/**
	 * Map Key: wifi ssid E UUID
	 */
	private HashMap<String, String> mSSIDToDeviceMap;

	/**
	 * current control device
	 */
	private String mControlDeviceUUID = null;

	/**
	 * switch control device
	 */
	public String mSwapControlDeviceUUID;

	/**
	 * mirror device
	 */
	private String mMirrorUUID;

	/**
	 * guards starting and stopping the Qimo service
	 */
	private byte[] mQimoLock = new byte[0];

	/**
	 * Creates the MediaControlPoint and registers the listeners for device changes and notify messages.
	 */
	public ControlPointDispose(NotificationWidgetDispose mDispose) {

		// All collaborators are built before the control point is configured. RemoteControlDispose
		// and the quick sender both get a reference back to this object.
		mNotificationWidgetDispose = mDispose;
		mReentrantLock = new ReentrantLock();
		mContext = mNotificationWidgetDispose.getControlService();
		mTimerHandler = new TimerHandler();
		mRemoteControlDispose = new RemoteControlDispose(this);
		mMediaControlPoint = new MediaControlPoint();
		// Insertion order matters: initControlDevice, selectControlDevice and nextControlDevice
		// treat the first entry as the first device. Removing a key and putting it back moves it
		// to the end.
		mDeviceListMap = Collections.synchronizedMap(new LinkedHashMap<String, Device>());
		mDevicesChangeListener = new MyDevicesChangeListener();
		mNotifyMsgListener = new MyNotifyMessageListener();
		mSendQuickMsgDispose = new DevicesSendQuickMsgDispose(mMediaControlPoint, this);

		// Listeners and the search mode are set before anything posts the start message, so the
		// first devices found already reach this class.
		mMediaControlPoint.setDeviceChangeListener(mDevicesChangeListener);
		mMediaControlPoint.setReceiveNotifyMessageListener(mNotifyMsgListener);
		mMediaControlPoint.setNMPRMode(true);
		mMediaControlPoint.setFindDeviceType(DeviceType.MEDIA_QIYI);
		mMediaControlPoint.setExternalApp(true);
		// The web-server calls and the lifecycle messages then act on this same control point
		// instance.
		mRemoteControlDispose.setmMediaControlPoint(mMediaControlPoint);

		Debug.on();
	}

	/*****
	 * --------------------------------Initiate Qimo start server -----------------------------
	 *****/
	private void initQimo() {
		// Starts the service only if wifi is connected at that moment. Otherwise startup waits for
		// onWiFiChanged.
		ConnectivityManager connManager = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (wifiInfo != null && wifiInfo.getDetailedState() == NetworkInfo.DetailedState.CONNECTED) {
			mWifiState = NetworkInfo.DetailedState.CONNECTED;
			start();
			// The message code and the delay are both DELAYED_NO_DEVICE_TIME. If the list is still
			// empty after 10000 ms, TimerHandler shows an empty state on the widgets.
			mTimerHandler.sendEmptyMessageDelayed(DELAYED_NO_DEVICE_TIME, DELAYED_NO_DEVICE_TIME);
		}
	}

	/*****
	 * --------------------------------Initiate SSID Device Info -----------------------------
	 *****/
	private void initSSIDDeviceMap() {
		// Loads the saved SSID-to-UUID JSON through the callback. A null parse result becomes an
		// empty map so setmControlDeviceUUID can save into it.
		if (null != mCallback) {
			try {
				mSSIDToDeviceMap = Utils.getMatchSSIDForMap(mCallback.getSSIDForDeviceJson());
				if (null == mSSIDToDeviceMap) {
					mSSIDToDeviceMap = new HashMap<String, String>();
				}
			} catch (RemoteException e) {
				// After a RemoteException the map keeps its previous value. If that is null,
				// setmControlDeviceUUID skips saving.
				e.printStackTrace();
			}
		} else {
			sendResetCallbackReceiver();
		}
	}

	public void setContext(Context mContext) {
		this.mContext = mContext;
	}

	public IRemoteControlCallback getmCallback() {
		return mCallback;
	}

	/**
	 * With a non-null callback, initQimo runs before the SSID map is loaded. With null, only
	 * initSSIDDeviceMap runs, and it sends the reset broadcast.
	 */
	public void setmCallback(IRemoteControlCallback mCallback) {
		this.mCallback = mCallback;
		LogUtil.i(TAG, "setmCallback :" + mCallback);

		if (null != mCallback) {
			initQimo();

		}
		initSSIDDeviceMap();
	}

	public MyNotifyMessageListener getmNotifyMsgListener() {
		return mNotifyMsgListener;
	}

	/**************
	 * --------------------------------Qimo Page Web Request----------------
	 *************/
	/**
	 * Start Qimo Http Service For Web Qimo Page Requests
	 */
	public boolean startQiMoWebService() {
		// Returns false when there is no control point or when starting throws. isQiMoWebService
		// mirrors the result, so wifi changes only restart a server that started.
		boolean flag = false;
		try {
			if (mRemoteControlDispose != null && mRemoteControlDispose.getmMediaControlPoint() != null) {
				flag = mRemoteControlDispose.getmMediaControlPoint().StartQimoWebServer();
				isQiMoWebService = flag;
				LogUtil.d(TAG, "Start Qimo Web Service " + flag);
			}
		} catch (Exception e) {
			LogUtil.d(TAG, "Start Qimo Web Service Error:" + e.getMessage());
		}
		return flag;
	}

	/**
	 * Stop Qimo Http Service For Web Qimo Page Requests
	 */
	public boolean stopQiMoWebService() {

		boolean flag = false;
		try {
			if (mRemoteControlDispose != null && mRemoteControlDispose.getmMediaControlPoint() != null) {
				flag = mRemoteControlDispose.getmMediaControlPoint().StopQimoWebServer();
				// A failed stop returns false, which leaves isQiMoWebService true, so later wifi
				// changes keep restarting or stopping the server.
				isQiMoWebService = !flag;
				LogUtil.d(TAG, "Stop Qimo Web Service " + flag);
			}
		} catch (Exception e) {
			LogUtil.d(TAG, "Stop Qimo Web Service Error:" + e.getMessage());
		}

		return flag;
	}

	/**
	 * Get Qimo Server Host Address
	 */
	public String getQimoFileAddress(String IPAddress, String filePath) {
		String fileAddress = null;
		if (mRemoteControlDispose != null && mRemoteControlDispose.getmMediaControlPoint() != null) {
			// Returns null when RemoteControlDispose or its control point is missing.
			fileAddress = mRemoteControlDispose.getmMediaControlPoint().GetQimoFileAddress(IPAddress, filePath);
		}
		return fileAddress;
	}


	/***********
	 * --------------------------------Receiver Remove Operate---------------
	 ***********/
	public void removeDevice(String UUID) {
		// Posts message 109 to RemoteControlDispose. The payload resolves the UPnP device now, so
		// an unknown UUID gives a null mDevice.
		Message msg = mRemoteControlDispose.mHandler.obtainMessage(109);
		SendMsgInfo sendMsgInfo = new SendMsgInfo(UUID, 109, System.currentTimeMillis());
		msg.obj = sendMsgInfo;
		mRemoteControlDispose.mHandler.sendMessage(msg);
	}

	/**
	 * check device subscribe private service or not
	 */
	private void checkUUIDForSubscribeFail(String UUID) {
		// Looks at the stored entry, not a copy. Only a device present in the list and marked
		// unsubscribed is re-subscribed.
		if (mDeviceListMap != null) {
			Device tDevice = mDeviceListMap.get(UUID);
			if (tDevice != null) {
				if (!tDevice.isSubscribe()) {
					LogUtil.d(TAG, "Check subscribe fail device name:" + tDevice.getFriendlyName());
					/**
					 * device private service isSubscribe = false , rebind it
					 */
					subscribePrivateService(UUID, 1071, true);
				}
			}
		}
	}

	/**
	 * Inserts a new device into the list, or re-inserts a known device with updated data and a default play state.
	 */
	private void addDeviceList(org.cybergarage.upnp.Device landerelDevice) {
		// A known UUID keeps its Device object, and with it its message sender. Its fields are
		// refreshed and its play state is reset to mDefault. An unknown UUID gets a new Device
		// from createDevice.
		if (landerelDevice != null) {
			Device device = null;
			String uuid = landerelDevice.getUUID();
			if (mDeviceListMap != null) {
				Device device2;

				/**
				 * clean old list
				 */
				synchronized (mLock) {
					// Removing before the later put moves a re-added device to the end of the
					// insertion order.
					device2 = mDeviceListMap.remove(uuid);
				}

				if (device2 != null) {
					LogUtil.d(TAG, "Update device:" + device2.getFriendlyName() + "[" + uuid + "] from list, re-insert it w/ some modify");
					updateDevice(device2, landerelDevice);
					String sData = ControlPointDispose.mDefault; /**Insert default value for phone any state**/
					ResultInfo ri = Utils.paseGetPlayState(sData);
					device2.setInfo(ri);
					device = device2;
				} else {
					LogUtil.d(TAG, "Create new Device:" + landerelDevice.getFriendlyName() + "[" + uuid + "] and add it to list");
					device = createDevice(landerelDevice);
				}
				/**
				 * note:
				 *  device(device instance) should be updated to created(createDevice) or found instance(within mDeviceListMap)
				 */
				landerelDevice.setUserData(device);
				synchronized (mLock) {
					mDeviceListMap.put(uuid, device);
				}

				LogUtil.d(TAG, String.format("DeviceListMap size: %d", mDeviceListMap == null ? -1 : mDeviceListMap.size()));
			}
		} else {
			LogUtil.e(TAG, "addDeviceList : device is null, it should never happen");
		}
	}

	/**
	 * Copies the UPnP device's current fields into the Device. createDevice, addDeviceList and
	 * updateDeviceList all use it.
	 */
	private void updateDevice(Device device, org.cybergarage.upnp.Device landerelDevice) {
		LogUtil.e("DeviceTrace", landerelDevice.getFriendlyName() + "------" + landerelDevice.getLanderelFeatureBitmap() + "  几代：" + landerelDevice.getDeviceVersion());
		device.setDevice(landerelDevice);
		device.setFriendlyName(landerelDevice.getFriendlyName());
		/**MIGU dongles are treated as V3**/
		if (landerelDevice.getQiyiDeviceVersion() == DeviceName.IQIYI_DONGLE_MIGU) {
			device.setQiyiDeviceVersion(DeviceName.IQIYI_DONGLE_V3);
		} else {
			device.setQiyiDeviceVersion(landerelDevice.getQiyiDeviceVersion());
		}
		device.setDeviceIp(getIpFromLocation(landerelDevice.getLocation()));

		String linkedIp = landerelDevice.getSSDPPacket().getLinkedIp();
		// The linked-IP time is the SSDP elapse time only when a linked IP exists, and 0
		// otherwise.
		device.setmLinkedIpTime(Utils.isEmptyOrNull(linkedIp) ? 0 : landerelDevice.getSSDPPacket().getElapseTime());
		device.setmLinkedIp(linkedIp);

		device.setmDeviceSN(landerelDevice.getSSDPPacket().getSN());
		device.setLanderelFeatureBitmap(landerelDevice.getLanderelFeatureBitmap());
		device.setLanderelMarketChannel(landerelDevice.getLanderelMarketChannel());
	}

	public String getmControlDeviceUUID() {
		return mControlDeviceUUID;
	}

	/***************
	 * --------------------------------Applicant Provide Service-------------
	 ***************/
	public Device getLastDevice() {
		Device device = null;
		// One-shot read: once a saved UUID is found, the preference is cleared even when that
		// device is not in the list. A second call then returns null.
		String uuid = PreferenceUtil.getmInstance().getLastControlDeviceUUID();
		if (!Utils.isEmptyOrNull(uuid)) {
			device = getDeviceInfoForUUID(uuid, false);
			PreferenceUtil.getmInstance().saveLastControlDeviceUUID(null);
		}
		return device;
	}

	private org.cybergarage.upnp.Device getUPnPDevice(String UUID) {

		// Returns null for a null UUID or a UUID not in the list. SendMsgInfo relies on this for
		// its mDevice.
		org.cybergarage.upnp.Device device = null;
		if (UUID != null) {
			Device tDevice = mDeviceListMap.get(UUID);
			if (tDevice != null) {
				device = tDevice.getDevice();
			}
		}
		return device;
	}

	/**
	 * restarts the Qimo web server when wifi connects and stops it when wifi disconnects
	 */
	private void wifiChangedQimoWebRestart(boolean isConnected) {
		// Does nothing unless the web service was started. An Error thrown while stopping is
		// swallowed so the rest of the wifi handling still runs.
		if (isQiMoWebService && mRemoteControlDispose != null
				&& mRemoteControlDispose.getmMediaControlPoint() != null) {
			if (isConnected) {
				mRemoteControlDispose.getmMediaControlPoint().StartQimoWebServer();
				LogUtil.d(TAG, "wifi connected Restart qimoWeb Service");
			} else {
				LogUtil.d(TAG, "wifi disconnected Stop qimoWeb Service");
				try {
					mRemoteControlDispose.getmMediaControlPoint().StopQimoWebServer();
				} catch (Error e) {
				}
			}
		}
	}

	/**
	 * The soft-AP callback fires on every call, even a repeated state: 2 when connected, 1
	 * otherwise.
	 */
	public void onWiFiChanged(NetworkInfo.DetailedState wifiState) {
		if (mCallback != null) {
			try {
				mCallback.onWifiConnectedToSoftAp(wifiState == NetworkInfo.DetailedState.CONNECTED ? 2 : 1);
			} catch (RemoteException e) {
				e.printStackTrace();
				LogUtil.d(TAG, "[onWifiChanged Callback is Null for soft ap]");
			}
		} else {
			sendResetCallbackReceiver();
		}

		// Only a real transition goes on to start or stop the service.
		if (wifiState == mWifiState) {
			return;
		}
		mWifiState = wifiState;
		/**
		 * if wifi disconnected then call stop an qimo service
		 */
		if (wifiState == NetworkInfo.DetailedState.DISCONNECTED) {

			stop();
			clearDataNoWifi();
			stopMirror();
			wifiChangedQimoWebRestart(false);

		} else {

			start();
			wifiChangedQimoWebRestart(true);
		}
		try {
			if (mCallback != null) {
				try {
					mCallback.onWifiConnected(wifiState == NetworkInfo.DetailedState.CONNECTED ? 2 : 1);
				} catch (NullPointerException e) {
					LogUtil.e(TAG, e.getMessage());
					mCallback.onWifiConnected(Utils.getNetworkState(mContext) != 1 ? 1 : 2);

				}
			} else {
				LogUtil.d(TAG, "[onWifiChanged Callback is Null]");
			}
			// The message uses arg1 0, so TimerHandler reads getControlDevice(), which is null
			// after a disconnect clears the list.
			mTimerHandler.sendEmptyMessageDelayed(DELAYED_TIME, DELAYED_TIME);
		} catch (Exception e) {
			LogUtil.e(TAG, e.toString());
		}

	}


	private void stopMirror() {
		try {
			if (null != mCallback) {
				// quitMirror needs the callback. Without it the reset broadcast is sent instead.
				mCallback.quitMirror();
			} else {
				sendResetCallbackReceiver();
				LogUtil.d(TAG, "[StopMirror Callback is Null]");
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}

	}

	/**
	 * this is an noAnyNetwork callback
	 */
	public void noAnyNetwork(ConnectivityManager connManager) {
		// mNetWorkState is -1 while a network has been seen and 1 once a loss was reported. Two
		// null readings in a row send onWifiConnected(-1) once. A later non-null network sets it
		// back to -1.
		NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
		if (networkInfo == null && mNetWorkState == -1) {

			mNetWorkState = 1;

			LogUtil.d(TAG, "network disconnected all networks");

			if (mCallback != null) {
				try {
					mCallback.onWifiConnected(-1);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			} else {
				sendResetCallbackReceiver();
			}

		} else if (networkInfo != null) {
			mNetWorkState = -1;
			LogUtil.d(TAG, "network connected any networks");

		}
	}

	private int mNetWorkState = -1;

	/**
	 * Removes the device from the list and destroys its message sender.
	 *
	 * @param landerelDevice
	 */
	private Device removeDeviceList(org.cybergarage.upnp.Device landerelDevice) {
		// Removes under mLock, then destroys that device's sender outside the lock. Returns the
		// removed Device, or null if the UUID was not listed.
		Device device;
		synchronized (mLock) {
			device = mDeviceListMap.remove(landerelDevice.getUUID());
		}
		if (device != null && device.getSendMsgDispose() != null) {
			device.getSendMsgDispose().destroy(landerelDevice.getFriendlyName());
		}
		return device;
	}

	public int getDeviceListSize() {
		return mDeviceListMap != null ? mDeviceListMap.size() : 0;
	}

	/**
	 * 1.clean old list that list key = UUID and from deviceList(find local device for UUID) <br/>
	 * 2.updated for Qimo Device new instance matches remote device<br/>
	 *
	 * @param landerelDevice
	 */
	private Device updateDeviceList(org.cybergarage.upnp.Device landerelDevice) {
		// A known device is detached from its old UPnP object's user data and linked to the new
		// one, then refreshed. An unknown one is created. In both cases the entry is put back at
		// the end of the order.
		Device device;
		synchronized (mLock) {
			device = mDeviceListMap.remove(landerelDevice.getUUID());
		}
		if (device == null) {
			device = createDevice(landerelDevice);
			LogUtil.d(TAG, "updateDeviceList, but didnot find " + landerelDevice.getFriendlyName() + "[" + landerelDevice.getUUID() + "]");
		} else {
			device.getDevice().setUserData(null);
			landerelDevice.setUserData(device);
			updateDevice(device, landerelDevice);
		}
		synchronized (mLock) {
			mDeviceListMap.put(landerelDevice.getUUID(), device);
		}
		return device;

	}

	public Device updateDeviceState(org.cybergarage.upnp.Device controlDevice, String result) {
		// Returns the stored Device, not a copy, so onReceiveMessage hands the live instance to
		// the callback. The subscribe flag is read again from the control point on each
		// notification.
		ResultInfo info = Utils.paseGetPlayState(result);
		Device tDevice = mDeviceListMap.get(controlDevice.getUUID());
		if (tDevice != null) {
			tDevice.setInfo(info);
			tDevice.setSubscribe(mRemoteControlDispose.getmMediaControlPoint().isSubscribed(controlDevice.getPrivateServer()));
		} else {
			LogUtil.e(TAG, "updateDeviceState device : " + controlDevice.getFriendlyName() + " not found");
		}
		LogUtil.d(TAG, "Device : " + controlDevice.getFriendlyName() + "[" + controlDevice.getUUID() + "] State Update to : " + info);
		return tDevice;
	}

	public Device updateDevicePosition(org.cybergarage.upnp.Device controlDevice, String result) {
		// Writes the parsed seek position into the stored info only when the device, its info and
		// info.value all exist. Otherwise it only logs.
		long mPosition = Utils.getSeekPosition(result);

		Device tDevice = mDeviceListMap.get(controlDevice.getUUID());
		if (tDevice != null && tDevice.getInfo() != null && tDevice.getInfo().value != null) {
			tDevice.getInfo().value.play_position = mPosition;
		} else {
			LogUtil.e(TAG, "updateDeviceState device : " + controlDevice.getFriendlyName() + " not found");
		}
		LogUtil.d(TAG, "Device : " + controlDevice.toString());
		return tDevice;
	}

	/**
	 * Returns a copy of the device with the given UUID, or null if it is unknown.
	 *
	 * @param UUID
	 */
	public Device getDeviceInfoForUUID(String UUID, boolean phoneSync) {
		// Returns a new Device built by copyDevice from the stored one. It is not given the stored
		// message sender. A null or unknown UUID gives null.
		Device device = null;
		if (UUID != null) {
			device = mDeviceListMap.get(UUID);
			device = copyDevice(device);
		}
		return device;
	}

	public Device getControlDevice() {
		// Null both when no control UUID is set and when that UUID is not currently in the list.
		Device controlDevice = null;
		if (mControlDeviceUUID != null) {
			controlDevice = getDeviceInfoForUUID(mControlDeviceUUID, false);
		}
		return controlDevice;
	}

	/*********
	 * --------------------------------Applicant Internal Method-------------------
	 *********/
	/**
	 * 1.create the message sender for the device <br/>
	 * 2.create an Device new instance <br/>
	 * 3.fill it with a default player status <br/>
	 *
	 * @param landerelDevice
	 */
	private Device createDevice(org.cybergarage.upnp.Device landerelDevice) {

		// Each listed device owns one sender. removeDeviceList and clearDataNoWifi destroy it when
		// the device leaves the list.
		DevicesSendMsgDispose msgDispose = new DevicesSendMsgDispose(landerelDevice.getUUID(), mMediaControlPoint, this);

		Device device = new Device(msgDispose);
		device.setUUID(landerelDevice.getUUID());

		updateDevice(device, landerelDevice);

		String sData = ControlPointDispose.mDefault; /**Insert default value for phone any state**/

		ResultInfo ri = Utils.paseGetPlayState(sData);

		device.setInfo(ri);

		return device;
	}

	/**
	 * ------------- for qimo msg send -----------
	 */
	private DevicesSendMsgDispose getSendMsgDisposeForUuid(String UUID) {

		// Returns null for an unknown UUID, in which case the string sendMsg drops the message.
		LogUtil.i(TAG, "Device Send msg Thread number : " + mDeviceListMap.size());

		DevicesSendMsgDispose disposeForUuid = null;

		Device sendDevice = mDeviceListMap.get(UUID);

		if (sendDevice != null) {

			disposeForUuid = sendDevice.getSendMsgDispose();

		} else {
			LogUtil.e(TAG, "getSendMsgDispose for UUID : " + UUID + " failed");
		}

		return disposeForUuid;
	}

	/**
	 * <pre>
	 *  from  Location remove the leading "http://" and everything from the last ":"
	 *  http://host:port/DeviceDescription.xml   gives   host
	 * </pre>
	 *
	 * @param location
	 */
	private String getIpFromLocation(String location) {
		String ip = null;
		if (location == null) {
		} else {
			String tString = "http://";
			ip = location.substring(tString.length(), location.lastIndexOf(":"));
		}
		return ip;
	}

	/*****
	 * --------------------------------Inner Method Start-------------------
	 *****/
	public void clearDataNoWifi() {
		// Clears the control and swap UUIDs first, so timers that fire later find no control
		// device.
		if (mControlDeviceUUID != null) {
			mControlDeviceUUID = null;
		}
		if (mSwapControlDeviceUUID != null) {
			mSwapControlDeviceUUID = null;
		}
		if (mDeviceListMap != null) {
			List<Device> removed;
			// The values are copied and the map cleared under mLock. The senders are destroyed
			// afterwards, outside the lock.
			synchronized (mLock) {
				removed = new ArrayList<Device>(mDeviceListMap.values());
				mDeviceListMap.clear();
			}
			for (Device device : removed) {
				if (device != null && device.getSendMsgDispose() != null) {
					device.getSendMsgDispose().destroy(device.getFriendlyName());
				}
			}
		}

		// A null device makes the UI message carry arg1 -1, so the widgets receive no device.
		notifyWidgetNotificationStatus(null);
	}

	/**
	 * Set control device uuid and save it for the current wifi ssid
	 *
	 * @param UUID
	 */
	private synchronized void setmControlDeviceUUID(String UUID) {
		// Synchronized on this object. A null UUID clears the control device without saving. A new
		// or changed UUID for the current SSID is saved as JSON through the callback.
		mControlDeviceUUID = UUID;
		LogUtil.i(TAG, "lockscreen ,appwidget,notification control device uuid : " + UUID);
		String key = Utils.getWifiSSID();
		if (null != mSSIDToDeviceMap && mControlDeviceUUID != null) {
			String tmpUUID = mSSIDToDeviceMap.get(key);
			if (Utils.isEmptyOrNull(tmpUUID) || !tmpUUID.equals(mControlDeviceUUID)) {
				mSSIDToDeviceMap.put(key, mControlDeviceUUID);
				/**
				 * call save interface
				 */
				JSONObject object = new JSONObject(mSSIDToDeviceMap);
				LogUtil.i(TAG, "Save control device map json :  " + object.toString());
				if (null != mCallback) {
					try {
						mCallback.saveSSIDForDeviceJson(object.toString());
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				} else {
					sendResetCallbackReceiver();
				}
			}
		}
		// Every call, even one that saves nothing, queues an immediate UI refresh (what
		// DELAYED_TIME, arg1 0).
		mTimerHandler.sendEmptyMessage(DELAYED_TIME);
	}

	public void setMirrorToControlDevice() {
		// Does nothing when no mirror UUID is set. Otherwise the mirror device becomes the control
		// device and any swap candidate is dropped.
		if (mMirrorUUID != null) {
			checkTagUpdateControlDevice(mMirrorUUID);
		}
	}

	/**
	 * Picks the control device when none is set yet <br/>
	 * 1.the device saved for the current wifi ssid <br/>
	 * 2.otherwise the first device in the list <br/>
	 */
	private void initControlDevice() {
		/**
		 * the current control device exist
		 */
		if (mControlDeviceUUID != null) {
			// Keeps an existing control UUID even if that device has left the list.
			LogUtil.d(TAG, "control device : " + mControlDeviceUUID);
			return;
		}

		/**
		 * check ssid and control device exist
		 */
		String selectControl = null;
		if (mSSIDToDeviceMap != null && mSSIDToDeviceMap.size() > 0) {
			// The saved UUID for the current SSID takes priority over list order.
			selectControl = mSSIDToDeviceMap.get(Utils.getWifiSSID());
			LogUtil.d(TAG, "control device : " + selectControl);
		}
		/**
		 * the current control device not exist
		 * and the device list is not empty
		 * set the first device UUID control device
		 */
		if (selectControl == null && mDeviceListMap.size() > 0) {
			// With nothing saved, the first device in insertion order becomes the control device.
			synchronized (mLock) {
				Iterator<Device> first = mDeviceListMap.values().iterator();
				selectControl = first.hasNext() ? first.next().getUUID() : null;
			}
			setmControlDeviceUUID(selectControl);
			return;
		} else {
			// Reached when a saved UUID exists or the list is empty. In the empty case
			// selectControl is null and the control device is cleared.
			setmControlDeviceUUID(selectControl);
			/**
			 * the saved device is not found yet, so keep it as swap control and start the timer
			 */
			if (getControlDevice() == null) {
				// The saved device may not have appeared yet. It is held as the swap candidate so
				// checkControlTimer can promote it when it arrives, and the 3000 ms timer picks
				// another device if it doesn't.
				mSwapControlDeviceUUID = selectControl;
				mTimerHandler.isTiming = true;
				mTimerHandler.removeMessages(TimerHandler.CONTROL_TIMER);
				mTimerHandler.sendEmptyMessageDelayed(TimerHandler.CONTROL_TIMER, DELAYED_TIME);
			}
		}
	}

	/**
	 * 1.current control device remove so swap control from device has play , backup first playing device, if backup
	 * time has not play any device than select swap control from devices list order enqueue. <br/>
	 * 2.current control device state change that means the phone status is not playing, so need not play device from
	 * swap device, making use of timer to check swap playing device for a period of time. after time has not user
	 * playing so current playing select swap then overwrite backup that it is a swap device.
	 *
	 * @param device
	 */
	private void checkControlTimer(org.cybergarage.upnp.Device device, boolean isRemove) {
		// Synchronized on mTimerHandler so isTiming and the queued CONTROL_TIMER change together.
		// Removing a device does not clear mControlDeviceUUID, which is why its return is matched
		// by the first branch.
		synchronized (mTimerHandler) {
			if (device.getUUID().equals(mControlDeviceUUID)) {

				/**
				 * current control device status change, cancel swap control
				 */
				if (mTimerHandler.isTiming) {
					// An event from the control device cancels a pending swap. A timer that is
					// already queued then sees isTiming false and does nothing.
					mTimerHandler.isTiming = false;
					setmControlDeviceUUID(mControlDeviceUUID);
				}

				/**
				 * the device remove , start timer and select swap control from playing device
				 */
				if (isRemove) {
					/**
					 * backup swap controling device
					 */
					if (mSwapControlDeviceUUID == null) {
						// Example: control A is removed, so swap becomes A and a 3000 ms timer
						// starts. If A is added again within 3000 ms, this branch clears isTiming
						// and A stays control.
						mSwapControlDeviceUUID = mControlDeviceUUID;
					}

					mTimerHandler.isTiming = true;
					mTimerHandler.removeMessages(TimerHandler.CONTROL_TIMER);
					mTimerHandler.sendEmptyMessageDelayed(TimerHandler.CONTROL_TIMER, DELAYED_TIME);
				}
			} else if (device.getUUID().equals(mSwapControlDeviceUUID)) {
				/**
				 * current swap control device is swap control device
				 */
				setmControlDeviceUUID(String.copyValueOf(mSwapControlDeviceUUID.toCharArray()));
				mSwapControlDeviceUUID = null;
			} else {
				/**
				 * the old control device remove, and current control device is null then start timer and choose swap
				 * control from play status devices
				 */
				if (getControlDevice() == null && !mTimerHandler.isTiming) {
					mTimerHandler.isTiming = true;
					mTimerHandler.removeMessages(TimerHandler.CONTROL_TIMER);
					mTimerHandler.sendEmptyMessageDelayed(TimerHandler.CONTROL_TIMER, DELAYED_TIME);
				}

			}
		}
	}

	/**
	 * <pre>
	 * Select swap control device from current devices list!
	 * Rules:
	 * 1.the current control device if it is playing
	 * 2.otherwise the first playing device or the swap control device
	 * 3.otherwise the first device in the list
	 * </pre>
	 *
	 * @return
	 */
	private String selectControlDevice() {

		String tmpUUID = null;
		// Returns null when there is no control UUID or the list is empty. The timer then leaves
		// the control device as it is.
		if (mControlDeviceUUID == null || mDeviceListMap == null || mDeviceListMap.size() <= 0) {
			return null;
		}

		synchronized (mLock) {
			Iterator<Map.Entry<String, Device>> iterator = mDeviceListMap.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<String, Device> item = iterator.next();
				Device value = item.getValue();
				// The control device wins as soon as the loop reaches it while it is playing, even
				// if an earlier candidate was already recorded.
				if (value != null && isPlayForDevice(value.getUUID()) && value.getUUID().equals(mControlDeviceUUID)) {
					return mControlDeviceUUID;
				}
				if (tmpUUID == null)
					if ((value != null && isPlayForDevice(value.getUUID())) || (value != null && mSwapControlDeviceUUID != null && value.getUUID().equals(mSwapControlDeviceUUID))) {
						tmpUUID = value.getUUID();
					}
			}

			if (tmpUUID != null) {
				return tmpUUID;
			}

			// No playing or swap device, so the first device in insertion order is chosen. The
			// list is known to be non-empty here.
			tmpUUID = mDeviceListMap.values().iterator().next().getUUID();
		}

		return tmpUUID;
	}

	/**
	 * check UUID and state to update control device
	 *
	 * @param UUID
	 */
	private void checkTagUpdateControlDevice(String UUID) {
		// An explicit choice drops any pending swap candidate, so a later selection doesn't favour
		// the old device.
		mSwapControlDeviceUUID = null;
		setmControlDeviceUUID(UUID);
		LogUtil.d(TAG, "checkTagUpdateControlDevice:" + UUID);
	}

	public boolean isPlayForDevice(String UUID) {
		// Reads a copy of the device. An unknown UUID, missing info or a null value all count as
		// not playing.
		Device device = getDeviceInfoForUUID(UUID, false);

		if (device != null && device.getInfo() != null) {

			ResultInfo info = device.getInfo();

			if (info.value != null) {

				int playerType = info.value.player_type, playerState = info.value.player_state, playState = info.value.play_state;

				// player types: 1 video, 2 music, 3 picture, 4 web; states 3 and 4 mean not playing
				boolean isVideoPlaying = (playerType == 1)
						&& (playState != 3 && playState != 4);

				boolean isMusicPlaying = (playerType == 2)
						&& (playerState != 3 && playerState != 4);

				boolean isWebPlaying = (playerType == 4)
						&& (playerState != 3 && playerState != 4);
				boolean isPicturePlaying = (playerType == 3)
						&& (playerState != 3 && playerState != 4);

				if (isWebPlaying || isMusicPlaying || isVideoPlaying || isPicturePlaying) {
					LogUtil.d(TAG, String.format("UUID: %s isPlayForDevice return true", UUID));
					return true;
				}

			}
		}

		LogUtil.d(TAG, String.format("UUID: %s isPlayForDevice return false", UUID));
		return false;
	}

	public int getPlayingDeviceSize() {

		int playingDeviceSize = 0;

		// The cast holds because getDeviceList returns the ArrayList built by createDevicesList.
		ArrayList<Device> devicesList = (ArrayList<Device>) getDeviceList();

		for (int i = 0; i < devicesList.size(); i++) {
			Device device = devicesList.get(i);
			if (device != null && isPlayForDevice(device.getUUID())) {
				playingDeviceSize += 1;
			}
		}

		return playingDeviceSize;
	}

	public void nextControlDevice() {

		// Nothing happens without a current control device.
		Device currentControl = getControlDevice();
		if (currentControl != null) {
			synchronized (mLock) {
				Iterator<String> iterator = mDeviceListMap.keySet().iterator();
				while (iterator.hasNext()) {

					String next = iterator.next();

					if (currentControl.getUUID().equals(next)) {
						// Moves to the next playing device after the current one in insertion
						// order.
						while (iterator.hasNext()) {
							String tmpUUID = iterator.next();
							if (isPlayForDevice(tmpUUID)) {
								setmControlDeviceUUID(tmpUUID);
								return;
							}
						}

						// no playing device after the current one, wrap around to the head
						String headUUID = findNextDeviceFormHead();
						if (isPlayForDevice(headUUID)) {
							setmControlDeviceUUID(headUUID);
						}
						break;
					}
				}
			}
		}

	}

	private String findNextDeviceFormHead() {
		// Called while nextControlDevice holds mLock. Returns the first playing device in order,
		// or null.
		Iterator<String> iterator = mDeviceListMap.keySet().iterator();
		while (iterator.hasNext()) {
			String tmpUUID = iterator.next();
			if (isPlayForDevice(tmpUUID)) {
				return tmpUUID;
			}
		}

		return null;
	}

	/**
	 * quick send of a key code; some key codes also make the device the control device
	 *
	 * @param tag
	 * @param data
	 */
	public void sendMsg(String UUID, int data, int tag) {
		// These key codes also make the target the control device. Every quick send then goes
		// through the shared quick sender rather than the device's own sender.
		if (data == 58 || data == 57 || data == 50
				|| data == 56 || data == 55) {
			checkTagUpdateControlDevice(UUID);
		}

		checkUUIDForSubscribeFail(UUID);

		SendMsgInfo sendMsgInfo = new SendMsgInfo(tag, data, UUID, System.currentTimeMillis());
		if (mSendQuickMsgDispose != null) {
			mSendQuickMsgDispose.sendMsgInfo(sendMsgInfo);
		}
	}

	/**
	 * check tag to check control user set control device
	 *
	 * @param UUID
	 * @param msg
	 */
	public void sendMsg(String UUID, String msg, int tag, long startTime) {
		// Messages whose JSON contains these quoted type names make the target the control device.
		// msg must not be null.
		if (msg.contains("\"pushvideo\"") || msg.contains("\"pushnetvideo\"")
				|| msg.contains("\"setdanmaku\"") || msg.contains("\"seek\"")
				|| msg.contains("\"exitplayer\"")) {
			checkTagUpdateControlDevice(UUID);
		}
		checkUUIDForSubscribeFail(UUID);

		if (!Utils.isEmptyOrNull(UUID)) {
			DevicesSendMsgDispose sendMsgDispose = getSendMsgDisposeForUuid(UUID);
			// A startTime of 0 stamps the message with the current time.
			SendMsgInfo sendMsgInfo = new SendMsgInfo(tag, msg, UUID, startTime == 0 ? System.currentTimeMillis() : startTime);
			if (sendMsgDispose != null) {
				sendMsgDispose.sendMsgInfo(sendMsgInfo);
			}
		} else {
			// The control-device and subscribe checks above have already run with this empty UUID.
			LogUtil.i(TAG, "sendMsg(Device, String)  Device is null");
		}
	}


	/***********
	 * --------------------------------Qimo Life Cycle-----------------------
	 ***********/
	/**
	 * start Qimo Surrounding Service
	 */
	public void start() {
		// The message is built before taking the lock but posted only on the stopped-to-started
		// transition. The flag is set in the same locked block.
		Message qimoMsg = mRemoteControlDispose.mHandler.obtainMessage(103);
		SendMsgInfo sendMsgInfo = new SendMsgInfo(null, 103, System.currentTimeMillis());
		qimoMsg.obj = sendMsgInfo;

		synchronized (mQimoLock) {
			if (!mQimoStarted) {
				mRemoteControlDispose.mHandler.sendMessage(qimoMsg);
				mQimoStarted = true;
			}
		}
	}

	/**
	 * search  devices list
	 */
	public void search() {
		// Unlike start and stop, search posts message 104 on every call.
		Message qimoMsg = mRemoteControlDispose.mHandler.obtainMessage(104);
		SendMsgInfo sendMsgInfo = new SendMsgInfo(null, 104, System.currentTimeMillis());
		qimoMsg.obj = sendMsgInfo;
		mRemoteControlDispose.mHandler.sendMessage(qimoMsg);
	}

	/***********
	 * --------------------------------Send Method------------------------
	 ***********/

	public List<Device> getDeviceList() {
		ArrayList<Device> clearDeviceList = createDevicesList();
		return clearDeviceList;
	}

	/**
	 * Builds a list of copies of all known devices
	 *
	 * @return
	 */
	private ArrayList<Device> createDevicesList() {
		// Never returns null. The copies are made under mLock, and an exception during iteration
		// is logged and returns the devices copied so far.
		ArrayList<Device> deviceList = new ArrayList<Device>();
		if (mDeviceListMap != null && mDeviceListMap.size() > 0) {

			int deviceMapSize = mDeviceListMap.size();
			LogUtil.i(TAG, "All DeviceList  size: " + deviceMapSize);

			Device landerelDevice;
			synchronized (mLock) {
				try {
					Iterator<String> iterator = mDeviceListMap.keySet().iterator();
					while (iterator.hasNext()) {
						String key = iterator.next();
						landerelDevice = mDeviceListMap.get(key);
						if (landerelDevice != null) {
							LogUtil.i(TAG, "TvGuor Device    Device name: " + landerelDevice.getFriendlyName() + "  Device UUID:  " + landerelDevice.getUUID());
							deviceList.add(copyDevice(landerelDevice));
						}
					}
				} catch (Exception e) {
					LogUtil.e(TAG, "createDevicesList error : " + e.getMessage());
				}
			}
			LogUtil.i(TAG, "TVGuor DeviceList  size: " + deviceList.size());
		} else {
			LogUtil.e(TAG, "Devices List  size = 0,  No  any devices");
		}
		return deviceList;
	}


	/***********
	 * --------------------------------Stop Qimo Service----------------------
	 ***********/
	public void stop() {
		// Posts message 106 only if start had posted 103 and no stop has happened since.
		Message qimoMsg = mRemoteControlDispose.mHandler.obtainMessage(106);
		SendMsgInfo sendMsgInfo = new SendMsgInfo(null, 106, System.currentTimeMillis());
		qimoMsg.obj = sendMsgInfo;
		synchronized (mQimoLock) {
			if (mQimoStarted) {
				mRemoteControlDispose.mHandler.sendMessage(qimoMsg);
				mQimoStarted = false;
			}
		}
	}



	/********
	 * --------------------------------Private Service-----------------------
	 ********/
	/**
	 * subscribe Remote Private Service for receiver real time Feedback Message
	 *
	 * @param UUID
	 */
	public void subscribePrivateService(String UUID, int tag, boolean removeSameRequest) {

		// tag is the Message what, while the payload's mWhat is always 107. Example:
		// checkUUIDForSubscribeFail uses what 1071 and removes queued 1071s first, so repeated
		// failed sends leave one pending resubscribe. Device events use 107 without removal.
		if (removeSameRequest) {
			/**
			 * drop pending requests with the same what
			 */
			mRemoteControlDispose.mHandler.removeMessages(tag);
		}
		Message qimoMsg = mRemoteControlDispose.mHandler.obtainMessage(tag);

		SendMsgInfo sendMsgInfo = new SendMsgInfo(UUID, 107, System.currentTimeMillis());

		qimoMsg.obj = sendMsgInfo;

		mRemoteControlDispose.mHandler.sendMessage(qimoMsg);
	}

	/**
	 * unSubscribe Remote Private Service for some resource Destroy
	 */
	public void unsubscribePrivateService(String UUID) {
		// Posts message 108 for the device resolved now. An unknown UUID gives a null mDevice.
		Message qimoMsg = mRemoteControlDispose.mHandler.obtainMessage(108);

		SendMsgInfo sendMsgInfo = new SendMsgInfo(UUID, 108, System.currentTimeMillis());
		qimoMsg.obj = sendMsgInfo;

		mRemoteControlDispose.mHandler.sendMessage(qimoMsg);
	}

	/**
	 * Update UI AppWidget & Notification
	 *
	 * @param device, remove operate is null <br/>
	 */
	private void notifyWidgetNotificationStatus(org.cybergarage.upnp.Device device) {

		// Refreshes only for a null device (cleared list), the control device or the mirror
		// device. Events from other devices don't touch the UI.
		if (device == null || device.getUUID().equals(mControlDeviceUUID)
				|| (mMirrorUUID != null && device.getUUID().equals(mMirrorUUID))) {
			Message uiMsg = mTimerHandler.obtainMessage(DELAYED_TIME);
			if (device == null) {
				uiMsg.arg1 = -1;
			} else {
				uiMsg.arg1 = 0;
			}
			mTimerHandler.sendMessage(uiMsg);
		}

	}

	private void initAppWidgetView() {
	}

	/**
	 * asks the app to set the callback again while none is set
	 */
	private void sendResetCallbackReceiver() {

		// Returns at once when a callback exists. isLocked is true while any thread holds the
		// lock, so a concurrent call skips instead of waiting.
		if (null != mCallback || null == mReentrantLock) {
			return;
		}

		if (mReentrantLock.isLocked()) {
			LogUtil.d(TAG, "ReentrantLock has locked");
			return;
		}

		mReentrantLock.lock();
		LogUtil.d(TAG, "ReentrantLock is lock");

		try {
			if (null != mContext && null == mCallback) {
				// Only the broadcast is sent here. mCallback changes only through setmCallback.
				mContext.sendBroadcast(new Intent("tv.landerel.qimo.set.callback.action"));
			}
		} catch (Exception e) {
			return;
		} finally {
			mReentrantLock.unlock();
			LogUtil.d(TAG, "ReentrantLock is unlock");
		}
	}

	/**
	 * Copy source target for some device
	 */
	private Device copyDevice(Device deviceMapDevice) {
		// A null source gives null. The MIGU-to-V3 mapping is applied again, so copies report V3
		// even for values not set through updateDevice.
		Device result = null;
		if (deviceMapDevice != null) {
			result = new Device();
			result.setDevice(deviceMapDevice.getDevice());
			result.setDeviceIp(deviceMapDevice.getDeviceIp());
			if (deviceMapDevice.getQiyiDeviceVersion() == DeviceName.IQIYI_DONGLE_MIGU) {
				result.setQiyiDeviceVersion(DeviceName.IQIYI_DONGLE_V3);
			} else {
				result.setQiyiDeviceVersion(deviceMapDevice.getQiyiDeviceVersion());
			}
			result.setInfo(deviceMapDevice.getInfo());
			result.setUUID(deviceMapDevice.getUUID());
			result.setSubscribe(deviceMapDevice.isSubscribe());
			result.setFriendlyName(deviceMapDevice.getFriendlyName());

			result.setmLinkedIp(deviceMapDevice.getmLinkedIp());
			result.setmLinkedIpTime(deviceMapDevice.getmLinkedIpTime());
			result.setmDeviceSN(deviceMapDevice.getmDeviceSN());
			result.setLanderelFeatureBitmap(deviceMapDevice.getLanderelFeatureBitmap());
			result.setLanderelMarketChannel(deviceMapDevice.getLanderelMarketChannel());
		}
		return result;
	}


	public void sendExitMsg(String UUID) {
		// The type "exitplayer" matches the string sendMsg check, so exiting also makes that
		// device the control device. Tag 94, timestamped now.
		QimoInfo qimoPlayInfo = new QimoInfo();
		qimoPlayInfo.appversion = Utils.getVersionCode();
		qimoPlayInfo.type = "exitplayer";
		Gson gson = new Gson();
		String json = gson.toJson(qimoPlayInfo);
		sendMsg(UUID, json, 94, 0);
	}

	public void setMirrorUUID(String mirrorUUID) {
		// An empty or null argument clears mirroring. The refresh that follows passes the total
		// device count, while TimerHandler passes the playing count.
		if (Utils.isEmptyOrNull(mirrorUUID)) {
			mMirrorUUID = null;
		} else {
			mMirrorUUID = mirrorUUID;
		}
		mNotificationWidgetDispose.updateNotificationState(getDeviceInfoForUUID(mControlDeviceUUID, false), getDeviceListSize());
	}

	public String getMirrorUUID() {
		return mMirrorUUID;
	}

	private void sendTVGuosync(String UUID) {
		// Sent with tag 35 through the per-device sender right after a device is added and
		// subscribed.
		String msg = "{\"control\":\"unknown\",\"type\":\"tvguosync\",\"value\":{},\"version\":\"reserved\"}";
		sendMsg(UUID, msg, 35, 0);
		LogUtil.d(TAG, "sendTVGuoSync!!!!");
	}
	/*****
	 * --------------------------------Inner  Interface CallBack Start-------------------
	 *****/

	private void logDevicesState(org.cybergarage.upnp.Device landerelDevice, String state) {
		// A null device logs the state text followed by "null" at error level.
		if (landerelDevice == null) {
			LogUtil.e(TAG, state + "null");
		} else {
			StringBuilder sb = new StringBuilder();
			LogUtil.d(TAG, sb.append(state).append(landerelDevice.getFriendlyName()).append("[UUID=").append(landerelDevice.getUUID()).append("]").toString());
		}
	}

	// listener of devices
	class MyDevicesChangeListener implements DeviceChangeListener {

		@Override
		public void deviceAdded(org.cybergarage.upnp.Device landerelDevice) {

			long currentTime = System.currentTimeMillis();
			// Events for devices whose getDeviceName() is not DeviceName.IQIYI_DONGLE are ignored.
			if (landerelDevice == null || landerelDevice.getDeviceName() != DeviceName.IQIYI_DONGLE) {
				return;
			}

			logDevicesState(landerelDevice, "devices status: added name: ");
			long deltTime = currentTime - QiMoStartTimeMillis;
			LogUtil.i(TAG, String.format("device added %s , after qimo started_%s", landerelDevice.getFriendlyName(),deltTime));

			// Order matters: addDeviceList sets the user data used below, initControlDevice may
			// pick this device, and checkControlTimer may then promote it from swap.
			addDeviceList(landerelDevice);
			subscribePrivateService(landerelDevice.getUUID(), 107, false);
			sendTVGuosync(landerelDevice.getUUID());
			initControlDevice();
			checkControlTimer(landerelDevice, false);
			notifyWidgetNotificationStatus(landerelDevice);

			String phoneSN = landerelDevice.getSSDPPacket().getSN();

			try {
				if (DeviceName.IQIYI_DONGLE_TVAPP == landerelDevice.getQiyiDeviceVersion()) {
					// TV app devices are reported and bound with a "landerel-" prefix on the SN.
					phoneSN = "landerel-" + phoneSN;
				}
				if (mCallback != null) {
					Device device = (Device) landerelDevice.getUserData();
					if (device != null) {
						// The stored Device from the user data is passed, not a copy.
						mCallback.onDeviceAdded(device);
					} else {
						/**
						 * this should never be happen
						 */
						LogUtil.e(TAG, "deviceAdded: target device should never be null");
					}
					mCallback.sendPingBack("adddevice_0", String.format("cover#%s", phoneSN));
				} else {
					sendResetCallbackReceiver();
					LogUtil.d(TAG, "[DeviceAdded Callback is Null]");
				}

				if (deltTime < 20000 && mCallback != null) {
					// Example: deltTime 4321 gives "4.321#" followed by the SN. Devices found
					// 20000 ms or more after start skip this ping-back.
					mCallback.sendPingBack("adddevice", String.format("%.3f#%s", (float) deltTime / 1000, phoneSN));
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}

			// Asynchronous Retrofit call with Utils.getU() and the possibly prefixed SN. Its
			// result does not change any state in this class.
			ApiServiceManager.getmInstance().bindDevice(Utils.getU(), phoneSN, new Callback<ResponseBody>() {

				@Override
				public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
					if (response != null && response.body() != null && response.isSuccessful()) {
						String data = null;
						try {
							data = response.body().string();
						} catch (IOException e) {
							e.printStackTrace();
						}
						if (!Utils.isEmptyOrNull(data)) {
							LogUtil.d(TAG, "  bind phone and sn: data:" + data);
							Map<String, Object> map = Utils.jsonStrToMap(data);
							if (map != null && map.containsKey("code")) {
								String code = map.get("code") + "";
								if ("C000".equals(code) && map.containsKey("data")) {
									@SuppressWarnings("unchecked")
									Map<String, Object> tmp = (Map<String, Object>) map.get("data");
									if (tmp != null && tmp.containsKey("status")) {
										String tmpS = tmp.get("status") + "";
										if ("1".equals(tmpS)) {
										}
									}
								}
							}
						}
					}
				}

				@Override
				public void onFailure(Call<ResponseBody> call, Throwable t) {
				}
			});

		}

		@Override
		public void deviceRemoved(org.cybergarage.upnp.Device landerelDevice) {
			if (landerelDevice == null || landerelDevice.getDeviceName() != DeviceName.IQIYI_DONGLE) {
				return;
			}
			if (mRemoteControlDispose != null) {
				// RemoteControlDispose is given the UUID before the entry is removed.
				mRemoteControlDispose.setmRemoveUUID(landerelDevice.getUUID());
			}
			logDevicesState(landerelDevice, "devices status: removed name: ");

			// Clearing the user data first unlinks the UPnP object from the Device that is about
			// to be removed.
			landerelDevice.setUserData(null);

			Device toBeRemove = removeDeviceList(landerelDevice);
			notifyWidgetNotificationStatus(landerelDevice);

			// isRemove true starts the 3000 ms swap timer when the removed device was the control
			// device.
			checkControlTimer(landerelDevice, true);

			try {
				if (mCallback != null && toBeRemove != null) {
					// The callback gets the removed stored Device. If the device was unknown or
					// there is no callback, the reset broadcast is sent instead.
					mCallback.onDeviceRemoved(toBeRemove);
				} else {
					sendResetCallbackReceiver();
					LogUtil.e(TAG, "deviceRemoved, callback aborted for : mCallback = " + mCallback + " : toBeRemove device : " + toBeRemove);
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void deviceUpdated(org.cybergarage.upnp.Device landerelDevice) {
			if (landerelDevice.getDeviceName() != DeviceName.IQIYI_DONGLE) {
				return;
			}
			logDevicesState(landerelDevice, "devices status: updated name: ");

			if (landerelDevice != null) {
				// updateDeviceList re-links the Device to the new UPnP object and moves it to the
				// end of the order. The subscription is then renewed with what 107.
				Device toBeUpdate = updateDeviceList(landerelDevice);
				subscribePrivateService(landerelDevice.getUUID(), 107, false);
				notifyWidgetNotificationStatus(landerelDevice);
				try {
					if (mCallback != null && toBeUpdate != null) {
						mCallback.onDeviceUpdated(toBeUpdate);
					} else {
						sendResetCallbackReceiver();
						LogUtil.e(TAG, "deviceRemoved, callback aborted for : mCallback = " + mCallback + " : toBeRemove device : " + toBeUpdate);
					}
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}
	}

	// A listener for qimo protocol to callback an notify message
	class MyNotifyMessageListener implements NotifyMessageListener {

		@Override
		public void onReceiveMessage(org.cybergarage.upnp.Device controlDevice, String result) {
			if (controlDevice == null) {
				LogUtil.i(TAG, "notifymsg param device : null");
				return;
			}
			try {
				LogUtil.d(TAG, String.format("%s notifymsg: %s", controlDevice.getFriendlyName(), result));
				LogUtil.d(TAG, String.format("get play state %d for %s[%d]", Utils.getPlayStateForLog(result), controlDevice.getFriendlyName(), System.currentTimeMillis()));
				// An empty result changes nothing. A failure anywhere in the handling is only
				// logged.
				if (!Utils.isEmptyOrNull(result)) {
					Device updateDevice = updateDeviceState(controlDevice, result);
					if (mTimerHandler != null) {
						// Removing the queued TIMER_UPDATE_PLAYSTATE first means only the newest
						// notification is evaluated.
						mTimerHandler.removeMessages(TimerHandler.TIMER_UPDATE_PLAYSTATE);
						Message msg = mTimerHandler.obtainMessage(TimerHandler.TIMER_UPDATE_PLAYSTATE);
						msg.obj = controlDevice;
						mTimerHandler.sendMessage(msg);
					}
					if (mCallback != null && updateDevice != null) {
						LogUtil.d(TAG, "send onReceiverResultInfo device:" + updateDevice.toString());
						// updateDevice is the stored instance, or null for an unknown device, in
						// which case this call is skipped.
						mCallback.onReceiveResultInfo(updateDevice);
					}
					if (null == mCallback) {
						sendResetCallbackReceiver();
					}
				}
			} catch (Exception e) {
				LogUtil.e(TAG, e.getMessage());
			}
		}
	}

	// Handler that selects the control device and updates the widgets
	class TimerHandler extends Handler {
		/**
		 * The message codes handled here are 1, 2, DELAYED_TIME (3000) and DELAYED_NO_DEVICE_TIME
		 * (10000), so they don't collide.
		 */
		static final int CONTROL_TIMER = 1;

		/**
		 * Set whenever a selection is scheduled and cleared to cancel it. Volatile because
		 * listener threads write it while this handler reads it.
		 */
		public volatile boolean isTiming = false;

		public volatile boolean isTmpControlDevice = false;

		private String mSelectDevice = null;

		static final int TIMER_UPDATE_PLAYSTATE = 2;

		@Override
		public void handleMessage(Message msg) {

			Device tDevice = null;

			switch (msg.what) {

				case CONTROL_TIMER:
					// Does nothing if the selection was cancelled meanwhile. A null result from
					// selectControlDevice leaves the control device unchanged.
					if (isTiming) {
						LogUtil.d(TAG, "TimerHandler IsTiming : true Select Other Device");
						mSelectDevice = ControlPointDispose.this.selectControlDevice();
						if (mSelectDevice != null) {
							setmControlDeviceUUID(mSelectDevice);
						}
						isTiming = false;

					} else {
						LogUtil.d(TAG, "TimerHandler IsTiming : false Don't Select Other Device");
					}
					if (mDeviceListMap != null && mDeviceListMap.size() == 0) {
						notifyOtherWidget(null, 0);
					}
					break;
				case DELAYED_TIME:
					// arg1 -1 comes from notifyWidgetNotificationStatus(null) and shows no device.
					// The count covers playing devices only.
					tDevice = msg.arg1 == -1 ? null : getControlDevice();
					int count = getPlayingDeviceSize();
					notifyOtherWidget(tDevice, count);
					break;
				case TIMER_UPDATE_PLAYSTATE:
					if (msg.obj != null) {
						org.cybergarage.upnp.Device controlDevice = (org.cybergarage.upnp.Device) msg.obj;
						boolean isPlaying = isPlayForDevice(controlDevice.getUUID());
						// The control device is still playing: replace any queued refresh with one
						// immediate refresh and skip selection.
						if (isPlaying && mControlDeviceUUID != null && mControlDeviceUUID.equals(controlDevice.getUUID())) {
							mTimerHandler.removeMessages(DELAYED_TIME);
							Message uiMsg = mTimerHandler.obtainMessage(DELAYED_TIME);
							mTimerHandler.sendMessage(uiMsg);
							return;
						}
						// Otherwise, for example when control video A reaches play_state 3 while B
						// plays, selection runs at once without the 3000 ms delay, and B becomes
						// control.
						mTimerHandler.removeMessages(CONTROL_TIMER);

						Message timerMsg = mTimerHandler.obtainMessage(CONTROL_TIMER);
						isTiming = true;
						mTimerHandler.sendMessage(timerMsg);

					}
					break;

				case DELAYED_NO_DEVICE_TIME:
					/**
					 * 10 seconds not add device then callback
					 */
					if (mDeviceListMap != null && mDeviceListMap.size() == 0) {
						notifyOtherWidget(null, 0);
					}
					break;

			}

		}

		private void notifyOtherWidget(Device controlL, int count) {
			mNotificationWidgetDispose.updateNotificationState(controlL, count);

			try {
				// The lock screen is notified only when the callback reports it enabled. A
				// disabled lock screen leads to sendResetCallbackReceiver, which returns at once
				// because a callback exists.
				if (mCallback != null && mCallback.getLockScreenState()) {
					mCallback.notifyLockscreen(mNotificationWidgetDispose.isShowLockView);
				} else {
					sendResetCallbackReceiver();
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}

	}

	// Payload of the messages sent to the device handlers
	class SendMsgInfo {

		/**
		 * mTag, mByte and mMsg are filled for sends, mWhat for lifecycle requests. mDevice is
		 * looked up from the list when the object is built and is null for a null or unknown UUID.
		 */
		public int mTag;
		public int mByte;
		public org.cybergarage.upnp.Device mDevice;
		public String mMsg;
		public long mTime;
		public int mWhat;

		/**
		 * for quick send msg with tag and byte
		 *
		 * @param tag
		 * @param sendByte
		 * @param UUID
		 * @param timeMillis
		 */
		public SendMsgInfo(int tag, int sendByte, String UUID, long timeMillis) {
			super();
			this.mTag = tag;
			this.mDevice = ControlPointDispose.this.getUPnPDevice(UUID);
			this.mByte = sendByte;
			this.mTime = timeMillis;
		}

		/**
		 * for quick send msg with tag and string msg
		 *
		 * @param tag
		 * @param sendMsg
		 * @param UUID
		 * @param timeMillis
		 */
		public SendMsgInfo(int tag, String sendMsg, String UUID, long timeMillis) {
			super();
			this.mTag = tag;
			this.mDevice = ControlPointDispose.this.getUPnPDevice(UUID);
			this.mMsg = sendMsg;
			this.mTime = timeMillis;
		}

		/**
		 * for send msg with public interface use
		 *
		 * @param UUID
		 * @param what
		 * @param timeMillis
		 */
		public SendMsgInfo(String UUID, int what, long timeMillis) {
			super();
			this.mWhat = what;
			this.mDevice = ControlPointDispose.this.getUPnPDevice(UUID);
			this.mTime = timeMillis;
		}

	}


	/**
	 * Default play-state JSON that createDevice and addDeviceList parse into a new or re-added
	 * device's info.
	 */
	public static final String mDefault = "{\"control\":\"play\",\"value\":{},\"type\":\"sync\",\"version\":\"reserved\"}";

	public void onSharedPreferenceChanged(String prefName) {

		// Only these two preference keys are handled. The notification key rebuilds the
		// notification and then shows the control device with the playing count.
		if ("isStartNotifyPanel".equals(prefName)) {
			LogUtil.d(TAG, "QiMo Service Notification Preference Key Value Change");
			mNotificationWidgetDispose.updateNotification();
			mNotificationWidgetDispose.updateNotificationState(getControlDevice(), getPlayingDeviceSize());
		} else if ("isStartLockController".equals(prefName)) {
			if (mNotificationWidgetDispose != null && mNotificationWidgetDispose.getControlService() != null) {
				LogUtil.d(TAG, "QiMo Service Notification Preference Key Value Change");
				mNotificationWidgetDispose.getControlService().notifyLockScreenReceiver();
			}
		}

	}

}
