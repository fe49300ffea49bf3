/*
 * Builds and drives a remote-control panel for the current cast device. The full constructor
 * inflates the layout, binds every widget into the inner Widgets holder with ButterKnife, and then
 * calls initManager. Device updates arrive through onReceiveResultInfo and onMsgResult. Each full
 * redraw goes through initControllerView, which first copies the device's result value into fields
 * with updateDeviceResultInfo and then refreshes the title, center pad, seek bar and function
 * items in a fixed order. Clicks on bound views funnel into onClick, which sends
 * ControlPointManager commands and tracking events. A Handler carries toasts, input-source updates
 * and a one-second position poll that runs while the device is playing.
 */
package module.controller;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;

import common.base.activity.BaseActivity;
import common.base.activity.BaseFragmentActivity;
import common.interfaces.ControlInterface;
import common.interfaces.ICVLongPress;
import common.interfaces.IClosable;
import common.interfaces.IOnlyHeDataCallback;
import common.manager.CVLongPressManager;
import common.manager.CommonDialogManager;
import common.manager.ConfigPushAppManager;
import common.manager.ControlPointManager;
import common.manager.JumpThirdPartManager;
import common.manager.SeriesController;
import common.manager.SystemPopController;
import common.manager.ThreadExecutorManager;
import common.manager.VideoShowProxyManager;
import common.manager.WTVManager;
import common.model.OnlyHe.OnlyHeRequestInfo;
import common.utils.generic.Action1;
import common.utils.generic.Action2;
import common.utils.generic.Action3;
import common.utils.handler.MainHandleUtil;
import common.utils.tool.DeviceUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.MmkvKt;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;
import common.utils.tool.ViewUtil;
import common.view.BaseDialog;
import common.view.ControllerDialog;
import common.view.DanmuSendView;
import common.view.DeviceListChooseView;
import common.view.FunctionSubListDialog;
import common.view.MarqueeText;
import common.view.MySeekBar;
import common.view.OnlyHeSeekBar;
import common.view.SeriesListDialog;

import entry.MyApplicationLike;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import module.controller.function.AiItemInfo;
import module.controller.function.ChannelListItemInfo;
import module.controller.function.NextEpItemInfo;
import module.controller.function.ResItemInfo;
import module.controller.function.SeriesItemInfo;
import module.controller.function.SwitchLiveItemInfo;
import module.home.activity.MainActivity;
import module.home.activity.PopGuideActivity;
import module.home.model.BillboardInfo;
import module.home.model.PushAppInfo;
import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;
import module.pingback.track.LanderelTrackApi;
import module.pingback.track.LanderelTrackContants;
import module.qimo.aidl.Device;
import module.qimo.model.QimoOnMsgInfo;
import module.qimo.model.ResultInfo;
import module.queue.activity.PushQueueActivity;
import module.rewardVideoTask.manager.QiYiRewardVideoManager;
import module.setting.activity.PlayTroubleActivity;
import module.setting.activity.WifiDisplaySetActivity;
import module.web.activity.VideoNativeDetailActivity;
import module.web.activity.WebVideoPlayActivity;

import org.jetbrains.annotations.NotNull;

import support.fresco.FrescoBitmapCallback;
import support.fresco.FrescoBitmapUtil;
import support.fresco.FrescoUtils;
import support.guideview.Guide;
import support.guideview.GuideBuilder;

import tv.landerel.androidphone.R;

/**
 * 遥控view管理类
 */

public class ControllerViewManager implements MySeekBar.OnBanSeekBarChangeListener, ControlInterface, IClosable, CVLongPressManager.ICVOperate, IOnlyHeDataCallback {

    /**
     * Log tag; it is also used in the position-poll and URL logs.
     */
    private final String TAG = ControllerViewManager.class.getSimpleName();

    /**
     * Panel mode passed to the constructor. TYPE_CONTROL_DIALOG sets isDialogType, shows and
     * enables the close icon, and selects the "remote_appremote" pingbacks.
     */
    public static final int TYPE_CONTROL_DIALOG = 1;
    /**
     * Lock mode: shows slideTextLayout, tracks with typed-seat type 4, and queues the *_lock
     * pingback actions that onClick sends at its end.
     */
    public static final int TYPE_CONTROL_LOCK = 2;

    private Context context;
    private RelativeLayout rlCotrollWrap;
    private View mRootView;

    /**
     * Playback position in milliseconds. The seek bar works in seconds, so progress is this value
     * divided by 1000, and a seek sends progress times 1000.
     */
    private long currentPosition = 0;
    /**
     * Total duration in milliseconds. initAllPlayDuration turns it into the seek bar maximum, and
     * updateDeviceResultInfo zeroes it when play_state is 3.
     */
    private long allPlayDuration = 0;
    private int screenShotStatus;
    private String session;
    private String collection_id;
    private String source;
    private float player_rate;
    /**
     * Compared with "1" in updateCenterControllerLayout. When it matches, earPhoneIp is compared
     * with this phone's Wi-Fi IP to decide how the volume keys are drawn.
     */
    private String earPhoneState = "0";
    private String earPhoneIp = "";
    private String res = "1";
    private String[] resList;
    /**
     * Starts as an empty array so the input-source dialog always gets a non-null list, even before
     * the first command-235 reply arrives. Later replies replace it only when they carry a list.
     */
    private String[] inputSource_list = new String[0];
    private String currentInputSource = "";
    private int player_type;
    private int danmaku_state;
    /**
     * Filled in updateDeviceResultInfo from play_state when player_type is 0, and from
     * player_state otherwise. Several checks treat 4 the same as 3.
     */
    private int play_state;      // 播放状态: 1正在播放, 2暂停播放, 3播放完成或停止，5开始加载, 6尝试看结束, 7播放失败
    private String audio_track;
    private String[] audiotrack_list;

    private String subTitle;         // 当前字幕信息
    private String[] subTitle_list;  // 字幕列表信息

    /**
     * Stays -1 until the proxy manager's updateVideoType runs in initControllerView. A value of 3
     * routes page-URL clicks to the proxy, and 5, 6, 8 and 9 keep jumpToNativeDetail from opening
     * the native detail page.
     */
    private int mCurrentVideoType = -1;
    private VideoShowProxyManager mProxyManager;
    FuncRecyclerController mFuncController;
    /**
     * Starts as an empty value so field reads in isLivePlaying, isOpenOtherApp and the title code
     * never hit null before the first refresh. When the device has no info it is reset to a new
     * empty value again.
     */
    private ResultInfo.ResultValue deviceValue = new ResultInfo.ResultValue();
    /**
     * Function items are fetched lazily from FuncRecyclerController's item map by integer key and
     * then cached. Each one is null until its update method has run once, which is why the click
     * branches check for null.
     */
    private SwitchLiveItemInfo switchLiveItemInfo;
    private ChannelListItemInfo channelListItemInfo;
    private ResItemInfo resItemInfo;
    private SeriesItemInfo seriesItemInfo;
    private NextEpItemInfo nextEpItemInfo;
    private AiItemInfo aiItemInfo;
    private PreviewImageController previewImageController;

    /**
     * Widget holder filled by ButterKnife.bind in the constructor. Its fields stay null with the
     * no-arg constructor.
     */
    private final Widgets widgets = new Widgets();

    /**
     * Created in initLongPress for the left and right arrows. It is not created for the three live
     * sources that method skips.
     */
    private ICVLongPress icvLongPressControl;//遥控的长按控制
    /**
     * Taken from the device (play_state 1 or 5, or DeviceUtil.isDevicePlaying). It gates the
     * one-second position poll.
     */
    private boolean isPlaying;

    /**
     * Local play flag that switchActivePlayState flips on a tap, so the center icon changes before
     * the device confirms.
     */
    private boolean isPlayingOne;//自定义播放状态

    private int speedStatus;
    private int dolbyStatus;
    private int earphoneStatus;
    private String hdmi_state;
    private ControllerViewManager viewManager;

    /**
     * The inflated panel root. It is null when the no-arg constructor was used.
     */
    public View getControllerView() {
        return mRootView;
    }

    public View getFuncRootView() {
        return widgets.flFuncLayout;
    }

    private DanmuSendView mDanmuSendView;
    public DanmuSendView getDanmuSendView() {
        return mDanmuSendView;
    }

    /**
     * Called first in initManager. The item width must be calculated before the controller is
     * built, and later update methods look their items up in this controller's map.
     */
    private void initFuncRecyclerController() {
        FuncRecyclerController.Companion.calculateItemWidth();
        mFuncController = new FuncRecyclerController(ControllerViewManager.this);

        // Clearing first keeps a second call from stacking another list and danmu layout. The
        // function list must stay at index 0 and the danmu layout at index 1.
        widgets.flFuncLayout.removeAllViews();
        widgets.flFuncLayout.addView(mFuncController.getRootView(), 0);

        mDanmuSendView = DanmuSendView.Companion.create();
        widgets.flFuncLayout.addView(mDanmuSendView.getDanmuLayout(), 1);
        // The danmu view positions itself against the control wrapper inside the given window, so
        // mWindow must already be set; the constructor assigns it before initManager runs.
        mDanmuSendView.setLocationView(rlCotrollWrap, mWindow);
    }

    private boolean isFilmForVideo;
    /**
     * Set true on every initControllerView. While paused, getPlayPosition then asks for the
     * position exactly once and clears the flag.
     */
    private boolean isFirst;//暂停播放时判断是否是首次显示
    private String url;
    private String title;
    private Device currentDevice;
    /**
     * TAG_TOAST_NONE is stored as the tag of tvRes in initTag.
     */
    private static final int TAG_TOAST_UNENABLE = 10;
    private static final int TAG_TOAST_NONE = 11;
    /**
     * Same value as the literal case 101 in the handler, so either name reaches getPlayPosition.
     */
    private final int TAG_REQUEST_POSITION = 101;
    private Window mWindow;
    private String localPhoneIP;

    private int bleState;

    @Override
    public Device getCurrentDevice() {
        return currentDevice;
    }

    private TimerTask task;
    private Timer delayTimer;
    private long firstTime = 0;
    private long interval = 3000;// 连续点击的时间间隔上限
    private int count = 0;
    private final int TAG_TO_CLICK = 555;
    private final int TAG_MSG_TOAST = 122;
    /**
     * Public marker string for series-list use outside this class.
     */
    public static final String SERIES_TAG = "[SeriesList]";
    private final int TAG_MSG_UPDATE_INPUT_SOURCE = 123;
    private final int CENTER_TOP = 0;
    private final int CENTER_BOTTOM = 1;
    private final int CENTER_LEFT = 2;
    private final int CENTER_RIGHT = 3;
    private final int CENTER_CENTER = 4;

