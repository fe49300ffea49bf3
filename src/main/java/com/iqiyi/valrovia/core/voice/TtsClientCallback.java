/*
 * Connects one TTS request's events to an optional output stream and an optional boolean result
 * callback. Synthesized audio chunks are written to the stream as they arrive. notifyOnSpeech
 * decides when true is reported: at the end of playback if set, otherwise at the end of synthesis,
 * while an error reports false. Engine-side work for errors and for speech start and finish is
 * posted to the main handler instead of run inline.
 */
package com.iqiyi.valrovia.core.voice;

import android.webkit.ValueCallback;

import com.valrovia.addon.interfaces.tts.ITTSWrapper;
import com.iqiyi.valrovia.core.log.LogUtils2;

import java.io.IOException;
import java.io.OutputStream;

class TtsClientCallback implements ITTSWrapper.ITTSClientWrapper
{
    final VoiceEngine engine;
    final OutputStream outputStream;
    final boolean notifyOnSpeech;
    final ValueCallback resultCallback;

    TtsClientCallback(VoiceEngine engine, OutputStream outputStream, boolean notifyOnSpeech, ValueCallback resultCallback)
    {
        this.engine = engine;
        this.outputStream = outputStream;
        this.notifyOnSpeech = notifyOnSpeech;
        this.resultCallback = resultCallback;
    }

    @Override
    public void onError(String message)
    {
        if (this.resultCallback != null) {
            this.resultCallback.onReceiveValue(Boolean.valueOf(false));
        }
        if (message != null) {
            LogUtils2.logDebug("VoiceEngine", message);
        }
        // Cleanup is posted even when there is no callback, so the speaking status is cleared
        // whoever made the request.
        this.engine.mainHandler.post(new ErrorCleanupTask(this));
    }
    
    @Override
    public void onSpeechFinish()
    {
        if ((this.notifyOnSpeech) && (this.resultCallback != null)) {
            this.resultCallback.onReceiveValue(Boolean.valueOf(true));
        }
        this.engine.mainHandler.post(new PauseRecordTask(this));
    }
    
    @Override
    public void onSpeechProgressChanged(int progress) {}
    
    @Override
    public void onSpeechStart()
    {
        this.engine.mainHandler.post(new ResumeRecordTask(this));
    }
    
    @Override
    public void onSynthesizeDataArrived(byte[] data, int length)
    {
        if (this.outputStream != null) {
            try
            {
                // Only the first length bytes of data are written. A failed write is printed, and
                // later chunks are still written to the same stream.
                this.outputStream.write(data, 0, length);
                return;
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }
    
    @Override
    public void onSynthesizeFinish()
    {
        if ((!this.notifyOnSpeech) && (this.resultCallback != null)) {
            this.resultCallback.onReceiveValue(Boolean.valueOf(true));
        }
    }
    
    @Override
    public void onSynthesizeStart() {}
}
