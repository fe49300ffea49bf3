/*
 * Adapts the SDK's singleton SpeechSynthesizer to ITTSWrapper. init sets credentials, model files
 * and the online or mixed mode from InternalEnv. speak applies range-checked voice settings and
 * submits text under a rising numeric request id. Each SDK listener callback carries that id as a
 * string and is reposted to the main looper as a small Runnable, which parses the id and routes
 * the event to the matching callback in clients. The clients and speakFlags maps are shared with
 * those runnables, which read and remove entries on the main thread.
 */
package com.valrovia.addon.interfaces.tts;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.tts.auth.AuthInfo;
import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;
import com.iqiyi.valrovia.core.ValroViaEnv;
import com.iqiyi.valrovia.core.internal.InternalEnv;
import com.iqiyi.valrovia.core.log.LogUtils2;

import java.util.HashMap;
import java.util.Map;

public class BaiduTtsWrapper implements ITTSWrapper, SpeechSynthesizerListener {
    /**
     * Holds one callback per request id, added only when speak gets a non-null callback. Entries
     * are removed by the speech-finish and error runnables, by the synthesis-finish runnable for
     * synthesis-only requests, or by stop.
     */
    Map<Integer, ITTSClientWrapper> clients = new HashMap<>();
    // request id -> true if spoken, false if only synthesized
    Map<Integer, Boolean> speakFlags = new HashMap<>();

