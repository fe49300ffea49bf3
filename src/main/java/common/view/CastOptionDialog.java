/*
 * Builds an options dialog that slides in from the bottom and controls a cast playback device. In
 * onCreate it binds every option view, registers itself with ControlPointManager as the result
 * listener and, when a control device exists, rebuilds the GridLayout with the tiles for its view
 * type and repaints each tile from DeviceUtil status codes. Clicks go through onClick, which sends
 * tracking pingbacks and then either sends control commands through ControlPointManager or opens
 * sub-dialogs and activities. Device results come back through the IControlResultListener
 * callbacks, which refresh the UI only for the device whose UUID was captured in the constructor.
 * The timer tile can fetch episode order data over the network and inflate a ViewStub of episode
 * choices. dismiss unregisters the listener and releases EarphoneManager, and releaseData hands
 * the listener back to the hosting activity.
 */
package common.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.gridlayout.widget.GridLayout;

import common.interfaces.ICastTimerEpisode;
import common.interfaces.IControlResultListener;
import common.interfaces.IOnlyHeDataCallback;
import common.manager.ApiServiceManager;
import common.manager.CommonDialogManager;
import common.manager.ControlPointManager;
import common.manager.EarphoneManager;
import common.manager.NativeVideoDataManager;
import common.manager.OnlyHeDataManager;
import common.model.OnlyHe.OnlyHeRequestInfo;
import common.utils.generic.Action1;
import common.utils.handler.MainHandleUtil;
import common.utils.tool.DeviceUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;
import common.utils.tool.ViewUtil;

import entry.MyApplicationLike;

import java.util.HashMap;
import java.util.List;

import module.audioeffect.DeviceAudioEffectActivity;
import module.controller.LockScreenActivity;
import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;
import module.pingback.track.LanderelTrackApi;
import module.qimo.aidl.Device;
import module.qimo.model.QimoOnMsgInfo;
import module.qimo.model.ResultInfo;
import module.setting.activity.CheckUpdateActivity;
import module.setting.activity.WifiDisplaySetActivity;
import module.web.activity.H5PlayerActivity;
import module.web.activity.VideoNativeDetailActivity;
import module.web.model.ShortVideoInfo;
import module.web.model.VideoOrderInfo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import support.umeng.UmengShareActivity;

import tv.landerel.androidphone.R;

/**
 * Acts as the click handler for every tile, as the IControlResultListener for ControlPointManager
 * results and as the earphone callback for EarphoneManager. All three write to the same view
 * fields, so ControlPointManager is registered only after initViewType has bound those views in
 * onCreate.
 */
public class CastOptionDialog extends BaseDialog implements View.OnClickListener, IControlResultListener, EarphoneManager.IEarphoneCallback {
    private static final String TAG = "MyVersion52CastOption";
    /**
     * Drawable ids for the tile icons in their normal, selected and disabled looks. Several update
     * methods tint one normal drawable with cDisable or cDrawableSelect instead of using a
     * separate disabled resource.
     */
    private static final int RES_AUDIO_NORMAL = R.drawable.ic_audio;
    private static final int RES_DEVICE_AUDIO_NORMAL = R.drawable.ic_audio_effect;
    private static final int RES_PIC_SET = R.drawable.ic_pic_set;
    private static final int RES_PIC_SET_SELECT = R.drawable.ic_pic_set_select;
    private static final int RES_PIC_SET_DISABLE = R.drawable.ic_pic_set_disable;
    private static final int RES_DANMU_NORMAL = R.drawable.cast_danmu;
    private static final int RES_TIMER_NORMAL = R.drawable.cast_timer;
    private static final int RES_TIMER_PRESSED = R.drawable.timer_pressed;
    private static final int RES_TIMER_DISABLE = R.drawable.timer_cast_fullscreen;
    private static final int RES_EARPHONE_OFF = R.drawable.earphone_without_circle; //外置耳机关闭或不可用
    private static final int RES_EARPHONE_DISABLE = R.drawable.earphone_without_circle_disable; //外置耳机不可用
    private static final int RES_EARPHONE_ON = R.drawable.earphone_without_circle_pressed; //外置耳机开启
    private static final int RES_DOLBY_OFF = R.drawable.cast_dolby; //杜比关闭或不可用
    private static final int RES_DOLBY_DISABLE = R.drawable.cast_dolby_disable; //杜比不可用
    private static final int RES_DOLBY_ON = R.drawable.cast_dolby_pressed; //杜比开启
    private static final int RES_SPEED_NORMAL = R.drawable.cast_speed;
    private static final int RES_SPEED_DISABLE = R.drawable.cast_speed_disable;
    private static final int RES_SPEED_PRESSED_075 = R.drawable.cast_speed_075;
    private static final int RES_SPEED_PRESSED_125 = R.drawable.cast_speed_125;
    private static final int RES_SPEED_PRESSED_150 = R.drawable.cast_speed_150;
    private static final int RES_SPEED_PRESSED_175 = R.drawable.cast_speed_175;
    private static final int RES_SPEED_PRESSED_200 = R.drawable.cast_speed_200;
    private static final int RES_CIRCLE_PLAY_PRESSED = R.drawable.circle_play_pressed; //连续循环模式
    private static final int RES_CIRCLE_PLAY_DISABLE = R.drawable.circle_play_disable;//随机禁用
    private static final int RES_CIRCLE_PLAY_NORMAL = R.drawable.circle_play_normal; //顺序播放模式
    /**
     * Ring drawn behind an icon: gray when idle or disabled, highlight when an option is active.
     * The two anim variants are set as the ring background while startCircleAnim spins it after a
     * click.
     */
    private static final int RES_CIRCLE_GRAY = R.drawable.earphone_gray_circle;
    private static final int RES_CIRCLE_PRESSED = R.drawable.earphone_highlight_circle;
    private static final int RES_ANIM_CIRCLE_GRAY = R.drawable.anim_gray_circle;
    private static final int RES_ANIM_CIRCLE_GREEN = R.drawable.anim_green_circle;
    private static final int RES_ONLY_HE_DISABLE = R.drawable.only_he_disable;
    private static final int RES_ONLY_HE_NORMAL = R.drawable.only_he_normal;
    private static final int RES_ONLY_HE_PRESSED = R.drawable.only_he_pressed;
    private static final int RES_SUBTITLE_NORMAL = R.drawable.subtitle_normal_icon;
    private static final int RES_SHOT_OFF = R.drawable.ic_shot;

    /**
     * Values for typeView. The control layout shows the screenshot tile and sends app-remote
     * pingbacks; the detail layout binds the earphone, speed and force-sync views. With any other
     * value only the shared views are bound, and addViewForType adds only the Wi-Fi display tile.
     */
    public static final int VIEW_CONTROL_TYPE = 1;
    public static final int VIEW_DETAIL_TYPE = 2;

    /**
     * Tags passed to updateOptionButton; they pick which icon finishCircleAnim swaps in once a
     * command result arrives.
     */
    private final int TAG_EARPHONE = 0;
    private final int TAG_DOLBY = 1;
    private final int TAG_DANMU = 2;

    /**
     * Selectors for sendActionPingBack, which maps each one to an action string for the behaviour
     * pingback.
     */
    private final int PINGBACK_ACTION_EARPHONE = 0;
    private final int PINGBACK_ACTION_DOLBY = 1;
    private final int PINGBACK_ACTION_DANMU = 2;
    private final int PINGBACK_ACTION_SPEED = 3;
    private final int PINGBACK_ACTION_TIMER = 4;
    private final int PINGBACK_ACTION_ONLY_HE = 5;
    private final int PINGBACK_ACTION_CIRCLE = 7;
    private final int PINGBACK_ACTION_SUBTITLE = 8;
    private final int PINGBACK_ACTION_PIC_SET = 9;

    /**
     * View produced by inflating the timer ViewStub. It is null until inflateTimerView first runs;
     * after that it is reused and only shown or hidden.
     */
    private View timerViewStub;
    private Activity activity;
    private TextView tvEpisode1;
    private TextView tvEpisode2;
    private TextView tvEpisode3;
    private TextView tvEpisode4;
    private TextView tvPicSet;
    private TextView tvSubTimerTitle;
    private boolean isFromH5;
    /**
     * Episode numbers used by the timer chooser. They are set by the constructor, by the order
     * request or by setTimerEpisode, and every update after construction is mirrored into
     * DeviceUtil.initEpisodeInfo.
     */
    private int curEpisode, totalEpisode;
    /**
     * Latest snapshot of the controlled device, replaced by each listener callback whose UUID
     * matches mDeviceUUID.
     */
    private Device mDevice;
    private Handler mHandler;
    private EarphoneManager earphoneManager;
    private ICastTimerEpisode iCastTimerEpisode;
    private OnlyHeRequestInfo onlyHeRequestInfo;
    /**
     * Captured once in the constructor and empty when no device was connected. Every callback
     * filters on it, so results for other devices reach only the shared toast path in onMsgResult.
     */
    private String mDeviceUUID;
    //当前弹框类型
    private int typeView = -1;

    /**
     * Set when the Dolby tile is clicked while the feature is available, so that a later type-155
     * result animates the tile. The unavailable path clears it.
     */
    private boolean isDolbyClicked = false;

    /**
     * Resolved ARGB colour ints, not resource ids, computed once in the constructor. cSelect is
     * for a selected label, cNormal and cDisable for normal and disabled tiles, and
     * cDrawableSelect tints a selected icon.
     */
    private int cSelect;
    private int cNormal;
    private int cDisable;
    private int cDrawableSelect;
    /**
     * Parsed from the device info by updateDeviceState, and 4 when the reported value is not
     * numeric. onClick and updateDanmu branch on 1 and 2; other values go through
     * Utils.isDanmuKuDisable.
     */
    private int danmaku_state;
    /**
     * Last playback rate read from the device in updateSpeed. It stays -1 until a rate is read,
     * and -1 matches no speed icon branch.
     */
    private float player_rate = -1;
    /**
     * Resolution list and current resolution from the device info. They decide whether a
     * resolution prompt is shown before danmaku is turned on.
     */
    private String[] resList;
    private String res;

    /**
     * Captures the control device and its UUID and creates a Handler on the calling thread's
     * Looper. It also initialises the shared EarphoneManager with this dialog as its callback.
     * Colours are resolved here so that the update methods can apply plain ints.
     */
    public CastOptionDialog(@NonNull Activity activity, boolean isFromH5, int curEpisode, int totalEpisode, ICastTimerEpisode iCastTimerEpisode, OnlyHeRequestInfo onlyHeRequestInfo, int typeView) {
        super(activity, R.style.MyDialog);
        this.activity = activity;
        this.isFromH5 = isFromH5;
        this.curEpisode = curEpisode;
        this.totalEpisode = totalEpisode;
        this.iCastTimerEpisode = iCastTimerEpisode;
        this.onlyHeRequestInfo = onlyHeRequestInfo;
        this.typeView = typeView;
        mDevice = Utils.getControlDevice();
        mDeviceUUID = mDevice == null ? "" : mDevice.getUUID();
        // Used for the delayed dismiss after a Dolby toggle and to post invalidToast work.
        mHandler = new Handler();
        earphoneManager = EarphoneManager.getmInstance();
        earphoneManager.init(this, activity);
        cNormal = color(R.color.c_666666);
        cDisable = color(R.color.c_bbbbbb);
        cSelect = color(R.color.c_46bd61);
        cDrawableSelect = color(R.color.c_0bbe06);
    }

