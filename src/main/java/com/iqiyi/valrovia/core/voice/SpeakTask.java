/*
 * Second stage after SpeakPrepareTask. It tries TTS initialization again and, if TTS is still not
 * ready, drops the request without telling anyone. Otherwise it marks speaking and dispatches a
 * speak command. It then calls tts.speak with the app id, -1, the far- and near-field levels, true
 * and a null wrapper as the remaining arguments.
 */
package com.iqiyi.valrovia.core.voice;

import com.iqiyi.valrovia.core.internal.InternalEnv;

class SpeakTask implements Runnable
{
    final SpeakPrepareTask task;

    SpeakTask(SpeakPrepareTask task)
    {
        this.task = task;
    }

    @Override
    public void run()
    {
        this.task.engine.initTts();
        if (!this.task.engine.ttsInitialized) {
            return;
        }
        this.task.engine.onSpeakStatusChanged(true);
        EventDispatcher2.getInstance(this.task.engine.appContext).dispatch(VoiceCommand.speak(this.task.text));
        this.task.engine.tts.speak(this.task.voice, this.task.format, this.task.tag, this.task.text, this.task.engine.getAppId(), -1, InternalEnv.getFarFieldLevel(), InternalEnv.getNearFieldLevel(), true, null);
    }
}
