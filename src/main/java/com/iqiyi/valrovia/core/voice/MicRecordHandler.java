/*
 * Runs one microphone capture session on this handler's looper when message 1001 arrives. It
 * claims the helper's recording flag and opens an audio source, using SimpleAudioSource when the
 * environment has none, in which case it may also switch to communication audio mode. It then
 * reads frames in a loop, cuts each down to a 16 kHz, 16-bit little-endian frame of 640 bytes,
 * applies the configured volume and routes it by helper.asrState. State 1 feeds the wake-word
 * wrapper and a rolling buffer, and state 2 caches frames while the recognizer is prepared. State
 * 3 replays the cache, then streams audio to the active and pending recognizers, or silence until
 * the voice threshold is passed. The session ends when recording is cleared, writes run out of
 * retries, or the source gives no data for 3 seconds. The source is then stopped and the audio
 * mode restored.
 */
package com.iqiyi.valrovia.core.voice;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.iqiyi.valrovia.core.ValroViaAudioSource;
import com.iqiyi.valrovia.core.internal.InternalEnv;
import com.iqiyi.valrovia.core.log.LogUtils2;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * handleMessage blocks this handler's looper thread inside the read loop until the session ends.
 */
class MicRecordHandler extends Handler {

    private static final String TAG = "MicRecordHelper";

    final MicRecordHelper helper;
    final Context context;