    /**
     * Order matters: initViewType must bind the views before the listener is registered and before
     * initUiForCurrentDevice touches them. When there was no device at construction, the grid is
     * not filled here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cast_option);

        initViewType();

        // Replaces whatever listener ControlPointManager held; releaseData later gives it back to
        // the hosting activity.
        ControlPointManager.getmInstance().setOnResultListener(this);
        if (mDevice != null) {
            initUiForCurrentDevice();
        }
        // Runs even without a device; requestEpisodeInfo returns at once unless DeviceUtil says
        // order data is needed.
        requestEpisodeInfo();
        showAnimView();
    }

    /**
     * Fetches the episode order for the device's current tvid, and only when
     * DeviceUtil.needRequestOrder allows it. The callback hands the body, which may be null, to
     * updateTimerWrap. A failure is only logged, so the timer tile keeps its previous state.
     */
    private void requestEpisodeInfo() {
        if (!DeviceUtil.needRequestOrder()) {
            return;
        }

        // Capacity 1 because only the id parameter is sent.
        HashMap<String, String> map = new HashMap<>(1);
        map.put("id", DeviceUtil.getDeviceTvid());
        ApiServiceManager.getmInstance().requestVideoOrderInfo(map, new Callback<VideoOrderInfo>() {
            @Override
            public void onResponse(Call<VideoOrderInfo> call, Response<VideoOrderInfo> response) {
                LogUtil.i("myVersion523" + response.body());
                VideoOrderInfo videoOrderInfo = response.body();
                updateTimerWrap(videoOrderInfo);
            }

            @Override
            public void onFailure(Call<VideoOrderInfo> call, Throwable t) {
                LogUtil.e("myVersion523" + t.toString());
            }
        });
    }

    /**
     * Posts the update through MainHandleUtil under a key taken from this class's hash, so the
     * field writes and updateTimer run inside that handler's action. A null body is ignored
     * entirely.
     */
    private void updateTimerWrap(final VideoOrderInfo videoOrderInfo) {
        MainHandleUtil.getInstance().send(CastOptionDialog.class.hashCode(), new Action1<Integer>() {
            @Override
            public void invoke(Integer integer) {
                if (videoOrderInfo == null) {
                    return;
                }

                // Missing data, or a zero order or total, falls back to episode 1 of 1. For
                // example, order 0 with total 12 becomes 1/1, not 0/12.
                if (videoOrderInfo.data == null || videoOrderInfo.data.order == 0 || videoOrderInfo.data.total == 0) {
                    curEpisode = 1;
                    totalEpisode = 1;
                } else {
                    curEpisode = videoOrderInfo.data.order;
                    totalEpisode = videoOrderInfo.data.total;
                }
                DeviceUtil.initEpisodeInfo(curEpisode, totalEpisode);
                updateTimer();
            }
        });
    }

    /**
     * Binds views from dialog_cast_option and sets this dialog as their click listener. Views that
     * belong to one type are looked up only for that type and stay null in the other. For that
     * reason updateScreenShot, updateEarphone and updateSpeed return early when the type does not
     * match.
     */
    private void initViewType() {
        switch (typeView) {
            case VIEW_CONTROL_TYPE:
                ivShot = ((ImageView) findViewById(R.id.ivScreenShot));
                ivShotCircleAnim = ((ImageView) findViewById(R.id.ivScreenCircle));
                tvShot = (TextView) findViewById(R.id.tvShotScreen);
                rlShotLayout = (RelativeLayout) findViewById(R.id.rlShot);
                rlShotLayout.setOnClickListener(this);
                break;

            case VIEW_DETAIL_TYPE:
                ivEarphone = ((ImageView) findViewById(R.id.earphone_button));
                ivEarphone.setOnClickListener(this);
                ivSpeed = ((ImageView) findViewById(R.id.speed_button));
                ivSpeed.setOnClickListener(this);
                findViewById(R.id.rlDanMuLayout).setOnClickListener(this);
                findViewById(R.id.rlEarPhoneImg).setOnClickListener(this);
                findViewById(R.id.rlSpeedImg).setOnClickListener(this);
                findViewById(R.id.force_sync_button).setOnClickListener(this);
                flAudioEffect = (ViewGroup) findViewById(R.id.flAudioEffect);
                flAudioEffect.setOnClickListener(this);
                tvEarphone = (TextView) findViewById(R.id.tvEarphone);
                tvSpeed = (TextView) findViewById(R.id.tvSpeed);
                ivEarphoneCircleAnim = ((ImageView) findViewById(R.id.ivEarphoneCircleAnim));
                ivDolbyCircleAnim = ((ImageView) findViewById(R.id.ivDoblyCircleAnim));
                ivSpeedCircleAnim = ((ImageView) findViewById(R.id.ivSpeedCircleAnim));
                mForceSyncLayout = (ViewGroup) findViewById(R.id.force_sync_layout);
                rlSpeedLayout = (RelativeLayout) findViewById(R.id.rlSpeedLayout);
                rlEarPhoneLayout = (RelativeLayout) findViewById(R.id.rlEarPhoneLayout);
                vLineSync = findViewById(R.id.vLineSync);
                vLineAudioEffect = findViewById(R.id.vLineAudioEffect);
                break;
        }

        // Views that exist in both layouts follow. The update methods use them whatever the type
        // is.
        ivPicSet = ((ImageView) findViewById(R.id.ivPicSet));
        rlPicSetLayout = (RelativeLayout) findViewById(R.id.rlPicSetLayout);
        tvPicSet = (TextView) findViewById(R.id.tvPicSet);
        rlPicSetLayout.setOnClickListener(this);

        ivMulAudio = ((ImageView) findViewById(R.id.ivMulAudio));
        rlMulAudioLayout = (RelativeLayout) findViewById(R.id.rlMultiAudioLayout);
        tvMulAudio = (TextView) findViewById(R.id.tvMulAudio);
        rlMulAudioLayout.setOnClickListener(this);

        tvDolby = (TextView) findViewById(R.id.tvDolby);
        ivDolby = ((ImageView) findViewById(R.id.dolby_button));
        ivDolby.setOnClickListener(this);
        findViewById(R.id.rlDolbyImg).setOnClickListener(this);
        ivDolbyCircleAnim = ((ImageView) findViewById(R.id.ivDoblyCircleAnim));
        rlDolbyLayout = (RelativeLayout) findViewById(R.id.rlDolbyLayout);


        tvAudioEffect = (TextView) findViewById(R.id.tvAudioEffect);
        ivAudioEffect = ((ImageView) findViewById(R.id.ivAudioEffect));
        ivAudioEffect.setOnClickListener(this);
        findViewById(R.id.rlAudioEffectImg).setOnClickListener(this);
        ivAudioEffectAnim = ((ImageView) findViewById(R.id.ivAudioEffectCircleAnim));
        rlAudioEffectLayout = (RelativeLayout) findViewById(R.id.rlAudioEffectLayout);

        // Root view handed to the base dialog through getAnimView for the slide animations.
        dialogView = (RelativeLayout) findViewById(R.id.dialogView);
        ivDanMu = ((ImageView) findViewById(R.id.danmu_button));
        ivDanMu.setOnClickListener(this);

        ivTimer = ((ImageView) findViewById(R.id.timer_button));
        ivTimer.setOnClickListener(this);

        ivOnlyHe = ((ImageView) findViewById(R.id.only_he_button));
        ivOnlyHe.setOnClickListener(this);

        ivCirclePlay = ((ImageView) findViewById(R.id.circle_play_button));
        ivCirclePlay.setOnClickListener(this);

        findViewById(R.id.rlTimerImg).setOnClickListener(this);
        findViewById(R.id.rlOnlyHeImg).setOnClickListener(this);
        findViewById(R.id.rlCirclePlayImg).setOnClickListener(this);
        findViewById(R.id.cancel_button).setOnClickListener(this);
        findViewById(R.id.dialog_main_bg).setOnClickListener(this);
        findViewById(R.id.tvTimerEpisodeSetting).setOnClickListener(this);
        tvTimerSetting = (TextView) findViewById(R.id.tvTimerEpisodeSetting);
        tvTimerTip = (TextView) findViewById(R.id.tvTimerTip);
        tvTimerSetting.setOnClickListener(this);
        tvDanMu = (TextView) findViewById(R.id.tvDanMu);
        tvTimer = (TextView) findViewById(R.id.tvTimer);
        tvOnlyHe = (TextView) findViewById(R.id.tvOnlyHe);
        tvCirclePlay = (TextView) findViewById(R.id.tvCirclePlay);

        ivDanMuCircleAnim = (ImageView) findViewById(R.id.ivDanMuCircleAnim);
        ivTimerCircleAnim = (ImageView) findViewById(R.id.ivTimerCircleAnim);
        ivOnlyHeCircleAnim = (ImageView) findViewById(R.id.ivOnlyHeCircleAnim);
        ivCirclePlayAnim = (ImageView) findViewById(R.id.ivCirclePlayAnim);

        //跳过片头片尾
        flTimerTip = (ViewGroup) findViewById(R.id.flTimerTip);
        flSkipLayout = (ViewGroup) findViewById(R.id.skip_layout);
        rlDanMuLayout = (RelativeLayout) findViewById(R.id.rlDanMuLayout);
        rlTimerLayout = (RelativeLayout) findViewById(R.id.rlTimerLayout);
        rlOnlyHeLayout = (RelativeLayout) findViewById(R.id.rlOnlyHeLayout);
        rlCirclePlay = (RelativeLayout) findViewById(R.id.rlCirclePlay);

        //网格桌面
        glGridMainlayout = (GridLayout) findViewById(R.id.glMainGridLayout);
        // Bound here to the dialog layout. inflateTimerView binds it again to the copy inside the
        // inflated stub, so that initTimerSettingView writes the subtitle there.
        tvSubTimerTitle = (TextView) findViewById(R.id.tvSubTimerTitle);
        vLineTimer = findViewById(R.id.vLineTimer);
        vLineSkip = findViewById(R.id.vLineSkip);

        //添加跳过开关及副按钮
        ivSkipSwitch = (ImageView) findViewById(R.id.skip_switch);
        // The switch's tag holds the drawable id last set by setSwitchState; onClick reads it to
        // decide which way to toggle.
        ivSkipSwitch.setOnClickListener(this);

        //添加字幕按钮
        tvSubtitle = (TextView) findViewById(R.id.tvSubtitle);
        ivSubtitle = (ImageView) findViewById(R.id.ivSubtitle);
        rlSubtitle = (RelativeLayout) findViewById(R.id.rlSubtitleLayout);
        ivSubtitleAnim = (ImageView) findViewById(R.id.ivSubtitleCircleAnim);
        rlSubtitle.setOnClickListener(this);

        rlWifiDisplay = (RelativeLayout) findViewById(R.id.rlWifiDisplayLayout);
        ivWifiDisplay = (ImageView) findViewById(R.id.ivWifiDisplay);
        ivWifiDisplayCircleAnim = (ImageView) findViewById(R.id.ivWifiDisplayCircleAnim);
        tvWifiDisplay = (TextView) findViewById(R.id.tvWifiDisplay);
        rlWifiDisplay.setOnClickListener(this);
    }


