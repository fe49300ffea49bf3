/*
 * Keeps a single listener registered with ControlPointManager that keeps a paired device's bound
 * login in step with the phone's login. When a device is added, a device reporting version 12, 13
 * or 14 while the user is logged in is sent a bound-account query (command 313). The reply comes
 * back through onMsgResult. If the device holds the same user id but a different auth cookie, the
 * phone's current cookie is pushed with command 312. releaseData ends the registration.
 */
package common.manager;

import com.iqiyi.psdk.base.PBUtil;

import common.interfaces.IClosable;
import common.interfaces.IControlResultListener;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.Utils;

import module.qimo.aidl.Device;
import module.qimo.model.CmdMapWrap;

import support.iqiyi.login.QiyiLoginManager;

public class DeviceMiscManager implements IControlResultListener, IClosable {
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a
     * half-built instance.
     */
    private static volatile DeviceMiscManager instance;

    private DeviceMiscManager() {
        // Registering here means callbacks can arrive as soon as the instance exists, even before
        // getInstance returns.
        ControlPointManager.getmInstance().setOnResultListener(this);
    }

    public static DeviceMiscManager getInstance() {
        if (instance == null) {
            synchronized (DeviceMiscManager.class) {
                if (instance == null) {
                    instance = new DeviceMiscManager();
                    // Runs once per process, inside the lock, only when the instance is first
                    // built.
                    PreferenceUtil.getmInstance().remove("known_device_set");
                    PreferenceUtil.getmInstance().remove("oldest_device_activate_time");
                }
            }
        }
        return instance;
    }

    private void checkDeviceAccountBind(Device device) {
        if ((device.getQiyiDeviceVersion() == 12
                || device.getQiyiDeviceVersion() == 13
                || device.getQiyiDeviceVersion() == 14)
                && QiyiLoginManager.getInstance().isLogin()) {
            CmdMapWrap.INSTANCE.getBindedAccount(device.getUUID(), 313);
        }
    }

    private void checkDeviceActivateTime(Device device){

    }

    @Override
    public void onDeviceAdded(Device device) {
        checkDeviceActivateTime(device);
        checkDeviceAccountBind(device);
    }

    @Override
    public void onDeviceUpdated(Device device) {

    }

    @Override
    public void onDeviceRemoved(Device device) {

    }

    @Override
    public void onMsgResult(Device device, String results, boolean success, int cmdId) {
        // Only successful replies to the 313 query are handled; every other command result is
        // ignored.
        if (success && cmdId == 313) {
            String tempCookie = Utils.getResultValue(results, "auth");
            String tempUid = Utils.getResultValue(results, "uid");
            String userId = PBUtil.getUserId();
            String authCookie = PBUtil.getAuthcookie();
            // If any of the four values is empty, nothing is sent.
            if (!Utils.isEmptyOrNull(tempUid) && !Utils.isEmptyOrNull(tempCookie) && !Utils.isEmptyOrNull(userId) && !Utils.isEmptyOrNull(authCookie)) {
                // Example: the device reports uid "A" with an old cookie, and the phone is logged
                // in as "A" with a newer cookie, so the newer cookie is sent. If the uid differs,
                // the device is left as it is.
                if (tempUid.equals(userId) && !tempCookie.equals(authCookie)) {
                    CmdMapWrap.INSTANCE.setBindedAccount(device.getUUID(), tempUid, authCookie, 312);
                }
            }
        }
    }

    public long getMaxDeviceUsageTime() {
        long minTime = 0L;
        return minTime;
    }



    @Override
    public void onReceiveResultInfo(Device device) {

    }

    @Override
    public void releaseData() {
        // The cached instance stays, so a later getInstance returns it without registering it
        // again.
        ControlPointManager.getmInstance().removeOnResultListener(this);
    }

    private class ActivateTime {
        String code;
        String msg;
        ActivateTimeData data;
    }

    private class ActivateTimeData {
        long activeTimestamp;
        String activeTime;
    }
}
