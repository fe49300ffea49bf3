package com.iqiyi.passportsdk.mdevice.model;

/**
 * Sign-in SDK stand-in: the account's primary device: the phone it is tied to (area code, masked
 * number), whether this device is the primary one (device_state 1), the account's state
 * (account_state 2: a change is pending) and a change in progress.
 */
public class MdeviceInfo {
    public String area_code;
    public String phone;
    public int device_state;
    public int account_state;
    public AccountInProcess account_in_process;

    /**
     * A change of the primary device in progress (status 1) and its message.
     */
    public static class AccountInProcess {
        public int status;
        public String msg;
    }
}
