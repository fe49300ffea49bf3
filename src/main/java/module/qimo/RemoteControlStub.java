/*
 * Exposes the IRemoteControl binder interface to client processes and passes most calls straight
 * to one ControlPointDispose. The constructor builds that dispose around a
 * NotificationWidgetDispose and then hands the dispose back to it, so the two refer to each other.
 * A client registers a result callback: the callback is stored in the dispose, a fresh death
 * recipient is linked to its binder, and a lock-controller state change is then signalled. When
 * the callback's process dies, only the most recently created recipient acts, stopping the web
 * service and clearing the mirror UUID and the callback. onTransact wraps dispatch, so an
 * exception thrown by any forwarded method is logged instead of leaving onTransact.
 */
package module.qimo;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import common.utils.tool.LogUtil;

import java.util.List;

import module.qimo.aidl.Device;
import module.qimo.aidl.IAction;
import module.qimo.aidl.IH5DeviceMessageReceivedEvent;
import module.qimo.aidl.IH5DeviceStatusChangeEvent;
import module.qimo.aidl.IRemoteControl;
import module.qimo.aidl.IRemoteControlCallback;
import module.qimo.dispose.ControlPointDispose;
import module.qimo.dispose.NotificationWidgetDispose;

public class RemoteControlStub extends IRemoteControl.Stub {

    private static String TAG = "RemoteControlStub";

    /**
     * Created at field initialisation, so the constructor can give it the service before the
     * ControlPointDispose that depends on it is built.
     */
    private NotificationWidgetDispose mNotificationWidgetDispose = new NotificationWidgetDispose();
    private ControlPointDispose mDispose;
    /**
     * Holds the one recipient whose death notice still counts. It is replaced on registration and
     * nulled on unregistration. It is volatile because binderDied may run on another thread than
     * the calls that change it.
     */
    private volatile IBinder.DeathRecipient mRecipient;
    private ControlService mService;

    public RemoteControlStub(ControlService mService) {
        // Order matters here. The notification dispose gets the service first, the control dispose
        // is built around it, and only then is the control dispose handed back to it.
        mNotificationWidgetDispose.setmService(mService);
        mDispose = new ControlPointDispose(mNotificationWidgetDispose);
        // This recipient is never linked to a binder. It only fills the field until a callback
        // registers.
        mRecipient = new AppDeathRecipient();
        mNotificationWidgetDispose.setDispose(mDispose);
    }

    @Override
    public void sendMsg(String deviceUUID, String msg, int cmd, long timeout) {
        mDispose.sendMsg(deviceUUID, msg, cmd, timeout);
    }

    @Override
    public void sendMsgAction(String msg, String uuid, IAction action) {
        mDispose.sendMsg(msg, uuid, action);
    }

    @Override
    public void sendMsgByte(String uuid, int command, int state) {
        mDispose.sendMsg(uuid, command, state);
    }

    @Override
    public List getDeviceList() {
        return mDispose.getDeviceList();
    }

    @Override
    public void checkQimoStatus() {
        mDispose.checkQimoStatus();
    }

    @Override
    public void startBleScan() {
        mDispose.startBlueScanDevice();
    }

    @Override
    public void stopBleScan() {
        mDispose.stopBlueScanDevice();
    }

    /**
     * The callback is stored before the recipient is linked, and the lock-controller change is
     * signalled last. Replacing mRecipient makes any recipient linked to an earlier callback
     * ignore that callback's death. If linkToDeath throws because the callback's process is
     * already gone, the error is only logged and the callback stays set.
     */
    @Override
    public void regiserOnResultCallback(IRemoteControlCallback callback) {
        mDispose.setmCallback(callback);
        mRecipient = new AppDeathRecipient();
        try {
            callback.asBinder().linkToDeath(mRecipient, 0);
        } catch (RemoteException e) {
            LogUtil.e(TAG, e.toString());
        }
        mDispose.notifySetChange("isStartLockController");
    }

    @Override
    public void unregiserOnResultCallback() {
        // Nulling the field first disarms the linked recipient. A later death of the old
        // callback's process then no longer stops the web service or clears the mirror UUID.
        mRecipient = null;
        mDispose.setmCallback(null);
    }

    @Override
    public Device getDeviceInfoForUUID(String deviceUUID) {
        return mDispose.getDeviceInfoForUUID(deviceUUID, false);
    }

    @Override
    public Device getLastControlDevice() {
        return mDispose.getLastDevice();
    }

    @Override
    public void changeNotifyPanelState() {
        mDispose.notifySetChange("isStartNotifyPanel");
    }

    @Override
    public Device getControlDevice() {
        return mDispose.getControlDevice();
    }

    @Override
    public void nextControlDevice() {
        mDispose.nextControlDevice();
    }

    /**
     * Refreshes the notification first, then updates its state with the device found under the
     * current control UUID and the number of playing devices.
     */
    @Override
    public void updateNAppWidget() {
        mNotificationWidgetDispose.updateNotification();
        mNotificationWidgetDispose.updateNotificationState(mDispose.getDeviceInfoForUUID(mDispose.getmControlDeviceUUID(), false),
                mDispose.getPlayingDeviceSize()
        );
    }

