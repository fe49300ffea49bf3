package com.unicom.xiaowo.account.shield;

/**
 * Carrier one-tap login stand-in (China Unicom): gets a request's result as JSON text.
 */
public interface ResultListener {

    void onResult(String result);
}
