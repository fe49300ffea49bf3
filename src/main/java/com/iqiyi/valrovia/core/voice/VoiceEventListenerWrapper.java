/*
 * Adapts the plugin's voice event listener to the SDK listener interface, so each SDK voice event
 * reaches the plugin wrapped as a VoiceResultWrapper.
 */
package com.iqiyi.valrovia.core.voice;

import com.baidu.duersdk.voice.VoiceInterface;
import com.valrovia.addon.interfaces.asr.IAudioSpeechRecognizer;

/** 将 SDK 监听器桥接到插件监听器。 */
class VoiceEventListenerWrapper implements VoiceInterface.IVoiceEventListener {
    final DuerRecognizerWrapper qyImpl;
    final IAudioSpeechRecognizer.IVoiceEventListener listener;

    VoiceEventListenerWrapper(DuerRecognizerWrapper qyImpl, IAudioSpeechRecognizer.IVoiceEventListener listener) {
        this.qyImpl = qyImpl;
        this.listener = listener;
    }

    @Override
    public void onVoiceEvent(VoiceInterface.VoiceResult result) {
        // Every event is wrapped with request id 1, and the wrapper refers to the SDK result
        // rather than copying it.
        listener.onVoiceEvent(new VoiceResultWrapper(this, 1, result));
    }

}
