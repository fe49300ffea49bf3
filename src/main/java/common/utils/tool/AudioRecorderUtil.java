/*
 * Records from the microphone on a background thread, posts a loudness level to a caller's Handler
 * about every 100 ms, and posts one stop message when recording ends. getInstance() gives the
 * shared instance, and start(handler) opens the recorder and launches the worker. stop() only
 * clears the flag that the worker loop polls.
 */
package common.utils.tool;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;

import tv.landerel.androidphone.R;

public class AudioRecorderUtil {
    private static final String TAG = "AudioRecorderUtil";
    /**
     * These are values of Message.what. VOICE_VOLUME is sent for each level update, and
     * RECORD_STOP is sent once, after the worker has released the recorder.
     */
    public static final int RECORD_STOP = 2;
    public static final int VOICE_VOLUME = 1;
    private static AudioRecorderUtil recorder;
    //采样率
    private static int sampleRateInHz = 8000;
    //声道设置
    private static int channelConfig = AudioFormat.CHANNEL_IN_DEFAULT;
    /**
     * stop() writes this on the caller's thread and the worker loop reads it, so volatile makes
     * the change visible and ends the loop on its next pass.
     */
    private volatile boolean recording = false;
    // 量化精度(16位)
    private static int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    private AudioRecord audioRecord = null;
    //缓存区
    private int bufferSize = AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);

    private AudioRecorderUtil() {

    }

    public static AudioRecorderUtil getInstance() {
        if (recorder == null) {
            recorder = new AudioRecorderUtil();
        }
        return recorder;
    }

    public void start(final Handler handler) {
        // A second start is refused while a recorder exists. The worker clears audioRecord only
        // after releasing it, so a new start is accepted only after the previous worker has
        // finished.
        if (audioRecord != null || recording) {
            return;
        }
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                sampleRateInHz, channelConfig, audioFormat,
                bufferSize);
        // A recorder that failed to initialize is released and dropped, so a later start can try
        // again.
        if (audioRecord.getState() == AudioRecord.STATE_UNINITIALIZED) {
            LogUtil.e(TAG, "start: record state uninitialized");
            audioRecord.release();
            audioRecord = null;
            return;
        }
        recording = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (audioRecord.getState() == AudioRecord.RECORDSTATE_RECORDING) {
                    LogUtil.e(TAG, "start: recording state is recording");
                }
                audioRecord.startRecording();
                while (recording) {
                    short[] buffer = new short[bufferSize];
                    int bufferReadResult = audioRecord.read(buffer, 0,
                            buffer.length);
                    // The squares are summed over the whole array but divided by the count
                    // actually read. For example, a mean square of 1000 gives 10*log10(1000) = 30,
                    // which falls in the 27–30 band.
                    long v = 0;
                    // 将 buffer 内容取出，进行平方和运算
                    for (short aBuffer : buffer) {
                        v += aBuffer * aBuffer;
                    }
                    // 平方和除以数据总长度，得到音量大小。
                    double mean = v / (double) bufferReadResult;
                    double volume = 10 * Math.log10(mean);
                    Message message = new Message();
                    message.what = VOICE_VOLUME;
                    updateVoiceBgType(message, (int) volume);
                    handler.sendMessage(message);
                    try {
                        // Limits updates to about ten per second. An interrupt is only printed,
                        // and the loop goes on while recording is true.
                        Thread.sleep(100L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // This cleanup runs on the worker thread once it sees the cleared flag, and
                // RECORD_STOP is sent only after the release.
                audioRecord.stop();
                audioRecord.release();
                audioRecord = null;
                Message recordStopMsg = new Message();
                recordStopMsg.what = RECORD_STOP;
                handler.sendMessage(recordStopMsg);
            }
        }).start();
    }

    /**
     * Puts a drawable id in arg1 based on the truncated level. Levels 0–10 get the first icon, and
     * each 3-unit band above 10 up to 66 gets the next numbered drawable. Values above 66 or below
     * 0 reach the last branch.
     */
    private void updateVoiceBgType(Message message, int volume) {
        if (0 <= volume && volume <= 10) {
            message.arg1 = R.drawable.danmu_voice_icon_green;
        } else if (10 < volume && volume <= 15) {
            message.arg1 = R.drawable.gy_01;
        } else if (15 < volume && volume <= 18) {
            message.arg1 = R.drawable.gy_02;
        } else if (18 < volume && volume <= 21) {
            message.arg1 = R.drawable.gy_03;
        } else if (21 < volume && volume <= 24) {
            message.arg1 = R.drawable.gy_04;
        } else if (24 < volume && volume <= 27) {
            message.arg1 = R.drawable.gy_05;
        } else if (27 < volume && volume <= 30) {
            message.arg1 = R.drawable.gy_06;
        } else if (30 < volume && volume <= 33) {
            message.arg1 = R.drawable.gy_07;
        } else if (33 < volume && volume <= 36) {
            message.arg1 = R.drawable.gy_08;
        } else if (36 < volume && volume <= 39) {
            message.arg1 = R.drawable.gy_09;
        } else if (39 < volume && volume <= 42) {
            message.arg1 = R.drawable.gy_10;
        } else if (42 < volume && volume <= 45) {
            message.arg1 = R.drawable.gy_11;
        } else if (45 < volume && volume <= 48) {
            message.arg1 = R.drawable.gy_12;
        } else if (48 < volume && volume <= 51) {
            message.arg1 = R.drawable.gy_13;
        } else if (51 < volume && volume <= 54) {
            message.arg1 = R.drawable.gy_14;
        } else if (54 < volume && volume <= 57) {
            message.arg1 = R.drawable.gy_15;
        } else if (57 < volume && volume <= 60) {
            message.arg1 = R.drawable.gy_16;
        } else if (60 < volume && volume <= 63) {
            message.arg1 = R.drawable.gy_17;
        } else if (63 < volume && volume <= 66) {
            message.arg1 = R.drawable.gy_18;
        } else {
            message.arg1 = R.drawable.gy_19;
        }
    }

    /**
     * The worker finishes its current read and sleep before it releases the recorder and posts
     * RECORD_STOP.
     */
    public void stop() {
        recording = false;
    }
}
