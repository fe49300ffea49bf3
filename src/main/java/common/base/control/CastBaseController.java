/*
 * Drives the control panel shown while a video is cast to a remote device. It binds a seek bar,
 * time labels, volume and speed tip views, and turns taps, drags and swipe gestures into commands
 * that ControlPointManager sends to the device returned by Utils.getControlDevice(). Position
 * polling runs on the shared handler: each GET_POSITION message calls getPlayPosition, which
 * requests the position and reschedules itself every second while playback conditions hold, and
 * setPlayState starts or stops that chain as device status codes arrive. Every user action also
 * reports a behavior pingback through sendActionPingBack, whose fields depend on orientation and
 * on the host activity. setSeekBar and setMainLayout must run before touch input arrives, and
 * releaseDataBase ends polling and unbinds the seek bar.
 */
package common.base.control;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velreren.baselib.utils.StringUtils;

import common.base.activity.BaseActivity;
import common.interfaces.DeviceChooseInterface;
import common.interfaces.ICallbaclPlay;
import common.interfaces.IGetOrientationInfo;
import common.interfaces.IResolutionChooseListener;
import common.manager.CommonDialogManager;
import common.manager.ControlPointManager;
import common.manager.HistoryUpdateManager;
import common.model.OnlyHe.OnlyHeRequestInfo;
import common.utils.generic.Action0;
import common.utils.tool.CollectionUtils;
import common.utils.tool.DeviceUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;
import common.view.BaseDialog;
import common.view.DeviceListChooseView;
import common.view.OnlyHeSeekBar;

import entry.MyApplicationLike;

import java.util.List;

import module.home.activity.MainActivity;
import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;
import module.pingback.track.LanderelTrackApi;
import module.qimo.aidl.Device;
import module.setting.activity.ServiceHelpActivity;
import module.web.activity.H5PlayerActivity;
import module.web.activity.VideoNativeDetailActivity;
import module.web.model.AlbumInfo;
import module.web.model.SwitchResListInfo;

import tv.landerel.androidphone.R;

/**
 * 投屏后界面初始化类
 */

public class CastBaseController {
    /**
     * When true, setMainLayout stretches the main layout to the parent's full height, exiting the
     * cast or switching device skips writing cast history, and rateChanged also forwards the
     * chosen resolution to the CastViewListener.
     */
    public boolean isUnicom = false; // 是否是联通版本
    /**
     * Pingback type codes passed as the first argument of sendActionPingBack; each one selects a
     * case there and the action name it reports. No type uses the value 4.
     */
    public static final int PINGBACK_TYPE_POSITION = 0; //调整进度
    public static final int PINGBACK_TYPE_BRIGHTNESS = 1; //调整亮度
    public static final int PINGBACK_TYPE_VOLUME = 2; //调整音量
    public static final int PINGBACK_TYPE_VIDEO_PAUSE = 3; //暂停播放
    public static final int PINGBACK_TYPE_VIDEO_RESUME = 5; //恢复播放
    public static final int PINGBACK_TYPE_NEXT_EPISDOE = 6; //下一集
    public static final int PINGBACK_TYPE_EXIT_PLAY = 7; //退出播放
    public static final int PINGBACK_TYPE_SWITCH_DEVICE = 8; //切换设备
    public static final int PINGBACK_TYPE_CHANGE_RATE = 9; //切换清晰度
    public static final int PINGBACK_TYPE_CHOOSE_EPISODE = 10; //选择分集
    public static final int PINGBACK_TYPE_FULLSCREEN_OR_NOT = 11; //全屏或者半屏
    public static final int PINGBACK_TYPE_BACK = 12; //点击回退按钮
    public static final int PINGBACK_TYPE_EARPHONE = 13; //耳机模式
    public static final int PINGBACK_TYPE_DOLBY = 14; //杜比
    public static final int PINGBACK_TYPE_DANMU = 15; //弹幕
    public static final int PINGBACK_TYPE_SPEED = 16; //倍速
    public static final int PINGBACK_TYPE_MULTI_AUDIO = 17; //多音轨
    public static final int PINGBACK_TYPE_SUBTITLE = 18; //字幕
    public static final int PINGBACK_TYPE_ONLY_HE = 19; //只看他
    public static final int PINGBACK_TYPE_TIMER = 20; //定时下片
    public static final int PINGBACK_TYPE_CIRCLE = 21; //自动循环
    public static final int PINGBACK_TYPE_UP_VOLUME = 22; //音量加
    public static final int PINGBACK_TYPE_DOWN_VOLUME = 23; //音量减
    public static final int PINGBACK_TYPE_PIC_SET = 24; //画面设置

    /**
     * Static, so every controller instance shares it. It is true between onStartTrackingTouch and
     * onStopTrackingTouch, and while it is set getPlayPosition neither requests a position nor
     * reschedules itself, so no new position requests go out during a drag.
     */
    public static boolean isDrag = false;

    /**
     * Style values for sendActionPingBack. For PINGBACK_TYPE_POSITION the drag style (0) equals
     * VIDEO_OPERATE_BY_BTN, so it reports style "2" with the drag start and end positions, while
     * the gesture style (1) reports style "1" with no seat map.
     */
    public static final int SEEK_CHANGE_BY_DRAG = 0;
    public static final int SEEK_CHANGE_BY_GESTURE = 1;

    public static final int VIDEO_OPERATE_BY_BTN = 0;
    public static final int VIDEO_OPERATE_BY_GESTURE = 1;

    /**
     * For the up and down volume types, style 0 reports style "0" and mode "0"; any other style
     * reports style "1" and mode "2".
     */
    public static final int VOLUME_CHANGE_BY_BTN = 0;
    public static final int VOLUME_CHANGE_BY_GESTURE = 1;

    /**
     * Speed multiplier reported as the speed field of the PINGBACK_TYPE_SPEED pingback; nothing in
     * this class assigns it.
     */
    protected double switchSpeed = 1.0;   // 倍速
    public int channel;      // 频道id
    private Activity mActivity;
    private List<Device> deviceList;
    /**
     * Message codes for handler. GET_POSITION drives position polling, HIDE_VOLUME hides the
     * volume overlay and TIP_DISMISS hides the seek tip.
     */
    private final int GET_POSITION = 0;
    public final int HIDE_VOLUME = 1;    //隐藏音量
    public final int TIP_DISMISS = 2;

    private RelativeLayout rlVolumeLayout;
    private ImageView ivVolume;
    private SeekBar seekBar;

    private DeviceChooseInterface deviceChooseInterface;
    private DeviceListChooseView deviceListChooseView;
    private TextView tvDuration;
    private TextView tvCurrentTime;
    private GestureDetector gestureDetector;
    /**
     * Gate set by setViewEnable. When it is false, swipe gestures and double-tap play/pause are
     * ignored, but ACTION_DOWN still records the start point.
     */
    private boolean isEnable = true;
    /**
     * resId is reported as the "from" resolution of a rate-change pingback and resIdCurrent as the
     * "to" value. Status 6 in setPlayState reloads resId from the device, and a confirmed switch
     * in rateChanged copies resIdCurrent into it.
     */
    public String resId = "", resIdCurrent = "";
    private CastViewListener castViewListener;

