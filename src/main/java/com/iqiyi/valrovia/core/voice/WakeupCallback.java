/*
 * Boolean callback that ignores the value it receives. It posts a WakeupTimeoutTask to the
 * engine's main handler, carrying the wakeup config and flag that the task reads when it runs.
 */
package com.iqiyi.valrovia.core.voice;

import android.webkit.ValueCallback;

class WakeupCallback implements ValueCallback<Boolean>
{
    final VoiceEngine engine;
    final VoiceEngine.WakeupConfig wakeup;
    final int flag;

    WakeupCallback(VoiceEngine engine, VoiceEngine.WakeupConfig wakeup, int flag)
    {
        this.engine = engine;
        this.wakeup = wakeup;
        this.flag = flag;
    }

    @Override
    public void onReceiveValue(Boolean value)
    {
        this.engine.mainHandler.post(new WakeupTimeoutTask(this));
    }
}
