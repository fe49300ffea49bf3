package com.iqiyi.passportsdk.mdevice;

import com.iqiyi.passportsdk.login.ScannerParser;
import com.iqiyi.passportsdk.mdevice.model.MdeviceInfo;
import com.iqiyi.passportsdk.mdevice.model.MdeviceInfoNew;
import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfo;

/**
 * Sign-in SDK stand-in: what the device pages last fetched and chose, kept while they are open:
 * the primary device, the online and trusted devices, the device picked for an action, the
 * verification asked for it, the scanned device, and the state of a password change.
 */
public class MdeviceCache {

    private static final MdeviceCache INSTANCE = new MdeviceCache();

    private MdeviceInfo mdeviceInfo;
    private MdeviceInfoNew mdeviceInfoNew;
    private OnlineDeviceInfo onlineDeviceInfo;
    private OnlineDeviceInfo trustDevices;
    private OnlineDeviceInfo.Device currentDevice;
    private ScannerParser.ScannedTerminal scannedTerminal;
    private int verifyPhone;
    private int deviceManagment;
    private String setMdeviceType;
    private ModifyPwdCall modifyPwdCall = ModifyPwdCall.create(0);
    private String sendSuccessEmail;
    private String bindType;

    public static MdeviceCache get() {
        return INSTANCE;
    }

    public MdeviceInfo getMdeviceInfo() {
        return mdeviceInfo;
    }

    public void setMdeviceInfo(MdeviceInfo info) {
        mdeviceInfo = info;
    }

    public MdeviceInfoNew getMdeviceInfoNew() {
        return mdeviceInfoNew;
    }

    public void setMdeviceInfoNew(MdeviceInfoNew info) {
        mdeviceInfoNew = info;
    }

    public OnlineDeviceInfo getOnlineDeviceInfo() {
        return onlineDeviceInfo;
    }

    public void setOnlineDeviceInfo(OnlineDeviceInfo info) {
        onlineDeviceInfo = info;
    }

    public OnlineDeviceInfo getTrustDevices() {
        return trustDevices;
    }

    public void setTrustDevices(OnlineDeviceInfo info) {
        trustDevices = info;
    }

    public OnlineDeviceInfo.Device getCurrentDevice() {
        return currentDevice;
    }

    public void setCurrentDevice(OnlineDeviceInfo.Device device) {
        currentDevice = device;
    }

    public ScannerParser.ScannedTerminal getScannedTerminal() {
        return scannedTerminal;
    }

    public void setScannedTerminal(ScannerParser.ScannedTerminal terminal) {
        scannedTerminal = terminal;
    }

    /**
     * The verification asked for before a device action (2: offline a device, 3: delete a trusted
     * device, 0: none).
     */
    public int getVerifyPhone() {
        return verifyPhone;
    }

    public void setVerifyPhone(int verifyPhone) {
        this.verifyPhone = verifyPhone;
    }

    /**
     * 1 while the device management page is the one open.
     */
    public int getDeviceManagment() {
        return deviceManagment;
    }

    public void setDeviceManagment(int deviceManagment) {
        this.deviceManagment = deviceManagment;
    }

    /**
     * "1" when the primary device is being changed, else it is being set.
     */
    public String getSetMdeviceType() {
        return setMdeviceType;
    }

    public void setSetMdeviceType(String type) {
        setMdeviceType = type;
    }

    public ModifyPwdCall getModifyPwdCall() {
        return modifyPwdCall;
    }

    public void setModifyPwdCall(ModifyPwdCall call) {
        modifyPwdCall = call != null ? call : ModifyPwdCall.create(0);
    }

    public void setBind_type(String bindType) {
        this.bindType = bindType;
    }

    public String getSendSuccessEmail() {
        return sendSuccessEmail;
    }

    public void setSendSuccessEmail(String email) {
        sendSuccessEmail = email;
    }
}