    // 手势相关变量
    protected float mDownX;
    protected float mDownY;
    //手势滑动的触发距离
    public static final int THRESHOLD = 80;
    protected boolean mChangePosition;
    //亮度的改变
    protected boolean mChangeBrightness;
    /**
     * Seek bar progress captured when a horizontal swipe is first recognized; every move computes
     * the target position from this fixed start.
     */
    protected int mGestureDownPosition;
    protected float mGestureDownBrightness;
    protected int mGestureDownVolume;
    protected Dialog mProgressDialog;
    protected Dialog mVolumeDialog;
    protected Dialog mBrightnessDialog;
    /**
     * Target position of the current swipe, clamped to 0..duration; ACTION_UP sends it to the
     * device.
     */
    protected int mSeekTimePosition;
    //改变声音
    protected boolean mChangeVolume;
    //起始位置
    private int startPos;
    //结束位置
    private int endPos;
    protected OnlyHeRequestInfo onlyHeRequestInfo;

    /**
     * Set through setCastViewFinish or by releaseDataBase. Once true, getPlayPosition stops
     * requesting and the polling chain ends.
     */
    private boolean isFinish = false;   //播放结束的Flag

    /**
     * Seek tip overlay and its child views, all created in setMainLayout. Gesture seeking writes
     * the target and total time into them, and TIP_DISMISS hides the overlay.
     */
    public RelativeLayout rlSpeedTipLayout;
    ImageView ivSpeedIcon;
    TextView tvSpeedCurrent;
    TextView tvSpeedDuration;
    public RelativeLayout rlMainLayout;

    /**
     * True for any host other than VideoNativeDetailActivity, including a null activity, because
     * instanceof is false for null. sendActionPingBack uses it to choose between the web-push and
     * native-push pingback categories.
     */
    public boolean isH5Page() {
        return !(mActivity instanceof VideoNativeDetailActivity);
    }

    public CastBaseController(Activity activity, DeviceChooseInterface deviceChooseInterface) {
        this.mActivity = activity;
        this.deviceChooseInterface = deviceChooseInterface;
    }

    public void setCastViewListener(CastViewListener castViewListener) {
        this.castViewListener = castViewListener;
    }

    /**
     * Takes effect only when the host activity implements IGetOrientationInfo; otherwise it does
     * nothing.
     */
    protected void setIsExtendClick() {
        if (mActivity instanceof IGetOrientationInfo) {
            ((IGetOrientationInfo) mActivity).getOrientation().setExtendClick(true);
        }
    }

    /**
     * Queues the background update on the bar's message queue rather than applying it at once; the
     * only-he flag and request info are passed through unchanged.
     */
    public void setProgressBackground(final OnlyHeSeekBar onlyHeSeekBar, final boolean isOnlyHe, final OnlyHeRequestInfo onlyHeRequestInfo) {
        onlyHeSeekBar.post(new Runnable() {
            @Override
            public void run() {
                if (onlyHeSeekBar == null) {
                    return;
                }
                onlyHeSeekBar.setProgressBackground(isOnlyHe,onlyHeRequestInfo);
            }
        });
    }

    /**
     * Must run before any touch handling, because the gesture code reads rlMainLayout's size and
     * the speed tip views. The Unicom build stretches the main layout to match its parent's height.
     */
    protected void setMainLayout(RelativeLayout rlMain) {
        rlMainLayout = rlMain;
        // 联通版需要特殊处理
        if (isUnicom) {
            // rlMain's parent must be a RelativeLayout, because its layout params are cast to that
            // type.
            RelativeLayout.LayoutParams relayoutParam = (RelativeLayout.LayoutParams) rlMain.getLayoutParams();
            relayoutParam.height = ViewGroup.LayoutParams.MATCH_PARENT;
            rlMain.setLayoutParams(relayoutParam);
        }

        // Inflates the tip layout straight into the main layout, so the tip views are children of
        // rlMain and can be found by id below.
        LayoutInflater.from(mActivity).inflate(R.layout.progress_view_ui, rlMainLayout);
        rlSpeedTipLayout = rlMain.findViewById(R.id.speed_progress_layout);
        RelativeLayout.LayoutParams relayoutParam = (RelativeLayout.LayoutParams) rlSpeedTipLayout.getLayoutParams();
        // The tip is fixed at 180 by 90 dp and centred in the parent. If it has no layout params,
        // the layout file's own size is kept.
        if (relayoutParam != null) {
            relayoutParam.width = Utils.dip2px(180);
            relayoutParam.height = Utils.dip2px(90);
            relayoutParam.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            rlSpeedTipLayout.setLayoutParams(relayoutParam);
        }
        // Stays hidden until a horizontal swipe shows it through showProgressDialog.
        rlSpeedTipLayout.setVisibility(View.GONE);

        ivSpeedIcon = rlSpeedTipLayout.findViewById(R.id.speed_progress_right);
        tvSpeedCurrent = rlSpeedTipLayout.findViewById(R.id.speed_current_time);
        tvSpeedDuration = rlSpeedTipLayout.findViewById(R.id.speed_duration);

        //添加手势控制
        gestureOnTouchListener = new GestureOnTouchListener(mActivity);
        // The listener's constructor also creates gestureDetector, and onTouch forwards events to
        // it.
        rlMain.setOnTouchListener(gestureOnTouchListener);
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    protected void setVolumeImg(ImageView ivVolume) {
        this.ivVolume = ivVolume;
    }

    protected void setVolumeLayout(RelativeLayout rlVolume) {
        rlVolumeLayout = rlVolume;
    }

    /**
     * These four methods only forward to castViewListener. setCastViewListener must have been
     * called first, or they throw a NullPointerException.
     */
    protected void episodePopBtnClick(ViewGroup btn, ViewGroup popView) {
        castViewListener.episodePopBtnClick(btn, popView);
    }

    protected void episodeItemChoose(int index) {
        castViewListener.episodeItemChoose(index);
    }

    protected void resolutionPopBtnClick(final ViewGroup btn, final ViewGroup popView) {
        castViewListener.resolutionPopBtnClick(btn, popView);
    }

    protected void resolutionItemChoose(final String resId, final String resName) {
        castViewListener.resolutionItemChoose(resId, resName);
    }


    /**
     * Enables or disables one image button together with the given seek bar in a single call.
     */
    protected void setBtnEnable(boolean isEnable, ImageView imgBtn, SeekBar seekBar) {
        imgBtn.setEnabled(isEnable);
        seekBar.setEnabled(isEnable);
    }

    /**
     * Varargs form: each given view gets the same enabled state, and with no views it does
     * nothing.
     */
    protected void setBtnEnable(boolean isEnable, View... view) {
        for (View btn : view) {
            btn.setEnabled(isEnable);
        }
    }

    /**
     * Resets both labels to the text StringUtils.stringForTime produces for zero.
     */
    protected void clearTimeView(TextView text1, TextView text2) {
        text1.setText(StringUtils.stringForTime(0));
        text2.setText(StringUtils.stringForTime(0));
    }

    /**
     * Leaves the label unchanged when there is no controlled device or its friendly name is empty.
     */
    public void setDeviceName(TextView tvDeviceName) {
        Device device = Utils.getControlDevice();
        if (device != null) {
            String name = device.getFriendlyName();
            if (!Utils.isEmptyOrNull(name)) {
                tvDeviceName.setText(name);
            }
        }
    }

    public String getString(int id) {
        return Utils.getResources().getString(id);
    }

    /**
     * Returns the seek bar's progress, or 0 while no bar is bound, which is the case before
     * setSeekBar and after releaseDataBase.
     */
    public long getPosition() {
        if (seekBar == null) {
            return 0;
        }
        return seekBar.getProgress();
    }

    public void resetSeekBar() {
        if (seekBar != null) {
            // Setting 1 and then 0 forces a real progress change, so the bar registers an update
            // even when its progress was already 0.
            seekBar.setProgress(1);
            seekBar.setProgress(0);
            LogUtil.d("myVersion519init seek bar." + "seek bar addr: " + seekBar.toString()+ " seek bar progress: " + seekBar.getProgress() + " seek bar max: " + seekBar.getMax());
        }

        if (tvCurrentTime != null) {
            tvCurrentTime.setText(StringUtils.stringForTime(0));
        }
    }


    /**
     * Binds the seek bar and time labels used by polling, gestures and history. It must run before
     * any touch reaches the main layout, because onTouch reads seekBar with no null check.
     */
    public void setSeekBar(SeekBar seekBar, final TextView tvCurrentTime, final TextView tvDuration) {
        this.seekBar = seekBar;
        this.tvCurrentTime = tvCurrentTime;
        this.tvDuration = tvDuration;
        this.seekBar.setProgress(0);
        this.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags update the current-time label here; initSeekBar and
                // changeSeekBar set the label themselves when they move the bar.
                if (fromUser) {
                    tvCurrentTime.setText(StringUtils.stringForTime(progress));
                    Drawable drawable = seekBar.getProgressDrawable();
                    if (drawable != null) {
                        LogUtil.d("myVersion515" + drawable.getBounds().toShortString());
                    } else {
                        LogUtil.d("myVersion520 drawable null.");
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stops position polling for the length of the drag and records the start point
                // used by the seek pingback.
                CastBaseController.isDrag = true;
                CastBaseController.this.handler.removeMessages(GET_POSITION);
                startPos = seekBar.getProgress();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // isDrag is cleared before polling restarts because getPlayPosition refuses to run
                // while it is set; polling then continues only if the device is still playing.
                CastBaseController.isDrag = false;
                CastBaseController.this.handler.sendEmptyMessage(GET_POSITION);
                Device device = Utils.getControlDevice();
                endPos = seekBar.getProgress();
                // The pingback is sent even when no device is connected. The seek command carries
                // the released progress as a decimal string.
                sendActionPingBack(PINGBACK_TYPE_POSITION, SEEK_CHANGE_BY_DRAG);
                if (device != null) {
                    ControlPointManager.getmInstance().seek(device.getUUID(), String.valueOf(seekBar.getProgress()), 23);
                }
            }
        });
    }

