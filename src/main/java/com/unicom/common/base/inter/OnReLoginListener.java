/*
 * Callback invoked once the user has logged in again successfully.
 */
package com.unicom.common.base.inter;

/**
 * 类描述：用户重新登录回调
 */
public interface OnReLoginListener {
    public void onSuccess();
}
