// Stand-in for the Baidu TTS SDK's synthesizer (a speech service that isn't rebuilt here): the
// licence always passes, and a text is "spoken" at once, without sound: the listener hears the
// synthesis and playback start and finish, in order, on a worker thread.
package com.baidu.tts.client;

import android.content.Context;

import com.baidu.tts.auth.AuthInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SpeechSynthesizer {

    public static final String PARAM_SPEAKER = "per";
    public static final String PARAM_VOLUME = "vol";
    public static final String PARAM_SPEED = "spd";
    public static final String PARAM_PITCH = "pit";
    public static final String PARAM_MIX_MODE = "mix_mode";
    public static final String PARAM_PRODUCT_ID = "product_id";
    public static final String PARAM_VOCODER_OPTIM_LEVEL = "vocoder_optim_level";
    public static final String PARAM_TTS_LICENCE_FILE = "tts_licence_file";
    public static final String PARAM_TTS_TEXT_MODEL_FILE = "tts_text_model_file";
    public static final String PARAM_TTS_SPEECH_MODEL_FILE = "tts_speech_model_file";
    public static final String MIX_MODE_HIGH_SPEED_NETWORK = "MIX_MODE_HIGH_SPEED_NETWORK";

    private static final SpeechSynthesizer INSTANCE = new SpeechSynthesizer();

    private final Map<String, String> params = new HashMap<>();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private SpeechSynthesizerListener listener;

    public static SpeechSynthesizer getInstance() {
        return INSTANCE;
    }

    /**
     * The context, keys and app id are ignored, where the SDK needs them for its licence check.
     */
    public void setContext(Context context) {
    }

    public void setApiKey(String apiKey, String secretKey) {
    }

    public void setAppId(String appId) {
    }

    public int setParam(String key, String value) {
        params.put(key, value);
        return 0;
    }

    public AuthInfo auth(TtsMode mode) {
        return new AuthInfo(true);
    }

    public int initTts(TtsMode mode) {
        return 0;
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        this.listener = listener;
    }

    public int speak(final String text, final String requestId) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                SpeechSynthesizerListener l = listener;
                if (l == null) {
                    return;
                }
                // No onSynthesizeDataArrived call is made, so no audio bytes ever reach the
                // listener, unlike the SDK.
                l.onSynthesizeStart(requestId);
                l.onSynthesizeFinish(requestId);
                l.onSpeechStart(requestId);
                l.onSpeechProgressChanged(requestId, text == null ? 0 : text.length());
                l.onSpeechFinish(requestId);
            }
        });
        return 0;
    }

    public int synthesize(final String text, final String requestId) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                SpeechSynthesizerListener l = listener;
                if (l == null) {
                    return;
                }
                l.onSynthesizeStart(requestId);
                l.onSynthesizeFinish(requestId);
            }
        });
        return 0;
    }

    /**
     * Cancels nothing: tasks speak has already queued still call the listener, whereas the SDK's
     * stop halts synthesis and playback.
     */
    public int stop() {
        return 0;
    }

    public int release() {
        listener = null;
        return 0;
    }
}
