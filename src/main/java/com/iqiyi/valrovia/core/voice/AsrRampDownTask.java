/*
 * Marks the helper's ASR state as ramp-down by storing 4 in asrState, which is the value its log
 * line names when recording pauses.
 */
package com.iqiyi.valrovia.core.voice;

import com.iqiyi.valrovia.core.log.LogUtils2;

class AsrRampDownTask implements Runnable{
	final MicRecordHelper recorder;

	AsrRampDownTask(MicRecordHelper helper)
    {
        recorder = helper;
    }

	@Override
	public void run() {
		LogUtils2.logDebug("MicRecordHelper", (new StringBuilder()).append("set asr state to ramp down when pause rec").toString());
		recorder.asrState = 4;
	}

}
