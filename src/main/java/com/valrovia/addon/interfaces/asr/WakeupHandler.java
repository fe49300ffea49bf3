/*
 * Runs the deferred wakeup start on the looper given at construction, which BaiduWakeupRecognizer
 * sets to the main looper. It reads the recognizer's appContext and voiceParam when the message is
 * handled, not when it was sent.
 */
package com.valrovia.addon.interfaces.asr;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class WakeupHandler extends Handler {
    /**
     * This must equal the literal 100 that BaiduWakeupRecognizer sends and removes.
     */
    private static final int WHAT_START_WAKEUP = 100;
    final BaiduWakeupRecognizer recognizer;

    WakeupHandler(BaiduWakeupRecognizer recognizer, Looper looper) {
        super(looper);
        this.recognizer = recognizer;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case WHAT_START_WAKEUP:
                if (recognizer.voiceInterface == null) {
                    return;
                }
                recognizer.voiceInterface.startWakeUp(recognizer.appContext,
                        recognizer.voiceParam);
                break;
        }
    }
}
