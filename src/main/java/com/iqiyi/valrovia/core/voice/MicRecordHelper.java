/*
 * Coordinates microphone capture, wakeup-word detection and speech recognition for VoiceEngine.
 * Capture is driven on a dedicated "mic_record" handler thread, while the ASR start, ramp-down and
 * reset tasks run on the main looper; startRecording and scheduleStopRecording each remove the
 * other's pending tasks. asrState goes to prepare in startAsr, to listening in onAsrReady, to ramp
 * down in cleanAsr, and back to sleep on stop or on wakeup start. Recognition goes through
 * activeRecognizer plus an optional pendingRecognizer, and switchToDuerAsr swaps in the Duer SDK
 * recognizer.
 */
package com.iqiyi.valrovia.core.voice;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.baidu.duersdk.DuerSDKFactory;
import com.valrovia.addon.interfaces.asr.BaiduWakeupRecognizer;
import com.valrovia.addon.interfaces.asr.IAgeDetector;
import com.valrovia.addon.interfaces.asr.IAudioSpeechRecognizer;
import com.valrovia.addon.interfaces.asr.IWakeupWrapper;
import com.iqiyi.valrovia.core.ValroViaEnv;
import com.iqiyi.valrovia.core.internal.InternalEnv;
import com.iqiyi.valrovia.core.log.LogUtils2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class MicRecordHelper {
    static final String TAG = "MicRecordHelper";
    private final static int SAMPLE_RATE = 16000;
    final VoiceEngine controller;
    private final HandlerThread recordThread;
    /**
     * Bound to the mic_record thread's looper, so messages sent to it are handled off the main
     * thread.
     */
    final Handler recordHandler;
    final Handler mainHandler;
    /**
     * startRecording checks it and stopRecordSync clears it under the helper's own monitor.
     */
    boolean recording = false;
    final Context appContext;
    File cacheDir;
    private long recordTime;

    IAudioSpeechRecognizer duerRecognizer;
    IWakeupWrapper wakeupWrapper;
    IAgeDetector ageDetector;

    int retryCount = 4;

    /**
     * Volatile so that a replacement made by one thread is visible to the others that read it.
     */
    volatile IAudioSpeechRecognizer activeRecognizer;
    /**
     * A second recognizer that is cancelled or finished together with the active one;
     * switchToDuerAsr promotes it when it is a Duer wrapper.
     */
    volatile IAudioSpeechRecognizer pendingRecognizer;

    boolean wakeupListenerRegistered = false;

    boolean wakeupInited = false;

    boolean wakeupPending = false;
    long wakeupStartTime = 0;
    boolean voiceActive = false;

    private long wakeupTime;

    /**
     * Guards audioBuffers; saveWakeupRecord swaps the list under it instead of copying it.
     */
    Object bufferLock = new Object();
    List<byte[]> audioBuffers = new ArrayList<>();
    /**
     * Starts true, and only setWakeupWords changes it, to false, when at least one word is
     * present.
     */
    boolean wakeupWordsEmpty = true;
    boolean enabled = true;

    /**
     * Empty until an engine is chosen; switchToDuerAsr and tryFallbackAsr act only while it is
     * still empty.
     */
    String asrEngineName = "";

    private final WakeupManager wakeupWordStore;

    // 1 sleep, 2 prepare, 3 listening, 4 ramp down
    int asrState = 1;
    /**
     * Each task object is reused so removeCallbacks can find it: stopAsr cancels startAsrTask, and
     * startRecording and scheduleStopRecording cancel stopTask and pauseTask.
     */
    private Runnable startAsrTask, stopTask, pauseTask;
    IAudioSpeechRecognizer.VoiceParam voiceParam;

    boolean timeMarked = false;

    public MicRecordHelper(Context context, VoiceEngine controller) {
        this.appContext = context.getApplicationContext();
        this.controller = controller;
        wakeupWordStore = WakeupManager.getInstance(context);
        cacheDir = VoiceRecordManager.getRecordDir(context);
        pauseTask = new RecorderResetTask(this);
        stopTask = new AsrRampDownTask(this);
        startAsrTask = new AsrStartTask(this);
        recordThread = new HandlerThread("mic_record");
        // The thread is started before its looper is read, because HandlerThread.getLooper returns
        // null for a thread that has not been started.
        recordThread.start();
        mainHandler = new Handler(Looper.getMainLooper());
        recordHandler = new MicRecordHandler(this, recordThread.getLooper(), context);

        initWakeup();
    }

    // standard deviation of the samples, mapped onto a 0..10 log scale
    double calcVolumeLevel(short[] buffer,
                                   int p) {
        // Null or empty input returns 0 before any division by the length.
        if (buffer == null || buffer.length == 0) {
            return 0;
        }
        float v = 0;
        float ex = 0;

        for (int i = 0; i < buffer.length; i++) {
            ex += buffer[i] * buffer[i];
        }
        ex = ex / buffer.length;

        for (int i = 0; i < buffer.length; i++) {
            v += buffer[i];
        }
        v = v / buffer.length;
        // r is the largest positive sample for p bits, 32767 for p = 16; a standard deviation of
        // 3276.7 gives s ≈ 46340, s/r ≈ 1.414 and 10·log10(2.414) ≈ 3.83.
        int r = (int) (Math.pow(2, p - 1) - 1);
        float c = v * v;
        // ex - c is the variance E[x²] - E[x]², so its root is the standard deviation.
        double s = Math.sqrt(ex - c);
        s = s * 10 * Math.sqrt(2);
        double c1 = r;
        double summ = 10 * (Math.log10(s / c1 + 1));

        if (summ < 0) {
            summ = 0;
        }
        if (summ > 10) {
            summ = 10;
        }
        return summ;
    }

    /**
     * Builds a fresh VoiceParam from the speech auth and the current config on every call, so
     * changes a previous startAsr made never carry over.
     */
    private void configureVoiceParam(VoiceEngine.VoiceManager manager) {
        voiceParam = new IAudioSpeechRecognizer.VoiceParam();
        ValroViaEnv.ApiAuth auth = InternalEnv.getSpeechAuth();
        voiceParam.setAsrAppid(auth.appId);
        voiceParam.setAsrAppKey(auth.apiKey);
        voiceParam.setAsrSecretKey(auth.secretKey);
        voiceParam
                .setAudioInputMode(IAudioSpeechRecognizer.AUDIOINPUTMODE.INPUTBYTESTREAM);
        // Server VAD selects TOUCH mode together with the server-side flags below; otherwise
        // AUTO_REC is used and those flags are left out.
        voiceParam
                .setVoiceMode(manager.getConfig().isServerVadEnabled() ?
                        IAudioSpeechRecognizer.VOICEMODE.TOUCH :
                        IAudioSpeechRecognizer.VOICEMODE.AUTO_REC);
        voiceParam
                .setVoiceResultMode(IAudioSpeechRecognizer.VOICERESULTMODE.VOICE_DUER);

        HashMap<String, Object> map = new HashMap<>();
        map.put("appid", auth.appId);
        map.put("appcode", auth.appId);
        int endpoint = manager.getConfig().getVadEndpointTimeout();
        // A timeout of zero or less leaves the endpoint key out of the map entirely.
        if (endpoint > 0) {
            map.put("vad.endpoint-timeout", endpoint);
        }
        if (manager.getConfig().isServerVadEnabled()) {
            map.put("server-vad", "true");
            map.put("enable-early-return", "true");
        }
        voiceParam.setExtraVoiceParamMap(map);
        Location l = InternalEnv.getLastLocation();

        try {
            JSONObject locationParam = new JSONObject();
            // Without a location the extra param is still set, to an empty JSON object.
            if (l == null) {
                LogUtils2.logDebug(TAG, "no gps info, use mock ones");
            } else {
                locationParam.put("location_system", "wgs84");
                locationParam.put("longitude", l.getLongitude());
                locationParam.put("latitude", l.getLatitude());
            }
            voiceParam.setExtraParam(locationParam.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 16-bit samples are little-endian
    short[] bytesToShorts(byte[] bytes, int bits) {
        int size = bytes.length;
        // In 8-bit mode each byte keeps its signed value as one sample.
        if (bits == 8) {
            short[] shorts = new short[size];
            for (int i = 0; i < size; i++) {
                shorts[i] = bytes[i];
            }
            return shorts;
        } else if (bits == 16) {
            // An odd trailing byte is dropped, since each sample needs two bytes.
            int n = size / 2;
            short[] shorts = new short[n];
            for (int i = 0; i < n; i++) {
                int low = bytes[i * 2];
                int hi = bytes[i * 2 + 1];
                // Adding 256 turns signed bytes back into 0..255, so {0x34, 0x12} gives 0x1234 =
                // 4660, and {-1, -1} gives 65535, which the short cast wraps to -1.
                if (low < 0) {
                    low += 256;
                }
                if (hi < 0) {
                    hi += 256;
                }
                shorts[i] = (short) (low + (hi << 8));
            }
            return shorts;
        }
        // Any bit depth other than 8 or 16 yields null.
        return null;
    }

    private void checkDuerConnectivity() {
        LogUtils2.logDebug(TAG, "check duer connectivity");
        // The check runs on a new thread, so the caller is never blocked by it.
        new Thread(new DuerAddressCheckTask(this)).start();
    }

    final void stopRecordSync() {
        LogUtils2.logDebug(TAG, "REC stop sync");
        synchronized (this) {
            // Clearing the flag under the monitor makes a second call return at once. The caller
            // then waits up to 1000 ms on an object handed to NotifyTask on the record thread, and
            // continues after that timeout or an interrupt.
            if (!recording) {
                return;
            }
            recording = false;
        }
        final Object notify = new Object();
        recordHandler.post(new NotifyTask(this, notify));
        try {
            synchronized (notify) {
                notify.wait(1000);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void initWakeup() {
        // The flag is flipped under the monitor so that only the first caller goes on, even when
        // startWakeup calls in again.
        synchronized (this) {
            if (wakeupInited) {
                return;
            } else {
                wakeupInited = true;
            }
        }
        // The reflectively loaded wakeup wrapper is tried only while TTS is on; any failure,
        // including a missing class, is caught and leaves the field null.
        if (InternalEnv.isTtsOn()) {
            try {
                wakeupWrapper = (IWakeupWrapper) VoiceEngine.class.getClassLoader()
                        .loadClass("com.valrovia.addon.qy_asr_wrapper.QyWakeupRecognizer")
                        .getMethod("getInstance", Context.class)
                        .invoke(null, appContext);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // BaiduWakeupRecognizer is the fallback, so wakeupWrapper is non-null after this point.
        if (wakeupWrapper == null) {
            wakeupWrapper = new BaiduWakeupRecognizer(appContext);
        }
        // ageDetector can stay null; every use of it is null-checked, and getAge then answers -1.
        if (InternalEnv.isDuerEnabled()) {
            try {
                ageDetector = (IAgeDetector) VoiceEngine.class.getClassLoader()
                    .loadClass("com.valrovia.addon.agedetect.QyAgeDetector")
                    .getMethod("getInstance", Context.class)
                    .invoke(null, appContext);
            } catch (Throwable e) {
              e.printStackTrace();
            }
        }

        // Listener registration runs on its own thread; until wakeupListenerRegistered is set,
        // startWakeup only records wakeupPending.
        new Thread(new RegisterListenerTask(this)).start();
    }

    final void initDuerRecognizer() {
        duerRecognizer = new DuerRecognizerWrapper(
                DuerSDKFactory.getDuerSDK().getVoiceRecognize());
        checkDuerConnectivity();
    }

    private void startRecording() {
        // remove pending stop reocrd task
        mainHandler.removeCallbacks(stopTask);
        mainHandler.removeCallbacks(pauseTask);
        // When capture is already running, the method returns without re-sending the start
        // message, after the pending stop tasks were removed so the capture keeps going.
        synchronized (this) {
            if (recording) {
                LogUtils2.logError(TAG, "start record when is recording");
                return;
            }
        }
        LogUtils2.logError(TAG, "start recording");
        // The actual start happens in the record handler on the mic_record thread.
        recordHandler.obtainMessage(1001).sendToTarget();
    }

    public void cleanAsr() {
        if (ageDetector != null) {
            ageDetector.onVoiceEnd();
        }
        LogUtils2.logDebug(TAG, "set asr state to ramp down when clean before listen");
        // Ramp down rather than sleep, a state startAsr still accepts for a restart; both
        // recognizers are cancelled, not finished.
        this.asrState = 4;
        LogUtils2.logDebug(TAG, "Clean ASR");
        if (activeRecognizer != null) {
            activeRecognizer.cancelRecognition(appContext);
        }
        if (pendingRecognizer != null) {
            pendingRecognizer.cancelRecognition(appContext);
        }
    }

    public void getAge(ValueCallback<Integer> callback, long timeout) {
        if (ageDetector != null) {
            ageDetector.getAgeThen(callback, timeout);
        } else {
            // Without an age detector the callback is answered at once with -1, and the timeout is
            // ignored.
            callback.onReceiveValue(-1);
        }
    }

    public void startAsr(boolean isTTSFinished) {
        VoiceEngine.VoiceManager manager = getConfig();
        // With no current SDK nothing happens, and recording is not started either.
        if (manager == null) {
            return;
        }
        configureVoiceParam(manager);
        LogUtils2.logDebug(TAG,
                "start asr when asr state is :" + asrState);

        // Only a sleeping or ramping-down session is (re)started; in the prepare or listening
        // state this call only makes sure recording runs.
        if (asrState == 1 || asrState == 4) {
            // While TTS is still playing, TOUCH mode is forced and server VAD is switched off even
            // when configured, overriding what configureVoiceParam set.
            if (!isTTSFinished) {
                voiceParam
                        .setVoiceMode(IAudioSpeechRecognizer.VOICEMODE.TOUCH);
                if (manager.getConfig().isServerVadEnabled()) {
                    HashMap<String, Object> extraMap = voiceParam.getExtraVoiceParamMap();
                    extraMap.put("server-vad", "false");
                    extraMap.put("enable-early-return", "false");
                    voiceParam.setExtraVoiceParamMap(extraMap);
                }
            } else {
                // After TTS the configured VAD choice is applied explicitly again.
                if (!manager.getConfig().isServerVadEnabled()) {
                    voiceParam
                            .setVoiceMode(IAudioSpeechRecognizer.VOICEMODE.AUTO_REC);
                } else {
                    voiceParam
                            .setVoiceMode(IAudioSpeechRecognizer.VOICEMODE.TOUCH);
                    HashMap<String, Object> extraMap = voiceParam.getExtraVoiceParamMap();
                    extraMap.put("server-vad", "true");
                    extraMap.put("enable-early-return", "true");
                    voiceParam.setExtraVoiceParamMap(extraMap);
                }
            }
            // The stream state is reset before startAsrTask is posted to the main looper; the
            // state then stays at prepare until onAsrReady moves it to listening.
            controller.resetStreamState();
            mainHandler.post(startAsrTask);
            LogUtils2.logDebug(TAG, "set asr state to prepare when start asr");
            asrState = 2;
        }
        startRecording();
    }

    public boolean tryFallbackAsr(String engineName) {
        VoiceEngine.VoiceManager manager = getConfig();
        if (manager == null) {
            return false;
        }
        // Every path returns false; the fallback start is posted to the controller only when no
        // engine has been chosen and the config allows it.
        if (TextUtils.isEmpty(asrEngineName)) {
            if (manager.getAllowFallbackToQyASR()) {
                controller.postTask(new AsrStartCallback(this, engineName, manager));
            }
        }
        return false;
    }

    File createWakeupRawFile(String wakeupWord) {
        // A missing cache dir returns null before wakeupTime is touched.
        if (cacheDir == null) {
            return null;
        }
        // createWakeupRecFile reuses wakeupTime, so this file must be created first for both names
        // to share a timestamp; spaces become dashes, so "hey there" gives
        // wkraw_<time>_hey-there.pcm.
        wakeupTime = System.currentTimeMillis();
        return new File(cacheDir, "wkraw_" + wakeupTime + "_"
                + wakeupWord.replaceAll(" ", "-") + ".pcm");
    }

    public void stopAsr(boolean isCancel) {
        // A start still queued on the main looper is dropped.
        mainHandler.removeCallbacks(startAsrTask);
        if (ageDetector != null) {
            ageDetector.onVoiceEnd();
        }
        LogUtils2.logDebug(TAG, "set asr state to sleep when stop asr");
        this.asrState = 1;
        // With no active recognizer the method returns before stopping recording or notifying any
        // recognizer.
        if (activeRecognizer == null) {
            return;
        }
        // Recording is stopped only when conversation or wakeup is disabled; otherwise capture
        // keeps running.
        if (!controller.isConversationEnabled() || !wakeupWordStore.isEnabled()) {
            scheduleStopRecording();
        }
        // Cancel discards the session, while finish asks both recognizers to process the audio
        // they have received.
        if (isCancel) {
            LogUtils2.logDebug(TAG, "Cancel ASR");
            activeRecognizer.cancelRecognition(appContext);
            if (pendingRecognizer != null) {
                pendingRecognizer.cancelRecognition(appContext);
            }
        } else {
            LogUtils2.logDebug(TAG, "Finish ASR receving, start processing");
            activeRecognizer.recognitionFinish(appContext);
            if (pendingRecognizer != null) {
                pendingRecognizer.recognitionFinish(appContext);
            }
        }
    }

    public boolean switchToDuerAsr() {
        if (!TextUtils.isEmpty(asrEngineName)) {
            return false;
        }
        // The name is set before the config check, so the switch can be attempted only once, and
        // every later call returns false.
        asrEngineName = "duer";
        VoiceEngine.VoiceManager manager = getConfig();
        if (manager == null) {
            return false;
        }
        manager.setAsrMode(1, true);
        if (activeRecognizer != null) {
            activeRecognizer.cancelRecognition(appContext);
            // The old active recognizer is cancelled and destroyed before it is replaced.
            activeRecognizer.destory();
        }
        // Returns true only when a pending Duer wrapper is promoted; falling back to
        // duerRecognizer still switches the engine but returns false.
        if (pendingRecognizer != null && pendingRecognizer instanceof DuerRecognizerWrapper) {
            // already pending, direct use
            activeRecognizer = pendingRecognizer;
            pendingRecognizer = null;
            return true;
        } else {
            if (duerRecognizer == null) {
                initDuerRecognizer();
            }
            if (duerRecognizer != null) {
                activeRecognizer = duerRecognizer;
            }
            return false;
        }
    }

    VoiceEngine.VoiceManager getConfig() {
        return controller.getCurrentSdk();
    }

    File createRecFile(String wakeupWord) {
        if (cacheDir == null) {
            return null;
        }
        // Uses recordTime from markRecordStart, which is 0 before any mark, and keeps the word
        // unchanged, unlike the wakeup file names.
        return new File(cacheDir, "rec_" + recordTime + "_" + wakeupWord + ".pcm");
    }

    File createRawFile() {
        if (cacheDir == null) {
            return null;
        }
        return new File(cacheDir, "raw_" + recordTime + ".pcm");
    }

    File createWakeupRecFile(String wakeupWord) {
        if (cacheDir == null) {
            return null;
        }
        return new File(cacheDir, "wkrec_" + wakeupTime + "_" + wakeupWord.replaceAll(" ", "-") + ".pcm");
    }

    public File saveWakeupRecord(String wakeupWord) {
        LogUtils2.logDebug(TAG, "save wakeup record: " + wakeupWord);
        // Created before the buffer check, so wakeupTime is updated even when nothing gets
        // written.
        File wakeupRawFile = createWakeupRawFile(wakeupWord);
        FileOutputStream writer = null;
        List<byte[]> out;
        try {
            synchronized (bufferLock) {
                // The list is swapped rather than copied, so anything appending under bufferLock
                // goes into a fresh list while this one is written without holding the lock.
                out = audioBuffers;
                audioBuffers = new ArrayList<>();
            }
            if (out == null || out.size() == 0) {
                // With no buffered audio the method returns null and no file is opened.
                return null;
            }
            // A null file from a missing cache dir makes this constructor throw, and the catch
            // below turns that into null.
            writer = new FileOutputStream(wakeupRawFile);
            for (byte[] buffer : out) {
                if (buffer != null) {
                    writer.write(buffer, 0, buffer.length);
                }
            }
            LogUtils2.logDebug(TAG, "created file: " + wakeupRawFile);
        } catch (Throwable e) {
            LogUtils2.logThrowable(TAG, "failed to create file: " + wakeupRawFile, e);
            return null;
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return wakeupRawFile;
    }

    public boolean isRecording() {
        return recording;
    }
    public boolean hasExternalAsr() {
        // True when the active recognizer is anything other than the Duer wrapper.
        return activeRecognizer != null && !(activeRecognizer instanceof DuerRecognizerWrapper);
    }

    public void onAsrReady() {
        // Only the prepare state moves forward; a ready signal that arrives after a stop or clean
        // leaves the state unchanged.
        if (asrState == 2) {
            LogUtils2.logDebug(TAG, "set asr state to listening when asr ready");
            asrState = 3;
        }
    }

    public void notifyVoiceStart() {
        if (ageDetector != null) {
            ageDetector.onVoiceStart();
        }
    }

    public void scheduleStopRecording() {
        if (!isRecording()) {
            return;
        }
        // Existing copies of both tasks are removed first, so repeated calls leave one ramp-down
        // that runs next and one reset that runs 500 ms later.
        mainHandler.removeCallbacks(stopTask);
        mainHandler.removeCallbacks(pauseTask);
        mainHandler.post(stopTask);
        LogUtils2.logDebug(TAG, "schedule pause rec task in 500ms");
        mainHandler.postDelayed(pauseTask, 500);
    }

    public void releaseRecognizers() {
        // The references are dropped at once; the release itself is posted to the main looper, and
        // only when a Duer or wakeup recognizer exists.
        activeRecognizer = null;
        pendingRecognizer = null;
        if (duerRecognizer == null && wakeupWrapper == null) {
            return;
        }
        mainHandler.post(new ReleaseTask(this));
    }

    public void setWakeupWords() {
        if (wakeupWrapper != null) {
            // The word list is copied before it is handed over, and an empty list never sets
            // wakeupWordsEmpty back to true.
            List<String> words = new ArrayList<>(wakeupWordStore.getWakeupWords());
            wakeupWrapper.setWakeupWords(words);
            if (words.size() > 0) {
                wakeupWordsEmpty = false;
            }
        }
    }

    public void markRecordStart() {
        // Sets the timestamp that createRecFile and createRawFile put into their names.
        recordTime = System.currentTimeMillis();
        timeMarked = true;
    }

    public void startWakeup() {
        if (!controller.isConversationEnabled() || !wakeupWordStore.isEnabled()) {
            LogUtils2.logDebug(TAG, "no wakeup words set or wakeup disabled, close rec in 500 ms");
            scheduleStopRecording();
        } else {
            LogUtils2.logDebug(TAG, "has wakeup words set");
            // If the listener is not registered yet, the request is kept in wakeupPending and
            // initialisation is retried if it never ran; no recording starts in that case.
            synchronized (this) {
                if (!wakeupListenerRegistered) {
                    LogUtils2.logDebug(TAG, "wp listener not registered yet.");
                    wakeupPending = true;
                    if (!wakeupInited) {
                        initWakeup();
                    }
                    return;
                }
            }
            synchronized (bufferLock) {
                // The buffers are cleared so that a later saveWakeupRecord holds only audio from
                // this wakeup session.
                audioBuffers.clear();
            }
            wakeupWrapper.startWakeUp(appContext);
            asrState = 1;
            startRecording();
        }
    }

    public void onAsrStop() {
        if (ageDetector != null) {
            ageDetector.onVoiceEnd();
        }
        LogUtils2.logDebug(TAG, "set asr state to sleep when stop asr data");
        // Handles state and recording the same way as stopAsr, but leaves the recognizers
        // untouched.
        asrState = 1;
        if (!controller.isConversationEnabled() || !wakeupWordStore.isEnabled()) {
            scheduleStopRecording();
        }
    }

    public void stopWakeup() {
        if (wakeupWrapper != null) {
            wakeupWrapper.stopWakeUp();
        }
    }
}
