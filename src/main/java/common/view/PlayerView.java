/*
 * Runs the overlay UI of an Android video player: it inflates the player layout, binds its views
 * and switches between the half-screen and full-screen control bars and the loading, error,
 * network and end-of-play layouts. Much of the view state changes through the nested handler,
 * whose messages drive a one-second progress tick, a five-second control-bar auto-hide, a
 * 20-second load watchdog and a chain of timed playback pingbacks. Drags on the player area seek
 * horizontally and change brightness on the left half or volume on the right half, and double taps
 * toggle play. Player state is read through the IPlayerViewDataGet given to setDataGetMethod, and
 * user actions go out through PlayerViewListener. The expected order is startPlay, then
 * initPlayerView once the player is ready, then playStateChange, pingBackFinish or finishPlay as
 * playback moves on.
 */
package common.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.github.sahasbhop.apngview.ApngImageLoader;
import com.velreren.baselib.utils.StringUtils;

import common.interfaces.IPlayerViewDataGet;
import common.manager.ConfigPushAppManager;
import common.utils.tool.DeviceUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.Utils;

import java.lang.ref.WeakReference;

import module.home.model.PushAppInfo;
import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;
import module.web.activity.WebVideoPlayActivity;

import support.apng.TvgApngImageLoader;
import support.fresco.FrescoUtils;

import tv.landerel.androidphone.R;

/**
 * One instance owns one inflated player layout; its handler, touch listener and seek bar listeners
 * all point back to it and read and write its fields directly.
 */
public class PlayerView {
	/** play ping back types */
    private static final String VIDEO_BEGIN = "1";
    private static final String VIDEO_TIMER = "2";
    private static final String VIDEO_END = "13";
    private final String TAG = "myVersionTag56";
    
    /**
     * Every BindView field is filled by ButterKnife.bind in the constructor from views under
     * rlPlayerView, so they are null before that and the layout must contain each id.
     */
    @BindView(R.id.ivNoNetRefresh) ImageView ivNoNetRefresh;
    @BindView(R.id.ivNoWifiPlay) ImageView ivNoWifiPlay;

    @BindView(R.id.tvCurrentTime) TextView tvCurrentTime;
    @BindView(R.id.tvDuration) TextView tvDuration;
    @BindView(R.id.tvTitleFS) TextView tvTitleFS;
    @BindView(R.id.tvDurationFS) TextView tvDurationFS;
    @BindView(R.id.tvPause) TextView tvPause;
    @BindView(R.id.tvCurrentTimeFS) TextView tvCurrentTimeFS;
    @BindView(R.id.sbProgress) SeekBar sbProgress;
    @BindView(R.id.sbProgressFS) SeekBar sbProgressFS;

    @BindView(R.id.ivNoNetExtend) ImageView ivNoNetExtend;
    @BindView(R.id.ivCast) ImageView ivCast;
    @BindView(R.id.ivNoWifiExtend) ImageView ivNoWifiExtend;

    @BindView(R.id.rlInitLayout) RelativeLayout rlInitLayout;
    @BindView(R.id.rlNoWifiLayout) RelativeLayout rlNoWifiLayout;
    @BindView(R.id.rlNoNetLayout) RelativeLayout rlNoNetLayout;
    @BindView(R.id.rlPlayError) RelativeLayout rlPlayError;
    @BindView(R.id.rlCastLayout) RelativeLayout rlCastLayout;

    @BindView(R.id.tvChangeResolution) TextView tvChangeResolution;
    @BindView(R.id.tvChangeChannel) TextView tvChangeChannel;
    @BindView(R.id.tvOldLiveSource) TextView tvOldLiveSource;

    @BindView(R.id.ivBackFS) ImageView ivBackFS;
    @BindView(R.id.ivCastFS) ImageView ivCastFS;
    @BindView(R.id.ivPauseFS) ImageView ivPauseFS;

    @BindView(2131298579) RelativeLayout rlLoadingLayout;
    @BindView(R.id.rlPopLayout) RelativeLayout rlPopLayout;
    @BindView(R.id.rlPopRightView) RelativeLayout rlPopRightView;

    @BindView(R.id.rlUnicomFinishLayout) RelativeLayout rlUnicomFinishLayout;
    @BindView(R.id.ivPlayFP) ImageView ivPlayFP;
    @BindView(R.id.ivUnicomFP) SimpleDraweeView ivUnicomFP;
    @BindView(R.id.ivCastFP) ImageView ivCastFP;

    @BindView(R.id.ivLandScape) ImageView ivLandScape;

    /** 输入区域滑动部分 */
    @BindView(R.id.rlBrightVolumeLayout) RelativeLayout rlBrightVolumeLayout;
    @BindView(R.id.tv_brightness) TextView tvBrightVolumeLayout;
    @BindView(R.id.ivBrightness) ImageView ivBrightVolumeIcon;
    @BindView(R.id.brightness_progressbar) ProgressBar pbBrightVolumeProgress;

    @BindView(R.id.speed_progress_right) ImageView ivSpeedProgressRight;
    @BindView(R.id.speed_current_time) TextView tvSpeedCurrentTime;
    @BindView(R.id.speed_duration) TextView tvSpeedDuration;

    /**
     * Root of the player found in the inflated tree; the half and full-screen layouts below it are
     * two alternative control bars, and initFullHalfScreenView makes exactly one of them visible.
     */
    private RelativeLayout rlPlayerView;
    private RelativeLayout rlPlayerViewFSLayout;
    private RelativeLayout rlPlayerViewHalfLayout;

    /** handler */
    private MyHandler handler;
    /**
     * May be null, since two constructors pass null; each use in this class checks for null before
     * calling it.
     */
    private PlayerViewListener listener;
    /**
     * Source of title, position, duration, playing state, live flag and channel, null until
     * setDataGetMethod runs. The show-controls message and the seek gesture read it directly, so
     * it must be set before touches reach the view.
     */
    private IPlayerViewDataGet playerViewDataGet;

    /**
     * Used for inflation, runOnUiThread, window brightness, orientation requests and starting the
     * web player.
     */
    private Activity mActivity;

