// Stand-in for the Baidu TTS SDK's synthesis and playback listener.
package com.baidu.tts.client;

public interface SpeechSynthesizerListener {

    void onSynthesizeStart(String requestId);

    void onSynthesizeDataArrived(String requestId, byte[] data, int len);

    void onSynthesizeFinish(String requestId);

    void onSpeechStart(String requestId);

    void onSpeechProgressChanged(String requestId, int currentSentence);

    void onSpeechFinish(String requestId);

    void onError(String requestId, SpeechError error);
}
