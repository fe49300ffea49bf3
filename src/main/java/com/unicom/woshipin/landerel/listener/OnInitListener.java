/*
 * Callback with one method for initialization success and one for failure.
 */
package com.unicom.woshipin.landerel.listener;

/**
 * <p>描述：初始化回调
 */
public interface OnInitListener {

    void onSuccess();

    void onFail();
}
