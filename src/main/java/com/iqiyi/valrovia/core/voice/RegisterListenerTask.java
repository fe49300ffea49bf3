/*
 * Sets the helper's wakeup words and registers the controller as the wakeup event listener, then
 * updates the helper's flags under its monitor. If registration throws, the init and pending flags
 * are cleared and RegisterRetryTask is posted, which reports a wakeup timeout. On success the
 * listener is marked registered. If a wakeup was requested in the meantime, PendingWakeupTask is
 * posted to start it.
 */
package com.iqiyi.valrovia.core.voice;

import com.iqiyi.valrovia.core.log.LogUtils2;

class RegisterListenerTask implements Runnable{

    final MicRecordHelper helper;

    RegisterListenerTask(MicRecordHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        helper.setWakeupWords();
        try {
            helper.wakeupWrapper.registerWpEventManagerListener(helper.appContext, helper.controller);
        } catch (Throwable e) {
            e.printStackTrace();
            synchronized(helper) {
                helper.wakeupInited = false;
                if(helper.wakeupPending) {
                    helper.wakeupPending = false;
                }
            }

            helper.mainHandler.post(new RegisterRetryTask(RegisterListenerTask.this));
            return;
        }

        synchronized(helper) {
            helper.wakeupListenerRegistered = true;
            helper.wakeupInited = false;
            if(!helper.wakeupPending) {
                return;
            }

            helper.wakeupPending = false;
        }

        LogUtils2.logDebug("MicRecordHelper", "start pending wakeup after register.");
        helper.mainHandler.post(new PendingWakeupTask(RegisterListenerTask.this));
    }
}
