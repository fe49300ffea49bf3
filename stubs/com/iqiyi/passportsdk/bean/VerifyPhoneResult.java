package com.iqiyi.passportsdk.bean;

/**
 * Sign-in SDK stand-in: what the service found about a verified phone number: whether it belongs
 * to a new user, whether it should be bound, and the account it belongs to.
 */
public class VerifyPhoneResult {
    public int newUser;
    public int toBind;
    public int notAllowBindOld;
    public int bind_type;
    public String accountType;
    public String name;
}
