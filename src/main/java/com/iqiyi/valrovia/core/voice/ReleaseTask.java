/*
 * Tears down wakeup: unregisters the controller, clears the registered and pending flags, stops
 * recording synchronously, destroys the wakeup wrapper and recognizer, then nulls both fields.
 */
package com.iqiyi.valrovia.core.voice;

class ReleaseTask implements Runnable{

    final MicRecordHelper helper;

    ReleaseTask(MicRecordHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        if(helper.wakeupWrapper != null) {
            helper.wakeupWrapper.unRegisterWpEventManagerListener(helper.controller);
        }

        synchronized(helper) {
            helper.wakeupListenerRegistered = false;
            helper.wakeupPending = false;
        }

        // Called before the destroys, since the capture loop writes frames into the wakeup wrapper
        // in state 1.
        helper.stopRecordSync();

        if(helper.wakeupWrapper != null) {
            helper.wakeupWrapper.destory();
        }

        if(helper.duerRecognizer != null) {
            helper.duerRecognizer.destory();
        }

        helper.wakeupWrapper = null;
        helper.duerRecognizer = null;
    }
}
