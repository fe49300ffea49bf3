/*
 * Declares a text-to-speech engine contract: init with a Context, then speak text with a chosen
 * speaker, volume, speed and pitch, while an ITTSClientWrapper hears synthesis data, playback
 * progress, completion and errors.
 */
package com.iqiyi.homeai.core.internal.conversation.tts;

import android.content.Context;

public interface ITTSWrapper {

    interface ITTSClientWrapper {
        void onSynthesizeStart();

        void onSynthesizeDataArrived(final byte audioData[], int dataLength);

        void onSynthesizeFinish();

        void onSpeechStart();

        void onSpeechProgressChanged(int percent);

        void onSpeechFinish();

        void onError(String msg);
    }

    /**
     * 初始化
     */
    boolean init(final Context ctx);

    void speak(String contentText, String speaker, int volume, int speed, int pitch, boolean isSynPlay,
               final ITTSClientWrapper client);

    void stop();

    void release();
}
