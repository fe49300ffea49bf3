package com.iqiyi.passportsdk.thirdparty.baidu;

/**
 * Sign-in SDK stand-in: result of binding a Baidu account: its uid and session (bduss), or an
 * error number.
 */
public interface BaiduBindCallback {

    void onSuccess(String uid, String bduss);

    void onFailure(int code);
}
