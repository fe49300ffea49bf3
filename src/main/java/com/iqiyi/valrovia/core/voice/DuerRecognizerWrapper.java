/*
 * Adapts a Duer SDK VoiceInterface to the add-on IAudioSpeechRecognizer contract by forwarding
 * each call. Every method tolerates a null interface: actions become no-ops, and isAvailable and
 * writeAudioByte report false.
 */
package com.iqiyi.valrovia.core.voice;

import android.content.Context;

import com.baidu.duersdk.voice.VoiceInterface;
import com.valrovia.addon.interfaces.asr.IAudioSpeechRecognizer;

public class DuerRecognizerWrapper implements IAudioSpeechRecognizer {
    VoiceInterface voiceInterface;

    public DuerRecognizerWrapper(VoiceInterface voiceInterface) {
        this.voiceInterface = voiceInterface;
    }
    @Override
    public void cancelRecognition(Context context) {
        if (voiceInterface == null) {
            return;
        }
        voiceInterface.cancelRecognition(context);
    }

    @Override
    public void destory() {
        if (voiceInterface == null) {
            return;
        }
        voiceInterface.destory();
    }

    @Override
    public boolean isAvailable() {
        return voiceInterface != null && voiceInterface.isAvailable();
    }

    @Override
    public void recognitionFinish(Context context) {
        if (voiceInterface == null) {
            return;
        }
        voiceInterface.recognitionFinish(context);
    }

    @Override
    public void startRecognition(Context context, VoiceParam param, IVoiceEventListener listener) {
        if (voiceInterface == null) {
            return;
        }
        // The caller's parameters and listener are wrapped, with this adapter as their owner, so
        // the SDK receives the wrapper types rather than the originals.
        VoiceParamWrapper outerParam = new VoiceParamWrapper(this, param);
        VoiceEventListenerWrapper outerListener = new VoiceEventListenerWrapper(this, listener);
        voiceInterface.startRecognition(context, outerParam, outerListener);
    }

    @Override
    public boolean writeAudioByte(byte[] byteArray, int offset, int length) {
        if (voiceInterface == null) {
            return false;
        }
        // The boolean comes straight from the SDK; the false above is returned only when no
        // interface exists.
        return voiceInterface.writeAudioByte(byteArray, offset, length);
    }
}
