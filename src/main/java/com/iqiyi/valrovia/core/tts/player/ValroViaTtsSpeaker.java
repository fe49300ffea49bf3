/*
 * Speaks text by cutting it into segments at punctuation, sending each as an HTTP POST through
 * Volley, and then either playing the returned audio files in order with one MediaPlayer or
 * streaming raw PCM to the caller. The segment queue, the player and the pending character count
 * are changed only by messages and tasks on a private HandlerThread. A segment moves from
 * requested, to data ready through the Volley listeners, to played or delivered, and leaves the
 * queue on completion, error or stop.
 */
package com.iqiyi.valrovia.core.tts.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.valrovia.addon.interfaces.tts.ITTSWrapper;
import com.iqiyi.valrovia.core.internal.InternalEnv;
import com.iqiyi.valrovia.core.log.ByteArrayRequest;
import com.iqiyi.valrovia.core.log.LogUtils2;
import com.iqiyi.valrovia.core.log.Md5Util2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ValroViaTtsSpeaker implements ITTSWrapper {

    private Context context;
    private RequestQueue requestQueue;
    private long timeoutMillis = 5000l;
    /**
     * Created lazily by playNext; the cancel and release tasks release it and set it to null.
     */
    MediaPlayer player;
    Handler handler;
    /**
     * Unfinished segments in speaking order; being in this list is what marks a segment as live,
     * and each posted task checks it.
     */
    List<SpeechSegment> segments = new ArrayList<SpeechSegment>();
    private String punctuation = "，。；;：";
    File cacheDir;
    /**
     * Characters of requests sent but not yet answered; requestPending uses it to cap how much
     * text is in flight.
     */
    int pendingCount = 0;

    /**
     * Starts the first file-mode segment in the queue if the player is idle: a ready one is
     * prepared and started, one that fails to prepare is marked failed, logged, deleted and
     * skipped, and an unready one is retried after 100 ms. When no file-mode segment is left the
     * player is released.
     */
    final void playNext() {
        if (handler == null) {
            return;
        }
        if (player != null && player.isPlaying()) {
            LogUtils2.logDebug("HomeAITTSSpeaker", "current player is still playing");
            return;
        }
        boolean remain = false;
        List<SpeechSegment> remove = new ArrayList<SpeechSegment>();
        for (SpeechSegment part : segments) {
            if (part.writeToFile) {
                remain = true;
                if (part.dataReady && part.audioFile != null) {
                    if (player == null) {
                        player = new MediaPlayer();
                    }

                    try {
                        player.setDataSource(context, Uri.fromFile(part.audioFile));
                        player.prepare();
                    } catch (Throwable e) {
                        player.reset();
                        part.setError(e.getMessage());
                        remove.add(part);
                        try {
                            // Logs up to the first 4096 bytes of the unplayable file as text.
                            byte[] data = new byte[4096];
                            FileInputStream fis = new FileInputStream(part.audioFile);
                            try {
                                int read = fis.read(data);
                                if (read > 0) {
                                    LogUtils2.logError("HomeAITTSSpeaker", new String(data, 0, read));
                                }
                            } finally {
                                fis.close();
                            }
                        } catch (FileNotFoundException e1) {
                            e1.printStackTrace();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                        part.audioFile.delete();
                        LogUtils2.logThrowable("HomeAITTSSpeaker", "error", e);
                        continue;
                    }
                    if (part.callback != null && part.prev == null) {
                        part.callback.onSpeechStart();
                    }

                    player.setOnErrorListener(new PlayerErrorListener(this, part));

                    player.setOnCompletionListener(new PlaybackCompletionListener(this, part));

                    player.start();
                    // Only one segment plays at a time; its completion or error task calls
                    // playNext again.
                    break;
                } else {
                    LogUtils2.logDebug("HomeAITTSSpeaker", "next part of data is not ready yet.");
                    handler.postDelayed(new PlayNextTask(this), 100);
                    break;
                }
            }
        }

        if (!remain) {
            LogUtils2.logDebug("HomeAITTSSpeaker", "no more text to read, release player");
            handler.post(new ReleasePlayerTask(this));
        }

        // Failed parts are removed after the loop, because removing inside the for-each would
        // throw ConcurrentModificationException.
        segments.removeAll(remove);
    }

    /**
     * Drops a segment that ended by completion or error, deletes its file and starts whatever
     * comes next.
     */
    final void finishSegment(SpeechSegment seg) {
        segments.remove(seg);
        if (seg.audioFile != null) {
            seg.audioFile.delete();
        }
        playNext();
    }

    /**
     * Sends requests for unrequested segments in queue order. From idle only the first is sent and
     * a re-check is scheduled 200 ms later; otherwise segments are sent while the in-flight total
     * is under 50. With three 20-character segments, one goes first, and on the re-check 20 and
     * then 40 are under 50, so both others follow.
     */
    final void requestPending(){
        if(handler == null){
            return;
        }
        for (SpeechSegment seg : segments) {
            if (seg.requested) {
                continue;
            }

            if (pendingCount == 0) {
                requestSegment(seg);
                handler.postDelayed(new PendingRequestTask(this), 200);
                break;
            }

            if (pendingCount < 50) {
                requestSegment(seg);
            }
        }
    }

    /**
     * Counts the segment's characters as in flight and queues a POST whose replies go to the two
     * listeners; the retry policy sets a 10 second timeout with no retries.
     */
    private void requestSegment(SpeechSegment seg) {
        pendingCount += seg.text.length();
        Request<byte[]> request = new ByteArrayRequest(Request.Method.POST
                    , InternalEnv.getTtsServerUrl(), seg.buildParams(context), new SynthesisSuccessListener(this, seg), new SynthesisErrorListener(this, seg));
        seg.requested = true;
        request.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 0, 1f));
        requestQueue.add(request);
    }

    @Override
    public boolean init(Context context) {
        this.context = context.getApplicationContext();
        cacheDir = context.getCacheDir();
        requestQueue = Volley.newRequestQueue(this.context);

        HandlerThread ht = new HandlerThread("valrovia_tts");
        ht.start();
        handler = new SpeakerHandler(this, ht.getLooper());
        return true;
    }

    @Override
    public void release() {
        stop();
        requestQueue.stop();
        if (handler != null) {
            handler.post(new QuitLooperTask(this));
        }
    }

    @Override
    public void speak(final String appId, final String tokenPrefix, final String deviceId, final String text, final String toneId, final int volume, final int speed, final int pitch, final boolean writeToFile, final ITTSWrapper.ITTSClientWrapper callback) {
        if (handler == null) {
            callback.onError("not initialed yet");
            return;
        }

        List<String> scripts = new ArrayList<String>();
        StringBuilder sb = new StringBuilder();

        // A punctuation mark ends a segment only once more than 10 characters have gathered, and
        // is then dropped; a comma after a 12-character clause cuts there, while a comma after 2
        // characters stays in the text.
        for (int i = 0; i < text.length(); i += 1) {
            String s = text.substring(i, i + 1);
            if (punctuation.contains(s)) {
                if (sb.length() > 10) {
                    String seg = sb.toString().trim();
                    if (seg.length() > 0) {
                        scripts.add(seg);
                    }
                    sb = new StringBuilder();
                    continue;
                }
            }
            sb.append(s);
        }

        if (sb.length() > 0) {
            String s = sb.toString().trim();
            if (s.length() > 0) {
                scripts.add(s);
            }
        }

        SpeechSegment[] segments = new SpeechSegment[scripts.size()];
        SpeechSegment last = null;

        int index = 0;
        for (String s : scripts) {
            SpeechSegment ss = new SpeechSegment();
            ss.callback = callback;
            ss.text = s;
            ss.deviceId = deviceId;
            ss.appId = appId;
            ss.tokenPrefix = tokenPrefix;
            ss.toneId = toneId;
            ss.volume = volume;
            if (last != null) {
                last.next = ss;
                ss.prev = last;
            }

            // Level 5 maps both to 1.0; speed 7 gives 1 + (5 - 7) * 0.05 = 0.9, while pitch 7
            // gives 1.1.
            ss.speed = 1f + (5 - speed) * 0.05f;
            ss.pitch = 1f + (pitch - 5) * 0.05f;
            ss.writeToFile = writeToFile;
            segments[index] = ss;
            last = ss;
            index += 1;
        }

        // Handing the array over as a message keeps every change to the queue on the handler
        // thread.
        handler.obtainMessage(1, segments).sendToTarget();
    }

    @Override
    public void stop() {
        if (handler == null) {
            return;
        }

        handler.post(new CancelAllTask(this));
    }

    /**
     * One piece of a speak call, holding its request parameters, synthesis result and links to its
     * neighbours in the same call.
     */
    static class SpeechSegment {
        ITTSWrapper.ITTSClientWrapper callback;
        String text;
        String deviceId;
        String appId;
        String tokenPrefix;
        String toneId;
        int volume;
        float speed;
        float pitch;
        boolean writeToFile;
        File audioFile;
        byte[] audioData;
        /**
         * True once the audio is stored; stays false after a failed request or file write.
         */
        boolean dataReady;
        String errorMessage;
        boolean requested;

        SpeechSegment prev;
        SpeechSegment next;

        /**
         * string for md5 hash "script", "deviceId", "token", "app"
         */
        public HashMap<String, String> buildParams(Context context) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("script", text);
            params.put("toneId", toneId);

            params.put("useCache", "1");//use cache always.

            String deviceId = this.deviceId;
            String app = appId;
            // The token is built once and reused in the sign, so both carry the same millisecond
            // time.
            String timestamp = tokenPrefix + System.currentTimeMillis();

            params.put("deviceId", deviceId);
            params.put("app", app);
            params.put("token", timestamp);

            String key = Md5Util2.md5(new StringBuilder().append(text).append(deviceId).append(timestamp).append(app).toString());
            params.put("sign", key);

            // fmt=pcm is sent only for in-memory delivery; file mode sends no format and plays the
            // reply as it is.
            if (!writeToFile) {
                params.put("fmt", "pcm");
            }

            return params;
        }

        /**
         * Records this segment's error, but only the last segment of a call reports to the
         * callback, joining each recorded message back to the first. For segments A, B, C where A
         * failed with x and C with y, the callback gets "y,x," with its trailing comma.
         */
        public void setError(String message) {
            this.errorMessage = message;
            if (next == null && callback != null) {
                StringBuilder sb = new StringBuilder();
                for (SpeechSegment current = this; current != null; current = current.prev) {
                    if (!TextUtils.isEmpty(current.errorMessage)) {
                        sb.append(current.errorMessage);
                        sb.append(",");
                    }
                }
                callback.onError(sb.toString());
            }
    }
    }
}
