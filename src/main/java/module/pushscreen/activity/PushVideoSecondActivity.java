/*
 * Shows one local video from a gallery page, casts it to a networked device, and mirrors that
 * device's playback state on screen. Device callbacks from the base activity become handler
 * messages, so all view updates go through handleMessage on the main thread. onResume restores the
 * pushing layout from the saved casted device UUID and path. A tap runs readyPushVideo, then
 * pushVideo and startPushVideo. The push result either stores the casting in preferences or shows
 * a tappable retry tip. currentDevice, currentUUID and the dot counter flag are shared by all
 * these steps.
 */
package module.pushscreen.activity;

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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import common.base.activity.BaseActivity;
import common.manager.CommonDialogManager;
import common.manager.PushMediaManager;
import common.utils.tool.DeviceUtil;
import common.utils.tool.IntentSpan;
import common.utils.tool.PictureUtils;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;
import common.view.BaseDialog;
import common.view.ControllerDialog;
import common.view.DeviceListChooseView;

import entry.MyApplicationLike;

import java.util.List;

import module.pushscreen.model.MediaInfo;
import module.qimo.aidl.Device;

import tv.landerel.androidphone.R;

public class PushVideoSecondActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 推送失败
     */
    private final int TYPE_PUSH_ERROR = 0x01;

    /**
     * 播放失败
     */
    private final int TYPE_PLAY_ERROR = 0x02;

    /**
     * Set by a tap on the cover or push button and cleared by updateAppView, so the controller
     * dialog opens automatically only on the first state update after a user-started push.
     */
    private boolean isAutoShowControl;//是否自动显示遥控

    /**
     * Reloaded from controlPointManager before each use, and may be null or empty when no device
     * is known.
     */
    private List<Device> deviceList;

    private Device currentDevice;//当前推送的设备

    /**
     * Stays null until a device is chosen or restored; while it is null, the removal and result
     * callbacks ignore every device.
     */
    private String currentUUID;//当前推送设备的UUID

    /**
     * Compared with Utils.getDeviceKey of the device to tell whether the device's current playback
     * came from this phone.
     */
    private String nativeMAC;//本地MAC

    /**
     * Shown only in the title as "position/photoNum".
     */
    private int position;

    private int photoNum;

    /**
     * Read from the intent; every push, file-existence check and path comparison uses its path, so
     * the page expects it to be present.
     */
    private MediaInfo mediaInfo;


    private ImageView ivBack;

    private TextView tvTitle;

    private RelativeLayout reTvStateView;
    private TextView tvName;
    private TextView tvState;

    private ImageView ivVideoPush;
    private SimpleDraweeView ivVideoImg;

    /**
     * 显示推送列表布局
     */
    private DeviceListChooseView deviceChooseView;

    /**
     * Message code for one step of the casting dot animation; pending ones are removed before each
     * restart so only one loop is queued.
     */
    private final int TYPE_UPDATE_DOT = 0x03;

    /**
     * Created as a field during construction, so it is bound to the main looper and every case
     * below runs on the UI thread.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TYPE_UPDATE_DOT:
                    updateDotView();
                    break;

                // Both codes re-evaluate the device state; 13 is posted by onReceiveResultInfo,
                // and 35 arrives through onMsgResult.
                case 13://设备状态变化
                case 35:
                    updateAppView();
                    break;

                case 16://设备列表中新增了一个设备
                    updateMirrorDeviceList();
                    break;

                case 17://设备列表中删除了一个设备，若是当前推送的设备则退出推送模式
                    Device removedDevice = (Device) msg.obj;
                    if(currentUUID != null && removedDevice != null && currentUUID.equals(removedDevice.getUUID())){
                        outPushPlayMode();
                    }
                    // The list is refreshed even after leaving push mode, so an open chooser drops
                    // the removed device.
                    updateMirrorDeviceList();
                    break;

                case 144://return the result of screen pushing video.
                    // The result arrives through onMsgResult with msgType 144, the same code
                    // pushVideo hands to PushMediaManager.
                    String pushResult = (String) msg.obj;
                    if(Utils.isOperateSuccess(pushResult)) {//推送成功
                        pushVideoSuccess();
                    }else{//推送失败
                        tryPushAgain(TYPE_PUSH_ERROR);
                    }
                    break;

                //电视播放结果回调
                case 22:
                    // The play result is forwarded only while the controller dialog is visible;
                    // otherwise it is dropped here.
                    String recieveMsg = (String) msg.obj;
                    ControllerDialog controllerDialog = CommonDialogManager.getInstance().getControllerDialog();
                    if (controllerDialog != null && controllerDialog.isShowing()) {
                        controllerDialog.recieveMsg(currentDevice,recieveMsg, true,22);
                    }
                    break;

            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_detail_video);
        // initView must run first because initData writes the title into tvTitle.
        initView();
        initData();
        initAction();
    }

    private void initView() {
        ivBack = findViewById(R.id.action_bar_iv_back);
        tvTitle = findViewById(R.id.action_bar_title);
        ivVideoImg = findViewById(R.id.ivVideoImg);
        ivVideoPush = findViewById(R.id.ivVideoPush);

        reTvStateView = findViewById(R.id.reTvStateView);
        tvName = findViewById(R.id.tvName);
        tvState = findViewById(R.id.tvState);
    }

    private void initData() {
        nativeMAC = Utils.getQiyiId();

        Intent intent = getIntent();
        if (intent.hasExtra("mediaInfo") && intent.getParcelableExtra("mediaInfo") != null) {
            mediaInfo = intent.getParcelableExtra("mediaInfo");
        }

        if (intent.hasExtra("position")) {
            position = intent.getIntExtra("position", 0);
        }

        if (intent.hasExtra("photoNum")) {
            // The default is the field's current value, 0, so photoNum stays 0 when the extra is
            // missing.
            photoNum = intent.getIntExtra("photoNum", photoNum);
        }

        tvTitle.setText(position + "/" + photoNum);
    }

    private void initAction() {
        ivBack.setOnClickListener(this);
        ivVideoImg.setOnClickListener(this);
        ivVideoPush.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from another page re-syncs the views with the
        // device's current state.
        initPushView();
    }

    private void initPushView() {
        String mCastedUUID = PreferenceUtil.getmInstance().getCastedDeviceUUID();

        // With no saved UUID nothing changes, and the layout keeps its default views.
        if (!Utils.isEmptyOrNull(mCastedUUID)) {
            String mCastedImagePath = PreferenceUtil.getmInstance().getCastedUrl(mCastedUUID);
            deviceList = controlPointManager.getDeviceList();
            if (deviceList != null && deviceList.size() != 0) {
                for (Device device : deviceList) {
                    if (mCastedUUID.equals(device.getUUID())) {
                        currentDevice = device;
                        currentUUID = mCastedUUID;
                        break;
                    }
                }
                if (currentDevice != null) {
                    tvName.setText(currentDevice.getFriendlyName());
                    String backMac = Utils.getDeviceKey(currentDevice);//网络设备的标识
                    int backType = Utils.getPlayType(currentDevice);
                    int backState = Utils.getPlayState(currentDevice);
                    // The device counts as playing this phone's media only when its source is
                    // "local", its key equals this phone's id and its play type is 1; play states
                    // 3 and 6 count as not pushing and fall back to the idle layout.
                    if ("local".equals(DeviceUtil.checkDeviceValue(currentDevice).source) && nativeMAC.equals(backMac) && backType == 1) {
                        if (backState != 3 && backState != 6) {
                            // Compares the saved casted path with this page's video to decide
                            // whether the pushing layout belongs to this video.
                            if (mCastedImagePath.equals(mediaInfo.getmPath())) {//正在推送本地
                                inPushPlayMode(backState, true);
                            } else {//正在推送别的内容
                                inPushPlayMode(backState, false);
                            }
                        } else {
                            outPushPlayMode();
                        }
                    } else {
                        outPushPlayMode();
                    }
                }else{
                    outPushPlayMode();
                }
            }else{
                outPushPlayMode();
            }
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.action_bar_iv_back:
                finishPage();
                break;

            case R.id.ivVideoImg:
            case R.id.ivVideoPush:
                isAutoShowControl = true;
                readyPushVideo();
                break;

            default:
                break;
        }
    }

    /**
     * 准备推送视频
     */
    private void readyPushVideo() {
        deviceList = controlPointManager.getDeviceList();
        // The notice dialog takes precedence: while it is needed, no existence check or push
        // happens.
        if(Utils.needPopNoticeDialog()){
            CommonDialogManager.getInstance().showSituationView(this);
            return;
        }

        if(!Utils.isNativeVideoExist(mediaInfo.getmPath())){
            String content = getResources().getString(R.string.native_video_no_more_exist);
            Utils.showDefaultToast(content);
            return;
        }

        //查看上次推送的是否可用
        currentDevice = Utils.getControlDevice();

        // Reuses the device returned by Utils.getControlDevice without showing the list; the
        // chooser opens only when it returns null.
        if(currentDevice != null){
            currentUUID = currentDevice.getUUID();
            pushVideo();
            return;
        }
        showDevicesList();
    }

    /**
     * 显示可推送的设备列表
     */
    private void showDevicesList() {
        // The returned view is kept so updateMirrorDeviceList can refresh it while it is open; the
        // current UUID is passed for the list to mark.
        deviceChooseView = CommonDialogManager.getInstance().showMirrorDialog(this, deviceList, currentUUID, new BaseDialog.DialogCallback<Device>() {
            @Override
            public void onItemClick(Device t) {
                CommonDialogManager.getInstance().dismissDeviceChooseView();
                if (t != null) {
                    currentDevice = t;
                    currentUUID = currentDevice.getUUID();
                    // Saves the chosen UUID before pushing, so onResume sees the choice even if
                    // the push then fails.
                    PreferenceUtil.getmInstance().setCastedDeviceUUID(currentUUID);
                    dragDotManager.updateData();
                    onDeviceItemClick(currentDevice);
                    pushVideo();

                }
            }

            @Override
            public void onSingleClick(View view) {
                CommonDialogManager.getInstance().dismissDeviceChooseView();
            }
        });

    }

    /**
     * 推送视频
     */
    private void pushVideo() {
        // Clears the refresh icon that tryPushAgain may have left on the state text.
        tvState.setCompoundDrawables(null, null, null, null);
        startPushVideo();

        // When the web service is not running yet, it is started first with argument 2, and the
        // push is sent only from the success callback; if the start fails, no push is sent.
        if (PushMediaManager.getInstance().isStartWebService) {
            PushMediaManager.getInstance().pushVideo(currentUUID, 144, mediaInfo);
        } else {//需要先启动webService,启动成功后再推送
            PushMediaManager.getInstance().startPushMedia(new PushMediaManager.IStartQimoWebServiceListener() {
                @Override
                public void onStartResult(boolean isSuccess) {
                    if (isSuccess) {//推送
                        PushMediaManager.getInstance().pushVideo(currentUUID, 144, mediaInfo);
                    }
                }
            }, 2);
        }
    }

    /**
     * 开始推送视频
     */
    private void startPushVideo() {
        ivVideoPush.setVisibility(View.GONE);
        reTvStateView.setVisibility(View.VISIBLE);
        // Needs currentDevice set; both callers assign it before calling pushVideo.
        tvName.setText(currentDevice.getFriendlyName());
        // 由于要显示 XX正在投屏三个点，所以创建动画展示

        flag = 1;
        // Removing pending dot messages before drawing the first frame stops repeated taps from
        // running several loops at once, which would speed up the animation.
        handler.removeMessages(TYPE_UPDATE_DOT);
        updateDotView();
    }

    /**
     * 推送视频成功
     */
    private void pushVideoSuccess() {
        // Stops the dots; the last frame shown stays until a state update replaces it.
        handler.removeMessages(TYPE_UPDATE_DOT);
        flag=0;
        PreferenceUtil.getmInstance().setCastedDeviceUUID(currentUUID);
        // This saved path is what initPushView and updateAppView compare against to tell whether
        // this video is the one playing.
        PreferenceUtil.getmInstance().setCastedUrl(currentUUID, mediaInfo.getmPath());
        PreferenceUtil.getmInstance().setCastedImageUrl(currentUUID,"");
        MyApplicationLike.getmInstance().appInfo.setPushWebVideo(true);
    }


    /**
     * 应用状态变化的时候的处理逻辑
     */
    private void updateAppView() {
        // currentDevice is used without a null check; it is reached only from messages 13 and 35,
        // whose callbacks set currentDevice before posting.
        String deviceKey = Utils.getDeviceKey(currentDevice);//网络设备的标识
        String mCastedImagePath = PreferenceUtil.getmInstance().getCastedUrl(currentDevice.getUUID());
        int backType = Utils.getPlayType(currentDevice);
        int backState = Utils.getPlayState(currentDevice);

        if ("local".equals(DeviceUtil.checkDeviceValue(currentDevice).source) && nativeMAC.equals(deviceKey) && backType == 1) {
            if (backState != 3 && backState != 6) {
                if (mCastedImagePath.equals(mediaInfo.getmPath())) {//正在推送本地
                    inPushPlayMode(backState, true);
                } else {//正在推送别的内容
                    inPushPlayMode(backState, false);
                }
                // Opens the controller once, right after a tap-started push reaches a non-stopped
                // state on this phone's media.
                if(isAutoShowControl){
                    isAutoShowControl = false;
                    CommonDialogManager.getInstance().showControllerView(PushVideoSecondActivity.this, currentDevice,Utils.findWebUrl(currentDevice),"", 1,"");
                }
            } else {
                outPushPlayMode();
            }
        } else {
            outPushPlayMode();
        }
        // Cleared on every path, so a state update that ends in the idle layout also cancels the
        // automatic controller.
        isAutoShowControl = false;
    }

    /**
     * 退出推送播放模式
     */
    private void outPushPlayMode() {
        // Idle layout: the device row is hidden and the cover and push button accept taps again.
        reTvStateView.setVisibility(View.GONE);
        tvName.setText("");

        ivVideoPush.setVisibility(View.VISIBLE);
        ivVideoImg.setEnabled(true);
    }

    /**
     * 正在推送模式
     * @param currentState  当前状态
     * @param isLoacalPicture true表示当前推送的是本地，false表示当前推送的不是本地
     */
    private void inPushPlayMode(int currentState, boolean isLoacalPicture) {
        // When another video is playing, the page stays pushable, but tvState still gets the state
        // text below.
        if(isLoacalPicture) {
            ivVideoPush.setVisibility(View.GONE);
            ivVideoImg.setEnabled(false);
            tvName.setText(currentDevice.getFriendlyName());
            reTvStateView.setVisibility(View.VISIBLE);
        }else{
            ivVideoPush.setVisibility(View.VISIBLE);
            ivVideoImg.setEnabled(true);
            tvName.setText("");
            reTvStateView.setVisibility(View.GONE);
        }
        // State 7 shows the play-failure tip, and states 1, 2 and 5 show the screening text; any
        // other state leaves tvState as it was.
        if(currentState == 7){
            tryPushAgain(TYPE_PLAY_ERROR);
        }else if(currentState == 1 || currentState == 2 || currentState == 5){
            tvState.setText(getResources().getString(R.string.notification_state_screening));
            tvState.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * 推送失败的时候重试
     */
    private void tryPushAgain(int type) {//type = 1 表示推送错误；type = 2, 表示播放错误
        // Stops the dot animation as pushVideoSuccess does, so no later tick overwrites the retry
        // text.
        handler.removeMessages(TYPE_UPDATE_DOT);
        flag=0;
        CharSequence tip;
        // Any type other than TYPE_PUSH_ERROR gets the play-failure text.
        if(type == TYPE_PUSH_ERROR){
            tip = getResources().getText(R.string.push_fail_try_again);
        }else{
            tip = getResources().getText(R.string.play_fail_try_again);
        }
        SpannableString ss = new SpannableString(tip);
        // The tap checks the file again, because it may have been deleted after the failure, and
        // then pushes to the same currentUUID.
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if(!Utils.isNativeVideoExist(mediaInfo.getmPath())){
                    String content = getResources().getString(R.string.native_video_no_more_exist);
                    Utils.showDefaultToast(content);
                }else {
                    pushVideo();
                }
            }
        };
        // Only the last four characters of the tip become the link, so each tip string must have
        // at least four characters or setSpan throws.
        ss.setSpan(span, tip.length() - 4, tip.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        IntentSpan intentSpan = new IntentSpan();
        // The IntentSpan covers the same four characters as the ClickableSpan.
        ss.setSpan(intentSpan, tip.length() - 4, tip.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvState.setText(ss);
        tvState.setHighlightColor(getResources().getColor(android.R.color.transparent)); //设置点击后的颜色为透明

        Drawable up = getResources().getDrawable(R.drawable.ic_refresh_green);
        // 这一步必须要做,否则不会显示.
        up.setBounds(0, 0, up.getMinimumWidth(), up.getMinimumHeight());
        tvState.setCompoundDrawables(null,null, up, null);
        // Without LinkMovementMethod, the TextView would not pass taps to the ClickableSpan.
        tvState.setMovementMethod(LinkMovementMethod.getInstance());

    }



    /**
     * 更新推送列表
     */
    private void updateMirrorDeviceList(){
        deviceList = controlPointManager.getDeviceList();
        // An empty list only shows a toast; an open chooser is still refreshed with it.
        if(deviceList == null || deviceList.size() == 0){
            String content = getResources().getString(R.string.no_any_landerel);
            Utils.showDefaultToast(content);
        }
        if(deviceChooseView != null){
            deviceChooseView.updateMirrorDeviceList(deviceList,currentUUID);
        }
    }


    @Override
    public void onDeviceAdded(Device device) {
        super.onDeviceAdded(device);
        // Posting to the handler makes the list update run on the main thread.
        handler.sendMessage(handler.obtainMessage(16,device));
    }

    @Override
    public void onDeviceRemoved(Device device) {
        super.onDeviceRemoved(device);
        // Carries the removed device so case 17 can compare its UUID with currentUUID.
        handler.sendMessage(handler.obtainMessage(17,device));
    }




    @Override
    public void onReceiveResultInfo(Device device) {
        super.onReceiveResultInfo(device);

        // Updates from other devices are ignored; the fresh Device object replaces currentDevice
        // so updateAppView reads its new state.
        if(currentUUID != null && currentUUID.equals(device.getUUID())){//同一台设备
            currentDevice = device;
            handler.sendEmptyMessage(13);
            if (CommonDialogManager.getInstance().getControllerDialog() != null) {
                CommonDialogManager.getInstance().getControllerDialog().recieveNotify(device);
            }
        }
    }


    @Override
    public void onMsgResult(Device device, String msg, boolean isFilter, int msgType) {
        super.onMsgResult(device, msg, isFilter, msgType);
        // isFilter lets a message through from any device; msgType becomes the handler code, so
        // only types listed in handleMessage have any effect.
        if(isFilter || (currentUUID != null && currentUUID.equals(device.getUUID()))){//同一台设备
            currentDevice = device;
            handler.sendMessage(handler.obtainMessage(msgType,msg));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean isAddWifiChangeListener() {
        // Returns true so the base activity adds its wifi change listener for this page.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the cover image, closes the controller dialog and drops the handler's pending
        // messages (the casting dots' loop among them), so none of them outlives this page.
        PictureUtils.recycleImage(ivVideoImg);
        CommonDialogManager.getInstance().dismissControllerViewDeeply();
        handler.removeCallbacksAndMessages(null);
    }


    /**
     * Dot animation phase: 0 means stopped, and 1 to 3 are the frames; updateDotView posts the
     * next step only for 1 to 3.
     */
    int flag = 0;
    /**
     * 更新 "XX正在投屏的 三个点"
     */
    private void updateDotView(){
        // Example with a pushing text of 10 characters: phase 1 shows 8 characters, phase 2 shows
        // 9, and phase 3 shows all 10, then it returns to phase 1, one step every 200 ms.
        String fullStr = StringUtil.getString(R.string.pushing_video);
        if (flag == 1){
            tvState.setText(fullStr.substring(0,fullStr.length() - 2));
            flag = 2;
        }else if (flag == 2){
            tvState.setText(fullStr.substring(0,fullStr.length() - 1));
            flag = 3;
        }else if (flag == 3){
            tvState.setText(fullStr);
            flag = 1;
        }
        // 这样就有了动态的效果
        if (flag == 1 || flag == 2 || flag == 3) {
            handler.sendEmptyMessageDelayed(TYPE_UPDATE_DOT, 200);
        }

    }



}