    /** status */
    private int width;
    /**
     * width and height are the full display size in pixels from getScreenMetrics, read once at
     * construction and not refreshed on rotation; getCurrentWith and getCurrentHeight swap them in
     * full screen.
     */
    private int height;
    /**
     * Stages of the timer-pingback chain: the handler sets TAG_FIFTEEN when the report queued 15 s
     * after the first arrives, TAG_SIXTY after the next 60 s wait and TAG_HUNDRED after the
     * 2-minute wait, from which reports repeat every 2 minutes.
     */
    private final int TAG_FIFTEEN = 0;
    private final int TAG_SIXTY = 1;
    private final int TAG_HUNDRED = 2;
    /**
     * -1 means no stage yet; the handler then reports and starts the chain with a 15-second wait.
     * startPlay and pingBackFinish reset it to -1.
     */
    private int pingbackTag = -1;
    private MyOnTouchListener myOnTouchListener;
    /**
     * Set by pingBackFinish and cleared by startPlay; while true the pingback case in the handler
     * returns before reporting, which ends the chain.
     */
    private boolean isFinished = false;
    /**
     * Start of the current timing interval; each timer pingback reports whole seconds since it and
     * then resets it, so reports carry interval lengths rather than total play time.
     */
    private long playBeginTime = System.currentTimeMillis();
    private boolean isFullScreen = false;
    /**
     * False from startPlay until initPlayerView; while false, ACTION_DOWN does not record a new
     * start point and ACTION_UP does not commit a seek.
     */
    private boolean isPrepared = false;
    /**
     * When true, touches and double taps are consumed without effect, and the hide message hides
     * the controls even while paused.
     */
    private boolean isShield = false;