    /**
     * Refreshes the list only after showDevicesList has opened the chooser. The current device's
     * UUID, or an empty string when there is none, is passed along with the list.
     */
    public void updateDeviceList() {
        if (deviceListChooseView != null) {
            Device device = Utils.getControlDevice();
            deviceListChooseView.updateMirrorDeviceList(ControlPointManager.getmInstance().getDeviceList(), device == null ? "" : device.getUUID());
        }
    }

    /**
     * Shows the title the device reports for its current video, or clears the label when the
     * device, its info or the info value is absent.
     */
    protected void setTitle(TextView textView) {
        Device device = Utils.getControlDevice();

        if (device != null && device.getInfo() != null && device.getInfo().value != null) {
            LogUtil.e("myVersion56" + "cast view set title: " + device.getInfo().value.title + " with device name: " + device.getFriendlyName());
            textView.setText(device.getInfo().value.title);
        } else {
            textView.setText("");
        }
    }

    /**
     * Any text containing "-1", such as a resolution id of -1, is treated as unknown: the label
     * shows the generic play_definition string and is disabled.
     */
    protected void setResolution(TextView textView, String resultStr) {
        if (resultStr.contains("-1")) {
            resultStr = mActivity.getResources().getString(R.string.play_definition);
            textView.setEnabled(false);
        } else {
            textView.setEnabled(true);
        }
        textView.setText(resultStr);
    }

