/*
 * First stage of a speak request, carrying every speak parameter plus a result callback. When run,
 * it tries TTS initialization and posts a DelayedSpeakTask to the engine's main handler. The post
 * runs at once if TTS is ready and after 500 ms if it is not, which gives initialization time
 * before the second attempt.
 */
package com.iqiyi.valrovia.core.voice;

import android.webkit.ValueCallback;

import com.valrovia.addon.interfaces.tts.ITTSWrapper;
import com.iqiyi.valrovia.core.log.LogUtils2;

class PendingSpeakTask implements Runnable
{
    final VoiceEngine engine;
    final ValueCallback callback;
    final String text;
    final String sessionId;
    final String bizType;
    final String tag;
    final String ttsParam;
    final int speed;
    final int pitch;
    final int volume;
    final boolean saveFlag;
    /**
     * Passed unchanged to tts.speak as its last argument by DelayedSpeakTask.
     */
    final ITTSWrapper.ITTSClientWrapper wrapper;

    PendingSpeakTask(VoiceEngine engine, ValueCallback callback, String text, String sessionId, String bizType, String tag,
            String ttsParam, int speed, int pitch, int volume, boolean saveFlag, ITTSWrapper.ITTSClientWrapper wrapper)
    {
        this.engine = engine;
        this.callback = callback;
        this.text = text;
        this.sessionId = sessionId;
        this.bizType = bizType;
        this.tag = tag;
        this.ttsParam = ttsParam;
        this.speed = speed;
        this.pitch = pitch;
        this.volume = volume;
        this.saveFlag = saveFlag;
        this.wrapper = wrapper;
    }

    @Override
    public void run()
    {
        this.engine.initTts();
        int i = 0;
        if (!this.engine.ttsInitialized)
        {
            LogUtils2.logDebug("VoiceEngine", "TTS not initialized yet, delay 500 ms to tts");
            // The delay only reschedules the work. DelayedSpeakTask initializes again and reports
            // false to the callback if TTS is still not ready.
            i = 500;
        }
        this.engine.mainHandler.postDelayed(new DelayedSpeakTask(this), i);
    }
}