    /**
     * Lets the host replace the cached OnlyHeRequestInfo and repaint all tiles. Unlike onCreate it
     * repaints even when mDevice is null, and it relies on the views that onCreate has already
     * bound.
     */
    public void updateOnlyHeData(OnlyHeRequestInfo onlyHeRequestInfo) {
        this.onlyHeRequestInfo = onlyHeRequestInfo;
        initUiForCurrentDevice();
    }

    /**
     * The RelativeLayout fields are the tiles that addViewForType moves into the grid. Each tile
     * holds an icon, an animated ring and a label, which the matching iv, ivXxxAnim and tv fields
     * point to.
     */
    private RelativeLayout rlDanMuLayout;
    private RelativeLayout rlTimerLayout;
    private RelativeLayout rlOnlyHeLayout;
    private RelativeLayout rlWifiDisplay;
    private RelativeLayout rlCirclePlay;
    private RelativeLayout rlSubtitle;
    private RelativeLayout rlPicSetLayout;
    private RelativeLayout rlMulAudioLayout;
    private RelativeLayout rlEarPhoneLayout;
    private RelativeLayout rlDolbyLayout;
    private RelativeLayout rlSpeedLayout;
    private RelativeLayout rlShotLayout;
    private RelativeLayout rlAudioEffect;
    private RelativeLayout rlAudioEffectLayout;
    private ViewGroup flTimerTip;
    private RelativeLayout dialogView;
    private GridLayout glGridMainlayout;
    private ImageView ivDanMu;
    private ImageView ivDanMuCircleAnim;
    private ImageView ivSubtitle;
    private ImageView ivSubtitleAnim;
    private ImageView ivTimerCircleAnim;
    private ImageView ivTimer;
    private ImageView ivOnlyHeCircleAnim;
    private ImageView ivOnlyHe;
    private ImageView ivCirclePlayAnim;
    private ImageView ivWifiDisplay;
    private ImageView ivCirclePlay;
    private ImageView ivWifiDisplayCircleAnim;
    private ImageView ivSkipSwitch;
    private ImageView ivMulAudio;
    private ImageView ivPicSet;
    private ImageView ivDolby;
    private ImageView ivDolbyCircleAnim;
    private ImageView ivEarphoneCircleAnim;
    private ImageView ivEarphone;
    private ImageView ivSpeedCircleAnim;
    private ImageView ivSpeed;
    private ImageView ivShot;
    private ImageView ivShotCircleAnim;
    private ImageView ivAudioEffectAnim;
    private ImageView ivAudioEffect;
    private ViewGroup mForceSyncLayout;
    private ViewGroup flSkipLayout;
    private ViewGroup flAudioEffect;
    private TextView tvDanMu;
    private TextView tvDolby;
    private TextView tvEarphone;
    private TextView tvSubtitle;
    private TextView tvTimer;
    private TextView tvMulAudio;
    private TextView tvOnlyHe;
    private TextView tvShot;
    private TextView tvAudioEffect;
    private TextView tvCirclePlay;
    private TextView tvWifiDisplay;
    private TextView tvSpeed;
    private TextView tvTimerTip;
    private TextView tvTimerSetting;
    private View vLineTimer;
    private View vLineSkip;
    private View vLineSync;
    private View vLineAudioEffect;

    /**
     * Rebuilds the grid from scratch on every refresh. The order of the addView calls is the
     * on-screen order, and removeAllViews runs first because a child that still has a parent
     * cannot be added again. An audio-effect status of 4 leaves that tile out in both types.
     */
    private void addViewForType() {
        glGridMainlayout.removeAllViews();
        int status = DeviceUtil.getDeviceAudioEffectStatus();
        switch (typeView) {
            case VIEW_CONTROL_TYPE:
                if (!Utils.isTWVersion()) {
                    glGridMainlayout.addView(rlMulAudioLayout);//多音轨
                }
                glGridMainlayout.addView(rlPicSetLayout);//画面设置
                glGridMainlayout.addView(rlTimerLayout);//定时关闭
                glGridMainlayout.addView(rlOnlyHeLayout);//只看TA
                // The control layout places the screenshot tile at most once. If the version is
                // above 3 and signal source is not supported, the tile appears here only for
                // versions 4, 5 or 8 and up, so versions 6 and 7 show neither the screenshot nor
                // danmaku. Otherwise danmaku takes this slot, and the screenshot is appended near
                // the end only when signal source is supported.
                int version = DeviceUtil.getDeviceVer();
                if (version > 3 && !DeviceUtil.isSupportSignalSource()) {
                    if (version == 4 || version == 5 || version >= 8) {
                        glGridMainlayout.addView(rlShotLayout);//截屏
                    }
                }else {
                    glGridMainlayout.addView(rlDanMuLayout);//弹幕
                }
                glGridMainlayout.addView(rlCirclePlay); //播放模式
                glGridMainlayout.addView(rlSubtitle); //字幕
                if (status != 4){
                    glGridMainlayout.addView(rlAudioEffectLayout);
                }
                glGridMainlayout.addView(rlDolbyLayout);//杜比
                if (DeviceUtil.isSupportSignalSource()) {
                    glGridMainlayout.addView(rlShotLayout);//截屏
                }
                break;
            case VIEW_DETAIL_TYPE:
                glGridMainlayout.addView(rlEarPhoneLayout);//外置耳机
                glGridMainlayout.addView(rlDolbyLayout);
                glGridMainlayout.addView(rlSpeedLayout);//倍速
                glGridMainlayout.addView(rlDanMuLayout);
                glGridMainlayout.addView(rlTimerLayout);
                glGridMainlayout.addView(rlOnlyHeLayout);//只看TA
                if (!Utils.isTWVersion()) {
                    glGridMainlayout.addView(rlMulAudioLayout);//多音轨
                }
                glGridMainlayout.addView(rlCirclePlay); //播放模式
                glGridMainlayout.addView(rlSubtitle); //字幕
                if (status != 4){
                    glGridMainlayout.addView(rlAudioEffectLayout);
                }
                glGridMainlayout.addView(rlPicSetLayout);//画面设置
                break;
        }
        // The Wi-Fi display tile comes last in every type, including an unrecognised typeView.
        glGridMainlayout.addView(rlWifiDisplay);
    }

    private boolean isDetailType() {
        return typeView == VIEW_DETAIL_TYPE;
    }

    /**
     * Only the control layout has the screenshot views. Status 0 or 3 greys the icon, ring and
     * label, and status 1 uses the normal colour. Any other value leaves the views as they were.
     */
    private void updateScreenShot() {
        if (isDetailType()) {
            return;
        }
        int shotStatus = DeviceUtil.getScreenShot();
        Drawable drawableNormal = Utils.getDrawable(RES_SHOT_OFF);
        switch (shotStatus) {
            case 0:
            case 3:
                ivShotCircleAnim.setImageDrawable(ViewUtil.setColorDrawableFilter(Utils.getDrawable(RES_CIRCLE_GRAY), cDisable));
                ivShot.setImageDrawable(ViewUtil.setColorDrawableFilter(drawableNormal, cDisable));
                tvShot.setTextColor(cDisable);
                break;
            case 1:
                ivShotCircleAnim.setImageDrawable(ViewUtil.setColorDrawableFilter(Utils.getDrawable(RES_CIRCLE_GRAY), cNormal));
                ivShot.setImageDrawable(ViewUtil.setColorDrawableFilter(drawableNormal, cNormal));
                tvShot.setTextColor(cNormal);
                break;
            default:
                break;
        }
    }

    /**
     * Detail layout only. The force-sync button, the audio-effect entry and their dividers follow
     * the app-wide flag from isEarphoneOn. The icon follows DeviceUtil.getEarphoneStatus: 1 is
     * idle, 2 is selected and anything else is disabled. The two sources are read independently of
     * each other.
     */
    private void updateEarphone() {
        if (!isDetailType()) {
            return;
        }
        ivEarphone.setVisibility(View.VISIBLE);
        ivEarphoneCircleAnim.setVisibility(View.VISIBLE);
        mForceSyncLayout.setVisibility(isEarphoneOn() ? View.VISIBLE : View.GONE);
        vLineSync.setVisibility(isEarphoneOn() ? View.VISIBLE : View.GONE);
        flAudioEffect.setVisibility(isEarphoneOn() ? View.VISIBLE : View.GONE);
        vLineAudioEffect.setVisibility(isEarphoneOn() ? View.VISIBLE : View.GONE);
        rlEarPhoneLayout.setVisibility(View.VISIBLE);
        switch (DeviceUtil.getEarphoneStatus()) {
            case 1:
                ivEarphone.setImageResource(RES_EARPHONE_OFF);
                ivEarphoneCircleAnim.setImageResource(RES_CIRCLE_GRAY);
                tvEarphone.setTextColor(cNormal);
                break;
            case 2:
                ivEarphone.setImageResource(RES_EARPHONE_ON);
                ivEarphoneCircleAnim.setImageResource(RES_CIRCLE_PRESSED);
                tvEarphone.setTextColor(cSelect);
                break;

            case 4:
            case 0:
            default:
                ivEarphone.setImageResource(RES_EARPHONE_DISABLE);
                ivEarphoneCircleAnim.setImageResource(RES_CIRCLE_GRAY);
                tvEarphone.setTextColor(cDisable);
                break;
        }
    }
    /**
     * Status 0, 3, 4 and unknown values show the disabled icon tinted with cDisable, then return
     * early, because that drawable is set as a tinted background and not by resource id. Statuses
     * 1 and 2 set the icon by id, with a gray or highlighted ring.
     */
    private void updateDolby() {
        rlDolbyLayout.setVisibility(View.VISIBLE);
        ivDolbyCircleAnim.setBackgroundResource(RES_CIRCLE_GRAY);
        int resId;
        switch (DeviceUtil.getDolbyStatusNew()) {
            case 0:
            case 3:
            case 4:
                resId = RES_DOLBY_DISABLE;
                tvDolby.setTextColor(cDisable);
                break;
            case 1:
                resId = RES_DOLBY_OFF;
                ivDolbyCircleAnim.setBackgroundResource(RES_CIRCLE_GRAY);
                tvDolby.setTextColor(cNormal);
                break;
            case 2:
                resId = RES_DOLBY_ON;
                ivDolbyCircleAnim.setBackgroundResource(RES_CIRCLE_PRESSED);
                tvDolby.setTextColor(cSelect);
                break;
            default:
                resId = RES_DOLBY_DISABLE;
                tvDolby.setTextColor(cDisable);
                break;
        }
        if (resId == RES_DOLBY_DISABLE) {
            Drawable drawable = Utils.getDrawable(resId);
            ivDolby.setBackgroundDrawable(ViewUtil.setColorDrawableFilter(drawable, cDisable));
            return;
        }
        ivDolby.setBackgroundResource(resId);
    }