    /**
     * Maps a device status code to label text and adjusts polling. Status 6 starts polling,
     * reloads the seek bar and stores the device resolution in resId; 7 reloads the seek bar but
     * stops polling; 5, 8 and 9 stop polling; codes not listed leave the text empty.
     */
    public void setPlayState(final TextView tvPlayState, int statusCode) {
        CharSequence playState = "";
        switch (statusCode) {
            case 2:
                playState = MyApplicationLike.getInstance().getResources().getString(R.string.init_cast_action);
                break;
            case 18:
                playState = Utils.getResources().getString(R.string.cast_failed);
                break;
            case 8:
                removePositionMessage();
                playState = MyApplicationLike.getInstance().getResources().getString(R.string.error);
                break;
            case 4:
                playState = MyApplicationLike.getInstance().getResources().getString(R.string.playing);
                break;
            case 5:
                removePositionMessage();
                break;
            case 9:
                removePositionMessage();
                playState = MyApplicationLike.getInstance().getResources().getString(R.string.try_watch_end);
                break;
            case 6:
                getPlayPosition();
                initSeekBar();
                playState = MyApplicationLike.getInstance().getResources().getString(R.string.notification_state_screening);
                resId = "" + Utils.getResFromDevice();
                break;
            case 7:
                initSeekBar();
                removePositionMessage();
                playState = MyApplicationLike.getInstance().getResources().getString(R.string.notification_state_screening);
                break;
            case 17:
                // Status 17 builds the timer_out message with the get_single_tip text coloured and
                // made tappable. Tapping sends a timer-episode message and redraws the label as
                // status 6, which restarts polling.
                final String s = MyApplicationLike.getInstance().getResources().getString(R.string.timer_out);
                Spannable sp = new SpannableString(s);
                String singleCheckTip = StringUtil.getString(R.string.get_single_tip);
                int index = s.indexOf(singleCheckTip);
                if (index != -1) {
                    ClickableSpan span = new ClickableSpan() {
                        @Override
                        public void onClick(View view) {
                            ControlPointManager.getmInstance().sendMsgTimerEpisode(DeviceUtil.getUUID(), "-1", 179);
                            setPlayState(tvPlayState, 6);
                        }
                    };

                    // Both spans cover the two characters starting where the tip text begins
                    // inside the message.
                    sp.setSpan(span, index, index + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(MyApplicationLike.getInstance().getResources().getColor(R.color.c_0bbe06));
                    sp.setSpan(foregroundColorSpan, index, index + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // The spanned text is used only while episodes remain; otherwise the label stays
                // empty for this status. The link movement method makes the clickable span respond
                // to taps.
                if (DeviceUtil.getRemainEpisode() > 0) {
                    playState = sp;
                    tvPlayState.setMovementMethod(LinkMovementMethod.getInstance());
                }

                break;
        }
        // On the main screen the device name is prefixed to the state. For example, name "Room"
        // and state text "X" give "Room X", and TextUtils.concat keeps any spans in the state
        // text.
        if (mActivity instanceof MainActivity) {
            Device device = Utils.getControlDevice();
            if (device != null) {
                String name = device.getFriendlyName();
                if (!Utils.isEmptyOrNull(name)) {
                    playState = TextUtils.concat(name, " ", playState);
                }
            }
        }
        tvPlayState.setText(playState);
    }

    /**
     * Copies the device's reported duration and position into the seek bar and both labels,
     * casting each to int. It does nothing unless a seek bar is bound and the device has an info
     * value.
     */
    private void initSeekBar() {
        Device device = Utils.getControlDevice();
        if (seekBar != null && device != null && device.getInfo() != null && device.getInfo().value != null) {
            int duration = (int) device.getInfo().value.play_duration;
            initSeekBarHeight();
            seekBar.setMax(duration);
            seekBar.setProgress((int) device.getInfo().value.play_position);
            LogUtil.d("myVersion519 init seek bar position: " + device.getInfo().value.play_position + " play_duration:" + duration);
            tvCurrentTime.setText(StringUtils.stringForTime((int) device.getInfo().value.play_position));
            tvDuration.setText(StringUtils.stringForTime(duration));
        }
    }

    /**
     * Stops polling by dropping any queued GET_POSITION message; the handler null check lets this
     * run at any point.
     */
    public void removePositionMessage() {
        if (handler != null) {
            handler.removeMessages(GET_POSITION);
        }
    }

    /**
     * Applies a position pushed in from outside, and is skipped while the player state is 3. It
     * also writes the current-time label, so setSeekBar must have bound tvCurrentTime.
     */
    protected void changeSeekBar(long position) {
        if (this.seekBar != null && DeviceUtil.getPlayerState() != 3) {
            initSeekBarHeight();
            LogUtil.d("myVersion519" + " set seek bar position: " + position);
            this.seekBar.setProgress((int) position);
            tvCurrentTime.setText(StringUtils.stringForTime((int) position));
        }
    }

    /**
     * Built with the constructing thread's Looper, so the controller must be created on a thread
     * that has one, normally the UI thread. It reports every message as handled.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case GET_POSITION:
                    getPlayPosition();
                    break;
                case HIDE_VOLUME:
                    if (rlVolumeLayout != null) {
                        rlVolumeLayout.setVisibility(View.GONE);
                    }
                    break;
                case TIP_DISMISS:
                    // Assumes setMainLayout has already created the tip layout.
                    rlSpeedTipLayout.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
            return true;
        }
    });

    /**
     * Runs only when there is a device, DeviceUtil.isMyPushing() holds, the view is not finished,
     * the player state is 1 and no drag is in progress. It then asks the device for its position
     * and schedules itself again one second later; when any condition fails, the polling chain
     * ends.
     */
    public void getPlayPosition() {
        Device device = Utils.getControlDevice();
        if (device != null && DeviceUtil.isMyPushing() && !isFinish && DeviceUtil.getPlayerState() == 1 && !isDrag) {
            LogUtil.e("get_position", "播放情况下请求-----------------------------position");
            ControlPointManager.getmInstance().getPosition(device.getUUID(), 22);
            handler.removeMessages(GET_POSITION);
            handler.sendEmptyMessageDelayed(GET_POSITION, 1000);
        }
    }

    /**
     * Empty hook called just before initSeekBar and changeSeekBar move the bar; a subclass can
     * adjust the bar there.
     */
    protected void initSeekBarHeight() {

    }

    /**
     * Opens the device chooser only when isDismiss is false; a true value does nothing.
     */
    public void changeLanderel(boolean isDismiss) {
        if (!isDismiss) {
            showDevicesList();
        }
    }

    /**
     * With no known devices a situation view is shown instead of the chooser. Otherwise the
     * chooser is kept in deviceListChooseView so updateDeviceList can refresh it, and its item
     * action writes cast history (unless isUnicom is set) and tells the current device to exit its
     * player.
     */
    private void showDevicesList() {
        deviceList = ControlPointManager.getmInstance().getDeviceList();
        Device currentDevice = Utils.getControlDevice();

        if (CollectionUtils.isNullOrEmpty(deviceList)) {
            CommonDialogManager.getInstance().showSituationView(mActivity);
            return;
        }
        deviceListChooseView = CommonDialogManager.getInstance().showMirrorDialog(mActivity, deviceList, currentDevice == null ? "" : currentDevice.getUUID(), dialogCallback);
        deviceListChooseView.setItemAction(new Action0() {
            @Override
            public void invoke() {
                final Device device = Utils.getControlDevice();
                if (!isUnicom) {
                    updateHistory();
                }
                if (device != null) {
                    ControlPointManager.getmInstance().exitPlayer(device.getUUID(), 94);
                }
            }
        });
    }

    /**
     * An item click switches device through deviceItemClick; a single click only dismisses the
     * chooser.
     */
    private BaseDialog.DialogCallback dialogCallback = new BaseDialog.DialogCallback<Device>() {
        @Override
        public void onItemClick(Device data) {
            deviceItemClick(data);
        }

        @Override
        public void onSingleClick(View view) {
            CommonDialogManager.getInstance().dismissDeviceChooseView();
        }
    };

    /**
     * Closes the chooser and stops polling before handing over the device. A BaseActivity host
     * handles it itself, while any other host only stores it as the cast device.
     * deviceChooseInterface is then notified and a switch-device pingback is sent.
     */
    private void deviceItemClick(Device data) {
        CommonDialogManager.getInstance().dismissDeviceChooseView();
        handler.removeMessages(GET_POSITION);
        if (mActivity instanceof BaseActivity) {
            ((BaseActivity) mActivity).onDeviceItemClick(data);
        } else {
            PreferenceUtil.getmInstance().setCastedDeviceUUID(data);
        }
        deviceChooseInterface.onItemClick(data, false, true);
        sendActionPingBack(PINGBACK_TYPE_SWITCH_DEVICE, VIDEO_OPERATE_BY_BTN);
    }

    /**
     * Writes a history entry from the static H5PlayerActivity.mParam and does nothing when that is
     * null; mParam.docInfo must be non-null. A currentChannel of 6 sets the variety flag, an empty
     * album id is stored as "0", and progress is the bar value divided by 1000 with integer
     * division, so 125400 gives "125".
     */
    private void updateHistory() {
        HistoryUpdateManager.HistoryParamsBuilder builder = new HistoryUpdateManager.HistoryParamsBuilder();
        H5PlayerActivity.ConnectedParam mParam = H5PlayerActivity.mParam;
        if (mParam == null) {
            return;
        }
        builder.setTitle(mParam.title).
                setVariety(mParam.currentChannel == 6).
                setTvId(mParam.tvid).
                setVideoUrl(mParam.url).
                setSiteId(mParam.docInfo.siteId).
                setImageUrl(mParam.docInfo.albumImg).
                setAlbumImgUrl(mParam.docInfo.albumImg).
                setDocId(mParam.docInfo.doc_id)
                .setPlayOrder(mParam.episode).
                setAlbumId(Utils.isEmptyOrNull(mParam.docInfo.albumId) ? "0" : mParam.docInfo.albumId).
                setAlbumTitle(mParam.docInfo.albumTitle).
                setNextInfo(mParam.nextInfo).
                setSubTitle(mParam.subTitle)
                .setProcess(seekBar != null ? "" + seekBar.getProgress() / 1000 : "0");
        Utils.writeCastHistory(builder);
    }

    /**
     * Returns the device-reported resolution parsed with Integer.parseInt, or -1 when the device,
     * its info or a non-empty value is missing; a non-numeric value makes parseInt throw
     * NumberFormatException.
     */
    protected int getResFromDevice() {
        Device device = Utils.getControlDevice();

        if (device != null && device.getInfo() != null && device.getInfo().value != null) {
            String res = device.getInfo().value.res;
            if (!Utils.isEmptyOrNull(res)) {
                return Integer.parseInt(res);
            }
        }
        return -1;
    }

    /**
     * Reports the exit first and then branches. When getIsWifiDisplayDongleFive is true, the
     * host's exitCastPlay runs if it implements ICallbaclPlay, otherwise hideCastView. In all
     * other cases history is written (unless isUnicom is set), polling stops and the device is
     * told to exit its player.
     */
    protected void exitCast() {
        sendActionPingBack(PINGBACK_TYPE_EXIT_PLAY, VIDEO_OPERATE_BY_BTN);
        if (DeviceUtil.getIsWifiDisplayDongleFive()) {
            if (mActivity instanceof ICallbaclPlay) {
                ((ICallbaclPlay) mActivity).exitCastPlay();
            } else {
                hideCastView();
            }
        } else {
            if (!isUnicom) {
                updateHistory();
            }
            Device device = Utils.getControlDevice();
            handler.removeMessages(GET_POSITION);
            if (device != null) {
                ControlPointManager.getmInstance().exitPlayer(device.getUUID(), 94);
            }
        }
    }

    /**
     * Empty hook for subclasses; exitCast calls it when the host does not implement ICallbaclPlay.
     */
    public void hideCastView() {

    }

    /**
     * The cast error tip opens the help page, which offers the network diagnosis.
     */
    protected void errorClick() {
        if (mActivity != null && !mActivity.isFinishing()) {
            mActivity.startActivity(new Intent(mActivity, ServiceHelpActivity.class));
        }
    }

    /**
     * The image tag tracks which icon is shown. A null tag or tag 1 switches to the play icon with
     * tag 0 and reports pause; any other tag switches to the pause icon with tag 1 and reports
     * resume. In both cases the same play/pause toggle is sent to the device.
     */
    protected void playOrPauseVideo(ImageView imgBtn, int playId, int pauseId) {
        if (imgBtn.getTag() != null && !imgBtn.getTag().equals(1)) {
            imgBtn.setBackgroundResource(pauseId);
            imgBtn.setTag(1);
            sendActionPingBack(PINGBACK_TYPE_VIDEO_RESUME, VIDEO_OPERATE_BY_BTN);
        } else {
            imgBtn.setBackgroundResource(playId);
            imgBtn.setTag(0);
            sendActionPingBack(PINGBACK_TYPE_VIDEO_PAUSE, VIDEO_OPERATE_BY_BTN);
        }
        Device device = Utils.getControlDevice();
        if (device != null) {
            ControlPointManager.getmInstance().playOrPasue(device.getUUID(), 34);
        }
    }

    /**
     * The overlay and the volume command need a connected device, but the pingback is sent either
     * way; downVolume below follows the same pattern.
     */
    public void upVolume(ImageView iview) {
        Device device = Utils.getControlDevice();
        if (device != null) {
            showVolumeView(1, iview);
            ControlPointManager.getmInstance().upVolume(device.getUUID(), 27);
        }
        sendActionPingBack(PINGBACK_TYPE_UP_VOLUME, VOLUME_CHANGE_BY_BTN);
    }

    public void downVolume(ImageView iview) {
        Device device = Utils.getControlDevice();
        if (device != null) {
            showVolumeView(-1, iview);
            ControlPointManager.getmInstance().downVolume(device.getUUID(), 28);
        }
        sendActionPingBack(PINGBACK_TYPE_DOWN_VOLUME, VOLUME_CHANGE_BY_BTN);
    }

    /**
     * The pingback is sent only when a device receives the next-episode message. The title log
     * needs the device info, but the command does not.
     */
    protected void nextEpisode() {
        Device device = Utils.getControlDevice();
        if (device != null && device.getInfo() != null && device.getInfo().value != null) {
            LogUtil.e("myVersion56" + "cur title: " + device.getInfo().value.title);
        }
        if (device != null) {
            ControlPointManager.getmInstance().sendMsgNextEpisode(device.getUUID());
            sendActionPingBack(PINGBACK_TYPE_NEXT_EPISDOE, VIDEO_OPERATE_BY_BTN);
        }
    }

    /**
     * A positive value shows the up icon, and zero or negative shows the down icon. Each call
     * resets the HIDE_VOLUME delay, so the overlay hides 500 ms after the last call.
     * setVolumeLayout must have run first.
     */
    private void showVolumeView(int value, ImageView iview) {
        rlVolumeLayout.setVisibility(View.VISIBLE);
        if (value > 0) {
            iview.setBackgroundResource(R.drawable.volume_up);
        } else {
            iview.setBackgroundResource(R.drawable.volume_down);
        }
        handler.removeMessages(HIDE_VOLUME);
        handler.sendEmptyMessageDelayed(HIDE_VOLUME, 500);
    }

    /**
     * Sends one behavior pingback and, for types that build a seat map, one seat track. Landscape
     * sets isHalf to 1 and mMode to 7, so the seat type on H5PlayerActivity is 6 in portrait and 7
     * in landscape, and on other hosts 1 or 2. The info's half flag is "1" in portrait and "0" in
     * landscape.
     */
    public void sendActionPingBack(int type, int style) {
        LogUtil.e("myVersion54", "pingback type: " + type + " style: " + style);
        BehaviorPingBackInfo info = new BehaviorPingBackInfo();
        LanderelTrackApi.MapBuilder mapBuilder = null;
        int mMode = 6;
        int configration = Utils.getConfiguration();
        int isHalf = 0;
        if (configration == Configuration.ORIENTATION_LANDSCAPE) {
            isHalf = 1;
            mMode = 7;
        }
        switch (type) {
            case PINGBACK_TYPE_POSITION:
                info.setAction("seek");
                if (VIDEO_OPERATE_BY_GESTURE == style) {
                    info.setStyle("1");
                } else if (style == VIDEO_OPERATE_BY_BTN) {
                    info.setStyle("2");
                    mapBuilder = LanderelTrackApi.getSeatMap(6);
                    mapBuilder.put("drgfr", "" + startPos);
                    mapBuilder.put("drgto", "" + endPos);
                }
                break;
            case PINGBACK_TYPE_BRIGHTNESS:
                info.setAction("brightness");
                break;
            case PINGBACK_TYPE_VOLUME:
                info.setAction("volume");
                info.setStyle(style == 0 ? "0" : "1");
                break;
            case PINGBACK_TYPE_VIDEO_PAUSE:
                info.setAction("pause");
                info.setStyle(style == 0 ? "0" : "1");
                mapBuilder = LanderelTrackApi.getSeatMap(0);
                break;
            case PINGBACK_TYPE_VIDEO_RESUME:
                info.setAction("resume");
                info.setStyle(style == 0 ? "0" : "1");
                mapBuilder = LanderelTrackApi.getSeatMap(0);
                break;
            case PINGBACK_TYPE_NEXT_EPISDOE:
                info.setAction("next");
                mapBuilder = LanderelTrackApi.getSeatMap(10);
                break;
            case PINGBACK_TYPE_EXIT_PLAY:
                info.setAction("exit");
                mapBuilder = LanderelTrackApi.getSeatMap(7);
                break;
            case PINGBACK_TYPE_SWITCH_DEVICE:
                info.setAction("change");
                mapBuilder = LanderelTrackApi.getSeatMap(8);
                break;
            case PINGBACK_TYPE_CHANGE_RATE:
                info.setAction("ra");
                // "from" is the previous resolution id and "to" the newly chosen one; an exception
                // from these setters is printed and the pingback still goes out.
                try {
                    info.setFrom(resId);
                    info.setTo(resIdCurrent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mapBuilder = LanderelTrackApi.getSeatMap(11);
                mapBuilder.put("ra", resIdCurrent);
                break;
            case PINGBACK_TYPE_CHOOSE_EPISODE:
                info.setAction("episode");
                break;
            case PINGBACK_TYPE_FULLSCREEN_OR_NOT:
                info.setAction(style == 1 ? "full" : "half");
                break;
            case PINGBACK_TYPE_BACK:
                info.setAction("back");
                break;
            case PINGBACK_TYPE_EARPHONE:
                info.setAction("earphone");
                info.setSeat("3");
                break;
            case PINGBACK_TYPE_DOLBY:
                info.setAction("dubi");
                // 只有杜比状态明确时才上报
                LanderelTrackApi.MapBuilder dolbyMap = LanderelTrackApi.getSeatMap(24);
                int dolby_status = DeviceUtil.getDolbyStatusNew();
                if (dolby_status == 1) {
                    dolbyMap.put("duby", "1");
                    mapBuilder = dolbyMap;
                } else if (dolby_status == 2) {
                    dolbyMap.put("duby", "0");
                    mapBuilder = dolbyMap;
                }
                break;
            case PINGBACK_TYPE_DANMU:
                info.setAction("danmu");
                LanderelTrackApi.MapBuilder danmuMap = LanderelTrackApi.getSeatMap(12);
                // Danmu statuses 1, 2 and 4 map to isdm "1", "0" and "3"; any other status
                // attaches no seat map.
                int danmu_status = DeviceUtil.getDanMuStatus();
                if (danmu_status == 1) {
                    danmuMap.put("isdm", "1");
                    mapBuilder = danmuMap;
                } else if (danmu_status == 2) {
                    danmuMap.put("isdm", "0");
                    mapBuilder = danmuMap;
                } else if (danmu_status == 4) {
                    danmuMap.put("isdm", "3");
                    mapBuilder = danmuMap;
                }
                break;
            case PINGBACK_TYPE_SPEED:
                info.setAction("speed");
                mapBuilder = LanderelTrackApi.getSeatMap(9);
                mapBuilder.put("speed", "" + switchSpeed);
                break;
            case PINGBACK_TYPE_MULTI_AUDIO:
                info.setAction("audio");
                mapBuilder = LanderelTrackApi.getSeatMap(16);
                break;
            case PINGBACK_TYPE_SUBTITLE:
                info.setAction("subtitles");
                mapBuilder = LanderelTrackApi.getSeatMap(22);
                break;
            case PINGBACK_TYPE_ONLY_HE:
                info.setAction("zhikanta");
                break;
            case PINGBACK_TYPE_TIMER:
                info.setAction("settime");
                mapBuilder = LanderelTrackApi.getSeatMap(18);
                // The timer seat is always tracked, and timedoff "0" is added only when the timer
                // status is 2.
                if (DeviceUtil.getTimerStatusNew() == 2) {
                    mapBuilder.put("timedoff","0");
                }
                break;
            case PINGBACK_TYPE_CIRCLE:
                info.setAction("loop");
                // Status 1 reports cycle "1" and status 2 reports cycle "0"; other statuses attach
                // no seat map.
                int circle_play_status = DeviceUtil.getCirclePlayStatus();
                LanderelTrackApi.MapBuilder circleMap = LanderelTrackApi.getSeatMap(21);
                if (circle_play_status == 1) {
                    circleMap.put("cycle","1");
                    mapBuilder = circleMap;
                } else if (circle_play_status == 2) {
                    circleMap.put("cycle","0");
                    mapBuilder = circleMap;
                }
                break;
            case PINGBACK_TYPE_UP_VOLUME:
                info.setAction("volume");
                info.setStyle(style == 0 ? "0" : "1");
                mapBuilder = LanderelTrackApi.getSeatMap(4);
                mapBuilder.put("mode",style == 0 ? "0" : "2");
                break;
            case PINGBACK_TYPE_DOWN_VOLUME:
                info.setAction("volume");
                info.setStyle(style == 0 ? "0" : "1");
                mapBuilder = LanderelTrackApi.getSeatMap(5);
                mapBuilder.put("mode",style == 0 ? "0" : "2");
                break;
            case PINGBACK_TYPE_PIC_SET:
                info.setAction("aspect");
                break;
            default:
                break;
        }
        if (mapBuilder != null) {
            if (mActivity instanceof H5PlayerActivity) {
                LanderelTrackApi.trackTypedSeat(isHalf == 0 ? mMode : 7, mapBuilder);
            } else {
                LanderelTrackApi.trackTypedSeat(isHalf == 0 ? 1 : 2, mapBuilder);
            }
        }
        info.setIsHalf(isHalf == 0 ? "1" : "0");
        // Any host other than the native detail page reports under the web-push category.
        if (isH5Page()) {
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo("remote_webpush", info);
        } else {
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo("remote_nativepush", info);
        }
    }

    /**
     * Callbacks that receive episode and resolution popup events; the protected wrappers above
     * call them without a null check.
     */
    public interface CastViewListener {
        void episodePopBtnClick(ViewGroup btn, ViewGroup popView);

        void episodeItemChoose(int index);

        void resolutionPopBtnClick(ViewGroup btn, ViewGroup popView);

        void resolutionItemChoose(String resId, String resName);
    }

    /**
     * Resolution chooser listener bound to the popup and two resolution labels. It updates the
     * labels only when the switch goes ahead without a confirmation dialog.
     */
    public class CodeRateChangeImp implements IResolutionChooseListener {
        private RelativeLayout rlPopView;
        private TextView tvResolution;
        private TextView tvResolution2;

        public CodeRateChangeImp(RelativeLayout rlPopView, TextView tvResolution, TextView tvResolution2) {
            this.rlPopView = rlPopView;
            this.tvResolution = tvResolution;
            this.tvResolution2 = tvResolution2;
        }

        @Override
        public void rateChanged(final SwitchResListInfo res) {
            // Runs on the UI thread because it touches views; a null choice is ignored.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (res == null) {
                        return;
                    }
                    if (isUnicom) {
                        resolutionItemChoose("" + res.mResId, res.mResName);
                    }
                    final Device device = Utils.getControlDevice();

                    rlPopView.setVisibility(View.GONE);
                    String resTxt;
                    // For one device source the label text comes from a name lookup by resolution
                    // id; otherwise it uses the choice's own name.
                    if ("iqiyi".equals(DeviceUtil.checkDeviceValue(device).source)) {
                        resTxt = Utils.getResNameForIqiyi(res.mResId, true);
                    } else {
                        resTxt = res.mResName;
                    }

                    // currentRes and changeRes are captured before any dialog opens, so a later
                    // confirmation switches between the values seen when the item was chosen.
                    final int currentRes = getResFromDevice();
                    final int changeRes = res.mResId;
                    int danmuStatus = DeviceUtil.getDanMuStatus();
                    int dolbyStatus = DeviceUtil.getDolbyStatusNew();

                    // When the new resolution needs the 4K danmu dialog and the danmu status is 2,
                    // a confirmation dialog opens and the method returns. Confirming performs the
                    // switch but leaves the labels, resIdCurrent and the pingback untouched.
                    if (Utils.isShow4kDialogForDanmu("" + changeRes, device) && danmuStatus == 2) {
                        CommonDialogManager.getInstance().showNoTitleDialog(mActivity,
                                mActivity.getResources().getString(R.string.control_hint_03), mActivity.getResources().getString(R.string.control_hint_01),
                                mActivity.getResources().getString(R.string.more_hint_05), new BaseDialog.DialogCallback() {
                                    @Override
                                    public void onLeftClick(View view) {
                                        // Looks up the device again at click time instead of using
                                        // the one captured when the item was chosen.
                                        Device currentCastDevice = Utils.getControlDevice();
                                        if (currentCastDevice != null) {
                                            Utils.switchDobly(currentRes, changeRes, Utils.getControlDevice().getUUID(), "");
                                        }
                                    }
                                });
                        return;
                    }
                    // The dolby dialog works the same way and opens when the dolby status is 2.
                    // Otherwise the switch is sent at once, the labels and resIdCurrent are
                    // updated, and the rate pingback goes out while resId still holds the old
                    // value.
                    if (Utils.isShow4KDialogForDolby("" + changeRes) && dolbyStatus == 2) {
                        CommonDialogManager.getInstance().showNoTitleDialog(mActivity,
                                mActivity.getResources().getString(R.string.control_open_4k),
                                mActivity.getResources().getString(R.string.control_hint_01),
                                mActivity.getResources().getString(R.string.more_hint_05), new BaseDialog.DialogCallback() {
                                    @Override
                                    public void onLeftClick(View view) {
                                        if (device != null) {
                                            Utils.switchDobly(currentRes, changeRes, device.getUUID(), "");
                                        }
                                    }
                                });

                    } else {
                        if (device != null) {
                            Utils.switchDobly(currentRes, changeRes, device.getUUID(), "");
                        }
                        tvResolution.setText(resTxt);
                        tvResolution2.setText(resTxt);
                        resIdCurrent = "" + res.mResId;

                        sendActionPingBack(PINGBACK_TYPE_CHANGE_RATE, 0);
                        // After this step resId always equals resIdCurrent, so the next pingback
                        // reports this choice as its "from" value.
                        if (Utils.isEmptyOrNull(resId) || !resId.equals(resIdCurrent)) {
                            resId = resIdCurrent;
                        }
                    }
                }
            });
        }
    }

    /**
     * Created and attached to the main layout in setMainLayout.
     */
    GestureOnTouchListener gestureOnTouchListener;
    private class GestureOnTouchListener implements View.OnTouchListener {
        private GestureOnTouchListener(Activity activity) {
            // onDown returns true so the detector keeps following the touch sequence and can
            // recognize double taps.
            gestureDetector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    // A double tap toggles play/pause on the device when enabled; the play/pause
                    // icon button is not updated here.
                    Device device = Utils.getControlDevice();
                    //如果为双击执行播放暂停功能
                    if (device != null && isEnable) {
                        ControlPointManager.getmInstance().playOrPasue(device.getUUID(), 34);
                    }
                    return true;
                }
            });
        }

        /**
         * ACTION_DOWN resets the gesture kind, and the first move past THRESHOLD fixes it for the
         * rest of the gesture: a horizontal move seeks, otherwise the left half of the view sets
         * mChangeBrightness and the right half mChangeVolume. MOVE and any other unlisted action
         * are consumed here, while DOWN and UP also go to the gesture detector.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            float x = event.getX();
            float y = event.getY();
            Device device = Utils.getControlDevice();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = x;
                    mDownY = y;
                    mChangeVolume = false;
                    mChangePosition = false;
                    mChangeBrightness = false;
                    seekBar.getProgress();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (isEnable) {
                        float deltaX = x - mDownX;
                        float deltaY = y - mDownY;
                        float absDeltaX = Math.abs(deltaX);
                        float absDeltaY = Math.abs(deltaY);

                        if (!mChangePosition && !mChangeVolume && !mChangeBrightness) {
                            // A diagonal move past the threshold on both axes counts as a seek,
                            // because the horizontal check is made first.
                            if (absDeltaX > THRESHOLD || absDeltaY > THRESHOLD) {
                                if (absDeltaX >= THRESHOLD) {
                                    mChangePosition = true;
                                    mGestureDownPosition = getCurrentTime();
                                } else {
                                    if (mDownX < getCurrentWith() * 0.5f) {//左侧改变亮度
                                        mChangeBrightness = true;
                                    } else {//右侧改变声音
                                        mChangeVolume = true;
                                    }
                                }
                            }
                        }

                        if (mChangePosition) {
                            int totalTimeDuration = getDuration();
                            // A full-width swipe covers one tenth of the duration. For example,
                            // with width 1000 px, duration 3600000 and a 500 px swipe,
                            // 500/10*3600000/1000 = 180000 is added to the start, and the result
                            // is then clamped to 0..duration.
                            mSeekTimePosition = (int) (mGestureDownPosition + deltaX / 10 * totalTimeDuration / getCurrentWith());
                            if (mSeekTimePosition > totalTimeDuration)
                                mSeekTimePosition = totalTimeDuration;
                            else if (mSeekTimePosition < 0) {
                                mSeekTimePosition = 0;
                            }
                            String seekTime = StringUtils.stringForTime(mSeekTimePosition);
                            String totalTime = StringUtils.stringForTime(totalTimeDuration);
                            // The tip is shown only when the device reports a positive duration; a
                            // missing device or missing info also fails this check.
                            if (isDeviceNotLiveShow(device)) {
                                showProgressDialog(deltaX, seekTime, mSeekTimePosition, totalTime, totalTimeDuration);
                            }
                        }
                        if (mChangeVolume) {
                            // Y is negated so an upward swipe gives a positive delta.
                            deltaY = -deltaY;
                            int max = 36;
                            // One full view height of travel is 18 volume steps. For example, with
                            // height 1000 px, a 100 px upward move gives 36*100*0.5/1000 = 1.8,
                            // truncated to 1 step.
                            int deltaV = (int) (max * deltaY * 0.5f / getCurrentHeight());
                            for(int i = 0; i < Math.abs(deltaV); i++) {

                                // A pingback is sent for each step the device adjustment accepts.
                                if(Utils.adjustVoice(deltaV > 0)){
                                    if (deltaV > 0) {
                                        sendActionPingBack(PINGBACK_TYPE_UP_VOLUME, VOLUME_CHANGE_BY_GESTURE);
                                    } else {
                                        sendActionPingBack(PINGBACK_TYPE_DOWN_VOLUME, VOLUME_CHANGE_BY_GESTURE);
                                    }
                                }
                            }

                            // Moves the reference point by the distance the applied steps stand
                            // for, so the remainder carries into the next move. In the example, 1
                            // step shifts mDownY up by 1000/18 ≈ 55.6 px, leaving about 44 px
                            // pending.
                            mDownY -= deltaV * getCurrentHeight() / (max * 0.5f);

                            // The overlay icon follows the sign of the negated delta, so an upward
                            // swipe shows the up icon.
                            showVolumeView((int) deltaY, ivVolume);
                        }
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    if (isEnable) {
                        // The seek tip hides 300 ms after release.
                        handler.sendEmptyMessageDelayed(TIP_DISMISS, 300);
                        if (mChangePosition) {
                            // The seek goes to the device only when it reports a positive
                            // duration; a null device fails that check before device.getUUID() is
                            // reached.
                            if (isDeviceNotLiveShow(device)) {
                                ControlPointManager.getmInstance().seek(device.getUUID(), String.valueOf(mSeekTimePosition), 23);
                            }
                        }
                        if (mChangePosition) {
                            // Gesture seeks report style "1" with no from/to fields, so startPos
                            // is simply reset and endPos is read from the bar.
                            startPos = 0;
                            endPos = seekBar.getProgress();
                            sendActionPingBack(PINGBACK_TYPE_POSITION, VIDEO_OPERATE_BY_GESTURE);
                        }
                    }
                    break;
                default:
                    return true;
            }
            return gestureDetector.onTouchEvent(event);
        }
    }

    private boolean isDeviceNotLiveShow(Device device) {
        // True only when the device, its info and the info value are all present and the reported
        // duration is above zero.
        return !(device == null || device.getInfo() == null || device.getInfo().value == null) && device.getInfo().value.play_duration > 0;
    }

    /**
     * Shows the seek tip and pushes its auto-hide 500 ms further on every move, so it stays
     * visible while the finger keeps moving. The arrow points right for a positive deltaX and left
     * otherwise.
     */
    private void showProgressDialog(float deltaX, String seekTime, int seekTimePosition, String totalTime, int totalTimeDuration) {
        LogUtil.e("myVersion54", "current time: " + seekTime + " duration: " + totalTime);
        rlSpeedTipLayout.setVisibility(View.VISIBLE);
        handler.removeMessages(TIP_DISMISS);
        handler.sendEmptyMessageDelayed(TIP_DISMISS, 500);
        tvSpeedCurrent.setText(seekTime);
        tvSpeedDuration.setText(totalTime);
        if (deltaX > 0) {
            ivSpeedIcon.setBackgroundResource(R.drawable.progress_right);
        } else {
            ivSpeedIcon.setBackgroundResource(R.drawable.progress_left);
        }
    }

    /**
     * Both fall back to 0 with no seek bar; with a zero duration, any positive start position is
     * clamped to 0.
     */
    private int getCurrentTime() {
        if(seekBar != null) {
            return seekBar.getProgress();
        } else {
            return 0;
        }
    }

    private int getDuration() {
        if(seekBar == null) {
            return 0;
        } else {
            return seekBar.getMax();
        }
    }

    /**
     * Width and height of the main layout, used as divisors in the swipe math; setMainLayout must
     * have run first.
     */
    private int getCurrentWith() {
        return rlMainLayout.getWidth();
    }

    private int getCurrentHeight() {
        return rlMainLayout.getHeight();
    }

    /**
     * Besides swipes, this flag also gates double-tap play/pause in the gesture detector.
     */
    public void setViewEnable(boolean isEnable) {
        CastBaseController.this.isEnable = isEnable;
    }

    /**
     * Setting true ends the position polling chain at its next tick.
     */
    public void setCastViewFinish(boolean b) {
        this.isFinish = b;
    }



    /**
     * Teardown step: drops the device choose callback, marks the view finished, clears every
     * queued handler message and unbinds the seek bar, after which getPosition returns 0.
     */
    protected void releaseDataBase() {
        deviceChooseInterface = null;
        setCastViewFinish(true);
        if (handler != null) {
            handler.removeMessages(GET_POSITION);
            handler.removeCallbacksAndMessages(null);
        }
        if (seekBar != null) {
            seekBar.setProgress(0);
            this.seekBar = null;
        }
    }

    /**
     * Gives access to the album's document info and to the current and total episode numbers.
     */
    public interface IEpisodeRelative {
        AlbumInfo.AlbumDocInfo getAlbumDocInfo();
        int getCurrentEpisode();
        int getTotalEpisode();
    }

}
