/*
 * The first task posted to DuerHelper's handler thread. It initialises the Duer SDK with the app
 * id and key from InternalEnv, sets the SDK's debug logging, and registers the helper as the
 * receive listener so that messageReceive starts getting responses.
 */
package com.iqiyi.valrovia.core.duer;

import android.app.Application;

import com.baidu.duersdk.DuerSDKFactory;
import com.baidu.duersdk.utils.AppLogger;
import com.iqiyi.valrovia.core.ValroViaEnv;
import com.iqiyi.valrovia.core.internal.InternalEnv;

class DuerInitTask implements Runnable {

    final DuerHelper helper;

    DuerInitTask(DuerHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        ValroViaEnv.ApiAuth apiAuth = InternalEnv.getDuerAuth();
        DuerSDKFactory.getDuerSDK().initSDK((Application) helper.context, apiAuth.appId, apiAuth.apiKey);
        AppLogger.setDEBUG(InternalEnv.isLocationEnabled());
        DuerSDKFactory.getDuerSDK().getMessageEngine().setReceiveMessageListener(helper);
    }
}