    MicRecordHandler(MicRecordHelper helper, Looper looper, Context context) {
        super(looper);
        this.helper = helper;
        this.context = context;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only message 1001 starts a session; any other message is ignored.
        if (msg.what != 1001) {
            return;
        }

        // Check and set happen under the helper's monitor, so of two start messages only one
        // passes and the other logs and returns.
        synchronized (helper) {
            if (helper.recording) {
                LogUtils2.logError(TAG, "start record when record is ongoing.");
                return;
            }
            helper.recording = true;
        }

        final VoiceEngine.VoiceSdk conf = helper.getConfig();

        LogUtils2.logError(TAG, "start recording on UI");
        AudioManager manager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        // Saved so the previous mode can be put back both when opening fails and after the loop.
        int from = manager.getMode();

        ValroViaAudioSource as = InternalEnv.getAudioSource();

        boolean currChange = false;
        // An audio source supplied by the environment takes priority, and then the audio mode is
        // never touched.
        if (as == null) {
            as = SimpleAudioSource.getInstance();
            boolean supportCapture = false;
            if (conf != null) {
                supportCapture = conf.getConfig().useCommunicationMode();
            }
            // record from the built-in mic in communication mode; the old mode is restored afterwards
            if (helper.wakeupWordsEmpty && supportCapture) {
                manager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                // currChange marks that this session changed the mode, so only then is the old
                // mode restored.
                currChange = true;
            }
        }
        // On open failure the recording flag is cleared, so a later 1001 message can start again,
        // and the controller gets onCommandDetected.
        if (!as.start()) {
            LogUtils2.logError(TAG, "failed to open audio source");
            if (currChange) {
                manager.setMode(from);
            }
            helper.recording = false;
            helper.controller.onCommandDetected();
            return;
        }

        // Source rate divided by 16 kHz and rounded: 48000 Hz gives 3, 44100 Hz gives 3 (2.76
        // rounded) and 16000 Hz gives 1. Each read therefore asks for 640 × ratio bytes.
        int sampleRateRatio = Math.round(as.getSampleRate() / 16000.0F);
        byte[] databuffer = new byte[640 * sampleRateRatio];
        // Reset per session; while it is set, each routed frame is also appended to a raw file.
        helper.timeMarked = false;
        List<byte[]> audioCache = new ArrayList<>();

        // start with a few silent frames in the cache
        for (int i = 0; i < 5; ++i) {
            // Five zero frames of 320 samples, about 100 ms at 16 kHz, at the head of the cache.
            audioCache.add(new byte[640]);
        }

        // Each session starts below the voice threshold, so recognizers get silence until a loud
        // enough frame arrives.
        helper.voiceActive = false;
        byte[] blankData = new byte[640];

        // Raw capture file, opened lazily while timeMarked is set and closed when it clears or the
        // loop ends.
        FileOutputStream rawStream = null;
        // Start time of the current run of empty reads; 0 means no such run is in progress.
        long startTime = 0L;

        // Labelled so the nested cache replay can end the whole session with break recordLoop or
        // skip to the next read with continue recordLoop.
        recordLoop:
        while (helper.recording) {
            int readLen = as.readData(databuffer, 0, databuffer.length);
            // Checked again after the read, so a stop during the read drops that frame instead of
            // routing it.
            if (!helper.recording) {
                break;
            }
            // Config is read per frame, so volume and threshold changes take effect during a
            // session.
            VoiceEngine.VoiceSdk conf2 = helper.getConfig();
            // A new array per frame, because the frame itself may be kept in audioCache or
            // helper.audioBuffers.
            byte[] dataBuff = new byte[640];
            short[] intBuff = helper.bytesToShorts(databuffer, 16);
            short[] pcmData;
            if (sampleRateRatio != 1) {
                // downsample to 16 kHz
                pcmData = new short[320];
                // Keeps every ratio-th sample with no filtering; with ratio 3 it takes samples 0,
                // 3, 6 … 957.
                for (int i = 0, j = 0; i < 320; ++i, j += sampleRateRatio) {
                    pcmData[i] = intBuff[j];
                }
            } else {
                pcmData = intBuff;
            }

            int volume;
            if (conf2 != null) {
                volume = conf2.getConfig().getRecordVolume();
            } else {
                volume = 100;
            }

            // Example: volume 50 gives 0.5, so sample 1001 becomes 500, as the int cast truncates
            // toward zero.
            float volumeRatio = (float) volume / 100.0F;

            for (int i = 0; i < pcmData.length; ++i) {
                if (volume != 100) {
                    pcmData[i] = (short) ((int) ((float) pcmData[i] * volumeRatio));
                }

                // Low byte first, then high byte: sample 0x1234 becomes bytes 0x34, 0x12.
                dataBuff[i * 2] = (byte) (pcmData[i] & 255);
                dataBuff[i * 2 + 1] = (byte) (pcmData[i] >> 8 & 255);
            }

            // A read of zero or less skips routing and drives the 3-second no-data timer instead.
            if (readLen > 0) {
                // voiceActive survives only in state 3; any other state clears it, so the next
                // streaming phase detects voice afresh.
                if (helper.asrState != 3) {
                    helper.voiceActive = false;
                }

                if (helper.asrState == 3) {
                    double threshold = 0.0D;
                    // Non-empty only on the first state-3 frame after caching or a retry, because
                    // every state-3 frame clears the cache below.
                    if (audioCache.size() > 0) {
                        LogUtils2.logDebug(TAG, "cached " + audioCache.size() + " frames of data while preparing asr.");

                        // hand the cached frames to the recognizer first
                        Iterator<byte[]> iterator = audioCache.iterator();
                        // Detection here uses the current frame's level. While it stays below the
                        // threshold, the loop leaves at the first cached frame without writing
                        // anything. Once it is above, each successful write continues with the
                        // next cached frame.
                        while (true) {
                            boolean writeFailed = false;
                            boolean retrying = false;
                            if (iterator.hasNext()) {
                                byte[] cachedData = iterator.next();
                                if (!helper.voiceActive) {
                                    double level = helper.calcVolumeLevel(pcmData, 16);
                                    double cachedThreshold = 0.0D;
                                    if (conf2 != null) {
                                        cachedThreshold = conf2.getConfig().getVoiceThreshold();
                                    }

                                    if (level > cachedThreshold) {
                                        LogUtils2.logDebug(TAG, "voice input passes threshold in cached data: " + level);
                                        helper.voiceActive = true;
                                    }
                                }

                                if (helper.voiceActive && helper.recording && helper.activeRecognizer != null) {
                                    if (helper.activeRecognizer.writeAudioByte(cachedData, cachedData.length, 16000)) {
                                        // A successful write restores the retry budget to 4.
                                        helper.retryCount = 4;
                                        if (helper.pendingRecognizer != null) {
                                            helper.pendingRecognizer.writeAudioByte(cachedData, cachedData.length, 16000);
                                        }

                                        if (helper.voiceActive && rawStream != null) {
                                            try {
                                                rawStream.write(cachedData, 0, cachedData.length);
                                            } catch (IOException e) {
                                                // ignored
                                            }
                                        }
                                        continue;
                                    }

                                    writeFailed = true;
                                    // Up to 4 failed writes in a row each post an AsrRetryTask to
                                    // the main handler; once the budget is 0, an
                                    // AsrFinalCancelTask is posted instead.
                                    if (helper.retryCount > 0) {
                                        --helper.retryCount;
                                        LogUtils2.logError(TAG, "retry to write data to asr: " + helper.retryCount);
                                        helper.mainHandler.post(new AsrRetryTask(this));
                                        retrying = true;
                                    } else {
                                        helper.mainHandler.post(new AsrFinalCancelTask(this));
                                    }
                                }
                            }

                            // A stop, or a recognizer gone during replay, ends the session.
                            if (!helper.recording || helper.activeRecognizer == null) {
                                break recordLoop;
                            }

                            // Reached when the cache is used up or voice is not yet active; the
                            // current frame is then handled below.
                            if (!writeFailed) {
                                break;
                            }

                            // Out of retries: the state drops back to 1, a reset is posted to the
                            // record handler and the session ends.
                            if (!retrying) {
                                LogUtils2.logError(TAG, "failed to write data to asr stream");
                                helper.asrState = 1;
                                helper.recordHandler.post(new AsrResetTask(this));
                                break recordLoop;
                            }

                            LogUtils2.logError(TAG, "set asr state to prepare and restart asr");
                            if (!helper.timeMarked && helper.cacheDir != null) {
                                helper.markRecordStart();
                            }
                            // During a retry the current frame joins the cache and the state
                            // becomes 2, so frames keep piling up until state 3 returns and the
                            // cache is replayed.
                            audioCache.add(dataBuff);
                            helper.asrState = 2;
                            LogUtils2.logError(TAG, "continue to read from mic: " + helper.asrState);
                            // Clears the no-data timer, since this frame came from a real read.
                            startTime = 0L;
                            continue recordLoop;
                        }
                    } else if (!helper.timeMarked && helper.cacheDir != null) {
                        helper.markRecordStart();
                    }

                    // Emptied once streaming has begun, so later state-3 frames skip the replay.
                    audioCache.clear();
                    if (helper.ageDetector != null) {
                        helper.ageDetector.onDataFrame(pcmData);
                    }

                    long now = System.currentTimeMillis();
                    if (!helper.voiceActive) {
                        double level = helper.calcVolumeLevel(pcmData, 16);
                        if (conf2 != null) {
                            threshold = conf2.getConfig().getVoiceThreshold();
                        }

                        if (level > threshold) {
                            LogUtils2.logDebug(TAG, "voice input passes threshold: " + level);
                            helper.voiceActive = true;
                            // Detection time doubles as the start of the 200 ms volume-report
                            // interval.
                            helper.wakeupStartTime = now;
                        }
                    } else if (now - helper.wakeupStartTime > 200L) {
                        helper.wakeupStartTime = now;
                        double level = helper.calcVolumeLevel(pcmData, 16);
                        helper.controller.onVolumeChanged(level);
                    }

                    // A stop or a missing recognizer ends the session before this frame is
                    // written.
                    if (!helper.recording || helper.activeRecognizer == null) {
                        break;
                    }

                    // until voice is detected the recognizer gets silence
                    if (helper.voiceActive) {
                        helper.activeRecognizer.writeAudioByte(dataBuff, dataBuff.length, 16000);
                        if (helper.pendingRecognizer != null) {
                            helper.pendingRecognizer.writeAudioByte(dataBuff, dataBuff.length, 16000);
                        }
                    } else {
                        helper.activeRecognizer.writeAudioByte(blankData, blankData.length, 16000);
                        if (helper.pendingRecognizer != null) {
                            helper.pendingRecognizer.writeAudioByte(blankData, blankData.length, 16000);
                        }
                    }
                } else if (helper.asrState == 2) {
                    // State 2: frames are only cached, with no size limit, until the recognizer is
                    // ready and state 3 replays them.
                    if (!helper.timeMarked && helper.cacheDir != null) {
                        helper.markRecordStart();
                    }

                    audioCache.add(dataBuff);
                } else if (helper.asrState == 1) {
                    // Clearing timeMarked in state 1 closes any open raw file further down.
                    if (helper.timeMarked) {
                        helper.timeMarked = false;
                    }

                    synchronized (helper.bufferLock) {
                        // Rolling history under bufferLock holding the last 100 frames; at 20 ms
                        // per 640-byte frame that is about 2 seconds.
                        helper.audioBuffers.add(dataBuff);
                        if (helper.audioBuffers.size() > 100) {
                            helper.audioBuffers.remove(0);
                        }
                    }

                    audioCache.add(dataBuff);
                    if (helper.wakeupWrapper != null) {
                        helper.wakeupWrapper.writeWakeByte(dataBuff, dataBuff.length, 16000);
                    }

                    // The cache keeps only the last 10 frames, about 200 ms, to lead into
                    // recognition when the state moves on.
                    if (audioCache.size() > 10) {
                        audioCache.remove(0);
                    }
                } else {
                    // Any other state only keeps the 10-frame cache.
                    audioCache.add(dataBuff);
                    if (audioCache.size() > 10) {
                        audioCache.remove(0);
                    }
                }

                // The file is created on the first marked frame; if opening fails, rawStream stays
                // null and the next frame tries again.
                if (helper.timeMarked) {
                    if (rawStream == null) {
                        String path = helper.createRawFile().getAbsolutePath();

                        try {
                            rawStream = new FileOutputStream(path);
                            LogUtils2.logDebug(TAG, "created file: " + path);
                        } catch (FileNotFoundException e) {
                            LogUtils2.logDebug(TAG, "failed to create file: " + path);
                            e.printStackTrace();
                        }
                    }

                    if (rawStream != null) {
                        try {
                            rawStream.write(dataBuff, 0, dataBuff.length);
                        } catch (IOException e) {
                            // ignored
                        }
                    }
                } else if (rawStream != null) {
                    // Closed once timeMarked clears, so the next marked period writes a new file.
                    try {
                        rawStream.close();
                    } catch (IOException e) {
                        // ignored
                    }

                    rawStream = null;
                }

                startTime = 0L;
            } else if (startTime == 0L) {
                // The first empty read starts the no-data timer.
                startTime = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - startTime > 3000L) {
                LogUtils2.logError(TAG, "no valid data from audio source");
                helper.recordHandler.post(new AsrStopTask(this));
                break;
            }

            try {
                // A 1 ms pause between reads.
                Thread.sleep(1L);
            } catch (InterruptedException e) {
                // ignored
            }
        }

        // Reached on every loop exit, including break recordLoop, so the file is closed, the
        // source stopped and the mode restored.
        if (rawStream != null) {
            try {
                rawStream.close();
            } catch (IOException e) {
                // ignored
            }
        }

        as.stop();
        if (currChange) {
            manager.setMode(from);
        }

        LogUtils2.logDebug(TAG, "mic released");
        synchronized (this) {
            // Cleared last, so a new 1001 message can start the next session.
            helper.recording = false;
        }
    }
}
