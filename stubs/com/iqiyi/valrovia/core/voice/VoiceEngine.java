// The voice engine's own dialogue core, written from its callers (the microphone helper, the
// recognizer wrappers and the engine's tasks): it keeps the dialogue state, switches between
// listening for a wakeup word and recognising a command, and routes each recogniser event to the
// listener of the SDK session that holds the dialogue.
package com.iqiyi.valrovia.core.voice;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.iqiyi.homeai.core.internal.conversation.asr.IWakeupWrapper;
import com.iqiyi.valrovia.core.internal.InternalEnv;
import com.iqiyi.valrovia.core.log.LogUtils2;
import com.valrovia.addon.interfaces.asr.IAudioSpeechRecognizer;
import com.valrovia.addon.interfaces.tts.BaiduTtsWrapper;
import com.valrovia.addon.interfaces.tts.ITTSWrapper;

import java.io.File;
import java.util.HashMap;

public class VoiceEngine implements IAudioSpeechRecognizer.IVoiceEventListener, IWakeupWrapper.IWakeupClientWrapper {

    private static final String TAG = "VoiceEngine";

    /** Dialogue states: not started, waiting for a wakeup word, in a dialogue (recognising). */
    static final int STATUS_OFF = -1;
    static final int STATUS_IDLE = 0;
    static final int STATUS_DIALOG = 1;

    /** Second argument of switchDialogStatus: keep the dialogue open after a command, or not. */
    static final int DIALOG_CONTINUOUS = 0;
    static final int DIALOG_SINGLE_SHOT = 1;

    /** Events for VoiceListener.onVoiceEvent; the data string goes with each. */
    public static final int EVENT_DIALOG_START = 1;
    public static final int EVENT_PARTIAL_TEXT = 2;
    public static final int EVENT_FINAL_TEXT = 3;
    public static final int EVENT_ERROR = 4;
    public static final int EVENT_VOLUME = 5;
    public static final int EVENT_IDLE = 6;
    public static final int EVENT_MIC_FAILED = 7;
    public static final int EVENT_TIMEOUT = 8;
    public static final int EVENT_WAKEUP_COMMAND = 9;
    public static final int EVENT_USER_SPEAKING = 10;
    public static final int EVENT_SPEAK_FINISHED = 11;

    /** How long the age estimate of an utterance may take. */
    private static final long AGE_TIMEOUT_MS = 300L;

    /** The recognition settings of an SDK session. */
    public static class AsrConfig {
        boolean serverVad;
        int vadEndpointTimeout;
        boolean communicationMode;
        int recordVolume = 100;
        double voiceThreshold;

        public boolean isServerVadEnabled() {
            return serverVad;
        }

        /** Silence, in ms, after which the server ends the utterance; 0 leaves its default. */
        public int getVadEndpointTimeout() {
            return vadEndpointTimeout;
        }

        /** Record in communication mode when there is no wakeup word to listen for. */
        public boolean useCommunicationMode() {
            return communicationMode;
        }

        /** Input gain in percent; 100 leaves the samples as they are. */
        public int getRecordVolume() {
            return recordVolume;
        }

        /** Volume level (0..10) the input must pass before it counts as speech. */
        public double getVoiceThreshold() {
            return voiceThreshold;
        }
    }

    /** How long a woken assistant waits for a command. */
    public abstract static class WakeupConfig {
        public abstract long getWakeupWaitingTimeout();
    }

    /** An SDK session as the engine sees it: its recognizers, settings and wakeup words. */
    public abstract static class VoiceSdk extends WakeupConfig {
        public abstract AsrConfig getConfig();

        /** The session's own recognizer; null when it has none. */
        public abstract IAudioSpeechRecognizer getQyAsrImpl();

        /** Greater than 0 when the Duer recognizer should run too. */
        public abstract int needDuerAsr();

        public abstract int getAsrMode();

        public abstract boolean getAllowFallbackToQyASR();

        /** Keep the audio of wakeup words for upload. */
        public abstract boolean getUploadWakeup();

