/*
 * Builds and drives the phone-side remote control panel for one casting device. It inflates the
 * panel, copies the device's latest ResultInfo into local playback fields, and redraws the title
 * row, centre pad, seek bar and bottom buttons from those fields. Taps and seek-bar drags become
 * ControlPointManager commands, each carrying the device UUID and an integer tag; replies come
 * back through onMsgResult with the same tag, so tag 22 position replies and tag 23 seek replies
 * can be told apart. A Handler bound to the constructing thread's looper polls the position once a
 * second while playing and also finishes the five-tap counter. releaseData must be called when the
 * panel is dropped: it stops polling and nulls the context, and later callbacks then return early.
 */
package com.telledex.tvguophoneapp.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.telledex.qimo.aidl.Device;
import com.telledex.tvguophoneapp.MyApplicationLike;
import com.telledex.tvguophoneapp.activity.BaseActivity;
import com.telledex.tvguophoneapp.activity.BaseFragmentActivity;
import com.telledex.tvguophoneapp.activity.EarPhoneActivity;
import com.telledex.tvguophoneapp.activity.VideoNativeDetailActivity;
import com.telledex.tvguophoneapp.activity.WebVideoPlayActivity;
import com.telledex.tvguophoneapp.interfaces.ControlInterface;
import com.telledex.tvguophoneapp.interfaces.DialogOnClickInterface;
import com.telledex.tvguophoneapp.interfaces.ICVLongPress;
import com.telledex.tvguophoneapp.interfaces.IClosable;
import com.telledex.tvguophoneapp.model.BillboardInfo;
import com.telledex.tvguophoneapp.model.ResultInfo;
import com.telledex.tvguophoneapp.pingback.PingBackManager;
import com.telledex.tvguophoneapp.pingback.info.BehaviorPingBackInfo;
import com.telledex.tvguophoneapp.tool.LogUtil;
import com.telledex.tvguophoneapp.tool.PreferenceUtil;
import com.telledex.tvguophoneapp.tool.Utils;
import com.telledex.tvguophoneapp.view.DeviceListChooseView;
import com.telledex.tvguophoneapp.view.MarqueeText;
import com.telledex.tvguophoneapp.view.MySeekBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import tv.landerel.androidphone.R;
import tv.landerel.androidphone.UmengShareActivity;

/*
 *  遥控器控制视图管理。
 */

