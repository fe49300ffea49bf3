package com.telledex.tvguophoneapp.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.iqiyi.passportsdk.PassportUtil;
import com.telledex.qimo.aidl.Device;
import com.telledex.tvguophoneapp.activity.ForumActivity;
import com.telledex.tvguophoneapp.handler.PlayerUIHandler;
import com.telledex.tvguophoneapp.interfaces.IVideoViewClickListener;
import com.telledex.tvguophoneapp.manager.ControlPointManager;
import com.telledex.tvguophoneapp.model.SwitchResListInfo;
import com.telledex.tvguophoneapp.ota.UpdateOTAControl;
import com.telledex.tvguophoneapp.pingback.PingBackManager;
import com.telledex.tvguophoneapp.pingback.info.BehaviorPingBackInfo;
import com.telledex.tvguophoneapp.tool.LogUtil;
import com.telledex.tvguophoneapp.tool.PreferenceUtil;
import com.telledex.tvguophoneapp.tool.Utils;
import com.video.qiyi.sdk.v2.player.QYVideoPlayerSimple;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.landerel.androidphone.R;

public class NativePlayerVideoView implements View.OnClickListener {


    private IVideoViewClickListener iVideoViewClickListener;
    private boolean isFullScreen = false;
    private boolean isContinue = false;
    private String title;
    private String siteId;

    private Activity mActivity;
    private QYVideoPlayerSimple qyVideoPlayer;
    private SeekBar playProgress;
    private String tvid;
    private ImageView ivVolume;
    public static boolean isCasted = false;
    private SeekBar seekBarCast;
    private RelativeLayout videoArea;

    private GestureDetector gestureDetector;
    private int width;
    private int height;

    private SeekBar sbSpeedbar;
    private ImageView ivSpeedProgressRight;
    private RelativeLayout rlSpeedLayout;
    private TextView tvSpeedCurrentTime, tvSpeedDuration;
    protected Dialog mProgressDialog;

    private RelativeLayout rlVolumeLayout;
    private boolean isWifiConnected;
    private List<Device> deviceList;

    private ImageView mDialogVolumeImageView;
    private ProgressBar mDialogVolumeProgressBar;
    private TextView mDialogVolumeTextView;
    private RelativeLayout rlVolumeLayoutFullScreen, rlVolumeLayoutHalf;
    protected Dialog mVolumeDialog;

    private ProgressBar mDialogBrightnessProgressBar;
    private TextView mDialogBrightnessTextView;
    protected Dialog mBrightnessDialog;

    private String url;
    private String fc;
    private String channel;

    private SwitchResListInfo localRes = new SwitchResListInfo();
    private SwitchResListInfo localResForPingback = new SwitchResListInfo();
    private Map<Integer, Integer> rateMap = new HashMap<Integer, Integer>();
    private long tm1 = 0;
    private long tm1ForStart = System.currentTimeMillis();
    private long playTimeSincePlay = System.currentTimeMillis();
    private boolean isLoading = false;
    private String videoType = "0";
    private boolean isOnResume = false;
    private PlayerUIHandler playerUIHandler;


