package com.iqiyi.valrovia.core.voice;

import android.webkit.ValueCallback;

/**
 * Discards the result it receives.
 */
class NoOpCallback implements ValueCallback<Boolean>
{
    final VoiceEngine engine;

    NoOpCallback(VoiceEngine engine)
    {
        this.engine = engine;
    }

    @Override
    public void onReceiveValue(Boolean value) {}
}
