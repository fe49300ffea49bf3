// The AR scanner's own success signal, written from its callers: a short beep and a short
// vibration when a code is read.
package com.iqiyi.android.ar.helper;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;

public class BeepManager {

    private static final int BEEP_MS = 150;
    private static final long VIBRATE_MS = 200L;

    private final Activity activity;

    public BeepManager(Activity activity) {
        this.activity = activity;
    }

    public synchronized void playBeepSoundAndVibrate() {
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        if (audio == null || audio.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
            try {
                ToneGenerator tone = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME / 2);
                tone.startTone(ToneGenerator.TONE_PROP_BEEP, BEEP_MS);
            } catch (RuntimeException ignored) {
                // no audio output
            }
        }
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            try {
                vibrator.vibrate(VIBRATE_MS);
            } catch (SecurityException ignored) {
                // no vibrate permission
            }
        }
    }
}
