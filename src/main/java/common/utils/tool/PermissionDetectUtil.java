/*
 * Tests whether the microphone can actually deliver audio by opening a short recording and reading
 * from it, as a practical check of record-audio permission. A single instance is handed out by
 * getInstance.
 */
package common.utils.tool;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

public class PermissionDetectUtil {

    private static final String TAG = "CheckPermissionUtils";
    static final int SAMPLE_RATE_IN_HZ = 44100;
    static final int BUFFER_SIZE = AudioRecord.getMinBufferSize(SAMPLE_RATE_IN_HZ, AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT);

    /**
     * Created eagerly, so the null check in getInstance normally never creates a second instance.
     */
    private static PermissionDetectUtil permissionDetectUtil = new PermissionDetectUtil();

    private PermissionDetectUtil() {
    }

    public static PermissionDetectUtil getInstance() {
        if (permissionDetectUtil == null) {
            permissionDetectUtil = new PermissionDetectUtil();
        }
        return permissionDetectUtil;
    }

    private AudioRecord mAudioRecord;
    private int count = 0;
    private final Object mLock = new Object();
    Boolean isGetVoiceRun;
    private Boolean isHasPermission;

    public Boolean isHasAudioRecordPermission() {
        int bufferSize = AudioRecord.getMinBufferSize(16000,
                AudioFormat.CHANNEL_CONFIGURATION_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        // Opens a 16 kHz mono 16-bit microphone record. Constructing it sits outside the try, so
        // its exceptions reach the caller.
        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 16000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        try {
            //开始录制音频
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                // An uninitialized record counts as no permission; the finally block still
                // releases it.
                return false;
            }
            long startTime = 0;
            audioRecord.startRecording();
            try {
                while (true) {
                    // With a 16000 Hz rate this is round(1.0) * 640 = 640 bytes, which is 320
                    // 16-bit samples, about 20 ms of audio.
                    byte[] buffer = new byte[Math.round(audioRecord.getSampleRate() / 16000f) * 640];
                    int r = audioRecord.read(buffer, 0, buffer.length);
                    if (r <= 0) {
                        // The first empty or failed read is tolerated; only a second one in a row
                        // returns false.
                        if (startTime == 0L) {
                            startTime = System.currentTimeMillis();
                        } else {
                            // 第二次仍读不到数据，视为没有录音权限
                            return false;
                        }
                    } else {
                        // 读到了数据，说明有录音权限
                        LogUtil.e("myVersionTag57", "Audio permission granted......");
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // Stops only an active recording, but always releases the native recorder, including
            // on early returns.
            if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                audioRecord.stop();
            }
            audioRecord.release();
        }
        return true;
    }
}
