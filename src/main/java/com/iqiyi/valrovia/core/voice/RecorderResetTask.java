/*
 * When run, stops the helper's recording synchronously through stopRecordSync.
 */
package com.iqiyi.valrovia.core.voice;

class RecorderResetTask implements Runnable {
    final MicRecordHelper recorder;

    RecorderResetTask(MicRecordHelper helper)
    {
        recorder = helper;
    }

    public void run()
    {
        recorder.stopRecordSync();
    }
}
