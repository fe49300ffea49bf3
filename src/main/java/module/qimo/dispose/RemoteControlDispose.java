/*
 * Carries out remote-control commands that arrive as message objects with a numeric code:
 * starting, stopping and searching the media control point, subscribing to devices, driving the
 * BLE module, scan and connection, binding IM devices, and running the push service and the proxy.
 * Flags such as isQimoStart, isBleStart, isStartImServer and isStartProxy record what is running
 * and guard repeated starts and stops. Retry counters bound how often a start is tried.
 * Push-service and proxy work is posted to ThreadHandlerUtil. Results go back to the owning
 * ControlPointDispose through its scanning flag, reconnect check, IM restart and proxy callback.
 */
package module.qimo.dispose;

import com.google.gson.Gson;
import com.iqiyi.android.dlna.sdk.SDKVersion;

import common.utils.URLEnviroment;
import common.utils.handler.ThreadHandlerUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;

import entry.MyApplicationLike;

import java.util.HashMap;
import java.util.Map;

import module.qimo.aidl.IAction;

import org.cybergarage.upnp.Device;

import tv.landerel.androidphone.R;

public class RemoteControlDispose extends BaseRemoteDispose {
    private static final String TAG = "RemoteControlDispose";
    /**
     * Owner of this handler; it receives scan state, BLE connect failures, IM restarts and proxy
     * results.
     */
    private ControlPointDispose mDipose;
    private boolean isQimoStart;
    private boolean isBleStart;
    /**
     * Extra start attempts allowed after the first failed control-point start; the BLE counter
     * below does the same for the BLE module.
     */
    private int mRepeatStartQimo = 5;
    private int mRepeatStartBle = 5;
    /**
     * Key of a device whose subscribe retries should stop; it is set from outside through
     * setmRemoveUUID and cleared once matched. It is volatile so the subscribe loop sees writes
     * made on other threads.
     */
    private volatile String mRemoveUUID = "";
    private boolean isStartImServer;
    /**
     * Keys passed to ThreadHandlerUtil.send with the IM and proxy tasks.
     */
    private final int IM_WHAT = 110;
    private final int PROXY_WHAT = 111;

    /**
     * Attempts left in the current subscribe loop; it is reset to 3 for each subscribe message.
     */
    private int isSubscribeNum = 3;
    /**
     * Times a failed push-service start may ask the owner to start the IM server again; it is
     * reset to 3 after a successful start.
     */
    private int retryStartIm = 3;

    public RemoteControlDispose(ControlPointDispose dispose) {
        super(TAG);
        mDipose = dispose;
    }

