/*
 * Runs engine.resetDialog, stores its boolean in result[0], then wakes one thread waiting on lock.
 * The result is written before notify, so the woken thread reads the outcome.
 */
package com.iqiyi.valrovia.core.voice;

class ResultWaiter implements Runnable
{
    final VoiceEngine engine;
    final boolean[] result;
    final Object lock;

    ResultWaiter(VoiceEngine engine, boolean[] result, Object lock)
    {
        this.engine = engine;
        this.result = result;
        this.lock = lock;
    }

    @Override
    public void run()
    {
        this.result[0] = this.engine.resetDialog();
        synchronized (this.lock)
        {
            this.lock.notify();
            return;
        }
    }
}
