/*
 * Keeps the phone-side list of cast devices found over UPnP/DLNA, BLE and an IM channel, chooses
 * which device the notification, lock screen and widgets control, and routes outgoing commands.
 * MediaControlPoint reports devices and messages through the listener classes; they fill
 * mDeviceListMap, keyed by device key, and forward copies or live entries to
 * IRemoteControlCallback. Network work such as starting, stopping, subscribing and connecting or
 * disconnecting BLE is posted as numbered SendMsgInfo messages to RemoteControlDispose's handler.
 * TimerHandler runs the delayed choice of control device and the widget refreshes. Outgoing
 * commands go through sendMsg and sendDisposeCmd, which send at once, park the command until a BLE
 * link forms, or both. Whenever the callback is missing, a broadcast asks the app to register it
 * again.
 */
package module.qimo.dispose;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import com.google.gson.Gson;
import com.iqiyi.android.dlna.sdk.controlpoint.DeviceType;
import com.iqiyi.android.dlna.sdk.controlpoint.MediaControlPoint;
import com.iqiyi.android.dlna.sdk.controlpoint.NotifyMessageListener;
import com.iqiyi.android.dlna.sdk.controlpoint.PlayState;
import com.iqiyi.libble.protocol.profile.SerialPortProfile;
import com.tencent.mmkv.MMKV;

import common.interfaces.IClosable;
import common.manager.ApiServiceManager;
import common.utils.tool.DeviceUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.MmkvKt;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.Utils;
import common.utils.tool.WifiUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Random;
import java.util.concurrent.locks.ReentrantLock;

import module.qimo.aidl.Device;
import module.qimo.aidl.IAction;
import module.qimo.aidl.IH5DeviceMessageReceivedEvent;
import module.qimo.aidl.IH5DeviceStatusChangeEvent;
import module.qimo.aidl.IRemoteControlCallback;
import module.qimo.model.QimoInfo;
import module.qimo.model.ResultInfo;

import okhttp3.ResponseBody;

import org.cybergarage.upnp.device.DeviceChangeListener;
import org.cybergarage.upnp.ssdp.SSDPPacket;
import org.cybergarage.util.Debug;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Func: - 发送到服务，模拟遥控器消息队列处理器
 */
public class ControlPointDispose implements IClosable {
    public static final String TAG = "ControlPointDispose";
    public static final String QIMO_LOG_TAG = "QimoLog:";
    /**
     * Delay in milliseconds before a pending DELAYED_TAG message picks a replacement control
     * device, giving a lost or expected control device time to show up again first.
     */
    private final int DELAYED_TIME = 3000;
    /**
     * Used as both the TimerHandler message code and, in initQimo, its 10000 ms delay; when it
     * fires with an empty device list, the widgets are told there is no device.
     */
    private final int DELAYED_NO_DEVICE_TIME = 10000;
    /**
     * Devices whose model number equals this are dropped in both deviceAdded and deviceUpdated by
     * isProxyDevice.
     */
    private static final String PROXY_DEVICE_NAME = "LanderelProxy";
    private NotificationWidgetDispose mNotificationWidgetDispose;
    private NetworkInfo.DetailedState mWifiState = NetworkInfo.DetailedState.DISCONNECTED;
    private NetworkInfo.DetailedState mMobileNetState = NetworkInfo.DetailedState.DISCONNECTED;
    /**
     * Holds -1 while some network is active and 1 after noAnyNetwork found none, so the "no
     * network" report (-1, -1) fires once per loss rather than on every call.
     */
    private int mNetWorkState = -1;
    /**
     * Maps a Wi-Fi SSID to the device key last chosen as control device on that network. It is
     * loaded from the callback in initSSIDDeviceMap, written by setmControlDeviceUUID and read by
     * initControlDevice.
     */
    private HashMap<String, String> mSSIDToDeviceMap;
    /**
     * Device key shown by the notification, lock screen and widgets. It stays null until
     * initControlDevice picks one and is changed by the timer, by checkTagUpdateControlDevice and
     * by nextControlDevice.
     */
    private String mControlDeviceUUID = null;
    /**
     * Key of a control device that went away or has not appeared yet. checkControlTimer makes it
     * the control device again when a device with this key is added, and selectControlDevice
     * prefers it over idle devices.
     */
    public String mSwapControlDeviceUUID;

    /**
     * Serves only as a TimerHandler message code, never as a delay; its case refreshes the
     * notification from the current control device and the count of playing devices.
     */
    private final int DELAYED_UPDATE_VIEW = 3000;
    /**
     * Set only when startQiMoWebService succeeds; wifiChangedQimoWebRestart stops and restarts the
     * web server on network changes only while this is true.
     */
    private boolean isQiMoWebService = false;
    /**
     * Lock object held while posting start, stop, module and IM server messages to
     * RemoteControlDispose's handler.
     */
    private byte[] mQimoLock = new byte[0];
    private Gson gson = new Gson();

    /**
     * String form of a message tag mapped to the action waiting for its response; sendMsg(uuid,
     * msg, action) adds entries and callbackForMsg removes and runs one when a response with that
     * tag arrives.
     */
    private Map<String, IAction> msgCallbackMap;

    public MediaControlPoint mMediaControlPoint;
    private DevicesSendQuickMsgDispose mSendQuickMsgDispose;
    private H5SendMsgDispose mH5SendMsgDispose;
    private IH5DeviceStatusChangeEvent mIH5DeviceStatusChangeEvent;
    private IH5DeviceMessageReceivedEvent mIH5DeviceMessageReceivedEvent;
    private String mMirrorUUID;
    private IRemoteControlCallback mCallback;
    /**
     * Start time that deviceAdded subtracts from the current time; the "adddevice" timing pingback
     * is sent only when the difference is under 20000 ms.
     */
    public static long QiMoStartTimeMillis;

    private RemoteControlDispose mRemoteControlDispose;
    private Context mContext;
    private TimerHandler mTimerHandler;

    private ReentrantLock mReentrantLock;
    private MyNotifyMessageListener mNotifyMsgListener;
    private MyDevicesChangeListener mDevicesChangeListener;
    private MyH5DeviceEventCallback mH5DeviceEventCallback;
    private IAction mConnectBleAction;

    public MyNotifyMessageListener getmNotifyMsgListener() {
        return mNotifyMsgListener;
    }

    /**
     * isStarting is set by startQimo and cleared by resetQimoInfo, and checkQimoStatus restarts
     * when it is false. isStartScanning is set by startBlueScanDevice and cleared when a scan
     * finishes or on stop or reset; BLE connect results restart scanning when it is still set.
     */
    private volatile boolean isStarting;
    private volatile boolean isStartScanning = false;
    /**
     * Default play state given to new or re-added devices and to resetRecentResultInfo. It has
     * player_type 1 with play_state 3, which isPlayForDevice counts as not playing, so such
     * devices start idle.
     */
    public static final String mDefault = "{\"control\": \"play\",\"type\": \"sync\",\"value\": {\"web_url\": \"\",\"player_type\": 1,\"player_state\": 3,\"player_rate\": 1.0,\"play_state\": 3,\"play_position\": 0,\"play_duration\": 0},\"version\": \"reserved\"}";

    /**
     * Payload for handler code 1116. The constructor passes tag as both mTag and mWhat, an empty
     * message text, and resolves mDevice from uuid through getUPnPDevice, so mDevice is null when
     * the device is not listed.
     */
    public class ImBindMsgInfo extends SendMsgInfo {

        private String uuid;
        private boolean isBind;
        private IAction action;
        private String bindCode;
        private String deviceAppId;

        ImBindMsgInfo(boolean isBind, String uuid, String bindCode, String deviceAppId, int tag, IAction action) {
            super(tag, tag, "", uuid, System.currentTimeMillis());
            this.action = action;
            this.uuid = uuid;
            this.isBind = isBind;
            this.deviceAppId = deviceAppId;
            this.bindCode = bindCode;
        }

        public String getDeviceAppId() {
            return deviceAppId;
        }

        public boolean isBind() {
            return isBind;
        }

        public String getUuid() {
            return uuid;
        }

        public IAction getAction() {
            return action;
        }

        public String getBindCode() {
            return bindCode;
        }


        @Override
        public String toString() {
            return "ImBindMsgInfo{" +
                    "isBind=" + isBind +
                    ", uuid='" + uuid + '\'' +
                    ", action=" + action +
                    ", bindCode='" + bindCode + '\'' +
                    '}';
        }
    }

    /**
     * Relays H5 device messages and availability from MediaControlPoint to the listeners set by
     * addH5DeviceChangeListener and addH5DeviceMsgResultListener. Events are dropped while no
     * listener is set, and a RemoteException from the listener is printed and swallowed.
     */
    class MyH5DeviceEventCallback implements MediaControlPoint.H5DeviceEventCallBack {