        public abstract boolean isWakeupWord(String word);

        /** A word that is a command by itself, such as a wakeup word that also pauses. */
        public abstract boolean isWakeupCommand(String word);
    }

    /** A session the engine can hand the dialogue to. */
    public abstract static class VoiceManager extends VoiceSdk {
        public abstract void setAsrMode(int mode, boolean force);

        public abstract VoiceListener getListener();

        public abstract VoiceRecordManager getRecordManager();

        /** What the recognizers send along to their service: the session's dialogue context. */
        public abstract HashMap<String, Object> getExtraDuerParams();
    }

    /** What the engine reports to the session that holds the dialogue. */
    public interface VoiceListener {
        void onVoiceEvent(int event, String data);

        /** A recognised utterance, the dialogue service's answer to it (may be empty) and the speaker's age (-1 unknown). */
        void onDuerResult(String text, String duerResult, int age);
    }

    /** Ends a dialogue that hears nothing for a while. */
    class IdleTimer implements Runnable {
        void start(long timeoutMs) {
            mainHandler.removeCallbacks(this);
            if (timeoutMs > 0) {
                mainHandler.postDelayed(this, timeoutMs);
            }
        }

        void stop() {
            mainHandler.removeCallbacks(this);
        }

        @Override
        public void run() {
            if (dialogStatus == STATUS_DIALOG && !speaking) {
                LogUtils2.logDebug(TAG, "dialog timed out");
                VoiceListener listener = getCurrentListener();
                if (listener != null) {
                    listener.onVoiceEvent(EVENT_TIMEOUT, "");
                }
                switchDialogStatus(STATUS_IDLE, DIALOG_CONTINUOUS);
            }
        }
    }

    /** The recognition steps the engine's tasks take on the microphone helper. */
    class AsrController {
        /** Ends the utterance: cancel drops it, otherwise the recognizer is asked for its result. */
        void stopRecognition(boolean cancel) {
            recorder.stopAsr(cancel);
        }

        void finishRecognition() {
            recorder.onAsrStop();
        }

        void endConversation() {
            recorder.cleanAsr();
        }
    }

    private static volatile VoiceEngine instance;

    final Context appContext;
    final Handler mainHandler;
    final IdleTimer idleTimer = new IdleTimer();
    final AsrController asrController = new AsrController();
    final MicRecordHelper recorder;
    final Runnable continueListeningTask;

    ITTSWrapper tts;
    boolean ttsInitialized;

    volatile int dialogStatus = STATUS_OFF;
    int dialogMode = DIALOG_CONTINUOUS;
    boolean speaking;
    boolean recognizing;
    boolean voiceActive;
    boolean conversationEnabled = true;

    private VoiceManager currentSdk;
    /** The final text of the utterance being recognised. */
    private String finalText = "";
    /** The id of the utterance whose result has been handed on; later events of it are dropped. */
    private String handledSpeechId;
    private String fallbackReason = "";

    private VoiceEngine(Context context) {
        appContext = context.getApplicationContext();
        mainHandler = new Handler(Looper.getMainLooper());
        continueListeningTask = new Runnable() {
            @Override
            public void run() {
                if (dialogStatus == STATUS_DIALOG && !speaking) {
                    recognizing = true;
                    recorder.startAsr(true);
                }
            }
        };
        recorder = new MicRecordHelper(appContext, this);
    }

    public static VoiceEngine getInstance(Context context) {
        if (instance == null) {
            synchronized (VoiceEngine.class) {
                if (instance == null) {
                    instance = new VoiceEngine(context);
                }
            }
        }
        return instance;
    }

    /** Hands the dialogue to a session; the previous session's dialogue ends. */
    public void setCurrentSdk(VoiceManager sdk) {
        if (currentSdk != sdk && dialogStatus == STATUS_DIALOG) {
            switchDialogStatus(STATUS_IDLE, DIALOG_CONTINUOUS);
        }
        currentSdk = sdk;
        if (dialogStatus == STATUS_OFF && sdk != null) {
            switchDialogStatus(STATUS_IDLE, DIALOG_CONTINUOUS);
        }
    }

