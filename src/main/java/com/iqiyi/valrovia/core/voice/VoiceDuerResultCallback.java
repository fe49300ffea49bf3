/*
 * Called with a server code once a result is ready. It passes the recognised text, the
 * VoiceResult's Duer result and the code to the voice listener, turning a null code into -1, then
 * clears the engine's voiceActive flag.
 */
package com.iqiyi.valrovia.core.voice;

import android.webkit.ValueCallback;

import com.valrovia.addon.interfaces.asr.IAudioSpeechRecognizer;
import com.iqiyi.valrovia.core.log.LogUtils2;

class VoiceDuerResultCallback implements ValueCallback<Integer> {

    final String text;
    final IAudioSpeechRecognizer.VoiceResult result;
    final VoiceEngine.VoiceListener listener;
    final VoiceEngine engine;

    VoiceDuerResultCallback(VoiceEngine engine, final VoiceEngine.VoiceListener listener, String text, IAudioSpeechRecognizer.VoiceResult result) {
        this.engine = engine;
        this.listener = listener;
        this.text = text;
        this.result = result;
    }

    @Override
    public void onReceiveValue(Integer serverCode) {
        listener.onDuerResult(text, result.getDuerResult(), serverCode == null ? -1 : serverCode);
        // Cleared after the listener call, so voiceActive is still true while the listener runs.
        engine.voiceActive = false;
        LogUtils2.logDebug("VoiceEngine", "set recognizing to false at duer result");
    }
}
