package com.iqiyi.passportsdk.mdevice;

/**
 * Sign-in SDK stand-in: where a password change was started from (from: 4 the account page, others
 * the flows that lead to it).
 */
public class ModifyPwdCall {

    public int from;

    public static ModifyPwdCall create(int from) {
        ModifyPwdCall call = new ModifyPwdCall();
        call.from = from;
        return call;
    }
}