    /**
     * Detail layout only. Status 0 or 3 shows the tinted disabled icon, and 1 shows the plain icon
     * with a gray ring. For status 2 the rate is read again from the device info.
     */
    private void updateSpeed() {
        if (!isDetailType()) {
            return;
        }
        int speedStatus = DeviceUtil.getSpeedStatus();
        switch (speedStatus) {
            case 0:
            case 3:
                ivSpeed.setBackgroundDrawable(ViewUtil.setColorDrawableFilter(Utils.getResources().getDrawable(RES_SPEED_DISABLE), cDisable));
                ivSpeedCircleAnim.setBackgroundResource(RES_CIRCLE_GRAY);
                tvSpeed.setTextColor(cDisable);
                break;
            case 1:
                ivSpeed.setBackgroundResource(RES_SPEED_NORMAL);
                ivSpeedCircleAnim.setBackgroundResource(RES_CIRCLE_GRAY);
                tvSpeed.setTextColor(cNormal);
                break;
            case 2:
                if (mDevice != null && mDevice.getInfo() != null && mDevice.getInfo().value != null) {
                    player_rate = mDevice.getInfo().value.player_rate;
                }
                // The rate is matched exactly against 0.75, 1.25, 1.5, 1.75 and 2. All five are
                // exactly representable as floats, so a reported value of exactly that rate
                // matches. Any other rate, or the initial -1, matches none: the icon keeps its
                // previous background while the label and ring still turn selected.
                if (player_rate == 0.75f) {
                    ivSpeed.setBackgroundDrawable(ViewUtil.setColorDrawableFilter(Utils.getDrawable(RES_SPEED_PRESSED_075), Utils.getColor(R.color.c_00c32a)));
                } else if (player_rate == 1.25f) {
                    ivSpeed.setBackgroundResource(RES_SPEED_PRESSED_125);
                } else if (player_rate == 1.5f) {
                    ivSpeed.setBackgroundResource(RES_SPEED_PRESSED_150);
                } else if (player_rate == 1.75f) {
                    ivSpeed.setBackgroundDrawable(ViewUtil.setColorDrawableFilter(Utils.getDrawable(RES_SPEED_PRESSED_175), Utils.getColor(R.color.c_00c32a)));
                } else if (player_rate == 2f) {
                    ivSpeed.setBackgroundResource(RES_SPEED_PRESSED_200);
                }
                tvSpeed.setTextColor(color(R.color.c_46bd61));
                ivSpeedCircleAnim.setBackgroundResource(RES_CIRCLE_PRESSED);
                break;
        }
    }

    /**
     * Resolves a colour resource to an ARGB int through the app-level Resources from Utils.
     */
    private int color(int resId) {
        return Utils.getResources().getColor(resId);
    }

    /**
     * Repaints from danmaku_state as last parsed by updateDeviceState, so that method must run
     * earlier in the same refresh. State 1 tints the icon with cDrawableSelect and highlights the
     * ring and label. State 2 uses normal colours. States accepted by Utils.isDanmuKuDisable grey
     * the icon, and any other value keeps the previous icon.
     */
    private void updateDanmu() {
        rlDanMuLayout.setVisibility(View.VISIBLE);
        ivDanMuCircleAnim.setImageResource(RES_CIRCLE_GRAY);
        if (danmaku_state == 1) {
            ivDanMu.setImageResource(RES_DANMU_NORMAL);
            ViewUtil.setColorForView(ivDanMu, cDrawableSelect);
            ivDanMuCircleAnim.setImageResource(RES_CIRCLE_PRESSED);
            tvDanMu.setTextColor(cSelect);
        } else if (danmaku_state == 2) { //normal
            ivDanMu.setImageResource(RES_DANMU_NORMAL);
            ViewUtil.setColorForView(ivDanMu, cNormal);
            tvDanMu.setTextColor(cNormal);
        } else if (Utils.isDanmuKuDisable(danmaku_state)) {

            Drawable drawable = Utils.getResources().getDrawable(RES_DANMU_NORMAL);
            ivDanMu.setImageDrawable(ViewUtil.setColorDrawableFilter(drawable, 0xffbbbbbb));

            tvDanMu.setTextColor(cDisable);
        }
    }

    /**
     * Status 1 draws the icon and label in cNormal, and every other status in cDisable; the ring
     * is always gray. onClick opens the Wi-Fi display settings only for status 1, so the colour
     * matches whether the tile does anything.
     */
    private void updateWifiDisplay() {
        rlWifiDisplay.setVisibility(View.VISIBLE);
        boolean isWifiDisplayStatusON = DeviceUtil.getWifiDisplayStatus() == 1;
        Drawable mDrawable = StringUtil.getDrawable(R.drawable.remote_wifi_display);
        mDrawable = ViewUtil.setColorDrawableFilter(mDrawable, isWifiDisplayStatusON ? cNormal : cDisable);
        ivWifiDisplay.setImageDrawable(mDrawable);
        tvWifiDisplay.setTextColor(isWifiDisplayStatusON ? cNormal : cDisable);
        ivWifiDisplayCircleAnim.setImageResource(R.drawable.earphone_gray_circle);
    }

    /**
     * Hides the tip row first, so that only the active branch shows it. Status 1 is idle. Status 2
     * highlights the tile and shows the tip. Any other status greys the icon. getTimerStatusNew is
     * read again for each comparison.
     */
    private void updateTimer() {
        flTimerTip.setVisibility(View.GONE);
        vLineTimer.setVisibility(View.GONE);
        Drawable drawable;
        rlTimerLayout.setVisibility(View.VISIBLE);
        ivTimerCircleAnim.setBackgroundResource(RES_CIRCLE_GRAY);
        if (DeviceUtil.getTimerStatusNew() == 1) {
            ivTimer.setBackgroundResource(RES_TIMER_NORMAL);
            tvTimer.setTextColor(cNormal);
        } else if (DeviceUtil.getTimerStatusNew() == 2) {
            ivTimer.setBackgroundResource(RES_TIMER_PRESSED);
            ivTimerCircleAnim.setBackgroundResource(RES_CIRCLE_PRESSED);
            tvTimer.setTextColor(cSelect);
            flTimerTip.setVisibility(View.VISIBLE);
            vLineTimer.setVisibility(View.VISIBLE);
            // The remaining episode count and getRemainMinus are passed as strings into the two
            // placeholders of timer_tip.
            tvTimerTip.setText(String.format(activity.getString(R.string.timer_tip), "" + DeviceUtil.getRemainEpisode(), "" + getRemainMinus()));
        } else {
            drawable = Utils.getResources().getDrawable(R.drawable.cast_timer);
            ivTimer.setBackgroundDrawable(ViewUtil.setColorDrawableFilter(drawable, cDisable));
            tvTimer.setTextColor(cDisable);
        }
    }

    /**
     * Estimates the minutes left as remaining episodes times duration, minus the current position,
     * converted from milliseconds. For example, 2 episodes of 2,700,000 ms with 600,000 ms played
     * gives (5,400,000 - 600,000) / 60,000 = 80. Results below 1, including when no episode
     * remains, are clamped to 1, so the tip never shows zero. The product is computed in int and
     * wraps if it exceeds Integer.MAX_VALUE.
     */
    private int getRemainMinus() {
        int remainEpisode = DeviceUtil.getRemainEpisode();
        if(remainEpisode < 1) {
            return 1;
        }
        int minus = (remainEpisode * DeviceUtil.getDuration() - DeviceUtil.getCurrentTime()) / 1000 / 60;
        return minus < 1 ? 1 : minus;
    }

    /**
     * Mode 1 draws the normal icon, mode 2 the highlighted ring, icon and label, and mode 3 the
     * disabled icon. Unknown modes also draw the disabled icon and are logged.
     */
    private void updateCirclePlay() {
        rlCirclePlay.setVisibility(View.VISIBLE);
        ivCirclePlayAnim.setBackgroundResource(RES_CIRCLE_GRAY);
        int playMode = DeviceUtil.getCirclePlayStatus();
        switch (playMode) {
            case 1:
                ivCirclePlay.setBackgroundResource(RES_CIRCLE_PLAY_NORMAL);
                tvCirclePlay.setTextColor(cNormal);
                break;
            case 2:
                ivCirclePlayAnim.setBackgroundResource(RES_CIRCLE_PRESSED);
                ivCirclePlay.setBackgroundResource(RES_CIRCLE_PLAY_PRESSED);
                tvCirclePlay.setTextColor(cSelect);
                break;
            case 3:
                ivCirclePlay.setBackgroundResource(RES_CIRCLE_PLAY_DISABLE);
                tvCirclePlay.setTextColor(cDisable);
                break;
            default:
                ivCirclePlay.setBackgroundResource(RES_CIRCLE_PLAY_DISABLE);
                tvCirclePlay.setTextColor(cDisable);
                LogUtil.e("myVersion521 playMode error: " + playMode);
                break;
        }
    }

    /**
     * Status 1 draws the normal icon, status 2 the selected icon with a highlighted ring, and
     * anything else the disabled icon. The status is read again through getOnlyHeStatus for each
     * comparison.
     */
    private void updateOnlyHe() {
        rlOnlyHeLayout.setVisibility(View.VISIBLE);
        ivOnlyHeCircleAnim.setBackgroundResource(RES_CIRCLE_GRAY);
        if (getOnlyHeStatus() == 1) {
            ivOnlyHe.setBackgroundResource(RES_ONLY_HE_NORMAL);
            tvOnlyHe.setTextColor(cNormal);
        } else if (getOnlyHeStatus() == 2) {
            ivOnlyHe.setBackgroundResource(RES_ONLY_HE_PRESSED);
            ivOnlyHeCircleAnim.setBackgroundResource(RES_CIRCLE_PRESSED);
            tvOnlyHe.setTextColor(cSelect);
        } else {
            ivOnlyHe.setBackgroundResource(RES_ONLY_HE_DISABLE);
            tvOnlyHe.setTextColor(cDisable);
        }
    }

    /**
     * The skip row is hidden unless the fullscreen-more status is 1 and Wi-Fi display playback is
     * not active. When the row is shown, the switch follows the stored skipVideoHead preference,
     * which reads true if it was never saved.
     */
    private void updateSkip() {
        flSkipLayout.setVisibility(View.GONE);
        vLineSkip.setVisibility(View.GONE);
        if (DeviceUtil.getFullscreenMoreStatus() != 1 || DeviceUtil.isWifiPlayDisplaying()) {
            return;
        }
        flSkipLayout.setVisibility(View.VISIBLE);
        vLineSkip.setVisibility(View.VISIBLE);
        boolean isOpen = PreferenceUtil.getmInstance().getBooleanDataDefaultTrue("skipVideoHead");
        setSwitchState(isOpen);
    }

    /**
     * The tile greys out only when audio tracks are not enabled; it has no selected state. Its
     * click opens the track chooser either way.
     */
    private void updateMulAudio() {
        Drawable drawable = Utils.getResources().getDrawable(R.drawable.ic_audio);
        int color = cNormal;
        if (!DeviceUtil.isEnableAudioTrack()) {
            color = cDisable;
            drawable = ViewUtil.setColorDrawableFilter(drawable, color);
        }
        tvMulAudio.setTextColor(color);
        ivMulAudio.setImageDrawable(drawable);
    }