    private void changeToFullScreen() {
        if (qyVideoPlayer != null) {
            // Either landscape direction toggles back to portrait. Any other requested orientation
            // switches to landscape.
            if (mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                // In landscape the screen's long side is stored in height, so the video is sized
                // as height x height*9/16. For example, 1920 gives 1920 x 1080. getCurrentWith and
                // getCurrentHeight swap the two in the same way when full screen.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(height, (int) (height * 9.0 / 16));
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                qyVideoPlayer.getVideoView().setLayoutParams(layoutParams);
            }
            // Passes the orientation from the configuration at the moment of the call, not the
            // orientation just requested.
            iVideoViewClickListener.toLandscapeClick(mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
        }
    }


    public void setOrientation() {
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    public void videoOnResume() {
        LogUtil.e("mytest50", "in on resume<<<<<<<<<<<");
        isOnResume = true;
        shouldUserShowTip();
        // Wi-Fi state is re-read on every resume.
        isWifiConnected = Utils.isConnectWifi();
        if (getNativePlayerState())
            sendPingBackDelayedFifteen();
        // While casting, the local player is left paused on resume.
        if (!isCasted)
            resumeNativePlayer();
    }

    public void videoOnPause() {
        LogUtil.e("mytest50", "on pause<<<<<<<<<<<<");
        isOnResume = false;
        // The lag report is sent before the player is paused and messages are cleared, so it uses
        // the loading state from before the pause.
        sendLoadingPingBack();
        pauseNativePlayer();
        clearMessage();
        // Watch history is written only once playback has advanced past 0.
        if (playProgress != null&& playProgress.getProgress() > 0) {
            updateIqiyiHistory();
        }
        // Reports seconds played since playTimeSincePlay, truncated. For example, 90,500 ms
        // becomes "90". It reports "0" when the native player state is false.
        sendPlayRelatePingBack("2", !getNativePlayerState() ? "0" : Long.toString((System.currentTimeMillis() - playTimeSincePlay) / 1000));
    }

    public void videoOnStop() {
        stopNativePlayer();
    }

    public void videoOnDestroy() {
        // isCasted is static and shared by every instance, so it is cleared here to keep the next
        // player from starting in cast mode.
        isCasted = false;
        destroyNativePlayer();
        sendActionPingBack(12, 0);
    }

    private void destroyNativePlayer() {
        // Any exception, including a null player, is printed and ignored, so lifecycle calls never
        // propagate failures.
        try {
            qyVideoPlayer.onActivityDestroyed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void pauseNativePlayer() {
        try {
            qyVideoPlayer.onActivityPaused();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void stopNativePlayer() {
        try {
            qyVideoPlayer.stopPlayback();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void resumeNativePlayer() {
        try {
            qyVideoPlayer.onActivityResumed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void getScreenMetrics(Activity _activity) {
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics includes system decoration areas. The older getMetrics excludes them, so
        // sizes can differ by API level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            _activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        } else {
            _activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        }
        width = dm.widthPixels;

        height = dm.heightPixels;
    }

    public GestureDetector getGestureDetector() {
        return gestureDetector;
    }

    public int getCurrentTime() {
        // Unlike getDuration, this has no guard, so a null bar throws.
        return isCasted ? seekBarCast.getProgress() : playProgress.getProgress();
    }

    /**
     * Returns 0 when the bar access throws, for example when the bar is null.
     */
    public int getDuration() {
        int result = 0;
        try {
            result = isCasted ? seekBarCast.getMax() : playProgress.getMax();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public int getCurrentWith() {
        return isFullScreen ? height : width;
    }

    public int getCurrentHeight() {
        return isFullScreen ? width : videoArea.getHeight();
    }

    private boolean checkoutIsInVolumeLayout(MotionEvent e) {
        return !isFullScreen ? isInView(e.getX(), e.getY(), rlVolumeLayoutHalf) : isInView(e.getX(), e.getY(), rlVolumeLayoutFullScreen);
    }

    /**
     * Edges are excluded. The event's x/y are compared directly with the view's position in its
     * parent, so both must use one coordinate space.
     */
    private boolean isInView(float x, float y, View view) {
        return x > view.getX() && x < view.getX() + view.getWidth() && y > view.getY() && y < view.getY() + view.getHeight();
    }

    private String getRate() {
        String tmpRa = "2";
        try {
            // The second lookup overrides the first when both succeed. A missing key unboxes null
            // and throws. If the first lookup throws, the second is skipped and "2" stays. If only
            // the second throws, the bit-rate value stays.
            tmpRa = Integer.toString(rateMap.get(PreferenceUtil.getmInstance().getBitRate()));
            tmpRa = Integer.toString(rateMap.get(localRes.mResId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tmpRa;
    }

    private void sendLoadingPingBack() {
        if (isLoading) {
            String tmpRa = getRate();
            if (tm1 > 0) {
                // tm1 holds a start timestamp until this point, then becomes the elapsed time. For
                // example, a start at 1,000 and a pause at 4,500 reports "3500". When tm1 is 0 it
                // reports "0".
                tm1 = System.currentTimeMillis() - tm1;
            }
            BehaviorPingBackInfo behaviorPingBackInfo = new BehaviorPingBackInfo();
            behaviorPingBackInfo.setS2_1(siteId);
            behaviorPingBackInfo.setTm1(Long.toString(tm1));
            // Reset after reading, so the next lag report starts from an unset timestamp.
            tm1 = 0;
            behaviorPingBackInfo.setRa(tmpRa);
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo("native_play_lag",behaviorPingBackInfo);
        }
    }

    public void sendActionPingBack(int type, int style) {
        LogUtil.e("MyVersion50", "pingback type: " + type + " style: " + style);
        BehaviorPingBackInfo behaviorPingBackInfo = new BehaviorPingBackInfo();
        switch (type) {
            case 0:
                behaviorPingBackInfo.setAction("seek");
                // Seek style maps 1 to "1" and 0 to "2". Any other style leaves the style unset.
                if (1 == style)
                    behaviorPingBackInfo.setStyle("1");
                else if (style == 0)
                    behaviorPingBackInfo.setStyle("2");
                break;
            case 1:
                behaviorPingBackInfo.setAction("brightness");
                break;
            case 2:
                behaviorPingBackInfo.setAction("volume");
                behaviorPingBackInfo.setStyle(style == 0 ? "0" : "1");
                break;
            case 3:
                behaviorPingBackInfo.setAction("pause");
                behaviorPingBackInfo.setStyle(style == 0 ? "0" : "1");
                break;
            case 5:
                behaviorPingBackInfo.setAction("resume");
                behaviorPingBackInfo.setStyle(style == 0 ? "0" : "1");
                break;
            case 6:
                behaviorPingBackInfo.setAction("next");
                break;
            case 7:
                behaviorPingBackInfo.setAction("exit");
                break;
            case 8:
                behaviorPingBackInfo.setAction("change");
                break;
            case 9:
                behaviorPingBackInfo.setAction("ra");
                try {
                    // "from" is the previous resolution and "to" the current one. A failure leaves
                    // both unset, and the event is still sent.
                    behaviorPingBackInfo.setFrom(Integer.toString(localResForPingback.mResId));
                    behaviorPingBackInfo.setTo(Integer.toString(localRes.mResId));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 10:
                behaviorPingBackInfo.setAction("episode");
                break;
            case 11:
                behaviorPingBackInfo.setAction(style == 1 ? "full" : "half");
                break;
            case 12:
                behaviorPingBackInfo.setAction("back");
                break;
        }
        // isHalf is "1" when not full screen.
        behaviorPingBackInfo.setIsHalf(isFullScreen ? "0" : "1");
        // Casting sends the same event under a separate pingback name.
        if (isCasted) {
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo("remote_nativepush",behaviorPingBackInfo);
        } else {
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo("remote_nativeplay",behaviorPingBackInfo);
        }
    }

    private void sendPlayRelatePingBack(String type, String time) {
        // Play reports go out only for iqiyi content played natively and not cast.
        if (isIqiyi(siteId) && isNativePlay() && !isCasted) {
            BehaviorPingBackInfo behaviorPingBackInfo = new BehaviorPingBackInfo();
            behaviorPingBackInfo.setNativeT(type);
            behaviorPingBackInfo.setIsVip(PassportUtil.isVipValid() ? "1" : "0");
            behaviorPingBackInfo.setIsCon(isContinue ? "1" : "0");
            behaviorPingBackInfo.setIsPush(getIsDevicePlaying() ? "1" : "0");
            behaviorPingBackInfo.setFc(fc);
            behaviorPingBackInfo.setChannel(channel);
            behaviorPingBackInfo.setIsPur(videoType);
            // Only type "2", the pause report, carries a play time.
            if ("2".equals(type)) {
                behaviorPingBackInfo.setTm(time);
            }
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo("native_play",behaviorPingBackInfo);
        }
    }


    private void sendPlayStartPingBack(boolean isSuccess, String ec) {
        if (isIqiyi(siteId) && isNativePlay() && !isCasted) {
            BehaviorPingBackInfo behaviorPingBackInfo = new BehaviorPingBackInfo();
            behaviorPingBackInfo.setIssuc(isSuccess ? "1" : "0");
            if (!isSuccess) {
                behaviorPingBackInfo.setEc(ec);
            } else {
                // Start time is measured from tm1ForStart, which is set when the object is
                // created.
                behaviorPingBackInfo.setTm1("" + (System.currentTimeMillis() - tm1ForStart));
            }
            behaviorPingBackInfo.setS2_1(siteId);
            behaviorPingBackInfo.setRa(getRate());
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo("native_start",behaviorPingBackInfo);
        }
    }

    // Only the first device with player info decides whether the TV is playing.
    private boolean getIsDevicePlaying() {
        boolean isTvPlaying = false;
        if (deviceList != null) {
            for (Device d : deviceList) {
                if (d != null && d.getInfo() != null && d.getInfo().value != null) {
                    // A player_state of 1 counts as playing. Any other value counts as not
                    // playing.
                    isTvPlaying = (d.getInfo().value.player_state == 1) ? true : false;
                    break;
                }
            }
        }
        return isTvPlaying;
    }

    private void showProgressDialog(float deltaX, String seekTime, int seekTimePosition,
                                    String totalTime, int totalTimeDuration) {
        LogUtil.e("MyVersion50", "current time: " + seekTime + " duration: " + totalTime);
        rlSpeedLayout.setVisibility(View.VISIBLE);
        // Removing before posting keeps at most one message 33 pending. Each update moves the hide
        // 500 ms past the latest drag.
        playerUIHandler.removeMessages(33);
        playerUIHandler.sendEmptyMessageDelayed(33, 500);

        tvSpeedCurrentTime.setText(seekTime);
        tvSpeedDuration.setText(totalTime);
        sbSpeedbar.setProgress(seekTimePosition);

        // A deltaX of zero shows the left arrow.
        if (deltaX > 0) {
            ivSpeedProgressRight.setBackgroundResource(R.drawable.progress_right);
        } else {
            ivSpeedProgressRight.setBackgroundResource(R.drawable.progress_left);
        }
    }

    public void hideSpeedLayout() {
        rlSpeedLayout.setVisibility(View.GONE);
    }

    public void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }

    }

    private void showVolumeView(int volumePercent) {
        rlVolumeLayout.setVisibility(View.VISIBLE);
        if (volumePercent > 0) {
            ivVolume.setBackgroundResource(R.drawable.volume_up);
        } else {
            ivVolume.setBackgroundResource(R.drawable.volume_down);
        }
        // Same debounce as the seek layout: message 59 fires 500 ms after the last volume change.
        playerUIHandler.removeMessages(59);
        playerUIHandler.sendEmptyMessageDelayed(59, 500);
    }


    public void hideVolumeLayout() {
        rlVolumeLayout.setVisibility(View.GONE);
    }

    private void showVolumeDialog(float deltaY,int volumePercent) {

        // The dialog and its views are inflated once and reused. Later calls only update and show
        // them.
        if (mVolumeDialog == null) {
            View localView = LayoutInflater.from(mActivity).inflate(R.layout.native_player_volume_layout, null);
            this.mDialogVolumeImageView = ((ImageView) localView.findViewById(R.id.volume_image_tip));
            this.mDialogVolumeTextView = ((TextView) localView.findViewById(R.id.tv_volume));
            this.mDialogVolumeProgressBar = ((ProgressBar) localView.findViewById(R.id.volume_progressbar));
            mVolumeDialog = createDialogWithView(localView);
        }
        mDialogVolumeProgressBar.setVisibility(View.VISIBLE);
        mDialogVolumeTextView.setVisibility(View.VISIBLE);
        if (!mVolumeDialog.isShowing()) {
            mVolumeDialog.show();
        }
        // The icon is chosen from the unclamped value. Any value at or below 0 shows the
        // closed-volume image.
        if (volumePercent <= 0) {
            mDialogVolumeImageView.setBackgroundResource(R.drawable.native_player_close_volume);
        } else {
            mDialogVolumeImageView.setBackgroundResource(R.drawable.native_player_add_volume);
        }
        // Clamps to 0..100 for the label and bar. For example, 130 shows "100%".
        if (volumePercent > 100) {
            volumePercent = 100;
        } else if (volumePercent < 0) {
            volumePercent = 0;
        }

        mDialogVolumeTextView.setText(volumePercent + "%");
        mDialogVolumeProgressBar.setProgress(volumePercent);
    }

    public void dismissVolumeDialog() {

        if (mVolumeDialog != null)
            mVolumeDialog.dismiss();

    }

    private void showBrightnessDialog(int brightnessPercent) {

        if (mBrightnessDialog == null) {
            View localView = LayoutInflater.from(mActivity).inflate(R.layout.native_player_dialog_brightness, null);
            this.mDialogBrightnessTextView = ((TextView) localView.findViewById(R.id.tv_brightness));
            this.mDialogBrightnessProgressBar = ((ProgressBar) localView.findViewById(R.id.brightness_progressbar));
            mBrightnessDialog = createDialogWithView(localView);
        }

        if (!mBrightnessDialog.isShowing()) {
            mBrightnessDialog.show();
        }

        // Same 0..100 clamp as volume. For example, -5 shows "0%".
        if (brightnessPercent > 100) {
            brightnessPercent = 100;
        } else if (brightnessPercent < 0) {
            brightnessPercent = 0;
        }

        mDialogBrightnessTextView.setText(brightnessPercent + "%");
        mDialogBrightnessProgressBar.setProgress(brightnessPercent);
    }

    public void dismissBrightnessDialog() {
        if (mBrightnessDialog != null)
            mBrightnessDialog.dismiss();

    }

    private Dialog createDialogWithView(View localView) {
        Dialog dialog = new Dialog(mActivity, R.style.native_player_style_dialog_progress);
        dialog.setContentView(localView);
        Window window = dialog.getWindow();
        // Together these flags keep the dialog from taking focus or touches, so gestures reach the
        // player underneath while it shows.
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);   //设置窗口大小
        WindowManager.LayoutParams localLayoutParams = window.getAttributes();
        localLayoutParams.gravity = Gravity.CENTER;
        window.setAttributes(localLayoutParams);
        return dialog;
    }

    public int getVideoDuration() {
        int result = 0;
        try {
            result = playProgress.getMax();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;

    }

    public int getVideoCurrentPosition() {
        int result = 0;
        try {
            LogUtil.e("MyVersion50","write current history progress: " + playProgress.getProgress() + " tvid" + tvid);
            result = playProgress.getProgress();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    // -1 always allows native play, 0 never; otherwise it is a number of days since a device was added.
    private boolean isNativePlay() {
        boolean isNative = false;
        long nativePlay = UpdateOTAControl.getmInstance().IQIYI_NATIVE_PLAY;
        LogUtil.d("MyVersion50", "isNativePlay siteId:" + siteId + " type:" + nativePlay);
        if (isIqiyi(siteId)) {
            // This refreshes deviceList as a side effect. sendPlayRelatePingBack calls
            // isNativePlay before getIsDevicePlaying in the same condition, so the device check
            // reads the list fetched here.
            deviceList = ControlPointManager.getmInstance().getDeviceList();
            if (nativePlay == -1) {
                isNative = true;
            } else if (nativePlay != 0) {
                // Converts the day count to milliseconds in long arithmetic, because nativePlay is
                // a long. For example, 3 days gives 24 * 3 * 60 * 60 * 1000 = 259,200,000 ms.
                long t1 = 24 * nativePlay * 60 * 60 * 1000;
                long t2 = System.currentTimeMillis() - PreferenceUtil.getmInstance().getLongData("deviceAddTimeStamp");
                LogUtil.d("MyVersion50", "isNativePlay t1:" + t1 + " t2:" + t2);
                // Any known device allows native play whatever its age. The time window since
                // "deviceAddTimeStamp" is checked only when the list is null or empty.
                if (deviceList != null && deviceList.size() > 0) {
                    isNative = true;
                } else if (t2 <= t1) {
                    isNative = true;
                }
            }
        }

        return isNative;
    }

    private void jumpToIqiyiH5() {
        Intent intent = new Intent(mActivity, ForumActivity.class);
        intent.putExtra("forumUrl", url);
        intent.putExtra("fcName", title);
        intent.putExtra("iqiyiH5", true);
        intent.putExtra("isVideo", true);
        mActivity.startActivity(intent);

    }


}
