package com.iqiyi.passportsdk;

/**
 * Sign-in SDK stand-in: whether the SDK has been started (set by PB.init).
 */
public class PassportLazyInitializer {
    public static volatile boolean isInit;
}