public class ControllerViewManager implements View.OnClickListener, MySeekBar.OnBanSeekBarChangeListener, View.OnTouchListener,
        ControlInterface, IClosable, CVLongPressManager.ICVOperate {
    private final String TAG = "ControllerViewManager";
    private TextView tvLanderelName;
    private ImageView ivTop;
    private ImageView ivBottom;
    private ImageView ivLeft;
    private ImageView ivRight;
    private ImageView ivCenter;
    private MarqueeText tvPageUrl;
    private TextView tvCurrentDuration;
    private TextView tvAllDuration;
    private Context context;
    private ImageView ivClose;
    private LinearLayout llBottomThree;
    private Device currentDevice;
    private MySeekBar sbSeekBar;
    /**
     * Earphone mode flag as reported by the device. updateCenterControllerLayout treats only the
     * string "1" as earphone mode, so the default "0" leaves the volume keys enabled.
     */
    private String earPhoneState = "0";
    /**
     * IP of the phone that owns earphone mode. It is compared with localPhoneIP to decide whether
     * this phone may change the volume.
     */
    private String earPhoneIp = "";
    private ImageView ivRightGo;
    /**
     * Read once in the constructor, so a later network change is not reflected here.
     */
    private String localPhoneIP;
    private TextView ivEarphone;
    private ICVLongPress icvLongPressControl;
    private TextView tvPlayState;
    private TextView tvSeekPosition;
    private LinearLayout llSeekPositionView;

    private ImageView ivLiveOrNormal;
    private LinearLayout llExitPlayer;
    private View mRootView;
    private TextView tvDanMaku; // 弹幕功能
    private TextView tvSwitchRes;  //切换清晰度功能
    private LinearLayout llSwitchRes;//切换清晰度视图
    private LinearLayout llDanmaku; // 弹幕控制视图
    private LinearLayout llPageUrl; // 视频跳转控制视图
    private RelativeLayout rlTopBar;// 遥控器标题栏
    private int play_state; //播放状态 0 默认  1 播放 2 暂停 3 待播 5 加载中 6 结束 7 出错
    private int player_type; //播放器类型 0 默认 1 原生首页 2 直播视频等mgtv 3 图片 4 镜像
    private TextView ivShotScreen;
    private int danmaku_state; //0 初始状态 1 弹幕开启 2 弹幕关闭 3禁止弹幕

    /**
     * Position and total length are in milliseconds, as the device reports them. The seek bar
     * works in whole seconds, so both are divided by 1000 before they reach it.
     */
    private long currentPosition = 0;
    private long allPlayDuration = 0;
    private boolean isPlaying;//这个是针对所有投射来的片子的播放情况。
    private boolean isPlayingOne;//这个仅仅是针对播放的片子中的播放情况
    private ImageView ivSeekForward;
    private String url;
    private String title;
    private int tag;
    /**
     * Last progress seen by onProgressChanged. It is used only to choose the forward or back arrow
     * of the seek hint.
     */
    int lastPosition = 0;
    private boolean isFirst;//刚点开后仅获取一次当前播放位置。
    private boolean isNeedGetPosition = true;//isNeedGetPosition为false时，无论何时进度条都要停止。用于给外部调用关闭进度条跟随功能
    private boolean isDrag = false;//只有点中了进度条，才不接收动态的进度条位置
    private boolean isShowShot = false;
    /**
     * Given the device in the constructor and again in onReceiveResultInfo. It supplies the video
     * type, generated urls and the resolution or source switch action.
     */
    private VideoShowProxyManager mProxyManager;
    /**
     * Copied from device info by updateDeviceResultInfo. session is compared with the stored cast
     * session in initTitleLayout, and source "zhibo" blocks the initial position poll.
     */
    private String session;
    private String source;
    private int mCurrentVideoType = -1;//当前界面视频app类别

    /**
     * Order matters here. The layout must be inflated before initView looks up views, initView
     * creates mProxyManager, and the proxy gets the device before initControllerView asks it for
     * the video type. The url argument is always replaced by initTitleLayout; title survives only
     * when the device has no info value.
     */
    public ControllerViewManager(Context context, Device device, String url, String title, int tag) {
        this.context = context;
        this.currentDevice = device;
        this.url = url;
        this.title = title;
        this.tag = tag;
        isDrag = false;
        localPhoneIP = Utils.getWIFILocalIpAdress();
        mRootView = LayoutInflater.from(context).inflate(R.layout.view_controller_view, null);
        initView();
        rlTopBar.setVisibility(View.VISIBLE);
        mProxyManager.initDevice(device);
        initControllerView();
        initLongPress();
    }

    /**
     * Writes the url into the marquee that otherwise shows the title. The text and both layouts
     * are refreshed only when the new text differs, so repeated calls with the same value cause no
     * relayout.
     */
    @Override
    public void setUrl(String url) {
        this.url = url;
        if (tvPageUrl == null || url == null || !url.equals(tvPageUrl.getText().toString())) {
            tvPageUrl.setText(url);
            tvPageUrl.requestLayout();
            llPageUrl.requestLayout();
        }
    }

    /**
     * While this is true, getPlayPosition sends no position requests. It is set when a drag starts
     * and cleared when the tag 23 seek reply reaches onMsgResult.
     */
    @Override
    public boolean isDrag() {
        return isDrag;
    }

    @Override
    public void setDrag(boolean drag) {
        isDrag = drag;
    }

    @Override
    public Device getCurrentDevice() {
        return currentDevice;
    }

    public View getControllerView() {
        return mRootView;
    }

    /**
     * Messages sent to this handler with TAG_REQUEST_POSITION or TAG_TO_CLICK drive
     * getPlayPosition or the five-tap counter.
     */
    public Handler getHandler() {
        return handler;
    }

    /**
     * Looks up every view from the inflated root, then creates the proxy and wires the listeners.
     * The position request is only queued: sendEmptyMessage puts it on the handler's queue, so
     * getPlayPosition runs after the constructor has finished and initControllerView has set
     * isPlaying and isFirst.
     */
    private void initView() {
        ivClose = (ImageView) mRootView.findViewById(R.id.ivHideId);
        sbSeekBar = (MySeekBar) mRootView.findViewById(R.id.sbSeekBar);
        llBottomThree = (LinearLayout) mRootView.findViewById(R.id.llBottomThree);
        tvCurrentDuration = (TextView) mRootView.findViewById(R.id.tvCurrentDuration);
        tvAllDuration = (TextView) mRootView.findViewById(R.id.tvAllDuration);
        ivCenter = (ImageView) mRootView.findViewById(R.id.ivCenter);
        ivTop = (ImageView) mRootView.findViewById(R.id.ivTop);
        ivBottom = (ImageView) mRootView.findViewById(R.id.ivBottom);
        ivLeft = (ImageView) mRootView.findViewById(R.id.ivLeft);
        ivRight = (ImageView) mRootView.findViewById(R.id.ivRight);
        llPageUrl = (LinearLayout) mRootView.findViewById(R.id.llPageUrl);
        tvPageUrl = (MarqueeText) mRootView.findViewById(R.id.tvPageUrl);
        tvLanderelName = (TextView) mRootView.findViewById(R.id.tvLanderelName);
        ivEarphone = (TextView) mRootView.findViewById(R.id.ivEarphone);
        ivShotScreen = (TextView) mRootView.findViewById(R.id.ivShotScreen);
        rlTopBar = (RelativeLayout) mRootView.findViewById(R.id.layout_of_remote_top);
        llDanmaku = (LinearLayout) mRootView.findViewById(R.id.llDanmaku);
        llExitPlayer = (LinearLayout) mRootView.findViewById(R.id.llExitPlayer);
        tvDanMaku = (TextView) mRootView.findViewById(R.id.tvDanMaku);
        llSwitchRes = (LinearLayout) mRootView.findViewById(R.id.llSwitchRes);
        tvSwitchRes = (TextView) mRootView.findViewById(R.id.tvSwitchRes);
        ivRightGo = (ImageView) mRootView.findViewById(R.id.ivRightGo);
        ivLiveOrNormal = (ImageView) mRootView.findViewById(R.id.isLiveOrNormal);
        tvPlayState = (TextView) mRootView.findViewById(R.id.tvPlayState);
        llSeekPositionView = (LinearLayout) mRootView.findViewById(R.id.llSeekPositionView);
        tvSeekPosition = (TextView) mRootView.findViewById(R.id.tvSeekPosition);
        ivSeekForward = (ImageView) mRootView.findViewById(R.id.ivSeekForward);


        // Created here because the constructor calls mProxyManager.initDevice right after initView
        // returns.
        mProxyManager = new VideoShowProxyManager(context);
        initOnClickListener();
        // removeMessages before sending keeps at most one pending position request in the queue.
        if (isNeedGetPosition) {
            handler.removeMessages(TAG_REQUEST_POSITION);
            handler.sendEmptyMessage(TAG_REQUEST_POSITION);
        }
        if (Utils.getPM().contains("Meizu")) {
            sbSeekBar.banClick(false);
        } else {
            sbSeekBar.banClick(true);
        }
        sbSeekBar.banDrag(false);
    }

    /**
     * Registers the left and right arrows with CVLongPressManager, each with its own code, and
     * gives the manager this object and the device. onReceiveResultInfo keeps the manager's device
     * in step with later updates.
     */
    private void initLongPress() {
        icvLongPressControl = new CVLongPressManager(true, 51);
        icvLongPressControl.addLongPressView(ivLeft, 2);
        icvLongPressControl.addLongPressView(ivRight, 1);
        icvLongPressControl.setControlView(this);
        icvLongPressControl.setDevice(currentDevice);
    }

    /**
     * Handler what code for one position poll step.
     */
    private final int TAG_REQUEST_POSITION = 101;
    /**
     * A field initializer runs before the constructor body, so the handler already exists when
     * initView posts to it. The no-argument constructor binds it to the looper of the thread that
     * builds this object. TAG_TO_CLICK arrives from the five-tap TimerTask and switches mode only
     * when count reached 5; the counter is reset either way.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TAG_REQUEST_POSITION:
                    getPlayPosition();
                    break;
                case TAG_TO_CLICK:
                    // A count below 5 means the taps stopped for longer than the interval, so only
                    // the reset below happens. For example, three quick taps followed by silence
                    // arrive here with count 3, and nothing is switched.
                    if (count == 5) {
                        ControlPointManager.getmInstance().setOverSea(currentDevice.getUUID(), 135);
                        Utils.showLongToast(MyApplicationLike.getInstance().getString(R.string.oversea_mode_success));
                    }
                    delayTimer.cancel();
                    count = 0;
                    break;
            }
        }
    };

    /**
     * All views share this object as click listener, and onClick tells them apart by id. The seek
     * bar also gets the touch listener so its parent cannot take over the drag.
     */
    private void initOnClickListener() {
        ivClose.setOnClickListener(this);
        ivRightGo.setOnClickListener(this);
        ivEarphone.setOnClickListener(this);
        ivShotScreen.setOnClickListener(this);
        sbSeekBar.setOnBanSeekBarChangeListener(this);
        llExitPlayer.setOnClickListener(this);
        ivCenter.setOnClickListener(this);
        ivTop.setOnClickListener(this);
        ivBottom.setOnClickListener(this);
        ivLeft.setOnClickListener(this);
        ivRight.setOnClickListener(this);
        tvPageUrl.setOnClickListener(this);
        llPageUrl.setOnClickListener(this);
        llDanmaku.setOnClickListener(this);
        sbSeekBar.setOnTouchListener(this);
        tvLanderelName.setOnClickListener(this);
        llSwitchRes.setOnClickListener(this);
    }

    /**
     * Rebuilds the whole panel from currentDevice; it runs at construction, on each ResultInfo
     * update and after a device switch. The video type must be known before the bottom bar is
     * judged. updateDeviceResultInfo must fill play_state, player_type and the durations before
     * any layout reads them. initTitleLayout settles url before updateBottomBarLayout checks it
     * for the danmaku row.
     */
    private void initControllerView() {
        Log.e(TAG, "in viewmanager part ===========");
        if (context != null) {
            if (mProxyManager != null) {
                mCurrentVideoType = mProxyManager.updateVideoType(currentDevice);
            }
            Utils.updateEarphoneMode(currentDevice, ivEarphone);
            updateDeviceResultInfo();
            // Allows one position request even while paused, so a refreshed panel shows a current
            // position. getPlayPosition clears the flag after that request.
            isFirst = true;
            tvLanderelName.setText(currentDevice.getFriendlyName());
            updateShowDeviceListArrow(ControlPointManager.getmInstance().getDeviceList());
            updateScreenShotState();
            // No poll is started for source "zhibo", and getPlayPosition refuses to reschedule for
            // it through isLivePlayer.
            if (isNeedGetPosition && !"zhibo".equals(source)) {
                handler.removeMessages(TAG_REQUEST_POSITION);
                handler.sendEmptyMessage(TAG_REQUEST_POSITION);
            }
            // Feeds the freshly read duration back through the setter so the bar max and the total
            // text follow it. For example, 5,400,000 ms gives a max of 5400.
            initAllPlayDuration(allPlayDuration);
            switchPassivePlayState(isPlaying);
            initTitleLayout();
            updateCenterControllerLayout();
            updateBottomBarLayout();
        }
    }


    /**
     * Shows or hides the title row together with its badge. Callers that hide the row make
     * tvPlayState visible instead.
     */
    private void updateTitleUrlState(boolean show) {
        if (show) {
            llPageUrl.setVisibility(View.VISIBLE);
            ivLiveOrNormal.setVisibility(View.VISIBLE);
        } else {
            llPageUrl.setVisibility(View.GONE);
            ivLiveOrNormal.setVisibility(View.GONE);
        }
    }


    public void updateShowDeviceListArrow(List<Device> list) {
        Drawable drawable = null;
        // The arrow shows only with two or more devices. This matches the tvLanderelName click, which
        // opens the chooser only when the list has more than one entry.
        if (list != null && list.size() > 1) {
            drawable = Utils.getResources().getDrawable(R.drawable.tvuo_title_arrow);
        }
        // A null drawable clears any arrow left by an earlier call.
        tvLanderelName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    private void updateScreenShotState() {
        isShowShot = (currentDevice.getLanderelFeatureBitmap() & (0x8000)) != 0;//判断是否支持截屏
        LogUtil.e(TAG, currentDevice.getFriendlyName() + "===" + currentDevice.getLanderelFeatureBitmap());
        LogUtil.e(TAG, "isShowShot===" + isShowShot);
        // The button stays visible even without the feature. It is greyed out, and onClick answers
        // with a toast instead of opening the share screen.
        ivShotScreen.setVisibility(View.VISIBLE);
        Drawable imageShot = Utils.getResources().getDrawable(isShowShot ? R.drawable.ic_shot_screen : R.drawable.ic_shot_screen_disable);
        ivShotScreen.setCompoundDrawablesWithIntrinsicBounds(null, imageShot, null, null);
        ivShotScreen.setTextColor(isShowShot ? Utils.getResources().getColor(R.color.light_gray_two) : Utils.getResources().getColor(R.color.light_gray));
    }

    /**
     * Decides what the title row shows and whether the jump arrow is offered. url is recomputed
     * from the device and title may be replaced for pushed content. play_state and player_type
     * then choose between the title row and the tvPlayState text.
     */
    private void initTitleLayout() {
        url = Utils.findWebUrl(currentDevice);
        if (!Utils.isEmptyOrNull(url) && !url.startsWith("http") && !url.startsWith("https")) {
            url = "";
        }
        // For content matched by checkIsBaiduPush, the proxy builds the url from ids and may
        // supply a title. On dongles that pass isSupportDongleBaiduAutoPlay, the title from device
        // info wins.
        if (Utils.checkIsBaiduPush(currentDevice)) {//是百度推送的内容
            if (mProxyManager == null) {
                // Without a proxy the rest is skipped, and the title row keeps what the last
                // refresh put there.
                return;
            }
            url = mProxyManager.createCurrenUrlForId(currentDevice);
            String tmpTitle = mProxyManager.baiduTitle();
            if (tmpTitle == null) {
                tmpTitle = title;
            }
            title = tmpTitle;
            if (Utils.isSupportDongleBaiduAutoPlay(currentDevice)) {
                if (currentDevice != null) {
                    if (currentDevice.getInfo() != null) {
                        if (currentDevice.getInfo().value != null) {
                            title = currentDevice.getInfo().value.title;
                        }
                    }
                }
            }
        }
        if (Utils.isEmptyOrNull(title)) {
            title = context.getString(R.string.play_no_title);
        }
        // Auto-play dongles report the page url themselves, and that value replaces whatever
        // findWebUrl returned.
        if (Utils.isSupportDongleAutoPlay(currentDevice)) {
            if (currentDevice != null) {
                if (currentDevice.getInfo() != null) {
                    if (currentDevice.getInfo().value != null) {
                        url = currentDevice.getInfo().value.web_url;
                    }
                }
            }
        }
        String tmpSession;
        if (currentDevice == null) {
            tmpSession = "null";
        } else {
            tmpSession = PreferenceUtil.getmInstance().getCastedSession(currentDevice.getUUID());
        }
        Log.e(TAG, "url:" + url + "  session:" + session + "  native session:" + tmpSession);
        // The jump arrow is shown when a url exists and either the device's session equals the
        // session stored for its UUID, or the dongle supports auto-play. For example, url present
        // with "abc" on both sides gives VISIBLE; "abc" against a stored "xyz" without auto-play
        // gives GONE.
        if ((!Utils.isEmptyOrNull(url) && (session != null && session.equals(tmpSession)))
                || (!Utils.isEmptyOrNull(url) && Utils.isSupportDongleAutoPlay(currentDevice))) {
            ivRightGo.setVisibility(View.VISIBLE);
        } else {
            ivRightGo.setVisibility(View.GONE);
        }
        // Content pushed under another phone's key from the "baiduyun" source hides the arrow and
        // blanks url, even if the check above showed it.
        if (!isCurrentPushBaiduYun()) {
            ivRightGo.setVisibility(View.GONE);
            url = "";
        }
        LogUtil.e(TAG, "url:" + url + "    title:" + title);
        updateTitleUrlState(true);
        tvPageUrl.setText(title);
        tvPageUrl.requestLayout();
        llPageUrl.requestLayout();
        tvPlayState.setVisibility(View.GONE);
        // Normal states get the playing or living badge here; the end and error states get their
        // own badges in the switch below.
        if (play_state != 7 && play_state != 6) {
            if (!Utils.checkIsLiveShow(currentDevice)) {
                ivLiveOrNormal.setImageResource(R.drawable.playing);
            } else {
                ivLiveOrNormal.setImageResource(R.drawable.living);
            }
        }
        LogUtil.d(TAG, "updateCenterControllerLayout state:" + play_state);
        // State 3 hides the title row and shows the waiting text. States 6 and 7 keep the row and
        // change only the badge.
        switch (play_state) {
            case 6://视频播放结束
                updateTitleUrlState(true);
                tvPlayState.setVisibility(View.GONE);
                tvPlayState.setText(Utils.getResources().getString(R.string.try_watch_end));
                ivLiveOrNormal.setImageResource(R.drawable.try_watch_end);
                break;
            case 7:
                updateTitleUrlState(true);
                ivLiveOrNormal.setImageResource(R.drawable.play_error);
                tvPlayState.setVisibility(View.GONE);
                break;
            case 3:
                updateTitleUrlState(false);
                tvPlayState.setVisibility(View.VISIBLE);
                tvPlayState.setText(Utils.getResources().getString(R.string.wait_cast));
                break;
        }

        LogUtil.e(TAG, "电视果====" + currentDevice == null ? "null" : currentDevice.getFriendlyName() + "   player_type====" + player_type + "play_state===" + play_state);
        // Only player types 1 and 2 keep the title row. Every other type, including 0, hides it
        // and shows tvPlayState, with the failure text when play_state is 7.
        if (player_type != 1 && player_type != 2) {
            updateTitleUrlState(false);
            tvPlayState.setVisibility(View.VISIBLE);
            if (play_state == 7) {
                tvPlayState.setText(Utils.getResources().getString(R.string.play_failed));
            }
        }
        // Mirror (4) and picture (3) players get their fixed label, except in the waiting and
        // error states, whose texts were set above.
        if (play_state != 3 && play_state != 7) {
            tvPlayState.setCompoundDrawables(null, null, null, null);
            if (player_type == 4) {
                tvPlayState.setText(Utils.getResources().getString(R.string.play_mirror));
            } else if (player_type == 3) {
                tvPlayState.setText(Utils.getResources().getString(R.string.play_picture));
            }
        }
    }

    /**
     * Returns false only for source "baiduyun" when this phone's MAC is known and differs from the
     * key the device reports. A missing info value, another source or an unknown MAC all return
     * true. For example, source "baiduyun" with key "A" and phone MAC "B" gives false.
     */
    private boolean isCurrentPushBaiduYun() {
        if (currentDevice != null && currentDevice.getInfo() != null && currentDevice.getInfo().value != null) {
            String dongleKey = currentDevice.getInfo().value.key;
            String phoneKey = Utils.getMAC();
            String source = currentDevice.getInfo().value.source;
            if ("baiduyun".equals(source)) {
                //百度云推送内容，判断推送设备和控制设备是否相同
                if (phoneKey != null && !phoneKey.equals(dongleKey)) {
                    return false;
                }
            }
            return true;
        }
        return true;
    }

    /**
     * Sets up the definition or source switch and the danmaku button. The switch is shown only
     * when the device lists at least one resolution. Video type 1 relabels it as a source switch
     * and never shows danmaku.
     */
    private void updateBottomBarLayout() {
        boolean isShowSwitch = false;
        if (currentDevice != null) {
            if (currentDevice.getInfo() != null) {
                if (currentDevice.getInfo().value != null) {
                    String[] resList = currentDevice.getInfo().value.res_list;
                    if (resList != null && resList.length > 0) {
                        isShowSwitch = true;
                    }
                }
            }
        }
        llSwitchRes.setVisibility(isShowSwitch ? View.VISIBLE : View.GONE);
        if (mCurrentVideoType == 1) {//直播没有弹幕
            tvSwitchRes.setText(context.getString(R.string.liveshow_switch_source));
            llDanmaku.setVisibility(View.GONE);
        } else {
            tvSwitchRes.setText(context.getString(R.string.play_definition));
            // This hide holds only when danmaku_state is not 1, 2 or 3, because those branches
            // below make the row visible again.
            if (Utils.isEmptyOrNull(url)) {
                llDanmaku.setVisibility(View.GONE);
            }
            // States 1 and 2 give an enabled toggle labelled stop or start, and 3 shows a disabled
            // button. 0, and the fallback 4 from updateDeviceResultInfo, hide it.
            if (danmaku_state == 1) {//弹幕开启
                setIsEnableDanmaku(true);
                tvDanMaku.setText(context.getString(R.string.stop_danmaku));
                llDanmaku.setVisibility(View.VISIBLE);
            } else if (danmaku_state == 2) {//弹幕关闭
                setIsEnableDanmaku(true);
                tvDanMaku.setText(context.getString(R.string.start_danmaku));
                llDanmaku.setVisibility(View.VISIBLE);
            } else if (danmaku_state == 3) {
                setIsEnableDanmaku(false);
                tvDanMaku.setText(context.getString(R.string.danmaku));
                llDanmaku.setVisibility(View.VISIBLE);
            } else {
                llDanmaku.setVisibility(View.GONE);
            }
        }
        // The end and error states hide danmaku whatever its own state.
        if (play_state == 7 || play_state == 6) {
            llDanmaku.setVisibility(View.GONE);
        }
        // Runs last so its enable and disable calls act on the switch that was just shown or
        // hidden.
        updateSwitchViewIsEnable();
    }


    /**
     * Greys the label and swaps the background. A disabled layout no longer delivers the click
     * that onClick turns into a danmaku command.
     */
    private void setIsEnableDanmaku(boolean enable) {
        tvDanMaku.setTextColor(enable ? 0xff333333 : 0x7f7c94a6);
        if (llDanmaku != null) {
            llDanmaku.setEnabled(enable);
            llDanmaku.setBackgroundResource(enable ? R.drawable.white_round_background : R.drawable.disable_white_round_background);
        }
    }

    /**
     * Chooses, per video type, whether the switch may be used. It then forces it off when the
     * content key differs from this phone's MAC, except in the cases excluded below.
     */
    private void updateSwitchViewIsEnable() {
        if (mCurrentVideoType == 2) {//芒果
            if (currentDevice != null) {
                if (currentDevice.getInfo() != null) {
                    if (currentDevice.getInfo().value != null) {
                        ResultInfo info = currentDevice.getInfo();
                        String[] resList = currentDevice.getInfo().value.res_list;
                        String liveUrl = PreferenceUtil.getmInstance().getPluginParams("mgtvliveurl");
                        String detailApi = PreferenceUtil.getmInstance().getPluginParams("mgtvdetailUrl");
                        String vids = info.value.video_id;
                        boolean isAd = false;//含有广告链接不给切换
                        // A video id of exactly three colon-separated parts, such as "a:b:c",
                        // counts as an ad and blocks switching; "a:b" does not.
                        if (vids != null && vids.split(":") != null && vids.split(":").length == 3) {
                            isAd = true;
                        }
                        // On auto-play dongles the switch needs a non-empty res_list and no
                        // configured live url. Otherwise it needs a video id, a detail api
                        // setting, no live url and no ad id. With no device info value, type 2
                        // leaves the switch in its previous state.
                        if (Utils.isSupportDongleAutoPlay(currentDevice)) {
                            setIsEnableSwitchView(resList != null && resList.length != 0 && Utils.isEmptyOrNull(liveUrl));
                        } else {
                            setIsEnableSwitchView(!Utils.isEmptyOrNull(info.value.video_id) && detailApi != null && Utils.isEmptyOrNull(liveUrl) && !isAd);
                        }
                    }
                }
            }
        } else if (mCurrentVideoType == 3) {//百度网盘分享视频不需要切换
            setIsEnableSwitchView(!mProxyManager.isBaiduShareVideo());
        } else if (mCurrentVideoType == 4 || mCurrentVideoType == 6) {
            // Types 4 and 6 block switching only while loading (state 5).
            setIsEnableSwitchView(play_state != 5);
        } else if (mCurrentVideoType == 5) {
            if (currentDevice != null) {
                if (currentDevice.getInfo() != null) {
                    if (currentDevice.getInfo().value != null) {
                        String videoId = currentDevice.getInfo().value.video_id;
                        // Type 5 blocks switching only for the video id "-1"; a missing device,
                        // info or value leaves it enabled.
                        setIsEnableSwitchView(!("-1".equals(videoId)));
                    } else {
                        setIsEnableSwitchView(true);
                    }
                } else {
                    setIsEnableSwitchView(true);
                }
            } else {
                setIsEnableSwitchView(true);
            }
        } else {
            setIsEnableSwitchView(true);
        }

        //别人推送的内容不可切换
        boolean isBdyDongleGetUrl = Utils.isSupportDongleBaiduAutoPlay(currentDevice);
        boolean isSupport = Utils.isSupportDongleAutoPlay(currentDevice);
        // The MAC check is skipped when the dongle passes isSupportDongleBaiduAutoPlay with type
        // 3, or when the type is 4 or the dongle auto-plays, except type 3 with auto-play. For
        // example, type 2 without auto-play, key "X" and MAC "Y" ends disabled; the same with
        // auto-play keeps the result chosen above.
        if (!((isBdyDongleGetUrl && mCurrentVideoType == 3)
                || ((mCurrentVideoType == 4 || isSupport)
                && !(mCurrentVideoType == 3 && isSupport)))) {//判断是否外来投屏
            if (currentDevice != null) {
                if (currentDevice.getInfo() != null) {
                    if (currentDevice.getInfo().value != null) {
                        String key = currentDevice.getInfo().value.key;
                        if (Utils.getMAC() != null && !Utils.getMAC().equals(key)) {
                            setIsEnableSwitchView(false);
                        }
                    }
                }
            }
        }

    }

    /**
     * Applies one enabled state to both the label and its layout, with matching text colour and
     * background. A disabled layout stops the click that would call disposeOnclick.
     */
    private void setIsEnableSwitchView(boolean enable) {
        if (tvSwitchRes != null) {
            tvSwitchRes.setEnabled(enable);
        }
        if (tvSwitchRes != null) {
            tvSwitchRes.setEnabled(enable);
            tvSwitchRes.setTextColor(enable ? 0xff333333 : 0xffB4B4B4);
        }
        if (llSwitchRes != null) {
            llSwitchRes.setEnabled(enable);
            llSwitchRes.setBackgroundResource(enable ? R.drawable.white_round_background : R.drawable.disable_white_round_background);
        }
        tvSwitchRes.invalidate();
    }

    /**
     * Entry point for fresh device state, callable from any thread. The fields and the proxy are
     * updated at once on the calling thread. The panel rebuild runs immediately on the main
     * thread; otherwise it is posted to the Activity, and it is skipped for a non-Activity
     * context.
     */
    public void onReceiveResultInfo(Device device) {
        if (device == null) {
            LogUtil.d(TAG, "emity device.");
            return;
        }
        if (context == null) {
            return;
        }
        currentDevice = device;
        if (mProxyManager != null)
            mProxyManager.initDevice(currentDevice);
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            //UI消息
            initControllerView();
        } else {
            //非UI消息
            if (context instanceof Activity) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again because releaseData may null the context before the posted
                        // runnable runs.
                        if (context != null) {
                            initControllerView();
                        }
                    }
                });
            }
        }
        // Keeps long-press commands aimed at the same device as the single taps.
        if (icvLongPressControl != null) {
            icvLongPressControl.setDevice(currentDevice);
        }

    }

    /**
     * Dispatches command replies by the tag they were sent with. Tag 22 is the position reply
     * requested by getPlayPosition. Every other tag is handled here and then forwarded to the
     * long-press manager.
     */
    public void onMsgResult(Device device, String json, boolean isSuccess, int tag) {
        LogUtil.d(TAG, json);
        if (context == null) {
            return;
        }
        // If the reply lacks a value, the previous currentPosition is applied again, so the bar
        // does not jump to zero.
        if (tag == 22) {
            if (device != null && device.getInfo() != null) {
                if (device.getInfo().value != null) {
                    currentPosition = device.getInfo().value.play_position;
                }
            }
            changeSeekBarPosition(currentPosition);
        } else {
            // The seek reply ends the drag whether or not it succeeded, so position requests
            // resume on the next poll step.
            if (tag == 23) {
                isDrag = false;
            }
            // The danmaku preference is saved only when both the transport and the json report
            // success. onClick sends 120 to stop and 119 to start.
            if (isSuccess && Utils.isOperateSuccess(json)) {
                if (tag == 120) {
                    switchDanMaku(false);
                } else if (tag == 119) {
                    switchDanMaku(true);
                }
            }
            if (icvLongPressControl != null) {
                //显示长按虚假效果
                icvLongPressControl.onResultMsg(isSuccess, json, tag);
            }
        }
    }

    /**
     * Copies the device's ResultInfo value into the fields that every layout method reads. With no
     * info value, all fields keep their previous contents.
     */
    private void updateDeviceResultInfo() {
        if (currentDevice != null) {
            if (currentDevice.getInfo() != null) {
                if (currentDevice.getInfo().value != null) {
                    ResultInfo.ResultValue value = currentDevice.getInfo().value;
                    title = value.title;
                    session = value.session;
                    source = value.source;
                    currentPosition = value.play_position;
                    allPlayDuration = value.play_duration;
                    earPhoneState = value.earphone_state;
                    earPhoneIp = value.earphone_ip;
                    player_type = value.player_type;
                    // Player type 0 takes play_state, and any other type takes player_state.
                    // isPlaying below always comes from play_state and counts loading (5) as
                    // playing. For example, player_type 1 with play_state 1 and player_state 2
                    // gives play_state 2 and isPlaying true.
                    play_state = player_type == 0 ? value.play_state : value.player_state;
                    isPlaying = value.play_state == 1 || value.play_state == 5;
                    isPlayingOne = isPlaying;
                    // A non-numeric danmaku state falls back to 4, which updateBottomBarLayout
                    // treats as hidden.
                    if (Utils.isNumeric(value.danmaku_state)) {
                        danmaku_state = Integer.parseInt(value.danmaku_state);
                    } else {
                        danmaku_state = 4;
                    }
                    if (play_state == 3) {
                        //待播状态时总长度置为0
                        allPlayDuration = 0;
                    }
                }
            }
        }
    }

    /**
     * Handler what code posted by the five-tap TimerTask.
     */
    private final int TAG_TO_CLICK = 555;

    /**
     * Counts taps that come within interval ms of the previous one, and restarts at 1 after a
     * longer gap. For example, taps at 0, 1000, 2500, 4000 and 5000 ms count 1 to 5, while a tap
     * 3500 ms after the last one restarts at 1. Every tap reschedules the timer through
     * delayExecute.
     */
    private void fiveClickToOpen() {
        long currentTime = System.currentTimeMillis();
        long interval = currentTime - firstTime;//记录两次点击的时间差
        if (interval <= this.interval) {//连续点击
            count++;
        } else {
            count = 1;
        }
        delayExecute();
        firstTime = currentTime;
    }

    /**
     * Overwritten on every tap, so it holds the time of the most recent tap that interval is
     * measured from.
     */
    private long firstTime = 0;//第一次点击的时间
    private long interval = 3000;//每次连续点击间隔在3000ms之内
    private int count = 0;
    private Timer delayTimer;
    private TimerTask task;

    /**
     * Cancels the pending task, shows a hint at counts 3 and 4, and schedules a new task that
     * posts TAG_TO_CLICK. At count 5 the task fires at once so the handler switches mode.
     * Otherwise it fires after interval ms and, if no further tap came, the handler resets the
     * counter.
     */
    private void delayExecute() {
        LogUtil.e(TAG, "count=======" + count);
        if (task != null) {
            task.cancel();
        }
        if (count == 3) {
            Utils.showDefaultToast(MyApplicationLike.getInstance().getString(R.string.oversea_mode_hint_one));
        } else if (count == 4) {
            Utils.showDefaultToast(MyApplicationLike.getInstance().getString(R.string.oversea_mode_hint_two));
        }
        task = new TimerTask() {
            @Override
            public void run() {
                // Posted through the handler because a TimerTask runs on the Timer's own thread,
                // while the toast and the counter reset run on the handler's thread.
                handler.sendEmptyMessage(TAG_TO_CLICK);
            }
        };
        delayTimer = new Timer();
        if (count == 5) {
            delayTimer.schedule(task, 0);
        } else {
            delayTimer.schedule(task, interval);
        }
    }


    /**
     * Ignored once the panel has been released (null context) or has no device. Most branches send
     * a command for currentDevice's UUID with a reply tag, together with a behaviour ping.
     */
    @Override
    public void onClick(View v) {
        if (currentDevice == null || context == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.tvLanderelName: //显示控制的设备
                // currentDevice is refreshed from Utils.getControlDevice before the chooser is
                // considered. The chooser opens only with a non-empty UUID and at least two
                // devices, matching the title arrow.
                final ArrayList<Device> deviceList = ControlPointManager.getmInstance().getDeviceList();
                currentDevice = Utils.getControlDevice();
                String tmpUUID = "";
                if (currentDevice != null) {
                    tmpUUID = currentDevice.getUUID();
                }
                if (!Utils.isEmptyOrNull(tmpUUID) && deviceList != null && deviceList.size() > 1) {
                    CommonDialogManager.getInstance().showMirrorDialog(context, deviceList, tmpUUID, new DeviceListChooseView.DeviceOnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            CommonDialogManager.getInstance().dismissMirrorDialog();
                            // The item callback runs later, possibly after releaseData, so the
                            // context is checked again; the size check keeps the position within
                            // the list.
                            if (context != null) {
                                if (deviceList != null && deviceList.size() > position) {
                                    // A switch persists the new UUID, rebuilds all panel state for
                                    // that device, tells the hosting activity, and asks the new
                                    // device for its play state with tag 35.
                                    PreferenceUtil.getmInstance().setCastedDeviceUUID(deviceList.get(position).getUUID());
                                    Device device = deviceList.get(position);
                                    currentDevice = device;
                                    PingBackManager.getInstance().sendUserBehaviorPingBackInfo("remote_appremote",
                                            new BehaviorPingBackInfo().setAction("change"));
                                    url = Utils.findWebUrl(currentDevice);
                                    updateDeviceResultInfo();
                                    initControllerView();
                                    changeSeekBarPosition(currentPosition);
                                    if (context instanceof BaseActivity) {
                                        ((BaseActivity) context).onDeviceItemClick(currentDevice);
                                    } else if (context instanceof BaseFragmentActivity) {
                                        ((BaseFragmentActivity) context).onDeviceItemClick(currentDevice);
                                    }
                                    //切换设备应获得命令msg命令
                                    ControlPointManager.getmInstance().getPlayStateMsg(device.getUUID(), 35);

                                }

                            }
                        }
                    }, new DialogOnClickInterface() {
                        @Override
                        public void onClick(View v) {
                            CommonDialogManager.getInstance().dismissMirrorDialog();
                        }
                    }, null);
                }
                break;
            case R.id.ivCenter:
                // Play and pause share one toggle command. The ping chooses pause or resume from
                // the state the device last reported, counting loading (5) as playing. The end and
                // error states ignore the tap.
                if (play_state != 7 && play_state != 6) {
                    Utils.doVibrate();
                    ResultInfo info = currentDevice.getInfo();
                    BehaviorPingBackInfo behaviorPingBackInfo = new BehaviorPingBackInfo();
                    behaviorPingBackInfo.setIs_show("0");
                    if (info != null && info.value != null && (info.value.play_state == 1 || info.value.play_state == 5)) {
                        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("remote_appremote",
                                new BehaviorPingBackInfo().setAction("pause").setStyle("0"));
                    } else {
                        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("remote_appremote",
                                new BehaviorPingBackInfo().setAction("resume").setStyle("0"));
                    }
                    ControlPointManager.getmInstance().playOrPasue(currentDevice.getUUID(), 34);
                    LogUtil.i(TAG, String.format("send command %d[%d]", 13, System.currentTimeMillis()));
                }
                break;
            case R.id.ivTop:
                // Earphone mode 1 only vibrates and shows a notice, mode 2 does nothing, and any
                // other value sends one volume step (tag 27 up here, tag 28 down below).
                int modeTop = Utils.getEarphoneState(currentDevice);
                if (modeTop == 1) {
                    Utils.doVibrate();
                    Utils.showDefaultToast(Utils.getResources().getString(R.string.notice_twenty));
                } else if (modeTop != 2) {
                    Utils.doVibrate();
                    ControlPointManager.getmInstance().upVolume(currentDevice.getUUID(), 27);
                    PingBackManager.getInstance().sendUserBehaviorPingBackInfo("remote_appremote",
                            new BehaviorPingBackInfo().setAction("volume").setStyle("0"));
                }
                break;
            case R.id.ivBottom:
                int modeBottom = Utils.getEarphoneState(currentDevice);
                if (modeBottom == 1) {
                    Utils.doVibrate();
                    Utils.showDefaultToast(Utils.getResources().getString(R.string.notice_twenty));
                } else if (modeBottom != 2) {
                    Utils.doVibrate();
                    ControlPointManager.getmInstance().downVolume(currentDevice.getUUID(), 28);
                    PingBackManager.getInstance().sendUserBehaviorPingBackInfo("remote_appremote",
                            new BehaviorPingBackInfo().setAction("volume").setStyle("0"));
                }
                break;
            case R.id.ivLeft:
                // Single-step seek commands. In the end and error states the arrows do nothing;
                // these views are also registered with the long-press manager.
                if (play_state != 7 && play_state != 6) {
                    Utils.doVibrate();
                    ControlPointManager.getmInstance().flingLeft(currentDevice.getUUID(), 29);
                    PingBackManager.getInstance().sendUserBehaviorPingBackInfo("remote_appremote",
                            new BehaviorPingBackInfo().setAction("seek").setStyle("0"));
                }
                break;
            case R.id.ivRight:
                if (play_state != 7 && play_state != 6) {
                    Utils.doVibrate();
                    ControlPointManager.getmInstance().flingRight(currentDevice.getUUID(), 30);
                    PingBackManager.getInstance().sendUserBehaviorPingBackInfo("remote_appremote",
                            new BehaviorPingBackInfo().setAction("seek").setStyle("0"));
                }
                break;
            case R.id.ivEarphone:
                Intent earphone = new Intent(context, EarPhoneActivity.class);
                // tag -1 is passed on as isFromCard true and skips the earphone_click ping; any
                // other tag sends it.
                if (tag == -1) {
                    earphone.putExtra("isFromCard", true);
                } else {
                    PingBackManager.getInstance().sendUserBehaviorPingBackInfo("earphone_click");
                    earphone.putExtra("isFromCard", false);
                }
                earphone.putExtra("currentDevice", currentDevice);
                context.startActivity(earphone);
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("remote_appremote",
                        new BehaviorPingBackInfo().setAction("earphone").setSeat("1"));
                if (context instanceof Activity) {
                    ((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
                break;
            case R.id.ivShotScreen:
                // Fast repeated taps and devices without the screenshot bit stop here, before the
                // share screen opens.
                if (Utils.isFastClick()) {
                    LogUtil.e("ControllerViewManager", "you click too fast~");
                    return;
                }
                if (!isShowShot) {
                    Utils.showDefaultToast(Utils.getResources().getString(R.string.landerel_not_support_screenshot));
                    return;
                }
                Intent shareShot = new Intent(context, UmengShareActivity.class);
                shareShot.putExtra("currentDevice", currentDevice);
                context.startActivity(shareShot);
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("remote_appremote",
                        new BehaviorPingBackInfo().setAction("sc").setSeat("1"));
                break;
            case R.id.llSwitchRes:
                mProxyManager.disposeOnclick(this);
                break;
            case R.id.llDanmaku:
                // Only states 1 and 2 send a command; state 3 sends nothing, but the ping below
                // still goes out.
                if (danmaku_state == 1) {//关闭弹幕
                    ControlPointManager.getmInstance().setDanMaku(currentDevice.getUUID(), 120);
                } else if (danmaku_state == 2) {//开启弹幕

                    ControlPointManager.getmInstance().setDanMaku(currentDevice.getUUID(), 119);
                }
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("remote_appremote",
                        new BehaviorPingBackInfo().setAction("danmu").setSeat("1"));
                break;
            case R.id.llExitPlayer:
                // Bar progress is in seconds, so it is stored in milliseconds before the exit
                // dialog; for example, progress 95 is saved as "95000".
                PreferenceUtil.getmInstance().setProgress("" + sbSeekBar.getProgress() * 1000);
                showNoteDialog();
                break;
            case R.id.ivHideId:
                CommonDialogManager.getInstance().dismissControllerViewDeeply();
                break;

            case R.id.llPageUrl:
            case R.id.tvPageUrl:
            case R.id.ivRightGo://跳转到网页
                // Title taps open the page being played, and type 3 is handed to the proxy. For
                // the other types a web url is looked up and non-http values are dropped. The tap
                // does nothing when neither url nor webUrl exists, or when the content was pushed
                // under another phone's key.
                if (mCurrentVideoType == 3) {//百度网盘特殊处理
                    mProxyManager.disposeBaiduUrlOnclick(currentDevice);
                } else {
                    boolean isLiveShow = false;
                    String webUrl = Utils.findWebUrl(currentDevice);
                    if (Utils.isSupportDongleAutoPlay(currentDevice)) {
                        if (currentDevice != null) {
                            if (currentDevice.getInfo() != null) {
                                if (currentDevice.getInfo().value != null) {
                                    webUrl = currentDevice.getInfo().value.web_url;
                                }
                            }
                        }
                    }
                    LogUtil.e(TAG, "before url==" + url + " webUrl==" + webUrl);
                    if (!Utils.isEmptyOrNull(webUrl) && !webUrl.startsWith("http") && !webUrl.startsWith("https")) {
                        webUrl = "";
                    }
                    LogUtil.e(TAG, "after url==" + url + " webUrl==" + webUrl);
                    if (Utils.isEmptyOrNull(url) && Utils.isEmptyOrNull(webUrl)) {
                        return;
                    } else if (!isCurrentPushBaiduYun()) {//是不是百度云推送内容的判断
                        return;
                    } else {
                        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("contr_hyperlink_click");
                        Intent intent = new Intent(context, WebVideoPlayActivity.class);
                        intent.putExtra("URL", !Utils.isEmptyOrNull(url) ? url : webUrl);
                        if (currentDevice != null && currentDevice.getInfo() != null && currentDevice.getInfo().value != null) {
                            intent.putExtra("VideoName", currentDevice.getInfo().value.title);
                            String deviceSession = currentDevice.getInfo().value.session;
                            String castDeviceSession = PreferenceUtil.getmInstance().getCastedSession(currentDevice.getUUID());
                            LogUtil.e(TAG, "deviceSession==" + deviceSession + " castedSession==" + castDeviceSession);
                            // Without auto-play, the device's session must equal the session
                            // stored for its UUID, or the tap stops here; with auto-play no
                            // session is compared. If the device has no info value, this whole
                            // block is skipped.
                            if (Utils.isSupportDongleAutoPlay(currentDevice) ? false : !(deviceSession != null && deviceSession.equals(castDeviceSession))) {
                                return;
                            } else {
                                String source = "";
                                if (currentDevice != null) {
                                    if (currentDevice.getInfo() != null) {
                                        if (currentDevice.getInfo().value != null) {
                                            source = currentDevice.getInfo().value.source;
                                        }
                                    }
                                }

                                // A "liveshow" session, or source "zhibo" on an auto-play dongle,
                                // marks live content. Live content is never sent to the native
                                // detail screen.
                                if ((deviceSession != null && deviceSession.contains("liveshow")) || (Utils.isSupportDongleAutoPlay(currentDevice) && "zhibo".equals(source))) {
                                    intent.putExtra("liveshow", true);
                                    isLiveShow = true;
                                }
                            }
                        }
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        ResultInfo.ResultValue value = currentDevice.getInfo() != null ? currentDevice.getInfo().value : null;
                        String title = value != null ? value.title : null;
                        String collectionId = value != null ? value.collection_id : null;
                        // The field url, when set, takes priority over the looked-up webUrl here,
                        // just as it does for the intent extra above.
                        if (!Utils.isEmptyOrNull(url)) {
                            webUrl = url;
                        }
                        // The native detail page is tried first, and the web player starts only if
                        // that jump did not happen. Either way the controller is dismissed.
                        if (jumpToNativeDetail(title, collectionId, webUrl, isLiveShow)) {
                            CommonDialogManager.getInstance().dismissControllerViewDeeply();//跳转成功
                            return;
                        }
                        context.startActivity(intent);
                        if (context instanceof Activity) {
                            ((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                        }
                        CommonDialogManager.getInstance().dismissControllerViewDeeply();
                    }
                }
                break;
        }
    }

    /**
     * Opens the native album page when the title matches a stored album. It needs a collection id,
     * a video type other than 5 and 6, and non-live content. It reads only the first row and
     * returns true only when that row has an album title.
     */
    private boolean jumpToNativeDetail(String title, String collectionId, String url, boolean isLive) {

        if (!Utils.isEmptyOrNull(collectionId) && mCurrentVideoType != 5 && mCurrentVideoType != 6 && !isLive) {
            Cursor cursor = Utils.readCursoForTitle(title);
            String albumTitle = null;
            String qipuId = null;
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    albumTitle = cursor.getString(cursor.getColumnIndexOrThrow("albumTitle"));
                    String id = cursor.getString(cursor.getColumnIndexOrThrow("albumId"));
                    // When the row's albumId equals the collection id, the id moves to qipuId and
                    // docId becomes null; otherwise docId keeps the collection id and qipuId stays
                    // null. For example, collectionId "123" with albumId "123" gives docId null
                    // and qipuId "123".
                    if (collectionId == null || collectionId.equals(id)) {//其实id也是collection——id
                        collectionId = null;
                        qipuId = id;
                    }
                }
                // Closed whether or not a row was found.
                cursor.close();
            }
            if (!Utils.isEmptyOrNull(albumTitle)) {
                BillboardInfo billboardInfo = new BillboardInfo();
                billboardInfo.video_lib_meta = new BillboardInfo.VideoLibMeta();
                BillboardInfo.VideoLibMeta videoLibMeta = billboardInfo.video_lib_meta;
                videoLibMeta.title = albumTitle;
                billboardInfo.doc_id = collectionId;
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("remote_appremote",
                        new BehaviorPingBackInfo().setAction("backto"));
                VideoNativeDetailActivity.BuilderParam param = new VideoNativeDetailActivity.BuilderParam()
                        .setData(billboardInfo)
                        .setDocId(collectionId)
                        .setQipuId(qipuId)
                        .setContext(context)
                        .setVideoUrl(url)
                        .setSiteId("iqiyi")
                        .setTitle(albumTitle)
                        .setVideoType(-1);
                VideoNativeDetailActivity.startVideoNativeActivity(param);
                return true;
            }
        }
        return false;
    }

    /**
     * Reads player_type from the device's current info rather than the cached field. Values 1 to 4
     * pass through, and anything else, or missing info, becomes 0.
     */
    private int getPlayType(Device device) {
        int playType = 0;
        ResultInfo resultInfo = device.getInfo();
        if (resultInfo != null && resultInfo.value != null) {
            if (resultInfo.value.player_type == 1) {
                playType = 1;
            } else if (resultInfo.value.player_type == 2) {
                playType = 2;
            } else if (resultInfo.value.player_type == 3) {
                playType = 3;
            } else if (resultInfo.value.player_type == 4) {
                playType = 4;
            }
        }
        return playType;
    }

    /**
     * 滑动seekbar时更新进度提示
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        //player_type为2时不更新进度条相关UI
        if (player_type != 2) {
            // Runs for user drags and for programmatic setProgress alike, since fromUser is not
            // checked. Player type 2 changes nothing here. Progress is in seconds, so 95 is
            // formatted as 95,000 ms, and the hint shows the current time over the total.
            tvCurrentDuration.setText(Utils.formatDuration(progress * 1000));
            String str = "<font color='#57D073'>" + Utils.formatDuration(progress * 1000) + "</font>" +
                    "<font color='#FFFFFF'>" + "  " + "/" + "  " + Utils.formatDuration(allPlayDuration) + "</font>";
            CharSequence charSequence = Html.fromHtml(str);
            tvSeekPosition.setText(charSequence);
            // The arrow points forward when progress did not decrease. For example, 40 after 35
            // shows forward, and 30 after 35 shows back.
            if (progress >= lastPosition) {
                ivSeekForward.setImageResource(R.drawable.ic_forward_control_card);
            } else {
                ivSeekForward.setImageResource(R.drawable.ic_back_control_card);
            }
            lastPosition = progress;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Marking the drag stops getPlayPosition from sending new position requests while the
        // thumb is held.
        isDrag = true;
        llSeekPositionView.setBackgroundColor(MyApplicationLike.getInstance().getResources().getColor(R.color.ninety_five_dark));
        llSeekPositionView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // isDrag stays true after release until the seek reply (tag 23) arrives in onMsgResult, so
        // no new position requests go out before the seek is answered. Progress in seconds is sent
        // as milliseconds; for example, 95 becomes "95000".
        isDrag = true;
        ControlPointManager.getmInstance().seek(currentDevice.getUUID(), String.valueOf(seekBar.getProgress() * 1000), 23);
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("seekbar_app");
        llSeekPositionView.setVisibility(View.GONE);
    }

    /**
     * 退出播放确认对话框
     */
    private void showNoteDialog() {
        // Mirroring (player type 4) gets its own confirmation text; the answer is handled by
        // DialogListener.
        String content;
        if (getPlayType(currentDevice) == 4) {
            content = MyApplicationLike.getInstance().getResources().getString(R.string.notice_sixteenth);
        } else {
            content = MyApplicationLike.getInstance().getResources().getString(R.string.notice_five);
        }
        if (context != null) {
            CommonDialogManager.getInstance().showNoTitleDialog(context, content, 2, Utils.getResources().getString(R.string.cancel), Utils.getResources().getString(R.string.ok), new DialogListener());
        }
    }

    /**
     * On OK, player type 0 gets a back command with tag 33 and every other type an exitPlayer
     * command with tag 94. Type-specific pings and a full dismiss follow. Any other button reopens
     * the controller, unless it was opened with tag -1 or has been released.
     */
    class DialogListener implements DialogOnClickInterface {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.tvOk) {
                if (getPlayType(currentDevice) == 0) {
                    ControlPointManager.getmInstance().back(currentDevice.getUUID(), 33);
                } else {
                    ControlPointManager.getmInstance().exitPlayer(currentDevice.getUUID(), 94);
                }
                if (getPlayType(currentDevice) == 1) {
                    PingBackManager.getInstance().sendUserBehaviorPingBackInfo("quit_app");
                } else if (getPlayType(currentDevice) == 3) {
                    PingBackManager.getInstance().sendUserBehaviorPingBackInfo("pic_quit");
                } else if (getPlayType(currentDevice) == 4) {
                    PingBackManager.getInstance().sendUserBehaviorPingBackInfo("mirror_off_tab");
                }
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("remote_appremote",
                        new BehaviorPingBackInfo().setAction("exit"));
                //退出后不需要立刻显示遥控器
                CommonDialogManager.getInstance().dismissControllerViewDeeply();
            } else {
                //取消时重新显示控制器界面
                if (tag != -1 && context != null) {
                    CommonDialogManager.getInstance().showControllerView(context, currentDevice, url, title, tag, "notplaypage");
                }
            }
        }
    }

    /**
     * Both keys always get the disabled images; only their enabled flag follows whether this phone
     * owns earphone mode. The earphone check in onClick still decides what a tap does.
     */
    private void showVoiceState(boolean isEarPhone) {
        ivTop.setImageResource(R.drawable.ic_app_top_disable);
        ivBottom.setImageResource(R.drawable.ic_app_bottom_disable);
        if (isEarPhone) {
            ivTop.setEnabled(true);
            ivBottom.setEnabled(true);
        } else {
            ivTop.setEnabled(false);
            ivBottom.setEnabled(false);
        }
    }

    /**
     * Stops polling for good, because nothing here sets isNeedGetPosition back to true.
     * removeCallbacksAndMessages(null) also drops any queued five-tap message.
     */
    public void stopGetSeekPosition() {
        isNeedGetPosition = false;
        handler.removeCallbacksAndMessages(null);
    }


    /**
     * One poll step. While playing and not dragging, it asks for the position with tag 22; when
     * not playing, it asks once while isFirst is set. It reschedules itself after 1000 ms only
     * while playing, allowed and not a "zhibo" source, so pausing ends the chain until
     * initControllerView or updateCenterControllerLayout starts it again.
     */
    private void getPlayPosition() {
        if (currentDevice != null) {
            if (!isDrag && isPlaying) {//在播放状态实时请求下进度信息
                LogUtil.e("get_position", "播放情况下请求-----------------------------position");
                ControlPointManager.getmInstance().getPosition(currentDevice.getUUID(), 22);
            } else if (!isDrag && isFirst) {//只请求一次状态
                LogUtil.e("get_position", "暂停情况下请求-----------------------------position");
                ControlPointManager.getmInstance().getPosition(currentDevice.getUUID(), 22);
                isFirst = false;
            }
        }
        LogUtil.e("get_position", "isPlaying==" + isPlaying + "isNeedGetPosition==" + isNeedGetPosition + "isLivePlayer==" + isLivePlayer());

        if (isPlaying && isNeedGetPosition && !isLivePlayer()) {
            handler.sendEmptyMessageDelayed(TAG_REQUEST_POSITION, 1000);
        }
    }

    /**
     * 此种情况，用于外部推送过来切换播放状态
     */
    public void switchPassivePlayState(boolean playing) {
        // Sets both flags from a state pushed by the device. isPlaying also drives polling, so
        // this decides whether the next poll step reschedules.
        isPlaying = playing;
        isPlayingOne = isPlaying;
        LogUtil.e(TAG, "switchActivePlayState()111=======" + isPlayingOne);
        if (isPlayingOne) {//播放
            ivCenter.setImageResource(R.drawable.app_control_play_selector);
        } else {
            ivCenter.setImageResource(R.drawable.app_control_pause_selector);
        }
    }

    /**
     * 主动切换播放按钮状态
     */
    public void switchActivePlayState() {
        // Flips only the icon flag after a local action. isPlaying, and with it polling, waits for
        // the device to report the new state.
        isPlayingOne = !isPlayingOne;
        LogUtil.e(TAG, "switchActivePlayState()222=======" + isPlayingOne);
        if (isPlayingOne) {//播放
            ivCenter.setImageResource(R.drawable.app_control_play_selector);
        } else {
            ivCenter.setImageResource(R.drawable.app_control_pause_selector);
        }
    }

    /**
     * 弹幕开启或者关闭
     */
    public void switchDanMaku(boolean show) {
        // Only persists the choice; the button label changes the next time updateBottomBarLayout
        // runs with the device's danmaku_state.
        if (show) {
            PreferenceUtil.getmInstance().saveDanmakuState(true);
        } else {
            PreferenceUtil.getmInstance().saveDanmakuState(false);
        }
    }

    /**
     * Skipped for player type 2, which has no seek UI. The duration is in milliseconds and the bar
     * max in whole seconds. Off the main thread the update is posted to the Activity, and nothing
     * happens for a non-Activity context.
     */
    public void initAllPlayDuration(final long duration) {
        //player_type为2时不更新进度条相关UI
        if (player_type != 2) {
            if (context != null) {
                allPlayDuration = duration;
                if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                    //UI消息
                    sbSeekBar.setMax((int) duration / 1000);
                    tvAllDuration.setText(Utils.formatDuration(duration));
                } else {
                    //非UI消息
                    if (context instanceof Activity) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                sbSeekBar.setMax((int) duration / 1000);
                                tvAllDuration.setText(Utils.formatDuration(duration));
                            }

                        });
                    }
                }
            }

        }
    }

    /**
     * Uses the same threading as initAllPlayDuration. The position is stored at once and the bar
     * set in whole seconds; for example, 61,999 ms becomes 61. Player type 2 and a released
     * context leave everything unchanged.
     */
    @Override
    public void changeSeekBarPosition(final long position) {
        //player_type为2时不更新进度条相关UI
        if (player_type != 2) {
            if (context != null) {
                LogUtil.e("get_position", currentDevice.getFriendlyName() + "  currentPosition======" + position);
                currentPosition = position;
                if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                    //UI消息
                    sbSeekBar.setProgress((int) position / 1000);
                } else {
                    //非UI消息
                    if (context instanceof Activity) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                sbSeekBar.setProgress((int) position / 1000);
                            }
                        });
                    }
                }
            }

        }
    }

    /**
     * Enables the pad and the seek bar from play_state, then lets player_type override, then sets
     * the volume keys from earphone mode. Playing (1) also runs a poll step directly. Waiting (3)
     * hides the bottom row but keeps its space, since it uses INVISIBLE rather than GONE.
     */
    public void updateCenterControllerLayout() {
        llBottomThree.setVisibility(View.VISIBLE);
        switch (play_state) {
            case 1:
                ivCenter.setImageResource(R.drawable.app_control_play_selector);
                ivCenter.setEnabled(true);
                ivLeft.setEnabled(true);
                ivRight.setEnabled(true);
                sbSeekBar.setEnabled(true);
                // Live content has seeking disabled even while playing or paused.
                setLivePlayControlBtnState();
                getPlayPosition();
                break;
            case 2:
                ivCenter.setImageResource(R.drawable.app_control_pause_selector);
                ivCenter.setEnabled(true);
                ivLeft.setEnabled(true);
                ivRight.setEnabled(true);
                sbSeekBar.setEnabled(true);
                setLivePlayControlBtnState();
                break;
            case 5:
                ivCenter.setImageResource(R.drawable.app_control_pause_selector);
                ivCenter.setEnabled(false);
                ivLeft.setEnabled(false);
                ivRight.setEnabled(false);
                sbSeekBar.setEnabled(false);
                break;
            case 3://待播进度条不显示
                llBottomThree.setVisibility(View.INVISIBLE);
                ivCenter.setImageResource(R.drawable.app_control_pause_selector);
                ivCenter.setEnabled(false);
                ivLeft.setEnabled(false);
                ivRight.setEnabled(false);
                sbSeekBar.setEnabled(false);
                break;
            case 6:
                ivCenter.setImageResource(R.drawable.app_control_pause_selector);
                ivCenter.setEnabled(false);
                ivLeft.setEnabled(false);
                ivRight.setEnabled(false);
                sbSeekBar.setEnabled(false);
                llDanmaku.setVisibility(View.GONE);
                llSwitchRes.setVisibility(View.GONE);
                break;
            case 7:
                ivCenter.setImageResource(R.drawable.app_control_pause_selector);
                ivCenter.setEnabled(false);
                ivLeft.setEnabled(false);
                ivRight.setEnabled(false);
                sbSeekBar.setEnabled(false);
                llDanmaku.setVisibility(View.GONE);
                // On an error, video type 1 keeps its source switch visible.
                if (mCurrentVideoType != 1) {
                    llSwitchRes.setVisibility(View.GONE);
                }
                break;
        }
        // Mirror, picture and type 2 players never get the play and seek controls, whatever the
        // state.
        if (player_type == 4 || player_type == 3) {
            ivCenter.setEnabled(false);
            ivLeft.setEnabled(false);
            ivRight.setEnabled(false);
            sbSeekBar.setEnabled(false);
        } else if (player_type == 2) {
            ivCenter.setEnabled(false);
            ivLeft.setEnabled(false);
            ivRight.setEnabled(false);
            sbSeekBar.setEnabled(false);
        }

        // Only "1" means earphone mode. In that mode the volume keys are enabled only on the phone
        // whose IP matches earphone_ip.
        if ("1".equals(earPhoneState)) {//有耳机模式
            if (localPhoneIP.equals(earPhoneIp)) {//本机控制
                showVoiceState(true);
            } else {
                showVoiceState(false);
            }
        } else {
            ivTop.setImageResource(R.drawable.app_control_top_selector);
            ivBottom.setImageResource(R.drawable.app_control_bottom_selector);
            ivTop.setEnabled(true);
            ivBottom.setEnabled(true);
        }
    }

    /**
     * Seeking is disabled for a "liveshow" session, a "zhibo" source or a zero duration; otherwise
     * the enabled flags set by the caller stay.
     */
    public void setLivePlayControlBtnState() {
        if (currentDevice != null && currentDevice.getInfo() != null && currentDevice.getInfo().value != null) {
            String ssid = currentDevice.getInfo().value.session;
            String source = currentDevice.getInfo().value.source;
            long duration = currentDevice.getInfo().value.play_duration;
            if ((ssid != null && ssid.contains("liveshow"))
                    || (source != null && source.equals("zhibo"))
                    || (duration == 0)) {
                ivRight.setEnabled(false);
                ivLeft.setEnabled(false);
                sbSeekBar.setEnabled(false);
            }
        }
    }

    /**
     * Only stores the state; updateCenterControllerLayout must run to show it. The next
     * initControllerView replaces it from device info when that has a value.
     */
    public void updatePlayState(int state) {
        play_state = state;
    }

    public TextView getTvSwitchRes() {
        return tvSwitchRes;
    }

    @Override
    public long getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Zero while the device is in the waiting state, as set by updateDeviceResultInfo.
     */
    @Override
    public long getAllPlayDuration() {
        return allPlayDuration;

    }

    @Override
    public TextView getEarphoneView() {
        return ivEarphone;
    }


    public int getCurrentVideoType() {
        return mCurrentVideoType;
    }

    /**
     * Checks only the "zhibo" source, so a "liveshow" session keeps being polled while it plays.
     */
    private boolean isLivePlayer() {
        if (currentDevice != null) {
            ResultInfo resultInfo = currentDevice.getInfo();
            if (resultInfo != null && resultInfo.value != null) {
                return "zhibo".equals(resultInfo.value.source);
            }
        }
        return false;
    }

    /**
     * Stops the parent from intercepting touches, so a scrolling container cannot take over a drag
     * on the seek bar. Returning false lets the bar handle the touch itself.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getParent() != null) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
        }
        return false;
    }

    /**
     * Always true.
     */
    @Override
    public boolean isShowView() {
        return true;
    }

    /**
     * Must be called when the panel is dropped. It clears queued poll and tap messages, releases
     * the proxy and long-press helpers, and nulls the context. onClick, onMsgResult,
     * onReceiveResultInfo and the seek-bar setters check the context before acting.
     */
    @Override
    public void releaseData() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (mProxyManager != null) {
            mProxyManager.releaseData();
        }

        if (icvLongPressControl != null) {
            icvLongPressControl.releaseData();
        }
        context = null;
    }
}
