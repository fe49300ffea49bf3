package com.baidu.sapi2;

/**
 * Third-party account SDK stand-in (Baidu): the signed-in Baidu account on this device. There is
 * none here, so its fields are empty.
 */
public class SapiAccount {
    public String uid = "";
    public String username = "";
    public String bduss = "";
}
