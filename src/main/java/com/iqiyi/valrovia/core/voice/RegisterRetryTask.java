/*
 * Reports a wakeup timeout to the controller; it is posted when registering the wakeup listener
 * throws.
 */
package com.iqiyi.valrovia.core.voice;

class RegisterRetryTask implements Runnable{

    final RegisterListenerTask outer;

    RegisterRetryTask(RegisterListenerTask outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.helper.controller.onWakeupTimeout();
    }
}
