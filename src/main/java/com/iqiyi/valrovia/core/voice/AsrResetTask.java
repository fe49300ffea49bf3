/*
 * When run, calls the controller's resetAsr, reaching it through the handler's helper.
 */
package com.iqiyi.valrovia.core.voice;

class AsrResetTask implements Runnable {
    final MicRecordHandler owner;

    AsrResetTask(MicRecordHandler handler)
    {
        owner = handler;
    }

    public void run()
    {
        owner.helper.controller.resetAsr();
    }
}
