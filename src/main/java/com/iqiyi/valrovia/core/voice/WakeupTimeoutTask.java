package com.iqiyi.valrovia.core.voice;

/**
 * Restarts the idle timer with the wakeup waiting timeout. Listening is turned on only when flag
 * is 0.
 */
class WakeupTimeoutTask implements Runnable
{
    final WakeupCallback task;

    WakeupTimeoutTask(WakeupCallback task)
    {
        this.task = task;
    }

    @Override
    public void run()
    {
        this.task.engine.idleTimer.start(this.task.wakeup.getWakeupWaitingTimeout());
        this.task.engine.setWakeupListening(this.task.flag == 0);
    }
}
