/*
 * Runs a wake-word detector over a speech engine's "wp" event manager, one instance per process:
 * setWakeupWords filters the caller's words and remembers each filtered form's original,
 * startWakeUp sends the current filtered list, writeWakeByte feeds audio, and the registered
 * listener turns "wp.data" events into client callbacks. setWakeupWords must run before
 * startWakeUp for its words to be sent.
 */
package com.valrovia.addon.qy_asr_wrapper;

import android.content.Context;
import android.text.TextUtils;
import android.util.AndroidRuntimeException;
import android.util.Log;

import com.valrovia.addon.interfaces.asr.IWakeupWrapper;
import com.iqiyi.speech.asr.EventListener;
import com.iqiyi.speech.asr.EventManager;
import com.iqiyi.speech.asr.EventManagerFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QyWakeupRecognizer implements IWakeupWrapper {

    private static final String TAG = "QyWakeupRecognizer";

    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile QyWakeupRecognizer sInstance = null;

    private EventManager mWpEventManager;
    private EventListener mEventListener;
    private HashMap<String, String> mWakeupWordsMap = new HashMap<>();
    private List<String> mWakeupWords = new ArrayList<>();

    private QyWakeupRecognizer(Context context) {
        mWpEventManager = EventManagerFactory.create(context, "wp");
        String nLibDir = context.getApplicationInfo().nativeLibraryDir;
        mWpEventManager.send("initialize", nLibDir + "/", null, 0, 0);
    }

    /**
     * Only the first call's context is used; once the instance exists, later contexts are ignored.
     */
    public static QyWakeupRecognizer getInstance(Context context) {
        if (sInstance == null) {
            synchronized (QyWakeupRecognizer.class) {
                if (sInstance == null) {
                    sInstance = new QyWakeupRecognizer(context);
                }
            }
        }
        return sInstance;
    }

    @Override
    public void destory() {
        stopWakeUp();
    }

    @Override
    public void registerWpEventManagerListener(Context context, final IWakeupClientWrapper client) {

        if (client != null) {
            // Only one listener is kept: the previous one is unregistered first so a second
            // registration does not deliver each event twice.
            if (mEventListener != null) {
                mWpEventManager.unregisterListener(mEventListener);
            }
            mEventListener = new EventListener() {
                @Override
                public void onEvent(String name, String params, byte[] data, int offset, int length) {
                    Log.d(TAG, String.format("event: name=%s, params=%s", name, params));
                    try {
                        if ("wp.data".equals(name)) {
                            JSONObject wui = new JSONObject(params);
                            String word = wui.getString("word");
                            double sl = wui.getDouble("confidence");
                            // Detections below 0.66 confidence are only logged; for example 0.7
                            // reaches the client while 0.6 does not.
                            if (sl >= 0.66) {

                                Log.d(TAG, "wake up by: " + word);
                                // Maps the engine's filtered word back to the caller's text, e.g.
                                // "xiao3 (zhi4)!" was filtered to "xiao3 (zhi4)" and the client
                                // gets it back with "!"; an unknown word passes through unchanged.
                                if (mWakeupWordsMap.containsKey(word)) {
                                    client.onWakeUpDetected(mWakeupWordsMap.get(word));
                                } else {
                                    client.onWakeUpDetected(word);
                                }
                            } else {
                                Log.d(TAG, "confidence == " + sl + ", exit");
                            }
                        } else if ("wp.exit".equals(name)) {
                            // wp exit
                        }
                    } catch (JSONException e) {
                        throw new AndroidRuntimeException(e);
                    }
                }
            };
            mWpEventManager.registerListener(mEventListener);
        }
    }

    @Override
    public void setWakeupWords(List<String> words) {
        // 元素关键字过滤
        mWakeupWords.clear();
        // Both collections are rebuilt from scratch, so each call replaces the previous word set
        // rather than adding to it.
        mWakeupWordsMap.clear();
        for (String word : words) {
            // Keeps only S, I, L, lowercase letters, digits 1 to 5, '|', parentheses and spaces;
            // words left empty are skipped, and two inputs that filter to the same text are both
            // listed while the map keeps the later original.
            String tmp = word.replaceAll("[^SILa-z1-5\\|\\(\\) ]+", "");
            Log.e(TAG, "Word For QyWakeup: " + tmp);
            if (TextUtils.isEmpty(tmp)) {
                continue;
            }
            mWakeupWords.add(tmp);
            mWakeupWordsMap.put(tmp, word);
        }
    }

    @Override
    public void startWakeUp(Context context) {

        //构建可用的关键词数组
        JSONArray keywordArry = new JSONArray();
        for (String word : mWakeupWords) {
            keywordArry.put(word);
        }

        JSONObject kws = new JSONObject();

        try {
            kws.put("wakeup-words", keywordArry);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mWpEventManager.send("wp.start", kws.toString(), null, 0, 0);
    }

    @Override
    public void stopWakeUp() {
        mWpEventManager.send("wp.stop", null, null, 0, 0);
    }

    @Override
    public void unRegisterWpEventManagerListener(IWakeupClientWrapper wrapper) {
        mWpEventManager.unregisterListener(mEventListener);
    }

    @Override
    public void writeWakeByte(byte[] micByte, int read, int offset) {
        // Only the first read bytes of micByte are sent, starting at index 0.
        mWpEventManager.send("wp.data", "{}", micByte, 0, read);
    }
}
