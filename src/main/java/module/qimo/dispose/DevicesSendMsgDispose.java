/*
 * Sends string messages to devices on a dedicated handler thread and reports the results.
 * sendMsgInfo queues a SendMsgInfo with its tag as the message code, and onHandleMessage picks a
 * transport from the device mode and the Device kept in the device's user data. Only the
 * synchronous path returns a result string; that result updates the cached device state for some
 * tags, notifies the listener and the callback, and for tag 35 starts a ping whose timing comes
 * back through PingBackCallback as a pingback. destroy releases the ping manager and stops the
 * thread.
 */
package module.qimo.dispose;

import android.os.Build;
import android.os.Message;
import android.os.RemoteException;

import com.iqiyi.android.dlna.sdk.controlpoint.MediaControlPoint;

import common.utils.tool.LogUtil;
import common.utils.tool.PingLanderelManager;
import common.utils.tool.Utils;

import module.qimo.aidl.Device;

public class DevicesSendMsgDispose extends BaseRemoteDispose {

    private static final String TAG = "DevicesSendMsgDispose";
    private PingLanderelManager mPingLanderelManager;
    private ControlPointDispose mDispose;
    /**
     * Set by each synchronous send and read when the result callback is invoked for that same
     * message.
     */
    private boolean mIsSuccess;

    private PingBackCallback mPingbackListener; // ping 回调

    public DevicesSendMsgDispose(String threadName, MediaControlPoint cp, ControlPointDispose d) {
        super(threadName);
        mDispose = d;
        setmMediaControlPoint(cp);
        mPingLanderelManager = new PingLanderelManager();

        mPingbackListener = new PingBackCallback();
    }

