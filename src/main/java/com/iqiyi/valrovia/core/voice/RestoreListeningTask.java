/*
 * Runnable that logs, stops the engine's idle timer and then turns wakeup listening back on, in
 * that order.
 */
package com.iqiyi.valrovia.core.voice;

import com.iqiyi.valrovia.core.log.LogUtils2;

class RestoreListeningTask implements Runnable
{
    final VoiceEngine engine;

    RestoreListeningTask(VoiceEngine engine)
    {
        this.engine = engine;
    }

    @Override
    public void run()
    {
        LogUtils2.logDebug("VoiceEngine", "restore listening");
        this.engine.idleTimer.stop();
        this.engine.setWakeupListening(true);
    }
}
