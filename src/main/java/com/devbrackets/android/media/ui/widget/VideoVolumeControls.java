/*
 * Maps the system music-stream volume onto a vertical seek bar, with sensitivity bar steps per
 * volume level. updateVolume applies gesture drags as a fraction of the bar, and SeekBarChanged
 * applies direct drags. Both write the stream volume as progress divided by sensitivity and switch
 * the icon between muted and open.
 */
package com.devbrackets.android.media.ui.widget;

import android.content.Context;
import android.media.AudioManager;
import android.widget.ImageView;

import com.devbrackets.android.media.R;
import com.devbrackets.android.media.ui.view.VerticalSeekBar;

public class VideoVolumeControls {
    private VerticalSeekBar seekBar;
    private ImageView volumeIcon;
    private int maxVolume;
    private AudioManager audioManager;
    /**
     * Bar steps per volume level. Changing it after construction does not rescale the bar maximum.
     */
    private int sensitivity = 10;
    /**
     * Base progress for gesture updates; it is refreshed only on relative calls.
     */
    private int progressOffset;
    private OnValueUpdateListener valueUpdateListener;


    public VideoVolumeControls(Context context, VerticalSeekBar seekBar, ImageView volumeIcon){
        this.seekBar = seekBar;
        this.volumeIcon = volumeIcon;

        try {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

            // Example: a maximum volume of 15 gives a bar maximum of 150.
            seekBar.setMax(maxVolume*sensitivity);
            int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            seekBar.setProgress(streamVolume*sensitivity);
            updateVolumeIcon(streamVolume*sensitivity);
        }catch (Exception e){
            // On failure the bar falls back to 0 out of 15 without an icon update. Later volume
            // writes are wrapped in try blocks, so their failures are only logged.
            seekBar.setProgress(0);
            seekBar.setMax(15);
            e.printStackTrace();
        }

        initSeekBarListener();
    }

    private void initSeekBarListener(){
        seekBar.setOnSeekBarChangeListener(new SeekBarChanged());
    }

    private void updateVolumeIcon(int volume){
        if(volume == 0){
            volumeIcon.setImageResource(R.drawable.icon_volume_close);
        }else{
            volumeIcon.setImageResource(R.drawable.icon_volume_open);
        }
    }

    /**
     * With isRelative the current progress becomes the new base; otherwise the base from the last
     * relative call is reused. Example: max 150, base 60 and distance 0.2 give 90, which is volume
     * 9.
     */
    public void updateVolume(float distance, boolean isRelative){
        if(isRelative) {
            progressOffset = seekBar.getProgress();
        }
        int progress = (int) (seekBar.getMax() * distance) + progressOffset;
        if (progress < 0) {
            progress = 0;
        } else if (progress > seekBar.getMax()) {
            progress = seekBar.getMax();
        }

        try {
            // Integer division rounds down, so progress 95 also sets volume 9.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress / sensitivity, 0);

            if (valueUpdateListener != null) {
                // Reported before setProgress below, so the new progress is passed directly.
                valueUpdateListener.update(progress / (float) seekBar.getMax());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        seekBar.setProgress(progress);

        updateVolumeIcon(seekBar.getProgress());
    }

    private class SeekBarChanged implements VerticalSeekBar.OnSeekBarChangeListener{
        @Override
        public void onProgressChanged(int progress) {
            // The progress is clamped to the bar range before being converted to a volume level.
            if (progress < 0) {
                progress = 0;
            } else if (progress > seekBar.getMax()) {
                progress = seekBar.getMax();
            }

            try {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress / sensitivity, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }

            updateVolumeIcon(progress);
        }
    }

    public int getSensitivity() {
        return sensitivity;
    }

    public void setSensitivity(int sensitivity) {
        this.sensitivity = sensitivity;
    }

    public void setOnValueUpdateListener(OnValueUpdateListener updateListener) {
        this.valueUpdateListener = updateListener;
    }

    public interface OnValueUpdateListener{
        void update(float value);//value范围为0~1
    }
}