    private SpeechSynthesizer synthesizer;
    /**
     * Starts at 1 and is passed to the SDK as its decimal string, e.g. "1". This is why the
     * runnables accept only all-digit ids.
     */
    private int nextRequestId = 1;
    /**
     * Bound to the main looper, so every client callback runs on the UI thread whatever thread the
     * SDK reports on.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    public BaiduTtsWrapper() {
        synthesizer = SpeechSynthesizer.getInstance();
    }

    @Override
    public boolean init(Context ctx) {
        // All configuration is applied before auth and initTts below.
        ValroViaEnv.ApiAuth ttsAuth = InternalEnv.getTtsAuth();
        synthesizer.setContext(ctx);
        synthesizer.setApiKey(ttsAuth.apiKey, ttsAuth.secretKey);
        synthesizer.setAppId(ttsAuth.appId);

        synthesizer.setParam(SpeechSynthesizer.PARAM_TTS_LICENCE_FILE, InternalEnv.getLanguage());
        synthesizer.setParam(SpeechSynthesizer.PARAM_VOCODER_OPTIM_LEVEL, "2");

        String productId = InternalEnv.getProductId();
        if (!TextUtils.isEmpty(productId)) {
            synthesizer.setParam(SpeechSynthesizer.PARAM_PRODUCT_ID, productId);
        }

        AuthInfo authInfo;
        TtsMode ttsMode = TtsMode.ONLINE;
        String textModelFilePath = InternalEnv.getSpeechKey();
        String speechModelFilePath = InternalEnv.getSpeechSecret();

        // Mix mode only when both offline model files are available
        if(!TextUtils.isEmpty(textModelFilePath) && !TextUtils.isEmpty(speechModelFilePath)) {
            synthesizer.setParam(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, textModelFilePath);
            synthesizer.setParam(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, speechModelFilePath);
            synthesizer.setParam(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_HIGH_SPEED_NETWORK);
            ttsMode = TtsMode.MIX;
            authInfo = synthesizer.auth(ttsMode);
        } else {
            authInfo = synthesizer.auth(TtsMode.ONLINE);
        }

        // A null AuthInfo counts as failure. Then initTts and listener registration are skipped,
        // so no events reach any client.
        if (authInfo == null || !authInfo.isSuccess()) {
            LogUtils2.logError("BaiduTTSSpeaker", "TTS \u521d\u59cb\u5316\u5931\u8d25");
            return false;
        }
        // The same mode value that was authorized is used to start the engine.
        synthesizer.initTts(ttsMode);
        synthesizer.setSpeechSynthesizerListener(this);
        return true;
    }

    @Override
    public void onError(String requestId, SpeechError error) {
        // Every listener method only captures its arguments and defers the work, so clients are
        // looked up on the main thread in the order the events were posted.
        mainHandler.post(new SpeechErrorRunnable(this, requestId, error));
    }

    @Override
    public void onSpeechFinish(String requestId) {
        LogUtils2.logDebug("PROFILE", "Respond Voice Finish");
        mainHandler.post(new SpeechFinishRunnable(this, requestId));
    }

    @Override
    public void onSpeechProgressChanged(String requestId, int currentSentence) {
        mainHandler.post(new SpeechProgressRunnable(this, requestId, currentSentence));
    }

    @Override
    public void onSpeechStart(String requestId) {
        LogUtils2.logDebug("PROFILE", "Respond Voice Start");
        mainHandler.post(new SpeechStartRunnable(this, requestId));
    }

    @Override
    public void onSynthesizeDataArrived(String requestId, byte[] data, int len) {
        mainHandler.post(new SynthesizeDataRunnable(this, requestId, data));
    }

    @Override
    public void onSynthesizeFinish(String requestId) {
        mainHandler.post(new SynthesizeFinishRunnable(this, requestId));
    }

    @Override
    public void onSynthesizeStart(String requestId) {
        mainHandler.post(new SynthesizeStartRunnable(this, requestId));
    }


    @Override
    public void release() {
        try {
            synthesizer.release();
        } catch(Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void speak(String appid, String key, String secret, String s,
                      String speaker, int volume, int speed, int pitch, boolean speakNow, ITTSClientWrapper callback) {
       // Volume, speed and pitch each accept 0 to 9. Anything outside that range, e.g. -1 or 10,
       // falls back to 5.
       if(volume < 0 || volume >= 10) {
           synthesizer.setParam(SpeechSynthesizer.PARAM_VOLUME, "5");
       } else {
           synthesizer.setParam(SpeechSynthesizer.PARAM_VOLUME, String.valueOf(volume));
       }

        if(speed < 0 || speed >= 10) {
            synthesizer.setParam(SpeechSynthesizer.PARAM_SPEED, "5");
        } else {
            synthesizer.setParam(SpeechSynthesizer.PARAM_SPEED, String.valueOf(speed));
        }

        if(pitch < 0 || pitch >= 10) {
            synthesizer.setParam(SpeechSynthesizer.PARAM_PITCH, "5");
        } else {
            synthesizer.setParam(SpeechSynthesizer.PARAM_PITCH, String.valueOf(pitch));
        }

        // An empty speaker sets nothing, leaving whatever speaker an earlier call set.
        if(!TextUtils.isEmpty(speaker)) {
            synthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, speaker);
        }

        // With speakNow false, only synthesis runs and the audio reaches the client through the
        // data callbacks. The current id is used here before it is incremented.
        if(speakNow) {
            synthesizer.speak(s, String.valueOf(nextRequestId));
        } else {
            synthesizer.synthesize(s, String.valueOf(nextRequestId));
        }

        // Without a callback nothing is stored, and the runnables drop events for that id. The
        // flag tells SynthesizeFinishRunnable whether the request ends at synthesis finish.
        if(callback != null) {
            clients.put(nextRequestId, callback);
            speakFlags.put(nextRequestId, speakNow);
        }

        // Incremented even without a callback, so consecutive calls never share an id.
        nextRequestId++;
    }

    @Override
    public void stop() {
        // Each pending client gets onError with a null message. Both maps are cleared before the
        // synthesizer stops, so events still queued for those ids find no client and are ignored.
        for(ITTSClientWrapper cw : clients.values()) {
            if(cw != null) {
                cw.onError(null);
            }
        }

        clients.clear();
        speakFlags.clear();
        synthesizer.stop();
    }
}
