package com.iqiyi.passportsdk.mdevice.model;

/**
 * Sign-in SDK stand-in: the account's device settings as the newer pages read them: the primary
 * device and whether device protection is on.
 */
public class MdeviceInfoNew {
    public String area_code;
    public String phone;
    public int device_state;
    public int account_state;
    public boolean open_protect;
}