    /**
     * Status 0, 3 and 4 grey the icon. Status 2 tints it with cDrawableSelect and highlights the
     * ring. Status 1 and unknown values keep the untinted icon.
     */
    private void updateSubTitle() {
       int status = DeviceUtil.getSubtitleStatus();

        Drawable drawable = Utils.getDrawable(R.drawable.subtitle_normal_icon);
        int color = cNormal;
        ivSubtitleAnim.setImageResource(R.drawable.earphone_gray_circle);
        switch (status) {
            case 0:
            case 3:
            case 4:
                color = cDisable;
                drawable = ViewUtil.setColorDrawableFilter(drawable, color);
                break;
            case 2:
                ivSubtitleAnim.setImageResource(R.drawable.earphone_highlight_circle);
                color = cSelect;
                drawable = ViewUtil.setColorDrawableFilter(drawable, cDrawableSelect);
                break;
            case 1:
            default:
                break;
        }
        ivSubtitle.setImageDrawable(drawable);
        tvSubtitle.setTextColor(color);
        // If CommonDialogManager's subtitle list dialog is open with type 2, its selection is
        // refreshed from the device's current subtitle data so that it stays in step with this
        // tile.
        FunctionSubListDialog functionSubListDialog = CommonDialogManager.getInstance().getBaiduyunSubtitleDialog();
        if (functionSubListDialog != null && functionSubListDialog.getCurType() == 2) {
            String json = DeviceUtil.getSubTitle();
            functionSubListDialog.updateChooseItem(DeviceUtil.getCurSubtitleList(DeviceUtil.getSubTitleList()), DeviceUtil.getCurSubtitle(json));
        }
    }
    /**
     * Delegates to updateItemView with the device audio-effect status. Status 4, which
     * addViewForType uses to leave this tile out of the grid, is painted normally by
     * updateItemView.
     */
    private void updateAudioEffect(){
        int status = DeviceUtil.getDeviceAudioEffectStatus();
        updateItemView(ivAudioEffect,ivAudioEffectAnim,tvAudioEffect,status,RES_DEVICE_AUDIO_NORMAL);
    }
    /**
     * Shared painter for an icon, ring and label. Statuses 0, 3 and 5 grey the icon and label.
     * Status 2 tints the icon with cDrawableSelect and highlights the ring and label. Statuses 1,
     * 4 and unknown values keep normal colours. The ring is reset to gray first, so a tile that
     * leaves state 2 loses its highlight.
     */
    private void updateItemView(ImageView ivAudio,ImageView ivCircle, TextView tvItem, int equalizerStatus, int res) {
        //检测当前设备的音效调整是否开启
        int color = cNormal;
        Drawable drawable = Utils.getDrawable(res);
        ivCircle.setImageResource(RES_CIRCLE_GRAY);
        switch (equalizerStatus) {
            case 0:
            case 5:
            case 3:
                color = cDisable;
                drawable = ViewUtil.setColorDrawableFilter(drawable, color);
                break;
            case 2:
                ivCircle.setImageResource(RES_CIRCLE_PRESSED);
                color = cSelect;
                drawable = ViewUtil.setColorDrawableFilter(drawable, cDrawableSelect);
                break;
            case 1:
            case 4:
            default:
                break;
        }
        ivAudio.setImageDrawable(drawable);
        tvItem.setTextColor(color);
    }

    /**
     * Only status 1 shows the normal icon. Every other value shows the separate disabled drawable
     * and cDisable text.
     */
    private void updatePicSet() {
        if (ivPicSet == null || tvPicSet == null) {
            return;
        }
        int color = cNormal;
        Drawable drawable = Utils.getResources().getDrawable(RES_PIC_SET);
        switch (DeviceUtil.getPicSetStatus()) {
            case 1:
                break;
            default:
                drawable = Utils.getResources().getDrawable(RES_PIC_SET_DISABLE);
                color = cDisable;
                break;
        }
        tvPicSet.setTextColor(color);
        ivPicSet.setImageDrawable(drawable);
    }

