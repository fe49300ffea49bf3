package com.devbrackets.android.media.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.devbrackets.android.media.R;
import com.devbrackets.android.media.ui.view.VerticalSeekBar;

public class VideoBrightnessControls
{
    private Context context;
    private VerticalSeekBar seekBar;
    private ImageView brightnessIcon;

    private int baseProgress;
    private OnValueUpdateListener valueUpdateListener;

    public VideoBrightnessControls(Context context, VerticalSeekBar seeker, ImageView brightnessIcon)
    {
        this.seekBar = seeker;
        this.context = context;
        this.brightnessIcon = brightnessIcon;

        int brightnessValue = 0;
        try {
            brightnessValue = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        // A missing setting leaves 0, so 0 and values outside 1..255 all fall back to 125.
        if (brightnessValue <= 0 || brightnessValue > 255) {
            brightnessValue = 125;
        }

        seeker.setMax(255);
        seeker.setProgress(brightnessValue);

        updateBrightnessIcon(brightnessValue);
        attachSeekBarListener();
    }

    private void attachSeekBarListener()
    {
        seekBar.setOnSeekBarChangeListener(new SeekBarChanged());
    }

    private void updateBrightnessIcon(int value)
    {
        // The closed icon appears only at exactly 0.
        if (value == 0) {
            brightnessIcon.setImageResource(R.drawable.icon_brightness_close);
        } else {
            brightnessIcon.setImageResource(R.drawable.icon_brightness_open);
        }
    }

    /**
     * Updates the brightness level by modifying the current position with the
     * given delta value (which should be a percentage value between -x and x where
     * x is the amount of change from the current position, i.e. .5 would be 50%
     * change in either direction, or -.5 would be a 50% in the negative direction)
     *
     * @param delta The delta to modify the brightness by
     * @param isTouchStart True if this is the start of a touch event
     */
    public void updateBrightness(float delta, boolean isTouchStart)
    {
        if (isTouchStart) {
            // Deltas are measured from the start of the gesture, so the base is only captured once
            // per touch rather than accumulating.
            baseProgress = seekBar.getProgress();
        }

        // Delta is a fraction of the full range, added to the progress captured at touch start,
        // then clamped to 0..max; e.g. base 100, delta 0.2, max 255 gives 100 + 51 = 151.
        int newProgress = baseProgress + (int) (seekBar.getMax() * delta);
        if (newProgress < 0) {
            newProgress = 0;
        }else if (newProgress > seekBar.getMax()) {
            newProgress = seekBar.getMax();
        }

        changeAppBrightness(context, newProgress);
        seekBar.setProgress(newProgress);
        updateBrightnessIcon(seekBar.getProgress());

        if (valueUpdateListener != null) {
            // Reported as a fraction of max, e.g. 51/255 = 0.2.
            valueUpdateListener.update((float)seekBar.getProgress() / (float)seekBar.getMax());
        }
    }

    public void changeAppBrightness(Context context, int brightness)
    {
        // The context must be an Activity; any other context fails this cast.
        Window window = ((Activity) context).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // -1 clears the window override and returns control to the system brightness.
        if (brightness == -1) {
            //set the system brightness
            lp.screenBrightness = -1;
        } else {
            //set the app specific brightness (0.0 - 1.0)
            if(brightness <= 0) {
                // Zero is raised to 1 so the window gets a small positive brightness (1/255)
                // instead of 0.
                brightness = 1;
            }
            lp.screenBrightness = (float) brightness / (float) 255;
        }

        window.setAttributes(lp);
    }


    public void setOnValueUpdateListener(OnValueUpdateListener valueUpdateListener)
    {
        this.valueUpdateListener = valueUpdateListener;
    }

    public interface OnValueUpdateListener
    {
        /**
         * Indicates that the value has been updated
         *
         * @param percent The brightness as a value between 0 and 1
         */
        public void update(float percent);
    }

    /**
     * Handles listening for changes in the seekbar position and updating various
     * components as necessary.
     */
    private class SeekBarChanged implements VerticalSeekBar.OnSeekBarChangeListener
    {
        @Override
        public void onProgressChanged(int value)
        {
            if (value < 0) {
                value = 0;
            }else if (value > seekBar.getMax()) {
                value = seekBar.getMax();
            }


            // Failures are only logged so the seek bar callback never throws.
            try {
                changeAppBrightness(context, value);
            } catch (Exception e) {
                e.printStackTrace();
            }

            updateBrightnessIcon(value);
        }
    }
}
