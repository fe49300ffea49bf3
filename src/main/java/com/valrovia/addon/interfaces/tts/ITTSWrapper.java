/*
 * Declares the text-to-speech contract: set up with init, submit text with voice settings and an
 * optional per-request ITTSClientWrapper, abort with stop and free with release; the client
 * receives that request's playback and synthesis events.
 */
package com.valrovia.addon.interfaces.tts;

import android.content.Context;

/**
 * TTS语音播报接口封装
 */

public interface ITTSWrapper {
    interface ITTSClientWrapper {
        void onSpeechStart();
        void onSpeechProgressChanged(int currentSentence);
        void onSpeechFinish();
        void onSynthesizeStart();
        void onSynthesizeDataArrived(byte[] data, int len);
        void onSynthesizeFinish();
        void onError(String e);
    }

    boolean init(Context ctx);
    void release();
    void speak(String appid, String key, String secret, String text, String speaker,
               int volume, int speed, int pitch, boolean speakNow, ITTSClientWrapper callback);
    void stop();
}
