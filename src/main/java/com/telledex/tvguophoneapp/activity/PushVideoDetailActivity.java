/*
 * Shows a local video's detail page and casts that video to a chosen device, keeping the push
 * button and the state row in step with the device's play status. A tap on the image or the push
 * button goes through readyPushVideo, which checks Wi-Fi, the device list and the file, then takes
 * the control device or opens a chooser before pushVideo starts the web service if needed and
 * sends the push. Device callbacks are posted to the handler, which refreshes the list, the view
 * or the controller dialog, and turns the push result into success or a tappable retry. The casted
 * device UUID and URL are stored in PreferenceUtil on success, and initPushView reads them back on
 * every resume.
 */
package com.telledex.tvguophoneapp.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telledex.qimo.aidl.Device;
import com.telledex.tvguophoneapp.MyApplicationLike;
import com.telledex.tvguophoneapp.interfaces.DialogOnClickInterface;
import com.telledex.tvguophoneapp.manager.CommonDialogManager;
import com.telledex.tvguophoneapp.manager.PushMediaManager;
import com.telledex.tvguophoneapp.model.MediaInfo;
import com.telledex.tvguophoneapp.tool.IntentSpan;
import com.telledex.tvguophoneapp.tool.PictureUtils;
import com.telledex.tvguophoneapp.tool.PreferenceUtil;
import com.telledex.tvguophoneapp.tool.Utils;
import com.telledex.tvguophoneapp.view.ControllerDialog;
import com.telledex.tvguophoneapp.view.DeviceListChooseView;

import java.util.List;

import tv.landerel.androidphone.R;

/**
 * 视频推送Activity
 */
