/*
 * DuerHelper.dropContext posts this onto the helper's handler thread. It asks the Duer SDK to
 * killBot, and DropContextCallback logs what comes back.
 */
package com.iqiyi.valrovia.core.duer;

import com.baidu.duersdk.DuerSDKFactory;

class DropContextTask implements Runnable {

    final DuerHelper helper;

    DropContextTask(DuerHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        DuerSDKFactory.getDuerSDK().getStatusEvent().getSystem().killBot(new DropContextCallback(this));
    }
}
