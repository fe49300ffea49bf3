// Stand-in for the speech SDK's event manager factory. The speech services can't be reached here
// (the online recogniser's server, the wakeup detector's native library), so "asr" gets a
// recogniser stand-in that recognises the phrase handed to setNextRecognition() and answers in the
// online recogniser's event protocol, and "wp" gets a wakeup detector that hears no wakeup word
// unless the native library loads. Events arrive on the main thread. An utterance with no phrase
// is silence: like the recogniser's end-of-speech detection, it ends by itself after a few seconds
// with "no-match" unless it is stopped first.
package com.iqiyi.speech.asr;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.iqiyi.speech.asr.impl.QyEventManagerImpl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventManagerFactory {

    private static volatile String nextRecognition;

    /**
     * The phrase the next recognition hears (a test's or a setting's call); it is used once. With
     * none set, the next recognition hears nothing it can match.
     */
    public static void setNextRecognition(String phrase) {
        nextRecognition = phrase;
    }

    public static EventManager create(Context context, String name) {
        if ("wp".equals(name)) {
            try {
                System.loadLibrary("QyLocalAsr");
                return new QyEventManagerImpl(context);
            } catch (Throwable e) {
                return new Recognizer(false);
            }
        }
        return new Recognizer(true);
    }

    /** The stand-in: asr.start begins an utterance, asr.stop ends it with its result. */
    private static class Recognizer implements EventManager {
        private final boolean recognizes;
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private final List<EventListener> listeners = new ArrayList<>();
        private static final long SILENCE_MS = 3000;
        private String msgId = "";
        private int utterances;
        private String phrase;
        private boolean started;

        Recognizer(boolean recognizes) {
            this.recognizes = recognizes;
        }

        @Override
        public void send(String cmd, String json, byte[] data, int offset, int len) {
            if (!recognizes) {
                return;
            }
            if ("asr.start".equals(cmd)) {
                started = true;
                msgId = "";
                try {
                    msgId = new JSONObject(json).optString("msgid", "");
                } catch (JSONException | NullPointerException ignored) {
                }
                phrase = nextRecognition;
                nextRecognition = null;
                final int utterance = ++utterances;
                if (!TextUtils.isEmpty(phrase)) {
                    notifyData(vad(false));
                    notifyData(words(phrase));
                } else {
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (started && utterance == utterances) {
                                send("asr.stop", "{}", null, 0, 0);
                            }
                        }
                    }, SILENCE_MS);
                }
            } else if ("asr.stop".equals(cmd)) {
                if (!started) {
                    return;
                }
                started = false;
                if (TextUtils.isEmpty(phrase)) {
                    notifyData(object("type", "error", "reason", "no-match"));
                } else {
                    notifyData(object("type", "nlp", "provider", "", "voice_original_result", phrase, "result", ""));
                }
                phrase = null;
            } else if ("asr.cancel".equals(cmd) || "asr.exit".equals(cmd)) {
                started = false;
                phrase = null;
            }
        }

        private JSONObject vad(boolean end) {
            JSONObject json = object("type", "vad");
            try {
                json.put("endofspeech", end);
            } catch (JSONException ignored) {
            }
            return json;
        }

        private JSONObject words(String text) {
            JSONObject json = new JSONObject();
            try {
                json.put("word", new JSONArray().put(text));
                json.put("partial", false);
            } catch (JSONException ignored) {
            }
            return json;
        }

        private JSONObject object(String... keyValues) {
            JSONObject json = new JSONObject();
            try {
                for (int i = 0; i + 1 < keyValues.length; i += 2) {
                    json.put(keyValues[i], keyValues[i + 1]);
                }
            } catch (JSONException ignored) {
            }
            return json;
        }

        private void notifyData(JSONObject json) {
            try {
                if (!TextUtils.isEmpty(msgId)) {
                    json.put("msgid", msgId);
                }
            } catch (JSONException ignored) {
            }
            final String params = json.toString();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (EventListener listener : new ArrayList<>(listeners)) {
                        listener.onEvent("asr.data", params, null, 0, 0);
                    }
                }
            });
        }

        @Override
        public void registerListener(EventListener listener) {
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }

        @Override
        public void unregisterListener(EventListener listener) {
            listeners.remove(listener);
        }
    }
}