    @Override
    public void setMirrorUUID(String macAddress) {
        mDispose.setMirrorUUID(macAddress);
    }

    /**
     * Package-private, so only classes in module.qimo reach the dispose directly.
     */
    ControlPointDispose getmDispose() {
        return mDispose;
    }

    @Override
    public void setMirrorToControl() {
        mDispose.setMirrorToControlDevice();

    }

    @Override
    public void changeLockScreenState() {
        mDispose.notifySetChange("isStartLockController");
    }

    @Override
    public void removeDevice(String deviceUUID) {
        mDispose.removeDevice(deviceUUID);
    }

    @Override
    public boolean startQiMoWebService() {
        return mDispose.startQiMoWebService();
    }

    @Override
    public boolean stopQiMoWebService() {
        return mDispose.stopQiMoWebService();
    }

    @Override
    public String getQimoFileAddress(String deviceUUID, String address) {
        return mDispose.getQimoFileAddress(deviceUUID, address);
    }

    @Override
    public boolean isPlayForDevice(String deviceUUID) {
        return mDispose.isPlayForDevice(deviceUUID);
    }

    @Override
    public void searchQimo() {
        mDispose.search();
    }

    /**
     * An exception from dispatch, including one from a forwarded method, is logged and true is
     * returned, so it never propagates out of onTransact.
     */
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        try {
            return super.onTransact(code, data, reply, flags);
        } catch (Exception e) {
            LogUtil.e(e.getMessage(), e);
            return true;
        }
    }

    @Override
    public void bindDevice(String deviceUUID, String qiyiCode, String mac, IAction action) {
        mDispose.bindDevice(true, deviceUUID, qiyiCode, mac, action);
    }

    /**
     * Reuses bindDevice with false. qiyiCode goes into the slot where bindDevice receives the
     * device UUID, and empty strings fill the other two.
     */
    @Override
    public void unBindDevice(String qiyiCode, IAction action) {
        mDispose.bindDevice(false, qiyiCode, "", "", action);
    }

    @Override
    public void startImService(boolean startProxy) {
        mDispose.startImServerForApp(startProxy);
    }

    @Override
    public void stopImService() {
        mDispose.stopImServer();
    }

    @Override
    public void configDevice(String deviceUUID, String config, int typePPPOE) {
        mDispose.configDevice(deviceUUID, config, typePPPOE);
    }

    @Override
    public Device getDeviceForRealyUUID(String uuid) {
        return mDispose.getDeviceForRealyUUID(uuid);
    }

    @Override
    public void disconnectBleForOtherDevice(String deviceUUID) {
        mDispose.disConnectBleForOtherDevice(deviceUUID);
    }

    @Override
    public void disconnectBleForDevice(String deviceUUID) {
        mDispose.disconnectBleForDevice(deviceUUID);
    }

    @Override
    public void connectBleDevice(String deviceUUID, IAction action) {
        mDispose.connectBleDevice(deviceUUID, action);
    }

    @Override
    public boolean isConnectBle(String deviceUUID) {
        return mDispose.isConnectBle(deviceUUID);
    }

    @Override
    public void notifyImOffLine(String deviceUUID) {
        mDispose.notifyImOffLine(deviceUUID);
    }

    @Override
    public void unsubscribePrivateService(String deviceUUID) {
        mDispose.unsubscribePrivateService(deviceUUID);
    }

    @Override
    public void resetRecentResultInfo(String deviceUUID) {
        mDispose.resetRecentResultInfo(deviceUUID);
    }

    @Override
    public void startPushProxy(String uuid) {
        mDispose.startPushProxy(uuid);
    }

    @Override
    public void stopPushProxy() {
        mDispose.stopPushProxy();
    }

    @Override
    public String getH5DeviceList() {
        return mDispose.getH5DeviceList();
    }

    @Override
    public void sendH5Message(String uuid, String msg, int timeout) {
        mDispose.sendH5Msg(uuid, msg, timeout);
    }

    @Override
    public void addH5DeviceChangeListener(IH5DeviceStatusChangeEvent listener) {
        mDispose.addH5DeviceChangeListener(listener);
    }

    /**
     * Package-private access to the notification dispose created at field initialisation.
     */
    NotificationWidgetDispose getNotificationDispose() {
        return mNotificationWidgetDispose;
    }

    @Override
    public void addH5DeviceMsgResultListener(IH5DeviceMessageReceivedEvent listener) {
        mDispose.addH5DeviceMsgResultListener(listener);
    }

    /**
     * Releases the client's state when the registered callback's process dies.
     */
    private class AppDeathRecipient implements IBinder.DeathRecipient {
        @Override
        public void binderDied() {
            LogUtil.i(TAG, "Activity died!!!");
            // Only the recipient stored in mRecipient acts. Recipients from earlier registrations,
            // and any recipient after unregistration nulled the field, return here.
            if (mRecipient != this) {
                return;
            }
            // Cleanup runs in this order: the web service stops, the mirror UUID is dropped, then
            // the callback is cleared.
            mDispose.stopQiMoWebService();
            mDispose.setMirrorUUID(null);
            mDispose.setmCallback(null);
        }
    }

}
