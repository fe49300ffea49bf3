/*
 * First stage of a simpler speak request that carries only text, voice, format and tag. It tries
 * to initialize TTS and posts a SpeakTask to the main handler: with no delay when TTS is already
 * initialized, otherwise after 500 ms.
 */
package com.iqiyi.valrovia.core.voice;

import com.iqiyi.valrovia.core.log.LogUtils2;

class SpeakPrepareTask implements Runnable
{
    final VoiceEngine engine;
    final String text;
    final String voice;
    final String format;
    final String tag;

    SpeakPrepareTask(VoiceEngine engine, String text, String voice, String format, String tag)
    {
        this.engine = engine;
        this.text = text;
        this.voice = voice;
        this.format = format;
        this.tag = tag;
    }

    @Override
    public void run()
    {
        this.engine.initTts();
        int i = 0;
        if (!this.engine.ttsInitialized)
        {
            LogUtils2.logDebug("VoiceEngine", "TTS not initialized yet, delay 500 ms to tts");
            i = 500;
        }
        this.engine.mainHandler.postDelayed(new SpeakTask(this), i);
    }
}
