/*
 * Calls the helper's startWakeup; RegisterListenerTask posts it once registration finishes while a
 * wakeup is pending.
 */
package com.iqiyi.valrovia.core.voice;

class PendingWakeupTask implements Runnable{

    final RegisterListenerTask outer;

    PendingWakeupTask(RegisterListenerTask outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.helper.startWakeup();
    }
}
