// The voice engine's speaker age detector add-on interface, written from its callers: it hears
// the frames of one utterance and then estimates the speaker's age.
package com.valrovia.addon.interfaces.asr;

import android.webkit.ValueCallback;

public interface IAgeDetector {

    void onVoiceStart();

    void onDataFrame(short[] pcm);

    void onVoiceEnd();

    /** Hands the age, or -1 when unknown, to the callback within timeout ms. */
    void getAgeThen(ValueCallback<Integer> callback, long timeout);
}