    /**
     * The no-arg Handler binds to the looper of the thread that builds this object. Toasts and
     * view updates below rely on that being the main thread. releaseData and stopGetSeekPosition
     * clear every queued message.
     */
    private Handler handler = new Handler() {
        //处理消息
        @Override
        public void handleMessage(Message msg) {
            // Each case's sender removes pending messages of the same kind first, so only the
            // newest toast or input-source reply is handled.
            switch (msg.what) {
                // Null, non-string or empty objects are dropped, so no blank toast appears.
                case TAG_MSG_TOAST: // 提示toast
                    if (msg.obj instanceof String) {
                        if (Utils.isEmptyOrNull(msg.obj.toString())) {
                            return;
                        }
                        Utils.showLongToast(msg.obj.toString(), Gravity.CENTER);
                    }
                    break;
                // Payload is the raw reply of command 235. A reply without a list keeps the
                // previous inputSource_list, while the current source is always overwritten.
                case TAG_MSG_UPDATE_INPUT_SOURCE:
                    if (msg.obj instanceof String) {
                        String msgStr = msg.obj.toString();
                        String[] inputSource = Utils.getResultArrayValue(msgStr, "input_source_list");
                        if (inputSource != null) {
                            inputSource_list = inputSource;
                        }
                        currentInputSource = Utils.getResultValue(msgStr, "current_input_source");
                        // Rereads the device so an open input-source dialog of type 3 picks up the
                        // new list and selection.
                        updateDeviceResultInfo();
                    }
                    break;
                case TAG_TO_CLICK:
                    if (count == 5) {
                        ControlPointManager.getmInstance().setOverSea(currentDevice.getUUID(), 135);
                        Utils.showLongToast(MyApplicationLike.getInstance().getString(R.string.oversea_mode_success));
                    }
                    delayTimer.cancel();
                    count = 0;
                    break;
                // One step of the position poll. getPlayPosition requests the position and, while
                // playing, re-posts this message after 1000 ms, forming a loop that stops when
                // playback ends.
                case 101:
                    getPlayPosition();
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Exposes the shared Handler to callers that post to the same message codes.
     */
    public Handler getHandler() {
        return handler;
    }

    /**
     * Gates sendMsgGetPosition and the poll's re-post. It is true from the constructor and cleared
     * by stopGetSeekPosition.
     */
    private boolean isNeedGetPosition;


    public void sendMsgGetPosition() {
        if (isNeedGetPosition) {
            // Removing before sending keeps a single poll chain. Without it, every refresh would
            // start another one-second loop.
            handler.removeMessages(TAG_REQUEST_POSITION);
            handler.sendEmptyMessage(TAG_REQUEST_POSITION);
        }
    }

    /**
     * Setting false stops the poll at its next step, because getPlayPosition then skips the
     * re-post.
     */
    public void setNeedGetPosition(boolean needGetPosition) {
        isNeedGetPosition = needGetPosition;
    }

    public Widgets getWidgets() {
        return widgets;
    }

    /**
     * During live playback tvSeries shows the channel-list item (key 34); otherwise it shows the
     * series item (key 18). Either item draws through the same callback, which sets the icon,
     * color and text.
     */
    private void updateSeries() {
        boolean livePlaying = DeviceUtil.isLivePlaying(currentDevice);
        Action3<Drawable, Integer, String> ac = (drawable, color, hint) -> {
            widgets.tvSeries.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            widgets.tvSeries.setTextColor(color);
            widgets.tvSeries.setText(hint);
        };
        if (livePlaying) {
            if (channelListItemInfo == null) {
                channelListItemInfo = (ChannelListItemInfo) FuncRecyclerController.Companion.getFuncItemMap().get(34);
            }
            channelListItemInfo.setFuncViewCallback(ac);
            channelListItemInfo.updateItem(currentDevice);
        } else {
            if (seriesItemInfo == null) {
                seriesItemInfo = (SeriesItemInfo) FuncRecyclerController.Companion.getFuncItemMap().get(18);
            }
            // Done before updateItem so the series data is loaded without showing the dialog
            // (false) when the item computes its state.
            seriesItemInfo.loadSeriesDialog(false);
            seriesItemInfo.setFuncViewCallback(ac);
            seriesItemInfo.updateItem(currentDevice);
        }
    }

    /**
     * Fills tvRes from the live-line item (key 35) during live playback, and from the resolution
     * item (key 22) otherwise. Both get this manager so they can read its state.
     */
    private void updateResOrlineView() {
        boolean livePlaying = DeviceUtil.isLivePlaying(currentDevice);

        Action3<Drawable, Integer, String> updateRes = (drawable, color, hint) -> {
            // Keeps tvRes to at most four characters. For example, a seven-character hint keeps
            // its first four and a three-character hint is unchanged.
            if (hint.length() > 4) {
                hint = hint.substring(0, 4);
            }
            widgets.tvRes.setText(hint);
            widgets.tvRes.setTextColor(color);
            widgets.tvRes.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        };
        if (livePlaying) {
            if (switchLiveItemInfo == null) {
                switchLiveItemInfo = (SwitchLiveItemInfo) FuncRecyclerController.Companion.getFuncItemMap().get(35);
            }
            switchLiveItemInfo.setControllerViewManager(this);
            switchLiveItemInfo.setFuncViewCallback(updateRes);
            switchLiveItemInfo.updateItem(currentDevice);
        } else {
            if (resItemInfo == null) {
                resItemInfo = (ResItemInfo) FuncRecyclerController.Companion.getFuncItemMap().get(22);
            }
            resItemInfo.setControllerViewManager(this);
            resItemInfo.setFuncViewCallback(updateRes);
            resItemInfo.updateItem(currentDevice);
        }
    }

    /**
     * 分辨率资源获取
     *
     * @param isDeviceConnet 为false时图标置灰
     */
    private Drawable getResIcon(boolean isDeviceConnet) {
        Drawable drawable;

        int res_value = 0;
        if (!Utils.isEmptyOrNull(deviceValue.res) && Utils.isNumeric(deviceValue.res)) {
            res_value = Integer.parseInt(deviceValue.res);
        }
        switch (res_value) {
            case 95:
            case 93:
            case 94:
                drawable = StringUtil.getDrawable(R.drawable.ic_res_1080p60);
                break;
            case 96:
            case 10096: // 标准
                drawable = StringUtil.getDrawable(R.drawable.ic_res_standard);
                break;
            case 1: // 省流
            case 10004:
                drawable = StringUtil.getDrawable(R.drawable.ic_res_province_flow);
                break;
            case 2: // 高清
            case 20:
            case 10001:
                drawable = StringUtil.getDrawable(R.drawable.ic_res_high);
                break;
            case 3: // 超清
            case 10003:
                drawable = StringUtil.getDrawable(R.drawable.ic_res_super);
                break;
            case 4: // 720P
            case 14:
            case 17:
                drawable = StringUtil.getDrawable(R.drawable.ic_res_720);
                break;
            case 5: // 1080P
            case 15:
            case 18:
                drawable = StringUtil.getDrawable(R.drawable.ic_res_1080);
                break;
            case 10: // 4k
            case 16:
            case 19:
                drawable = StringUtil.getDrawable(R.drawable.ic_res_4k);
                break;
            case 10002: // 原画
                drawable = StringUtil.getDrawable(R.drawable.ic_res_original);
                break;
            case 10005: // 极速
                drawable = StringUtil.getDrawable(R.drawable.ic_res_speed);
                break;
            default:
                drawable = StringUtil.getDrawable(R.drawable.ic_res_hd);
                break;
        }
        if (res_value == 0 || !isDeviceConnet) {
            setColorDrawableFilter(drawable, widgets.textDisableColor);
        }

        return drawable;
    }

    /**
     * Falls back to the global control device when none was passed. Without any device it returns
     * before touching views.
     */
    private void updateLandeRelNameView() {
        if (currentDevice == null) {
            currentDevice = Utils.getControlDevice();
        }
        if (currentDevice == null) {
            return;
        }
        widgets.tvLanderelName.setText(currentDevice.getFriendlyName());
        ViewUtil.addTouchArea(widgets.tvLanderelName, Utils.dip2px(10));

        // True for play states 3 and 4. In those states, and during Wi-Fi display, the exit icon
        // is drawn in its disabled form.
        boolean playing = play_state == 3 || play_state == 4;

        // 退出播放标志
        widgets.imgExitPlayer.setVisibility(View.VISIBLE);
        widgets.imgExitPlayer.setBackgroundResource((!playing && !DeviceUtil.isWifiPlayDisplaying()) ? R.drawable.ic_exit_play : R.drawable.ic_exit_play_disable);

        // The close icon is visible and clickable only in dialog mode. In lock mode it stays
        // INVISIBLE so the layout keeps its space.
        boolean isDialog = type == TYPE_CONTROL_DIALOG;
        widgets.ivClose.setVisibility(isDialog ? View.VISIBLE : View.INVISIBLE);
        widgets.ivClose.setEnabled(isDialog);

        // Redraws the dropdown arrow from the current device list.
        updateShowDeviceListArrow(ControlPointManager.getmInstance().getDeviceList());
    }

    /**
     * Adds a right-side arrow to the device name only when at least one device is known; a null or
     * empty list removes it.
     */
    public void updateShowDeviceListArrow(List<Device> deviceList) {
        Drawable drawable = (deviceList != null && deviceList.size() > 0) ? StringUtil.getDrawable(R.drawable.tvuo_title_arrow): null;
        widgets.tvLanderelName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    /**
     * Refreshes the device chooser only when it is showing and a current device exists; its UUID
     * marks the selected row.
     */
    public void updateShowDeviceListDialog() {
        DeviceListChooseView deviceChooseView = CommonDialogManager.getInstance().getDeviceChooseView();
        if (deviceChooseView != null && deviceChooseView.isShowing()) {
            if (currentDevice != null) {
                deviceChooseView.updateMirrorDeviceList(ControlPointManager.getmInstance().getDeviceList(), (currentDevice.getUUID()));
            }
        }
    }

    /**
     * Called last in initControllerView, so during Wi-Fi display this text and color win over
     * whatever updateTitleLayout set.
     */
    private void updateTitleView() {
        if (DeviceUtil.isWifiPlayDisplaying()){
            widgets.tvPageUrl.setTextColor(widgets.textSelectColor);
            widgets.ivRightGo.setVisibility(View.VISIBLE);
            widgets.tvPageUrl.setText(R.string.wifi_displaying);
        }
    }

    /**
     * setCompoundDrawables uses the drawable's own bounds, so a 14 dp square is set first. A null
     * drawable clears the left icon.
     */
    private void updateTitelDrawableLeft(Drawable leftDrawable){
        if (leftDrawable != null)
            leftDrawable.setBounds(0, 0, Utils.dip2px(14), Utils.dip2px(14));
        widgets.tvTagTitle.setCompoundDrawables(leftDrawable, null, null, null);
    }

    /**
     * Fills tvVoice from the function item with key 23, which is created once and reused.
     */
    private void updateVoiceOrMulAudio() {

        if (aiItemInfo == null) aiItemInfo = (AiItemInfo) FuncRecyclerController.Companion.getFuncItemMap().get(23);
        Action3<Drawable, Integer, String> ac = (drawable, color, hint) -> {
            widgets.tvVoice.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            widgets.tvVoice.setTextColor(color);
            widgets.tvVoice.setText(hint);
        };
        aiItemInfo.setFuncViewCallback(ac);
        aiItemInfo.updateItem(currentDevice);

    }

    /**
     * 页面标题
     */
    private void updateTitleLayout() {
        // The URL comes from the device first, then from deviceValue.web_url. Anything not
        // starting with "http" is cleared, which also covers "https".
        url = Utils.findWebUrl(this.currentDevice);
        if (Utils.isEmptyOrNull(url)) {
            url = deviceValue.web_url;
        }
        if (!Utils.isEmptyOrNull(url)) {
            if (!url.startsWith("http") && !url.startsWith("https")) {
                url = "";
            }
        }
        // When checkIsBaiduPush holds, the proxy builds the URL and may supply the title. Without
        // a proxy the method returns before any view is touched.
        if (Utils.checkIsBaiduPush(currentDevice)) {
            if (mProxyManager == null) return;
            url = mProxyManager.createCurrenUrlForId(currentDevice);
            String tpshow_name = mProxyManager.baiduTitle();
            title = tpshow_name == null ? title : tpshow_name;
            // Auto-play dongles show the title from the device's own info instead of the proxy
            // title.
            if (Utils.isSupportDongleBaiduAutoPlay(currentDevice)) {
                if (currentDevice != null && currentDevice.getInfo() != null && currentDevice.getInfo().value != null) {
                    title = currentDevice.getInfo().value.title;
                }
            }
        }

        // An empty title becomes the placeholder string. isThirdAppShowJumpTitle later treats that
        // placeholder as "no title".
        if (Utils.isEmptyOrNull(title)) {
            if (context == null) return;
            title = context.getString(R.string.play_no_title);
        }

        // For auto-play dongles the device's web_url replaces any URL chosen above.
        if (Utils.isSupportDongleAutoPlay(currentDevice)) {
            if (currentDevice != null && currentDevice.getInfo() != null && currentDevice.getInfo().value != null) {
                url = currentDevice.getInfo().value.web_url;
            }
        }

        LogUtil.e(TAG, "url:" + url);

        // Hides the arrow when isOpenOtherApp is true and the URL is empty or the device is not an
        // auto-play dongle. The checks below may show it again.
        boolean hasUrl = isOpenOtherApp(deviceValue.web_url) && (Utils.isEmptyOrNull(url) || !Utils.isSupportDongleAutoPlay(this.currentDevice));
        widgets.ivRightGo.setVisibility(hasUrl ? View.GONE : View.VISIBLE);
        // When isCurrentPushBaiduYun returns false, the arrow is hidden and the URL dropped, so
        // the title no longer links anywhere.
        if (!isCurrentPushBaiduYun()) {
            widgets.ivRightGo.setVisibility(View.GONE);
            url = "";
        }

        LogUtil.e(TAG, "url:" + url + "    title:" + title);
        widgets.tvPageUrl.setText(title);
        widgets.ivRightGo.setColorFilter(widgets.textSelectColor);
        // States 3 and 4 draw the title in the plain color; every other state draws it in the
        // highlight color.
        boolean isFinish = play_state == 3 || play_state == 4;
        widgets.tvPageUrl.setTextColor(isFinish ? widgets.textWhiteColor : widgets.textSelectColor);


        // When the source opens another app, the title is highlighted with the arrow only if that
        // app is installed and the state is not 7, 3 or 4. A missing app gets the plain color.
        if (isOpenOtherApp(deviceValue.web_url)) {
            if (checkAppExist()) {
                int palyState = play_state;
                if (palyState != 7 && palyState != 3 && palyState != 4) {
                    widgets.tvPageUrl.setTextColor(widgets.textSelectColor);
                    widgets.ivRightGo.setVisibility(View.VISIBLE);
                }
            } else {
                widgets.tvPageUrl.setTextColor(widgets.textWhiteColor);
            }
        }
        // The "wolive" source is always highlighted with the arrow. onClick routes this source to
        // WTVManager.
        if ("wolive".equals(source)) {//我们TV小应用
            widgets.tvPageUrl.setTextColor(widgets.textSelectColor);
            widgets.ivRightGo.setVisibility(View.VISIBLE);
        }
        boolean isTitleEmpty = Utils.isEmptyOrNull(title);
        LogUtil.d(TAG, "updateCenterControllerLayout state:" + play_state);

        // The tag is hidden first. Only the state branches below show it again, so stale text from
        // an earlier state never stays visible.
        widgets.tvTagTitle.setVisibility(View.GONE);
        // Cases 1 and 5 share a branch and case 2 repeats it. Both apply only when player_type is
        // 1, showing the live or video tag and using getTitleJumpThirdApp for the title.
        switch (play_state) {
            case 1:
            case 5:
                if (player_type == 1) {
                    int liveSource = isLivePlaying() ? R.string.control_live_playing_text : R.string.control_video_playing_text;
                    String playTip = StringUtil.getString(liveSource);
                    widgets.tvTagTitle.setText(playTip);
                    widgets.tvTagTitle.setTextColor(widgets.textSelectColor);
                    widgets.tvTagTitle.setVisibility(View.VISIBLE);
                    widgets.tvPageUrl.setText(getTitleJumpThirdApp());
                    if ("iqiyi".equals(source)) {
                        updateTitelDrawableLeft(ViewUtil.getDrawable(R.drawable.ic_playing_tag));
                    } else {
                        setOtherAppIconForTitle(source);
                    }
                }
                break;
            // Finished playback shows the app-jump title when isThirdAppShowJumpTitle holds.
            // Otherwise it shows a config prompt when the device is off Wi-Fi, or a waiting
            // message.
            case 3: // 播放完成
                if (isThirdAppShowJumpTitle()) {
                    widgets.tvTagTitle.setVisibility(View.VISIBLE);
                    widgets.tvPageUrl.setTextColor(StringUtil.getColor(R.color.green_one));
                    widgets.tvTagTitle.setText(R.string.play_status_finish_tip);
                    widgets.tvPageUrl.setText(getTitleJumpThirdApp());
                    widgets.ivRightGo.setVisibility(View.VISIBLE);

                    setOtherAppIconForTitle(DeviceUtil.getDeviceSourcePrev(currentDevice));
                } else {
                    // onClick compares the page text with this exact string to send the user to
                    // device configuration, so the text also acts as a marker.
                    if (!DeviceUtil.isDeviceConnectWifi(currentDevice)) {
                        widgets.tvPageUrl.setTextColor(StringUtil.getColor(R.color.green_one));
                        widgets.tvPageUrl.setText(StringUtil.getString(R.string.landerel_state_10));
                    } else {
                        widgets.tvPageUrl.setText(StringUtil.getString(R.string.wait_cast));
                    }
                    updateTitelDrawableLeft(null);
                }

                break;
            case 2:
                if (player_type == 1) {
                    String playTip = StringUtil.getString(isLivePlaying() ? R.string.control_live_playing_text : R.string.control_video_playing_text);
                    widgets.tvTagTitle.setText(playTip);
                    widgets.tvTagTitle.setTextColor(widgets.textSelectColor);
                    widgets.tvTagTitle.setVisibility(View.VISIBLE);

                    widgets.tvPageUrl.setText(getTitleJumpThirdApp());
                    if ("iqiyi".equals(source)) {
                        updateTitelDrawableLeft(ViewUtil.getDrawable(R.drawable.ic_playing_tag));
                    } else {
                        setOtherAppIconForTitle(source);
                    }
                }
                break;
            // A failure turns the tag, title and arrow red. The title text becomes the title
            // followed by the trouble hint, and the tag is hidden when the title is empty.
            case 7: // 播放失败
                widgets.ivRightGo.setColorFilter(widgets.textRedColor);
                widgets.tvPageUrl.setTextColor(widgets.textRedColor);
                widgets.tvTagTitle.setVisibility(isTitleEmpty ? View.GONE : View.VISIBLE);
                widgets.tvTagTitle.setTextColor(widgets.textRedColor);
                widgets.tvTagTitle.setText(StringUtil.getString(R.string.control_play_error_text));

                // Shadows the url field on purpose, so the failure text never changes the URL used
                // by clicks. An empty title leaves a leading space before the hint.
                String url = "";
                if (!isTitleEmpty) {
                    url = title;
                }
                url += " " + StringUtil.getString(R.string.trouble_quick);
                widgets.tvPageUrl.setText(url);
                updateTitelDrawableLeft(null);
                break;
            // Try-watch end: with a title the tag reads the end text plus a colon and the title
            // follows; without a title the end text alone fills the title line.
            case 6: // 试看结束
                String tryWatch = StringUtil.getString(R.string.try_watch_end);
                widgets.tvTagTitle.setVisibility(isTitleEmpty ? View.GONE : View.VISIBLE);
                widgets.tvTagTitle.setTextColor(widgets.textSelectColor);
                widgets.tvTagTitle.setText(isTitleEmpty ? "" : tryWatch + ":");
                widgets.tvPageUrl.setText(isTitleEmpty ? tryWatch : title);
                updateTitelDrawableLeft(ViewUtil.getDrawable(R.drawable.ic_playing_tag));
                break;
            default:
                break;
        }


        // Except in states 3 and 7, player_type 4, 3 and 2 replace the title with mirror, picture
        // or music text, overriding the state switch above.
        if (play_state != 3 && play_state != 7) {
            if (player_type == 4) {
                updateTitelDrawableLeft(ViewUtil.getDrawable(R.drawable.ic_playing_tag));
                widgets.tvPageUrl.setTextColor(widgets.textSelectColor);
                widgets.tvPageUrl.setText(StringUtil.getString(R.string.play_mirror));
            } else if (player_type == 3) {
                updateTitelDrawableLeft(ViewUtil.getDrawable(R.drawable.ic_playing_tag));
                widgets.tvPageUrl.setTextColor(widgets.textSelectColor);
                boolean isBaiduyun = "baiduyun".equals(DeviceUtil.getDeviceSource());
                widgets.tvPageUrl.setText(isBaiduyun ? StringUtil.getString(R.string.play_baidu_yun_picture) : StringUtil.getString(R.string.play_picture));
            } else if (player_type == 2) {
                updateTitelDrawableLeft(ViewUtil.getDrawable(R.drawable.ic_playing_tag));
                String playTip = StringUtil.getString(R.string.control_play_music_text);
                widgets.tvTagTitle.setVisibility(isTitleEmpty ? View.GONE : View.VISIBLE);
                widgets.tvTagTitle.setText(!isTitleEmpty ? playTip : "");
                widgets.tvTagTitle.setTextColor(widgets.textSelectColor);
                // For music without a title, the music tip loses its final character and becomes
                // the title.
                widgets.tvPageUrl.setText(isTitleEmpty ? playTip.substring(0, playTip.length() - 1) : title);
            }
        }

        // Forces the title row to re-measure after its text and drawables changed.
        widgets.llPageUrl.requestLayout();
    }


    private void setOtherAppIconForTitle(String source) {
        String sourceUrl = Utils.getSourceUrlFromSite(context, source);
        // No icon URL for this source means the default playing tag is shown and no image is
        // loaded.
        if (Utils.isEmptyOrNull(sourceUrl)) {
            updateTitelDrawableLeft(ViewUtil.getDrawable(R.drawable.ic_playing_tag));
            return;
        }
        //处理Title左侧图片
        FrescoBitmapUtil.getInstance().loadImageBitmap(sourceUrl, new FrescoBitmapCallback<Bitmap>() {
            @Override
            public void onSuccess(Uri uri, Bitmap bitmap) {
                // Fresco returns asynchronously, so the bitmap replaces whatever icon was set in
                // the meantime. Failure or cancel clears the icon instead of keeping the old one.
                BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
                updateTitelDrawableLeft(bitmapDrawable);
            }

            @Override
            public void onFailure(Uri uri, Throwable throwable) {
                updateTitelDrawableLeft(null);
            }

            @Override
            public void onCancel(Uri uri) {
                updateTitelDrawableLeft(null);
            }
        });
    }

    /**
     * Shows the hot-queue entry and lays the title row to its left, with right padding that leaves
     * room for the entry.
     */
    private void updateHotQueuelView() {
        widgets.llHotQueue.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) widgets.llPageUrl.getLayoutParams();
        if (params != null) {
            float paddingLeft = Utils.getResources().getDimension(R.dimen.control_left_right);
            float paddingRight = Utils.getResources().getDimension(R.dimen.controller_view_url_paddingright_with_hotqueue);
            widgets.llPageUrl.setPadding((int) paddingLeft, 0, (int) paddingRight, 0);
            params.addRule(RelativeLayout.LEFT_OF, widgets.llHotQueue.getId());
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            widgets.llPageUrl.setLayoutParams(params);
        }
    }

    /**
     * 跳转第三方应用时的标题文本
     */
    private String getTitleJumpThirdApp() {
        //跳转第三方应用
        String deviceSourcePrev = DeviceUtil.getDeviceSourcePrev(currentDevice);
        // Example: with detail support and a finished video from another app, the text is the
        // formatted jump tip with the configured app name, or the plain jump tip when there is no
        // name. With detail support but no finished jump, it is the title plus the jump tip.
        // Otherwise it is the title.
        PushAppInfo.AppItemInfo appItemInfo = ConfigPushAppManager.getInstance().getNetVideoInfoForKeyword(deviceSourcePrev);
        String jumpTip = StringUtil.getString(R.string.title_jump_app_detail_tip);
        String packName = jumpTip;
        if (appItemInfo != null && appItemInfo.extra != null && !Utils.isEmptyOrNull(appItemInfo.extra.name)) {
            packName = String.format(StringUtil.getString(R.string.jump_target_app_detail_tip), appItemInfo.extra.name);
        }
        boolean supportJump = isSupportFinishJumpOtherApp();
        boolean supportJumpAppDetail = isSupportJumpOtherAppDetail();
        String playTitle = supportJumpAppDetail ? (supportJump ? packName : title + jumpTip) : title;

        return playTitle;
    }

    /**
     * 是否支持第三方应用的详情
     */
    private boolean isSupportJumpOtherAppDetail() {
        // Uses the previous source when a finished-video jump applies. Because && binds tighter
        // than ||, player_type 2 excludes only the first two sources; the last source matches for
        // any player type.
        String source = DeviceUtil.getDeviceSource(currentDevice);
        String deviceSourcePrev = DeviceUtil.getDeviceSourcePrev(currentDevice);
        source = isSupportFinishJumpOtherApp() ? deviceSourcePrev : source;
        return ("qq".equals(source) || "tencent".equals(source)) && (player_type != 2) || "youku".equals(source);
    }

    /**
     * 缓存区是否支持跳转其他应用
     */
    private boolean isSupportFinishJumpOtherApp() {
        // True only when playback finished, the previous title and video id are both present, and
        // the previous source is none of the six excluded keys.
        boolean playFinish = DeviceUtil.isFinishVideoPlay(currentDevice);
        String deviceTitlePrev = DeviceUtil.getDeviceTitlePrev(currentDevice);
        String deviceVideoIdPrev = DeviceUtil.getDeviceVideoIdPrev(currentDevice);
        String deviceSourcePrev = DeviceUtil.getDeviceSourcePrev(currentDevice);
        return playFinish && !Utils.isEmptyOrNull(deviceTitlePrev) && !Utils.isEmptyOrNull(deviceVideoIdPrev)
                && !"iqiyi".equals(deviceSourcePrev)
                && !"zhibo".equals(deviceSourcePrev)
                && !"local".equals(deviceSourcePrev)
                && !"baiduyun".equals(deviceSourcePrev)
                && !"other".equals(deviceSourcePrev)
                && !"wolive".equals(deviceSourcePrev);
    }

    /**
     * 是否显示第三方应用的详情
     */
    private boolean isThirdAppShowJumpTitle() {
        // A finished-video jump always shows the jump title. Otherwise it is shown when the source
        // is not the excluded key and either a tvid exists or the title is real (neither empty nor
        // the placeholder).
        boolean finishJumpOtherApp = isSupportFinishJumpOtherApp();
        if (finishJumpOtherApp) {
            return true;
        }

        String source = DeviceUtil.getDeviceSource(currentDevice);

        boolean isIqiyi = "iqiyi".equals(source);
        boolean tvid = !Utils.isEmptyOrNull(DeviceUtil.getDeviceTvid(currentDevice));
        boolean show = !isIqiyi && (tvid || !(context.getString(R.string.play_no_title).equals(title) || Utils.isEmptyOrNull(title)));
        return show;
    }

    /**
     * 检测播放或停止时的app是否存在
     */
    private boolean checkAppExist(String[]... pkgSource) {
        // The varargs act as an output slot. onClick passes one String[1], which arrives as
        // pkgSource[0], and the installed package name is written to pkgSource[0][0]. Called with
        // no arguments, nothing is written.
        boolean exist = false;
        String source = this.source;
        if (isSupportFinishJumpOtherApp()) {
            source = DeviceUtil.getDeviceSourcePrev(currentDevice);
        }
        if (!Utils.isEmptyOrNull(source)) {
            // For this source while playing music, the app lookup switches to a music-specific
            // keyword.
            if (source.equals("tencent") && player_type == 2) source = "qqmusic";
            PushAppInfo.AppItemInfo appItemInfo = ConfigPushAppManager.getInstance().getNetVideoInfoForKeyword(source);
            if (appItemInfo != null && appItemInfo.extra != null) {
                exist = Utils.checkApp(appItemInfo.extra.pkg_Android);
                if (exist && pkgSource != null && pkgSource.length > 0) {
                    pkgSource[0][0] = appItemInfo.extra.pkg_Android;
                }
            }
        }
        return exist;
    }

    /**
     * True for a finished video with a previous video id from a source other than the excluded
     * one. Otherwise it is true unless the current source is one of the three listed.
     */
    private boolean isOpenOtherApp(String url) {
        DeviceUtil.getDeviceKey();
        boolean playFinish = DeviceUtil.isFinishVideoPlay(currentDevice);
        String deviceSourcePrev = DeviceUtil.getDeviceSourcePrev(currentDevice);
        String vidPrev = DeviceUtil.getDeviceVideoIdPrev(currentDevice);
        if (playFinish && !"iqiyi".equals(deviceSourcePrev) && !Utils.isEmptyOrNull(vidPrev)) {
            return true;
        }
        String source = deviceValue.source;
        boolean isIqiyi = "iqiyi".equals(source);
        boolean isbaiduyun = "baiduyun".equals(source);
        boolean isZhibo = "zhibo".equals(source);
        return !isIqiyi && !isbaiduyun && !isZhibo;
    }

    /**
     * Returns false only when the source matches, both ids exist and the pushed key differs from
     * this user's id. Missing device info, or a non-matching source, counts as true.
     */
    private boolean isCurrentPushBaiduYun() {
        boolean isBaiduyun = true;
        if (currentDevice != null && currentDevice.getInfo() != null && currentDevice.getInfo().value != null) {
            String deviceKey = currentDevice.getInfo().value.key;
            String qiyiId = Utils.getQiyiId();
            if ("baiduyun".equals(currentDevice.getInfo().value.source) && qiyiId != null && !qiyiId.equals(deviceKey)) {
                isBaiduyun = false;
            }
        }
        return isBaiduyun;
    }

    /**
     * mutate gives the drawable its own state, so the tint does not spread to other users of the
     * same resource.
     */
    private void setColorDrawableFilter(Drawable drawable, int textDisableColor) {
        if (drawable != null) {
            drawable.mutate().setColorFilter(textDisableColor, PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * Confirmation callback of the exit-playback dialog opened by showExitPlayNoteDialog.
     */
    class IDialogListener extends BaseDialog.DialogCallback {

        /**
         * A play type of 0, or a non-qimo device, sends back (33). Any non-zero type then sends
         * exitPlayer (94), so an offline device with a non-zero type gets both. The panel is
         * dismissed even without a device.
         */
        @Override
        public void onRightClick(View v) {
            String[] pingbackfields = DeviceUtil.pingbackDocNativefieldForDevice(context);
            if (currentDevice != null) {
                String uuid = currentDevice.getUUID();
                int playType = Utils.getPlayType(currentDevice);
                boolean deviceOffline = !currentDevice.isQimoDevice();
                String action = null;
                if (playType == 0 || deviceOffline) { // 离线设备直接调用返回
                    ControlPointManager.getmInstance().back(uuid, 33);
                } else {
                    if (playType == 1) { // 视频，退出应用
                        action = "quit_app";
                    } else if (playType == 3) { // 图片停止显示
                        action = "pic_quit";
                    } else if (playType == 4) { // 镜像
                        action = "mirror_off_tab";
                    }
                }
                if (action != null) {
                    PingBackManager.getInstance().sendUserBehaviorPingBackInfo(action);
                }
                if (playType != 0) {
                    ControlPointManager.getmInstance().exitPlayer(uuid, 94);
                }
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo(
                        "remote_appremote",
                        new BehaviorPingBackInfo().setAction("exit").setDosdocid(pingbackfields[0]).setIsnative(pingbackfields[1])
                );
            }
            CommonDialogManager.getInstance().dismissControllerViewDeeply();
        }
    }

    private void fiveClickToOpen() {
        long secondTime = System.currentTimeMillis();
        if (secondTime - firstTime <= interval) {
            count++;
        } else {
            count = 1;
        }
        delayExecute();
        firstTime = secondTime;// 更新firstTime
    }

    private void delayExecute() {
        LogUtil.e("count=======" + count);
        if (task != null) {
            task.cancel();
            task = null;
        }
        if (count == 3) {
            Utils.showDefaultToast(MyApplicationLike.getInstance().getString(R.string.oversea_mode_hint_one));
        } else if (count == 4) {
            Utils.showDefaultToast(MyApplicationLike.getInstance().getString(R.string.oversea_mode_hint_two));
        }
        task = new TimerTask() {
            @Override
            public void run() {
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


    private int type;//1:控制窗口,2开启锁屏
    private boolean isDialogType;

    /**
     * Leaves context, the root view and the widgets unset. Methods that touch widgets need the
     * full constructor.
     */
    public ControllerViewManager() {
    }

    /**
     * @param type 1:控制窗口,2开启锁屏
     */
    public ControllerViewManager(Window window, Context context, Device currentDevice, String url, String title, int extraFlag, int type) {
        // Position polling is enabled before initManager, so initView's sendMsgGetPosition
        // actually posts the first poll.
        isNeedGetPosition = true;
        this.type = type;
        isDialogType = type == TYPE_CONTROL_DIALOG;
        this.context = context;
        this.currentDevice = currentDevice;
        this.url = url;
        this.title = title;
        // Starts with no drag, so position replies move the seek bar right away.
        isDrag = false;
        this.mWindow = window;
        // This phone's Wi-Fi IP, compared later with the earphone IP in
        // updateCenterControllerLayout.
        localPhoneIP = Utils.getWIFILocalIpAdress();
        mRootView = LayoutInflater.from(context).inflate(R.layout.view_controller_view, null);

        rlCotrollWrap = (RelativeLayout) mRootView.findViewById(R.id.rlCotrollWrap);
        // Binding into the inner holder also wires its onClickView, so every listed id reaches
        // onClick. It must run before the seek-bar listeners below use widgets.
        ButterKnife.bind(widgets, mRootView);

        widgets.sbSeekBar.setOnBanSeekBarChangeListener(this);
        widgets.sbSeekBar.setTouchCallback(new MySeekBar.IOnTouchCallback() {
            @Override
            public void onDownEvent(MotionEvent event) {

            }

            @Override
            public void onUpEvent(MotionEvent event) {
                // For devices where this DeviceUtil check passes, lifting the finger hides the
                // preview image and restores the danmu view. If the preview failed, the plain
                // position bubble is hidden instead. Other devices always use the bubble.
                if (DeviceUtil.isIqiyi()) {
                    if (previewImageController != null) {
                        if (!previewImageController.isError()) {
                            previewImageController.hideView();
                            if (mDanmuSendView != null) {
                                mDanmuSendView.restoreView();
                            }
                        } else {
                            widgets.llSeekPositionView.setVisibility(View.GONE);
                        }
                    }
                } else {
                    widgets.llSeekPositionView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onMoveEvent(MotionEvent event) {
                // Dragging mirrors onUpEvent. It shows the preview and hides the danmu view, or
                // shows the position bubble. With a null preview controller on these devices
                // nothing is shown.
                if (DeviceUtil.isIqiyi()) {
                    if (previewImageController != null) {
                        if (!previewImageController.isError()) {
                            previewImageController.showView();
                            if (mDanmuSendView != null) {
                                mDanmuSendView.hideView();
                            }
                        } else {
                            widgets.llSeekPositionView.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    widgets.llSeekPositionView.setVisibility(View.VISIBLE);
                }
            }
        });

        // Runs last because it needs the bound widgets and the listeners set above.
        initManager();
    }

    @Override
    public boolean isDrag() {
        return isDrag;
    }

    @Override
    public void setDrag(boolean b) {
        isDrag = b;
    }

    /**
     * Order matters. The function controller must exist before its items are looked up, initView
     * creates the proxy before initDevice, the view refresh needs both, and the guide targets the
     * function layout filled first.
     */
    public void initManager() {
        initFuncRecyclerController();
        initTag();
        initView();
        if (mProxyManager!=null) mProxyManager.initDevice(currentDevice);
        initControllerView();
        initLongPress();
        showFunListGuide();
        initPreVeiwImageController();
        initRewardVideo();
    }

    private void initRewardVideo() {
        // The entry is shown only when the stored mode is "all" and the user has not closed it;
        // the close click in onClick stores the closed flag.
        String showType = MmkvKt.getMmkv().decodeString("rewardVideoShow");
        boolean isClosed = MmkvKt.getMmkv().decodeBool("rewardVideoIsClose");
        FrescoUtils.loadAnimImg(widgets.ivRewardActivity, R.drawable.reward_video_icon, Utils.dip2px(46), Utils.dip2px(78));
        if ("all".equals(showType) && !isClosed) {
            widgets.llRewardVideoLayout.setVisibility(View.VISIBLE);
            LanderelTrackApi.trackCommon(LanderelTrackApi.getBlockTrackMap(LanderelTrackContants.Rpage.APP_REMOTE,
                    LanderelTrackContants.Block.ACTIVITY_ENTRY, "").build());
        } else {
            widgets.llRewardVideoLayout.setVisibility(View.GONE);
        }
    }


    private void initTag() {
        // Marks tvRes with the TAG_TOAST_NONE code.
        widgets.tvRes.setTag(TAG_TOAST_NONE);
    }

    /**
     * Creates the proxy that initManager's initDevice and initControllerView use, starts the first
     * position poll and unlocks seek-bar dragging.
     */
    private void initView() {
        mProxyManager = new VideoShowProxyManager(context);
        sendMsgGetPosition();
        LogUtil.e(TAG, "pm====" + Utils.getPM());
        widgets.sbSeekBar.banDrag(false);
        int dip30 = Utils.dip2px(30);
        // Enlarges the center button's touch area by 30 dp.
        ViewUtil.addTouchArea(widgets.ivCenter, dip30);
    }

    public void resetDanmuSendValroVia() {
        if (mDanmuSendView != null) {
            LogUtil.d(TAG, "resetDanmuSendValroVia...");
            mDanmuSendView.resetValroVia();
        }
    }

    /**
     * Full redraw. updateDeviceResultInfo must come before the view updates, because each of them
     * reads the fields it fills. Later calls overwrite earlier ones, so updateTitleView runs last.
     */
    public void initControllerView() {
        if (context == null) {
            return;
        }
        if (currentDevice == null) {
            currentDevice = Utils.getControlDevice();
        }
        if (currentDevice == null) {
            return;
        }
        bleState = currentDevice.getBleState();

        if (mProxyManager != null) {
            // The video type decides how page-URL clicks and native-detail jumps behave.
            mCurrentVideoType = mProxyManager.updateVideoType(currentDevice);
        }
        if (mFuncController != null) {
            mFuncController.updateItemsForDeviceStatus();
        }
        if (mDanmuSendView != null) {
            mDanmuSendView.updateDanmuView(currentDevice);
            // Keeps the danmu layout hidden while the preview image covers it.
            if (previewImageController != null && previewImageController.isShowing())
                mDanmuSendView.hideView();
        }

        if (previewImageController != null) {
            previewImageController.notifymsg(currentDevice);
        }
        currentDevice.getQiyiDeviceVersion();

        updateDeviceResultInfo();

        isFirst = true;

        updateLandeRelNameView();
        updateTitleLayout();
        updateHotQueuelView();
        updateCenterControllerLayout();
        switchPassivePlayState(isPlaying);
        updateNextEpOrListView();
        updateSeries();
        updateResOrlineView();
        updateVoiceOrMulAudio();
        initAllPlayDuration(allPlayDuration);
        updatePopEntry();
        updateTitleView();
        // The slide-to-unlock text shows only in lock mode.
        if (type == TYPE_CONTROL_LOCK) {
            widgets.slideTextLayout.setVisibility(View.VISIBLE);
        } else {
            widgets.slideTextLayout.setVisibility(View.GONE);
        }
        // The three live sources skip the position request, because they have no seekable
        // position.
        if (!("zhibo".equals(source) || "wolive".equals(source) || "pandatv".equals(source))) {
            sendMsgGetPosition();
        }

        // When DeviceUtil.isCanTaFunc holds, the seek-bar background is filled later through
        // onlyHeDataInfo; otherwise it is cleared now.
        if (DeviceUtil.isCanTaFunc()) {
            DeviceUtil.getOnlyHeData(this);
        }else {
            widgets.sbSeekBar.setProgressBackground(false, null);
        }
    }

    /**
     * A null result changes nothing. With data, the update is posted to the seek bar so it runs on
     * the UI thread whatever thread delivered the callback.
     */
    @Override
    public void onlyHeDataInfo(OnlyHeRequestInfo onlyHeRequestInfo) {
        if (onlyHeRequestInfo != null) {
            if (DeviceUtil.isHasTaField()) {
                widgets.sbSeekBar.post(new Runnable() {
                    @Override
                    public void run() {
                        if (widgets.sbSeekBar != null) {
                            widgets.sbSeekBar.setProgressBackground(true, onlyHeRequestInfo);
                        }
                    }
                });
            } else {
                widgets.sbSeekBar.setProgressBackground(false, null);
            }
        }
    }

    /**
     * The next-episode item (key 16) is created once and writes its hint, color and icon into
     * tvNextEpOrList.
     */
    private void updateNextEpOrListView() {
        if (nextEpItemInfo == null) {
            nextEpItemInfo = (NextEpItemInfo) FuncRecyclerController.Companion.getFuncItemMap().get(16);
        }
        nextEpItemInfo.setFuncViewCallback((drawable, color, hint) -> {
            widgets.tvNextEpOrList.setText(hint);
            widgets.tvNextEpOrList.setTextColor(color);
            widgets.tvNextEpOrList.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        });
        nextEpItemInfo.updateItem(currentDevice);
    }

    private boolean isGuo5SignalSource = false;
    private boolean isGuo5ExtraEquipment = false;

    /**
     * Null devices and a missing context are ignored. The redraw runs at once on the main thread;
     * otherwise it goes through MainHandleUtil keyed by this class's hash code.
     */
    public void onReceiveResultInfo(Device device) {
        if (device == null) {
            LogUtil.d(TAG, "emity device.");
            return;
        }
        if (context == null) return;
        this.currentDevice = device;

        if (mProxyManager != null) mProxyManager.initDevice(currentDevice);
        if (Utils.checkRuningMainThread()) { //当前运行在主线程
            initControllerView();
        } else {
            MainHandleUtil.getInstance().send(ControllerViewManager.class.hashCode(), new Action1<Integer>() {
                @Override
                public void invoke(Integer integer) {
                    initControllerView();
                }
            });
        }

        // 长按显示
        if (icvLongPressControl != null) {
            // Keeps long-press seeking aimed at the device that just reported.
            icvLongPressControl.setDevice(this.currentDevice);
        }

        SeriesListDialog seriesDialog = CommonDialogManager.getInstance().getSeriesListDialog();

        // An open series dialog is moved to the current episode.
        if (seriesDialog != null && seriesDialog.isShowing()) {
            SeriesController.Companion.getInstance().locationForTvid();
        }
    }


    /**
     * app 触发客户端调用各种的返回信息
     */
    public void onMsgResult(Device device, String result, boolean success, int commandId) {
        // Command 22 is a position reply. It updates currentPosition but leaves the bar alone
        // while dragging, and returns before the long-press manager sees it. Command 23 is the
        // seek reply; it ends the drag and continues.
        LogUtil.d(TAG, result);
        if (context == null) return;
        switch (commandId) {
            case 22:
                if (device != null && device.getInfo() != null && device.getInfo().value != null) {
                    currentPosition = device.getInfo().value.play_position;
                }
                if (isDrag) return;
                changeSeekBarPosition(currentPosition);
                return;
            case 23:
                isDrag = false;
                break;
        }

        if (icvLongPressControl != null) {
            icvLongPressControl.onResultMsg(success, result, commandId);
        }
        // Command 191 always produces a toast: success text when the call and result succeed,
        // failure text otherwise.
        if (commandId == 191) {
            String messageText;
            if (success && Utils.isOperateSuccess(result)) {
                messageText = StringUtil.getString(R.string.signal_12);
            } else {
                messageText = StringUtil.getString(R.string.signal_13);
            }
            if (handler != null && !Utils.isEmptyOrNull(messageText)) {
                handler.removeMessages(TAG_MSG_TOAST);
                handler.sendMessage(handler.obtainMessage(TAG_MSG_TOAST, messageText));
            }
        } else if (commandId == 235) {
            // Command 235 carries input sources. Only a successful reply is passed to the handler,
            // which parses it on the handler's thread.
            if (success && Utils.isOperateSuccess(result)) {
                if (handler != null) {
                    handler.removeMessages(TAG_MSG_UPDATE_INPUT_SOURCE);
                    handler.sendMessage(handler.obtainMessage(TAG_MSG_UPDATE_INPUT_SOURCE, result));
                }
            }
        } else {
            // Any other reply with toast content is shown only while the controller dialog is
            // visible.
            QimoOnMsgInfo onMsgInfo = DeviceUtil.parseOnMsgInfo(result);
            if (onMsgInfo != null && !Utils.isEmptyOrNull(onMsgInfo.isHasToastContent())) {
                ControllerDialog controllerDialog = CommonDialogManager.getInstance().getControllerDialog();
                if (handler != null && controllerDialog != null && !controllerDialog.isHidden()) {
                    handler.removeMessages(TAG_MSG_TOAST);
                    handler.sendMessage(handler.obtainMessage(TAG_MSG_TOAST, onMsgInfo.isHasToastContent()));
                }
            }
        }
    }

    /**
     * Replaces currentDevice with the global control device, even one just passed to
     * onReceiveResultInfo. Without info, deviceValue becomes empty but the fields keep their
     * previous values.
     */
    private void updateDeviceResultInfo() {
        this.currentDevice = Utils.getControlDevice();
        deviceValue = DeviceUtil.checkDeviceValue(currentDevice);
        if (currentDevice != null && currentDevice.getInfo() != null && currentDevice.getInfo().value != null) {
            deviceValue = currentDevice.getInfo().value;
            title = deviceValue.title;
            session = deviceValue.session;
            collection_id = deviceValue.collection_id;
            source = deviceValue.source;
            currentPosition = deviceValue.play_position;
            allPlayDuration = deviceValue.play_duration;
            earPhoneState = deviceValue.earphone_state;
            res = deviceValue.res;
            resList = deviceValue.res_list;
            earPhoneIp = deviceValue.earphone_ip;
            player_type = deviceValue.player_type;

            // Example: player_type 1 with player_state 2 gives play_state 2, so isPlaying is false
            // and the poll stops re-posting.
            play_state = ((player_type == 0) ? deviceValue.play_state : deviceValue.player_state);
            player_rate = deviceValue.player_rate;

            // Open dialogs are refreshed in place. Each picker is updated only when its current
            // type matches: 1 for audio, 3 for input source, 2 for subtitles.
            if (CommonDialogManager.getInstance().getSpeedDialog() != null) {
                CommonDialogManager.getInstance().getSpeedDialog().updateChooseItem();
            }
            isPlaying = play_state == 1 || play_state == 5;
            isPlayingOne = isPlaying;
            audio_track = deviceValue.audiotrack;
            audiotrack_list = deviceValue.audiotrack_list;
            subTitle = deviceValue.subtitle;
            subTitle_list = deviceValue.subtitle_list;
            // 如果音轨选择菜单打开，更新菜单数据
            FunctionSubListDialog audioDialog = CommonDialogManager.getInstance().getAudioDialog();
            if (audioDialog != null) {
                if (audioDialog.getCurType() == 1) {
                    audioDialog.updateChooseItem(audiotrack_list, audio_track);
                }
            }
            // 更新切源
            FunctionSubListDialog tvInputSourceDialog = CommonDialogManager.getInstance().getTvInputSourceDialog();
            if (tvInputSourceDialog != null) {
                if (tvInputSourceDialog.getCurType() == 3) {
                    tvInputSourceDialog.updateChooseItem(inputSource_list, currentInputSource);
                }
            }

            // 百度网盘外挂字幕
            FunctionSubListDialog baiduyunSubtitleDialog = CommonDialogManager.getInstance().getBaiduyunSubtitleDialog();
            if (baiduyunSubtitleDialog != null) {
                if (baiduyunSubtitleDialog.getCurType() == 2) {
                    baiduyunSubtitleDialog.updateChooseItem(DeviceUtil.getCurSubtitleList(subTitle_list), DeviceUtil.getCurSubtitle(subTitle));

                    // A subtitle status of 0 or 3 closes the subtitle guide.
                    int status = DeviceUtil.getSubtitleStatus();
                    if (status == 3 || status == 0) {
                        CommonDialogManager.getInstance().dismissSubtitleGuide();
                    }
                }
            }
            // 设置屏幕菜单更新数据
            if (CommonDialogManager.getInstance().getSetScreenDialog() != null) {
                CommonDialogManager.getInstance().getSetScreenDialog().updateChooseItem();
            }

            // A non-numeric danmaku state falls back to 4.
            danmaku_state = Utils.isNumeric(deviceValue.danmaku_state) ? Integer.parseInt(deviceValue.danmaku_state) : 4;

            // Finished playback zeroes the duration, so initAllPlayDuration draws an empty,
            // disabled bar.
            if (play_state == 3) {
                allPlayDuration = 0;
            }
        } else {
            deviceValue = new ResultInfo.ResultValue();
        }

    }

    private boolean wifiDisplayDisableBtnClick(@NotNull View v) {
        boolean hasExitDisplay = true;
        int vId = v.getId();
        switch (vId) {
            case R.id.ivTop:
            case R.id.ivBottom:
            case R.id.tvLanderelName:
            case R.id.ivHideId:
            case R.id.tvWifiDisplay:
            case R.id.tvVoice:
                hasExitDisplay = false;
                break;
            case R.id.tvPageUrl:
                WifiDisplaySetActivity.launchMe(context, null);
                CommonDialogManager.getInstance().dismissControllerViewDeeply();
                break;
            default:
                Utils.showDefaultToast(R.string.exit_wifi_display_to_use);
                break;
        }

        return hasExitDisplay;
    }

    /**
     * 触发UI事件,客户端主动通过接口更改UI
     */
    public void onClick(View v) {
        // Rereads the device before every click, so decisions use fresh state. Without a device or
        // context, an open controller dialog is closed and nothing is sent.
        updateDeviceResultInfo();
        if (currentDevice == null || context == null) {
            ControllerDialog controllerDialog = CommonDialogManager.getInstance().getControllerDialog();
            if (controllerDialog != null && controllerDialog.isShowing()) {
                CommonDialogManager.getInstance().dismissControllerViewDeeply();
            }
            return;
        }
        Utils.doVibrateNoJudge();

        String uuid = currentDevice.getUUID();
        PreferenceUtil.getmInstance().saveBooleanData("click_controlview", true);

        // Filled only by lock-mode branches and sent once after the switch. Branches that return
        // early never send it.
        String pingbackAction = "";

        // 窗口控制
        String[] pingbackfields = DeviceUtil.pingbackDocNativefieldForDevice(context);

        int vId = v.getId();
        switch (vId) {
            case R.id.ivTop:
                // Earphone connect type 1 shows a notice and type 2 returns silently. Any other
                // type sends volume-up (27).
                int ecType = Utils.getEarphoneConnectType(currentDevice);
                if (ecType == 1) {
                    Utils.showDefaultToast(StringUtil.getString(R.string.notice_twenty));
                    return;
                }else if (ecType == 2) {
                    LogUtil.d("myVersion524modeOne: 2");
                    return;
                }else {
                    ControlPointManager.getmInstance().upVolume(uuid, 27);
                    if (isDialogType) {
                        PingBackManager.getInstance().sendUserBehaviorPingBackInfo(
                                "remote_appremote",
                                new BehaviorPingBackInfo().setAction("volume").setStyle("0").setDosdocid(pingbackfields[0]).setIsnative(pingbackfields[1])
                        );
                    } else {
                        pingbackAction = "volume_key_lock";
                    }
                    //音量上
                    trackControlView(4, "mode", "0");
                }
                break;
            // Same earphone rules as volume-up, then sends volume-down (28).
            case R.id.ivBottom: {
                int connectType = Utils.getEarphoneConnectType(currentDevice);
                if (connectType == 1) {
                    Utils.showDefaultToast(StringUtil.getString(R.string.notice_twenty));
                    return;
                }
                if (connectType == 2) {
                    return;
                }
                ControlPointManager.getmInstance().downVolume(uuid, 28);
                if (isDialogType) {
                    PingBackManager.getInstance().sendUserBehaviorPingBackInfo(
                            "remote_appremote",
                            new BehaviorPingBackInfo().setAction("volume").setStyle("0").setDosdocid(pingbackfields[0]).setIsnative(pingbackfields[1])
                    );
                } else {
                    pingbackAction = "volume_key_lock";
                }
                //音量下
                trackControlView(5, "mode", "0");
            }
            break;
            // Also finishes the push-queue screen when the panel is hosted there.
            case R.id.ivHideId:
                if (context instanceof PushQueueActivity) {
                    PushQueueActivity.finishSelf(context);
                }
                CommonDialogManager.getInstance().dismissControllerViewDeeply();
                break;
            case R.id.ivCenter:
                new BehaviorPingBackInfo().setIs_show("0");
                // Decides between pause and resume from the last known play state (1 or 5 means
                // playing), then sends one toggle command (34).
                if (isDialogType) {
                    if (deviceValue != null && (deviceValue.play_state == 1 || deviceValue.play_state == 5)) {
                        PingBackManager.getInstance().sendUserBehaviorPingBackInfo(
                                "remote_appremote",
                                new BehaviorPingBackInfo().setAction("pause").setStyle("0").setDosdocid(pingbackfields[0]).setIsnative(pingbackfields[1])
                        );
                    } else {
                        PingBackManager.getInstance().sendUserBehaviorPingBackInfo(
                                "remote_appremote",
                                new BehaviorPingBackInfo().setAction("resume").setStyle("0").setDosdocid(pingbackfields[0]).setIsnative(pingbackfields[1])
                        );
                    }
                } else {
                    pingbackAction = "click_lock";
                }
                ControlPointManager.getmInstance().playOrPasue(uuid, 34);
                LogUtil.i(TAG, String.format("send command %d[%d]", 13, System.currentTimeMillis()));
                //播放暂停
                trackControlView(0);
                break;
            // The close button writes the closed flag, so initRewardVideo keeps the entry hidden
            // from then on. The main activity refreshes its own entry.
            case 2131297148: {
                widgets.llRewardVideoLayout.setVisibility(View.GONE);
                MmkvKt.getMmkv().encode("rewardVideoIsClose", true);
                if (context instanceof MainActivity) {
                    ((MainActivity) context).refreshRewardActivateView();
                }
                LanderelTrackApi.trackCommon(LanderelTrackApi.getSeartTrackMap(LanderelTrackContants.Rpage.APP_REMOTE,
                        LanderelTrackContants.Block.ACTIVITY_ENTRY, LanderelTrackContants.Seat.CLOSE, "", "", "").build());
            }
            break;
            case R.id.ivRewardActivity:
                // Casts context to Activity, so the panel must be hosted by one.
                QiYiRewardVideoManager.getInstance().getRewardVideoState((Activity) context, 0);
                LanderelTrackApi.trackCommon(LanderelTrackApi.getSeartTrackMap(LanderelTrackContants.Rpage.APP_REMOTE,
                        LanderelTrackContants.Block.ACTIVITY_ENTRY, LanderelTrackContants.Seat.AD_VIDEO, "", "", "").build());
                break;
            case R.id.tvRes: // 清晰度/直播线路
                // Live playback hands the click to the line-switch item and returns before the
                // lock pingback.
                if (DeviceUtil.isLivePlaying(currentDevice)) {
                    if (switchLiveItemInfo != null) {
                        switchLiveItemInfo.disposeClickView(v);
                    }
                    return;
                }
                if (resItemInfo != null) {
                    resItemInfo.disposeClickView(v);
                }
                break;
            case R.id.tvSeries:
                if (DeviceUtil.isLivePlaying(currentDevice)) {
                    if (channelListItemInfo != null) {
                        channelListItemInfo.disposeClickView(v);
                    }
                } else {
                    if (seriesItemInfo != null) {
                        seriesItemInfo.disposeClickView(v);
                    }
                }
                break;
            case R.id.tvVoice:
                // This flag makes the voice button do nothing.
                if (Utils.isTWVersion()) { // for tw version
                    return;
                }
                if (aiItemInfo != null) {
                    aiItemInfo.disposeClickView(v);
                }
                break;
            case R.id.tvNextEpOrList:
                if (nextEpItemInfo != null) {
                    nextEpItemInfo.disposeClickView(v);
                }
                break;
            case R.id.imgExitPlayer:
                // States 3 and 4 have nothing to exit, so they show a notice and return. Otherwise
                // the current progress is saved in milliseconds (seconds × 1000) before the
                // confirmation dialog.
                int playType = play_state;
                if (playType != 4 && playType != 3) {
                    String chageProgress = "" + widgets.sbSeekBar.getProgress() * 1000;
                    PreferenceUtil.getmInstance().setProgress(chageProgress);
                    showExitPlayNoteDialog();
                }else {
                    Utils.showDefaultToast(R.string.push_first);
                    return;
                }
                if (type == TYPE_CONTROL_LOCK) {
                    pingbackAction = "quit_lock";
                }
                trackControlView(7);
                break;
            case R.id.ivLeft:
                // Seek-back (29) is sent only outside try-watch end, live playback and failure.
                // Otherwise the tap does nothing.
                if (play_state != 6  // 试看结束后，不可再向左跳转
                        && !isLivePlaying() && play_state != 7) { // 直播、视频播放失败 不可以快退
                    ControlPointManager.getmInstance().flingLeft(uuid, 29);
                    if(isDialogType) {
                        PingBackManager.getInstance().sendUserBehaviorPingBackInfo(
                                "remote_appremote",
                                new BehaviorPingBackInfo().setAction("seek").setStyle("0").setDosdocid(pingbackfields[0]).setIsnative(pingbackfields[1])
                        );
                    } else {
                        pingbackAction = "seekbackward_lock";
                    }
                    trackControlView(3, "clickmode", "2");
                }
                break;

            case R.id.ivRight:
                // Seek-forward (30) follows the same rules as seek-back.
                if (play_state != 6  // 试看结束后，不可再向右跳转
                        && !isLivePlaying() && play_state != 7) { // 直播、视频播放失败 不可以快进
                    ControlPointManager.getmInstance().flingRight(uuid, 30);
                    if(isDialogType) {
                        PingBackManager.getInstance().sendUserBehaviorPingBackInfo(
                                "remote_appremote",
                                new BehaviorPingBackInfo().setAction("seek").setStyle("0").setDosdocid(pingbackfields[0]).setIsnative(pingbackfields[1])
                        );
                    } else {
                        pingbackAction = "seekforward_lock";
                    }
                    trackControlView(2, "clickmode", "2");
                }
                break;

            case R.id.llHotQueue: //热播队列
            {
                // The queue is blocked on the lock screen. Inside the push-queue screen the panel
                // just closes; elsewhere the queue screen opens for this device.
                if (context instanceof LockScreenActivity) {
                    Utils.showDefaultToast(R.string.need_unlock_see_queue_tip);
                }else {
                    if (context instanceof PushQueueActivity) {
                        CommonDialogManager.getInstance().dismissControllerViewDeeply();
                    } else {
                        PushQueueActivity.launchMe(context, currentDevice);
                    }
                    trackControlView(34);
                }
            }
            break;

            case R.id.llPageUrl: // 页面跳转
            case R.id.tvPageUrl:
            case R.id.ivRightGo:
                // Routing order: Wi-Fi display settings, device config (matched by the title
                // text), proxy handling for video type 3, the trouble page on failure, a "wolive"
                // jump, an installed third-party app, and finally the web or native detail page.
                if (DeviceUtil.isWifiPlayDisplaying()) {
                    context.startActivity(new Intent(context, WifiDisplaySetActivity.class));
                    CommonDialogManager.getInstance().dismissControllerViewDeeply();
                    return;
                } else if (StringUtil.getString(R.string.landerel_state_10).equals(widgets.tvPageUrl.getText().toString())) {
                    DeviceUtil.goConfigDevice(currentDevice, this.context);
                    return;
                }
                if (mCurrentVideoType == 3) {
                    mProxyManager.disposeBaiduUrlOnclick(currentDevice);
                    return;
                }
                trackControlView(29);
                // Auto-play dongles use deviceValue.web_url. A URL without an http prefix is
                // cleared.
                String playWebUrl = Utils.findWebUrl(currentDevice);
                if (Utils.isSupportDongleAutoPlay(currentDevice))
                    playWebUrl = deviceValue.web_url;
                LogUtil.e("before url==" + url + " webUrl==" + playWebUrl);
                if (!Utils.isEmptyOrNull(playWebUrl)) {
                    if (!playWebUrl.startsWith("http") && !playWebUrl.startsWith("https")) {
                        playWebUrl = "";
                    }
                }
                LogUtil.e("after url==" + url + " webUrl==" + playWebUrl);
                // A failed playback opens the trouble page instead of any content.
                if (play_state == 7){
                    PlayTroubleActivity.Companion.launchMe(context);
                    return;
                }

                //我们TV的小应用跳转
                if ("wolive".equals(deviceValue.source)) {
                    // 如果video_id为空，直接进入首页
                    if (Utils.isEmptyOrNull(deviceValue.video_id)) {
                        WTVManager.getInstance().jumpToWTVHomePage(context);
                    } else {
                        WTVManager.getInstance().jumpToWTVChannel(context, deviceValue.video_id);
                    }
                }

                // The "wolive" jump above does not return, so the code still reaches this check.
                if (isOpenOtherApp(playWebUrl)) {
                    // A one-slot array that checkAppExist fills with the package name through its
                    // varargs.
                    String[] pkgPair = new String[1];
                    boolean isAppExist = checkAppExist(pkgPair);
                    if (isAppExist) {
                        if (pkgPair.length > 0 && !Utils.isEmptyOrNull(pkgPair[0]) && context != null) {
                            LogUtil.d(TAG, "jump to third app pkg:" + pkgPair[0]);
                            PackageManager packageManager = MyApplicationLike.getInstance().getPackageManager();
                            Intent intent = packageManager.getLaunchIntentForPackage(pkgPair[0]);
                            if (intent != null) {
                                trackControlView(30);
                                // A finished-video jump uses the previous video id, source and
                                // title; otherwise it uses the current ones.
                                boolean isSupportFinishjump = isSupportFinishJumpOtherApp();

                                String videoId = isSupportFinishjump ? DeviceUtil.getDeviceVideoIdPrev(currentDevice) : (DeviceUtil.getDeviceTvid());
                                String source = isSupportFinishjump ? DeviceUtil.getDeviceSourcePrev(currentDevice) : DeviceUtil.getDeviceSource(currentDevice);
                                String videoTitle = isSupportFinishjump ? DeviceUtil.getDeviceTitlePrev(currentDevice) : DeviceUtil.getDeviceTitle(currentDevice);
                                // Falls back to album_id when collection_id is empty.
                                String docid = Utils.isEmptyOrNull(deviceValue.collection_id) ? deviceValue.album_id : deviceValue.collection_id;
                                if (!Utils.isEmptyOrNull(videoId)) { // Vid
                                    if (context instanceof Activity) {
                                        JumpThirdPartManager jumpThirdPartManager = new JumpThirdPartManager((Activity) context, source, videoTitle, docid, playWebUrl);
                                        LogUtil.d(TAG, "webUrl : "+playWebUrl);
                                        // Tries a deep link by video id first; only when that
                                        // fails does it open the app's launch intent.
                                        if (jumpThirdPartManager.jumpedByVid(source, videoId, "", "",false)) {
                                            return;
                                        }
                                    }
                                }
                                // NEW_TASK allows the start even from a non-activity context.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                                return;
                            }
                        }
                    } else {
                        // When the app is not installed the click stops here, with no web
                        // fallback.
                        return;
                    }
                }

                // Only player type 1 and this user's own push continue to the web or detail page.
                if (DeviceUtil.getPlayerType() != 1) {
                    return;
                }
                if (!isCurrentPushBaiduYun()) {
                    return;
                }
                if (isDialogType) {
                    PingBackManager.getInstance().sendUserBehaviorPingBackInfo("contr_hyperlink_click");
                }
                // && binds tighter than ||, so the "wovideo" source matches even on its own. Both
                // sources store the casted URL and close the panel.
                if (deviceValue != null && "wolive".equals(deviceValue.source) || "wovideo".equals(deviceValue.source)) {
                    PreferenceUtil.getmInstance().setCastedUrl(deviceValue.uuid, deviceValue.web_url);
                    CommonDialogManager.getInstance().dismissControllerViewDeeply();
                    return;
                } else {
                    Intent intent = new Intent(context, WebVideoPlayActivity.class);
                    // The url field from updateTitleLayout wins over the recomputed web URL.
                    String finalPlayUrl = !Utils.isEmptyOrNull(url) ? url : playWebUrl;
                    intent.putExtra("URL", finalPlayUrl);
                    boolean isLiveShow = false;
                    if (currentDevice != null && currentDevice.getInfo() != null) {
                        intent.putExtra("VideoName", deviceValue.title);
                        String currentDeviceSession = deviceValue.session;
                        String dongleSession = PreferenceUtil.getmInstance().getCastedSession(uuid);
                        LogUtil.e("deviceSession==" + currentDeviceSession + " castedSession==" + dongleSession);
                        // Unless the device auto-plays, a session that does not contain the stored
                        // casted session stops the click, so only this phone's push opens the
                        // page.
                        if (!Utils.isSupportDongleAutoPlay(currentDevice) && currentDeviceSession != null && !currentDeviceSession.contains(dongleSession)) {
                            return;
                        }
                        String source = deviceValue.source;

                        if ((currentDeviceSession != null && currentDeviceSession.contains("liveshow")) || (Utils.isSupportDongleAutoPlay(currentDevice) && "zhibo".equals(source))) {// 直播
                            intent.putExtra("liveshow", true);
                            isLiveShow = true;
                        }
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    String docId = Utils.isEmptyOrNull(deviceValue.collection_id) ? deviceValue.album_id : deviceValue.collection_id;
                    // May open the native detail page instead. Its fallback action starts the web
                    // intent if the album lookup finds no title.
                    boolean jump = jumpToNativeDetail(deviceValue.title, docId, finalPlayUrl, isLiveShow, deviceValue.video_id, integer -> {
                        startForIntent(intent);
                    });
                    // The lookup is asynchronous, so the panel closes 100 ms later instead of at
                    // once.
                    if (jump) {
                        dismissControllerViewDelayed();
                        return;
                    }
                    startForIntent(intent);
                }


                break;

            case R.id.llPopEntry://全局应用悬浮窗
                // Opens the floating-window guide.
                context.startActivity(new Intent(context, PopGuideActivity.class));
                break;

            case R.id.tvLanderelName://切换设备
                // Nothing opens without a UUID or any known device.
                final ArrayList<Device> deviceList = ControlPointManager.getmInstance().getDeviceList();
                if (Utils.isEmptyOrNull(uuid) || deviceList == null || deviceList.size() <= 0) {
                    return;
                }
                CommonDialogManager.getInstance().showMirrorDialog(context, deviceList, uuid, new BaseDialog.DialogCallback<Device>() {
                    @Override
                    public void onItemClick(Device device) {
                        CommonDialogManager.getInstance().dismissDeviceChooseView();
                        if (context == null) return;
                        if (device == null) return;
                        // The chosen UUID is stored first. Offline devices go to the push queue,
                        // either by updating the open queue screen or by launching it, and the
                        // panel closes.
                        PreferenceUtil.getmInstance().setCastedDeviceUUID(device.getUUID());
                        // 切换到二维码设备，跳推送队列页面
                        if (DeviceUtil.isOfflineIm(device)) {
                            if (context instanceof PushQueueActivity) {
                                ((PushQueueActivity) context).updateNewDevice(device);
                                CommonDialogManager.getInstance().dismissControllerViewDeeply();
                            } else {
                                CommonDialogManager.getInstance().dismissControllerViewDeeply();
                                PushQueueActivity.launchMe(context, device);
                            }
                            return;
                        }
                        currentDevice = device;
                        PingBackManager.getInstance().sendUserBehaviorPingBackInfo(
                                "remote_appremote",
                                new BehaviorPingBackInfo().setAction("change").setDosdocid(pingbackfields[0]).setIsnative(pingbackfields[1])
                        );
                        url = Utils.findWebUrl(device);

                        // Sort data is recalculated before the redraw, so the function list
                        // matches the new device.
                        if (mFuncController != null) mFuncController.calculateSortDatas();
                        updateDeviceResultInfo();
                        initControllerView();
                        changeSeekBarPosition(currentPosition);

                        if (context instanceof BaseActivity) {
                            ((BaseActivity) context).onDeviceItemClick(currentDevice);
                        } else if (context instanceof BaseFragmentActivity) {
                            ((BaseFragmentActivity) context).onDeviceItemClick(currentDevice);
                        }

                        // Asks the new device for its play state (35), and its reply later
                        // refreshes the panel.
                        ControlPointManager.getmInstance().getPlayStateMsg(device.getUUID(), 35);

                        trackControlView(8);
                    }

                    @Override
                    public void onSingleClick(View v) {
                        CommonDialogManager.getInstance().dismissDeviceChooseView();
                    }

                });
                break;
            default:
                break;

        }

        // Lock mode sends the queued pingback once; dialog mode sent its pingbacks inline.
        if (!isDialogType) {
            if (!Utils.isEmptyOrNull(pingbackAction)) {
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo(pingbackAction);
            }
        }
    }

    /**
     * 上报遥控操作埋点，params 为成对的 key、value
     */
    public void trackControlView(int seat, String... params) {
        // params are read as key/value pairs, and a trailing key without a value is skipped. For
        // example, ("mode", "0") adds mode=0, while ("a", "1", "b") adds only a=1. The track type
        // is 0 in dialog mode and 4 in lock mode.
        LanderelTrackApi.MapBuilder seatMap = LanderelTrackApi.getSeatMap(seat);
        for (int index = 0; index < params.length; index += 2) {
            String key = null;
            String value = null;
            if (params.length > index + 1) {
                key = params[index];
                value = params[index + 1];
            }
            if (key != null && value != null) {
                seatMap.put(key, value);
            }
        }
        LanderelTrackApi.trackTypedSeat(isDialogType ? 0 : 4, seatMap.build());
    }

    /**
     * 拖动进度条
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // The drag flag stops position replies from moving the thumb under the finger. The start
        // point is tracked in milliseconds.
        isDrag = true;
        trackControlView(6, "drgfr", "" + seekBar.getProgress() * 1000);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The flag stays set until the command-23 seek reply clears it in onMsgResult. Example:
        // progress 90 sends a seek to 90000.
        isDrag = true;

        if (currentDevice != null) {
            ControlPointManager.getmInstance().seek(currentDevice.getUUID(), String.valueOf(seekBar.getProgress() * 1000), 23);
        }
        trackControlView(6, "drgto", "" + seekBar.getProgress() * 1000);
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("seekbar_app");
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Music playback does not update the position labels.
        if (player_type == 2) {
            return;
        }

        // Progress is in seconds; for example, 125 is formatted as 125000 ms. The bubble shows the
        // position over the total, and the small bar mirrors the seek bar's range.
        widgets.tvCurrentDuration.setText(Utils.formatDuration(progress * 1000L));
        Spanned positionText = Html.fromHtml("<font color='#0CDB4D'>" + Utils.formatDuration(progress * 1000L) + "</font>"
                + "<font color='#3F3F3F'>  /  " + Utils.formatDuration(allPlayDuration) + "</font>");
        widgets.tvSeekPosition.setText(positionText);
        widgets.pbPosition.setMax(seekBar.getMax());
        widgets.pbPosition.setProgress(progress);

        if (previewImageController != null) {
            if (previewImageController.isShowing()) {
                // The preview follows the thumb in milliseconds while it is showing.
                previewImageController.updateProgress(progress * 1000L);
            }
        }
    }

    private void showExitPlayNoteDialog() {
        int playType = Utils.getPlayType(currentDevice);
        // Mirroring (play type 4) and Wi-Fi display get one message; everything else gets the
        // other.
        String message = StringUtil.getString((playType == 4) || DeviceUtil.isWifiPlayDisplaying() ? R.string.notice_sixteenth : R.string.notice_five);
        if (context != null)
            CommonDialogManager.getInstance().showNoTitleDialog(context, message,
                    StringUtil.getString(com.velreren.qyreact.R.string.cancel), StringUtil.getString(R.string.ok), new IDialogListener());
    }


    private void showVoiceState(boolean isShow) {
        // Both volume images are always set to their disabled form; only the enabled flag depends
        // on isShow.
        widgets.ivTop.setImageResource(R.drawable.ic_app_top_disable);
        widgets.ivBottom.setImageResource(R.drawable.ic_app_bottom_disable);
        widgets.ivTop.setEnabled(isShow);
        widgets.ivBottom.setEnabled(isShow);
    }

    /**
     * 更新进度条位置
     */
    @Override
    public void changeSeekBarPosition(long position) {
        // Music is ignored. Example: 125500 ms sets progress 125. Off the main thread the call
        // re-posts itself through runOnUiThread when context is an Activity; otherwise the update
        // is dropped.
        if (player_type == 2) {
            return;
        }
        if (context == null) return;
        LogUtil.e("get_position", (currentDevice != null ? currentDevice.getFriendlyName() : " name is null") + "  currentPosition======" + position);
        currentPosition = position;
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            widgets.sbSeekBar.setProgress((int) position / 1000);
        } else {//子线程
            if (context instanceof Activity) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        changeSeekBarPosition(position);
                    }
                });
            }
        }
    }

    /**
     * 更新命令触发ui
     *
     * @param progressTime
     */
    public void initAllPlayDuration(long progressTime) {
        // The bar is enabled only for player type 1, a non-live source, a state other than 3, 4, 6
        // or 7, and no Wi-Fi display. Example: 5400000 ms gives a maximum of 5400. A disabled bar
        // shows zeros and has a maximum of 0.
        boolean isLivePlay = "wolive".equals(deviceValue.source) || "zhibo".equals(deviceValue.source) || "pandatv".equals(deviceValue.source);
        boolean isControl = play_state != 3
                && play_state != 7
                && play_state != 4
                && play_state != 6
                && !DeviceUtil.isWifiPlayDisplaying();
        // Computed before the thread check. The re-posted call computes it again from the state at
        // that time.
        final boolean isEnable = !isLivePlay && isControl && player_type == 1;
        if (context == null) {
            return;
        }
        this.allPlayDuration = progressTime;

        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            widgets.sbSeekBar.setEnabled(isEnable);
            if (!isEnable) {
                widgets.tvCurrentDuration.setText("00:00:00");
                widgets.tvAllDuration.setText("00:00:00");
                widgets.sbSeekBar.setMax(0);
                widgets.sbSeekBar.setThumb(Utils.getDrawable(R.drawable.ic_seek_dot_disable));
            } else {
                widgets.sbSeekBar.setThumb(Utils.getDrawable(R.drawable.ic_seek_dot));
                widgets.sbSeekBar.setMax((int) progressTime / 1000);
            }
            widgets.tvCurrentDuration.setTextColor(isEnable ? widgets.textNorColor : widgets.textDisableColor);
            widgets.tvAllDuration.setTextColor(isEnable ? widgets.textNorColor : widgets.textDisableColor);

            if (isEnable) {
                widgets.tvAllDuration.setText(Utils.formatDuration(progressTime));
            }
        } else {//子线程
            if (context instanceof Activity) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initAllPlayDuration(progressTime);
                    }
                });
            }
        }
    }

    /**
     * 当前播放位置
     */
    @Override
    public long getCurrentPosition() {
        return currentPosition;
    }

    /**
     * 当前投屏播放时长
     */
    @Override
    public long getAllPlayDuration() {
        return allPlayDuration;
    }


    /**
     * Both branches set the tag to true, which makes updateCenterView draw play or pause instead
     * of the disabled icon.
     */
    private void setCenterPlayView(boolean isEnable, boolean isPlay) {
        if (isPlay) {
            widgets.ivCenter.setImageResource(R.drawable.ic_app_pause);
            widgets.ivCenter.setTag(true);
        } else {
            widgets.ivCenter.setImageResource(R.drawable.ic_app_play);
            widgets.ivCenter.setTag(true);
        }
    }

    /**
     * 切换控制布局
     */
    public void updateCenterControllerLayout() {
        // State 1 also starts the position poll. State 4 and unknown states leave the buttons as
        // they were.
        switch (play_state) {
            case 1:
                setCenterThreeEnable(true);
                setCenterPlayView(true, true);
                getPlayPosition();
                break;
            case 2:
                setCenterThreeEnable(true);
                setCenterPlayView(true, false);
                break;

            case 6: // 试看结束
                setCenterThreeEnable(false);
                setCenterPlayView(false, false);
                break;
            case 3:
                setCenterThreeEnable(false);

                setCenterPlayView(false, false);
                break;
            case 7: // 播放失败
                setCenterThreeEnable(false);
                setCenterPlayView(false, false);
                break;
            case 5:
                setCenterThreeEnable(false);
                setCenterPlayView(false, false);
                break;
        }
        // Mirror, picture and music playback, and Wi-Fi display, disable the left, right and
        // center buttons whatever the state.
        if (DeviceUtil.isWifiPlayDisplaying() || player_type == 4 || player_type == 3 || player_type == 2) {
            setCenterThreeEnable(false);
        }
        boolean networkLink = DeviceUtil.isDeviceConnectWifi(currentDevice) && !DeviceUtil.isOfflineIm(currentDevice);
        if (networkLink) {//只有连接网络的情况才需要显示
            // Applies only on a networked device that is not offline. With earphone state "1", the
            // volume keys are enabled only when the earphone IP is this phone's IP, but
            // showVoiceState always draws the disabled images.
            if ("1".equals(earPhoneState)) {
                if (localPhoneIP.equals(earPhoneIp)) {
                    showVoiceState(true);
                } else {
                    showVoiceState(false);
                }
            } else {
                setCenterControllerStatus(0, true);//上 开启
                setCenterControllerStatus(1, true);//下 开启
            }
        } else {
            showVoiceState(false);
        }

        boolean isLivePlay = isLivePlaying();
        /**
         * 设置左右点击按钮
         */
        boolean isNormal = play_state != 3 && play_state != 4;
        // Outside states 3 and 4, live playback shows channel arrows. They are drawn disabled for
        // the "zhibo" source and the sources isNetLiving lists.
        if (isNormal) {
            if (isLivePlay) {
                // 不支持切换直播资源的星空卫视和网络直播
                boolean isDisable = "zhibo".equals(deviceValue.source) || isNetLiving(deviceValue.source);
                boolean isEnable = !isDisable;

                if (isEnable) {
                    widgets.ivLeft.setImageResource(R.drawable.ic_app_channel_left);
                    widgets.ivRight.setImageResource(R.drawable.ic_app_channel_right);
                } else {
                    widgets.ivLeft.setImageResource(R.drawable.ic_app_left_channel_disable);
                    widgets.ivRight.setImageResource(R.drawable.ic_app_right_channel_disable);
                }
            }
        }
    }

    /**
     * Keys 2, 3 and 4 in setCenterControllerStatus are left, right and center.
     */
    private void setCenterThreeEnable(boolean dot) {
        setCenterControllerStatus(2, dot);//主要针对左右快进快退
        setCenterControllerStatus(3, dot);
        setCenterControllerStatus(4, dot);
    }

    /**
     * 设置上下左右
     */
    private void setCenterControllerStatus(int type, boolean isOn) {
        // Keys 0 and 1 are the volume buttons. Left and right use channel images while live.
        boolean isLivePlay = isLivePlaying();

        switch (type) {
            case 0:
                widgets.ivTop.setImageResource(isOn ? R.drawable.ic_app_top : R.drawable.ic_app_top_disable);
                break;
            case 1:
                widgets.ivBottom.setImageResource(isOn ? R.drawable.ic_app_bottom : R.drawable.ic_app_bottom_disable);
                break;
            case 2:
                if (isLivePlay) {
                    widgets.ivLeft.setImageResource(isOn ? R.drawable.ic_app_channel_left : R.drawable.ic_app_left_channel_disable);
                } else {
                    widgets.ivLeft.setImageResource(isOn ? R.drawable.ic_app_left : R.drawable.ic_app_left_disable);
                }
                break;
            case 3:
                if (isLivePlay) {
                    widgets.ivRight.setImageResource(isOn ? R.drawable.ic_app_channel_right : R.drawable.ic_app_right_channel_disable);
                } else {
                    widgets.ivRight.setImageResource(isOn ? R.drawable.ic_app_right : R.drawable.ic_app_right_disable);
                }
                break;
            case 4:
                // setCenterPlayView sets the tag to true first, then the image is replaced by play
                // or disabled play. The button stays clickable unless music is playing.
                setCenterPlayView(isOn, false);
                widgets.ivCenter.setImageResource(isOn ? R.drawable.ic_app_play : R.drawable.ic_app_play_disable);
                widgets.ivCenter.setEnabled(player_type != 2);
                break;
        }
    }

    /**
     * 是否为网络直播源
     */
    private boolean isNetLiving(String source) {
        // The three network live sources; isLivePlaying and channel switching treat them as live.
        return "pandatv".equals(source) || "douyutv".equals(source) || "huyatv".equals(source);
    }

    private boolean isLivePlaying() {
        // Six live source keys, broader than the three that isLiveSource uses to stop the poll.
        return "zhibo".equals(deviceValue.source) || "wolive".equals(deviceValue.source) || "wovideo".equals(deviceValue.source) || "pandatv".equals(deviceValue.source) || "douyutv".equals(deviceValue.source) || "huyatv".equals(deviceValue.source);
    }


    /**
     * 播放中每秒查询一次当前播放位置
     */
    private void getPlayPosition() {
        // Requests the position while playing, or once after a refresh while paused (isFirst).
        // Dragging blocks both. The reply comes back through onMsgResult command 22.
        if (currentDevice != null) {
            if (!isDrag && isPlaying) {
                LogUtil.e("get_position", "播放情况下请求-----------------------------position");
                ControlPointManager.getmInstance().getPosition(currentDevice.getUUID(), 22);
            } else if (!isDrag && isFirst) {
                LogUtil.e("get_position", "暂停情况下请求-----------------------------position");
                ControlPointManager.getmInstance().getPosition(currentDevice.getUUID(), 22);
                isFirst = false;
            }


        }
        LogUtil.e("get_position", "isPlaying==" + isPlaying + "isNeedGetPosition==" + isNeedGetPosition + "isLivePlayer==" + isLiveSource());
        // The loop continues only while playing, polling is wanted and the source is not live; any
        // of these being false ends it.
        if (isPlaying && isNeedGetPosition && !isLiveSource()) {
            handler.sendEmptyMessageDelayed(TAG_REQUEST_POSITION, 1000);
        }
    }

    /**
     * 被动切换播放状态
     *
     * @param isPlay
     */
    public void switchPassivePlayState(boolean isPlay) {
        // isPlaying comes from DeviceUtil, not from the argument; the argument only sets
        // isPlayingOne.
        isPlaying = DeviceUtil.isDevicePlaying();
        isPlayingOne = isPlay;
        LogUtil.e(TAG, "switchActivePlayState()111=======" + isPlayingOne);
        updateCenterView(isPlaying);
    }

    /**
     * 主动点击播放按钮
     */
    public void switchActivePlayState() {
        // Flips the local flag so the icon changes immediately after a tap.
        isPlayingOne = !isPlayingOne;
        LogUtil.e(TAG, "switchActivePlayState()222=======" + isPlayingOne);
        updateCenterView(isPlayingOne);
    }

    /**
     * 更新中间按钮
     *
     * @param isPlay
     */
    private void updateCenterView(boolean isPlay) {
        // A Boolean true tag means the button is active and shows pause or play. A null or false
        // tag shows the disabled pause image.
        Object tag = widgets.ivCenter.getTag();
        if (tag != null && (boolean) tag) {
            if (isPlay) {
                widgets.ivCenter.setImageResource(R.drawable.ic_app_pause);
            } else {
                widgets.ivCenter.setImageResource(R.drawable.ic_app_play);
            }
        } else {
            widgets.ivCenter.setImageResource(R.drawable.ic_app_pause_disable);
        }
    }

    /**
     * Hides the keyboard only when it is showing.
     */
    public void hideSoft() {
        if (Utils.isSoftShowing()) {
            Utils.hideSystemKeyBoard(widgets.rlCotrollWrap);
        }
    }

    public TextView getTvSwitchRes() {
        return widgets.tvRes;
    }

    public int getCurrentVideoType() {
        return mCurrentVideoType;
    }

    public void updatePopEntry() {
        // Hidden on the lock screen, when the user turned the tip off, or when float permission is
        // already granted.
        String stackName = Utils.getTopActivityName();
        boolean currentEntryShow = stackName.indexOf(LockScreenActivity.class.getName()) == -1;

        boolean show = currentEntryShow && PreferenceUtil.getmInstance().getBooleanDataDefaultTrue("controllerPopTipShow");
        if (show) {
            show = !SystemPopController.Companion.checkSystemFloatPermission(context);
        }
        if (!show) {
            widgets.llPopEntry.setVisibility(View.GONE);
            return;
        }

        // Only a change from GONE starts the animation, so repeated refreshes do not restart it.
        // Both axes scale 0 → 0.5 → 1 → 0.9 over 2 s.
        if (widgets.llPopEntry.getVisibility() == View.GONE) {
            FrescoUtils.loadAnimImg(widgets.sdPopEntry, "http://images.example/common/icon_pop_entry.gif", 0, 0);
            widgets.llPopEntry.setVisibility(View.VISIBLE);

            AnimatorSet animatorSet = new AnimatorSet();

            ObjectAnimator sizeAnimatorX = ObjectAnimator.ofFloat(widgets.ivPopEntry, "scaleX", new float[]{0f, 0.5f, 1f, 0.9f});
            sizeAnimatorX.setDuration(2000);
            ObjectAnimator sizeAnimatorY = ObjectAnimator.ofFloat(widgets.ivPopEntry, "scaleY", new float[]{0f, 0.5f, 1f, 0.9f});
            sizeAnimatorY.setDuration(2000);

            animatorSet.play(sizeAnimatorX).with(sizeAnimatorY);
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    widgets.ivPopEntry.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animatorSet.start();
        }
    }

    /**
     * 是否当前播放或推送队列的是直播源
     */
    private boolean isLiveSource() {
        // Requires a current device and checks three source keys. The poll stops re-posting for
        // these sources.
        if (currentDevice != null) {
            if (deviceValue != null && ("pandatv".equals(deviceValue.source) || "zhibo".equals(deviceValue.source) || "wolive".equals(deviceValue.source))) {
                return true;
            }

        }
        return false;
    }

    /**
     * 子线程中按标题查询专辑信息，回调(专辑标题, 专辑id)
     */
    private void readCursorForTitleInThread(String videoTitle, String docId, Action2<String, String> action2) {
        // Runs on a worker thread and calls back on that thread. Only the first row is read, and a
        // missing album title falls back to videoTitle. Any exception calls back with two nulls.
        ThreadExecutorManager.getmInstance().execute(new Runnable() {
            @Override
            public void run() {
                Cursor cursor = null;
                String albumTitle = null;
                String albumId = null;
                try {
                    cursor = Utils.readCursoForTitle(videoTitle);
                    if (cursor != null) {
                        if (cursor.moveToNext()) {
                            albumTitle = cursor.getString(cursor.getColumnIndexOrThrow("albumTitle"));
                            albumId = cursor.getString(cursor.getColumnIndexOrThrow("albumId"));
                        }
                        cursor.close();
                    }
                } catch (Exception e) {
                    LogUtil.e("e=========" + e.toString());
                    if (action2 != null) {
                        action2.invoke(null, null);
                    }
                    return;
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                if (action2 != null) {
                    action2.invoke(albumTitle == null ? videoTitle : albumTitle, albumId);
                }
            }
        });
    }

    /**
     * Starts the intent with a left slide when hosted by an Activity, then always closes the
     * panel.
     */
    private void startForIntent(Intent intent) {
        if (context != null) {
            context.startActivity(intent);
        }
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
        CommonDialogManager.getInstance().dismissControllerViewDeeply();
    }

    /**
     * Waits 100 ms before closing the panel, and skips the close when the title view is missing.
     */
    private void dismissControllerViewDelayed() {
        if (widgets.tvPageUrl != null) {
            widgets.tvPageUrl.postDelayed(new Runnable() {
                @Override
                public void run() {
                    CommonDialogManager.getInstance().dismissControllerViewDeeply();
                }
            }, 100);
        }
    }

    /**
     * 跳转原生详情页，返回是否已处理
     */
    private boolean jumpToNativeDetail(String videoTitle, String docId, String videoUrl, boolean isLive, String videoId,
                                       Action1<Integer> action1) {
        // Returns true only for a non-empty docId, a video type other than 5, 6, 8 or 9, and
        // non-live content. It returns before the lookup ends.
        if (!Utils.isEmptyOrNull(docId)) {
            int videoType = mCurrentVideoType;
            if (videoType != 5 && videoType != 6 && !isLive && videoType != 8 && videoType != 9) {
                readCursorForTitleInThread(videoTitle, docId, new Action2<String, String>() {
                    @Override
                    public void invoke(String albumTitle, String albumId) {
                        BillboardInfo.CnfContentInfo info = new BillboardInfo.CnfContentInfo();
                        info.title = albumTitle;
                        info.docId = docId;
                        // The album id is used unless it is empty or "0", in which case the video
                        // id is used.
                        String qipuId = Utils.isEmptyOrNull(albumId) || "0".equals(albumId) ? videoId : albumId;
                        String[] fields = DeviceUtil.pingbackDocNativefieldForDevice(context);
                        boolean shortVideo = DeviceUtil.isShortVideo();
                        PingBackManager.getInstance().sendUserBehaviorPingBackInfo(
                                "remote_appremote",
                                new BehaviorPingBackInfo().setAction("backto").setDosdocid(fields[0]).setIsnative(fields[1])
                        );
                        VideoNativeDetailActivity.BuilderParam param = new VideoNativeDetailActivity.BuilderParam()
                                .setData(info).setDocId(docId).setQipuId(qipuId)
                                .setContext(context).setVideoUrl(videoUrl).setSiteId("iqiyi")
                                .setTitle(albumTitle).setVideoId(videoId).setTvId(shortVideo ? null : videoId)
                                .setNeedTvIdForVariety(true).setReadHistoryTvId(false).setVideoType(-1);
                        // Moves back to the main thread. A null album title, which occurs only
                        // after an exception or with a null videoTitle, runs the fallback instead
                        // of opening the detail page.
                        MainHandleUtil.getInstance().send(0, new Action1<Integer>() {
                            @Override
                            public void invoke(Integer integer) {
                                if (albumTitle == null) {
                                    if (action1 != null) {
                                        action1.invoke(0);
                                    }
                                } else {
                                    VideoNativeDetailActivity.startVideoNativeActivity(param);
                                }
                            }
                        });
                    }
                });
                return true;
            }
        }
        return false;
    }

    /**
     * Sets the play state directly, without redrawing anything.
     */
    public void updatePlayState(int play_state) {
        this.play_state = play_state;
    }


    /**
     * Volatile because the flag is set by seek-bar callbacks and read in onMsgResult and
     * getPlayPosition, which may run on other threads.
     */
    private volatile boolean isDrag;// 拖动进度条

    @Override
    public void releaseData() {
        // Marks the function guide as seen, so a panel closed before the guide finished never
        // shows it again.
        if (!PreferenceUtil.getmInstance().getBooleanData("func_list_guide")) {
            PreferenceUtil.getmInstance().saveBooleanData("func_list_guide", true);
        }
        if (handler != null) {
            // Clearing the handler ends the poll loop and any pending toasts before the
            // sub-managers release.
            handler.removeCallbacksAndMessages(null);
        }
        if (mProxyManager != null) {
            mProxyManager.releaseData();
        }

        if (icvLongPressControl != null) {
            icvLongPressControl.releaseData();
        }

        if (mDanmuSendView != null) mDanmuSendView.release();

        if (mFuncController != null) mFuncController.releaseData();

        resetDanmuSendValroVia();
        audio_track = null;
        audiotrack_list = null;
    }

    @Override
    public TextView getEarphoneView() {
        return null;
    }

    @Override
    public boolean isShowView() {
        return true;
    }

    public void stopGetSeekPosition() {
        // Also drops any queued toast or input-source message, not only the poll.
        isNeedGetPosition = false;
        handler.removeCallbacksAndMessages(null);
    }


    private void showScreenRotateGuide(long offset) {
        // Runs only for an app version whose first five characters match the fixed string, while
        // casting, after the function guide was seen, and when the rotate guide has not been seen
        // and is not showing.
        String CURRENT_VERSION = Utils.getV();
        if (!Utils.isEmptyOrNull(CURRENT_VERSION) && CURRENT_VERSION.length() > 5) {
            CURRENT_VERSION = CURRENT_VERSION.substring(0, 5);
        }

        boolean meetFirstVersion = "8.5.0".equals(CURRENT_VERSION);
        if (!meetFirstVersion) {
            return;
        }

        boolean casting = DeviceUtil.isCurrentDeviceCasted();
        if (!casting) {
            return;
        }

        boolean show = PreferenceUtil.getmInstance().getBooleanData("func_list_guide");
        if (!show) { // 功能列表引导显示后才显示
            return;
        }

        show = !PreferenceUtil.getmInstance().getBooleanData("screen_rotate_guide");
        if (!show) { // 显示过，不在重复显示
            return;
        }

        if (isShowingScreenRotateGuide) {
            return;
        }

        if (mFuncController != null && mFuncController.getRootView() != null) {
            RecyclerView rcFunc = (RecyclerView) mFuncController.getRootView().findViewById(2131298753);
            if (rcFunc.getLayoutManager() instanceof CenterLayoutManager) {
                ((CenterLayoutManager) rcFunc.getLayoutManager()).smoothScrollToPosition(rcFunc, new RecyclerView.State(), mFuncController.getPicSetItemPosition());
            }
        }

        // The offset lets the scroll finish first. When the danmu setting is 1 the tip is lifted
        // by 21 dp; otherwise by 6 dp.
        widgets.flFuncLayout.postDelayed(() -> {

            int danmuSetting = DeviceUtil.getDanmuState(Utils.getControlDevice());
            int yOffset = -((danmuSetting == 1) ? Utils.dip2px(21) : Utils.dip2px(6));

            // show guide ...
            ControllerDialog controllerDialog = CommonDialogManager.getInstance().getControllerDialog();
            LayoutInflater inflate = LayoutInflater.from(context);
            View view = inflate.inflate(R.layout.guide_screen_rotate_layout, null, false);
            GuideBuilder builder = new GuideBuilder();
            builder.setTargetView(widgets.flFuncLayout)
                    .setAlpha(0)
                    .setOverlayTarget(false) // 是否遮盖目标
                    .setChangeStatusbarColor(false)
                    .setOutsideTouchable(false)
                    .addComponent(
                            builder.createComponent(view, 4, 32, Utils.dip2px(17), yOffset)
                    );
            builder.setOnVisibilityChangedListener(new Guide.AbsOnVisibilityChangedListener() {
                @Override
                public void onShown() {
                }

                @Override
                public void onDismiss() {
                    isShowingScreenRotateGuide = false;
                    PreferenceUtil.getmInstance().saveBooleanData("screen_rotate_guide", true);
                }
            });
            Guide guide = builder.createGuide();
            guide.setShouldCheckLocInWindow(true);

            // Showing can throw, so the flag is reset on any failure and a later call may try
            // again.
            try {
                isShowingScreenRotateGuide = true;
                guide.show((Activity) context, controllerDialog, (ViewGroup) mRootView);
            } catch (Error | Exception e) {
                isShowingScreenRotateGuide = false;

            }
        }, offset);
    }

    /**
     * Keeps a second postDelayed run from stacking another guide.
     */
    boolean isShowingFunListGuide = false;

    private void showFunListGuide() {
        // Waits 500 ms for the layout. On dismiss the guide is stored as seen and the rotate guide
        // follows with no delay.
        widgets.flFuncLayout.postDelayed(() -> {
            boolean show = !PreferenceUtil.getmInstance().getBooleanData("func_list_guide");

            if (!show) { // 显示过，不在重复显示
                return;
            }

            if (isShowingFunListGuide) {
                return;
            }

            // show guide ...
            ControllerDialog controllerDialog = CommonDialogManager.getInstance().getControllerDialog();
            LayoutInflater inflate = LayoutInflater.from(context);
            View view = inflate.inflate(R.layout.guide_func_list_layout, null, false);
            GuideBuilder builder = new GuideBuilder();
            builder.setTargetView(widgets.flFuncLayout)
                    .setAlpha(200)
                    .setHighTargetCorner(Utils.dip2px(4))
                    .setOverlayTarget(false) // 是否遮盖目标
                    .setChangeStatusbarColor(false)
                    .setStatusbarColor(R.color.c_151617, R.color.c_bf000000)
                    .setOutsideTouchable(false)
                    .addComponent(
                            builder.createComponent(view, 4, 32, 0, -Utils.dip2px(2))
                    );
            builder.setOnVisibilityChangedListener(new Guide.AbsOnVisibilityChangedListener() {
                @Override
                public void onShown() {
                    // pingback...
                    PingBackManager.getInstance().sendUserBehaviorPingBackInfo("tv_controller_product_guide");
                }

                @Override
                public void onDismiss() {
                    isShowingFunListGuide = false;
                    PreferenceUtil.getmInstance().saveBooleanData("func_list_guide", true);
                    // 第二个引导页
                    showScreenRotateGuide(0);
                }
            });
            Guide guide = builder.createGuide();
            guide.setShouldCheckLocInWindow(true);

            try {
                isShowingFunListGuide = true;
                guide.show((Activity) context, controllerDialog, (ViewGroup) mRootView);
            } catch (Error | Exception e) {
                isShowingFunListGuide = false;
                LogUtil.e("showFunListGuide... error", e);
            }
        }, 500);
    }


    private void initLongPress() {
        // Reloads the device itself. The three live sources get no long-press seeking, and an
        // existing manager is reused.
        currentDevice = Utils.getControlDevice();
        deviceValue = DeviceUtil.checkDeviceValue(currentDevice);
        if (deviceValue == null || "wolive".equals(deviceValue.source) || "zhibo".equals(deviceValue.source) || "pandatv".equals(deviceValue.source)) {
            return;
        }
        if (icvLongPressControl == null) {
            LogUtil.i("cvLongPressControl init ...");
            icvLongPressControl = new CVLongPressManager(this, true, 51);
        }

        icvLongPressControl.addLongPressView(widgets.ivLeft, 2);
        icvLongPressControl.addLongPressView(widgets.ivRight, 1);
        icvLongPressControl.setControlView(this);
        icvLongPressControl.setDevice(currentDevice);
    }

    /**
     * 初始化预览图
     */
    private void initPreVeiwImageController() {
        // The preview container starts hidden and holds only the controller's remote view; touch
        // moves show it.
        previewImageController = new PreviewImageController(widgets.flPreviewOutLayout);
        previewImageController.init();
        widgets.flPreviewOutLayout.setVisibility(View.GONE);
        widgets.flPreviewOutLayout.removeAllViews();
        widgets.flPreviewOutLayout.addView(previewImageController.getRemoteView());
    }

    public PreviewImageController getPreviewImageController() {
        return previewImageController;
    }


    /**
     * Keeps showScreenRotateGuide from opening a second copy while one is visible.
     */
    boolean isShowingScreenRotateGuide = false;

    /**
     * ButterKnife.bind fills these fields and colors from the inflated root. onClickView is wired
     * to the listed ids.
     */
    public final class Widgets {
        @BindView(R.id.flFuncLayout)
        LinearLayout flFuncLayout;
        @BindView(R.id.flPreviewOutLayout)
        FrameLayout flPreviewOutLayout;
        @BindView(R.id.imgExitPlayer)
        ImageView imgExitPlayer;
        @BindView(R.id.ivBottom)
        ImageView ivBottom;
        @BindView(R.id.ivCenter)
        ImageView ivCenter;
        @BindView(R.id.ivHideId)
        ImageView ivClose;
        @BindView(R.id.ivLeft)
        ImageView ivLeft;
        @BindView(R.id.ivPopEntry)
        SimpleDraweeView ivPopEntry;
        @BindView(R.id.ivRewardActivity)
        SimpleDraweeView ivRewardActivity;
        @BindView(2131297148)
        ImageView ivRewardClose;
        @BindView(R.id.ivRight)
        ImageView ivRight;
        @BindView(R.id.ivRightGo)
        ImageView ivRightGo;
        @BindView(R.id.ivTop)
        ImageView ivTop;
        @BindView(R.id.lPGuideTextId)
        ImageView lPGuideTextId;
        @BindView(R.id.layout_of_remote_bottom)
        public LinearLayout llBottomLayout;
        @BindView(R.id.llHotQueue)
        LinearLayout llHotQueue;
        @BindView(R.id.llPageUrl)
        LinearLayout llPageUrl;
        @BindView(R.id.llPopEntry)
        LinearLayout llPopEntry;
        @BindView(R.id.llRewardVideoLayout)
        LinearLayout llRewardVideoLayout;
        @BindView(R.id.llSeekPositionView)
        LinearLayout llSeekPositionView;
        @BindView(R.id.llLanderelNameLayout)
        LinearLayout llLanderelNameLayout;
        @BindView(R.id.pbPosition)
        ProgressBar pbPosition;
        @BindView(R.id.rlCotrollWrap)
        RelativeLayout rlCotrollWrap;
        @BindView(R.id.rlRootId)
        RelativeLayout rlRootId;
        @BindView(2131298767)
        OnlyHeSeekBar sbSeekBar;
        @BindView(R.id.sdPopEntry)
        SimpleDraweeView sdPopEntry;
        @BindView(R.id.seekLayoutId)
        public RelativeLayout seekLayout;
        @BindView(R.id.slide_text_id)
        public TextView slideTextId;
        @BindView(R.id.slideTextLayout)
        public LinearLayout slideTextLayout;
        @BindColor(R.color.c_555555)
        int textDisableColor;
        @BindColor(R.color.c_999999)
        int textNorColor;
        @BindColor(R.color.red)
        int textRedColor;
        @BindColor(R.color.c_3ab435)
        int textSelectColor;
        @BindColor(R.color.c_979797)
        int textWhiteColor;
        @BindView(2131299095)
        TextView tvAllDuration;
        @BindView(2131299181)
        TextView tvCurrentDuration;
        @BindView(R.id.tvNextEpOrList)
        TextView tvNextEpOrList;
        @BindView(R.id.tvPageUrl)
        MarqueeText tvPageUrl;
        @BindView(R.id.tvRes)
        TextView tvRes;
        @BindView(R.id.tvSeekPosition)
        TextView tvSeekPosition;
        @BindView(R.id.tvSeries)
        TextView tvSeries;
        @BindView(R.id.tvTag)
        TextView tvTagTitle;
        @BindView(R.id.tvLanderelName)
        TextView tvLanderelName;
        @BindView(R.id.tvVoice)
        TextView tvVoice;
        @BindView(R.id.vsBiliDanGuide)
        ViewStub vsBiliDanGuide;

        /**
         * Every bound click, including the raw numeric ids, is forwarded to the outer onClick.
         */
        @OnClick({2131297224, 2131297378, 2131297117, 2131297234, 2131297316, 2131297138, 2131297318, 2131299400,
                2131297630, 2131299586, 2131299454, 2131297043, 2131299360, 2131299619, 2131299477, 2131297593,
                2131297641, 2131297148, 2131297314})
        void onClickView(View view) {
            ControllerViewManager.this.onClick(view);
        }
    }

}