        @Override
        public void onH5DeviceMessageReceived(String udid, String inforMessage) {
            if (mIH5DeviceMessageReceivedEvent != null) {
                try {
                    mIH5DeviceMessageReceivedEvent.onH5DeviceMessageReceived(udid, inforMessage);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onH5DeviceAvailable(String udid) {
            if (mIH5DeviceStatusChangeEvent != null) {
                try {
                    mIH5DeviceStatusChangeEvent.onH5DeviceAvailable(udid);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onH5DeviceUnavailable(String udid) {
            if (mIH5DeviceStatusChangeEvent != null) {
                try {
                    mIH5DeviceStatusChangeEvent.onH5DeviceUnavailable(udid);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Turns play-state messages from devices into updates of their list entries, then refreshes
     * the control-device logic and forwards the entry to the callback. onAsyncResponseReceived
     * also feeds it directly.
     */
    public class MyNotifyMessageListener implements NotifyMessageListener {

        @Override
        public void onReceiveMessage(final org.cybergarage.upnp.Device device, String msg) {
            org.cybergarage.upnp.Device tempDevice = device;
            // Messages can arrive without a device; the device key is then taken from the second
            // '#' part of the message's CMD_ID, so "X#KEY#..." looks up KEY in the list.
            if (tempDevice == null) {
                tempDevice = checkNotifyDeviceIfNull(msg);
                if (tempDevice == null) {
                    LogUtil.i(TAG, QIMO_LOG_TAG + "notifymsg param device : null");
                    return;
                }
            }
            try {
                LogUtil.d(TAG, String.format(QIMO_LOG_TAG + "%s notifymsg: %s", tempDevice.getFriendlyName(), msg));
                LogUtil.d(TAG, String.format(QIMO_LOG_TAG + "get play state %d for %s[%d]", Utils.getPlayStateForLog(msg), tempDevice.getFriendlyName(), System.currentTimeMillis()));
                if (Utils.isEmptyOrNull(msg)) {
                    return;
                }
                // updateDeviceState returns null when the message does not parse as a play state
                // or the device is not listed, and nothing further happens in that case.
                Device deviceEntry = updateDeviceState(tempDevice, msg);
                if (deviceEntry == null) {
                    return;
                }
                // Any pending RESULT_TAG message is dropped before queuing the new one, so only
                // the latest device is checked by TimerHandler case 2, which keeps or re-picks the
                // control device.
                if (mTimerHandler != null) {
                    mTimerHandler.removeMessages(2);
                    Message message = mTimerHandler.obtainMessage(2);
                    message.obj = tempDevice;
                    mTimerHandler.sendMessage(message);
                }
                // The callback receives the live list entry from updateDeviceState, not a copy.
                if (mCallback != null && deviceEntry != null) {
                    mCallback.onReceiveResultInfo(deviceEntry);
                }
                if (mCallback == null) {
                    sendResetCallbackReceiver();
                }
            } catch (Exception e) {
                LogUtil.e(TAG, e.getMessage());
            }
        }

        @Override
        public void onPlayStateChanged(org.cybergarage.upnp.Device device, PlayState playState) {
            try {
                if (device == null) {
                    LogUtil.i(TAG, QIMO_LOG_TAG + "onPlayStateChanged return ....");
                    return;
                }
                if (mCallback == null) {
                    LogUtil.i(TAG, QIMO_LOG_TAG + "onPlayStateChanged return ....");
                    return;
                }
                LogUtil.d(TAG, String.format(QIMO_LOG_TAG + "%s notifymsg: %s", device.getFriendlyName(), playState.getPlayState()));
                ResultInfo info = new ResultInfo();
                int convertDlnaPlayState = DlnaSendMsgDispose.Companion.convertDlnaPlayState(playState);
                info.value = new ResultInfo.ResultValue();
                // With player_type 1, isPlayForDevice reads play_state, so the converted DLNA
                // state is written to both state fields.
                info.value.player_type = 1;
                info.value.player_state = convertDlnaPlayState;
                info.value.play_state = convertDlnaPlayState;
                info.value.key = Utils.getQiyiId();
                info.value.title = "dlna";
                Gson gson = new Gson();
                // The synthetic ResultInfo is turned into JSON so it passes through the same parse
                // in updateDeviceState as string messages do.
                Device deviceEntry = updateDeviceState(device, gson.toJson(info));
                if (mCallback != null) {
                    mCallback.onReceiveResultInfo(deviceEntry);
                }
            } catch (Exception e) {
                LogUtil.e(e.getMessage(), e);
            }
        }
    }

    /**
     * Receives device add, update and removal and BLE events from MediaControlPoint and keeps
     * mDeviceListMap, subscriptions, the control device and the callback in step with them.
     */
    class MyDevicesChangeListener implements DeviceChangeListener {

        /**
         * Proxy devices are dropped. Non-landerel DLNA devices are dropped unless MMKV "DLNA_Switch"
         * is "1" or debug mode is on. BLE devices of version 1 or lower are dropped. The device is
         * listed before subscribing, syncing and choosing a control device, because those steps
         * look it up in mDeviceListMap.
         */
        @Override
        public void deviceAdded(org.cybergarage.upnp.Device device) {
            long now = System.currentTimeMillis();
            boolean isBleDevice = isBleDevice(device);
            if (device != null) {
                String pingFormatDeviceUUID = null;
                try {
                    LogUtil.d("device add " + device.getFriendlyName());
                    if (isProxyDevice(device)) {
                        LogUtil.d("proxy device skip: " + device.getFriendlyName());
                        return;
                    }
                    String why = MMKV.defaultMMKV().getString("DLNA_Switch", "0");
                    if (!isBleDevice && isIgnoreDevice(device) && !"1".equals(why) && !MmkvKt.isDebugMode()) {
                        LogUtil.d("Ignore DLNA device");
                        return;
                    }
                    if (isBleDevice && device.getQiyiDeviceVersion() <= 1) {
                        LogUtil.e(QIMO_LOG_TAG + " this ble device version <= 1 ingore it...");
                        return;
                    }
                    logDevicesState(device, "QimoLog:devices status: added name: ");
                    // Example: a device found 1500 ms after the start time gives useTime 1500,
                    // which later yields the pingback "1.500#<id>" because it is under 20000.
                    long useTime = now - QiMoStartTimeMillis;
                    LogUtil.i(String.format(QIMO_LOG_TAG + "device added %s , after qimo started_%s", device.getFriendlyName(), useTime));
                    addDeviceList(device);
                    // Only link modes 1, 3, 5 and 7 subscribe, with code 107 and without clearing
                    // earlier pending subscribe messages.
                    if (hasWifiDevice(device)) {
                        subscribePrivateService(device.getDeviceKey(), 107, false);
                    }
                    // The sync request uses tag 35; its response is matched in
                    // onAsyncResponseReceived and fed back as a play state.
                    if (!isBleDevice) {
                        LogUtil.d("OnlineState: sync status in deviceAdded for " + device.getDeviceKey() + ", im id" + device.getImId());
                        sendTVGuosync(device.getDeviceKey());
                    }
                    // initControlDevice may set the control device from the saved SSID map or the
                    // first listed device; checkControlTimer then cancels or starts the 3 s
                    // replacement timer depending on whether this device is the control or swap
                    // device.
                    initControlDevice();
                    checkControlTimer(device, false);
                    notifyWidgetNotificationStatus(device);
                    pingFormatDeviceUUID = !isBleDevice ? device.getDeviceKey() : null;
                    // Version 0 devices are reported with a prefix, so key "ABC" becomes
                    // "landerel-ABC", and that id is also used for the phone binding below. BLE
                    // devices get null and are neither reported here nor bound.
                    if (pingFormatDeviceUUID != null && device.getQiyiDeviceVersion() == 0) {
                        pingFormatDeviceUUID = "landerel-" + pingFormatDeviceUUID;
                    }
                    if (mCallback != null) {
                        Device userDevice = (Device) device.getUserData();
                        if (userDevice != null) {
                            mCallback.onDeviceAdded(userDevice);
                        } else {
                            LogUtil.e(TAG, QIMO_LOG_TAG + "deviceAdded: target device should never be null");
                        }

                        if (!isBleDevice) {
                            // pingback for device add
                            mCallback.sendPingBack("adddevice_0",
                                    String.format("%s#%s#%s#%s#%s", "cover", pingFormatDeviceUUID, device.getDeviceKey(), device.getQiyiDeviceVersion(), device.getLanderelMODEL()));
                        }
                    } else {
                        sendResetCallbackReceiver();
                        LogUtil.d(TAG, QIMO_LOG_TAG + "[DeviceAdded Callback is Null]");
                    }
                    if (useTime < 20000 && mCallback != null && pingFormatDeviceUUID != null) {
                        // formate 保留3位小数点
                        mCallback.sendPingBack("adddevice",
                                String.format("%.3f#%s", (float) useTime / 1000, pingFormatDeviceUUID));
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                // Runs after the try, so a RemoteException thrown by a callback after the id was
                // set still lets the binding happen; an exception before that leaves the id null
                // and skips it.
                if (pingFormatDeviceUUID == null) return;
                bindDeviceAndPhone(pingFormatDeviceUUID);
            }
        }

        /**
         * Compares the model number with PROXY_DEVICE_NAME and logs the device when it matches.
         */
        private boolean isProxyDevice(org.cybergarage.upnp.Device device) {
            String modelName = device.getModelNumber();
            if (PROXY_DEVICE_NAME.equals(modelName)) {
                LogUtil.e(QIMO_LOG_TAG + " ignore proxy device ");
                logDevicesState(device, "QimoLog: devices status: ignore device");
                return true;
            }
            return false;
        }

        /**
         * Posts the phone id and device id to the bind endpoint through Retrofit; a successful
         * body is only logged and a failure is only logged, so nothing here depends on the result.
         */
        private void bindDeviceAndPhone(String pingFormatDeviceUUID) {
            ApiServiceManager.getmInstance().bindDevice(Utils.getPhoneId(), pingFormatDeviceUUID, new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response == null || response.body() == null) {
                        return;
                    }
                    if (response.isSuccessful()) {
                        String responseStr = null;
                        try {
                            responseStr = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (!Utils.isEmptyOrNull(responseStr)) {
                            LogUtil.d(TAG, QIMO_LOG_TAG + "  bind phone and sn: data:" + responseStr);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    LogUtil.e(t.getMessage(), t);
                }
            });
        }

        @Override
        public void deviceRemoved(org.cybergarage.upnp.Device device) {
            if (device != null) {
                if (mRemoteControlDispose != null) {
                    mRemoteControlDispose.setmRemoveUUID(device.getDeviceKey());
                }
                logDevicesState(device, "QimoLog:devices status: removed name: ");
                device.setUserData(null);
                // removeDeviceList also destroys the entry's send-message queue, so commands can
                // no longer be queued for this key until it is added again.
                Device mDevice = removeDeviceList(device);
                notifyWidgetNotificationStatus(device);
                checkControlTimer(device, true);
                try {
                    if (mCallback != null) {
                        if (mDevice != null) {
                            mCallback.onDeviceRemoved(mDevice);
                        }
                    } else {
                        sendResetCallbackReceiver();
                        LogUtil.e(TAG, QIMO_LOG_TAG + "deviceRemoved, callback aborted for : mCallback = " + String.valueOf(mCallback) + " : toBeRemove device : " + mDevice);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Same filters as deviceAdded, except that a non-landerel DLNA device is still updated while
         * a callback is registered. Mode 4 devices are synced on every update.
         */
        @Override
        public void deviceUpdated(org.cybergarage.upnp.Device device) {
            try {
                boolean isBleDevice = isBleDevice(device);
                logDevicesState(device, "QimoLog:devices status: updated name: ");
                if (device != null) {
                    if (isBleDevice && device.getQiyiDeviceVersion() <= 1) {
                        return;
                    }
                    if (isProxyDevice(device)) {
                        return;
                    }
                    if (!isBleDevice) {
                        if (isIgnoreDevice(device)) {
                            LogUtil.e(QIMO_LOG_TAG + " add device that don't landerel device...");
                            if (mCallback == null) {
                                return;
                            }
                        }
                    }
                    // updateDeviceList creates an entry when the key is missing, so an update can
                    // list a device that deviceAdded filtered out or never saw.
                    Device deviceEntry = updateDeviceList(device);
                    if (hasWifiDevice(device)) {
                        subscribePrivateService(device.getDeviceKey(), 107, false);
                    }
                    // Link mode 4 devices are asked for their play state on every update, not only
                    // when added.
                    if (device.getDeviceMode() == 4) {
                        LogUtil.d("OnlineState: sync status in deviceUpdated for " + device.getDeviceKey() + ", im id" + device.getImId());
                        sendTVGuosync(device.getDeviceKey());
                    }
                    notifyWidgetNotificationStatus(device);
                    if (mCallback != null && deviceEntry != null) {
                        mCallback.onDeviceUpdated(deviceEntry);
                    } else {
                        sendResetCallbackReceiver();
                        LogUtil.e(TAG, QIMO_LOG_TAG + "deviceRemoved, callback aborted for : mCallback = " + String.valueOf(mCallback) + " : toBeRemove device : " + deviceEntry);
                    }
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onBleScanFinish() {
            isStartScanning = false;
            LogUtil.d(QIMO_LOG_TAG + "onBleScanFinish...");
        }

        @Override
        public void onBleConnectSuccess(org.cybergarage.upnp.Device device) {
            LogUtil.d(QIMO_LOG_TAG + " onBleConnectSuccess... device" + (device == null ? "null" : device.getFriendlyName()));
            if (device == null) return;

            reSendMsg(device, true);
            connectBleForAction("success", device.getDeviceKey());

            sendTVGuosync(device.getDeviceKey());
            if (isStartScanning) {
                startBlueScanDevice();
            }
        }

        /**
         * Takes the one parked command for the device out of mSendInfoMap and sends it only when
         * the connection succeeded, so a failure discards it.
         */
        private void reSendMsg(org.cybergarage.upnp.Device device, boolean isSuccess) {
            LogUtil.d(QIMO_LOG_TAG + "onBleConnect... isSuccess:" + isSuccess);
            String uuid = device.getDeviceKey();
            if (mSendInfoMap == null || !mSendInfoMap.containsKey(uuid)) {
                return;
            }
            SendMsgInfo mSendMsgInfo = mSendInfoMap.remove(uuid);
            if (mSendMsgInfo != null) {

                LogUtil.d(QIMO_LOG_TAG + "onBleConnect... info:" + mSendMsgInfo.toString());
                // mByte above 0 marks a byte command from sendMsg(uuid, what, tag), which goes to
                // the quick queue; string commands go to the device's own queue.
                if (mSendMsgInfo.mByte > 0) {
                    if (isSuccess) {
                        mSendQuickMsgDispose.sendMsgInfo(mSendMsgInfo);
                    }
                } else {
                    DevicesSendMsgDispose mDevicesSendDispose = getSendMsgDisposeForUuid(uuid);
                    if (mDevicesSendDispose != null && isSuccess) {
                        LogUtil.d(QIMO_LOG_TAG + "onBleConnect send info");
                        mDevicesSendDispose.sendMsgInfo(mSendMsgInfo);
                    }
                }
            }
        }

        @Override
        public void onBleConnectFailure(org.cybergarage.upnp.Device device) {
            LogUtil.d(QIMO_LOG_TAG + "onBleConnectFailure... device" + (device == null ? "null" : device.getFriendlyName()));

            if (device == null) {
                return;
            }
            reSendMsg(device, false);
            connectBleForAction("fail", device.getDeviceKey());
            checkConnectBleFailAndReConnect(device.getDeviceKey(), false, true);
            if (isStartScanning) {
                startBlueScanDevice();
            }
        }

        @Override
        public void onBleDisconnect(org.cybergarage.upnp.Device device) {
            LogUtil.d(QIMO_LOG_TAG + " onBleDisconnect... device" + (device == null ? "null" : device.getFriendlyName()));
            if (device == null) {
                return;
            }

            // A parked command is dropped on disconnect so it cannot be sent on a later
            // connection.
            if (mSendInfoMap != null && mSendInfoMap.containsKey(device.getDeviceKey())) {
                mSendInfoMap.remove(device.getDeviceKey());
                LogUtil.i("onBleDisconnect... remove cache cmd for ble");
            }
            // Keys in mDisconnectCacheMap were disconnected on purpose by
            // disConnectBleForOtherDevice; the entry is used up here and no reconnect is tried.
            if (mDisconnectCacheMap.containsKey(device.getDeviceKey())) {
                mDisconnectCacheMap.remove(device.getDeviceKey());
                LogUtil.i(" Take the initiative to disconnect don't reconnect ");
                return;
            }
            // Version 5 devices are removed from the control point on disconnect; others go to
            // checkConnectBleFailAndReConnect, which reconnects BLE-only devices unless the app
            // runs in the background.
            if (device.getQiyiDeviceVersion() == 5) {
                LogUtil.d(QIMO_LOG_TAG, " landerel 4k ble disconnect, remove it: " + device.getFriendlyName());
                mMediaControlPoint.removeBleDevice(device);
            } else {
                checkConnectBleFailAndReConnect(device.getDeviceKey(), false, false);
            }
        }

        @Override
        public void onAsyncResponseReceived(org.cybergarage.upnp.Device device, String msg, String ext) {
            LogUtil.d(QIMO_LOG_TAG + "onBleResponseReceived... device" + (device == null ? "null" : device.getFriendlyName()) + " response msg:" + msg);
            if (Utils.isEmptyOrNull(msg) || device == null) return;
            String msgTag = "0";
            Map<?, ?> extMap = Utils.jsonStrToMap(msg);
            String msgResult = "";
            String msgUuid = "";
            // CMD_ID is split on '#'. A value with '@' and three parts takes its tag from ext; a
            // four-part value such as "RESPONSE#A#35#B" gives result "RESPONSE" and tag "35", and
            // overrides the first case.
            if (extMap != null && extMap.containsKey("CMD_ID")) {
                String cmdId = (String) extMap.get("CMD_ID");
                if (!Utils.isEmptyOrNull(cmdId)) {
                    String[] temp = null;
                    if (cmdId.contains("@")) {
                        temp = cmdId.split("#");
                        if (temp != null && temp.length == 3) {
                            msgResult = temp[0];
                            msgUuid = device.getDeviceKey();
                            msgTag = ext;
                        }
                    }
                    temp = cmdId.split("#");
                    // CMD_ID made of four '#'-separated parts carries the tag in its third part
                    if (temp != null && temp.length == 4) {
                        msgResult = temp[0];
                        msgUuid = device.getDeviceKey();
                        msgTag = temp[2];
                    }
                }
            }

            // Nothing is forwarded without a callback, a result word and a device key, or when the
            // device is no longer listed.
            if (mCallback != null && !Utils.isEmptyOrNull(msgResult) && !Utils.isEmptyOrNull(msgUuid)) {
                try {
                    Device deviceInfo = getDeviceInfoForUUID(msgUuid, false);
                    if (deviceInfo == null) {
                        LogUtil.i(TAG, QIMO_LOG_TAG + "result msg to device is null don't call onMsgResult()");
                        return;
                    }
                    if (msgResult.equals("RESPONSE")) {
                        // "LanderelSync" maps to 35, the tag sendTVGuosync uses. Other non-numeric
                        // tags become -1. A numeric tag beyond int range makes Integer.valueOf
                        // throw, which the catch below swallows, so that response is lost.
                        int byteTag;
                        if ("LanderelSync".equals(msgTag)) {
                            byteTag = 35;
                        } else if (Utils.isNumeric(msgTag)) {
                            byteTag = Integer.valueOf(msgTag);
                        } else {
                            byteTag = -1;
                        }
                        // Tag 35 is a sync reply: the entry's play state is updated and the
                        // listener re-handles the message, so the control-device check and
                        // callback run as for a notify. Tags 22 and 23 only update the play
                        // position.
                        if (byteTag == 35) {
                            ControlPointDispose.this.updateDeviceState(device, msg);
                            device.setUserData(deviceInfo);
                            if (ControlPointDispose.this.mNotifyMsgListener != null) {
                                ControlPointDispose.this.mNotifyMsgListener.onReceiveMessage(device, msg);
                            }
                        } else if ((byteTag == 22) || (byteTag == 23)) {
                            updateDeviceInfo(device, msg);
                            device.setUserData(deviceInfo);
                        }
                        // A response whose tag has a waiting action goes only to that action;
                        // otherwise the callback receives it through onMsgResult.
                        boolean isCallback = callbackForMsg(byteTag, msg);
                        if (!isCallback) {
                            mCallback.onMsgResult(deviceInfo, msg, true, byteTag);
                        }
                    } else if (msgResult.equals("NOTIFY")) {
                        // NOTIFY messages carry play-state updates and go straight to the notify
                        // listener.
                        if (ControlPointDispose.this.mNotifyMsgListener != null) {
                            ControlPointDispose.this.mNotifyMsgListener.onReceiveMessage(device, msg);//播放状态更新
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Created without a Looper argument in the constructor, so it handles messages on the
     * constructing thread's Looper. It handles codes 1 (DELAYED_TAG), 2 (RESULT_TAG), 3
     * (UPDATE_PROGRESS_TAG), 3000 (DELAYED_UPDATE_VIEW) and 10000 (DELAYED_NO_DEVICE_TIME).
     */
    class TimerHandler extends Handler {
        /**
         * isTiming true means a pending DELAYED_TAG message should choose a new control device.
         * Clearing it cancels that choice without removing the message, which then only runs its
         * empty-list check.
         */
        public volatile boolean isTiming = false;
        public volatile boolean isTmpControlDevice = false;

        private String mSelectDevice = null;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Example: the control device is removed, checkControlTimer sets isTiming and
                // queues this case for 3 s later; if no device with that key returns,
                // selectControlDevice picks a playing or swap device, or else the first listed
                // one.
                case 1:
                    if (isTiming) {
                        LogUtil.d(TAG, QIMO_LOG_TAG + "TimerHandler IsTiming : true Select Other Device");
                        mSelectDevice = selectControlDevice();
                        if (mSelectDevice != null) {
                            setmControlDeviceUUID(mSelectDevice);
                        }
                        isTiming = false;
                    } else {
                        LogUtil.d(TAG, QIMO_LOG_TAG + "TimerHandler IsTiming : false Don't Select Other Device");
                    }

                    // An empty list clears the widgets, whether or not a new device was selected.
                    if (mDeviceListMap != null && mDeviceListMap.size() == 0) {
                        notifyOtherWidget(null, 0);
                    }

                    break;
                case 2:
                    // Keeps the control device when it is the one that reported and it is playing,
                    // refreshing the view and the notification widget; otherwise a reselection is
                    // queued at once with isTiming set.
                    if (msg.obj != null) {
                        org.cybergarage.upnp.Device tempDecice = (org.cybergarage.upnp.Device) msg.obj;
                        if (isPlayForDevice(tempDecice.getDeviceKey()) && mControlDeviceUUID != null && mControlDeviceUUID.equals(tempDecice.getDeviceKey())) {
                            mTimerHandler.removeMessages(DELAYED_UPDATE_VIEW);
                            Message message = mTimerHandler.obtainMessage(DELAYED_UPDATE_VIEW);
                            mTimerHandler.sendMessage(message);
                            if (mNotificationWidgetDispose != null) {
                                mNotificationWidgetDispose.onResultInfo(getDeviceInfoForUUID(mControlDeviceUUID, false));
                            }
                            return;
                        }
                        mTimerHandler.removeMessages(DELAYED_TAG);
                        Message message = mTimerHandler.obtainMessage(DELAYED_TAG);
                        isTiming = true;
                        mTimerHandler.sendMessage(message);
                    }
                    break;
                case DELAYED_UPDATE_VIEW:
                    // arg1 -1 comes from notifyWidgetNotificationStatus with a null device and
                    // shows no device; any other value shows the current control device.
                    notifyOtherWidget(msg.arg1 != -1 ? getControlDevice() : null, getPlayingDeviceSize());
                    break;
                case DELAYED_NO_DEVICE_TIME:
                    if (mDeviceListMap != null && mDeviceListMap.size() == 0) {
                        notifyOtherWidget(null, 0);
                    }
                    break;
                case 3:
                    if (mNotificationWidgetDispose != null && msg.obj != null) {
                        mNotificationWidgetDispose.updateProgressVolume(msg.arg1, (String) msg.obj);
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * Updates the notification, then pushes the lock-screen view flag only while the callback
         * reports lock-screen state on; a null callback triggers the re-register broadcast.
         */
        private void notifyOtherWidget(Device device, int playDeviceSize) {
            mNotificationWidgetDispose.updateNotificationState(device, playDeviceSize);
            try {
                if (mCallback != null && mCallback.getLockScreenState()) {
                    mCallback.notifyLockscreen(mNotificationWidgetDispose.isShowLockView);
                } else {
                    sendResetCallbackReceiver();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    ;

    /**
     * A null callback releases everything through releaseData. Otherwise the modules
     * RemoteControlDispose reports as not started are started, and the SSID map is loaded from the
     * new callback.
     */
    public void setmCallback(IRemoteControlCallback mCallback2) {
        mCallback = mCallback2;
        if (mCallback == null) {
            releaseData();
            return;
        }
        LogUtil.i(TAG, "setmCallback :" + mCallback);
        if (mCallback != null) {
            boolean finalCheckTag = false;
            boolean isCheckQimoStart = false;
            // Starts the discovery module only when RemoteControlDispose exists and reports it not
            // started; a missing RemoteControlDispose skips both start steps.
            finalCheckTag = mRemoteControlDispose != null && !mRemoteControlDispose.isQimoStart();
            LogUtil.d(TAG, "is init qimo module :" + finalCheckTag);
            if (finalCheckTag) {
                isCheckQimoStart = true;
            }
            if (isCheckQimoStart) {
                initQimo();
            }
            isCheckQimoStart = mRemoteControlDispose != null && !mRemoteControlDispose.isBleModuleStart();
            LogUtil.d(TAG, "is init ble module :" + isCheckQimoStart);
            if (isCheckQimoStart) {
                startBleModule();
            }
        }
        // Loaded after the modules are started, so devices added before this returns see the old
        // map.
        initSSIDDeviceMap();
    }

    /**
     * Returns what StartQimoWebServer returned and records it in isQiMoWebService; false when the
     * control point is missing or an exception is thrown.
     */
    public boolean startQiMoWebService() {
        try {
            if (mRemoteControlDispose != null && mRemoteControlDispose.getmMediaControlPoint() != null) {
                isQiMoWebService = mRemoteControlDispose.getmMediaControlPoint().StartQimoWebServer();
                LogUtil.d(TAG, "Start Qimo Web Service " + isQiMoWebService);
                return isQiMoWebService;
            }
        } catch (Exception e) {
            LogUtil.d(TAG, "Start Qimo Web Service Error:" + e.getMessage());
        }
        return false;
    }

    public boolean stopQiMoWebService() {
        boolean isPass = false;
        try {
            if (mRemoteControlDispose != null && mRemoteControlDispose.getmMediaControlPoint() != null) {
                isPass = mRemoteControlDispose.getmMediaControlPoint().StopQimoWebServer();
                // The flag is set to the opposite of the stop result, so a failed stop leaves the
                // server marked as running and still restarted on Wi-Fi changes.
                isQiMoWebService = !isPass;
                LogUtil.d(TAG, "Stop Qimo Web Service " + isPass);
                return isPass;
            }
        } catch (Exception e) {
            LogUtil.d(TAG, "Stop Qimo Web Service Error:" + e.getMessage());
        } catch (Error error) {
            LogUtil.e(error.getMessage(), error);
        }
        return false;
    }

    /**
     * Returns null while RemoteControlDispose or its control point is missing; otherwise the
     * control point resolves the address.
     */
    public String getQimoFileAddress(String filePath, String wildcard) {
        if (mRemoteControlDispose == null || mRemoteControlDispose.getmMediaControlPoint() == null) {
            return null;
        }
        return mRemoteControlDispose.getmMediaControlPoint().GetQimoFileAddress(filePath, wildcard);
    }

    /**
     * Posts code 109 with a SendMsgInfo whose device is looked up by uuid, so an unlisted uuid
     * carries a null device.
     */
    public void removeDevice(String uuid) {
        Message message = mRemoteControlDispose.mHandler.obtainMessage(109);
        SendMsgInfo info = new SendMsgInfo(uuid, 109, System.currentTimeMillis());
        message.obj = info;
        mRemoteControlDispose.mHandler.sendMessage(message);
    }

    //统一初始化qimo相关模块
    private void initQimo() {
        // Wi-Fi counts as connected only in the CONNECTED detailed state; connecting or
        // authenticating states do not.
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        boolean isWifiConnected = networkInfo != null && networkInfo.getDetailedState() == NetworkInfo.DetailedState.CONNECTED ? true : false;
        LogUtil.i(QIMO_LOG_TAG + "init qimo check wifi start ...");
        // The IM server is started whatever the network state; discovery starts only on Wi-Fi or
        // an active hotspot.
        startImServer();
        if (isWifiConnected || WifiUtils.isHotSpotOn()) {
            LogUtil.i(QIMO_LOG_TAG + "init qimo check wifi ok ...");
            if (isWifiConnected) {
                mWifiState = NetworkInfo.DetailedState.CONNECTED;
            }
            start();
            // After 10 s a DELAYED_NO_DEVICE_TIME message clears the widgets when still no device
            // has been found.
            mTimerHandler.sendEmptyMessageDelayed(DELAYED_NO_DEVICE_TIME, DELAYED_NO_DEVICE_TIME);
        }
        LogUtil.i(QIMO_LOG_TAG + "init qimo check wifi end ...");
    }

    /**
     * Reports a BLE connect result to the action from connectBleDevice as JSON with the keys
     * "type" ("connectBle"), "uuid" and "result" ("success" or "fail"). It locks on this, as
     * connectBleDevice does when swapping the action; with no action nothing is sent.
     */
    private void connectBleForAction(String resultType, String uuid) {
        synchronized (this) {
            Map<String, Object> result = new HashMap<String, Object>();
            result.put("type", "connectBle");
            result.put("uuid", uuid);
            result.put("result", resultType);
            if (mConnectBleAction != null) {
                try {
                    String msgResult = Utils.mapToJsonStr(result);
                    LogUtil.i("[ConnectBle] call json:" + msgResult);
                    mConnectBleAction.performAction(msgResult);
                } catch (RemoteException e) {
                    LogUtil.e(e.getMessage(), e);
                }
            }
        }
    }

    /**
     * At most one command per device key waiting for a BLE link; sendmsgBlueCache fills it and the
     * BLE connect, failure and disconnect callbacks empty it.
     */
    private Map<String, SendMsgInfo> mSendInfoMap;
    /**
     * Entries stay in insertion order, which initControlDevice, selectControlDevice and
     * nextControlDevice rely on; addDeviceList removes and re-inserts, so a re-added device moves
     * to the end.
     */
    private Map<String, Device> mDeviceListMap;

    /**
     * Devices disconnected on purpose so another could use BLE; onBleDisconnect and
     * checkConnectBleFailAndReConnect do not reconnect keys found here.
     */
    private Map<String, Device> mDisconnectCacheMap;
    private byte[] mLock = new byte[0];
    /**
     * TimerHandler message codes for the delayed control-device choice, a device result and a
     * progress update.
     */
    private final int DELAYED_TAG = 1;
    private final int RESULT_TAG = 2;
    private final int UPDATE_PROGRESS_TAG = 3;
    /**
     * Key of the device currently proxying, or "" when none; copies and list views compare it to
     * set the proxying flag.
     */
    private String mStartProxyUUID = "";

    /**
     * Builds the control point and all helpers, then registers the three listeners before
     * configuring it. The context is the notification widget's control service, so the widget
     * control passed in must already have its service.
     */
    public ControlPointDispose(NotificationWidgetDispose notificationWidgetControl) {
        super();
        mNotificationWidgetDispose = notificationWidgetControl;
        mReentrantLock = new ReentrantLock();
        mContext = notificationWidgetControl.getControlService();
        mTimerHandler = new TimerHandler();
        mRemoteControlDispose = new RemoteControlDispose(this);
        mMediaControlPoint = new MediaControlPoint();
        mH5SendMsgDispose = new H5SendMsgDispose(this);
        // Synchronized maps allow single calls from the listener and binder threads; multi-step
        // sequences additionally hold mLock.
        mDeviceListMap = Collections.synchronizedMap(new LinkedHashMap<String, Device>());
        mDisconnectCacheMap = Collections.synchronizedMap(new LinkedHashMap<String, Device>());

        mSendInfoMap = Collections.synchronizedMap(new LinkedHashMap<String, SendMsgInfo>());
        msgCallbackMap = Collections.synchronizedMap(new HashMap<String, IAction>());
        mDevicesChangeListener = new MyDevicesChangeListener();
        mH5DeviceEventCallback = new MyH5DeviceEventCallback();
        mNotifyMsgListener = new MyNotifyMessageListener();
        mSendQuickMsgDispose = new DevicesSendQuickMsgDispose(mMediaControlPoint, this);
        mMediaControlPoint.setDeviceChangeListener(mDevicesChangeListener);
        mMediaControlPoint.setH5DeviceEventCallBack(mH5DeviceEventCallback);
        mMediaControlPoint.setReceiveNotifyMessageListener(mNotifyMsgListener);
        mMediaControlPoint.setNMPRMode(true);
        mMediaControlPoint.setFindDeviceType(DeviceType.MEDIA_RENDERER);
        mMediaControlPoint.setExternalApp(true);
        mMediaControlPoint.setLocalMacAddr(Utils.getPhoneId());
        LogUtil.d(QIMO_LOG_TAG, "Control point dispose init");
        mRemoteControlDispose.setmMediaControlPoint(mMediaControlPoint);
        Debug.on();
    }

    /**
     * Posts code 110 under mQimoLock and then starts a BLE scan, which also sets isStartScanning.
     */
    public void startBleModule() {
        Message message = mRemoteControlDispose.mHandler.obtainMessage(110);
        SendMsgInfo info = new SendMsgInfo(null, 110, System.currentTimeMillis());
        message.obj = info;
        LogUtil.i(QIMO_LOG_TAG + "start Ble Module...");
        synchronized (mQimoLock) {
            mRemoteControlDispose.mHandler.sendMessage(message);
        }
        startBlueScanDevice();
    }

    public void stopBleModule() {
        // Clearing the flag first keeps the BLE connect callbacks from restarting a scan after the
        // module stops.
        isStartScanning = false;
        Message message = mRemoteControlDispose.mHandler.obtainMessage(111);
        SendMsgInfo info = new SendMsgInfo(null, 111, System.currentTimeMillis());
        message.obj = info;
        LogUtil.i(QIMO_LOG_TAG + "stop Ble Module...");
        synchronized (mQimoLock) {
            mRemoteControlDispose.mHandler.sendMessage(message);
        }
    }

    /**
     * 对其他设备断开ble连接
     *
     * @param curKey
     */
    public void disConnectBleForOtherDevice(String curKey) {
        LogUtil.i(QIMO_LOG_TAG + "disconnect ble for otherDevice curKey:" + curKey + "...start");
        // Nothing happens for an empty list or an empty key.
        if (mDeviceListMap != null && mDeviceListMap.size() > 0 && !Utils.isEmptyOrNull(curKey)) {
            for (String key : mDeviceListMap.keySet()) {
                if (curKey != null && !curKey.equals(key)) {
                    Device temDevice = mDeviceListMap.get(key);
                    if (temDevice != null && temDevice.getDevice() != null && temDevice.getDevice().getSerialPortProfile() != null) {
                        LogUtil.i(QIMO_LOG_TAG + "[Disconnect ble key:]" + curKey + " deviceName:" + temDevice.getFriendlyName() + " disconnect .... ");
                        // Listed before the disconnect is posted, so onBleDisconnect sees the key
                        // and does not try to reconnect.
                        mDisconnectCacheMap.put(key, temDevice);
                        sendDisconnectBleMsg(key);
                    }
                }
            }
        }
        LogUtil.i(QIMO_LOG_TAG + "disconnect ble for otherDevice curKey:" + curKey + "...end");

    }

    /**
     * Posts a disconnect only when the device is listed and holds a serial-port profile, that is,
     * has a BLE link; it is not added to mDisconnectCacheMap, so a reconnect may follow.
     */
    public void disconnectBleForDevice(String curKey) {
        LogUtil.i(QIMO_LOG_TAG + "disconnect ble for curKey:" + curKey + "...start");
        if (mDeviceListMap != null && mDeviceListMap.size() > 0 && !Utils.isEmptyOrNull(curKey)) {
            Device temDevice = null;
            temDevice = mDeviceListMap.get(curKey);
            if (temDevice != null && temDevice.getDevice() != null && temDevice.getDevice().getSerialPortProfile() != null) {
                LogUtil.i(QIMO_LOG_TAG + "[Disconnect ble key:]" + curKey + " deviceName:" + temDevice.getFriendlyName() + " disconnect .... ");
                sendDisconnectBleMsg(curKey);
            }
        }
        LogUtil.i(QIMO_LOG_TAG + "disconnect ble for curKey:" + curKey + "...end");

    }

    /**
     * Connects one device over BLE and frees BLE on all others. The action is stored before the
     * uuid check, so even an empty uuid replaces the previous action.
     */
    public void connectBleDevice(String uuid, IAction action) {
        Device tempDevice = null;
        LogUtil.i(QIMO_LOG_TAG + "  connectBleDevice start... uuid:" + uuid);
        synchronized (this) {
            this.mConnectBleAction = action;
        }
        if (Utils.isEmptyOrNull(uuid)) {
            LogUtil.i("QimoLog: connectBleDevice action is null or uuid is null");
            return;
        }
        // Removing the key first lets a later drop of this device trigger a reconnect again.
        mDisconnectCacheMap.remove(uuid);
        disConnectBleForOtherDevice(uuid);

        if (!Utils.isEmptyOrNull(uuid) && mDeviceListMap != null) {
            tempDevice = mDeviceListMap.get(uuid);
            if (tempDevice != null && tempDevice.getDevice() != null) {
                SerialPortProfile serialPortProfile = tempDevice.getDevice().getSerialPortProfile();
                LogUtil.i(QIMO_LOG_TAG + " connectBleDevice serial:" + serialPortProfile);
                // A present serial-port profile means the link is already up, so success is
                // reported at once without a connect request.
                if (serialPortProfile != null) {
                    connectBleForAction("success", uuid);
                } else {
                    // A connect is requested with isAccord true; the result comes back through
                    // onBleConnectSuccess or onBleConnectFailure.
                    sendMsgConnectBleForDevice(uuid, true);
                }
                return;
            }
        }
        // An unlisted key reports "fail"; isOnlyLinkBle is false for it, so
        // checkConnectBleFailAndReConnect then only logs.
        LogUtil.i("[ConnectBle] fail uuid:" + uuid);
        connectBleForAction("fail", uuid);
        checkConnectBleFailAndReConnect(uuid, false, true);

    }

    /**
     * A device counts as connected over BLE only when its UPnP device has a serial-port profile;
     * unlisted keys return false.
     */
    public boolean isConnectBle(String uuid) {
        LogUtil.i(QIMO_LOG_TAG + "is Connect ble uuid:" + uuid + " Start...");
        if (mDeviceListMap != null) {
            Device tempDevice = null;
            if (mDeviceListMap.get(uuid) != null) {
                tempDevice = mDeviceListMap.get(uuid);
                LogUtil.i(QIMO_LOG_TAG + "is Connect ble device:" + (tempDevice != null ? tempDevice.toString() : " null"));
                if (tempDevice != null && tempDevice.getDevice() != null) {
                    if (tempDevice.getDevice().getSerialPortProfile() != null) {
                        LogUtil.i(QIMO_LOG_TAG + tempDevice.getFriendlyName() + " device has connected ");
                        return true;
                    } else {
                        LogUtil.i(QIMO_LOG_TAG + tempDevice.getFriendlyName() + " serialPortProfile is null ");
                    }
                }
            }
        }
        LogUtil.i(QIMO_LOG_TAG + " device don't connected End... ");
        return false;
    }

    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

    public IRemoteControlCallback getmCallback() {
        return mCallback;
    }

    public Map<String, IAction> getMsgCallbackMap() {
        return msgCallbackMap;
    }

    /**
     * Posts code 1116 with an ImBindMsgInfo carrying the bind flag, code, app id and the action to
     * answer.
     */
    public void bindDevice(boolean isBind, String uuid, String bindCode, String deviceAppId, IAction action) {
        LogUtil.i("IM: app bind device :" + uuid);
        Message message = mRemoteControlDispose.mHandler.obtainMessage(1116);

        ImBindMsgInfo info = new ImBindMsgInfo(isBind, uuid, bindCode, deviceAppId, 1116, action);
        message.obj = info;
        LogUtil.i(QIMO_LOG_TAG + "bindDevice... info:" + info.toString());
        synchronized (mQimoLock) {
            mRemoteControlDispose.mHandler.sendMessage(message);
        }
    }

    public Map<String, Device> getmDeviceListMap() {
        return mDeviceListMap;
    }

    /**
     * 初始化ssid之间的对应关系
     */
    private void initSSIDDeviceMap() {
        if (mCallback != null) {
            try {
                mSSIDToDeviceMap = Utils.getMatchSSIDForMap(mCallback.getSSIDForDeviceJson());
                // A null parse result becomes an empty map so later lookups and puts work; a
                // RemoteException leaves the old map in place.
                if (mSSIDToDeviceMap == null) {
                    mSSIDToDeviceMap = new HashMap<String, String>();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            sendResetCallbackReceiver();
        }
    }

    private void addDeviceList(org.cybergarage.upnp.Device device) {
        if (device != null) {
            String deviceUUID = device.getDeviceKey();
            Device mDevice = null;
            if (mDeviceListMap == null) {
                return;
            }
            synchronized (mLock) {
                // Removing before putting back moves an existing key to the end of the list and
                // resets its play state to mDefault.
                mDevice = mDeviceListMap.remove(deviceUUID);
            }
            if (mDevice != null) {
                LogUtil.d(TAG, "Update device:" + mDevice.getFriendlyName() + "[" + deviceUUID + "] from list, re-insert it w/ some modify");
                updateDevice(mDevice, device);
                mDevice.setInfo(Utils.paseGetPlayState(mDefault));
            } else {
                //Create User Device data
                LogUtil.d(ControlPointDispose.TAG, "Create new Device:" + device.getFriendlyName() + "[" + deviceUUID + "] and add it to list");
                mDevice = createDevice(device);
            }
            // The UPnP device's user data points at the list entry so listeners can reach it from
            // the device.
            device.setUserData(mDevice);
            synchronized (mLock) {
                mDeviceListMap.put(deviceUUID, mDevice);
            }
            LogUtil.d(ControlPointDispose.TAG, String.format("DeviceListMap size: %d", mDeviceListMap.size()));
        } else {
            LogUtil.e(TAG, "addDeviceList : device is null, it should never happen");
        }

    }

    /**
     * For non-BLE devices, the IP comes from the location URL and the SN set from the device key
     * is replaced by getLanderelSN. The linked IP time is 0 when no linked IP was seen. PCBA comes
     * from the SSDP packet when one exists, else from the device.
     */
    private void updateDevice(Device mDevice, org.cybergarage.upnp.Device device) {
        mDevice.setDevice(device);
        LogUtil.e(device.getFriendlyName() + "------" + device.getLanderelFeatureBitmap() + "  几代：" + device.getDeviceVersion());
        mDevice.setFriendlyName(device.getFriendlyName());
        mDevice.setDeviceType(device.getDeviceName());
        mDevice.setLanderelModel(device.getLanderelMODEL());
        mDevice.setImAppId(device.getImAppId());
        // Device version 101 is stored as 3, as in copyDevice.
        if (device.getQiyiDeviceVersion() == 101) {
            mDevice.setQiyiDeviceVersion(3);
        } else {
            mDevice.setQiyiDeviceVersion(device.getQiyiDeviceVersion());
        }
        mDevice.setLanderelFeatureBitmap(device.getLanderelFeatureBitmap());
        mDevice.setLanderelMarketChannel(device.getLanderelMarketChannel());
        mDevice.setmDeviceSN(device.getDeviceKey());
        mDevice.setDeviceUUID(device.getUUID());
        mDevice.setCanConnectBle(device.isBleConnnectable());
        int bleState = device.getBleState();
        mDevice.setBleWifiMode(device.getDeviceMode());
        mDevice.setOnLine(device.getImAvailable());

        // Recomputed on each update, so proxyResponseCallback's call to deviceUpdated sets or
        // clears the flag.
        mDevice.setStartProxying(mStartProxyUUID.equals(device.getDeviceKey()));
        if (!isBleDevice(device)) {
            SSDPPacket ssdpPacket = device.getSSDPPacket();
            mDevice.setDeviceIp(getIpFromLocation(device.getLocation()));
            if (ssdpPacket != null) {
                String linkIp = ssdpPacket.getLinkedIp();
                mDevice.setmLinkedIpTime(Utils.isEmptyOrNull(linkIp) ? 0 : ssdpPacket.getElapseTime());
                mDevice.setmLinkedIp(linkIp);
                mDevice.setPcba(ssdpPacket.getPCBA());
            } else {
                mDevice.setPcba(device.getLanderelPCBA());
            }
            mDevice.setmDeviceSN(device.getLanderelSN());
        }
        mDevice.setBleState(bleState);
    }

    /**
     * Synchronized together with setmControlDeviceUUID; other readers in this class read the field
     * directly.
     */
    public synchronized String getmControlDeviceUUID() {
        return mControlDeviceUUID;
    }

    /**
     * 获取上一个播放的设备
     *
     * @return
     */
    public Device getLastDevice() {
        // The saved key is used once: it is cleared after reading, so a second call returns null.
        // An unlisted key also gives null.
        String uuid = PreferenceUtil.getmInstance().getLastControlDeviceUUID();
        if (!Utils.isEmptyOrNull(uuid)) {
            Device mDevice = getDeviceInfoForUUID(uuid, false);
            PreferenceUtil.getmInstance().saveLastControlDeviceUUID(null);
            return mDevice;
        }
        return null;
    }

    /**
     * Returns null for a null or unlisted key; SendMsgInfo uses it to attach the UPnP device.
     */
    private org.cybergarage.upnp.Device getUPnPDevice(String uuid) {
        if (uuid == null) {
            return null;
        }
        Device device = mDeviceListMap.get(uuid);
        if (device != null) {
            return device.getDevice();
        }
        return null;
    }

    //wifi变化时。处理qimoweb的停止和启动
    private void wifiChangedQimoWebRestart(boolean isConnected) {
        // Acts only when the web server was started through startQiMoWebService; an Error from the
        // stop call is ignored.
        if (isQiMoWebService && mRemoteControlDispose != null && mRemoteControlDispose.getmMediaControlPoint() != null) {
            if (isConnected) {
                mRemoteControlDispose.getmMediaControlPoint().StartQimoWebServer();
                LogUtil.d(TAG, "wifi connected Restart qimoWeb Service");
            } else {
                LogUtil.d(TAG, "wifi disconnected Stop qimoWeb Service");
                try {
                    mRemoteControlDispose.getmMediaControlPoint().StopQimoWebServer();
                } catch (Error error) {
                }

            }
        }
    }

    /**
     * Starts or resets discovery when the hotspot opens or closes and reports it as type 1, the
     * value of TYPE_WIFI, with 2 for open and 1 for closed. Without a callback nothing is started
     * or reset; only the re-register broadcast is sent.
     */
    public void onWifiApStateChanged(boolean isopen) {
        LogUtil.d(TAG, "onWifiApStateChanged isopen:" + isopen);
        if (mCallback != null) {
            if (isopen) {
                startQimo();
            } else {
                resetQimoInfo();
            }
            try {
                mCallback.onWifiConnected(1, isopen ? 2 : 1);
            } catch (Exception e) {
                LogUtil.e(TAG, e.getMessage());
            }
        } else {
            sendResetCallbackReceiver();
        }
    }

    public synchronized void onNetworkStateChanged(NetworkInfo networkInfo) {
        /*ssid网络状态*/
        NetworkInfo.DetailedState state = networkInfo.getDetailedState();
        // The soft-AP state is reported on every call, even when the Wi-Fi state did not change: 2
        // for CONNECTED, 1 otherwise.
        if (mCallback != null) {
            try {
                mCallback.onWifiConnectedToSoftAp(state == NetworkInfo.DetailedState.CONNECTED ? 2 : 1);
            } catch (RemoteException e) {
                e.printStackTrace();
                LogUtil.d(TAG, "[onWifiChanged Callback is Null for soft ap]");
            }
        } else {
            sendResetCallbackReceiver();
        }
        LogUtil.d(TAG, " START wifi type state: " + state + " wifistate:" + mWifiState + "  TYPE:" + networkInfo.getType());
        /*wifi状态*/
        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI && state != mWifiState) {
            LogUtil.d(TAG, "wifi type state: " + state + " wifistate:" + mWifiState);
            mWifiState = state;
            if (state == NetworkInfo.DetailedState.DISCONNECTED) {
                resetQimoInfo();
                if (WifiUtils.isHotSpotOn()) {
                    startQimo();
                    LogUtil.d(TAG, "close wifi but ap opend so don't stop qimo");
                }
            } else {
                resetQimoInfo();
                startQimo();
            }
            try {
                if (mCallback != null) {
                    try {
                        mCallback.onWifiConnected(networkInfo.getType(), state == NetworkInfo.DetailedState.CONNECTED ? 2 : 1);
                    } catch (NullPointerException e) {
                        LogUtil.e(TAG, e.getMessage());
                        int result = Utils.getNetworkState(mContext);
                        mCallback.onWifiConnected(networkInfo.getType(), result != ConnectivityManager.TYPE_WIFI ? 1 : 2);
                    }
                } else {
                    LogUtil.d(TAG, "[onWifiChanged Callback is Null]");
                }
                // The widget refresh runs 3 s later, after the restarted discovery has had time to
                // find devices.
                mTimerHandler.sendEmptyMessageDelayed(DELAYED_UPDATE_VIEW, 3000);
            } catch (Exception e) {
                LogUtil.e(TAG, e.toString());
            }
            return;
        }

        /*移动网络状态*/
        if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE && state != mMobileNetState) {
            LogUtil.d(TAG, "mobile type state: " + state + " wifistate:" + mMobileNetState);
            mMobileNetState = state;
            try {
                if (mCallback != null) {
                    try {
                        mCallback.onWifiConnected(networkInfo.getType(), state == NetworkInfo.DetailedState.CONNECTED ? 2 : 1);
                    } catch (NullPointerException e) {
                        LogUtil.e(TAG, e.getMessage());
                        int result = Utils.getNetworkState(mContext);
                        mCallback.onWifiConnected(networkInfo.getType(), result != ConnectivityManager.TYPE_WIFI ? 1 : 2);
                    }
                } else {
                    LogUtil.d(TAG, "[onWifiChanged Callback is Null]");
                }
                mTimerHandler.sendEmptyMessageDelayed(DELAYED_UPDATE_VIEW, 3000);
            } catch (Exception e) {
                LogUtil.e(TAG, e.toString());
            }
            return;
        }
    }

    /**
     * Clears isStartScanning so a BLE scan is not restarted by connect callbacks during the
     * restart.
     */
    private void startQimo() {
        LogUtil.d(TAG, "startQimo");
        isStarting = true;
        isStartScanning = false;
        start();
        wifiChangedQimoWebRestart(true);
    }

    /**
     * Resets, restarts discovery and the BLE module, then starts a scan; startBleModule already
     * posts a scan, so two scan requests are queued.
     */
    public void restartQimoAndBle() {
        resetQimoInfo();
        startQimo();
        startBleModule();
        startBlueScanDevice();
    }

    /**
     * Stops discovery, asks the app to quit mirroring and stops the web server if it was running.
     */
    private void resetQimoInfo() {
        LogUtil.d(TAG, "resetQimoInfo");
        isStarting = false;
        isStartScanning = false;
        stop();
        stopMirror();
        wifiChangedQimoWebRestart(false);
    }

    private void stopMirror() {
        try {
            if (mCallback != null) {
                mCallback.quitMirror();
                return;
            }
            sendResetCallbackReceiver();
            LogUtil.d(TAG, "[StopMirror Callback is Null]");

        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (Exception e) {
            LogUtil.e(e.getMessage(), e);
        }
    }

    /**
     * Sends an "exitplayer" command with tag 94; as a string command it also makes the device the
     * control device.
     */
    public void sendExitMsg(String uuid) {
        QimoInfo qimoInfo = new QimoInfo();
        qimoInfo.appversion = Utils.getVersionCode();
        qimoInfo.type = "exitplayer";
        int tag = 94;
        sendMsg(uuid, new Gson().toJson(qimoInfo), tag, 0);
    }

    public void setMirrorUUID(String uuid) {
        // An empty string is stored as null; the notification then refreshes with the total number
        // of listed devices.
        if (Utils.isEmptyOrNull(uuid)) {
            mMirrorUUID = null;
        } else {
            mMirrorUUID = uuid;
        }
        mNotificationWidgetDispose.updateNotificationState(getDeviceInfoForUUID(mControlDeviceUUID, false), getDeviceListSize());
    }

    public String getMirrorUUID() {
        return mMirrorUUID;
    }

    public void noAnyNetwork(ConnectivityManager mConnectivityManager) {
        NetworkInfo networkInfo = mConnectivityManager.getActiveNetworkInfo();

        /** 网络从有网到无网切换 */
        if ((networkInfo == null) && (mNetWorkState == -1)) {
            // 网络当前有效标志-失效
            mNetWorkState = 1;
            LogUtil.d(TAG, "network disconnected all networks");

            if (mCallback != null) {
                try {
                    mCallback.onWifiConnected(-1, -1);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } else {
                sendResetCallbackReceiver();
            }
        }

        /** 任何网络连接状态 */
        if (networkInfo != null) {
            // 网络当前有效标志-有效
            mNetWorkState = -1;
            NetworkInfo.DetailedState state = networkInfo.getDetailedState();
            try {
                // With a network, only a mobile network is reported here; Wi-Fi changes are
                // reported by onNetworkStateChanged.
                if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    if (mCallback != null) {
                        mCallback.onWifiConnected(
                                networkInfo.getType(),
                                state == NetworkInfo.DetailedState.CONNECTED ? 2 : 1);
                    }
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            LogUtil.d(TAG, "network connected any networks");
        }
    }

    /**
     * Removes under mLock and destroys the entry's send queue; returns the removed entry or null
     * when the key was not listed.
     */
    private Device removeDeviceList(org.cybergarage.upnp.Device device) {
        Device mDevice = null;
        synchronized (mLock) {
            mDevice = mDeviceListMap.remove(device.getDeviceKey());
        }
        if (mDevice != null && mDevice.getSendMsgDispose() != null) {
            mDevice.getSendMsgDispose().destroy(device.getFriendlyName());
        }
        return mDevice;
    }

    public int getDeviceListSize() {
        return mDeviceListMap != null ? mDeviceListMap.size() : 0;
    }

    /**
     * Adds a missing key as a new entry without moving existing keys, unlike addDeviceList; the
     * existing entry is refreshed in place from the new UPnP device.
     */
    private Device updateDeviceList(org.cybergarage.upnp.Device device) {
        Device mDevice = null;
        synchronized (mLock) {
            mDevice = mDeviceListMap.get(device.getDeviceKey());
        }

        if (mDevice == null) {
            mDevice = createDevice(device);
            LogUtil.d(TAG, "updateDeviceList, but didnot find " + device.getFriendlyName() + "[" + device.getDeviceKey() + "]");
        } else {
            // The previous UPnP object also gets the entry as user data before updateDevice
            // replaces it with the new one.
            mDevice.getDevice().setUserData(mDevice);
            //Update our custom device
            updateDevice(mDevice, device);
        }

        // Replace the old object w/ new one that has been updated
        device.setUserData(mDevice);
        synchronized (mLock) {
            mDeviceListMap.put(device.getDeviceKey(), mDevice);
        }
        return mDevice;
    }

    /**
     * Posts code 1119 and at once marks the device as proxying through proxyResponseCallback,
     * without waiting for the handler; an unlisted key gives a null device and clears the proxy
     * key.
     */
    public void startPushProxy(String uuid) {
        LogUtil.i("ControlPointDispose" + " startPushProxy... uuid:" + uuid);
        Message message = mRemoteControlDispose.mHandler.obtainMessage(1119);
        SendMsgInfo info = new SendMsgInfo(uuid, 1119, System.currentTimeMillis());
        message.obj = info;
        synchronized (mQimoLock) {
            mRemoteControlDispose.mHandler.sendMessage(message);
        }
        //直接请求
        proxyResponseCallback(info.mDevice, true);
    }

    /**
     * Uses the remembered proxy key to find the device, posts code 1120 and at once clears the key
     * through proxyResponseCallback.
     */
    public void stopPushProxy() {
        LogUtil.i("ControlPointDispose" + " stopPushProxy... uuid:" + mStartProxyUUID);
        Message message = mRemoteControlDispose.mHandler.obtainMessage(1120);
        SendMsgInfo info = new SendMsgInfo(mStartProxyUUID, 1120, System.currentTimeMillis());
        message.obj = info;
        synchronized (mQimoLock) {
            mRemoteControlDispose.mHandler.sendMessage(message);
        }
        //直接请求
        proxyResponseCallback(info.mDevice, false);
    }

    /**
     * 开启或停止代理后，记录代理设备并更新该设备
     *
     * @param device
     * @param isStart 是否开启
     */

    public void proxyResponseCallback(org.cybergarage.upnp.Device device, boolean isStart) {
        // A start with a listed device records its key; any stop or a null device sets "". The
        // deviceUpdated call then recomputes the entry's proxying flag.
        mStartProxyUUID = isStart && device != null ? device.getDeviceKey() : "";
        if (device != null) {
            mDevicesChangeListener.deviceUpdated(device);
        }
        LogUtil.i(TAG, "proxyResponseCallback... device name:" + (device == null ? "null" : device.getFriendlyName()) + " isStart:" + isStart);
    }

    public String getH5DeviceList() {
        return mMediaControlPoint.getH5DeviceList();
    }

    /**
     * The message is obtained without a code, so its what is 0; the tag, text and device travel in
     * a SendMsgInfo with time 0.
     */
    public void sendH5Msg(String udid, String msg, int tag) {
        Message message = mH5SendMsgDispose.mHandler.obtainMessage();
        SendMsgInfo info = new SendMsgInfo(tag, msg, udid, 0);
        message.obj = info;
        mH5SendMsgDispose.mHandler.sendMessage(message);
    }


    public void addH5DeviceChangeListener(IH5DeviceStatusChangeEvent event) {
        this.mIH5DeviceStatusChangeEvent = event;

    }

    public void addH5DeviceMsgResultListener(IH5DeviceMessageReceivedEvent event) {
        this.mIH5DeviceMessageReceivedEvent = event;

    }

    /**
     * Parses msg as a play state; on failure returns null without looking the device up.
     * hardware_id, when present, replaces the model, and the subscribe flag is refreshed from the
     * control point.
     */
    public Device updateDeviceState(org.cybergarage.upnp.Device device, String msg) {
        ResultInfo mResultInfo = Utils.paseGetPlayState(msg);
        Device mDevice = null;
        if (mResultInfo == null) {
            return mDevice;
        }
        mDevice = mDeviceListMap.get(device.getDeviceKey());
        if (mDevice != null) {
            if (mResultInfo.value != null && !Utils.isEmptyOrNull(mResultInfo.value.hardware_id)) {
                mDevice.setLanderelModel(mResultInfo.value.hardware_id);
            }
            mDevice.setInfo(mResultInfo);
            mDevice.setSubscribe(mRemoteControlDispose.getmMediaControlPoint().isSubscribed(device.getPrivateServer()));
        } else {
            LogUtil.e(TAG, "updateDeviceState device : " + device.getFriendlyName() + " not found");
        }
        LogUtil.d(TAG, "Device : " + device.getFriendlyName() + "[" + device.getDeviceKey() + "] State Update to : " + mResultInfo);
        return mDevice;
    }

    /**
     * Only the play position is updated, from the seek position in msg, and only when the entry
     * already has play info.
     */
    public Device updateDeviceInfo(org.cybergarage.upnp.Device device, String msg) {
        long currentPos = Utils.getSeekPosition(msg);
        Device mDevice = mDeviceListMap.get(device.getDeviceKey());
        if (mDevice != null && mDevice.getInfo() != null && mDevice.getInfo().value != null) {
            mDevice.getInfo().value.play_position = currentPos;
        } else {
            LogUtil.e(TAG, "updateDeviceState device : " + device.getFriendlyName() + " not found");
        }
        LogUtil.d(TAG, "Device : " + device.toString());
        return mDevice;
    }

    /**
     * Returns a copy of the entry, so callers cannot change the list through it; null for a null
     * or unlisted key.
     */
    public Device getDeviceInfoForUUID(String uuid, boolean b) {
        Device mDevice = null;
        if (uuid != null) {
            mDevice = mDeviceListMap.get(uuid);
            if (mDevice != null) {
                mDevice = copyDevice(mDevice);
            } else {
                return null;
            }
        }
        return mDevice;
    }

    public Device getControlDevice() {
        if (mControlDeviceUUID != null) {
            Device mDevice = getDeviceInfoForUUID(mControlDeviceUUID, false);
            return mDevice;
        }
        return null;
    }

    /**
     * Counts over getDeviceList, so DLNA devices hidden by dlnaDeviceCheck are not counted; the
     * cast works because getSortDeviceList builds an ArrayList.
     */
    public int getPlayingDeviceSize() {
        ArrayList<Device> deviceList = (ArrayList<Device>) getDeviceList();
        int playCount = 0;
        for (int i = 0; i < deviceList.size(); i++) {
            Device mDeviceInfo = deviceList.get(i);
            if (mDeviceInfo != null && isPlayForDevice(mDeviceInfo.getUUID())) {
                playCount = playCount + 1;
            }
        }
        return playCount;
    }

    /**
     * Each new entry gets its own DevicesSendMsgDispose for string commands, which
     * removeDeviceList destroys.
     */
    private Device createDevice(org.cybergarage.upnp.Device device) {
        DevicesSendMsgDispose mSendMsgDispose = new DevicesSendMsgDispose(device.getDeviceKey(), mMediaControlPoint, this);
        Device mDevice = new Device(mSendMsgDispose);
        mDevice.setUUID(device.getDeviceKey());
        mDevice.setDeviceUUID(device.getUUID());
        updateDevice(mDevice, device);
        mDevice.setInfo(Utils.paseGetPlayState(mDefault));
        return mDevice;
    }

    /**
     * Returns the entry's own send queue, or null with a log when the key is not listed.
     */
    private DevicesSendMsgDispose getSendMsgDisposeForUuid(String uuid) {
        LogUtil.i(TAG, "Device Send msg thread name:" + uuid + " Thread number:" + mDeviceListMap.size() + " thread name:" + Thread.currentThread().getName());
        Device mDevice = mDeviceListMap.get(uuid);
        DevicesSendMsgDispose mDevicesSendMsgDispose = null;
        if (mDevice != null) {
            mDevicesSendMsgDispose = mDevice.getSendMsgDispose();
        } else {
            LogUtil.e(TAG, "getSendMsgDispose for UUID : " + uuid + " failed");
        }
        return mDevicesSendMsgDispose;
    }

    private String getIpFromLocation(String location) {
        if (location == null) {
            return null;
        }
        try {
            // example：http://192.168.80.100:49153/dmr/description.xml, return "192.168.80.100"
            int lastColon = location.lastIndexOf(':');
            if (lastColon == -1) {
                return null;
            }
            return location.substring(7, lastColon);
        } catch (Exception e) {
            LogUtil.e(e.getMessage(), e);
        }
        return null;
    }

    /**
     * Besides storing the key, records it for the current SSID when it differs, saves the whole
     * map as JSON through the callback, and queues a widget refresh.
     */
    private synchronized void setmControlDeviceUUID(String mControlUUID) {
        mControlDeviceUUID = mControlUUID;
        LogUtil.i(TAG, "lockscreen ,appwidget,notification control device uuid : " + mControlUUID);
        //将当前WIFI 和设备uuid的对照情况，存起来
        String wifiSSID = Utils.getWifiSSID();
        if (mSSIDToDeviceMap != null && mControlDeviceUUID != null) {
            String uuid = mSSIDToDeviceMap.get(wifiSSID);
            // Example: on SSID "home" with saved key "A", choosing "B" stores "home" -> "B" and
            // saves the map, while choosing "A" again saves nothing.
            if (Utils.isEmptyOrNull(uuid) || !uuid.equals(mControlDeviceUUID)) {
                mSSIDToDeviceMap.put(wifiSSID, mControlDeviceUUID);
                JSONObject enptyJson = new JSONObject(mSSIDToDeviceMap);
                LogUtil.i(TAG, "Save control device map json :  " + enptyJson.toString());
                if (mCallback != null) {
                    try {
                        mCallback.saveSSIDForDeviceJson(enptyJson.toString());
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                } else {
                    sendResetCallbackReceiver();
                }
            }
        }
        // A refresh message with arg1 0, so TimerHandler shows the new control device.
        mTimerHandler.sendEmptyMessage(DELAYED_UPDATE_VIEW);
    }

    public void setMirrorToControlDevice() {
        if (mMirrorUUID != null) {
            this.checkTagUpdateControlDevice(mMirrorUUID);
        }
    }

    /**
     * Runs when a device is added. It keeps an existing choice; otherwise it uses the key saved
     * for the current SSID, or else the first listed device.
     */
    private void initControlDevice() {
        if (mControlDeviceUUID != null) {
            LogUtil.d(TAG, "control device : " + mControlDeviceUUID);
            return;
        }
        String uuid = null;
        // The map lookup may give a key whose device has not been found yet; that case is handled
        // below.
        if (mSSIDToDeviceMap != null && mSSIDToDeviceMap.size() > 0) {
            uuid = mSSIDToDeviceMap.get(Utils.getWifiSSID());
            LogUtil.d(TAG, "control device : " + uuid);
        }
        if (uuid == null && mDeviceListMap.size() > 0) {
            synchronized (mLock) {
                // The list may have emptied on another thread since the size check.
                Iterator<Device> first = mDeviceListMap.values().iterator();
                uuid = first.hasNext() ? first.next().getUUID() : null;
            }
            setmControlDeviceUUID(uuid);
            return;
        }

        // A saved key not yet in the list is kept as swap key, and a 3 s timer is started; if that
        // device appears in time, checkControlTimer cancels the timer.
        setmControlDeviceUUID(uuid);
        if (getControlDevice() == null) {
            mSwapControlDeviceUUID = uuid;
            mTimerHandler.isTiming = true;
            mTimerHandler.removeMessages(DELAYED_TAG);
            mTimerHandler.sendEmptyMessageDelayed(DELAYED_TAG, DELAYED_TIME);
        }
    }

    /**
     * Called after each add with b false and each removal with b true. It cancels, starts or
     * answers the 3 s control-device timer and restores the swap device when it returns.
     */
    private void checkControlTimer(org.cybergarage.upnp.Device device, boolean b) {
        synchronized (mTimerHandler) {
            // For the control device, any pending replacement is cancelled and the notification
            // refreshed; on removal it becomes the swap key, unless one is set, and the timer
            // restarts.
            if (device.getDeviceKey().equals(mControlDeviceUUID)) {
                if (mTimerHandler.isTiming) {
                    mTimerHandler.isTiming = false;
                    setmControlDeviceUUID(mControlDeviceUUID); //update notification
                }
                if (b == true) {
                    if (mSwapControlDeviceUUID == null) {
                        mSwapControlDeviceUUID = mControlDeviceUUID;
                    }
                    mTimerHandler.isTiming = true;
                    mTimerHandler.removeMessages(DELAYED_TAG);
                    mTimerHandler.sendEmptyMessageDelayed(DELAYED_TAG, DELAYED_TIME);
                }
            } else if (device.getDeviceKey().equals(mSwapControlDeviceUUID)) {
                // A returning swap device becomes the control device again at once, and the swap
                // key is cleared.
                String deviceName = String.copyValueOf(mSwapControlDeviceUUID.toCharArray());
                setmControlDeviceUUID(deviceName);
                mSwapControlDeviceUUID = null;
            } else if (getControlDevice() == null && !mTimerHandler.isTiming) {
                /*Cannot be controlled*/
                mTimerHandler.isTiming = true;
                // When the control device is not listed and no timer runs, a 3 s timer is started
                // to pick one.
                mTimerHandler.removeMessages(DELAYED_TAG);
                mTimerHandler.sendEmptyMessageDelayed(DELAYED_TAG, DELAYED_TIME);
            }
        }
    }

    /**
     * Returns null without a control key or with an empty list. The control device wins when it is
     * playing; otherwise the first playing or swap device in list order, else the first listed
     * device.
     */
    private String selectControlDevice() {
        try {
            if (mControlDeviceUUID == null || mDeviceListMap == null || mDeviceListMap.size() <= 0) {
                return null;
            }
            synchronized (mLock) {
                String uuid = null;
                Iterator<Map.Entry<String, Device>> it = mDeviceListMap.entrySet().iterator();
                while (it.hasNext()) {
                    Device mDeviceInfo = it.next().getValue();
                    if (mDeviceInfo != null && isPlayForDevice(mDeviceInfo.getUUID())
                            && mControlDeviceUUID != null && mControlDeviceUUID.equals(mDeviceInfo.getUUID())) {
                        return mControlDeviceUUID;
                    }
                    // Example with list [A idle, B playing, C swap] and control A: A is skipped as
                    // idle and B becomes the candidate, so B is returned.
                    if (uuid == null && (mDeviceInfo != null && isPlayForDevice(mDeviceInfo.getUUID())
                            || mDeviceInfo != null && mSwapControlDeviceUUID != null && mSwapControlDeviceUUID.equals(mDeviceInfo.getUUID()))) {
                        uuid = mDeviceInfo.getUUID();
                    }
                }
                if (uuid != null) {
                    return uuid;
                }
                // When the list empties between the size check and here, next throws
                // NoSuchElementException and null is returned.
                return mDeviceListMap.values().iterator().next().getUUID();
            }
        } catch (NoSuchElementException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Clearing the swap key first means a returning old control device no longer takes control
     * back from this explicit choice.
     */
    private void checkTagUpdateControlDevice(String uuid) {
        mSwapControlDeviceUUID = null;
        setmControlDeviceUUID(uuid);
        LogUtil.d(TAG, "checkTagUpdateControlDevice:" + uuid);
    }

    /**
     * Reads the copied entry's play info and counts states 3 and 4 as not playing. player_type 1
     * uses play_state; types 2, 3 and 4 and web-android devices use player_state.
     */
    public boolean isPlayForDevice(String uuid) {
        boolean isPlay = false;
        Device mDeviceInfo = getDeviceInfoForUUID(uuid, false);
        ResultInfo resultInfo = null;
        if (mDeviceInfo != null && mDeviceInfo.getInfo() != null) {
            resultInfo = mDeviceInfo.getInfo();
            if (resultInfo.value != null) {
                int playerType = resultInfo.value.player_type;
                int playerState = resultInfo.value.player_state;
                int playState = resultInfo.value.play_state;
                // Example: mDefault has player_type 1 and play_state 3, so a fresh device is idle;
                // play_state 1 with type 1 would count as playing.
                boolean isDlna_Playing = playerType == 1 && playState != 3 && playState != 4;
                boolean isDlna_Direct_Playing = playerType == 3 && playerState != 3 && playerState != 4;
                boolean isQimoTu_Playing = playerType == 2 && playerState != 3 && playerState != 4;
                boolean isQimoXin_Playing = playerType == 4 && playerState != 3 && playerState != 4;
                boolean isWebAndroid_Playing = DeviceUtil.isWifiPlayDisplaying(mDeviceInfo) && playerState != 3 && playerState != 4;

                if (isWebAndroid_Playing || isQimoXin_Playing || isQimoTu_Playing || isDlna_Playing || isDlna_Direct_Playing)
                    isPlay = true;
            }
        }
        LogUtil.d(TAG, String.format("UUID: %s isPlayForDevice return %b", uuid, isPlay));
        return isPlay;
    }

    /**
     * Moves control to the next playing device after the current one in list order and requests a
     * sync from it; it wraps to the head only when no later device plays.
     */
    public void nextControlDevice() {
        Device deviceInfo = getControlDevice();
        if (deviceInfo != null) {
            String key = null;
            synchronized (mLock) {
                Iterator<String> mKeyIt = mDeviceListMap.keySet().iterator();
                while (mKeyIt.hasNext()) {
                    String tmpKey = mKeyIt.next();
                    if (tmpKey != null && tmpKey.equals(deviceInfo.getUUID())) {
                        while (mKeyIt.hasNext()) {
                            key = mKeyIt.next();
                            if (isPlayForDevice(key)) {
                                setmControlDeviceUUID(key);
                                sendTVGuosync(key);
                                return;
                            }
                        }
                        // The head search may return the current device itself or null;
                        // isPlayForDevice is false for null, so nothing changes then.
                        if (!mKeyIt.hasNext()) {
                            key = findNextDeviceFormHead();
                            if (isPlayForDevice(key)) {
                                setmControlDeviceUUID(key);
                                sendTVGuosync(key);
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * 从头查找第一个播放中的设备
     *
     * @return
     */
    private String findNextDeviceFormHead() {
        String key = null;
        // Returns the first playing key in list order, or null when none plays.
        Iterator<String> mKeyIt = mDeviceListMap.keySet().iterator();
        while (mKeyIt.hasNext()) {
            String tmpKey = mKeyIt.next();
            if (isPlayForDevice(tmpKey)) {
                key = tmpKey;
                return key;
            }
        }
        return key;
    }

    /**
     * Byte commands: codes 50, 55, 56, 57 and 58 also make the target the control device. An empty
     * uuid sends nothing.
     */
    public void sendMsg(String uuid, int what, int tag) {
        LogUtil.i("sendByte: uuid=" + uuid + "infor:" + what + "tag:" + tag);

        if (Utils.isEmptyOrNull(uuid)) {
            LogUtil.i(" send msg uuid is empty and return");
            return;
        }
        if (what == 58
                || what == 57
                || what == 50
                || what == 56
                || what == 55) {
            checkTagUpdateControlDevice(uuid);
        }
        sendDisposeCmd(uuid, what, null, 0, tag);
    }

    public void sendMsg(String uuid, String msg, int tag, long callGeneratorTime) {
        LogUtil.i("sendMsg: uuid=" + uuid + "infor:" + msg + "tag:" + tag);
        if (Utils.isEmptyOrNull(uuid)) {
            LogUtil.i(" send msg uuid is empty and return");
            return;
        }
        if (Utils.isEmptyOrNull(msg)) {
            return;
        }
        // Commands containing these control words make the target the control device before
        // sending.
        if (msg.contains("\"exitplayer\"")
                || msg.contains("\"pushnetvideo\"") || msg.contains("\"setdanmaku\"")
                || msg.contains("\"seek\"") || msg.contains("\"pushvideo\"")) {
            checkTagUpdateControlDevice(uuid);
        }
        // pushvideo commands get their session replaced, and a callGeneratorTime of 0 means the
        // current time is used.
        sendDisposeCmd(uuid, 0, replaceSessionId(uuid, msg), callGeneratorTime, tag);

    }

    public void sendMsg(String uuid, String msg, IAction action) {
        long now = System.currentTimeMillis();
        // The tag is the absolute hash of the current millisecond time as a string and is also
        // passed as the time. It is registered before the uuid and message checks, so an empty
        // uuid or message still leaves the action in the map.
        int nowHasCode = String.valueOf(now).hashCode();
        int tag = Math.abs(nowHasCode);
        msgCallbackMap.put(tag + "", action);
        LogUtil.i("sendMsg: uuid=" + uuid + "infor:" + msg + "tag:" + tag);
        if (Utils.isEmptyOrNull(uuid)) {
            LogUtil.i(" send msg uuid is empty and return");
            return;
        }
        if (Utils.isEmptyOrNull(msg)) {
            return;
        }
        if (msg.contains("\"exitplayer\"")
                || msg.contains("\"pushnetvideo\"") || msg.contains("\"setdanmaku\"")
                || msg.contains("\"seek\"") || msg.contains("\"pushvideo\"")) {
            checkTagUpdateControlDevice(uuid);
        }
        sendDisposeCmd(uuid, 0, replaceSessionId(uuid, msg), tag, tag);
    }

    /**
     * Decides the route from isNeedConnectBlue: 0 sends at once, 1 parks the command until BLE
     * connects, 2 sends at once and also asks for a BLE link. Byte commands use the shared quick
     * queue; string commands use the device's own queue with code 1112, or 1113 when BLE is
     * involved.
     */
    private void sendDisposeCmd(String uuid, int byteInfo, String infor, long time, long tag) {
        Device device = mDeviceListMap.get(uuid);
        if (device != null) {
            // Devices with a Wi-Fi link are re-subscribed first when their private service is not
            // subscribed.
            if (device.hasWifiLink()) {
                checkUUIDForReSubscribe(uuid);
            }
        }
        String[] extArr = new String[2];
        extArr[0] = uuid;
        int connectBleTag = isNeedConnectBlue(extArr);
        LogUtil.i("isNeedConnectBlue:" + connectBleTag);
        boolean isQuickMsg = (infor == null);
        SendMsgInfo message = null;
        if (isQuickMsg) {
            message = new SendMsgInfo(tag, byteInfo, uuid, System.currentTimeMillis());
        } else {
            // String commands carry code 1112 and the caller's time, or the current time when 0.
            message = new SendMsgInfo(tag, 1112, infor, uuid, time == 0 ? System.currentTimeMillis() : time);
        }
        if (extArr[1] != null && !isQuickMsg) {
            message.mWhat = 1113;
        }
        if (connectBleTag != 0 && device != null) {
            boolean isHasBle = device.hasBleLink();
            boolean isCanConnectBle = device.isCanConnectBle();
            LogUtil.i("sendDisposeCmd... hasBle:" + isHasBle + " isCanconnectBle:" + isCanConnectBle + " isNeedConnectBle:" + connectBleTag + "name:" + device.getFriendlyName());
            // Route 1 parks the command only when the device has a BLE link and may connect;
            // otherwise it is neither parked nor sent.
            if (connectBleTag == 1 && isCanConnectBle && isHasBle) {
                sendmsgBlueCache(uuid, message, connectBleTag);
            }
            // Route 2 asks for a BLE link only when allowed and not already connected; the command
            // itself is still sent below.
            if (connectBleTag == 2) {
                if (device != null && isHasBle) {
                    if (isCanConnectBle && !isConnectBle(uuid)) {
                        LogUtil.i("sendMsgConnectBleForDevice...");
                        sendMsgConnectBleForDevice(uuid, false);
                    }
                }
            }
            if (!isQuickMsg) {
                message.mWhat = 1113;
            }
        }
        // Route 1 commands are never sent here; reSendMsg sends them after BLE connects.
        if (connectBleTag != 1) {
            if (isQuickMsg) {
                if (mSendQuickMsgDispose != null) {
                    mSendQuickMsgDispose.sendMsgInfo(message);
                }
            } else {
                DevicesSendMsgDispose mDevicesSendMsgDispose = getSendMsgDisposeForUuid(uuid);
                if (mDevicesSendMsgDispose != null) {
                    mDevicesSendMsgDispose.sendMsgInfo(message);
                }
            }
        }
    }

    /**
     * 对pushvideo的指令，替换session
     *
     * @param uuid
     * @param infor
     * @return
     */
    private String replaceSessionId(String uuid, String infor) {
        // For pushvideo the session is replaced. When the pushed aid matches the album the device
        // plays, its current session is reused; otherwise a new id is built.
        if (infor.contains("\"pushvideo\"")) {
            QimoInfo qimoInfo = gson.fromJson(infor, QimoInfo.class);
            if ("pushvideo".equals(qimoInfo.control)) {
                if (qimoInfo.value != null) {
                    Device mDevice = getDeviceInfoForUUID(uuid, false);
                    String aid = DeviceUtil.getDeviceAlbumId(mDevice);
                    if (aid != null && aid.equals(qimoInfo.value.aid)) {
                        String session = DeviceUtil.getDeviceSession(mDevice);
                        qimoInfo.value.session = session;
                        return gson.toJson(qimoInfo);
                    } else {
                        // Keeps the part before the first '#': old "abc#123" becomes "abc#" plus a
                        // new id, while a session without '#' becomes just the new id.
                        String oldSession = qimoInfo.value.session;
                        boolean isSessionSplit = oldSession != null && oldSession.contains("#");
                        String[] sessionSplit = null;
                        if (isSessionSplit) {
                            sessionSplit = oldSession.split("#");
                        }
                        String copySession = "";
                        if (sessionSplit != null && sessionSplit.length > 0) {
                            copySession = sessionSplit[0] + "#";
                        }
                        String tvid = qimoInfo.value.tvid;
                        LogUtil.d(ControlPointDispose.TAG, "replaceSessionId... oldSession:" + qimoInfo.value.session);
                        qimoInfo.value.session = copySession + createEeSessionId(uuid, tvid);
                        LogUtil.d(ControlPointDispose.TAG, "replaceSessionId... newSession:" + qimoInfo.value.session);
                        return gson.toJson(qimoInfo);
                    }
                }
            }
        }
        return infor;
    }

    /**
     * MD5 of phone id, tvid (null becomes ""), device id, current millis and a random int, so two
     * calls practically never repeat.
     */
    private String createEeSessionId(String udid, String tvid) {
        if (tvid == null) {
            tvid = "";
        }
        String seedString = Utils.getPhoneId() + tvid + udid + String.valueOf(System.currentTimeMillis()) + String.valueOf(new Random().nextInt());
        return Utils.md5(seedString);
    }

    /**
     * Matches on the UPnP UUID rather than the device key and searches the sorted copied list, so
     * DLNA devices hidden there are not found.
     */
    public Device getDeviceForRealyUUID(String uuid) {
        LogUtil.i("getDeviceForRealyUUID: " + uuid);
        if (uuid == null) {
            return null;
        }
        List<Device> deviceList = getDeviceList();
        if (deviceList == null || deviceList.isEmpty()) {
            return null;
        }
        Iterator<Device> it = deviceList.iterator();
        if (it == null) {
            return null;
        }
        Device temp = null;
        while (it.hasNext()) {
            temp = it.next();
            if (temp == null) {
                continue;
            }
            if (uuid.equals(temp.getDeviceUUID())) {
                return temp;
            }
        }
        return null;
    }

    /**
     * Sends info to a listed device with time 0; an unlisted key or an empty list only logs.
     */
    public void configDevice(String uuid, String info, int tag) {
        LogUtil.i("[ConfigDevice msg] " + info + "uuid:" + uuid);
        if (mDeviceListMap == null || mDeviceListMap.isEmpty()) {
            return;
        }
        Device config = null;
        if (!Utils.isEmptyOrNull(uuid) && mDeviceListMap.get(uuid) != null) {
            config = mDeviceListMap.get(uuid);
            if (config != null && config.getDevice() != null) {
                LogUtil.i("[ConfigDevice msg] start select config device:" + config.toString() + " Mode:" + config.getDevice().getDeviceMode() + " bleConfigMode:" + config.getDevice().getBleState());
                LogUtil.i("[ConfigDevice msg] select config device:" + config.toString());
                sendMsg(config.getUUID(), info, tag, 0);
                return;
            }
        }
        LogUtil.i("configDevice fail uuid:" + uuid);
    }

    /**
     * Parks a command for a BLE-only device and requests a connection. With a callback, the
     * command is dropped unless it targets the device the app has current; without one it goes on.
     */
    private void sendmsgBlueCache(String uuid, SendMsgInfo infor, int mWhat) {
        if (mCallback != null) {
            String tempUdid = null;
            try {
                tempUdid = mCallback.getCurDeviceUUID();
            } catch (RemoteException e) {
                LogUtil.e(e.getMessage(), e);
            }
            LogUtil.i(TAG, "sendmsgBlueCache... curDeviceUUID:" + tempUdid + " targetUUID:" + uuid + " msg:" + (infor == null ? "null" : infor.toString()));
            if (tempUdid == null || !tempUdid.equals(uuid)) {
                LogUtil.i(TAG, "sendmsgBlueCache... ignore connect ble and this cmd");
                return;
            }
        } else {
            LogUtil.e(TAG, "sendmsgBlueCache... mCallback is null...");
        }
        // An older parked play command (pushvideo, pushnetvideo, pushpicture, pushaudio,
        // pushsubtitle) is kept and the new command dropped; any other parked command is replaced.
        if (mWhat == 1) {
            if (mSendInfoMap != null) {
                SendMsgInfo mOldSendCmdInfo = mSendInfoMap.get(uuid);
                boolean isOldSendCmdPlay = false;
                String[] playCmdArr = {"pushvideo",
                        "pushnetvideo",
                        "pushpicture",
                        "pushaudio",
                        "pushsubtitle"};
                if (mOldSendCmdInfo != null && mOldSendCmdInfo.mMsg != null) {
                    for (String cmd : playCmdArr) {
                        isOldSendCmdPlay = mOldSendCmdInfo.mMsg.contains(cmd);
                        if (isOldSendCmdPlay) {
                            break;
                        }
                    }
                }
                LogUtil.i("[BlueCache] oldSendCmdInfo" + (mOldSendCmdInfo == null ? "null" : mOldSendCmdInfo.mMsg) + " new info:" + (infor == null ? "null" : infor.mMsg));
                LogUtil.i("[BlueCache] isOldSendCmdPlay:" + isOldSendCmdPlay);
                if (mOldSendCmdInfo == null || !isOldSendCmdPlay) {
                    mSendInfoMap.put(uuid, infor);
                }
            }
        }
        // A connect is requested only when no BLE link is up yet.
        boolean isConnectBle = isConnectBle(uuid);
        LogUtil.i("sendmsgBlueCache... has connected ble " + isConnectBle);
        if (!isConnectBle) {
            sendMsgConnectBleForDevice(uuid, false);
        }

    }

    /**
     * Pending subscribe messages (107 and 1071) are removed before posting the connect request
     * 1111; isAccord travels with it.
     */
    private void sendMsgConnectBleForDevice(String uuid, boolean isAccord) {
        mRemoteControlDispose.mHandler.removeMessages(1071);
        mRemoteControlDispose.mHandler.removeMessages(107);
        Message message = mRemoteControlDispose.mHandler.obtainMessage(1111);
        SendMsgInfo info = new SendMsgInfo(uuid, 1111, System.currentTimeMillis());
        info.isAccord = isAccord;
        message.obj = info;
        mRemoteControlDispose.mHandler.sendMessage(message);
    }

    /**
     * Posts code 1114 for the key without touching mDisconnectCacheMap.
     */
    private void sendDisconnectBleMsg(String key) {
        Message message = mRemoteControlDispose.mHandler.obtainMessage(1114);
        SendMsgInfo info = new SendMsgInfo(key, 1114, System.currentTimeMillis());
        message.obj = info;
        LogUtil.i("QimoLog:disconnect ble uuid:" + key);
        mRemoteControlDispose.mHandler.sendMessage(message);
    }

    /**
     * 判断是否需要连接蓝牙：0 不需要，1 只能走蓝牙，2 需要顺带连接蓝牙
     *
     * @param extArr
     * @return
     */
    private synchronized int isNeedConnectBlue(String[] extArr) {
        if (mDeviceListMap != null) {
            Device device = mDeviceListMap.get(extArr[0]);
            if (device != null) {
                org.cybergarage.upnp.Device dmsDevice = device.getDevice();
                if (dmsDevice != null) {
                    SerialPortProfile profile = dmsDevice.getSerialPortProfile();
                    LogUtil.i(QIMO_LOG_TAG + "NeedConnectBlue profile:" + profile + " mode:" + dmsDevice.getDeviceMode() + " deviceName:" + dmsDevice.getFriendlyName() + "sn:" + dmsDevice.getDeviceKey() + "isBleConnnectable: " + dmsDevice.isBleConnnectable());
                    // A device already linked over BLE needs no new link; extArr[1] is set so
                    // sendDisposeCmd marks string commands 1113.
                    if (profile != null) {
                        extArr[1] = "SerialPortProfile";
                        return 0;
                    } else if (device.isPureWifi() || device.isPureIm() || device.isWifiAndIm()) {
                        return 0;
                    } else if (device.isBleAndWifAndIm() || device.isBleAndIm() || device.isBleAndWifi()) {
                        return 2;
                    } else if (device.isPureBle()) {
                        return 1;
                    }
                }
            }
        }
        LogUtil.i("isNeedConnectBlue... ignore all check ....");
        return 0;
    }

    public void startImServerForApp(boolean forceReset) {
        // With forceReset, the stored started flag is cleared first so the IM server start is done
        // again.
        if (forceReset) mRemoteControlDispose.setStartImServer(false);
        startImServer();
    }

    /**
     * Posts code 103 under mQimoLock and then also starts the IM server.
     */
    public void start() {
        Message message = mRemoteControlDispose.mHandler.obtainMessage(103);
        SendMsgInfo info = new SendMsgInfo(null, 103, System.currentTimeMillis());
        message.obj = info;
        synchronized (mQimoLock) {
            mRemoteControlDispose.mHandler.sendMessage(message);
        }
        startImServer();
    }

    /**
     * Posts code 104 without mQimoLock, unlike start and stop.
     */
    public void search() {
        Message message = mRemoteControlDispose.mHandler.obtainMessage(104);
        SendMsgInfo info = new SendMsgInfo(null, 104, System.currentTimeMillis());
        message.obj = info;
        mRemoteControlDispose.mHandler.sendMessage(message);
    }

    /**
     * Returns freshly built copies, grouped and filtered by getSortDeviceList.
     */
    public List<Device> getDeviceList() {
        List<Device> mDeviceList = getSortDeviceList();
        return mDeviceList;
    }

    /**
     * Restarts discovery only when startQimo has not run since the last reset.
     */
    public void checkQimoStatus() {
        LogUtil.d(TAG, QIMO_LOG_TAG + "checkQimoStatus isStarting:" + isStarting);
        if (!isStarting) {
            startQimo();
        }
    }

    /**
     * Copies each entry, moving offline pure-IM devices to the end and refreshing the proxying
     * flag on the others.
     */
    private void mapToListForDevice(Map<String, Device> mDeviceListMap, List<Device> mDeviceList) {
        if (mDeviceListMap == null) {
            return;
        }
        Iterator<String> mKeyIt = mDeviceListMap.keySet().iterator();
        Device device = null;
        Device device2 = null;
        List<Device> imDeviceList = new ArrayList<Device>();
        while (mKeyIt.hasNext()) {
            String key1 = mKeyIt.next();
            device = mDeviceListMap.get(key1);
            if (device != null) {
                device2 = copyDevice(device);
                if (device2 != null && device2.isPureIm() && !device2.isOnLine()) {
                    imDeviceList.add(device2);
                } else {
                    if (device2 != null) {
                        device2.setStartProxying(device2.getUUID().equals(mStartProxyUUID));
                    }
                    mDeviceList.add(device2);
                }


            }
        }
        mDeviceList.addAll(imDeviceList);
    }

    /**
     * Holds mLock for the whole copy so adds and removals under mLock cannot interleave; an
     * exception leaves a partial list.
     */
    private ArrayList<Device> createDevicesList() {
        synchronized (mLock) {
            ArrayList<Device> mDevicesList = new ArrayList<Device>();
            if (mDeviceListMap != null && !mDeviceListMap.isEmpty()) {
                LogUtil.i(TAG, QIMO_LOG_TAG + "All DeviceList  size: " + mDeviceListMap.size());
                try {
                    mapToListForDevice(mDeviceListMap, mDevicesList);
                } catch (Exception e) {
                    LogUtil.e(TAG, QIMO_LOG_TAG + "createDevicesList error : " + e.getMessage());
                }
                LogUtil.i(TAG, QIMO_LOG_TAG + "TVGuor DeviceList  size: " + mDevicesList.size());
            } else {
                LogUtil.e(TAG, QIMO_LOG_TAG + "Devices List  size = 0,  No  any devices");
            }
            return mDevicesList;
        }

    }

    /**
     * Returns false, hiding the DLNA device, when some online device for which isQimoDevice holds
     * has the same non-empty IP.
     */
    private boolean dlnaDeviceCheck(Device dev, ArrayList<Device> devList) {
        boolean ret = true;
        for (Device item : devList) {
            if (!item.isQimoDevice() || DeviceUtil.isOfflineIm(item)) continue;
            String dlnaIP = dev.getDeviceIp();
            String qimoDevIP = item.getDeviceIp();
            if (!Utils.isEmptyOrNull(dlnaIP) && !Utils.isEmptyOrNull(qimoDevIP) && dlnaIP.equals(qimoDevIP)) {
                LogUtil.d("find a qimo device " + item.getFriendlyName() + " on the same ip(" + dlnaIP + "), so hide dlna device " + dev.getFriendlyName());
                ret = false;
                break;
            }
        }
        return ret;
    }

    /**
     * Groups copies in the order: isQimoDevice devices, app devices, TV devices, other DLNA
     * devices, offline IM devices, keeping list order within each group.
     */
    private List<Device> getSortDeviceList() {
        ArrayList<Device> devList = createDevicesList();

        ArrayList<Device> qimoDeviceList = null;
        ArrayList<Device> mobileDeviceList = null;
        ArrayList<Device> qiyiDeviceList = null;
        ArrayList<Device> offlineDeviceList = null;
        ArrayList<Device> dlnaDeviceList = null; // other dlna devices

        // 1.  sort the device list by type
        for (Device item : devList) {
            // Checks run in order, so an offline IM device always lands last, whatever other type
            // it also has.
            if (DeviceUtil.isOfflineIm(item)) {
                if (offlineDeviceList == null)
                    offlineDeviceList = new ArrayList<Device>();
                offlineDeviceList.add(item); // offline devices
            } else if (item.isQiyiTV()) {
                if (qiyiDeviceList == null)
                    qiyiDeviceList = new ArrayList<Device>();
                qiyiDeviceList.add(item);

            } else if (item.isLandeRelApp()) {
                if (mobileDeviceList == null)
                    mobileDeviceList = new ArrayList<Device>();
                mobileDeviceList.add(item); //
            } else if (item.isQimoDevice()) {
                if (qimoDeviceList == null)
                    qimoDeviceList = new ArrayList<Device>();
                qimoDeviceList.add(item); // not conflicting with others, put it first

            } else /* not qimo device */ {
                if (dlnaDeviceList == null)
                    dlnaDeviceList = new ArrayList<Device>();
                if (dlnaDeviceCheck(item, devList))
                    dlnaDeviceList.add(item);
            }
        }
        // 2. construct a new list

        ArrayList<Device> newList = new ArrayList<Device>();

        if (qimoDeviceList != null)
            newList.addAll(qimoDeviceList);
        if (mobileDeviceList != null)
            newList.addAll(mobileDeviceList);
        if (qiyiDeviceList != null)
            newList.addAll(qiyiDeviceList);
        if (dlnaDeviceList != null)
            newList.addAll(dlnaDeviceList);
        if (offlineDeviceList != null)
            newList.addAll(offlineDeviceList);

        return newList;
    }

    /**
     * Posts code 106 under mQimoLock; does nothing while RemoteControlDispose or its handler is
     * missing.
     */
    public void stop() {
        if (mRemoteControlDispose == null || mRemoteControlDispose.mHandler == null) {
            return;
        }
        Message message = mRemoteControlDispose.mHandler.obtainMessage(106);
        SendMsgInfo info = new SendMsgInfo(null, 106, System.currentTimeMillis());
        message.obj = info;
        synchronized (mQimoLock) {
            mRemoteControlDispose.mHandler.sendMessage(message);
        }
    }

    /**
     * The message code may be 107 or 1071, but the payload always carries 107. With
     * isShowReSubTag, pending messages of the same code are removed first so repeats do not pile
     * up.
     */
    public void subscribePrivateService(String uuid, int what, boolean isShowReSubTag) {
        if (isShowReSubTag) {
            mRemoteControlDispose.mHandler.removeMessages(what);
        }
        Message message = mRemoteControlDispose.mHandler.obtainMessage(what);
        SendMsgInfo info = new SendMsgInfo(uuid, 107, System.currentTimeMillis());
        message.obj = info;
        mRemoteControlDispose.mHandler.sendMessage(message);
    }

    /**
     * Posts code 108 for the key.
     */
    public void unsubscribePrivateService(String uuid) {
        Message message = mRemoteControlDispose.mHandler.obtainMessage(108);
        SendMsgInfo info = new SendMsgInfo(uuid, 108, System.currentTimeMillis());
        message.obj = info;
        mRemoteControlDispose.mHandler.sendMessage(message);
    }

    /**
     * Puts the entry back to mDefault, which isPlayForDevice counts as not playing.
     */
    public void resetRecentResultInfo(String uuid) {
        synchronized (mLock) {
            Device mDevice = mDeviceListMap.get(uuid);
            if (mDevice != null) {
                mDevice.setInfo(Utils.paseGetPlayState(mDefault));
            }
        }
    }

    /**
     * Refreshes only for a null device or for the control or mirror device; a null device sets
     * arg1 -1, which shows no device.
     */
    private void notifyWidgetNotificationStatus(org.cybergarage.upnp.Device device) {
        if (device != null && (mControlDeviceUUID == null || !mControlDeviceUUID.equals(device.getDeviceKey()))
                && (mMirrorUUID == null || !mMirrorUUID.equals(device.getDeviceKey()))) {
            return;
        }
        Message message = mTimerHandler.obtainMessage(DELAYED_UPDATE_VIEW);
        if (device == null) {
            message.arg1 = -1;
        } else {
            message.arg1 = 0;
        }
        mTimerHandler.sendMessage(message);
    }

    /**
     * Posts code 1117 under mQimoLock; start and initQimo both call it.
     */
    public void startImServer() {
        Message message = mRemoteControlDispose.mHandler.obtainMessage(1117);
        SendMsgInfo info = new SendMsgInfo(null, 1117, System.currentTimeMillis());
        message.obj = info;
        synchronized (mQimoLock) {
            mRemoteControlDispose.mHandler.sendMessage(message);
        }
    }

    public void stopImServer() {
        Message message = mRemoteControlDispose.mHandler.obtainMessage(1118);
        SendMsgInfo info = new SendMsgInfo(null, 1118, System.currentTimeMillis());
        message.obj = info;
        synchronized (mQimoLock) {
            mRemoteControlDispose.mHandler.sendMessage(message);
        }
    }

    /**
     * Removes the action before running it, so each tag is answered once; returns false when none
     * waits or the action throws RemoteException.
     */
    public boolean callbackForMsg(long tag, String result) {
        IAction action = msgCallbackMap.remove(String.valueOf(tag));
        Log.i(TAG, "action: " + action + "tag: " + tag + "msg: " + result);
        if (action != null) {
            try {
                action.performAction(result);
                return true;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    //判断回调接口为空，某些情况下需要从新唤醒应用，重新设置回调接口
    private void sendResetCallbackReceiver() {
        if (this.mCallback == null && mReentrantLock != null) {
            // Returns when the lock is held, so concurrent calls send one broadcast instead of
            // waiting and sending several.
            if (mReentrantLock.isLocked()) {
                LogUtil.d(TAG, "QimoLog:ReentrantLock has locked");
                return;
            }
            mReentrantLock.lock();
            LogUtil.d(TAG, "ReentrantLock is lock");
            try {
                if (mContext != null && mCallback == null) {
                    Intent intent = new Intent("tv.landerel.qimo.set.callback.action");
                    // The broadcast is limited to this app's package.
                    intent.setPackage(Utils.getAppContext().getPackageName());
                    mContext.sendBroadcast(intent);
                }
            } catch (Exception e) {
                LogUtil.e("e==" + e.toString());
            } finally {
                mReentrantLock.unlock();
                LogUtil.d(TAG, "ReentrantLock is unlock");
            }
        }
    }

    /**
     * Reads CMD_ID from the JSON message and looks up the key in its second '#' part; returns null
     * on any parse error or unlisted key.
     */
    private org.cybergarage.upnp.Device checkNotifyDeviceIfNull(String msg) {
        LogUtil.i("checkNotifyDeviceIfNull... start");
        if (!Utils.isEmptyOrNull(msg) && msg.contains("\"CMD_ID\"")) {
            try {
                JSONObject msgJson = new JSONObject(msg);
                if (msgJson.has("CMD_ID")) {
                    String cmdValue = msgJson.getString("CMD_ID");
                    LogUtil.i("checkNotifyDeviceIfNull... cmdValue:" + cmdValue);
                    if (!Utils.isEmptyOrNull(cmdValue) && cmdValue.contains("#")) {
                        String[] cmdSplit = cmdValue.split("#");
                        if (cmdSplit != null && cmdSplit.length > 1 && !Utils.isEmptyOrNull(cmdSplit[1])) {
                            Device mDevice = getDeviceInfoForUUID(cmdSplit[1], false);
                            if (mDevice != null) {
                                LogUtil.i("checkNotifyDeviceIfNull... device:" + mDevice.getFriendlyName());
                                return mDevice.getDevice();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        LogUtil.i("checkNotifyDeviceIfNull... end return null");
        return null;
    }

    /**
     * Builds a new Device with the no-argument constructor, copying fields but not the send queue,
     * and sets the proxying flag from mStartProxyUUID; version 101 is reported as 3.
     */
    private Device copyDevice(Device device) {
        if (device != null) {
            Device copy = new Device();
            copy.setDevice(device.getDevice());
            copy.setDeviceIp(device.getDeviceIp());
            if (device.getQiyiDeviceVersion() == 101) {
                copy.setQiyiDeviceVersion(3);
            } else {
                copy.setQiyiDeviceVersion(device.getQiyiDeviceVersion());
            }
            copy.setInfo(device.getInfo());
            copy.setUUID(device.getUUID());
            copy.setDeviceUUID(device.getDeviceUUID());
            copy.setOnLine(device.isOnLine());
            copy.setSubscribe(device.isSubscribe());
            copy.setFriendlyName(device.getFriendlyName());
            copy.setDeviceType(device.getDeviceType());
            copy.setLanderelModel(device.getLanderelModel());
            copy.setImAppId(device.getImAppId());
            copy.setmLinkedIp(device.getmLinkedIp());
            copy.setmLinkedIpTime(device.getmLinkedIpTime());
            copy.setmDeviceSN(device.getmDeviceSN());
            copy.setLanderelFeatureBitmap(device.getLanderelFeatureBitmap());
            copy.setLanderelMarketChannel(device.getLanderelMarketChannel());
            copy.setPcba(device.getPcba());
            copy.setOnLine(device.isOnLine());
            copy.setBleWifiMode(device.getBleWifiMode());
            copy.setBleState(device.getBleState());
            copy.setCanConnectBle(device.isCanConnectBle());
            copy.setStartProxying(device.getUUID().equals(mStartProxyUUID));
            return copy;
        }
        return null;
    }

    // device mode 2: reachable over ble only
    private boolean isBleDevice(org.cybergarage.upnp.Device device) {
        if (device == null) {
            return false;
        }
        return device.getDeviceMode() == 2;
    }

    /**
     * Link modes 1, 3, 5 and 7 count as having Wi-Fi; null gives false.
     */
    private boolean hasWifiDevice(org.cybergarage.upnp.Device device) {
        if (device == null) {
            return false;
        }
        return device.getDeviceMode() == 1 || device.getDeviceMode() == 3 || device.getDeviceMode() == 5
                || device.getDeviceMode() == 7;
    }

    /**
     * Tag 35 is the value onAsyncResponseReceived maps "LanderelSync" to, so replies update the
     * play state.
     */
    private void sendTVGuosync(String uuid) {
        sendMsg(uuid, "{\"control\":\"unknown\",\"type\":\"tvguosync\",\"value\":{},\"version\":\"reserved\"}", 35, 0);
        LogUtil.d(TAG, QIMO_LOG_TAG + "sendTVGuoSync!!!!");
    }

    /**
     * A device is ignored unless getDeviceName returns 2 or 3.
     */
    private boolean isIgnoreDevice(org.cybergarage.upnp.Device device) {
        int deviceMode = device.getDeviceMode();
        int deviceName = device.getDeviceName();
        return (deviceName != 2 && deviceName != 3) || (deviceName == 0 && deviceMode == 4);
    }

    private void logDevicesState(org.cybergarage.upnp.Device device, String prefix) {
        if (device == null) {
            LogUtil.e(TAG, prefix + "null");
        } else {
            LogUtil.i(prefix + device.getFriendlyName() + "[UUID=" + device.getDeviceKey() + "] qiyi version :"
                    + device.getQiyiDeviceVersion() + " bitmap:" + device.getLanderelFeatureBitmap() + " marketChannle:"
                    + device.getLanderelMarketChannel() + " LinkMode:" + device.getDeviceMode() + "bleStatus:"
                    + device.getBleState() + " isConnectableForBle:" + device.isBleConnnectable() + " deviceQimoType:"
                    + device.getDeviceName() + "IM isonline:" + device.getImAvailable());
        }
    }

    /**
     * Skips keys disconnected on purpose. For BLE-only devices, directlyCallBack reports the
     * failure to the callback; otherwise it reconnects unless the app is in the background.
     */
    public void checkConnectBleFailAndReConnect(String uuid, boolean isCallAction, boolean directlyCallBack) {
        if (!mDisconnectCacheMap.containsKey(uuid)) {
            if (isOnlyLinkBle(uuid)) {
                LogUtil.i(QIMO_LOG_TAG + " this key:" + uuid + "directlyCallBack: " + directlyCallBack);
                if (directlyCallBack) {
                    Device device = mDeviceListMap.get(uuid);
                    if (mCallback != null) {
                        try {
                            mCallback.onBleConnectFailure(device);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                    if (isCallAction && directlyCallBack && mConnectBleAction != null) {
                        connectBleForAction("fail", uuid);
                    }
                    return;
                }
                try {
                    if (mCallback != null && mCallback.isRunBackground()) {
                        LogUtil.i(QIMO_LOG_TAG + " app run background don't connect ble....");
                        return;
                    }
                } catch (RemoteException e) {
                    LogUtil.e(e.getMessage(), e);
                }
                sendMsgConnectBleForDevice(uuid, false);
                return;
            }
            // For devices that are not BLE-only, only the connect action is told, and only when
            // both flags are set.
            if (isCallAction && directlyCallBack && mConnectBleAction != null) {
                connectBleForAction("fail", uuid);
                return;
            }
        }
        LogUtil.i(QIMO_LOG_TAG + " this key:" + uuid + " checkConnectBleFailAndReConnect ...end" + mDisconnectCacheMap.toString());
    }

    /**
     * True for a listed mode-2 device that is not bound for IM, or is bound but offline; false for
     * unlisted keys.
     */
    private boolean isOnlyLinkBle(String uuid) {
        Device device = mDeviceListMap.get(uuid);
        return device != null && isBleDevice(device.getDevice())
                && (!device.isBindedForIm() || device.isBindedForIm() && !device.isOnLine());
    }

    /**
     * Sets isStartScanning before posting code 1110, so connect callbacks restart the scan until
     * onBleScanFinish clears it.
     */
    public void startBlueScanDevice() {
        LogUtil.i("start ble scan isStartScanning...");
        isStartScanning = true;
        Message message = mRemoteControlDispose.mHandler.obtainMessage(1110);
        SendMsgInfo info = new SendMsgInfo(null, 1110, System.currentTimeMillis());
        message.obj = info;
        mRemoteControlDispose.mHandler.sendMessage(message);
    }

    /**
     * Clears the flag and posts code 1115.
     */
    public void stopBlueScanDevice() {
        LogUtil.i("stop ble scan ...");
        isStartScanning = false;
        Message message = mRemoteControlDispose.mHandler.obtainMessage(1115);
        SendMsgInfo info = new SendMsgInfo(null, 1115, System.currentTimeMillis());
        message.obj = info;
        mRemoteControlDispose.mHandler.sendMessage(message);
    }

    //is start scanner device
    public boolean isStartScanning() {
        return isStartScanning;
    }

    public void setStartScanning(boolean b) {
        this.isStartScanning = b;
    }

    /**
     * Asks the control point whether the device's private service is subscribed and, if not, posts
     * code 1071 after removing pending ones.
     */
    private void checkUUIDForReSubscribe(String uuid) {
        LogUtil.i("checkUUIDForReSubscribe... start uuid:" + uuid);
        if (mDeviceListMap != null) {
            Device temp = mDeviceListMap.get(uuid);
            boolean isSubscribe = false;
            if (temp != null && temp.getDevice() != null) {
                isSubscribe = mRemoteControlDispose.getmMediaControlPoint().isSubscribed(temp.getDevice().getPrivateServer());
            }
            LogUtil.i("checkUUIDForReSubscribe... now status isSubscribe:" + isSubscribe);
            if (!isSubscribe) {
                LogUtil.d(TAG, "checkUUIDForReSubscribe... device name:" + temp.getFriendlyName());
                subscribePrivateService(uuid, 1071, true);
            }
        }
        LogUtil.i("checkUUIDForReSubscribe... end uuid:" + uuid);
    }

    @Override
    public void releaseData() {
        LogUtil.d(ControlPointDispose.TAG, QIMO_LOG_TAG + "release ControlPointDispose");
        try {
            if (mMediaControlPoint != null) {
                mMediaControlPoint.stopBleScan();
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage(), e);
        } catch (Error e) {
            LogUtil.e(e.getMessage(), e);
        }
        resetQimoInfo();
    }

    public NotificationWidgetDispose getNotifyDispose() {
        return mNotificationWidgetDispose;
    }

    /**
     * "isStartNotifyPanel" rebuilds the notification and its state; "isStartLockController" tells
     * the service's lock-screen receiver; other keys are ignored.
     */
    public void notifySetChange(String key) {
        if ("isStartNotifyPanel".equals(key)) {
            LogUtil.d(TAG, "QimoLog:QiMo Service Notification Preference Key Value Change");
            mNotificationWidgetDispose.updateNotification();
            mNotificationWidgetDispose.updateNotificationState(getControlDevice(), getPlayingDeviceSize());
        } else if ("isStartLockController".equals(key)) {
            if (mNotificationWidgetDispose != null && mNotificationWidgetDispose.getControlService() != null) {
                LogUtil.d(TAG, "QimoLog:QiMo Service Notification Preference Key Value Change");
                mNotificationWidgetDispose.getControlService().notifyLockScreenReceiver();
            }

        }
    }

    private void initAppWidgetView() {
    }


    public void notifyImOffLine(String udid) {
    }

    /**
     * Replaces any pending progress message with the new progress and device, handled by
     * TimerHandler case 3.
     */
    public void updateNotificationProgress(int progressStatus, String udid) {
        if (mTimerHandler != null) {
            mTimerHandler.removeMessages(UPDATE_PROGRESS_TAG);
            Message message = mTimerHandler.obtainMessage(UPDATE_PROGRESS_TAG);
            message.arg1 = progressStatus;
            message.obj = udid;
            mTimerHandler.sendMessage(message);
        }
    }

    /**
     * Payload of handler messages: mWhat is the handler code, mByte a byte command, mMsg a string
     * command, mTag the tag matched on response, and mDevice the UPnP device found by uuid at
     * construction.
     */
    public class SendMsgInfo {
        public boolean isAccord;
        public org.cybergarage.upnp.Device mDevice;
        public long mTag;
        public int mWhat; //when send cmd strin
        public int mByte;
        public String mMsg;
        public long mTime;

        /**
         * For string commands: the code goes in mWhat, and the device is resolved now, so it is
         * null when the key is not listed yet.
         */
        public SendMsgInfo(long mTag, int what, String mMsg, String uuid, long mTime) {
            this.mTag = mTag;
            this.mDevice = getUPnPDevice(uuid);
            this.mMsg = mMsg;
            this.mWhat = what; //when send cmd strin
            this.mTime = mTime;
        }

        public SendMsgInfo(long mTag, String mMsg, String uuid, long mTime) {
            this.mTag = mTag;
            this.mDevice = getUPnPDevice(uuid);
            this.mMsg = mMsg;
            this.mTime = mTime;
        }

        /**
         * Control requests with a code only; a null uuid gives a null device.
         */
        public SendMsgInfo(String uuid, int msg, long time) {
            this.mWhat = msg;
            this.mDevice = getUPnPDevice(uuid);
            this.mTime = time;
        }

        /**
         * Byte commands: a non-zero mByte sends the command through the quick queue in reSendMsg
         * and sendDisposeCmd.
         */
        public SendMsgInfo(long mTag, int mByte, String uuid, long mTime) {
            this.mTag = mTag;
            this.mDevice = getUPnPDevice(uuid);
            this.mByte = mByte;
            this.mTime = mTime;
        }

        @Override
        public String toString() {
            return "SendMsgInfo{" +
                    "mMsg='" + mMsg + '\'' +
                    ", mByte=" + mByte +
                    ", mDevice=" + mDevice +
                    ", mTag=" + mTag +
                    ", mWhat=" + mWhat +
                    ", mTime=" + mTime +
                    '}';
        }
    }
}
