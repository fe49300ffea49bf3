/*
 * Sends single-byte commands to devices on their own handler thread and turns each outcome into a
 * fixed JSON result. The transport follows the Device kept in the device's user data: DLNA for
 * non-Qimo devices, the IM channel for pure-IM devices, and a direct message otherwise. Each
 * processed byte is reported to the callback, and tags 27 and 28 also update notification
 * progress.
 */
package module.qimo.dispose;

import android.os.Message;
import android.os.RemoteException;

import com.iqiyi.android.dlna.sdk.controlpoint.MediaControlPoint;

import common.utils.tool.LogUtil;

import module.qimo.aidl.Device;

public class DevicesSendQuickMsgDispose extends BaseRemoteDispose {

    private static final String TAG = "DevicesSendQuickMsgDispose";

    private ControlPointDispose mDispose;
    private boolean mIsSuccess;

    /**
     * The two fixed replies stand in for a device reply, since the byte senders return only a
     * boolean.
     */
    private final String mMsgResultSuccess = "{\"type\":\"result\",\"value\":{\"result\":\"true\"}}";
    private final String mMsgResultFail = "{\"type\":\"result\",\"value\":{\"result\":\"false\"}}";

    public DevicesSendQuickMsgDispose(MediaControlPoint cp, ControlPointDispose d) {
        super("DevicesSendQuickMsgDispose");
        mDispose = d;
        setmMediaControlPoint(cp);
    }

    /**
     * 发送到设备
     */
    @Override
    public void onHandleMessage(ControlPointDispose.SendMsgInfo sendInfo) {
        if (sendInfo != null) {
            if (sendInfo.mDevice == null) {
                LogUtil.d(TAG, "QimoLog:send byte for device device  is null ");
                return;
            }

            long startTime = sendInfo.mTime;
            Device mDevice = null;
            if (sendInfo.mDevice.getUserData() instanceof Device) {
                mDevice = (Device) sendInfo.mDevice.getUserData();
            }

            if (mDevice == null) {
                LogUtil.d(TAG, "QimoLog:mInfo.mDevice.getUserData() is null ");
                return;
            }

            boolean executeResult = false;
            try {
                // The cast keeps only the low eight bits of mByte, so a value of 300 is sent as
                // 44.
                if (!mDevice.isQimoDevice()) {
                    executeResult = DlnaSendMsgDispose.Companion.getInstance().sendByteDlna(getmMediaControlPoint(), (byte) sendInfo.mByte);
                } else if (mDevice.isPureIm()) {
                    executeResult = getmMediaControlPoint().sendImShortMesssage(sendInfo.mDevice, (byte) sendInfo.mByte);
                    LogUtil.d("QimoLog:send byte way: im isSuccess:" + executeResult);
                } else {
                    executeResult = getmMediaControlPoint().sendMessage((byte) sendInfo.mByte, sendInfo.mDevice);
                    LogUtil.d("QimoLog:send byte way: qimo isSuccess:" + executeResult);
                }
            } catch (Exception e) {
                LogUtil.e(e.getMessage(), e);
            }

            // An exception leaves executeResult false, so a thrown send is reported with the
            // failure JSON.
            String mResult = executeResult ? mMsgResultSuccess : mMsgResultFail;

            mIsSuccess = executeResult;

            LogUtil.i(TAG, String.format("QimoLog:%s send byte tag:%d byte:%d useful time:%dms result:%s", sendInfo.mDevice.getFriendlyName(), sendInfo.mTag, sendInfo.mByte, (System.currentTimeMillis() - startTime), mResult));
            // 通知消息的发送结果

            if (mDispose.getmCallback() != null) {
                try {

                    // Unlike the string sender, this reports even when the lookup finds no tracked
                    // device and passes that null result on.
                    mDispose.getmCallback().onMsgResult(mDispose.getDeviceInfoForUUID(sendInfo.mDevice.getDeviceKey(), false), mResult, mIsSuccess, (int) sendInfo.mTag);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            // Progress is updated only when a notification dispose exists.
            if (mDispose.getNotifyDispose() != null && (sendInfo.mTag == 27L || sendInfo.mTag == 28L)) {
                mDispose.updateNotificationProgress((int) sendInfo.mTag, mResult);
            }

        } else {
            LogUtil.i(TAG, "QimoLog:send byte info of SendMsgInfo is null");
        }
    }


    public void sendMsgInfo(ControlPointDispose.SendMsgInfo info) {
        // Every message gets the default code 0 and nothing is removed first, so bytes are sent in
        // the order they were queued, and a null info is dropped later by the base handler.
        Message msg = mHandler.obtainMessage();
        msg.obj = info;
        mHandler.sendMessage(msg);
    }
}