    /**
     * 发送到设备
     */
    @Override
    public void onHandleMessage(ControlPointDispose.SendMsgInfo sendInfo) {
        if (sendInfo != null) {
            if (sendInfo.mDevice == null) {
                LogUtil.d(TAG, "QimoLog:send msg for device   device  is null ");
                return;
            }

            // A zero mTime means no enqueue time was recorded, so the queue time is measured from
            // now and logs as about zero.
            long startTime = sendInfo.mTime == 0 ? System.currentTimeMillis() : sendInfo.mTime;
            if (sendInfo.mTag == 95L) {
                sendInfo.mMsg = addTimeForPushPicturePingback(sendInfo.mMsg);
            }
            Device mDevice = null;
            if (sendInfo.mDevice.getUserData() instanceof Device) {
                mDevice = (Device) sendInfo.mDevice.getUserData();
            }

            if (mDevice == null) {
                LogUtil.d(TAG, "QimoLog:mInfo.mDevice.getUserData() is null ");
                return;
            }

            LogUtil.i(TAG, String.format("QimoLog:%s send msg tag:%d %s",
                    sendInfo.mDevice.getFriendlyName(), sendInfo.mTag, sendInfo.mMsg));

            LogUtil.d(TAG, String.format("QimoLog: send msg tag:%d queue time:%s", sendInfo.mTag, "" + (System.currentTimeMillis() - startTime)));

            long beforeSend = System.currentTimeMillis();
            String result = null;
            try {
                // Mode 0 or pure Wi-Fi uses the synchronous path that returns a reply string; pure
                // IM, or BLE with IM but no serial port profile, goes over IM; everything else is
                // sent asynchronously.
                if (sendInfo.mDevice.getDeviceMode() == 0 || mDevice.isPureWifi()) {
                    // dlna或纯wifi 的设备
                    if (!mDevice.isQimoDevice()) {
                        result = DlnaSendMsgDispose.Companion.getInstance().sendMsgDlna(getmMediaControlPoint(), sendInfo, mDispose);
                    } else {
                        result = getmMediaControlPoint().sendMessage(sendInfo.mMsg, true, sendInfo.mDevice);
                    }
                    LogUtil.d("QimoLog:send msg way: qimo");
                } else if (mDevice.isPureIm() || (mDevice.isBleAndIm() && sendInfo.mDevice.getSerialPortProfile() == null)) {
                    // im 设备
                    LogUtil.d("QimoLog:send msg way: im isSuccess:" + getmMediaControlPoint().sendImLongMesssage(sendInfo.mDevice, sendInfo.mMsg, "" + sendInfo.mTag));
                    // IM and asynchronous sends return here, so no device update, listener call or
                    // onMsgResult happens for them.
                    return;
                } else {
                    // wifi或ble 的设备
                    if (sendInfo.mTag == 225L) {
                        LogUtil.d("QimoLog:send smartconfig msg way: ble isSuccess:" + getmMediaControlPoint().sendBleAsyncMessage(sendInfo.mMsg, sendInfo.mDevice, "" + sendInfo.mTag));
                    } else {
                        LogUtil.d("QimoLog:send msg way: wifi or ble isSuccess:" + getmMediaControlPoint().sendAsyncMessage(sendInfo.mMsg, "" + sendInfo.mTag, sendInfo.mDevice));
                    }
                    return;
                }
            } catch (Exception e) {
                LogUtil.e(TAG, e.getMessage());
            }

            long useTime = System.currentTimeMillis() - beforeSend;
            LogUtil.i(TAG, String.format("QimoLog:%s send msg tag:%d useful time %d ms result: %s", sendInfo.mDevice.getFriendlyName(), sendInfo.mTag, useTime, result));
            // A null result, from the send or from a caught exception, counts as failure; an empty
            // string still counts as success.
            mIsSuccess = result != null;

            // For tag 35 an empty or null reply is replaced by a default sync JSON, so
            // updateDeviceState and the listener always get parseable content.
            if (sendInfo.mTag == 35L) {// 同步的信息不用了,直接通知上层，通知消息的发送结果
                if (Utils.isEmptyOrNull(result)) {
                    LogUtil.d(TAG, "QimoLog:Send PhoneSync Result Json Null Need set Default Json:" + result);
                    result = "{\"control\": \"play\",\"type\": \"sync\",\"value\": {\"web_url\": \"\",\"player_type\": 1,\"player_state\": 3,\"player_rate\": 1.0,\"play_state\": 3,\"play_position\": 0,\"play_duration\": 0},\"version\": \"reserved\"}";
                }
                LogUtil.i(TAG, String.format("QimoLog:get play state %d for device %s, after device found_%d", Utils.getPlayStateForLog(result), sendInfo.mDevice.getFriendlyName(), (System.currentTimeMillis() - beforeSend)));

                Device cpDevice = mDispose.updateDeviceState(sendInfo.mDevice, result);
                if (cpDevice != null) {
                    // The refreshed Device replaces the user data, so later sends route on the
                    // updated state.
                    sendInfo.mDevice.setUserData(cpDevice);
                }
                ControlPointDispose.MyNotifyMessageListener listener = mDispose.getmNotifyMsgListener();
                if (listener != null) {
                    listener.onReceiveMessage(sendInfo.mDevice, result);
                }

                LogUtil.d(TAG, "QimoLog:tvguosync use time " + String.format("%.3f", (float) useTime / 1000));
                if (cpDevice != null) {
                    String mIp = cpDevice.getDeviceIp();
                    if (mIp != null && mPingLanderelManager != null) {
                        // The measured send time travels with the ping request and comes back as
                        // useTime in PingBackCallback.setTime.
                        mPingLanderelManager.getPingTime(mIp, useTime, mPingbackListener);
                    }
                }

            } else if (sendInfo.mTag == 22L || sendInfo.mTag == 23L) {
                // Tags 22 and 23 refresh the device info from the reply, and the updated Device is
                // stored the same way.
                Device cpDevice = mDispose.updateDeviceInfo(sendInfo.mDevice, result);
                if (cpDevice != null) {
                    sendInfo.mDevice.setUserData(cpDevice);
                }
            }

            // 通知消息的发送结果

            if (mDispose.getmCallback() != null) {
                try {

                    // The result is reported only for devices the dispose still tracks under this
                    // key; otherwise nothing is reported.
                    Device mClientDevice = mDispose.getDeviceInfoForUUID(sendInfo.mDevice.getDeviceKey(), false);
                    if (mClientDevice == null) {
                        LogUtil.i(TAG, "QimoLog:result msg to device is null don't call onMsgResult()");
                        return;
                    }
                    // When callbackForMsg returns true it has already delivered this result, so
                    // onMsgResult is not called a second time.
                    if (!mDispose.callbackForMsg(sendInfo.mTag, result)) {
                        mDispose.getmCallback().onMsgResult(mClientDevice, result, mIsSuccess, (int) sendInfo.mTag);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else {
            LogUtil.i(TAG, "QimoLog:send msg info of SendMsgInfo is null");
        }
    }

    public PingLanderelManager getPingManager() {
        return this.mPingLanderelManager;
    }

    /**
     * Receives the ping result for the IP given to getPingTime and sends both timings as one
     * pingback.
     */
    class PingBackCallback implements PingLanderelManager.SetTimeBackListener {

        @Override
        public void setTime(String time, long useTime) { //time为ping时间，useTime为导入我们自己本地到手机发消息时间

            if (mPingLanderelManager == null) {
                return;
            }

            LogUtil.d(TAG, String.format("QimoLog:Ping Ip: %s time: %sms", mPingLanderelManager.landerelIp, time));

            float ping = 0;
            // Both values are in seconds: with useTime 250 and time "50", all is 0.250 and ping is
            // 0.200, sent as "0.250#0.200". A null or unparsable time leaves ping at 0.
            float all = (float) useTime / 1000;
            if (time != null) {
                try {
                    ping = (float) (useTime - Float.valueOf(time)) / 1000;
                } catch (NumberFormatException e) {
                    LogUtil.e(e.getMessage());
                }
            }
            if (mDispose != null && mDispose.getmCallback() != null) {
                try {

                    mDispose.getmCallback().sendPingBack("tvguosync", String.format("%.3f#%.3f", all, ping));

                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * 添加信令回调
     *
     * @param info
     */
    public void sendMsgInfo(ControlPointDispose.SendMsgInfo info) {
        if (info == null) {
            return;
        }
        // Messages use the tag as their code, so removing that code leaves only the newest pending
        // 22 or 23 request in the queue, while a message containing "smartconfig" first empties
        // the whole queue, including posted callbacks.
        if (info.mTag == 22L || info.mTag == 23L) {
            // 清除之前的状态
            mHandler.removeMessages((int) info.mTag);
        } else if (info.mMsg != null && info.mMsg.contains("\"smartconfig\"")) {
            LogUtil.i("QimoLog:when smartconfig need clear handler all msg...");
            mHandler.removeCallbacksAndMessages(null);
        }
        // The message is sent even for tags that removed earlier ones, so the newest request
        // always stays queued.
        Message msg = mHandler.obtainMessage((int) info.mTag);
        msg.obj = info;
        mHandler.sendMessage(msg);
    }


    /**
     * 用于pingback的发送时间的真实发送
     *
     * @param msg
     * @return
     */
    private String addTimeForPushPicturePingback(String msg) {
        if (msg != null && msg.contains("\"time_stamp\":")) {
            // The length covers the key plus the 19 characters that follow it in the message.
            int len = "\"time_stamp\":".length() + 19; // （ "time_stamp":”2015-01-27 16:32:16.170”）len = 32
            int index = msg.indexOf("\"time_stamp\":");
            // The slice starts at the key, so the current time is appended right after the
            // existing stamp while the rest of the message stays unchanged.
            String temp = msg.substring(index, index + len);
            String temp2 = temp + " " + Utils.getCurrentTime("MM-dd HH:mm:ss.SSS");
            // replace changes every occurrence of the same slice, not just the first one.
            msg = msg.replace(temp, temp2);
        }
        return msg;
    }

    public void destroy(String action) {
        if (mPingLanderelManager != null) {
            mPingLanderelManager.releaseData();
        }

        if (mHandlerThread != null) {
            // From API 18 quitSafely lets messages that are already due finish before the looper
            // stops; older versions fall back to quit, which drops everything still pending.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                mHandlerThread.quitSafely();
            } else {
                mHandlerThread.quit();
            }
        }
        LogUtil.d(TAG, action + ":removed need destroy Dispose");
    }

}