    VoiceManager getCurrentSdk() {
        return currentSdk;
    }

    VoiceListener getCurrentListener() {
        return currentSdk == null ? null : currentSdk.getListener();
    }

    VoiceRecordManager getCurrentRecordManager() {
        return currentSdk == null ? null : currentSdk.getRecordManager();
    }

    boolean isConversationEnabled() {
        return conversationEnabled;
    }

    /** Starts a dialogue by hand: singleShot ends it after one command. */
    public void startDialog(boolean singleShot) {
        mainHandler.post(new VoiceEventTask(this, !singleShot));
    }

    /** Ends the utterance being recognised: cancel drops it, otherwise it is recognised to the end. */
    public void stopDialog(boolean cancel) {
        mainHandler.post(new RecognitionCancelTask(this, cancel));
        if (cancel) {
            mainHandler.post(new VoiceIdleTask(this));
        }
    }

    /** Switches the dialogue to status, either for good (DIALOG_CONTINUOUS) or for one command. */
    void switchDialogStatus(int status, int mode) {
        LogUtils2.logDebug(TAG, "switch dialog status " + dialogStatus + " -> " + status);
        int from = dialogStatus;
        dialogStatus = status;
        dialogMode = mode;
        idleTimer.stop();
        mainHandler.removeCallbacks(continueListeningTask);
        VoiceListener listener = getCurrentListener();
        if (status == STATUS_DIALOG) {
            recorder.stopWakeup();
            resetStreamState();
            recognizing = true;
            voiceActive = false;
            recorder.startAsr(!speaking);
            if (currentSdk != null) {
                idleTimer.start(currentSdk.getWakeupWaitingTimeout());
            }
        } else {
            recognizing = false;
            voiceActive = false;
            if (from == STATUS_DIALOG) {
                recorder.stopAsr(true);
            }
            if (status == STATUS_IDLE) {
                startWakeupListening();
                if (listener != null && from != STATUS_IDLE) {
                    listener.onVoiceEvent(EVENT_IDLE, "");
                }
            }
        }
    }

    /** Goes back to waiting for a wakeup word; returns whether a dialogue was going on. */
    boolean resetDialog() {
        boolean wasInDialog = dialogStatus == STATUS_DIALOG;
        if (speaking) {
            stopTts();
            onSpeakStatusChanged(false);
        }
        switchDialogStatus(STATUS_IDLE, DIALOG_CONTINUOUS);
        return wasInDialog;
    }

    /** Forgets the utterance before a new one starts. */
    void resetStreamState() {
        finalText = "";
        handledSpeechId = null;
    }

    void startWakeupListening() {
        if (conversationEnabled) {
            recorder.setWakeupWords();
            recorder.startWakeup();
        } else {
            recorder.stopWakeup();
            recorder.scheduleStopRecording();
        }
    }

    void setWakeupListening(boolean listening) {
        if (listening && dialogStatus == STATUS_IDLE) {
            startWakeupListening();
        } else if (!listening) {
            recorder.stopWakeup();
        }
    }

    /** Turns listening for wakeup words (and with it the microphone between dialogues) on or off. */
    static void applyConversationEnabled(VoiceEngine engine, boolean enabled) {
        engine.conversationEnabled = enabled;
        engine.mainHandler.post(new WakeupSwitchTask(engine));
    }

    /** Turns conversation (listening for wakeup words) on or off. */
    public void setConversationEnabled(boolean enabled) {
        mainHandler.post(new FlagTask(this, enabled));
    }

    // ---- recognizer events ----

