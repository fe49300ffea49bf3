package com.iqiyi.passportsdk.external.http;

import com.iqiyi.psdk.base.PB;

/**
 * Sign-in SDK stand-in: makes sure the SDK's request proxy is in place before a request goes
 * out. The stand-in service answers in-process, so nothing else has to be started.
 */
public class NetworkInitHelper {

    public static void ensureInit() {
        if (PB.getHttpProxy() == null) {
            com.iqiyi.passportsdk.internal.ClientDelegate.getInstance()
                    .setHttpProxy(new com.iqiyi.passportsdk.http.PBHttpProxy());
        }
    }
}
