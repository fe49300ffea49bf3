/*
 * Main-handler step posted after a TTS error that clears the engine's speaking status by reporting
 * false.
 */
package com.iqiyi.valrovia.core.voice;

class ErrorCleanupTask implements Runnable
{
    final TtsClientCallback owner;

    ErrorCleanupTask(TtsClientCallback owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        this.owner.engine.onSpeakStatusChanged(false);
    }
}