    @Override
    public void onHandleMessage(ControlPointDispose.SendMsgInfo msg) {
        try {
            // The message's own timestamp, when positive, replaces now, so logged elapsed times
            // include time spent waiting in the queue.
            long startTime = System.currentTimeMillis();
            if (msg != null && msg.mTime > 0) {
                startTime = msg.mTime;
            }

            int what = 0;
            if (msg == null || mDipose == null) {
                LogUtil.i("QimoLog: send msg info is null");
                return;
            } else {
                what = msg.mWhat;
            }

            // Codes not listed fall through the switch and do nothing.
            switch (what) {
                case 104: // search devices
                    LogUtil.d("ControlPointDispose", "qimo search");
                    getmMediaControlPoint().search();
                    break;
                case 103: // start qimo service
                    LogUtil.i(TAG, String.format("QimoLog:start qimo service:OnSdkMessageVersion:%s", SDKVersion.getSDKVersion()));
                    if (isQimoStart) {
                        LogUtil.d("ControlPointDispose", "QimoLog:starting qimo...");
                        return;
                    }

                    // The first attempt sits outside the retry loop's catch, so if it throws, the
                    // outer catch logs it and isQimoStart stays false.
                    isQimoStart = getmMediaControlPoint().start();
                    // 重试机制 error不会捕捉到
                    while (!isQimoStart && mRepeatStartQimo > 0) {
                        LogUtil.d(TAG, "QimoLog:start qimo repeate residue number:" + mRepeatStartQimo);
                        mRepeatStartQimo--;
                        try {
                            isQimoStart = getmMediaControlPoint().start();
                        } catch (Exception e) {
                            // A thrown attempt stops the control point before the next try.
                            e.printStackTrace();
                            boolean isok = getmMediaControlPoint().stop();
                            LogUtil.d(TAG, "QimoLog:start qimo crash so stop it isok:" + isok);
                        }
                    }
                    // A used-up budget is set back to 5 once the attempts end, so a later start
                    // has its retries again.
                    if (mRepeatStartQimo <= 0) {
                        mRepeatStartQimo = 5;
                    }

                    // The start time is recorded whether or not the start succeeded.
                    ControlPointDispose.QiMoStartTimeMillis = System.currentTimeMillis();
                    LogUtil.d("ControlPointDispose", String.format("QimoLog:start*qimo*service is %b useful time %d ms", isQimoStart, (System.currentTimeMillis() - startTime)));
                    break;
                case 106: // stop qimo service
                    LogUtil.i("QimoLog:if qimo starting is:" + isQimoStart + " so can stop it...");
                    // The stop runs only when a start was recorded, and the flag clears only if
                    // stop reports success.
                    if (isQimoStart) {
                        boolean isSuccess = getmMediaControlPoint().stop();
                        if (isSuccess) {
                            isQimoStart = false;
                        }
                        LogUtil.d("ControlPointDispose", String.format("stop qimo service is %b useful time %d ms", isSuccess, (System
                                .currentTimeMillis() - startTime)));

                    }

                    break;

                case 107: // subscribe service
                case 1071:
                    if (msg.mDevice == null) {
                        LogUtil.d("RemoteControlDispose", "QimoLog:subscribePrivateService for device device is null");
                        return;
                    }
                    // Up to 3 subscribe attempts. The loop ends early when the device mode is 2, 4
                    // or 6, when a subscribe succeeds, or when the device has been marked as
                    // removed.
                    isSubscribeNum = 3;
                    while (isSubscribeNum > 0) {

                        if (msg.mDevice.getDeviceMode() == 2 || msg.mDevice.getDeviceMode() == 4 || msg.mDevice.getDeviceMode() == 6) {
                            return;
                        }

                        boolean isSuccess = false;
                        // A device whose user data is an aidl Device that is not a Qimo device
                        // gets the standard AV transport subscription; every other device gets the
                        // private service.
                        if (msg.mDevice.getUserData() instanceof module.qimo.aidl.Device && !((module.qimo.aidl.Device) msg.mDevice.getUserData()).isQimoDevice()) {
                            isSuccess = getmMediaControlPoint().subscribeAVTransportService(msg.mDevice);
                        } else {
                            isSuccess = getmMediaControlPoint().subscribePrivateService(msg.mDevice);
                        }
                        isSubscribeNum--;

                        LogUtil.d("ControlPointDispose", String.format("QimoLog:%s subscribePrivate qimo service is %b useful time %d ms" +
                                        " threadName %s", msg.mDevice.getFriendlyName(), isSuccess,
                                (System.currentTimeMillis() - startTime), Thread.currentThread().getName() + ""));

                        if (isSuccess) {
                            return;
                        }

                        // A device key matching mRemoveUUID stops the retries and consumes the
                        // marker, so a later subscribe for a new device is not cut short.
                        if (msg.mDevice == null || msg.mDevice.getDeviceKey().equals(mRemoveUUID)) {
                            mRemoveUUID = "";
                            return;
                        }
                    }
                    break;

                case 108: // unsubscribe service
                    if (msg.mDevice == null) {
                        LogUtil.d("RemoteControlDispose", "QimoLog:unsubscribePrivateService for device" + " " +
                                " " + " device  is null ");
                        return;
                    }
                    getmMediaControlPoint().unsubscribePrivateService(msg.mDevice);
                    break;
                case 109: // device removed
                    if (msg.mDevice != null) {
                        getmMediaControlPoint().removeDevice(msg.mDevice);
                    }
                    break;
                case 1114: // disconnect ble device
                    if (msg != null && msg.mDevice != null) {
                        boolean isConnect = getmMediaControlPoint().disconnectBleDevice(msg.mDevice);
                        LogUtil.i("QimoLog:disconnectBleDevice respose :" + isConnect + "device name:" + msg.mDevice.getFriendlyName());
                    }
                    break;
                case 110: // start ble module
                    // startBleModule does nothing once the module is started, so this gives one
                    // attempt plus up to 5 retries, six calls at most.
                    startBleModule();
                    while (!isBleStart && mRepeatStartBle > 0) {
                        mRepeatStartBle--;
                        startBleModule();
                        LogUtil.d(TAG, "QimoLog:start ble repeate residue number:" + mRepeatStartBle);
                    }
                    LogUtil.i("QimoLog: start ble module is :" + isBleStart);
                    // The retry budget is always restored here, whatever the outcome.
                    mRepeatStartBle = 5;
                    break;
                case 111: // stop ble module
                    boolean isStopBleModule = getmMediaControlPoint().stopBleModule();
                    // The flag clears even if stopBleModule reports failure.
                    isBleStart = false;
                    LogUtil.i("QimoLog: isStopBleModule ..." + isStopBleModule);
                    break;
                case 1110: // start ble scan
                    boolean isScan = getmMediaControlPoint().startBleScan();
                    // A failed scan is taken to mean the module is not running, so the module is
                    // started and the scan is tried exactly once more.
                    if (!isScan) {
                        startBleModule();
                        isScan = getmMediaControlPoint().startBleScan();
                        LogUtil.d("QimoLog:start blesCan fail maybe ble moudle don't start need start it now");
                    }

                    // The owner's scanning flag tracks the final scan result; case 1111 reads it
                    // back.
                    mDipose.setStartScanning(isScan);
                    LogUtil.d("QimoLog:start blesCan " + isScan);
                    break;
                case 1115: // stop ble scan
                    // Stopping a scan is skipped when the module was never started here; the
                    // owner's scanning flag is then left unchanged.
                    if (isBleStart) {
                        boolean isScanStop = getmMediaControlPoint().stopBleScan();
                        LogUtil.d("QimoLog:stopBleScan " + isScanStop);
                        mDipose.setStartScanning(false);
                    } else {
                        LogUtil.d("QimoLog:ignore stopBleScan because Blemodule don't start");
                    }
                    break;
                case 1111: // connect ble device
                    // A device that cannot connect over BLE is reported to the owner as a failed
                    // connect, and no scan or connection is tried.
                    if (msg.mDevice != null && !msg.mDevice.isBleConnnectable()) {
                        LogUtil.i("QimoLog:device name:" + msg.mDevice.getFriendlyName() + " don't connect ble");
                        mDipose.checkConnectBleFailAndReConnect(msg.mDevice.getDeviceKey(), msg.isAccord, true);
                        return;
                    }

                    // 判断是否已经开启扫描，如果有找到合适的设备，则停止扫描
                    if (mDipose.isStartScanning()) {
                        // hasBleForDevice accepts only device modes 2, 3, 6 and 7. Any other mode,
                        // while scanning, is reported as a failure and the scan keeps running.
                        if (!hasBleForDevice(msg.mDevice)) {
                            // 没有得到合适的设备继续扫描
                            LogUtil.d("QimoLog: MSG_CONNECT_BLUE_DEVICE: no device, continue scan");
                            mDipose.checkConnectBleFailAndReConnect(msg.mDevice.getDeviceKey(), msg.isAccord, true);
                            return;
                        } else {
                            // 已经检测到合适的设备停止蓝牙的扫描，开始连接蓝牙
                            LogUtil.d("QimoLog: MSG_CONNECT_BLUE_DEVICE: already found device, stop scan: " + msg.mDevice.getDeviceMode());
                            // If stopping the scan fails, the module is started and the stop is
                            // tried once more; the connect goes ahead either way.
                            boolean isSuc = getmMediaControlPoint().stopBleScan();
                            if (!isSuc) {
                                startBleModule();
                                getmMediaControlPoint().stopBleScan();
                            }
                        }
                    }

                    LogUtil.d("QimoLog: MSG_CONNECT_BLUE_DEVICE start to connect");
                    boolean isconnect = getmMediaControlPoint().connectBleDevice(msg.mDevice);
                    // The owner decides whether to reconnect; the msg.isAccord value is passed
                    // through unchanged.
                    if (!isconnect) {
                        mDipose.checkConnectBleFailAndReConnect(msg.mDevice.getDeviceKey(), msg.isAccord, true);
                    }
                    LogUtil.d("QimoLog:connectBleDevice isconnect " + isconnect);
                    break;

                case 1116: // bind or unbind im device
                    // Only ImBindMsgInfo messages are handled; any other message with this code is
                    // ignored without a reply.
                    if (msg instanceof ControlPointDispose.ImBindMsgInfo) {
                        ControlPointDispose.ImBindMsgInfo imBindMsgInfo = (ControlPointDispose.ImBindMsgInfo) msg;
                        IAction action = imBindMsgInfo.getAction();
                        String uuid = imBindMsgInfo.getUuid();
                        // A missing uuid answers the action with "false" for both bind and unbind.
                        if (Utils.isEmptyOrNull(uuid)) {
                            if (action != null) {
                                action.performAction("false");
                            }
                            return;
                        }

                        if (imBindMsgInfo.isBind()) {
                            String name = imBindMsgInfo.getDeviceAppId();
                            String code = imBindMsgInfo.getBindCode();
                            boolean isBindSuccess = false;
                            // Binding needs both the app id and the bind code; if either is empty,
                            // the result stays false without calling the control point.
                            if (!(Utils.isEmptyOrNull(code) || Utils.isEmptyOrNull(name))) {
                                isBindSuccess = getmMediaControlPoint().newBindImDevice(name, uuid, code);
                            }
                            LogUtil.i(TAG, "bindImDevice... isBindSuccess:" + isBindSuccess);

                            if (action != null) {
                                Device device = getmMediaControlPoint().getDeviceFromKey(uuid);
                                // The JSON reply is sent only when the uuid resolves to a known
                                // device. Otherwise control drops to the final "false" reply, even
                                // after a successful bind.
                                if (device != null) {
                                    LogUtil.i(TAG, "getDeviceFromKey... device name:" + device.getFriendlyName());
                                    String bindType = isBindSuccess ? "success" : "fail";
                                    String mData = responseMapJson(bindType, device.getDeviceKey(), device.getFriendlyName(), device.getQiyiDeviceVersion());
                                    action.performAction(mData);
                                    return;
                                }
                            }

                        } else {
                            // The unbind path takes the app id from msg.mDevice, not from the
                            // uuid. Without an app id it unbinds the device looked up by uuid.
                            String name = msg.mDevice.getImAppId();
                            boolean isUnbind;
                            if (Utils.isEmptyOrNull(name)) {
                                Device device = getmMediaControlPoint().getDeviceFromKey(uuid);
                                isUnbind = getmMediaControlPoint().unbindImDevice(device);
                            } else {
                                isUnbind = getmMediaControlPoint().newUnbindImDevice(name, uuid);
                            }

                            LogUtil.i(TAG, "unbindImDevice... isUnbind:" + isUnbind);
                            if (action != null) {
                                // The reply is the boolean as text, "true" or "false".
                                action.performAction(isUnbind + "");
                                return;
                            }
                        }


                        if (action != null) {
                            action.performAction("false");
                        }
                    }
                    break;

                case 1117: // start im push service
                    // This runs on the ThreadHandlerUtil worker. Its exceptions fall outside the
                    // surrounding try, which has already returned.
                    ThreadHandlerUtil.getInstance().send(IM_WHAT, integer -> {
                        String host = URLEnviroment.IM_API_BASE;
                        String domain = getImDomain();
                        getmMediaControlPoint().setImHostAddr(domain, host);

                        LogUtil.e(TAG, "isStartImServer... start");
                        // It waits for the network at most 5 times 800 ms, 4 seconds in total, and
                        // then goes on whether or not it is connected.
                        int num = 5;
                        while (!Utils.isConnectNetWork() && num > 0) {
                            try {
                                LogUtil.e(TAG, "isStartImServer... network is disconnected need wait");
                                num--;
                                Thread.sleep(800);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }

                        String userId = Utils.getPhoneId();
                        String userName = Utils.getPhoneName();
                        String devicetype = "1";
                        String roomId = Utils.getPhoneId();
                        String cityName = "0";
                        String zipCode = "";
                        String ahcDomain = "";
                        String ahcProId = "";
                        String ahcClientId = "";
                        String pushAppId = "YOUR_PUSH_APP_ID";
                        String ahcClientSecret = "YOUR_PUSH_APP_SECRET";
                        String packageName = "tv.landerel.androidphone:remote";
                        String version = Utils.getVersion();


                        try {
                            LogUtil.e(TAG, "isStartImServer... delay 800ms");
                            // A further fixed 800 ms pause comes before the start, so with no
                            // network the task waits about 4.8 seconds.
                            Thread.sleep(800);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        if (!isStartImServer) {
                            LogUtil.e(TAG, "isStartImServer... starting");
                            isStartImServer = getmMediaControlPoint().startPushService(MyApplicationLike.getInstance(), userId, roomId, devicetype, userName, cityName, zipCode, ahcDomain, ahcProId, ahcClientId, pushAppId, ahcClientSecret, packageName, version);
                            LogUtil.e(TAG, "isStartImServer... " + isStartImServer);

                            // On failure, mDipose.startImServer() is asked to start again while
                            // the budget lasts. The log counts attempts as 3 minus the remaining
                            // budget, so the first retry logs 1 and the third logs 3.
                            if (!isStartImServer) {
                                if (retryStartIm > 0) {
                                    retryStartIm--;
                                    LogUtil.e(TAG, "isStartImServer... restartImServer num:" + (3 - retryStartIm));
                                    mDipose.startImServer();
                                }
                            }

                            if (isStartImServer) {
                                retryStartIm = 3;
                            }
                        } else {
                            LogUtil.e(TAG, " isStartImServer... starting");
                        }
                    });
                    break;

                case 1118: // stop im push service
                    ThreadHandlerUtil.getInstance().send(IM_WHAT, integer -> {
                        boolean isSuccess = getmMediaControlPoint().stopPushService();
                        // The flag clears only on a reported success, so a failed stop leaves
                        // later starts blocked.
                        if (isSuccess) {
                            isStartImServer = false;
                        }
                        LogUtil.i(TAG, "isStopImServer... " + isSuccess);
                    });
                    break;

                case 1119: // start proxy
                    ThreadHandlerUtil.getInstance().send(PROXY_WHAT, integer -> {
                        try {
                            if (msg.mDevice != null) {
                                // A running proxy is stopped before a new one starts, so only one
                                // proxy is kept. The new proxy's name is the cloud_push_name
                                // string followed by the device's friendly name.
                                if (isStartProxy) {
                                    getmMediaControlPoint().stopProxy();
                                }

                                LogUtil.i("startPushProxy... start");
                                isStartProxy = getmMediaControlPoint().startProxy(msg.mDevice, StringUtil.getString(R.string.cloud_push_name) + msg.mDevice.getFriendlyName());
                                mDipose.proxyResponseCallback(msg.mDevice, isStartProxy);
                                LogUtil.i("startPushProxy... isSuccess:" + isStartProxy);
                            } else {
                                LogUtil.i("startPushProxy... mDevice is null:");
                            }
                        } catch (Exception | Error e) {
                            LogUtil.e(e.getMessage(), e);
                        }
                    });
                    break;


                case 1120: // stop proxy
                    ThreadHandlerUtil.getInstance().send(PROXY_WHAT, integer -> {
                        try {
                            if (isStartProxy) {
                                boolean isSuccess = getmMediaControlPoint().stopProxy();

                                if (isSuccess) {
                                    isStartProxy = false;
                                }
                                // Passing !isSuccess hands the callback whether the proxy is still
                                // running: false after a clean stop, true if the stop failed.
                                mDipose.proxyResponseCallback(msg.mDevice, !isSuccess);
                                LogUtil.i("stopProxy... isSuccess:" + isSuccess);
                            } else {
                                LogUtil.i("stopProxy... proxy don't start ignore stopProxy");
                            }
                        } catch (Exception | Error e) {
                            LogUtil.e(e.getMessage(), e);
                        }
                    });
                    break;
            }
        } catch (Exception | Error e) {
            LogUtil.e(e.getMessage(), e);
        }

    }

    /**
     * Drops everything from the last "/" of LANDEREL_API_BASE, e.g. "x/y/" gives "x/y".
     */
    private String getImDomain() {
        // For example, "a/b/c" gives "a/b". The result is passed with IM_API_BASE to
        // setImHostAddr.
        String domain = "";
        domain = URLEnviroment.LANDEREL_API_BASE;
        domain = removeLastChar(domain);
        return domain;
    }

    private String removeLastChar(String str) {
        String output;

        // A null or empty string is returned unchanged.
        if (!Utils.isEmptyOrNull(str)) {

            final String STOP = "/";
            int strIndex;

            // Only the last "/" counts: for "x/y/" it is the final character, so only that slash
            // is dropped. A string with no "/" comes back whole.
            strIndex = str.lastIndexOf(STOP);

            //1 -> If STOP is found in the string
            if (strIndex != -1)
                //2 -> Gets your new String (original - last word)
                output = str.substring(0, strIndex);
            else
                //2 -> If no were found, returns your original String
                output = str;

            //3 -> Returns the result
            return output;
        } else {
            return str;
        }
    }

    /**
     * True while a proxy started by case 1119 is running; cases 1119 and 1120 read and write it on
     * the worker thread.
     */
    private boolean isStartProxy;

    private void startBleModule() {
        // The module start call is made only when the flag is false. A success sets the flag,
        // which makes later calls no-ops until case 111 clears it.
        if (!isBleStart) {
            isBleStart = getmMediaControlPoint().startBleModule(Utils.getAppContext());
        }
    }

    public boolean isQimoStart() {
        return isQimoStart;
    }

    public boolean isBleModuleStart() {
        return isBleStart;
    }

    /**
     * Marks a device key so that a running subscribe loop for that device stops after its current
     * attempt.
     */
    public void setmRemoveUUID(String mRemoveUUID) {
        this.mRemoveUUID = mRemoveUUID;
    }

    /**
     * Lets the owner reset the push-service flag so that case 1117 will try to start the service
     * again.
     */
    public void setStartImServer(boolean startImServer) {
        isStartImServer = startImServer;
    }

    /**
     * Builds the bind reply, a JSON object with keys type, uuid, name and verQiyi. All values are
     * strings, so a device version of 3 is written as "3". The key order follows the HashMap and
     * is not fixed.
     */
    private String responseMapJson(String type, String uuid, String friendlyName, int qiyiDeviceVersion) {
        Map<String, String> data = new HashMap<>();
        data.put("type", type);
        data.put("uuid", uuid);
        data.put("name", friendlyName);
        data.put("verQiyi", qiyiDeviceVersion + "");

        return new Gson().toJson(data);
    }

    private boolean hasBleForDevice(Device device) {
        // A null device counts as having no BLE, so case 1111 reports a failure while scanning.
        if (device == null) {
            return false;
        }
        int deviceMode = device.getDeviceMode();
        return deviceMode == 2
                || deviceMode == 7
                || deviceMode == 6
                || deviceMode == 3;
    }
}