    /**
     * Callbacks to the host; progress values share the scale of getDuration because VIEW_INIT sets
     * the seek bar maximum to it.
     */
    public interface PlayerViewListener {
        void onStartTrackingTouch(int progress);
        void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser);
        void onStopTrackingTouch(int progress);
        void pushVideo();
        void netErrorClick(RelativeLayout layout);
        void mobilePlayClick(RelativeLayout layout);
        void playOrPause(boolean isPlay);
        void changeChannelOrRes(ViewGroup popRightView, ViewGroup popLeftView, boolean isChannel);
    }

    /**
     * Binds views, starts the looping loading image, reads the screen size and installs the seek
     * bar and touch listeners. The handler is created here without a Looper, so this constructor
     * must run on the UI thread.
     */
    public PlayerView(Activity activity, ViewGroup parent, PlayerViewListener listener) {
        this.listener = listener;
        mActivity = (Activity) new WeakReference<>(activity).get();
        handler = new MyHandler(this);
        // With a non-null parent, inflate attaches the layout and returns parent itself, so the
        // cast requires parent to be a RelativeLayout; with a null parent the inflated root is
        // returned unattached.
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.player_view, parent);
        rlPlayerView = (RelativeLayout) view.findViewById(R.id.rlPlayerViewLayout);
        // Binding uses rlPlayerView as root, so every bound id must lie inside it.
        ButterKnife.bind(this, rlPlayerView);

        rlPlayerViewHalfLayout = (RelativeLayout) rlPlayerView.findViewById(R.id.rlPlayerViewHalfLayout);
        rlPlayerViewFSLayout = (RelativeLayout) rlPlayerView.findViewById(R.id.rlPlayerViewFSLayout);
        // ivLoading is declared further down but filled by the bind call above, so it is ready
        // here.
        TvgApngImageLoader.getInstance().displayApng("assets://apng/loading.png", ivLoading, new ApngImageLoader.ApngConfig(0, true, true));

        /** get screen width */
        getScreenMetrics(mActivity);

        /** init seekbar */
        initSeekBarListener();

        /** init gesture listener */
        initGestureListener();
    }

    public PlayerView(Activity activity, ViewGroup parent){
        this(activity, parent, null);
    }

    public PlayerView(Activity activity){
        this(activity, null, null);
    }

    public RelativeLayout getPlayerView(){
        return rlPlayerView;
    }

    /**
     * Must be called before initPlayerView for VIEW_INIT to fill the title and times; VIEW_INIT
     * logs and returns while it is null.
     */
    public void setDataGetMethod(IPlayerViewDataGet playerViewDataGet){
        this.playerViewDataGet = playerViewDataGet;
    }

    /**
     * Called once the player is prepared: enables gesture tracking, clears the loading and init
     * overlays, restarts interval timing, sends a timer pingback (which with pingbackTag -1 starts
     * the 15-second chain), cancels the watchdog and fills the progress widgets through VIEW_INIT.
     */
    public void initPlayerView(){
        isPrepared = true;
        showHideLoading(false);
        showHideInitView(false);
        playBeginTime = System.currentTimeMillis();
        handler.sendEmptyMessage(MyHandler.TAG_FOR_PING_BACK);
        // Without this removal the watchdog from startPlay would still show the no-network layout
        // and stop the progress tick 20 s after start.
        handler.removeMessages(MyHandler.PRESENT_NET_ERROR);
        handler.sendEmptyMessage(MyHandler.VIEW_INIT);
    }

    /**
     * Touches the text view directly rather than through runOnUiThread, so call it on the UI
     * thread.
     */
    public void setResolution(int resolution){
        tvChangeResolution.setText(Utils.getResNameForUnicomSelf(resolution));
    }

    /**
     * runOnUiThread runs the body at once when already on the UI thread and posts it otherwise, so
     * these show/hide helpers can be called from player callback threads.
     */
    private void showHideInitView(final boolean isShow){
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rlInitLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
            }
        });
    }

    public void showHideLoading(final boolean isShow){
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rlLoadingLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Showing the error view also hides the loading view and stops the progress tick; startPlay and
     * hideTipView hide it again.
     */
    public void showHidePlayErrorView(final boolean isShow){
        // Cancelling the progress tick and the watchdog keeps them from updating times or showing
        // the no-network layout over the error view.
        if (isShow) {
            handler.removeMessages(MyHandler.SEEK_BAR_CHANGE);
            handler.removeMessages(MyHandler.PRESENT_NET_ERROR);
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isShow) {
                    rlLoadingLayout.setVisibility(View.GONE);
                }
                rlPlayError.setVisibility(isShow ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Resets per-play state before a new source starts: gestures stop tracking until
     * initPlayerView, the pingback chain restarts at its first stage and may run again after a
     * finished play. A 20-second watchdog shows the no-network layout unless initPlayerView
     * cancels it first.
     */
    public void startPlay() {
        isPrepared = false;
        showHideLoading(true);
        pingbackTag = -1;
        isFinished = false;
        handler.sendEmptyMessage(MyHandler.START_PLAY);
        // Removing before re-sending keeps a single watchdog pending when startPlay is called
        // twice in a row.
        handler.removeMessages(MyHandler.PRESENT_NET_ERROR);
        handler.sendEmptyMessageDelayed(MyHandler.PRESENT_NET_ERROR, 20000);
    }

    /**
     * Locking posts a hide and unlocking posts a show to the handler reached through the touch
     * listener, which is this same view's handler.
     */
    public void setShieldVideoForPlayView(boolean isLock) {
        this.isShield = isLock;
        if (this.myOnTouchListener != null) {
            if (this.myOnTouchListener.playerView != null) {
                if (isLock) {
                    this.myOnTouchListener.playerView.handler.sendEmptyMessage(MyHandler.CONTROLLER_BAR_HIDE);
                } else {
                    this.myOnTouchListener.playerView.handler.sendEmptyMessage(MyHandler.CONTROLLER_BAR_SHOW);
                }
            }
        }
    }

    /**
     * Sends the begin event with time "0"; like every pingback send it cancels queued timer
     * messages, so the chain pauses until the next timer message is posted.
     */
    public void sendStartPlayPingback() {
        sendPlayRelatePingBack(VIDEO_BEGIN, "0");
    }

    /**
     * Sends the finish pingbacks, then on the UI thread loads the end image, sized from the screen
     * metrics in full screen or from the player height and screen width otherwise, and shows the
     * end layout whose play button restarts playback.
     */
    public void finishPlay(final String imageUrl) {
        /** send finish ping back */
        pingBackFinish();
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFullScreen){
                    FrescoUtils.loadImage(ivUnicomFP, imageUrl, PlayerView.this.width, PlayerView.this.height);
                } else {
                    FrescoUtils.loadImage(ivUnicomFP, imageUrl, rlPlayerView.getHeight(), PlayerView.this.width);
                }
                rlUnicomFinishLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Marks the play finished so the handler's timer chain stops, then reports the last interval
     * and the end event.
     */
    public void pingBackFinish() {
        pingbackTag = -1;
        isFinished = true;
        // Example: 42,300 ms since playBeginTime gives a time of "42", because the long division
        // truncates.
        sendPlayRelatePingBack(VIDEO_TIMER, (System.currentTimeMillis() - playBeginTime) /1000 + "");
        sendPlayRelatePingBack(VIDEO_END, "0");
    }

    /**
     * Returns the overlays to the initial state on the UI thread; network layouts are hidden only
     * when the current connection no longer calls for them.
     */
    public void hideTipView(){
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (Utils.isConnectNetWork()) {
                    rlNoNetLayout.setVisibility(View.GONE);
                }

                // On mobile data the no-wifi prompt stays; with wifi, or with no network at all,
                // it is hidden.
                if (Utils.isConnectWifi() || !Utils.isConnectNetWork()) {
                    rlNoWifiLayout.setVisibility(View.GONE);
                }

                rlInitLayout.setVisibility(View.VISIBLE);
                LogUtil.e("myVersion56", "error view gone 2.");
                rlPlayError.setVisibility(View.GONE);
                rlUnicomFinishLayout.setVisibility(View.GONE);
                rlBrightVolumeLayout.setVisibility(View.GONE);
                rlLoadingLayout.setVisibility(View.GONE);
                rlSpeedLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Posts a timer message with arg1 0, which reports the current interval and requeues at the
     * current stage unless isFinished is set.
     */
    public void finishVideoPage() {
        handler.sendEmptyMessage(MyHandler.TAG_FOR_PING_BACK);
    }

    /**
     * Shows loading and reports the interval up to the interruption; interruptEnd only hides
     * loading again.
     */
    public void interruptBegin() {
        showHideLoading(true);
        handler.sendEmptyMessage(MyHandler.TAG_FOR_PING_BACK);
    }

    public void interruptEnd() {
        showHideLoading(false);
    }

    public void setListener(PlayerViewListener listener) {
        this.listener = listener;
    }

    /**
     * The icon is refreshed through the handler, so this may be called off the UI thread. Playing
     * restarts the interval clock and the one-second progress tick; pausing reports the running
     * interval and stops the tick.
     */
    public void playStateChange(boolean isPlay) {
        Message message = new Message();
        message.what = MyHandler.PURE_PLAY_PAUSE_REFRESH;
        message.arg1 = isPlay == true ? 1 : 0;
        handler.sendMessage(message);

        if (isPlay) {
            playBeginTime = System.currentTimeMillis();
            // Removal before sending keeps a single tick chain even when playing is reported
            // several times.
            handler.removeMessages(MyHandler.SEEK_BAR_CHANGE);
            handler.sendEmptyMessageDelayed(MyHandler.SEEK_BAR_CHANGE, 1000);
        } else {
            handler.sendEmptyMessage(MyHandler.TAG_FOR_PING_BACK);
            handler.removeMessages(MyHandler.SEEK_BAR_CHANGE);
        }
    }

    /**
     * One listener per seek bar, both routing to the same host callbacks and progress popup.
     */
    private void initSeekBarListener() {
        sbProgress.setOnSeekBarChangeListener(new MyOnSeekBarChangeListener());
        sbProgressFS.setOnSeekBarChangeListener(new MyOnSeekBarChangeListener());
    }

    private void initGestureListener() {
        myOnTouchListener = new MyOnTouchListener(this, mActivity);
        rlPlayerView.setOnTouchListener(myOnTouchListener);
    }

    /**
     * Turns touches on the player area into control-bar toggles, seeking, brightness and volume
     * changes. A gesture locks into one of the three modes on the first move past THRESHOLD pixels
     * and keeps it until the next ACTION_DOWN.
     */
    private static class MyOnTouchListener implements View.OnTouchListener {
        private final String TAG = "myVersionTag56";
        /**
         * Pixels of movement from the down point, on either axis, that a drag must exceed before a
         * mode is chosen.
         */
        private final int THRESHOLD = 80;
        private PlayerView playerView;
        private AudioManager mAudioManager;
        private GestureDetector gestureDetector;
        private float mDownX, mDownY;
        private boolean mChangeVolume, mChangeBrightness, mChangePosition;

        /** Gesture data */
        protected int mGestureDownVolume;
        /**
         * Seek target computed on each move and committed on ACTION_UP.
         */
        protected int mSeekTimePosition;
        /**
         * Player position when seek mode started; targets are offsets from it.
         */
        protected int mGestureDownPosition;
        /**
         * Brightness when the mode started, on a 0 to 255 scale.
         */
        protected float mGestureDownBrightness;

        private MyOnTouchListener(PlayerView view, Activity activity) {
            playerView = (PlayerView) new WeakReference<PlayerView>(view).get();
            mAudioManager = (AudioManager)activity.getSystemService(Context.AUDIO_SERVICE);
            /** double click listener */
            gestureDetector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener(){
                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    // A shielded view swallows double taps without toggling playback.
                    if(playerView.isShield) {
                        return true;
                    }
                    /** double tap to play or pause */
                    playerView.playOrPause();
                    return true;
                }

                @Override
                public boolean onDown(MotionEvent e) {
                    // Returning true from onDown lets the detector follow the rest of the gesture
                    // and makes onTouch return true for ACTION_DOWN, which the view needs to
                    // receive the later move and up events.
                    return true;
                }
            });
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Both early returns consume the event, so no toggle, drag or double tap runs while
            // the error view shows or the view is shielded.
            if (playerView.rlPlayError.getVisibility() == View.VISIBLE) {
                return true;
            }
            if (playerView.isShield) {
                LogUtil.i("isShield is true ignore onTouch");
                return true;
            }
            float moveX = motionEvent.getX();
            float moveY = motionEvent.getY();
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Cancelling queued hide and show messages first keeps an earlier auto-hide
                    // from undoing this tap. The toggle tests for VISIBLE while the auto-hide sets
                    // INVISIBLE, so a tap on hidden controls shows them and a tap on visible ones
                    // hides them.
                    playerView.handler.removeMessages(MyHandler.CONTROLLER_BAR_HIDE);
                    playerView.handler.removeMessages(MyHandler.CONTROLLER_BAR_SHOW);
                    if(playerView.rlPlayerViewHalfLayout.getVisibility() == View.VISIBLE || playerView.rlPlayerViewFSLayout.getVisibility() == View.VISIBLE) {
                        playerView.handler.sendEmptyMessage(MyHandler.CONTROLLER_BAR_HIDE);
                    } else {
                        playerView.handler.sendEmptyMessage(MyHandler.CONTROLLER_BAR_SHOW);
                    }
                    // Start point and mode flags are reset only when prepared; before that, moves
                    // are measured from the last prepared down point.
                    if(playerView.isPrepared==true) {
                        mDownX = moveX;
                        mDownY = moveY;
                        mChangeVolume = false;
                        mChangePosition = false;
                        mChangeBrightness = false;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    float deltaX = moveX - mDownX;
                    float deltaY = moveY - mDownY;
                    float absDeltaX = Math.abs(deltaX);
                    float absDeltaY = Math.abs(deltaY);


                    // The mode is chosen once per gesture. Horizontal wins when both axes pass, so
                    // dx 90 with dy 120 selects seek; otherwise the down x decides, left of half
                    // the current width for brightness and right of it for volume.
                    if (!mChangePosition && !mChangeVolume
                            && !mChangeBrightness
                            && (absDeltaX > THRESHOLD || absDeltaY > THRESHOLD)) {

                        if (absDeltaX >= THRESHOLD) {
                            mChangePosition = true;
                            mGestureDownPosition = playerView.playerViewDataGet.getCurPosition();
                        } else {
                            if(mDownX < playerView.getCurrentWith()*(0.5f)) {
                                mChangeBrightness = true;
                                WindowManager.LayoutParams lp = playerView.mActivity.getWindow().getAttributes();
                                // A negative window brightness means the window follows the system
                                // setting, so the start value is read from the system's 0 to 255
                                // setting; otherwise the window's 0 to 1 value is scaled to 0 to
                                // 255. If the setting is missing the previous value stays.
                                if (lp.screenBrightness < 0) {
                                    try {
                                        mGestureDownBrightness = Settings.System.getInt(playerView.mActivity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
                                        LogUtil.i(TAG,"current system brightness: " + mGestureDownBrightness);
                                    } catch (Settings.SettingNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    mGestureDownBrightness = lp.screenBrightness *255;
                                    LogUtil.i(TAG,"current activity brightness: " +mGestureDownBrightness);
                                }
                            } else {
                                mChangeVolume = true;
                                mGestureDownVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                            }
                        }
                    }

                    if (mChangePosition && playerView.playerViewDataGet!=null) {/*1，播放进度调整*/
                        if(playerView.handler!=null){
                            playerView.handler.removeMessages(MyHandler.CONTROLLER_BAR_SHOW);
                        }
                        int totalTimeDuration = playerView.playerViewDataGet.getDuration();
                        // A drag across the full current width moves a tenth of the duration.
                        // Example: start 60000, deltaX 200, duration 600000, width 1920 gives
                        // 200/10 = 20, 20*600000/1920 = 6250, target 66250, then clamped to
                        // 0..duration.
                        mSeekTimePosition = (int) (mGestureDownPosition + deltaX / 10 * totalTimeDuration / playerView.getCurrentWith());
                        LogUtil.e(TAG, "mGestureDownPosition: " + mGestureDownPosition +" deltaX: " + deltaX + " totalTimeDuration: " + totalTimeDuration + " getCurrentWith: " + playerView.getCurrentWith() + "mSeekTimePosition: " + mSeekTimePosition);

                        if (mSeekTimePosition > totalTimeDuration)
                            mSeekTimePosition = totalTimeDuration;
                        else if (mSeekTimePosition < 0)
                            mSeekTimePosition = 0;
                        String seekTime = StringUtils.stringForTime(mSeekTimePosition);
                        String totalTime = StringUtils.stringForTime(totalTimeDuration);

                        // With a duration of 0 or less a target is still computed, but no popup
                        // shows and ACTION_UP does not commit it.
                        if (playerView.playerViewDataGet.getDuration() > 0) {
                            playerView.showProgressDialog(deltaX, seekTime, mSeekTimePosition,
                                    totalTime, totalTimeDuration);
                        }
                    }
                    if (mChangeVolume) {/*2，音量调整*/
                        if(playerView.handler!=null){
                            playerView.handler.removeMessages(MyHandler.CONTROLLER_BAR_SHOW);
                        }
                        // Screen y grows downward, so the sign flip makes an upward drag positive.
                        deltaY = -deltaY;
                        int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        // Example: max 15, upward drag 300 on height 600 gives (int)(15*300/600) =
                        // 7, so volume 5 becomes 12; the shown percent is 5*100/15 + 300*100/600 =
                        // 33.3 + 50, cast to 83.
                        int deltaVolume = (int) (max * deltaY / playerView.getCurrentHeight());
                        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mGestureDownVolume + deltaVolume, 0);
                        LogUtil.e(TAG, "mGestureDownPosition: " + mGestureDownVolume +" max: " + max + " deltaY: " + deltaY + " getCurrentHeight: " + playerView.getCurrentHeight());
                        int currentVolumeBright = (int) (mGestureDownVolume*100.0/max+deltaY*100.0/playerView.getCurrentHeight());
                        playerView.showVolumeBrightDialog(currentVolumeBright, true);
                    }
                    if(mChangeBrightness) {
                        if(playerView.handler!=null) {
                            playerView.handler.removeMessages(MyHandler.CONTROLLER_BAR_SHOW);
                        }
                        deltaY = -deltaY;
                        // Example: start 128, upward drag 300 on height 600 gives deltaBrightness
                        // 127 and (128+127)/255 = 1, so the window brightness is set to 1. Results
                        // at or below 0 become 0.01 rather than 0.
                        int deltaBrightness = (int) (255 * deltaY / playerView.getCurrentHeight());
                        WindowManager.LayoutParams lpa = playerView.mActivity.getWindow().getAttributes();
                        if ((mGestureDownBrightness+deltaBrightness)/255>=1) {
                            lpa.screenBrightness = 1;
                        } else if ((mGestureDownBrightness+deltaBrightness)/255 <= 0) {
                            lpa.screenBrightness = 0.01f;
                        } else {
                            lpa.screenBrightness =  (mGestureDownBrightness+deltaBrightness)/255;
                        }
                        playerView.mActivity.getWindow().setAttributes(lpa);
                        LogUtil.e(TAG, "mGestureDownPosition: " + mGestureDownVolume +" deltaY: " + deltaY + " getCurrentHeight: " + playerView.getCurrentHeight());
                        // With the values above: 128*100/255 + 300*100/600 is about 50.2 + 50,
                        // cast to 100; showVolumeBrightDialog then clamps it to 0..100.
                        int currentVolumeBright = (int) (mGestureDownBrightness*100/255+deltaY*100/playerView.getCurrentHeight());
                        playerView.showVolumeBrightDialog(currentVolumeBright, false);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Each lift requeues the 5-second auto-hide, which the handler ignores while
                    // playback is paused and the view is not shielded.
                    playerView.handler.removeMessages(MyHandler.CONTROLLER_BAR_HIDE);
                    playerView.handler.sendEmptyMessageDelayed(MyHandler.CONTROLLER_BAR_HIDE, 5000);
                    if(playerView.isPrepared==true) {
                        playerView.handler.removeMessages(MyHandler.HIDE_SPEED_LAYOUT, 300);

                        // A seek is committed through the host's onStopTrackingTouch with the
                        // clamped target; playOrPauseView(false) then sends a timer pingback,
                        // calls playOrPause(false) on the listener and shows the play icon.
                        if (mChangePosition) {
                            if(playerView.listener!=null && playerView.playerViewDataGet.getDuration()> 0) {
                                playerView.listener.onStopTrackingTouch(mSeekTimePosition);
                                playerView.playOrPauseView(false);
                            }
                        }
                        if(playerView.playerViewDataGet!=null && playerView.playerViewDataGet.isPlaying()) {
                            playerView.handler.removeMessages(MyHandler.CONTROLLER_BAR_HIDE);
                            playerView.handler.sendEmptyMessageDelayed(MyHandler.CONTROLLER_BAR_HIDE, 5000);
                        }
                    }
                    break;
            }
            // The detector sees every event, including those handled above, so double taps are
            // detected alongside drags.
            return gestureDetector.onTouchEvent(motionEvent);
        }
    }

    /**
     * Only a disconnect, or a connected wifi or mobile network, changes the overlays; other type
     * and state pairs are ignored. The work goes through the handler, so this may be called from a
     * broadcast callback.
     */
    public void onNetChange(int netWorkType, NetworkInfo.DetailedState state) {
        if (state == NetworkInfo.DetailedState.DISCONNECTED) {
            handler.sendEmptyMessage(MyHandler.NET_DISCONNECT);
        } else if (netWorkType == ConnectivityManager.TYPE_WIFI
                && state == NetworkInfo.DetailedState.CONNECTED) {
            handler.sendEmptyMessage(MyHandler.WIFI_CONNECT);
        } else if (netWorkType == ConnectivityManager.TYPE_MOBILE
                && state == NetworkInfo.DetailedState.CONNECTED) {
            handler.sendEmptyMessage(MyHandler.MOBILE_CONNECT);
        }
    }

    /**
     * Uses the looper of the thread that built the PlayerView, and its cases touch views directly,
     * so that thread must be the UI thread. Only the icon-refresh and pingback cases read arg1.
     */
    private static class MyHandler extends Handler {
        public static final int SEEK_BAR_CHANGE = 0;
        public static final int CONTROLLER_BAR_HIDE = 1;
        public static final int CONTROLLER_BAR_SHOW = 2;
        public static final int NET_DISCONNECT = 3;
        public static final int WIFI_CONNECT = 4;
        public static final int MOBILE_CONNECT = 5;
        public static final int VIEW_INIT= 6;
        public static final int PRESENT_NET_ERROR = 7;
        public static final int START_PLAY = 8;
        public static final int HIDE_SPEED_LAYOUT = 9;
        public static final int PURE_PLAY_PAUSE_REFRESH = 10;
        public static final int TAG_FOR_PING_BACK = 11;

        private final PlayerView playerView;

        private MyHandler(PlayerView playerView) {
            this.playerView = (PlayerView) new WeakReference<PlayerView>(playerView).get();
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Progress tick: updates the visible bar, and when the duration is 0 or less zeros
                // both time texts. It always queues itself one second later, so it runs until
                // another path removes SEEK_BAR_CHANGE; the removal in the zero-duration branch
                // clears only ticks already queued.
                case SEEK_BAR_CHANGE:
                    if(playerView != null) {
                        playerView.setProgress();
                    }
                    if(playerView!=null && playerView.playerViewDataGet != null && playerView.playerViewDataGet.getDuration()<=0){
                        removeMessages(SEEK_BAR_CHANGE);
                        playerView.tvCurrentTime.setText(StringUtils.stringForTime(0));
                        playerView.tvCurrentTimeFS.setText(StringUtils.stringForTime(0));
                    }
                    sendEmptyMessageDelayed(SEEK_BAR_CHANGE, 1000);
                    break;
                // Auto-hide: a paused, unshielded player keeps its controls, and an open channel
                // or resolution popup also keeps them; otherwise the active bar becomes INVISIBLE,
                // which the ACTION_DOWN toggle reads as hidden.
                case CONTROLLER_BAR_HIDE:
                    LogUtil.e("myVersion56", "in controller bar hide.");
                    if(playerView.playerViewDataGet != null && !playerView.playerViewDataGet.isPlaying() && !playerView.isShield) {
                        LogUtil.e("myVersion56", "is playing: " + playerView.playerViewDataGet.isPlaying());
                        return;
                    }
                    if(playerView.rlPopLayout.getVisibility() == View.VISIBLE) {
                        return;
                    }
                    if(playerView.isFullScreen){
                        playerView.rlPlayerViewFSLayout.setVisibility(View.INVISIBLE);
                    } else {
                        playerView.rlPlayerViewHalfLayout.setVisibility(View.INVISIBLE);
                    }
                    break;
                // Refreshes the icon from the real playing state before showing the bar of the
                // current mode.
                case CONTROLLER_BAR_SHOW:
                    playerView.purePlayOrPauseView(!playerView.playerViewDataGet.isPlaying());
                    if(playerView.isFullScreen) {
                        playerView.rlPlayerViewFSLayout.setVisibility(View.VISIBLE);
                    } else {
                        playerView.rlPlayerViewHalfLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                // Network overlays: no network shows the no-network layout, mobile data shows the
                // no-wifi prompt and wifi hides both.
                case NET_DISCONNECT:
                    LogUtil.d("myVersion", "net disconnect");
                    playerView.rlNoNetLayout.setVisibility(View.VISIBLE);
                    playerView.rlNoWifiLayout.setVisibility(View.GONE);
                    break;
                case WIFI_CONNECT:
                    LogUtil.d("myVersion", "wifi connect");
                    playerView.rlNoNetLayout.setVisibility(View.GONE);
                    playerView.rlNoWifiLayout.setVisibility(View.GONE);
                    break;
                case MOBILE_CONNECT:
                    LogUtil.d("myVersion", "mobile connect");
                    playerView.rlNoNetLayout.setVisibility(View.GONE);
                    playerView.rlNoWifiLayout.setVisibility(View.VISIBLE);
                    break;
                // Fills title, times and seek bar range. With a duration of 0 or less both seek
                // bars are disabled, zeroed and given Integer.MAX_VALUE as max so they stay at the
                // start; otherwise max equals the duration, so progress and player positions share
                // one scale, and the progress tick starts.
                case VIEW_INIT:
                    if(playerView.playerViewDataGet==null){
                        LogUtil.e(playerView.TAG, "view data get method == null");
                        return;
                    }
                    LogUtil.e("myVersion57", "view init.");
                    playerView.tvTitleFS.setText(playerView.playerViewDataGet.getTitle());
                    playerView.rlNoNetLayout.setVisibility(View.GONE);

                    LogUtil.e(playerView.TAG, "cur position: " + playerView.playerViewDataGet.getCurPosition() + " duration: " + playerView.playerViewDataGet.getDuration());
                    if (playerView.playerViewDataGet.getDuration() <=0) {
                        playerView.sbProgress.setProgress(0);
                        playerView.sbProgressFS.setProgress(0);
                        playerView.sbProgress.setMax(Integer.MAX_VALUE);
                        playerView.sbProgressFS.setMax(Integer.MAX_VALUE);
                        playerView.sbProgress.setEnabled(false);
                        playerView.sbProgressFS.setEnabled(false);
                        playerView.tvCurrentTime.setText(StringUtils.stringForTime(0));
                        playerView.tvCurrentTimeFS.setText(StringUtils.stringForTime(0));
                        playerView.tvDuration.setText(StringUtils.stringForTime(0));
                        playerView.tvDurationFS.setText(StringUtils.stringForTime(0));
                    } else {
                        playerView.sbProgress.setEnabled(true);
                        playerView.sbProgressFS.setEnabled(true);
                        playerView.sbProgress.setMax(playerView.playerViewDataGet.getDuration());
                        playerView.sbProgressFS.setMax(playerView.playerViewDataGet.getDuration());
                        playerView.tvCurrentTime.setText(StringUtils.stringForTime(playerView.playerViewDataGet.getCurPosition()));
                        playerView.tvCurrentTimeFS.setText(StringUtils.stringForTime(playerView.playerViewDataGet.getCurPosition()));
                        playerView.tvDuration.setText(StringUtils.stringForTime(playerView.playerViewDataGet.getDuration()));
                        playerView.tvDurationFS.setText(StringUtils.stringForTime(playerView.playerViewDataGet.getDuration()));
                        sendEmptyMessage(SEEK_BAR_CHANGE);
                    }
                    break;
                // The watchdog from startPlay fired before initPlayerView cancelled it: the tick
                // stops and the no-network layout shows.
                case PRESENT_NET_ERROR:
                    LogUtil.e("myVersion57", "rlNoNetLayout present.");
                    removeMessages(SEEK_BAR_CHANGE);
                    playerView.rlNoNetLayout.setVisibility(View.VISIBLE);
                    break;
                // Clears every overlay left from a previous play, then shows the no-wifi prompt
                // when connected over something other than wifi.
                case START_PLAY:
                    playerView.rlInitLayout.setVisibility(View.GONE);
                    playerView.rlNoWifiLayout.setVisibility(View.GONE);
                    playerView.rlNoNetLayout.setVisibility(View.GONE);
                    LogUtil.e("myVersion56", "error view gone 1.");
                    playerView.rlPlayError.setVisibility(View.GONE);
                    playerView.rlUnicomFinishLayout.setVisibility(View.GONE);
                    if (!Utils.isConnectWifi() && Utils.isConnectNetWork()) {
                        playerView.rlNoWifiLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                // Arrives 500 ms after the last seek, volume or brightness update, so the popups
                // disappear shortly after a drag stops.
                case HIDE_SPEED_LAYOUT:
                    playerView.rlSpeedLayout.setVisibility(View.GONE);
                    playerView.rlBrightVolumeLayout.setVisibility(View.GONE);
                    break;
                // arg1 1 means playing, which shows the pause icon; any other value shows the play
                // icon.
                case PURE_PLAY_PAUSE_REFRESH:
                    int playOrPause = msg.arg1;
                    playerView.purePlayOrPauseView(playOrPause==1?false:true);
                    break;
                // Timer pingback chain: arg1 1, 2 or 3 selects the next stage and 0 keeps the
                // current one. Each stage reports seconds since playBeginTime and queues the next:
                // no stage waits 15 s with arg1 1, TAG_FIFTEEN waits 60 s with arg1 2, TAG_SIXTY
                // waits 2 min with arg1 3, and TAG_HUNDRED waits 2 min with arg1 0, so it repeats.
                // The report goes out before queueing because sending a pingback removes queued
                // timer messages.
                case TAG_FOR_PING_BACK:
                    // Dropping queued timer messages first keeps a single chain when callers post
                    // this message while one is already pending.
                    removeMessages(TAG_FOR_PING_BACK);
                    if(playerView.isFinished){
                        return;
                    }
                    int tag15or30or1hour = msg.arg1;
                    switch (tag15or30or1hour){
                        case 1:
                            playerView.pingbackTag = playerView.TAG_FIFTEEN;
                            break;
                        case 2:
                            playerView.pingbackTag = playerView.TAG_SIXTY;
                            break;
                        case 3:
                            playerView.pingbackTag = playerView.TAG_HUNDRED;
                            break;
                        default:
                            break;
                    }
                    if(playerView.pingbackTag==playerView.TAG_FIFTEEN){
                        playerView.sendPlayRelatePingBack(VIDEO_TIMER, (System.currentTimeMillis()-playerView.playBeginTime)/1000+"");
                        Message message = obtainMessage(TAG_FOR_PING_BACK);
                        message.arg1 = 2;
                        sendMessageDelayed(message, 60*1000);
                    } else if(playerView.pingbackTag==playerView.TAG_SIXTY){
                        playerView.sendPlayRelatePingBack(VIDEO_TIMER, (System.currentTimeMillis()-playerView.playBeginTime)/1000+"");
                        Message message = obtainMessage(TAG_FOR_PING_BACK);
                        message.arg1 = 3;
                        sendMessageDelayed(message, 2*60*1000);
                    } else if(playerView.pingbackTag==playerView.TAG_HUNDRED) {
                        playerView.sendPlayRelatePingBack(VIDEO_TIMER, (System.currentTimeMillis()-playerView.playBeginTime)/1000+"");
                        sendEmptyMessageDelayed(TAG_FOR_PING_BACK, 2*60*1000);
                    } else {
                        playerView.sendPlayRelatePingBack(VIDEO_TIMER, (System.currentTimeMillis()-playerView.playBeginTime)/1000+"");
                        Message message = obtainMessage(TAG_FOR_PING_BACK);
                        message.arg1 = 1;
                        sendMessageDelayed(message, 15*1000);
                    }
                    // Resetting after each report makes the next report cover only the time since
                    // this one.
                    playerView.playBeginTime = System.currentTimeMillis();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Inner class, so it reads the outer listener and playerViewDataGet directly and forwards
     * every change to the host.
     */
    private class MyOnSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener{

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            if(listener != null)
                listener.onProgressChanged(seekBar, progress ,fromUser);
            // Only user drags show the popup; its arrow comes from the dragged progress minus the
            // current position, so progress 30000 against position 20000 points right.
            if(fromUser && playerViewDataGet !=null) {
                showProgressDialog((float) seekBar.getProgress() - playerViewDataGet.getCurPosition(),
                        StringUtils.stringForTime(seekBar.getProgress()),
                        0,
                        StringUtils.stringForTime(playerViewDataGet.getDuration()),
                        0);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

            if(listener !=null && seekBar!=null){
                listener.onStartTrackingTouch(seekBar.getProgress());
            } else {
                LogUtil.e("myVersionTag56", "seekbar or listener is null.");
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

            if(listener !=null && seekBar!=null){
                listener.onStopTrackingTouch(seekBar.getProgress());
            } else {
                LogUtil.e("myVersionTag56", "seekbar or listener is null.");
            }
        }
    }

    /**
     * Sets the player height in dp on the UI thread and switches to the half-screen controls; a
     * null root makes it return before posting anything.
     */
    public void locatePlayerView(final int height) {
        if (rlPlayerView == null)
            return;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlPlayerView.getLayoutParams();
                // Returning when the height already matches avoids resetting to half-screen mode
                // and requeueing the auto-hide.
                if (params.height == Utils.dip2px(height)) {
                    return;
                }
                params.height = Utils.dip2px(height);
                params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                rlPlayerView.setLayoutParams(params);
                initFullHalfScreenView(false);
            }
        });
    }

    /**
     * Records the mode that progress, gestures and the handler read, makes exactly one bar visible
     * and queues the 5-second auto-hide.
     */
    public void initFullHalfScreenView(boolean isFull) {
        this.isFullScreen = isFull;
        if(isFull) {
            rlPlayerViewHalfLayout.setVisibility(View.GONE);
            rlPlayerViewFSLayout.setVisibility(View.VISIBLE);
        } else {
            rlPlayerViewHalfLayout.setVisibility(View.VISIBLE);
            rlPlayerViewFSLayout.setVisibility(View.GONE);
        }
        handler.sendEmptyMessageDelayed(MyHandler.CONTROLLER_BAR_HIDE, 5000);
    }

    /**
     * Updates only the bar and time text of the current mode; a negative position leaves both
     * unchanged.
     */
    public void setProgress() {
        if (playerViewDataGet == null) {
            LogUtil.e(TAG, "playerviewdataget is null");
            return;
        }
        int position = playerViewDataGet.getCurPosition();

        if(position<0) {
            return;
        } else {
            if (isFullScreen) {
                sbProgressFS.setProgress(position);
                tvCurrentTimeFS.setText(StringUtils.stringForTime(playerViewDataGet.getCurPosition()));
            } else {
                sbProgress.setProgress(position);
                tvCurrentTime.setText(StringUtils.stringForTime(playerViewDataGet.getCurPosition()));
            }
        }
    }

    /**
     * Bound by ButterKnife in the constructor like the fields above, though declared here.
     */
    @BindView(R.id.speed_progress_layout) RelativeLayout rlSpeedLayout;

    /**
     * Each call pushes the 500 ms hide back, so the popup stays while moves keep arriving. Only
     * the sign of deltaX matters: positive shows the right arrow, zero or negative the left one.
     */
    private void showProgressDialog(float deltaX, String seekTime,
                                    int seekTimePosition, String totalTime, int totalTimeDuration) {
        LogUtil.e(TAG, "current time: " + seekTime + " duration: " + totalTime);
        rlSpeedLayout.setVisibility(View.VISIBLE);
        handler.removeMessages(MyHandler.HIDE_SPEED_LAYOUT);
        handler.sendEmptyMessageDelayed(MyHandler.HIDE_SPEED_LAYOUT, 500);
        tvSpeedCurrentTime.setText(seekTime);
        tvSpeedDuration.setText(totalTime);

        if (deltaX > 0) {
            ivSpeedProgressRight.setBackgroundResource(R.drawable.progress_right);
        } else {
            ivSpeedProgressRight.setBackgroundResource(R.drawable.progress_left);
        }
    }

    /**
     * Volume at or below 0 percent shows the mute icon and brightness always shows its own icon;
     * the percent is clamped before display, so 83 shows "83%" and 130 shows "100%".
     */
    private void showVolumeBrightDialog(int volumePercent, boolean isVolumeChange) {
        rlBrightVolumeLayout.setVisibility(View.VISIBLE);
        handler.removeMessages(MyHandler.HIDE_SPEED_LAYOUT);
        handler.sendEmptyMessageDelayed(MyHandler.HIDE_SPEED_LAYOUT, 500);
        if(isVolumeChange) {
            if (volumePercent <= 0) {
                ivBrightVolumeIcon.setBackgroundResource(R.drawable.native_player_close_volume);
            } else {
                ivBrightVolumeIcon.setBackgroundResource(R.drawable.native_player_add_volume);
            }
        } else {
            ivBrightVolumeIcon.setBackgroundResource(R.drawable.native_player_brightness_video);
        }

        if(volumePercent > 100) {
            volumePercent = 100;
        } else if (volumePercent < 0) {
            volumePercent = 0;
        }
        tvBrightVolumeLayout.setText(volumePercent + "%");
        pbBrightVolumeProgress.setProgress(volumePercent);
    }

    /**
     * Horizontal size used to scale seeking and pick the brightness half. The metrics come from
     * construction, so in full screen the stored height is used as the horizontal size, which
     * matches landscape when the view was built in portrait.
     */
    private int getCurrentWith(){
        if (isFullScreen) {
            return height;
        } else {
            return width;
        }
    }

    /**
     * Vertical size used to scale volume and brightness drags: the stored screen width in full
     * screen, otherwise the player view's laid-out height.
     */
    private int getCurrentHeight(){
        if (isFullScreen) {
            return width;
        } else {
            return rlPlayerView.getHeight();
        }
    }

    /**
     * getRealMetrics, available from API 17, includes system decorations such as the navigation
     * bar; older devices use getMetrics, which leaves them out.
     */
    @SuppressWarnings("deprecation")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void getScreenMetrics(Activity activity){
        DisplayMetrics dm = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        } else {
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        }
        width = dm.widthPixels;
        height = dm.heightPixels;
    }

    /**
     * One handler for every bound clickable; ids not listed in the annotation never reach it.
     */
    @OnClick({
            R.id.ivBackFS, R.id.ivCast, R.id.ivLandScape, R.id.ivNoWifiExtend,
            R.id.ivNoNetExtend, R.id.ivNoNetRefresh, R.id.ivNoWifiPlay, R.id.tvPause,
            R.id.tvChangeChannel, R.id.tvChangeResolution,
            R.id.tvOldLiveSource, R.id.rlPopLayout, R.id.rlCastLayout, R.id.ivCastFP,
            R.id.ivCastFS, R.id.ivPlayFP, R.id.ivPauseFS
    })
    protected void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivLandScape:
            case R.id.ivNoNetExtend:
            case R.id.ivNoWifiExtend:
                // Portrait or undefined orientation requests landscape and any other requests
                // portrait; the expand buttons on the no-network and no-wifi layouts share this
                // toggle.
                if(Utils.getConfiguration() == Configuration.ORIENTATION_PORTRAIT || Utils.getConfiguration() == Configuration.ORIENTATION_UNDEFINED) {
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
            case R.id.ivBackFS:
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case R.id.ivNoNetRefresh:
                if (listener != null)
                    listener.netErrorClick(rlNoNetLayout);
                break;
            case R.id.ivNoWifiPlay:
                if (listener != null)
                    listener.mobilePlayClick(rlNoWifiLayout);
                break;
            case R.id.ivCast:
            case R.id.rlCastLayout:
            case R.id.ivCastFS:
            case R.id.ivCastFP:
                pushVideo();
                break;
            // Hides the end layout and asks the data source to restart playback; nothing happens
            // without a data source.
            case R.id.ivPlayFP:
                if (playerViewDataGet != null) {
                    rlUnicomFinishLayout.setVisibility(View.GONE);
                    playerViewDataGet.restartPlay(true);
                }
                break;
            // Shows the popup and lets the host fill the right-hand container; true selects
            // channel, false resolution.
            case R.id.tvChangeChannel:
                rlPopLayout.setVisibility(View.VISIBLE);
                if (listener != null) {
                    listener.changeChannelOrRes(rlPopRightView, rlPopLayout, true);
                }
                break;
            case R.id.tvChangeResolution:
                rlPopLayout.setVisibility(View.VISIBLE);
                if (listener != null) {
                    listener.changeChannelOrRes(rlPopRightView, rlPopLayout, false);
                }
                break;
            // Closing the popup requeues the auto-hide, because the hide message returned early
            // while the popup was visible.
            case R.id.rlPopLayout:
                rlPopLayout.setVisibility(View.GONE);
                handler.sendEmptyMessageDelayed(MyHandler.CONTROLLER_BAR_HIDE, 5000);
                break;
            case R.id.ivPauseFS:
            case R.id.tvPause:
                playOrPause();
                break;
            case R.id.tvOldLiveSource:
                startOldLiveActivity();
                break;
            default:
                break;
        }
    }

    /**
     * Opens the web player for the configured live item only when it has extra data, a non-empty
     * url and value "1", adding the liveshow flag when its code is non-empty. A missing url or
     * other value shows a toast; a missing item or extra only logs.
     */
    private void startOldLiveActivity() {
        PushAppInfo.AppItemInfo itemInfo = ConfigPushAppManager.getInstance().getLiveShowInfo();
        Intent intent = new Intent(mActivity, WebVideoPlayActivity.class);
        if(itemInfo != null && itemInfo.extra != null) {
            if(!Utils.isEmptyOrNull(itemInfo.extra.url) && "1".equals(itemInfo.value)) {
                if(!Utils.isEmptyOrNull(itemInfo.code)) {
                    intent.putExtra("liveshow", true);
                }
                intent.putExtra("URL", itemInfo.extra.url);
                intent.putExtra("VideoName", itemInfo.extra.name);
                mActivity.startActivityForResult(intent, 0);
            } else {
                Utils.showDefaultToast(mActivity.getResources().getString(R.string.no_tv_source));
                LogUtil.e(TAG, "no live show url.");
            }
        } else {
            LogUtil.e(TAG, "start activity with no intent.");
        }
    }

    /**
     * Filled by the bind call in the constructor, which uses it for the loading animation.
     */
    @BindView(2131297239) ImageView ivLoading;

    private void pushVideo() {
        if(listener != null)
            listener.pushVideo();
    }

    /**
     * <p>播放、暂停切换</p>
     */
    private void playOrPause() {
        // The player's real state decides the toggle when it is available; otherwise the tag
        // holds the state this toggle last requested. Null or 1 switches to play and stores 0;
        // 0 switches to pause and stores 1.
        boolean shouldPlay = playerViewDataGet != null ? !playerViewDataGet.isPlaying()
                : (ivPauseFS.getTag() == null || ivPauseFS.getTag().equals(1));
        if(shouldPlay) {
            ivPauseFS.setTag(0);
            playOrPauseView(true);
        } else {
            ivPauseFS.setTag(1);
            playOrPauseView(false);
        }
    }

    /**
     * 切换播放视图
     * @param isPlay
     */
    private void playOrPauseView(boolean isPlay) {
        // Pausing first reports the running interval through a timer message. The icon gets the
        // opposite flag because purePlayOrPauseView(true) shows the play icon, so starting play
        // shows pause.
        if(!isPlay) {
            handler.sendEmptyMessage(MyHandler.TAG_FOR_PING_BACK);
        }

        if(listener != null)
            listener.playOrPause(isPlay);

        purePlayOrPauseView(!isPlay);
    }

    /**
     * 纯切换图标
     * @param isPlay
     */
    private void purePlayOrPauseView(boolean isPlay) {
        // The flag names the icon, not the player state: true puts the play icon on both buttons
        // and false the pause icon.
        if(isPlay) {
            ivPauseFS.setBackgroundResource(R.drawable.qiyi_sdk_play_landscape_btn_player);
            tvPause.setBackgroundResource(R.drawable.qiyi_sdk_play_landscape_btn_player);
        } else {
            ivPauseFS.setBackgroundResource(R.drawable.qiyi_sdk_play_landscape_btn_pause);
            tvPause.setBackgroundResource(R.drawable.qiyi_sdk_play_landscape_btn_pause);
        }
    }

    /**
     * send play relate pingback data.
     * @param nativeType ping back type
     * @param time  play time
     */
    private void sendPlayRelatePingBack(String nativeType, String time) {
        // Every send cancels queued timer messages, so begin and end events also stop the chain;
        // the handler's timer case queues its next message only after calling this.
        handler.removeMessages(MyHandler.TAG_FOR_PING_BACK);
        BehaviorPingBackInfo info = new BehaviorPingBackInfo();
        info.setNativeT(nativeType);
        info.setIsVip("0");
        info.setIsCon("0");
        // The category label depends on the live flag; with no data source the non-live label and
        // an empty channel are sent.
        info.setS2_1(((playerViewDataGet !=null && playerViewDataGet.getIsLive())?"wolive":"wovideo"));
        info.setIsPush(DeviceUtil.getIsDevicePlaying()?"1":"0");
        info.setChannel(playerViewDataGet !=null?playerViewDataGet.getChannel():"");
        info.setIsPur("0");
        // The time field is set only for the timer type "2"; begin and end events leave it out.
        if("2".equals(nativeType)) {
            info.setTm(time);
        }
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("native_play", info);
    }

}
