package com.iqiyi.passportsdk.model;

/**
 * Sign-in SDK stand-in: what the signed-in account is bound to: its phone, email, and whether it
 * has a password (bind_type "1").
 */
public class UserBindInfo {
    public String bind_type;
    public String phone;
    public String area_code;
    public String email;
}