public class PushVideoDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivBack;
    private TextView tvTitle;
    private SimpleDraweeView ivVideoImg;

    private ImageView ivVideoPush;
    private RelativeLayout reTvStateView;
    private TextView tvName, tvState;

    private DeviceListChooseView mirrorChooseView;

    /**
     * The video being shown; its path is both what gets pushed and what is compared with the
     * device's stored casted URL.
     */
    private MediaInfo mediaInfo;
    /**
     * Set by readyPushVideo, the chooser or initPushView, and replaced by onReceiveResultInfo and
     * onMsgResult with the latest device object.
     */
    private Device currentDevice;
    /**
     * Used only to build the title, e.g. position 3 and photoNum 10 show "3/10".
     */
    private int photoNum;
    private int position;

    //1：投屏失败，2：播放失败，3：更新投屏动画
    private final int TYPE_PUSH_ERROR = 1;
    private final int TYPE_PLAY_ERROR = 2;
    private final int TYPE_UPDATE_DOT = 3;

    /**
     * Last snapshot from controlPointManager; the chooser's click position indexes into it.
     */
    private List<Device> deviceList;
    /**
     * Compared with the device key to tell whether this phone owns the task the device is running.
     */
    private String nativeMAC;
    private String currentUUID;

    /**
     * Set by a click just before readyPushVideo; the first updateAppView that finds this phone
     * casting opens the controller once.
     */
    private boolean isAutoShowControl;

    /**
     * 初始化数据
     */
    private void initData() {

        nativeMAC = Utils.getMAC();
        Intent intent = getIntent();
        // mediaInfo is taken only when the extra is present and non-null.
        if (intent.hasExtra("mediaInfo") && intent.getParcelableExtra("mediaInfo") != null) {
            mediaInfo = intent.getParcelableExtra("mediaInfo");
        }

        if (intent.hasExtra("position")) {
            position = intent.getIntExtra("position",0);
        }

        if (intent.hasExtra("photoNum")) {
            int newPhotoNum = intent.getIntExtra("photoNum", photoNum);
            photoNum = newPhotoNum;
        }
        // With no "position" or "photoNum" extra the matching field keeps 0, so the title reads
        // e.g. "0/0".
        tvTitle.setText(position+"/"+photoNum);
    }

    /**
     * 更新视频推送View
     */
    private void updateAppView() {

        String uuid = Utils.getDeviceKey(currentDevice);
        String videoPath = PreferenceUtil.getmInstance().getCastedUrl(currentDevice.getUUID());
        int taskType = Utils.getPlayType(currentDevice);
        int playState = Utils.getPlayState(currentDevice);

        // This phone counts as casting only when the device key equals its MAC, the task type is 1
        // and the play state is neither 3 nor 6; any other case falls back to the push button.
        if (nativeMAC.equals(uuid) && taskType == 1
                && playState != 3
                && playState != 6) {
            // Same video means the URL stored for this device equals this page's path; a device
            // playing another video from this phone still shows the push button.
            if (videoPath.equals(mediaInfo.getmPath())) {
                inPushPlayMode(playState,true);
            } else {
                inPushPlayMode(playState,false);
            }

            if (isAutoShowControl) {
                isAutoShowControl = false;
                CommonDialogManager.getInstance().showControllerView(this,currentDevice, Utils.findWebUrl(currentDevice), "",1,"");
            }
        } else {
            outPushPlayMode();
        }
        // Cleared in both branches, so the controller auto-opens only on the first refresh after a
        // click and never on later status updates.
        isAutoShowControl = false;
    }

    /**
     * 更新视频推送View--当前设备非播放状态-投屏模式
     */
    private void outPushPlayMode() {
        // Hides the device row and re-enables the image so a tap can start a new push.
        reTvStateView.setVisibility(View.GONE);
        tvName.setText("");
        ivVideoPush.setVisibility(View.VISIBLE);
        ivVideoImg.setEnabled(true);
    }

    /**
     * 更新视频推送View--当前设备播放状态-投屏模式
     * @param playState--播放状态
     * @param isSameVideo--正在播放相同视频或不同视频
     */
    private void inPushPlayMode(int playState, boolean isSameVideo) {
        //视频不一致
        if (isSameVideo == false) {
            // A different video keeps the push controls so this one can replace it; the same video
            // hides them and disables the image, so tapping it no longer starts another push.
            ivVideoPush.setVisibility(View.VISIBLE);
            ivVideoImg.setEnabled(true);
            tvName.setText("");
            reTvStateView.setVisibility(View.GONE);
        } else {
            ivVideoPush.setVisibility(View.GONE);
            ivVideoImg.setEnabled(false);
            tvName.setText(currentDevice.getFriendlyName());
            reTvStateView.setVisibility(View.VISIBLE);
        }

        // State 7 turns into the tappable play-failure text; states 1, 2 and 5 show the screening
        // text with the icon removed; any other state leaves tvState as it was.
        if (playState == 7) {
            tryPushAgain(TYPE_PLAY_ERROR);
        } else if (playState == 1
                || playState == 2
                || playState == 5) {
            tvState.setText(getResources().getString(R.string.notification_state_screening));
            tvState.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * 正在投屏动画
     */
    private int flag = 0;
    /**
     * Cycles flag 1 to 2 to 3 and back to 1, adding one dot per step, e.g. flag 1 shows one dot
     * and schedules the next tick 200 ms later.
     */
    private void updateDotView() {
        if (flag == 1) {
            tvState.setText("正在投屏.");
            flag = 2;
        } else if (flag == 2) {
            tvState.setText("正在投屏..");
            flag = 3;
        } else if (flag == 3) {
            tvState.setText("正在投屏...");
            flag = 1;
        }
        // Only flag 0 ends the loop; success, failure and onDestroy stop it by clearing flag and
        // the pending ticks.
        if (flag == 1 || flag == 2 || flag == 3) {
            handler.sendEmptyMessageDelayed(TYPE_UPDATE_DOT, 200);
        }
    }

    /**
     * 更新设备列表
     */
    private void updateMirrorDeviceList() {
        // An empty or null list shows a toast, but the open chooser is still refreshed with it and
        // with currentUUID.
        deviceList = controlPointManager.getDeviceList();
        if (deviceList == null || deviceList.size() == 0) {
            Utils.showDefaultToast(getResources().getString(R.string.no_any_landerel));
        }
        if (mirrorChooseView != null) {
            mirrorChooseView.updateMirrorDeviceList(deviceList,currentUUID);
        }
    }

    // 投影
    private void pushVideo() {
        // Removes the refresh icon a previous failure left on tvState.
        tvState.setCompoundDrawables(null, null, null, null);
        startPushVideo();

        //启动服务器
        if (PushMediaManager.getInstance().isStartWebService) {
            // With the service already running the push goes out at once with code 144, the same
            // code the handler treats as the push result.
            PushMediaManager.getInstance().pushVideo(currentUUID,144,mediaInfo);
        } else {
            // Otherwise the push waits until the service reports that it started.
            PushMediaManager.getInstance().startPushMedia(new PushMediaManager.IStartQimoWebServiceListener() {
                @Override
                public void onStartResult(boolean isSuccess) {
                    if (isSuccess)
                        PushMediaManager.getInstance().pushVideo(currentUUID,144,mediaInfo);
                }
            },2);
        }
    }

    // 正在投影View
    private void startPushVideo() {
        // Pending ticks are removed before the loop restarts, so two dot loops never run at the
        // same time.
        ivVideoPush.setVisibility(View.GONE);
        reTvStateView.setVisibility(View.VISIBLE);
        tvName.setText(currentDevice.getFriendlyName());
        flag = 1;
        handler.removeMessages(TYPE_UPDATE_DOT);
        updateDotView();
    }

    // 投影成功
    private void pushVideoSuccess() {
        // Stops the dots, then stores this device and path so initPushView can restore the casting
        // state on the next resume.
        handler.removeMessages(TYPE_UPDATE_DOT);
        flag = 0;
        PreferenceUtil.getmInstance().setCastedDeviceUUID(currentUUID);
        PreferenceUtil.getmInstance().setCastedUrl(currentUUID, mediaInfo.getmPath());
        PreferenceUtil.getmInstance().setCastedImageUrl(currentUUID, "");
        // Marks for the rest of the app that a video push is active.
        MyApplicationLike.getmInstance().appGlobalManager.isPushWebVideo = true;
    }

    /**
     * 投屏失败
     */
    private void tryPushAgain(int type) {
        // The dot animation is ended first, as in pushVideoSuccess, so no later tick overwrites
        // the retry text.
        handler.removeMessages(TYPE_UPDATE_DOT);
        flag = 0;
        CharSequence str;
        if (type == TYPE_PUSH_ERROR) {
            str = getResources().getText(R.string.push_fail_try_again);
        } else {
            str = getResources().getText(R.string.play_fail_try_again);
        }

        // The retry span covers the last four characters of the string, e.g. a 12-character string
        // gets the span on characters 8 to 12.
        SpannableString spannableString = new SpannableString(str);
        //点击文字再次投屏
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Rechecks the file on each tap, since it may have been deleted after the first
                // push.
                if (!Utils.isNativeVideoExist(mediaInfo.getmPath())) {
                    Utils.showDefaultToast(getResources().getString(R.string.native_video_no_more_exist));
                } else {
                    pushVideo();
                }
            }
        };
        spannableString.setSpan(clickableSpan, str.length() - 4, str.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 放置图标
        IntentSpan imgspan = new IntentSpan();
        // Applied over the same four characters as the click span.
        spannableString.setSpan(imgspan, str.length() - 4, str.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvState.setText(spannableString);
        // A transparent highlight keeps a tap on the span from leaving a coloured background.
        tvState.setHighlightColor(getResources().getColor(android.R.color.transparent));
        Drawable refresh = getResources().getDrawable(R.drawable.ic_refresh_green);
        // setCompoundDrawables uses the drawable's bounds, so without them the icon would not be
        // drawn at its size.
        refresh.setBounds(0, 0, refresh.getMinimumWidth(), refresh.getMinimumHeight()); //设置边界
        tvState.setCompoundDrawables(null, null, refresh, null);
        // LinkMovementMethod is needed for the ClickableSpan to receive taps.
        tvState.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Runs all view updates posted by the device callbacks; message codes 16 and 17 come from
     * device add and remove, 13 from onReceiveResultInfo, and the others from onMsgResult's type.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 16: {
                    updateMirrorDeviceList();
                }break;
                case 17: {
                    // Losing the current device returns the page to push mode before the list
                    // refresh.
                    Device device = (Device) message.obj;
                    if (currentUUID != null && device != null
                            && currentUUID.equals(device.getUUID())) {
                        outPushPlayMode();
                    }
                    updateMirrorDeviceList();
                }break;
                case 13: {
                    updateAppView();
                }break;
                case 35: {
                    updateAppView();
                }break;
                case 22: {
                    // The reply text is forwarded only while the controller dialog is showing.
                    String resInfo = (String) message.obj;
                    ControllerDialog controllerDialog = CommonDialogManager.getInstance().getControllerDialog();
                    if (controllerDialog != null && controllerDialog.isShowing())
                        controllerDialog.recieveMsg(currentDevice,resInfo,true,22);
                }break;
                case 144: {
                    // The message text decides between storing the success and showing the
                    // push-failure retry.
                    if (Utils.isOperateSuccess((String) message.obj)) {
                        pushVideoSuccess();
                    } else {
                        tryPushAgain(TYPE_PUSH_ERROR);
                    }
                }break;
                case TYPE_UPDATE_DOT: {
                    updateDotView();
                }break;
                default:
                    break;
            }
        }
    };

    /**
     * Opens the chooser; a pick dismisses it, makes that device current and stored, refreshes the
     * drag dot, calls onDeviceItemClick and then pushes.
     */
    private void showDevicesList() {
        CommonDialogManager.getInstance().showMirrorDialog(PushVideoDetailActivity.this, deviceList, currentUUID, new DeviceListChooseView.DeviceOnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CommonDialogManager.getInstance().dismissMirrorDialog();
                // The position is checked against the list, which may have changed since the
                // dialog opened.
                if (deviceList != null && deviceList.size() > position) {
                    currentDevice = deviceList.get(position);
                    currentUUID = currentDevice.getUUID();
                    PreferenceUtil.getmInstance().setCastedDeviceUUID(currentUUID);
                    dragDotManager.updateDatas();
                    onDeviceItemClick(currentDevice);
                    pushVideo();
                }
            }
        }, new DialogOnClickInterface() {
            @Override
            public void onClick(View v) {
                CommonDialogManager.getInstance().dismissMirrorDialog();
            }
        },null);

        // Kept so updateMirrorDeviceList can refresh the chooser while it is open.
        mirrorChooseView = CommonDialogManager.getInstance().getMirrorChooseView();
    }

    /**
     * Checks in order Wi-Fi, then a non-empty device list, then that the file exists, each failing
     * case showing its own message and stopping.
     */
    private void readyPushVideo() {
        deviceList = controlPointManager.getDeviceList();
        if (!Utils.isConnectWifi()) {
            Utils.showDefaultToast(getResources().getString(R.string.need_wifi));
        } else if (deviceList == null || deviceList.size() == 0) {
            CommonDialogManager.getInstance().showNoAvailableDeviceView(PushVideoDetailActivity.this);
        } else {
            if (!Utils.isNativeVideoExist(mediaInfo.getmPath())) {
                Utils.showDefaultToast(getResources().getString(R.string.native_video_no_more_exist));
            } else {
                // A control device from Utils is pushed to directly; without one the user picks
                // from the chooser.
                currentDevice = Utils.getControlDevice();
                if (currentDevice != null) {
                    currentUUID = currentDevice.getUUID();
                    pushVideo();
                } else {
                    showDevicesList();
                }
            }
        }
    }

    /**
     * 初始化投屏View
     */
    private void initPushView() {
        // An empty stored UUID leaves the view untouched; otherwise the page is shown in push mode
        // unless that stored device is found and busy with this phone's task.
        String videoUUID = PreferenceUtil.getmInstance().getCastedDeviceUUID();
        if (!Utils.isEmptyOrNull(videoUUID)) {
            String videoPath = PreferenceUtil.getmInstance().getCastedUrl(videoUUID);
            deviceList = controlPointManager.getDeviceList();
            if (deviceList == null || deviceList.size() == 0) {
                outPushPlayMode();
                return;
            }

            // The first device whose UUID equals the stored one becomes current.
            for (Device device : deviceList) {
                if (videoUUID.equals(device.getUUID())) {
                    currentDevice = device;
                    currentUUID = videoUUID;
                    break;
                }
            }

            if (currentDevice != null) {
                tvName.setText(currentDevice.getFriendlyName());
                String uuid = Utils.getDeviceKey(currentDevice);
                int taskType = Utils.getPlayType(currentDevice);
                int playState = Utils.getPlayState(currentDevice);
                if (nativeMAC.equals(uuid)
                        && taskType == 1
                        && playState != 3
                        && playState != 6) {
                    if (videoPath.equals(mediaInfo.getmPath())) {
                        inPushPlayMode(playState,true);
                    } else {
                        inPushPlayMode(playState,false);
                    }
                } else {
                    outPushPlayMode();
                }
            } else {
                outPushPlayMode();
            }
        }
    }


    @Override
    public boolean isAddWifiChangeListener() {
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Releases the cached image and the controller dialog, and drops pending messages so no
        // dot tick runs after the page is gone.
        super.onDestroy();
        //释放缓存图片
        PictureUtils.recycleImage(ivVideoImg);
        CommonDialogManager.getInstance().dismissControllerViewDeeply();
        // The casting dots' loop and other pending messages end with the page.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDeviceAdded(Device device) {
        // Device changes are posted as messages, so the list and views are updated inside
        // handleMessage.
        super.onDeviceAdded(device);
        /**设备添加*/
        handler.sendMessage(handler.obtainMessage(16, device));
    }

    @Override
    public void onDeviceRemoved(Device device) {
        super.onDeviceRemoved(device);
        /**设备移除*/
        handler.sendMessage(handler.obtainMessage(17,device));
    }

    @Override
    public void onReceiveResultInfo(Device device) {
        super.onReceiveResultInfo(device);
        // Only updates for the current device replace it and trigger a refresh; the open
        // controller dialog is told as well.
        if (currentUUID != null && currentUUID.equals(device.getUUID())) {
            currentDevice = device;
            handler.sendEmptyMessage(13);
            if (CommonDialogManager.getInstance().getControllerDialog() != null) {
                CommonDialogManager.getInstance().getControllerDialog().recieveNotify(device);
            }
        }
    }

    @Override
    public void onMsgResult(Device device, String message, boolean succeed, int type) {
        super.onMsgResult(device, message, succeed, type);
        // Any succeeded message, from any device, or any message from the current device replaces
        // currentDevice; the callback type becomes the handler's message code.
        if (succeed || (currentUUID != null && currentUUID.equals(device.getUUID()))) {
            currentDevice = device;
            handler.sendMessage(handler.obtainMessage(type, message));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views are looked up before initData, which writes the title.
        setContentView(R.layout.activity_push_detail_video);
        initView();
        initData();
        initAction();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);

        ivVideoImg = (SimpleDraweeView) findViewById(R.id.ivVideoImg);

        ivVideoPush = (ImageView) findViewById(R.id.ivVideoPush);
        reTvStateView = (RelativeLayout) findViewById(R.id.reTvStateView);
        tvName = (TextView) findViewById(R.id.tvName);
        tvState = (TextView) findViewById(R.id.tvState);
    }

    private void initAction() {
        ivBack.setOnClickListener(this);
        ivVideoImg.setOnClickListener(this);
        ivVideoPush.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        // The push view is rebuilt from stored state on each resume, e.g. after returning from the
        // controller.
        super.onResume();
        // 更新投屏view
        initPushView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivVideoPush:
            case R.id.ivVideoImg:
                //准备投影
                isAutoShowControl = true;
                readyPushVideo();
                break;
            case R.id.ivBack:
                finishPage();
                break;
        }
    }
}
