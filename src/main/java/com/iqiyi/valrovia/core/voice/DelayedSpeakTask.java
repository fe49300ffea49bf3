/*
 * Second stage of a queued speak request, run by the main handler after PendingSpeakTask's delay.
 * It tries TTS initialization once more, then either reports false or starts speaking with every
 * parameter the pending task captured.
 */
package com.iqiyi.valrovia.core.voice;

class DelayedSpeakTask implements Runnable
{
    final PendingSpeakTask task;

    DelayedSpeakTask(PendingSpeakTask task)
    {
        this.task = task;
    }

    @Override
    public void run()
    {
        this.task.engine.initTts();
        if (!this.task.engine.ttsInitialized)
        {
            // The callback may be null, and then a failed initialization is silent.
            if (this.task.callback != null) {
                this.task.callback.onReceiveValue(Boolean.valueOf(false));
            }
            return;
        }
        this.task.engine.onSpeakStatusChanged(true);
        EventDispatcher2.getInstance(this.task.engine.appContext).dispatch(VoiceCommand.speak(this.task.text));
        this.task.engine.tts.speak(this.task.sessionId, this.task.bizType, this.task.tag, this.task.text, this.task.ttsParam, this.task.speed, this.task.pitch, this.task.volume, this.task.saveFlag, this.task.wrapper);
    }
}
