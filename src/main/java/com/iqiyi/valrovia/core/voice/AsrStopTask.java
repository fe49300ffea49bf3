/*
 * When run, calls the controller's stopAsr, reaching it through the handler's helper.
 */
package com.iqiyi.valrovia.core.voice;

class AsrStopTask implements Runnable {
    final MicRecordHandler owner;

    AsrStopTask(MicRecordHandler handler)
    {
        owner = handler;
    }

    public void run()
    {
        owner.helper.controller.stopAsr();
    }
}