    /**
     * Full repaint, posted with runOnUiThread so that callers on any thread can use it; on the UI
     * thread it runs at once. addViewForType runs first so that the tiles are in the grid.
     * updateDeviceState runs before updateDanmu because updateDanmu reads the danmaku_state that
     * updateDeviceState parses.
     */
    private void initUiForCurrentDevice() {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                addViewForType();
                updateScreenShot();
                updateEarphone();
                updateDolby();
                LogUtil.d(TAG, "dolby status: " + DeviceUtil.getDolbyStatus() + " earphone status: " + DeviceUtil.getEarphoneStatus());
                updateSpeed();
                updateDeviceState();
                updateDanmu();
                updateTimer();
                updateOnlyHe();
                updateCirclePlay();
                updateSkip();
                updateMulAudio();
                updatePicSet();
                updateSubTitle();
                updateAudioEffect();
                updateWifiDisplay();
            }
        });
    }

    private int getOnlyHeStatus() {
        return DeviceUtil.getOnlyHeStatus();
    }

    /**
     * Reads the live control device from Utils, not mDevice. If that device or its info is
     * missing, danmaku_state, resList and res keep their previous values.
     */
    private void updateDeviceState() {
        Device device = Utils.getControlDevice();
        if (device == null || device.getInfo() == null || device.getInfo().value == null) {
            return;
        }
        ResultInfo.ResultValue info = device.getInfo().value;

        // Utils.isNumeric guards parseInt; a non-numeric state maps to 4.
        if (Utils.isNumeric(info.danmaku_state)) {
            danmaku_state = Integer.parseInt(info.danmaku_state);
        } else {
            danmaku_state = 4;
        }

        resList = info.res_list;
        res = info.res;
    }

    /**
     * App-wide flag held by the application object. It is separate from the device's earphone
     * status code.
     */
    private boolean isEarphoneOn() {
        return MyApplicationLike.getmInstance().appInfo.isEarphoneOn();
    }

    /**
     * Applies a command result on the UI thread. The label colour uses fixed green or dark ARGB
     * values, and finishCircleAnim swaps the icon and ring for the given tag. When danmaku is
     * turned on, -1 is passed as the icon id so that finishCircleAnim tints the danmaku icon
     * instead of setting a resource. Unknown tags change only the label colour, and a null label
     * aborts the whole update.
     */
    private void updateOptionButton(final TextView textView, final boolean open, final ImageView ivCircleAnim, final ImageView ivFuncImg, final int tag) {
        LogUtil.d("myVersion521updateOptionButton + tag: " + tag + " isOpen: " + open);

        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (textView == null) {
                    return;
                }
                textView.setTextColor(open ? 0xff00c300 : 0xff333333);
                if (open) {
                    switch (tag) {
                        case TAG_EARPHONE:
                            finishCircleAnim(ivCircleAnim, ivFuncImg, RES_EARPHONE_ON, RES_CIRCLE_PRESSED);
                            break;
                        case TAG_DOLBY:
                            finishCircleAnim(ivCircleAnim, ivFuncImg, RES_DOLBY_ON, RES_CIRCLE_PRESSED);
                            break;
                        case TAG_DANMU:
                            finishCircleAnim(ivCircleAnim, ivFuncImg, -1, RES_CIRCLE_PRESSED);
                            break;
                        default:
                            break;
                    }
                } else {
                    switch (tag) {
                        case TAG_EARPHONE:
                            finishCircleAnim(ivCircleAnim, ivFuncImg, RES_EARPHONE_OFF, RES_CIRCLE_GRAY);
                            break;
                        case TAG_DOLBY:
                            finishCircleAnim(ivCircleAnim, ivFuncImg, RES_DOLBY_OFF, RES_CIRCLE_GRAY);
                            break;
                        case TAG_DANMU:
                            finishCircleAnim(ivCircleAnim, ivFuncImg, RES_DANMU_NORMAL, RES_CIRCLE_GRAY);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    /**
     * Hands the ControlPointManager listener back to the host when the host is one of these two
     * activity types. For any other host the listener is left unchanged.
     */
    @Override
    public void releaseData() {
        if (activity instanceof VideoNativeDetailActivity) {
            ControlPointManager.getmInstance().setOnResultListener((VideoNativeDetailActivity) activity);
        } else if (activity instanceof H5PlayerActivity) {
            ControlPointManager.getmInstance().setOnResultListener((H5PlayerActivity) activity);
        }
    }

    /**
     * Stores the episode numbers, mirrors them into DeviceUtil and then works on the UI thread. It
     * shows the episode chooser unless the current episode equals the total and both are non-zero:
     * 3 of 10 opens it, while 10 of 10 only repaints the timer tile. With a null activity only the
     * stored numbers change.
     */
    public void setTimerEpisode(final int curEpisode, final int totalEpisode) {
        this.totalEpisode = totalEpisode;
        this.curEpisode = curEpisode;
        DeviceUtil.initEpisodeInfo(curEpisode, totalEpisode);
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (curEpisode == 0 || totalEpisode == 0 || curEpisode != totalEpisode) {
                        inflateTimerView();
                        updateTimer();
                    } else {
                        updateTimer();
                    }
                }
            });
        }
    }

    /**
     * Shows up to four episode choices, based on how many episodes remain including the current
     * one. For example, 8 of 10 gives 3 and hides the fourth choice, and 10 of 10 gives 1 and
     * leaves only the first. All four are made visible first so that a hide from an earlier,
     * smaller count does not stay. A count below 1 still shows the first choice.
     */
    private void initTimerSettingView() {
        int showEpisodeCount = totalEpisode - curEpisode + 1;
        tvEpisode4.setVisibility(View.VISIBLE);
        tvEpisode3.setVisibility(View.VISIBLE);
        tvEpisode2.setVisibility(View.VISIBLE);
        tvEpisode1.setVisibility(View.VISIBLE);
        // Duration is in milliseconds, so /60/1000 gives whole minutes; for example, 2,730,000 ms
        // shows 45.
        String durationStr = DeviceUtil.getTitle() + String.format(StringUtil.getString(R.string.every_ep_long_tip), (DeviceUtil.getDuration() / 60 / 1000));
        tvSubTimerTitle.setText(String.format(" （%s）", durationStr));
        if (showEpisodeCount < 4) {
            tvEpisode4.setVisibility(View.GONE);
            if (showEpisodeCount < 3) {
                tvEpisode3.setVisibility(View.GONE);
                if (showEpisodeCount < 2) {
                    tvEpisode2.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * A ViewStub can be inflated only once and leaves the hierarchy afterwards, so the inflated
     * view is cached in timerViewStub and later calls only show it again. The episode views are
     * looked up each time, and initTimerSettingView then recomputes which choices fit. Each call
     * sends the set_time_click pingback. A NullPointerException from a missing view is logged and
     * swallowed.
     */
    private void inflateTimerView() {
        try {
            if (timerViewStub == null) {
                ViewStub viewStub = (ViewStub) findViewById(R.id.timerViewStub);
                timerViewStub = viewStub.inflate();
            }
            timerViewStub.setVisibility(View.VISIBLE);
            tvEpisode1 = (TextView) timerViewStub.findViewById(R.id.tvEpisode1);
            tvEpisode2 = (TextView) timerViewStub.findViewById(R.id.tvEpisode2);
            tvEpisode3 = (TextView) timerViewStub.findViewById(R.id.tvEpisode3);
            tvEpisode4 = (TextView) timerViewStub.findViewById(R.id.tvEpisode4);
            LinearLayout llTimerTwo = (LinearLayout) timerViewStub.findViewById(R.id.llTimerLayouId);
            tvSubTimerTitle = (TextView) timerViewStub.findViewById(R.id.tvSubTimerTitle);
            tvEpisode1.setOnClickListener(this);
            tvEpisode2.setOnClickListener(this);
            tvEpisode3.setOnClickListener(this);
            tvEpisode4.setOnClickListener(this);
            timerViewStub.setOnClickListener(this);
            llTimerTwo.setOnClickListener(this);
            // Minimum height of 210 dp, converted to pixels for this density.
            timerViewStub.setMinimumHeight(Utils.dip2px(210));
            initTimerSettingView();
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo("set_time_click");
        } catch (NullPointerException e) {
            LogUtil.e(e.toString());
        }
    }

    /**
     * The tag mirrors the image, so onClick can read the state back without a separate field.
     */
    private void setSwitchState(boolean isOpen) {
        if (isOpen) {
            ivSkipSwitch.setImageResource(R.drawable.ic_switch_on);
            ivSkipSwitch.setTag(R.drawable.ic_switch_on);
        } else {
            ivSkipSwitch.setImageResource(R.drawable.ic_switch_off);
            ivSkipSwitch.setTag(R.drawable.ic_switch_off);
        }
    }

    /**
     * Passes the chosen count to the host's ICastTimerEpisode, which must be non-null when a
     * choice is tapped. It then hides the chooser and, outside the detail layout, sends the
     * app-remote pingback with the device doc fields.
     */
    private void setEpisode(int episode) {
        iCastTimerEpisode.episodeChoose(episode);
        if (timerViewStub != null) {
            timerViewStub.setVisibility(View.GONE);
        }

        if (!isDetailType()) {
            String xpNativeInfo[] = DeviceUtil.pingbackDocNativefieldForDevice(activity);
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo("remote_appremote", new BehaviorPingBackInfo()
                    .setAction("settime")//操作
                    .setDosdocid(xpNativeInfo[0])
                    .setIsnative(xpNativeInfo[1]));//入口
        }
    }

    /**
     * Resolves through StringUtil, not through the dialog's context.
     */
    private String getString(int resId) {
        return StringUtil.getString(resId);
    }

    /**
     * Decides how the timer chooser gets its episode numbers. For short videos it requests the
     * list and calls setTimerEpisode with the 1-based position of the playing tvid and the list
     * size; a match at index 2 of 5 gives 3 of 5. The chooser is also inflated at once with the
     * old numbers. In the control layout, a current episode of 0 or beyond the total calls
     * requestEpisodeInfo instead, which only repaints the timer tile, so the chooser does not open
     * on that click.
     */
    private void needRequestVideoInfo() {
        boolean needRequestOrderInfo = false;
        if (DeviceUtil.isShortVideo()) {
            NativeVideoDataManager.getmInstance().requestShortVideoList(DeviceUtil.getEntityId(), new Action1<List<ShortVideoInfo>>() {
                @Override
                public void invoke(List<ShortVideoInfo> list) {
                    if (list == null) {
                        LogUtil.e("arg1 is null.");
                        return;
                    }
                    // Every matching entry calls setTimerEpisode, so with duplicate ids the last
                    // match wins.
                    for (int i = 0; i < list.size(); i++) {
                        ShortVideoInfo info = list.get(i);
                        if (DeviceUtil.getDeviceTvid().equals("" + info.id)) {
                            setTimerEpisode(i + 1, list.size());
                        }
                    }
                }
            });
        } else if (!isDetailType()) {
            if (curEpisode == 0 || curEpisode > totalEpisode) {
                needRequestOrderInfo = true;
            }
        }

        if (!needRequestOrderInfo) {
            inflateTimerView();
        } else {
            requestEpisodeInfo();
        }
    }

    /**
     * Following the inline mapping, mode 1 sends play mode 1 and mode 2 sends 0, and each is
     * tracked with the value sent. Modes 3 and 4 only show a toast. Mode 5 opens an upgrade
     * dialog; its confirm closes this dialog through CommonDialogManager and opens the update
     * screen. Any other mode does nothing.
     */
    private void circlePlayClick() {
        int playMode = DeviceUtil.getCirclePlayStatus();
        int pingbackBlockType = getPingbackBlockType();
        // The seat-21 builder is created first but is sent only in modes 1 and 2.
        LanderelTrackApi.MapBuilder blockBuilder = LanderelTrackApi.getSeatMap(21);
        if (playMode == 1) { //1：顺序播放 2：连续播放 3：随机播放
            ControlPointManager.getmInstance().setPlayMode(1);
            LanderelTrackApi.trackTypedSeat(pingbackBlockType, blockBuilder.put("cycle", "1"));
        } else if (playMode == 2) {
            ControlPointManager.getmInstance().setPlayMode(0);
            LanderelTrackApi.trackTypedSeat(pingbackBlockType, blockBuilder.put("cycle", "0"));
        } else if (playMode == 3) {
            Utils.showDefaultToast(getString(R.string.func_not_available), new int[0]);
            LogUtil.d("myVersion521" + "playMode error: " + playMode);
        } else if (playMode == 5) { // 5:提示升级电视果
            CommonDialogManager.getInstance().showNoTitleDialog(activity, StringUtil.getString(R.string.please_upgrade_landerel), StringUtil.getString(com.velreren.qyreact.R.string.cancel), StringUtil.getString(R.string.ok), new BaseDialog.DialogCallback() {

                @Override
                public void onRightClick(View view) {
                    CommonDialogManager.getInstance().dismissCastOptionDialog();
                    CheckUpdateActivity.launchMeForLanderel(activity);
                }
            });
        } else if (playMode == 4) { //显示不支持循环播放toast
            Utils.showDefaultToast(getString(R.string.toast_03), new int[0]);
        }
    }

    /**
     * A true DeviceUtil.isTimerToasted ends the click. When the timer is active (status 2), the
     * click turns it off: the tip row is hidden, pingbacks go out, the device gets -1 with type
     * 179, and the tile is repainted as idle at once without waiting for a result. In every other
     * status the chooser flow in needRequestVideoInfo starts.
     */
    private void timerClick() {
        if (DeviceUtil.isTimerToasted()){
            return;
        }
        if (DeviceUtil.getTimerStatusNew() == 2) {
            flTimerTip.setVisibility(View.GONE);
            vLineTimer.setVisibility(View.GONE);
            LanderelTrackApi.trackTypedSeat(getPingbackBlockType(), LanderelTrackApi.getSeatMap(18).put("timedoff", "0"));
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo("set_time_off");
            ControlPointManager.getmInstance().sendMsgTimerEpisode(DeviceUtil.getUUID(), "-1", 179);
            ivTimer.setBackgroundResource(RES_TIMER_NORMAL);
            ivTimerCircleAnim.setBackgroundResource(RES_CIRCLE_GRAY);
            tvTimer.setTextColor(cNormal);
        } else {
            needRequestVideoInfo();
        }
    }

    /**
     * Single dispatcher for every tile. Each click vibrates. In the control layout, every view
     * except the cancel button and the background first passes Utils.controllerToasted, which can
     * swallow the click. Several tiles check getFuncAvailable and, when the feature is
     * unavailable, still send a command. Its result reaches onMsgResult, which can show the
     * device's toast through invalidToast.
     */
    @Override
    public void onClick(View v) {
        String[] xpNativeInfo = DeviceUtil.pingbackDocNativefieldForDevice(activity);
        Utils.doVibrateNoJudge();

        // 点击过于频繁、拒绝遥控
        if (typeView == VIEW_CONTROL_TYPE && !isControlBtn(v.getId())) {
            if (Utils.controllerToasted(v.getId())) {
                return;
            }
        }

        switch (v.getId()) {
            case R.id.dolby_button:
            case R.id.rlDolbyImg:
                sendActionPingBack(PINGBACK_ACTION_DOLBY);
                // When Dolby is unavailable the toggle is still sent, without animation.
                // isDolbyClicked is cleared so that the type-155 result does not animate the tile.
                if (!getFuncAvailable(2)) {
                    isDolbyClicked = false;
                    int open = Utils.toggleDolby(mDeviceUUID);
                    LanderelTrackApi.trackTypedSeat(getPingbackBlockType(), LanderelTrackApi.getSeatMap(24).put("duby", open + ""));
                    return;
                }
                if (!ivDolby.isEnabled()) {
                    return;
                }
                //需要本地单击，下指令成功后再去设置textview状态
                isDolbyClicked = true;
                // The spinning ring is green when getDolbyStatus reports 1 and gray otherwise.
                if (DeviceUtil.getDolbyStatus() == 1) {
                    startCircleAnim(ivDolbyCircleAnim, RES_ANIM_CIRCLE_GREEN);
                } else {
                    startCircleAnim(ivDolbyCircleAnim, RES_ANIM_CIRCLE_GRAY);
                }

                final int open = Utils.toggleDolby(mDeviceUUID);
                // The dialog closes one second after a Dolby toggle; a result that arrives before
                // then still animates the tile.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                }, 1 * 1000);
                LanderelTrackApi.trackTypedSeat(getPingbackBlockType(), LanderelTrackApi.getSeatMap(24).put("duby", open + ""));
                break;
            case R.id.rlEarPhoneImg:
            case R.id.earphone_button:
                sendActionPingBack(PINGBACK_ACTION_EARPHONE);
                // Earphone control works only for LAN or TV-app devices; other devices get a
                // toast. When the feature is unavailable, a type-97 client message with empty and
                // zero arguments is sent instead of starting EarphoneManager.
                if (DeviceUtil.isLanDevice() ||  DeviceUtil.isTVApp()){
                    if (!getFuncAvailable(1)) {
                        ControlPointManager.getmInstance().setAudioClient(DeviceUtil.getUUID(), "", 0, 0, 0, 0, 97);
                        return;
                    }

                    // The spin is green when turning the earphone on and gray when turning it off.
                    // The result arrives in earPhoneState, which ends the spin through
                    // updateOptionButton.
                    if (!isEarphoneOn()) {
                        startCircleAnim(ivEarphoneCircleAnim, RES_ANIM_CIRCLE_GREEN);
                    } else {
                        startCircleAnim(ivEarphoneCircleAnim, RES_ANIM_CIRCLE_GRAY);
                    }
                    earphoneManager.setSeat("3");
                    earphoneManager.onClick();
                }else {
                    Utils.showDefaultToast(StringUtil.getString(R.string.func_not_available_not_lan), new int[0]);
                }
                break;
            case R.id.force_sync_button:
                earphoneManager.syncEarphone();
                break;

            case R.id.rlSpeedImg:
            case R.id.speed_button:
                sendActionPingBack(PINGBACK_ACTION_SPEED);
                // When speed is unavailable, a speed message with an empty value and type 163 is
                // sent, and only if a device exists; the speed dialog opens only when the feature
                // is available.
                if (!getFuncAvailable(4)) {
                    if (mDevice != null) {
                        ControlPointManager.getmInstance().setPlaySpeed(mDevice.getUUID(), "", 163);
                    }
                    return;
                }

                CommonDialogManager.getInstance().showSpeedDialog(activity, false);
                break;
            case R.id.rlPicSetLayout:
                // Picture settings count as unavailable only for status 3; in that case a screen
                // message with value 10 and type 198 is sent instead of opening the dialog.
                if (!getFuncAvailable(16)) {
                    ControlPointManager.getmInstance().setScreen(DeviceUtil.getUUID(), "10", 198);
                    return;
                }
                DeviceUtil.showPicSetDialog(activity, isDetailType());
                break;
            case R.id.rlTimerImg:
            case R.id.timer_button:
                sendActionPingBack(PINGBACK_ACTION_TIMER);
                timerClick();
                break;

            case R.id.tvTimerEpisodeSetting:
                needRequestVideoInfo();
                break;

            case R.id.tvEpisode1:
                setEpisode(1);
                break;

            case R.id.tvEpisode2:
                setEpisode(2);
                break;

            case R.id.tvEpisode3:
                setEpisode(3);
                break;

            // The fourth choice opens the full episode chooser dialog with the current numbers
            // instead of sending a count directly.
            case R.id.tvEpisode4:
                CommonDialogManager.getInstance().showTimerEpisodeChooseDialog(mContext, curEpisode, totalEpisode, iCastTimerEpisode);
                if (timerViewStub != null) {
                    timerViewStub.setVisibility(View.GONE);
                }
                break;
            // A click on the view with id viewStubTime only hides the chooser.
            case R.id.viewStubTime:
                hideTimerEpView();
                break;

            case R.id.only_he_button:
            case R.id.rlOnlyHeImg:
                sendActionPingBack(PINGBACK_ACTION_ONLY_HE);
                // In the control layout with no cached data, the request runs first and the dialog
                // opens only if the data comes back non-null. Otherwise the cached info is passed
                // straight to the dialog, and in the detail layout that info may be null.
                if (DeviceUtil.isOnlyHeToasted(activity)) {
                    break;
                }
                if (!isDetailType() && onlyHeRequestInfo == null) {
                    OnlyHeDataManager.getInstance().requestOnlyHeData(DeviceUtil.getDeviceTvid(), new IOnlyHeDataCallback() {

                        @Override
                        public void onlyHeDataInfo(OnlyHeRequestInfo info) {
                            if (info != null) {
                                onlyHeRequestInfo = info;
                                CommonDialogManager.getInstance().showOnlyHeDialog(activity, onlyHeRequestInfo);
                            }
                        }
                    });
                } else {
                    CommonDialogManager.getInstance().showOnlyHeDialog(activity, onlyHeRequestInfo);
                }
                break;

            case R.id.circle_play_button:
            case R.id.rlCirclePlayImg:
                sendActionPingBack(PINGBACK_ACTION_CIRCLE);
                circlePlayClick();
                break;

            case R.id.rlMultiAudioLayout:
                DeviceUtil.showAudioTrack(activity);
                LanderelTrackApi.trackTypedSeat(getPingbackBlockType(), LanderelTrackApi.getSeatMap(16));
                break;

            // The direction comes from the tag that setSwitchState set: off turns it on, and on
            // turns it off. Each path updates the icon, sends pingbacks, sends the device a
            // type-180 message and stores the choice, so that updateSkip restores it next time.
            case R.id.skip_switch:
                int pingbackBlockType = getPingbackBlockType();
                LanderelTrackApi.MapBuilder blockBuilder = LanderelTrackApi.getSeatMap(25);
                if ((Integer) ivSkipSwitch.getTag() == R.drawable.ic_switch_off) { //开
                    setSwitchState(true);
                    BehaviorPingBackInfo skipinfoOn = new BehaviorPingBackInfo();
                    skipinfoOn.setIsHalf("1");
                    PingBackManager.getInstance().sendUserBehaviorPingBackInfo("skipinfo_on", skipinfoOn);
                    ControlPointManager.getmInstance().sendMsgSkipInfo(DeviceUtil.getUUID(), "true", 180);
                    PreferenceUtil.getmInstance().saveBooleanData("skipVideoHead", true);
                    LanderelTrackApi.trackTypedSeat(pingbackBlockType, blockBuilder.put("jump", "1"));
                } else { //关
                    setSwitchState(false);
                    BehaviorPingBackInfo skipinfoOff = new BehaviorPingBackInfo();
                    skipinfoOff.setIsHalf("1");
                    PingBackManager.getInstance().sendUserBehaviorPingBackInfo("skipinfo_off", skipinfoOff);
                    ControlPointManager.getmInstance().sendMsgSkipInfo(DeviceUtil.getUUID(), "false", 180);
                    PreferenceUtil.getmInstance().saveBooleanData("skipVideoHead", false);
                    LanderelTrackApi.trackTypedSeat(pingbackBlockType, blockBuilder.put("jump", "0"));
                }
                BehaviorPingBackInfo info = new BehaviorPingBackInfo()
                        .setAction("skipinfo")//操作
                        .setDosdocid(xpNativeInfo[0])
                        .setIsnative(xpNativeInfo[1]);//入口
                // The shared skipinfo pingback goes to the native-push or the app-remote stream
                // depending on the layout type.
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo(isDetailType() ? "remote_nativepush" : "remote_appremote", info);
                break;
            case R.id.rlSubtitleLayout:
                sendActionPingBack(PINGBACK_ACTION_SUBTITLE);
                DeviceUtil.showSubtitleDialog(activity);

                LanderelTrackApi.trackTypedSeat(getPingbackBlockType(), LanderelTrackApi.getSeatMap(22));
                break;
            case R.id.danmu_button:
            case R.id.rlDanMuLayout:
                sendActionPingBack(PINGBACK_ACTION_DANMU);
                // State 1 sends 120 and starts a gray spin. State 2 sends 119 and starts a green
                // spin; when Utils.isShow4kDialogForDanmu says so, a confirmation showing
                // Utils.getSecondRes(resList) comes first. The spin ends when onMsgResult receives
                // the matching success.
                if (danmaku_state == 1) {
                    if (mDevice != null) {
                        ControlPointManager.getmInstance().setDanMaku(mDevice.getUUID(), 120);
                    }
                    startCircleAnim(ivDanMuCircleAnim, RES_ANIM_CIRCLE_GRAY);
                }  else if (danmaku_state == 2) {
                    if (Utils.isShow4kDialogForDanmu(res, mDevice)) {
                        String secondRes = Utils.getSecondRes(resList);
                        CommonDialogManager.getInstance().showNoTitleDialog(activity, String.format(StringUtil.getString(R.string.control_hint_02), secondRes), StringUtil.getString(R.string.more_hint_05), StringUtil.getString(R.string.control_hint_01), new BaseDialog.DialogCallback() {

                            @Override
                            public void onRightClick(View view) {
                                if (mDevice != null) {
                                    ControlPointManager.getmInstance().setDanMaku(mDevice.getUUID(), 119);
                                    startCircleAnim(ivDanMuCircleAnim, RES_ANIM_CIRCLE_GREEN);
                                }
                            }
                        });
                    } else {
                        if (mDevice != null) {
                            ControlPointManager.getmInstance().setDanMaku(mDevice.getUUID(), 119);
                            startCircleAnim(ivDanMuCircleAnim, RES_ANIM_CIRCLE_GREEN);
                        }
                    }

                } else if (Utils.isDanmuKuDisable(danmaku_state) && DeviceUtil.isSupportTvAppFeatureAndToast(true)) {
                    if (DeviceUtil.isHigherThanV600()) {
                        ControlPointManager.getmInstance().setDanMaku(DeviceUtil.getUUID(), 119);
                    } else {
                        Utils.showDefaultToast(Utils.getFuncNotSupport(R.string.danmaku), new int[0]);
                    }
                }
                break;
            case R.id.ivAudioEffect:
            case R.id.rlAudioEffectImg:
                // A true result from Utils.checkDeviceAudioInAvailable ends the click. Otherwise
                // the detail layout opens the effect dialog and the control layout starts
                // DeviceAudioEffectActivity.
                if (Utils.checkDeviceAudioInAvailable(mContext)){
                    break;
                }
                if (isDetailType()){
                    CommonDialogManager.getInstance().showAudioEffectDialog(mContext,true);
                }else {
                    Intent intent1 = new Intent(mContext, DeviceAudioEffectActivity.class);
                    mContext.startActivity(intent1);
                }
                break;
            // This entry is visible only while the earphone is on; it opens the same effect dialog
            // with its flag set to false.
            case R.id.flAudioEffect:
                CommonDialogManager.getInstance().showAudioEffectDialog(mContext,false);
                break;
            case R.id.rlWifiDisplayLayout:
            case R.id.tvWifiDisplay:
                if (DeviceUtil.getWifiDisplayStatus() == 1) {
                    LanderelTrackApi.trackTypedSeat(getPingbackBlockType(), LanderelTrackApi.getSeatMap(15));
                    WifiDisplaySetActivity.launchMe(activity, null);
                }
                break;
            case R.id.rlShot:
                // The screenshot needs the device on Wi-Fi, a status other than 0 or 3, and a LAN
                // device; a fast repeat click or a missing context is only logged. When the tile
                // is disabled, the TV-app feature check may show a toast and end the click. After
                // that, non-LAN devices get the LAN toast and the rest get the generic unavailable
                // toast.
                if (!DeviceUtil.isDeviceConnectWifi()) {
                    Utils.showDefaultToast(R.string.config_notice_61, new int[0]);
                    return;
                }
                int status = DeviceUtil.getScreenShot();
                boolean enable = status != 3 && status != 0;
                if (enable && DeviceUtil.isLanDevice()) {
                    if (!Utils.isFastClick() && mContext != null) {
                        UmengShareActivity.launchMe(mContext, Utils.getControlDevice());
                        LanderelTrackApi.trackTypedSeat(getPingbackBlockType(), LanderelTrackApi.getSeatMap(20));
                        BehaviorPingBackInfo shot = new BehaviorPingBackInfo()
                                .setAction("sc")
                                .setSeat("1")
                                .setDosdocid(xpNativeInfo[0])
                                .setIsnative(xpNativeInfo[1]);
                        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("remote_appremote", shot);
                    } else {
                        LogUtil.e("myVersion522you click too fast or context is null~");
                    }
                }else if(!DeviceUtil.isSupportTvAppFeatureAndToast(true)){
                    return;
                }else if(!DeviceUtil.isLanDevice()){
                    Utils.showDefaultToast(R.string.func_not_available_not_lan, new int[0]);
                }else {
                    Utils.showLongToast(StringUtil.getString(R.string.func_not_available));
                }
                break;
            // Cancelling happens in two steps: the first tap closes the episode chooser if it is
            // open, and only a later tap dismisses the dialog.
            case R.id.cancel_button:
            case R.id.dialog_main_bg:
                if (hideTimerEpView()) {
                    return;
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Returns an empty string when the device has no resolution list.
     */
    private String getSecondRes() {
        if (DeviceUtil.getDeviceResList() == null) {
            return "";
        }
        return Utils.getSecondRes(DeviceUtil.getDeviceResList());
    }

    /**
     * Block type for seat tracking: 4 for a lock-screen host, 6 for an H5 player host, otherwise 1
     * for the detail layout and 0 for the control layout. The host checks take priority over the
     * layout type.
     */
    private int getPingbackBlockType() {
        if (activity instanceof LockScreenActivity) {
            return 4;
        } else if (activity instanceof H5PlayerActivity) {
            return 6;
        }
        return isDetailType() ? 1 : 0;
    }

    /**
     * 电视果通用收集方法
     */
    private void sendActionPingBack(int functionType) {
        // Maps the selector to an action name; an unmapped selector sends the pingback with no
        // action. H5-origin dialogs always use the web-push stream. Otherwise the control layout
        // adds the device doc fields on the app-remote stream and the detail layout uses native
        // push. Both web and native pushes are marked as half.
        BehaviorPingBackInfo info = new BehaviorPingBackInfo();
        switch (functionType) {
            case PINGBACK_ACTION_EARPHONE:
                info.setAction("earphone");
                break;
            case PINGBACK_ACTION_DOLBY:
                info.setAction("dubi");
                break;
            case PINGBACK_ACTION_DANMU:
                info.setAction("danmu");
                break;
            case PINGBACK_ACTION_SPEED:
                info.setAction("speed");
                break;
            case PINGBACK_ACTION_TIMER:
                info.setAction("settime");
                break;
            case PINGBACK_ACTION_ONLY_HE:
                info.setAction("zhikanta");
                break;
            case PINGBACK_ACTION_CIRCLE:
                info.setAction("loop");
                break;
            case PINGBACK_ACTION_SUBTITLE:
                info.setAction("subtitles");
                break;
            case PINGBACK_ACTION_PIC_SET:
                info.setAction("aspect");
                break;
        }
        if (isFromH5) {
            info.setIsHalf("1");
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo("remote_webpush", info);
            return;
        }
        if (!isDetailType()) {
            String xpNativeInfo[] = DeviceUtil.pingbackDocNativefieldForDevice(activity);
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo("remote_appremote", info.setDosdocid(xpNativeInfo[0]).setIsnative(xpNativeInfo[1]));
        } else {
            info.setIsHalf("1");
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo("remote_nativepush", info);
        }
    }

    /**
     * Returns whether it used the tap to hide a visible chooser, so that the cancel path can stop
     * there.
     */
    private boolean hideTimerEpView() {
        if (timerViewStub != null && timerViewStub.getVisibility() == View.VISIBLE) {
            timerViewStub.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    /**
     * Availability for each feature code. Code 1, the earphone, is unavailable for status 0 or 3.
     * Code 2, Dolby, is unavailable for 0, 3 or 4. Code 4, speed, is unavailable for 0 or 3. Code
     * 16, picture settings, is unavailable only for 3. Any other code returns false.
     */
    private boolean getFuncAvailable(int funcType) {
        switch (funcType) {
            case 1: // 外置耳机
                // The status and available locals declared in the first case are reused by later
                // cases, because a switch body shares one scope; each case assigns them before
                // use.
                int status = DeviceUtil.getEarphoneStatus();
                boolean available = status != 3 && status != 0;
                return available;
            case 2: // 杜比
                int statusDolby = DeviceUtil.getDolbyStatusNew();
                available = statusDolby != 0 && statusDolby != 3 && statusDolby != 4;
                return available;
            case 4: // 倍速
                status = DeviceUtil.getSpeedStatus();
                available = status != 0 && status != 3;
                return available;
            case 16: // 画面设置
                status = DeviceUtil.getPicSetStatus();
                available = status != 3;
                return available;
        }
        return false;
    }

    /**
     * Makes the ring visible, sets its background to the given spinning drawable and starts the
     * rotation animation. finishCircleAnim replaces this rotation when a result arrives.
     */
    private void startCircleAnim(ImageView ivCircle, int res) {
        LogUtil.d("myVersion521in start circle anim.");
        ivCircle.setVisibility(View.VISIBLE);
        final Animation EarphoneRotationAnim = AnimationUtils.loadAnimation(activity, R.anim.earphone_rotation_anim);
        ivCircle.setBackgroundResource(res);
        ivCircle.startAnimation(EarphoneRotationAnim);
    }

    /**
     * Fades the ring and shrinks the icon. In the shrink's end callback it swaps in the final icon
     * and ring and attaches the enlarge animation. The listener is set after startAnimation; an
     * animation starts on the next drawn frame, so the end callback is still delivered. A centerId
     * of -1 selects the tinted danmaku icon.
     */
    private synchronized void finishCircleAnim(final ImageView ivCircle, final ImageView ivCenter, final int centerId, final int circleId) {
        LogUtil.d("myVersion521in finishCircleAnim.");
        final Animation EarphoneAlphaAnim = AnimationUtils.loadAnimation(activity, R.anim.earphone_alpha_anim);
        final Animation EarphoneShrinkAnim = AnimationUtils.loadAnimation(activity, R.anim.scale_shrink_anim);
        if (ivCircle == null || ivCenter == null) {
            return;
        }
        ivCircle.clearAnimation();
        ivCenter.clearAnimation();
        ivCircle.startAnimation(EarphoneAlphaAnim);
        ivCenter.startAnimation(EarphoneShrinkAnim);
        EarphoneShrinkAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // -1 表示弹幕图标，需着色
                if (centerId == -1) {
                    ivCenter.setBackgroundResource(RES_DANMU_NORMAL);
                    ViewUtil.setColorForView(ivCenter, cDrawableSelect);
                }else {
                    ivCenter.setBackgroundResource(centerId);
                }
                ivCenter.clearAnimation();
                ivCenter.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.scale_enlarge_anim));
                ivCircle.setBackgroundResource(circleId);
                ivCircle.clearAnimation();
                ivCircle.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.scale_enlarge_anim));
            }
        });
    }

    /**
     * After the base dismissal, the dialog stops receiving ControlPointManager results and
     * releases EarphoneManager.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        ControlPointManager.getmInstance().removeOnResultListener(this);
        earphoneManager.releaseData();
    }

    /**
     * All four device callbacks follow the same rule: only the device whose UUID matches
     * mDeviceUUID replaces mDevice and triggers a full repaint.
     */
    @Override
    public void onReceiveResultInfo(Device device) {
        if (TextUtils.equals(device.getUUID(), mDeviceUUID)) {
            mDevice = device;
            initUiForCurrentDevice();
        }
    }

    @Override
    public void onDeviceAdded(Device device) {
        if (TextUtils.equals(device.getUUID(), mDeviceUUID)) {
            mDevice = device;
            initUiForCurrentDevice();
        }
    }

    @Override
    public void onDeviceRemoved(Device device) {
        // A removal also repaints, using the removed device's snapshot as mDevice.
        if (TextUtils.equals(device.getUUID(), mDeviceUUID)) {
            mDevice = device;
            initUiForCurrentDevice();
        }
    }

    @Override
    public void onDeviceUpdated(Device device) {
        if (TextUtils.equals(device.getUUID(), mDeviceUUID)) {
            mDevice = device;
            initUiForCurrentDevice();
        }
    }

    /**
     * For the matching device it first refreshes the parsed state, then reacts by message type. A
     * successful 97 opens the earphone UI and a successful 98 closes it. 155 after a local Dolby
     * click animates Dolby, passing open unless the new status is 2. A successful 119 or 120 ends
     * the danmaku spin. Only type 97 uses the isOperateSuccess overload with 1.
     */
    @Override
    public void onMsgResult(Device device, String msg, boolean success, int type) {
        if (TextUtils.equals(device.getUUID(), mDeviceUUID)) {
            mDevice = device;
            updateDeviceState();
            if (type == 97) {
                LogUtil.e("mytest50", "operateSuccess1" + msg);
                if (Utils.isOperateSuccess(msg, 1)) {
                    LogUtil.e("mytest50", "operateSuccess2");
                    earPhoneState(true);
                }
            } else if (type == 98) {
                LogUtil.e("mytest50", "operateSuccess3" + msg);
                if (Utils.isOperateSuccess(msg)) {
                    LogUtil.e("mytest50", "operateSuccess4");
                    earPhoneState(false);
                }
            }else if (type == 155 && isDolbyClicked) {
                updateOptionButton(tvDolby, DeviceUtil.getDolbyStatusNew() != 2, ivDolbyCircleAnim, ivDolby, TAG_DOLBY);
            } else if (type == 119) {//打开danmaku
                if (Utils.isOperateSuccess(msg)) {
                    updateOptionButton(tvDanMu, true, ivDanMuCircleAnim, ivDanMu, TAG_DANMU);
                }
            } else if (type == 120) {//关闭danmaku
                if (Utils.isOperateSuccess(msg)) {
                    updateOptionButton(tvDanMu, false, ivDanMuCircleAnim, ivDanMu, TAG_DANMU);
                }
            }
        }
        // Whether or not the device matches, results of these types go through invalidToast, so
        // any toast text the device sent is shown. The list includes several types that onClick
        // sends for unavailable features.
        if (type == 163
                || type == 155
                || type == 97
                || type == 42
                || type == 198
                || type == 119) {
            invalidToast(msg);
        }
    }

    /**
     * Parses the message on the Handler's thread and shows its toast text when there is any.
     * Nothing happens if the Handler is missing, the message does not parse or the text is empty.
     */
    private void invalidToast(final String msg) {
        if (mHandler != null) {
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    QimoOnMsgInfo info = DeviceUtil.parseOnMsgInfo(msg);
                    if (info != null) {
                        if (!Utils.isEmptyOrNull(info.isHasToastContent())) {
                            Utils.showLongToast(info.isHasToastContent());
                        }
                    }
                }
            });
        }
    }

    /**
     * Called by EarphoneManager and by onMsgResult. Detail layout only. A call from a background
     * thread posts itself again to the UI thread and returns. The method animates the earphone
     * tile and shows or hides force-sync, the audio-effect entry and their dividers together.
     */
    @Override
    public void earPhoneState(final boolean isOpen) {
        if (!isDetailType()) {
            return;
        }
        if (!Utils.checkRuningMainThread()) {
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    earPhoneState(isOpen);
                }
            });
            return;
        }
        LogUtil.d("myVersion521 isOpen: " + isOpen);
        updateOptionButton(tvEarphone, isOpen, ivEarphoneCircleAnim, ivEarphone, TAG_EARPHONE);
        if (mForceSyncLayout != null) {
            mForceSyncLayout.setVisibility(isOpen ? View.VISIBLE : View.GONE);
        }
        if (vLineSync != null) {
            vLineSync.setVisibility(isOpen ? View.VISIBLE : View.GONE);
        }
        if (flAudioEffect != null) {
            flAudioEffect.setVisibility(isOpen ? View.VISIBLE : View.GONE);
        }
        if (vLineAudioEffect != null) {
            vLineAudioEffect.setVisibility(isOpen ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Supplies dialogView to the base dialog as the view it animates.
     */
    @Override
    public View getAnimView() {
        return dialogView;
    }

    /**
     * Show and hide animations slide the view in from the bottom and out toward it.
     */
    @Override
    public Animation getShowAnim() {
        return AnimationUtils.loadAnimation(mContext, R.anim.scroll_in_from_bottom);
    }

    @Override
    public Animation getHideAnim() {
        return AnimationUtils.loadAnimation(mContext, R.anim.scroll_out_from_bottom);
    }
    /**
     * The cancel button and the background count as control buttons, which exempts them from the
     * click-throttling check in onClick.
     */
    private boolean isControlBtn(int id){
        return id == R.id.dialog_main_bg || id == R.id.cancel_button;
    }
}
