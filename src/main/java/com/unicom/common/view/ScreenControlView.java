/*
 * Drives an overlay of playback controls. The host pushes state in through setSeekbar,
 * setVoiceSeekbar, setPlaying, initDefinition and changeScreen. User actions go back out through
 * OnButtonClickListener, and progress and play-state changes are mirrored through
 * OnPlayStatusChangeListener. All buttons go through one onClick dispatcher. The center control
 * block and the definition picker take turns on screen: whenever one is shown the other is GONE. A
 * once-a-second scheduled task, running between startVideoAliveTimer and stopVideoAliveTimer,
 * advances the progress bar locally by 1000 ms while playback is reported as running.
 */
package com.unicom.common.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.unicom.common.R;
import com.unicom.common.utils.CrashHandler;
import com.unicom.common.utils.ScreenUtils;
import com.unicom.common.utils.ToastUtil;
import com.unicom.common.utils.Util;
import com.unicom.common.utils.ViewScaleUtils;
import com.unicom.common.utils.WOLog;
import com.unicom.wotv.custom.video.VideoSourceInfo;

import java.util.Formatter;
import java.util.List;
import java.util.Locale;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Implements OnClickListener so that setup can register this one object on every button and
 * onClick can tell them apart by view id. The context given to a constructor must be an Activity,
 * because the alive timer casts it to post work to the UI thread.
 */
public class ScreenControlView extends FrameLayout implements View.OnClickListener {
    private final String tag = ScreenControlView.class.getSimpleName();
    /**
     * Set in setup and used for resources, the toast, the screen width and, cast to Activity, for
     * runOnUiThread.
     */
    private Context context;
    /**
     * 上下布局
     */
    private RelativeLayout centerLayout;
    /**
     * The two possible parents of the single progress SeekBar; updateLayoutForScreen moves the bar
     * so that it sits in only one of them at a time.
     */
    private LinearLayout seekBarFullLayout;
    private LinearLayout seekBarLayout;
    private LinearLayout buttonLayout;
    private LinearLayout voiceLayout;
    /**
     * 控制栏
     */
    private View backView;
    private View exitView;
    private View changeDeviceView;
    private View changeDefinitionView;
    private View changeChannelView;

    private View expandView;
    private TextView titleText;
    private ImageView backgroundImage;
    private TextView statusText;
    /**
     * 按钮
     */
    private ImageButton startOrPauseButton;
    private View nextView;
    private TextView timeStartText;
    private TextView timeDivideText;
    private TextView timeEndText;
    private TextView definitionText;
    private SeekBar seekBar;
    /**
     * 音量
     */
    private View voiceSubtractView;
    private View voiceAddView;
    private VerticalSeekBar voiceSeekBar;

    private OnButtonClickListener buttonClickListener;
    private OnPlayStatusChangeListener playStatusChangeListener;

