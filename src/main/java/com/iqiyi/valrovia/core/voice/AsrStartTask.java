/*
 * Chooses recognizers from the helper's current SDK config, starts them, and records which one is
 * active and which runs alongside as pending. The config's own recognizer is tried first. The Duer
 * recognizer, created lazily, is added when the config asks for it. Fields not assigned during a
 * run are cleared at the end, so a recognizer from an earlier start is never left behind.
 */
package com.iqiyi.valrovia.core.voice;

import com.valrovia.addon.interfaces.asr.IAudioSpeechRecognizer;

import java.util.HashMap;

class AsrStartTask implements Runnable {
    final MicRecordHelper recorder;

    AsrStartTask(MicRecordHelper helper)
    {
        recorder = helper;
    }

    public void run()
    {
    	VoiceEngine.VoiceSdk sdk = recorder.getConfig();
        // Without a config, both slots are emptied and nothing starts.
        if (sdk == null)
        {
            recorder.activeRecognizer = null;
            recorder.pendingRecognizer = null;
            return;
        }
        boolean activeSet = false;
        boolean pendingSet = false;
        IAudioSpeechRecognizer qyAsr = sdk.getQyAsrImpl();
        if (qyAsr != null)
        {
            activeSet = true;
            recorder.activeRecognizer = qyAsr;
            HashMap<String, Object> map = recorder.controller.getExtraDuerParams();
            recorder.voiceParam.setExtraDuerParamMap(map);
            qyAsr.startRecognition(recorder.appContext, recorder.voiceParam, recorder.controller);
        }
        if (sdk.needDuerAsr() > 0)
        {
            if (recorder.duerRecognizer == null)
            {
                recorder.initDuerRecognizer();
            }
            if (recorder.duerRecognizer != null)
            {
                // Replaces the map that the first branch set from the controller with an empty one
                // before this start.
                recorder.voiceParam.setExtraDuerParamMap(new HashMap<>());
                recorder.duerRecognizer.startRecognition(recorder.appContext, recorder.voiceParam, recorder.controller);
                // Duer becomes active only if the config's recognizer was absent; otherwise it is
                // pending.
                if (!activeSet)
                {
                    activeSet = true;
                    recorder.activeRecognizer = recorder.duerRecognizer;
                } else
                {
                    pendingSet = true;
                    recorder.pendingRecognizer = recorder.duerRecognizer;
                }
            }
        }
        if (!activeSet)
        {
            recorder.activeRecognizer = null;
        }
        if (!pendingSet)
        {
            recorder.pendingRecognizer = null;
            return;
        }
    }
}
