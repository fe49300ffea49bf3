/*
 * Sets the engine's wakeup listening state from a Boolean result; null counts as false.
 */
package com.iqiyi.valrovia.core.voice;

import android.webkit.ValueCallback;

class VoiceBooleanCallback implements ValueCallback<Boolean> {

    final VoiceEngine engine;

    VoiceBooleanCallback(VoiceEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onReceiveValue(Boolean val) {
        engine.setWakeupListening(val != null && val);
    }
}
