/*
 * Starts the engine's idle timer with the wakeup config's waiting timeout. It then turns wakeup
 * listening on only when the callback's flag is 0, and off for any other value.
 */
package com.iqiyi.valrovia.core.voice;

class WakeupTimeoutTask implements Runnable
{
    final WakeupCallback callback;

    WakeupTimeoutTask(WakeupCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void run()
    {
        this.callback.engine.idleTimer.start(this.callback.wakeup.getWakeupWaitingTimeout());
        this.callback.engine.setWakeupListening(this.callback.flag == 0);
    }
}