    /**
     * Selects which branch updateLayoutForScreen applies; it is changed only through changeScreen.
     */
    private boolean isFullScreen = false;
    /**
     * Kept in step with the start/pause icon by setPlaying; onClick flips it, and the alive timer
     * reads it.
     */
    private boolean isPlaying = false;
    /**
     * Must be set to true through setCanUpdatePlayStatu before the alive timer will move the
     * progress bar.
     */
    private boolean canUpdatePlayStatus = false;
    /**
     * Read only in the full-screen branch of updateLayoutForScreen, so a new value appears the
     * next time changeScreen actually switches mode.
     */
    private boolean nextButtonVisible = false;
    private boolean changeChannelVisible = false;
    /**
     * 是否正在调整进度
     */
    private boolean isSeeking = false;
    /**
     * These codes are passed unchanged to changeDefinition and compared with
     * VideoSourceInfo.getVideoDefinition(); any other value is handled like standard.
     */
    private static final int DEFINITION_STANDARD = 1;// 标清
    private static final int DEFINITION_HIGH = 2; //高清
    private static final int DEFINITION_SUPER = 3;// 超清
    /**
     * Holds the raw value last given to setDefinition; onClick sends no callback when the chosen
     * option equals it.
     */
    private int definition = DEFINITION_STANDARD;
    private LinearLayout definitionLayout;
    private TextView standardDefinitionButton;
    private TextView highDefinitionButton;
    private TextView superDefinitionButton;
    private StringBuilder formatBuilder = new StringBuilder();
    /**
     * The formatter writes into formatBuilder, and formatTime empties that builder before each use
     * so that earlier results do not prefix the new one.
     */
    private Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());
    /**
     * Prevents a second schedule of the tick task and is cleared only by stopVideoAliveTimer.
     */
    private boolean aliveTimerStarted = false;

    /**
     * All three constructors do the same work through setup.
     */
    public ScreenControlView(@NonNull Context context) {
        super(context);
        setup(context);
    }

    public ScreenControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public ScreenControlView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context);
    }

    /**
     * Inflates the layout into this view so that findViewById can resolve the children, then
     * caches them, makes the volume bar display-only, applies the compact layout and registers
     * listeners. updateLayoutForScreen has to run after the lookups because it changes those
     * views.
     */
    private void setup(Context context) {
        LayoutInflater.from(context).inflate(R.layout.screen_control_tv_view, this);
        setBackgroundColor(ContextCompat.getColor(context, R.color.common_black));
        this.context = context;

        backView = findViewById(R.id.screen_control_back_v);
        titleText = findViewById(R.id.screen_control_title_v);
        backgroundImage = findViewById(R.id.screen_control_tv_bg_v);
        statusText = findViewById(R.id.screen_control_status_v);

        changeDeviceView = findViewById(R.id.screen_control_change_device_v);
        exitView = findViewById(R.id.screen_control_exit_v);
        changeDefinitionView = findViewById(R.id.screen_control_change_definition_v);
        seekBarFullLayout = findViewById(R.id.screen_control_seekbar_full_layout);
        seekBarLayout = findViewById(R.id.screen_control_seekbar_layout);
        startOrPauseButton = findViewById(R.id.screen_control_start_or_pause_v);
        nextView = findViewById(R.id.screen_control_next_v);
        timeStartText = findViewById(R.id.screen_control_time_start_v);
        timeDivideText = findViewById(R.id.screen_control_time_divide_v);
        timeEndText = findViewById(R.id.screen_control_time_end_v);
        definitionText = findViewById(R.id.screen_control_botton_definition_v);
        changeChannelView = findViewById(R.id.screen_control_change_channel_v);
        expandView = findViewById(R.id.screen_control_expand_v);
        seekBar = findViewById(R.id.screen_control_video_seekbar);
        centerLayout = findViewById(R.id.screen_control_center_layout);
        buttonLayout = findViewById(R.id.screen_control_btn_layout);
        definitionLayout = findViewById(R.id.screen_control_center_definition_layout);
        standardDefinitionButton = findViewById(R.id.exomedia_controls_play_definition_standard_btn);
        highDefinitionButton = findViewById(R.id.exomedia_controls_play_definition_high_btn);
        superDefinitionButton = findViewById(R.id.exomedia_controls_play_definition_super_btn);
        voiceLayout = findViewById(R.id.screen_control_voice_layout);
        voiceSubtractView = findViewById(R.id.screen_control_voice_subtraction_iv);
        voiceAddView = findViewById(R.id.screen_control_voice_add_iv);
        voiceSeekBar = findViewById(R.id.screen_control_voice_seekbar);
        // Together with the touch listener below, which consumes every event, this means the
        // volume bar changes only through the plus and minus buttons in onClick.
        voiceSeekBar.setFocusable(false);
        // 音量条只显示，不响应触摸
        voiceSeekBar.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return true;
            }
        });

        // isFullScreen is still false here, so the compact branch runs: the progress bar goes into
        // seekBarLayout and the full-screen-only controls are hidden.
        updateLayoutForScreen();

        backView.setOnClickListener(this);
        exitView.setOnClickListener(this);
        changeDeviceView.setOnClickListener(this);
        changeDefinitionView.setOnClickListener(this);
        definitionText.setOnClickListener(this);
        changeChannelView.setOnClickListener(this);
        expandView.setOnClickListener(this);
        nextView.setOnClickListener(this);
        startOrPauseButton.setOnClickListener(this);
        standardDefinitionButton.setOnClickListener(this);
        highDefinitionButton.setOnClickListener(this);
        superDefinitionButton.setOnClickListener(this);
        voiceSubtractView.setOnClickListener(this);
        voiceAddView.setOnClickListener(this);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Runs both for user drags and for programmatic setProgress calls from setSeekbar
                // and from the timer, so the elapsed label and changeSeek follow every change in
                // progress.
                timeStartText.setText(formatTime(i));
                if (playStatusChangeListener != null) {
                    playStatusChangeListener.changeSeek(ScreenControlView.this.seekBar.getProgress());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isSeeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The host learns about a drag only once, on release, when it receives the final
                // progress through seek.
                isSeeking = false;
                if (buttonClickListener != null) {
                    buttonClickListener.seek(ScreenControlView.this.seekBar.getProgress());
                }
            }
        });
    }

    /**
     * Sizes the center block and background image, then arranges the controls for the current
     * mode. The center width is three fifths of the screen width; for example, a 1920 px screen
     * gives 1152 px.
     */
    private void updateLayoutForScreen() {
        try {
            int width = ScreenUtils.getScreenWidth(context) * 3 / 5;
            ViewGroup.LayoutParams layoutParams = centerLayout.getLayoutParams();
            layoutParams.width = width;
            centerLayout.setLayoutParams(layoutParams);
            ViewScaleUtils.widthFixed(backgroundImage, width, 418, 154);
            if (!isFullScreen) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) buttonLayout.getLayoutParams();
                params.setMargins(0, (int) context.getResources().getDimension(R.dimen.y40), 0, 0);
                buttonLayout.setLayoutParams(params);
                // A view can have only one parent, so the progress bar is removed from the other
                // container before it is added; adding it while it is still attached would throw
                // IllegalStateException. The child-count checks assume the bar is the only child
                // of each container.
                if (seekBarFullLayout.getChildCount() > 0) {
                    seekBarFullLayout.removeView(seekBar);
                }
                if (seekBarLayout.getChildCount() == 0) {
                    seekBarLayout.addView(seekBar);
                }
                // In compact mode the divider, the bottom definition label, the channel button and
                // the next button are hidden whatever the visibility flags say.
                timeDivideText.setVisibility(GONE);
                seekBarLayout.setVisibility(VISIBLE);
                definitionText.setVisibility(GONE);
                changeChannelView.setVisibility(GONE);
                nextView.setVisibility(GONE);
                FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) voiceLayout.getLayoutParams();
                layoutParams2.setMargins(0, (int) context.getResources().getDimension(R.dimen.y60), 0, (int) context.getResources().getDimension(R.dimen.y60));
                voiceLayout.setLayoutParams(layoutParams2);
            } else {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) buttonLayout.getLayoutParams();
                params.setMargins(0, (int) context.getResources().getDimension(R.dimen.y100), 0, 0);
                buttonLayout.setLayoutParams(params);
                if (seekBarLayout.getChildCount() > 0) {
                    seekBarLayout.removeView(seekBar);
                    // The compact container is hidden only when it actually held the bar; the
                    // compact branch makes it visible again.
                    seekBarLayout.setVisibility(GONE);
                }
                if (seekBarFullLayout.getChildCount() == 0) {
                    seekBarFullLayout.addView(seekBar);
                }
                timeDivideText.setVisibility(VISIBLE);
                definitionText.setVisibility(VISIBLE);
                // show() resets both flags to false, so callers have to set them again after
                // show() for these buttons to appear.
                changeChannelView.setVisibility(changeChannelVisible ? VISIBLE : GONE);
                nextView.setVisibility(nextButtonVisible ? VISIBLE : GONE);
                FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) voiceLayout.getLayoutParams();
                layoutParams2.setMargins(0, (int) context.getResources().getDimension(R.dimen.y120), 0, (int) context.getResources().getDimension(R.dimen.y120));
                voiceLayout.setLayoutParams(layoutParams2);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Chainable. The value is only stored; see changeChannelVisible for when it takes effect.
     */
    public ScreenControlView setChangeChanelVisiable(boolean visiable) {
        changeChannelVisible = visiable;
        return this;
    }

    public ScreenControlView setNextButtonVisiable(boolean visiable) {
        nextButtonVisible = visiable;
        return this;
    }

    /**
     * Called both by the host and by the start/pause click. It swaps the icon to pause while
     * playing and to start while stopped, then reports the new state to the play-status listener.
     */
    public void setPlaying(boolean isPlaying) {
        this.isPlaying = isPlaying;
        if (this.isPlaying) {
            startOrPauseButton.setImageResource(R.drawable.screen_control_pause);
        } else {
            startOrPauseButton.setImageResource(R.drawable.screen_control_start);
        }
        if (playStatusChangeListener != null) {
            playStatusChangeListener.changePlayStatus(this.isPlaying);
        }
    }

    /**
     * Enables or disables the alive timer's local progress ticks without stopping the scheduler.
     */
    public void setCanUpdatePlayStatu(boolean can) {
        canUpdatePlayStatus = can;
    }

    /*
     * 是否在显示
     * */
    public boolean isShow() {
        return getVisibility() == VISIBLE;
    }

    /*
     * 显示组件
     * */
    public void show() {
        setVisibility(VISIBLE);
        // Clears both optional-button flags each time the view is shown.
        setNextButtonVisiable(false).setChangeChanelVisiable(false);
    }

    /*
     * 隐藏组件
     * */
    public void dismiss() {
        setVisibility(GONE);
    }

    /*
     * 设置标题
     * */
    public ScreenControlView setTitle(String title) {
        // A null or empty title removes the title view from the layout with GONE.
        if (TextUtils.isEmpty(title)) {
            titleText.setVisibility(GONE);
        } else {
            titleText.setVisibility(VISIBLE);
            titleText.setText(title);
        }
        return this;
    }

    /*
     * 设置状态值
     * */
    public ScreenControlView setStatusText(String text) {
        // A null or empty status uses INVISIBLE, unlike setTitle, so the status row keeps its
        // space.
        if (TextUtils.isEmpty(text)) {
            statusText.setVisibility(INVISIBLE);
        } else {
            statusText.setVisibility(VISIBLE);
            statusText.setText(text);
        }
        return this;
    }

    /**
     * Times are in milliseconds, as formatTime reads them. A valid pair makes the bar's max the
     * total time; for example, 65000 of 3725000 shows "01:05" and "1:02:05". A zero total with a
     * zero current takes this branch, and both labels show "--:--".
     */
    public ScreenControlView setSeekbar(long currentTime, long totalTime) {
        if (currentTime <= totalTime) {
            seekBar.setMax((int) totalTime);
            seekBar.setProgress((int) currentTime);
            timeStartText.setText(formatTime(currentTime));
            timeEndText.setText(formatTime(totalTime));
            seekBar.setEnabled(true);
        } else {
            // A current time greater than the total resets the bar to 0 of 100, shows dashes and
            // disables dragging. A max of 100 also stops the alive timer, which needs a max above
            // 1000.
            seekBar.setProgress(0);
            seekBar.setMax(100);
            timeStartText.setText("--:--");
            timeEndText.setText("--:--");
            seekBar.setEnabled(false);
        }
        // Reports the final progress even if onProgressChanged has already reported it during the
        // calls above.
        if (playStatusChangeListener != null) {
            playStatusChangeListener.changeSeek(seekBar.getProgress());
        }
        return this;
    }

    /**
     * Accepts the pair only when the maximum is positive and the current volume does not exceed
     * it. Otherwise it falls back to a scale of 15 with progress 0.
     */
    public ScreenControlView setVoiceSeekbar(int currentVolume, int maxVolume) {
        if (currentVolume <= maxVolume && maxVolume > 0) {
            voiceSeekBar.setMax(maxVolume);
            voiceSeekBar.setProgress(currentVolume);
        } else {
            voiceSeekBar.setMax(15);
            voiceSeekBar.setProgress(0);
        }
        return this;
    }

    /**
     * Rebuilds the layout only when the mode really changes; calling it again with the same mode
     * does not apply new button flags.
     */
    public void changeScreen(boolean isFullScreen) {
        if (this.isFullScreen != isFullScreen) {
            this.isFullScreen = isFullScreen;
            updateLayoutForScreen();
        }
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        buttonClickListener = listener;
    }

    @Override
    public void onClick(View view) {
        // centerLayout is GONE only while the definition picker is open, so Back first closes the
        // picker and forwards back() only when the picker is already closed.
        if (view.getId() == R.id.screen_control_back_v) {
            if (centerLayout.getVisibility() == GONE) {
                centerLayout.setVisibility(VISIBLE);
                definitionLayout.setVisibility(GONE);
            } else {
                if (buttonClickListener != null) {
                    buttonClickListener.back();
                }
            }
        } else if (view.getId() == R.id.screen_control_exit_v) {
            // Hides this view before notifying, so the host's exit handler sees it already
            // dismissed.
            dismiss();
            if (buttonClickListener != null) {
                buttonClickListener.exit();
            }
        } else if (view.getId() == R.id.screen_control_change_device_v) {
            if (buttonClickListener != null) {
                buttonClickListener.changeDevice();
            }
        } else if (view.getId() == R.id.screen_control_change_definition_v || view.getId() == R.id.screen_control_botton_definition_v) {
            // Opens the picker only if the high or super option is visible. initDefinition only
            // ever sets these buttons to VISIBLE, so the check also depends on their starting
            // visibility in the layout.
            if (highDefinitionButton.getVisibility() == GONE
                    && superDefinitionButton.getVisibility() == GONE) {
                ToastUtil.showPortToast(context, "该视频只有一路清晰度，无法切换~");
            } else {
                definitionLayout.setVisibility(VISIBLE);
                centerLayout.setVisibility(GONE);
            }
        } else if (view.getId() == R.id.screen_control_change_channel_v) {
            if (buttonClickListener != null) {
                buttonClickListener.changeChannel();
            }
        } else if (view.getId() == R.id.screen_control_expand_v) {
            if (buttonClickListener != null) {
                // Requests the opposite mode but does not change the layout itself; the host has
                // to call changeScreen for the layout to change.
                buttonClickListener.expand(!isFullScreen);
            }
        } else if (view.getId() == R.id.screen_control_next_v) {
            if (buttonClickListener != null) {
                buttonClickListener.nextChannel();
            }
        } else if (view.getId() == R.id.screen_control_start_or_pause_v) {
            // Nothing happens without a listener. setPlaying flips isPlaying first, so the check
            // below sees the new state: a tap while playing ends in pause().
            if (buttonClickListener != null) {
                setPlaying(!isPlaying);
                if (!isPlaying) {
                    buttonClickListener.pause();
                } else {
                    buttonClickListener.start();
                }
            }
        } else if (view.getId() == R.id.exomedia_controls_play_definition_standard_btn) {
            // Picking any option closes the picker. The listener is told before the local
            // highlight changes, and neither happens when the option is already selected.
            definitionLayout.setVisibility(GONE);
            centerLayout.setVisibility(VISIBLE);
            if (definition != DEFINITION_STANDARD) {
                if (buttonClickListener != null) {
                    buttonClickListener.changeDefinition(DEFINITION_STANDARD);
                }
                setDefinition(DEFINITION_STANDARD);
            }
        } else if (view.getId() == R.id.exomedia_controls_play_definition_high_btn) {
            definitionLayout.setVisibility(GONE);
            centerLayout.setVisibility(VISIBLE);
            if (definition != DEFINITION_HIGH) {
                if (buttonClickListener != null) {
                    buttonClickListener.changeDefinition(DEFINITION_HIGH);
                }
                setDefinition(DEFINITION_HIGH);
            }
        } else if (view.getId() == R.id.exomedia_controls_play_definition_super_btn) {
            definitionLayout.setVisibility(GONE);
            centerLayout.setVisibility(VISIBLE);
            if (definition != DEFINITION_SUPER) {
                if (buttonClickListener != null) {
                    buttonClickListener.changeDefinition(DEFINITION_SUPER);
                }
                setDefinition(DEFINITION_SUPER);
            }
        } else if (view.getId() == R.id.screen_control_voice_subtraction_iv) {
            // The volume moves one step, held between 0 and the bar's max. The listener learns
            // only the direction, and it is not called at either bound.
            if (voiceSeekBar.getProgress() > 0) {
                voiceSeekBar.setProgress(voiceSeekBar.getProgress() - 1);
                if (buttonClickListener != null) {
                    buttonClickListener.voiceChange(false);
                }
            }
        } else if (view.getId() == R.id.screen_control_voice_add_iv) {
            if (voiceSeekBar.getProgress() < voiceSeekBar.getMax()) {
                voiceSeekBar.setProgress(voiceSeekBar.getProgress() + 1);
                if (buttonClickListener != null) {
                    buttonClickListener.voiceChange(true);
                }
            }
        }
    }

    /**
     * A null or empty list leaves everything unchanged, and setDefinition is not called. Each
     * source reveals the button for its definition; unknown codes reveal the standard button.
     * Several sources with the same code simply reveal the same button again.
     */
    public void initDefinition(List<VideoSourceInfo> videoSourceInfos, int definition) {
        if (Util.isListNotEmpty(videoSourceInfos)) {
            for (int i = 0; i < videoSourceInfos.size(); i++) {
                if (videoSourceInfos.get(i).getVideoDefinition() == DEFINITION_SUPER) {
                    superDefinitionButton.setVisibility(VISIBLE);
                } else if (videoSourceInfos.get(i).getVideoDefinition() == DEFINITION_HIGH) {
                    highDefinitionButton.setVisibility(VISIBLE);
                } else {
                    standardDefinitionButton.setVisibility(VISIBLE);
                }
            }
            setDefinition(definition);
        }
    }

    /**
     * Highlights the chosen option and sets the bottom label. Any code other than 2 or 3 shows as
     * standard but is still stored raw. For example, after 0, picking standard still fires
     * changeDefinition, because 0 is not equal to 1.
     */
    private void setDefinition(int definition) {
        this.definition = definition;
        if (definition == DEFINITION_SUPER) {
            standardDefinitionButton.setTextColor(context.getResources().getColor(R.color.common_white));
            highDefinitionButton.setTextColor(context.getResources().getColor(R.color.common_white));
            superDefinitionButton.setTextColor(context.getResources().getColor(R.color.tv_guo_dark_greed));
            definitionText.setText("超清");
        } else if (definition == DEFINITION_HIGH) {
            standardDefinitionButton.setTextColor(context.getResources().getColor(R.color.common_white));
            highDefinitionButton.setTextColor(context.getResources().getColor(R.color.tv_guo_dark_greed));
            superDefinitionButton.setTextColor(context.getResources().getColor(R.color.common_white));
            definitionText.setText("高清");
        } else {
            standardDefinitionButton.setTextColor(context.getResources().getColor(R.color.tv_guo_dark_greed));
            highDefinitionButton.setTextColor(context.getResources().getColor(R.color.common_white));
            superDefinitionButton.setTextColor(context.getResources().getColor(R.color.common_white));
            definitionText.setText("标清");
        }
    }

    /**
     * The host implements these callbacks. seek receives progress in the same milliseconds given
     * to setSeekbar, changeDefinition receives 1, 2 or 3, and expand receives the requested mode.
     */
    public interface OnButtonClickListener {

        void back();

        void changeDevice();

        void seek(int progress);

        void changeDefinition(int definition);

        void changeChannel();

        void expand(boolean isFullScreen);

        void nextChannel();

        void start();

        void pause();

        void exit();

        void voiceChange(boolean isAdd);
    }

    public void setOnPlayStatusChangeListener(OnPlayStatusChangeListener listener) {
        playStatusChangeListener = listener;
    }

    /**
     * changePlayStatus is fired from setPlaying. changeSeek is fired on every progress change,
     * whether it comes from the user, setSeekbar or the timer.
     */
    public interface OnPlayStatusChangeListener {
        void changePlayStatus(boolean isPlaying);

        void changeSeek(int progress);
    }

    /**
     * Zero or negative values give "--:--". Hours are shown only when nonzero. For example,
     * 3725000 ms gives 5 s, 2 min and 1 h, so "1:02:05"; 65000 gives "01:05". Hours count within a
     * day, so 90000000 ms (25 h) shows "1:00:00".
     */
    private String formatTime(long millisecond) {
        if (millisecond <= 0) return "--:--";
        long seconds = millisecond % (60 * 1000) / 1000;
        long minutes = millisecond % (60 * 60 * 1000) / (60 * 1000);
        long hours = millisecond % (24 * 60 * 60 * 1000) / (60 * 60 * 1000);
        formatBuilder.setLength(0);
        return hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
                : formatter.format("%02d:%02d", minutes, seconds).toString();
    }

    /**
     * A single-thread executor created lazily by startVideoAliveTimer and set to null by
     * stopVideoAliveTimer.
     */
    ScheduledExecutorService scheduler;
    private TimerTask aliveTimerTask;

    /**
     * Repeated calls are ignored while the timer is started. The task is built once and scheduled
     * with no initial delay.
     */
    public void startVideoAliveTimer() {
        if (aliveTimerStarted) {
            return;
        }
        aliveTimerStarted = true;
        if (scheduler != null && aliveTimerTask != null) {
            return;
        }
        if (scheduler == null) {
            scheduler = Executors.newScheduledThreadPool(1);
        }
        if (aliveTimerTask == null) {
            aliveTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // A tick happens only while updates are enabled, playback is running, the user
                    // is not dragging, the max is above 1000 and the end has not been reached. The
                    // fallback max of 100 from setSeekbar therefore never ticks.
                    if (canUpdatePlayStatus && isPlaying && !isSeeking && seekBar.getMax() > 1000 && seekBar.getMax() > seekBar.getProgress()) {
                        WOLog.e(tag, "更新SeekBar  max:" + seekBar.getMax() + ",progress:" + seekBar.getProgress());
                        if (context != null) {
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The step is done on the UI thread. For example, progress
                                    // 59500 becomes 60500 and shows "01:00". Near the end, SeekBar
                                    // clamps the value to its max: 119500 of 120000 lands on
                                    // 120000.
                                    int i = seekBar.getProgress() + 1000;
                                    seekBar.setProgress(i);
                                    timeStartText.setText(formatTime(i));
                                    if (playStatusChangeListener != null) {
                                        playStatusChangeListener.changeSeek(ScreenControlView.this.seekBar.getProgress());
                                    }
                                }
                            });
                        }
                    }
                }
            };
        }
        try {
            // With a fixed delay, each run starts 1000 ms after the previous one finishes. Because
            // a run only posts work to the UI thread, ticks come about once a second. A scheduling
            // exception is logged instead of thrown, and aliveTimerStarted stays true.
            scheduler.scheduleWithFixedDelay(aliveTimerTask, 0, 1000, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            CrashHandler.getInstance().saveCatchLog(tag, e);
        }
    }

    /**
     * Shutting down the executor stops the periodic run. The task and the executor are then
     * dropped, so the next start builds both again. Nothing happens if the timer was never
     * started.
     */
    public void stopVideoAliveTimer() {
        if (scheduler != null) {
            scheduler.shutdown();
            if (aliveTimerTask != null) {
                aliveTimerTask.cancel();
                aliveTimerTask = null;
            }
            scheduler = null;
            aliveTimerStarted = false;
        }
    }
}