    @Override
    public void onVoiceEvent(IAudioSpeechRecognizer.VoiceResult result) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new VoiceEventTask2(this, result));
            return;
        }
        if (result == null || result.getStatus() == null) {
            return;
        }
        VoiceListener listener = getCurrentListener();
        String speechId = result.getSpeechId();
        if (speechId != null && speechId.equals(handledSpeechId)) {
            return;
        }
        switch (result.getStatus()) {
            case READY:
                recorder.onAsrReady();
                break;
            case BEGIN:
                recorder.notifyVoiceStart();
                idleTimer.stop();
                if (listener != null) {
                    listener.onVoiceEvent(EVENT_USER_SPEAKING, "");
                }
                break;
            case PARTIAL:
                if (listener != null && !TextUtils.isEmpty(result.getSpeakText())) {
                    listener.onVoiceEvent(EVENT_PARTIAL_TEXT, result.getSpeakText());
                }
                break;
            case REC_END:
                // the speaker stopped: ask the recognizer for its result
                asrController.stopRecognition(false);
                break;
            case FINISH:
                finalText = result.getSpeakText() == null ? "" : result.getSpeakText();
                if (listener != null) {
                    listener.onVoiceEvent(EVENT_FINAL_TEXT, finalText);
                }
                if (recognizing) {
                    recognizing = false;
                    asrController.stopRecognition(false);
                }
                break;
            case DUER_RESULT:
            case QYNLP_RESULT:
            case VALROVIA_RESULT:
                String text = TextUtils.isEmpty(result.getSpeakText()) ? finalText : result.getSpeakText();
                handledSpeechId = speechId;
                recognizing = false;
                voiceActive = true;
                if (TextUtils.isEmpty(text)) {
                    onNothingRecognised(listener);
                    break;
                }
                if (listener != null) {
                    recorder.getAge(new VoiceDuerResultCallback(this, listener, text, result), AGE_TIMEOUT_MS);
                }
                if (dialogMode == DIALOG_SINGLE_SHOT) {
                    mainHandler.post(new VoiceIdleTask(this));
                }
                break;
            case ERROR:
                LogUtils2.logError(TAG, "recognition error " + result.getErrorCode() + ": " + result.getErrorDesc());
                handledSpeechId = speechId;
                recognizing = false;
                voiceActive = false;
                if (listener != null) {
                    listener.onVoiceEvent(EVENT_ERROR, result.getErrorCode() + ":" + result.getErrorDesc());
                }
                mainHandler.post(new VoiceIdleTask(this));
                break;
            default:
                break;
        }
    }

    private void onNothingRecognised(VoiceListener listener) {
        if (listener != null) {
            listener.onVoiceEvent(EVENT_TIMEOUT, "");
        }
        mainHandler.post(new VoiceIdleTask(this));
    }

    @Override
    public void onWakeUpDetected(String word) {
        VoiceManager sdk = currentSdk;
        VoiceSdk owner = WakeupManager.getInstance(appContext).getWakeupConfig(word);
        if (owner instanceof VoiceManager) {
            sdk = (VoiceManager) owner;
            currentSdk = sdk;
        }
        if (sdk == null) {
            return;
        }
        mainHandler.post(new WakeupWordTask(this, sdk, word));
    }

    /** Keeps the audio of the wakeup word for upload. */
    void archiveRecord(String word) {
        File record = recorder.saveWakeupRecord(word);
        VoiceRecordManager manager = getCurrentRecordManager();
        if (record != null && manager != null) {
            manager.convertPcm(record);
        }
    }

    void onVolumeChanged(double level) {
        final VoiceListener listener = getCurrentListener();
        if (listener == null) {
            return;
        }
        final String value = String.valueOf(level);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onVoiceEvent(EVENT_VOLUME, value);
            }
        });
    }

    /** The microphone could not be opened: the dialogue ends. */
    void onCommandDetected() {
        final VoiceListener listener = getCurrentListener();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onVoiceEvent(EVENT_MIC_FAILED, "");
                }
                switchDialogStatus(STATUS_IDLE, DIALOG_CONTINUOUS);
            }
        });
    }

    /** The wakeup listener could not be registered: listening for wakeup words is tried again later. */
    void onWakeupTimeout() {
        mainHandler.postDelayed(new RestoreListeningTask(this), 1000L);
    }

    /** Audio could not be written to the recognizer: the utterance is given up. */
    void resetAsr() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                VoiceListener listener = getCurrentListener();
                if (listener != null) {
                    listener.onVoiceEvent(EVENT_ERROR, "write audio failed");
                }
                recorder.cleanAsr();
                switchDialogStatus(STATUS_IDLE, DIALOG_CONTINUOUS);
            }
        });
    }

    /** The microphone gave no audio: the utterance is recognised from what was heard so far. */
    void stopAsr() {
        mainHandler.post(new RecognitionCancelTask(this, false));
    }

    /** A recognizer is started again after a failed write. */
    void prepareRetry() {
        recognizing = true;
        voiceActive = false;
    }

    /** Asks whether the session's own recognizer may take over; it may, having allowed fallback. */
    void postTask(final ValueCallback<Boolean> callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onReceiveValue(Boolean.TRUE);
            }
        });
    }

    /** Notes why recognition fell back to another recognizer. */
    void select(String reason) {
        fallbackReason = reason == null ? "" : reason;
        LogUtils2.logDebug(TAG, "fall back to own recognizer: " + fallbackReason);
    }

    /** What the recognizers send along to their service: the dialogue context of the session. */
    HashMap<String, Object> getExtraDuerParams() {
        return currentSdk == null ? new HashMap<String, Object>() : currentSdk.getExtraDuerParams();
    }

    // ---- speech output ----

    void initTts() {
        if (ttsInitialized || !InternalEnv.isTtsOn()) {
            return;
        }
        try {
            if (tts == null) {
                tts = new BaiduTtsWrapper();
            }
            ttsInitialized = tts.init(appContext);
        } catch (Throwable e) {
            LogUtils2.logThrowable(TAG, "tts init failed", e);
            ttsInitialized = false;
        }
    }

    String getAppId() {
        try {
            return InternalEnv.getTtsAuth().appId;
        } catch (IllegalStateException e) {
            return "";
        }
    }

    /** Speaks text; callback hears true when it was spoken, false on failure. */
    public void speak(String text, ValueCallback<Boolean> callback) {
        if (TextUtils.isEmpty(text) || !InternalEnv.isTtsOn()) {
            if (callback != null) {
                callback.onReceiveValue(Boolean.FALSE);
            }
            return;
        }
        TtsClientCallback client = new TtsClientCallback(this, null, true, callback);
        mainHandler.post(new PendingSpeakTask(this, callback, text, getAppId(), "", "", "", -1, -1, -1, true, client));
    }

    void stopTts() {
        if (tts != null) {
            tts.stop();
        }
    }

    void onSpeakStatusChanged(boolean nowSpeaking) {
        boolean wasSpeaking = speaking;
        speaking = nowSpeaking;
        if (wasSpeaking && !nowSpeaking) {
            VoiceListener listener = getCurrentListener();
            if (listener != null) {
                listener.onVoiceEvent(EVENT_SPEAK_FINISHED, "");
            }
            if (dialogStatus == STATUS_DIALOG && dialogMode == DIALOG_CONTINUOUS) {
                mainHandler.post(continueListeningTask);
            }
        }
    }

    /** The answer is handled; in a continuous dialogue the assistant listens for the next command. */
    public void onAnswerHandled(boolean finished) {
        if (finished || dialogMode == DIALOG_SINGLE_SHOT) {
            mainHandler.post(new VoiceIdleTask(this));
        } else if (dialogStatus == STATUS_DIALOG && !speaking) {
            mainHandler.post(continueListeningTask);
        }
    }

    /** Stops everything and lets go of the microphone and recognizers. */
    void release() {
        idleTimer.stop();
        mainHandler.removeCallbacks(continueListeningTask);
        dialogStatus = STATUS_OFF;
        recorder.stopWakeup();
        recorder.cleanAsr();
        recorder.releaseRecognizers();
        if (tts != null) {
            tts.release();
            tts = null;
            ttsInitialized = false;
        }
        currentSdk = null;
        synchronized (VoiceEngine.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    /** Releases the engine on the main thread. */
    public void releaseLater() {
        mainHandler.post(new ReleaseTask2(this));
    }
}
