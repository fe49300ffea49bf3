/*
 * Matches the engine state to the conversation setting. With conversation disabled at status 0, it
 * starts wakeup listening; with conversation enabled at status -1 or 0, it switches to status 0.
 * Every other combination is left as it is.
 */
package com.iqiyi.valrovia.core.voice;

import com.iqiyi.valrovia.core.log.LogUtils2;

class WakeupSwitchTask implements Runnable {

    final VoiceEngine engine;

    WakeupSwitchTask(VoiceEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        if (!engine.conversationEnabled && engine.dialogStatus == 0) {
            LogUtils2.logDebug("VoiceEngine", "close mic on wakeup disabled");
            engine.startWakeupListening();
        } else if (engine.conversationEnabled && (engine.dialogStatus == -1 || engine.dialogStatus == 0)) {
            LogUtils2.logDebug("VoiceEngine", "switch to idle on wakeup enabled: " + engine.dialogStatus);
            engine.switchDialogStatus(0, 0);
        }
    }
}
