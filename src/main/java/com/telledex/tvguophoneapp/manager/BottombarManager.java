/*
 * Builds a bottom control bar for a chosen playback device and keeps it in step with that device.
 * It inflates a layout, shows one of three panels (no Wi-Fi, connected, disconnected), and enables
 * or disables the pause and fast-forward buttons from the device's reported player info. The
 * constructor runs its steps in a fixed order: views, listeners, data from Utils.getControlDevice
 * and ControlPointManager, panel choice, button state, then long-press setup. Callers push changes
 * through updateWifiState, updateViewFromOutside, updateMirrorDeviceList and onMsgResult. Clicks
 * send commands through ControlPointManager, log behavior through PingBackManager and open dialogs
 * via CommonDialogManager. After onDestroy clears context, onClick, showDevicesList and the
 * UI-thread refreshes do nothing.
 */
package com.telledex.tvguophoneapp.manager;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telledex.qimo.aidl.Device;
import com.telledex.tvguophoneapp.activity.BaseActivity;
import com.telledex.tvguophoneapp.activity.BaseFragmentActivity;
import com.telledex.tvguophoneapp.interfaces.DialogOnClickInterface;
import com.telledex.tvguophoneapp.interfaces.ICVLongPress;
import com.telledex.tvguophoneapp.model.ResultInfo;
import com.telledex.tvguophoneapp.pingback.PingBackManager;
import com.telledex.tvguophoneapp.pingback.info.BehaviorPingBackInfo;
import com.telledex.tvguophoneapp.tool.Constants;
import com.telledex.tvguophoneapp.tool.LogUtil;
import com.telledex.tvguophoneapp.tool.PreferenceUtil;
import com.telledex.tvguophoneapp.tool.Utils;
import com.telledex.tvguophoneapp.view.ControllerDialog;
import com.telledex.tvguophoneapp.view.DeviceListChooseView;

import java.util.List;

import tv.landerel.androidphone.R;

/**
 * 底部栏切换页面状态管理
 */
public class BottombarManager implements View.OnClickListener {
    /**
     * Used as the LogUtil tag when the pause command is logged.
     */
    private static final String TAG = "BottomBarManager";
    private Context context;
    /**
     * Inflated root; hide/show toggle this view, while getBottomView hands out only the inner
     * rlBottomControlBar.
     */
    private View view;
    private RelativeLayout rlBottomControlBar, rlConnected, rlDisconnect;
    private LinearLayout llBottomNoWifi, llChooseDevice;
    private TextView btLanderelName;
    private ImageView ivPause, ivForward, ivRemote;

    /**
     * Cached copies, refreshed from ControlPointManager and Utils on each update rather than kept
     * authoritative here.
     */
    private List<Device> deviceList = null;
    private Device currentDevice = null;
    private String currentUUID = null;
    private ICVLongPress icvLongPress;
    private DeviceListChooseView mirrorChooseView = null;

    /**
     * -1 matches no case in updatePauseSpeedIcon, so both buttons start disabled; 1 and 2 enable
     * them, and 6 or 7 make pause and forward clicks return early.
     */
    private int play_state = -1;
    /**
     * Only the value 1 lets the pause and forward buttons stay enabled.
     */
    private int player_type = -1;

    /**
     * Takes priority over device state when the panel is chosen; set at construction and by
     * updateWifiState.
     */
    private boolean isWifiConnected = false;// wlan是否连接

    public BottombarManager(Context context) {
        this.context = context;
        // Inflated with no parent, so the caller must attach the returned view itself.
        view = LayoutInflater.from(context).inflate(R.layout.bottom_control_bar, null);
        isWifiConnected = Utils.isConnectWifi();
        initView();
        initAction();
        initData();
        // Order matters: initData and updateBottomBarView set currentDevice before
        // updateDeviceRelatedData reads it. icvLongPress is still null here, so
        // updateBottomBarView skips it and initLongPress sets the device itself.
        updateBottomBarView();
        updateDeviceRelatedData();
        initLongPress();
    }

    private void initLongPress() {
        // Only ivForward is registered, with code 1; its device is updated again whenever the
        // panel or outside state changes.
        icvLongPress = new CVLongPressManager(false, 53);
        icvLongPress.setDevice(currentDevice);
        icvLongPress.addLongPressView(ivForward, 1);
    }

    /**
     * 底部栏顶部view初始化
     */
    private void initView() {
        rlBottomControlBar = (RelativeLayout) view.findViewById(R.id.rlBottomControlBar);
        rlConnected = (RelativeLayout) view.findViewById(R.id.rlConnected);
        rlDisconnect = (RelativeLayout) view.findViewById(R.id.rlDisconnect);
        llBottomNoWifi = (LinearLayout) view.findViewById(R.id.llBottomNoWifi);
        llChooseDevice = (LinearLayout) view.findViewById(R.id.llChooseDevice);

        ivPause = (ImageView) view.findViewById(R.id.ivPause);// 暂停按钮
        ivForward = (ImageView) view.findViewById(R.id.ivForward);// 快进按键
        ivRemote = (ImageView) view.findViewById(R.id.ivRemote);// 遥控器按钮

        btLanderelName = (TextView) view.findViewById(R.id.btLanderelName);
    }

    /**
     * 底部栏各view的点击监听设置
     */
    private void initAction() {
        rlBottomControlBar.setOnClickListener(this);
        rlConnected.setOnClickListener(this);
        rlDisconnect.setOnClickListener(this);
        llBottomNoWifi.setOnClickListener(this);
        llChooseDevice.setOnClickListener(this);
        ivPause.setOnClickListener(this);
        ivForward.setOnClickListener(this);
        ivRemote.setOnClickListener(this);
    }

    /**
     * 更新底部栏顶部相关数据
     */
    private void initData() {
        // May be null; then the name label keeps its previous text and currentUUID is not changed.
        currentDevice = Utils.getControlDevice();
        if (currentDevice != null) {
            currentUUID = currentDevice.getUUID();// 更新currentUuId
            btLanderelName.setText(currentDevice.getFriendlyName());
        }
        // Kept for the disconnect click and the device picker; may be null.
        deviceList = ControlPointManager.getmInstance().getDeviceList();
    }

    /**
     * 更新底部栏顶部状态
     */
    private void updateBottomBarView() {
        // Without Wi-Fi the device is not re-read and both device panels are hidden, whatever
        // device is selected.
        if (!isWifiConnected) {
            Log.e("mytest40", "no wifi layout.");
            rlConnected.setVisibility(View.GONE);
            rlDisconnect.setVisibility(View.GONE);
            llBottomNoWifi.setVisibility(View.VISIBLE);
        } else {
            // Re-reads the control device, replacing what initData stored, and passes it to the
            // long-press manager once that exists.
            currentDevice = Utils.getControlDevice();
            if (currentDevice != null) {
                if (icvLongPress != null) {
                    icvLongPress.setDevice(currentDevice);
                }
                currentUUID = currentDevice.getUUID();
                rlConnected.setVisibility(View.VISIBLE);
                rlDisconnect.setVisibility(View.GONE);
                llBottomNoWifi.setVisibility(View.GONE);
            } else {
                rlConnected.setVisibility(View.GONE);
                rlDisconnect.setVisibility(View.VISIBLE);
                llBottomNoWifi.setVisibility(View.GONE);
            }
        }
    }

    public void hideBottomView() {
        if (view != null && view.getVisibility() == View.VISIBLE) {
            // The visibility check runs now but the change runs later on the view's queue, so
            // repeated calls before it runs can post more than once.
            view.post(new Runnable() {
                @Override
                public void run() {
                    view.setVisibility(View.GONE);
                }
            });
        }
    }

    public void showBottomView() {
        if (view != null && view.getVisibility() == View.GONE) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    view.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * 更新与设备相关的信息
     */
    private void updateDeviceRelatedData() {
        // If any part of the info is missing, play_state and player_type keep their old values,
        // initially -1 and -1.
        if (currentDevice != null && currentDevice.getInfo() != null && currentDevice.getInfo().value != null) {
            ResultInfo.ResultValue value = currentDevice.getInfo().value;
            player_type = value.player_type;
            // Type 0 reads play_state and any other type reads player_state; e.g. player_type 1
            // with player_state 2 gives play_state 2, so the play icon shows and both buttons are
            // enabled.
            play_state = (player_type == 0) ? value.play_state : value.player_state;
        }
        Log.e("mytest40", "playstate: " + play_state);
        // 只有在视频类型为视频的情况下，才需要获取状态更新快进按键
        updatePauseSpeedIcon();
    }

    /**
     * 更新快进按键，播放，暂停
     */
    private void updatePauseSpeedIcon() {
        // The tag records the state shown: 1 means playing with the pause icon, 0 means the play
        // icon; onClick reads it.
        switch (play_state) {
        case 1:
            ivPause.setImageResource(R.drawable.app_control_bottom_pause_selector);
            ivPause.setTag(1);
            ivPause.setEnabled(true);
            ivForward.setEnabled(true);
            break;
        case 2:
            ivPause.setImageResource(R.drawable.app_control_bottom_play_selector);
            ivPause.setTag(0);
            ivPause.setEnabled(true);
            ivForward.setEnabled(true);
            break;
        default:
            ivPause.setImageResource(R.drawable.app_control_bottom_play_selector);
            ivPause.setTag(0);
            ivPause.setEnabled(false);
            ivForward.setEnabled(false);
            break;
        }
        // Overrides the switch: with player_type 0 and play_state 1 the switch enables the pause
        // icon, then this block turns it back to the play icon and disables both buttons.
        if (player_type != 1) {
            ivPause.setImageResource(R.drawable.app_control_bottom_play_selector);
            ivPause.setTag(0);
            ivPause.setEnabled(false);
            ivForward.setEnabled(false);
        }
        // Can only disable fast-forward further; it never re-enables a button.
        setLivePlayControlBtnState(); // 根据当前播放的视频设置快进按键
    }

    /**
     * 根据当前播放的视频设置快进按键
     */
    private void setLivePlayControlBtnState() {
        // 根据设备播放的视频类型，设置快进按键是否可用
        if (currentDevice != null && currentDevice.getInfo() != null && currentDevice.getInfo().value != null) {
            String ssid = currentDevice.getInfo().value.session;
            String source = currentDevice.getInfo().value.source;
            long duration = currentDevice.getInfo().value.play_duration;
            // Fast-forward is disabled when the session contains "liveshow", the source is
            // "zhibo", or the reported duration is 0.
            if ((ssid != null && ssid.contains("liveshow")) || (source != null && source.equals("zhibo")) || duration == 0) {
                ivForward.setEnabled(false);
            }
        }
    }

    /**
     * Clearing context is what stops later clicks and refreshes; icvLongPress releases its data
     * but the field itself stays set.
     */
    public void onDestroy() {
        context = null;
        if (myOnItemClickListener != null) {
            myOnItemClickListener = null;
        }
        if (clickListener != null) {
            clickListener = null;
        }
        if (mirrorChooseView != null) {
            mirrorChooseView = null;
        }
        if (icvLongPress != null) {
            icvLongPress.releaseData();
        }
    }

    /**
     * 手机端发生了状态变化，需要从外部更新view
     */
    public void updateViewFromOutside() {
        // Without an Activity context no view refresh happens, though the long-press device below
        // is still updated.
        if (context != null && context instanceof Activity) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checked again because onDestroy may run between posting and running the
                    // task.
                    if (context != null) {
                        initData();
                        updateBottomBarView();
                        updateDeviceRelatedData();
                    }
                }
            });
        }
        // Runs at once on the calling thread, before the posted view refresh.
        if (icvLongPress != null) {
            icvLongPress.setDevice(Utils.getControlDevice());
        }
    }

    /**
     * Stores the new flag first so the posted refresh chooses the matching panel.
     */
    public void updateWifiState(boolean isWifiConnected) {
        this.isWifiConnected = isWifiConnected;
        updateViewFromOutside();
    }

    @Override
    public void onClick(View v) {
        // A cleared context makes every click a no-op.
        if (context != null) {
            switch (v.getId()) {
            case R.id.llChooseDevice:
                showDevicesList();
                break;

            case R.id.ivPause:
                // 视频播放失败或者视频播放结束时
                if (play_state == 7 || play_state == 6) {
                    return;
                }

                // With no current device the click only returns after the state check and sends
                // nothing.
                if (currentDevice != null) {
                    // The icon is flipped at once, before any reply; the tag is not changed here
                    // and is set again by the next updatePauseSpeedIcon.
                    if (ivPause.getTag().equals(1)) {// 暂停
                        ivPause.setImageResource(R.drawable.app_control_bottom_play_selector);
                    } else {// 播放
                        ivPause.setImageResource(R.drawable.app_control_bottom_pause_selector);
                    }
                    Utils.doVibrate();

                    ResultInfo info = currentDevice.getInfo();
                    BehaviorPingBackInfo behaviorPingBackInfo = new BehaviorPingBackInfo();
                    behaviorPingBackInfo.setIs_show("1");
                    // The behavior event follows the device's own reported play_state (1 or 5
                    // counts as playing), not the local field.
                    if (info != null && info.value != null
                            && (info.value.play_state == 1 || info.value.play_state == 5)) {
                        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("pause_app", behaviorPingBackInfo);
                    } else {
                        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("resume_app", behaviorPingBackInfo);
                    }

                    ControlPointManager controlHandler = ControlPointManager.getmInstance();
                    // The same call is sent whichever icon was showing before the click.
                    controlHandler.playOrPasue(currentDevice.getUUID(), 34);
                    LogUtil.i(TAG, String.format("send command %d[%d]", 13,
                            System.currentTimeMillis()));
                }
                break;

            case R.id.ivForward:
                if (play_state == 7 || play_state == 6) {
                    return;
                }
                if (currentDevice != null) {
                    Utils.doVibrate();
                    BehaviorPingBackInfo behaviorPingBackInfo = new BehaviorPingBackInfo();
                    behaviorPingBackInfo.setIs_show("1");
                    // Sends the forward command with argument 30, then logs the event; a long
                    // press on this button goes through icvLongPress instead.
                    ControlPointManager.getmInstance().flingRight(currentDevice.getUUID(), 30);// 快进
                    PingBackManager.getInstance().sendUserBehaviorPingBackInfo("seekforward_app", behaviorPingBackInfo);
                }
                break;

            case R.id.ivRemote:
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("remote_icon");
                // Refreshes currentDevice before opening the remote dialog; no dialog opens when
                // no device is selected.
                currentDevice = Utils.getControlDevice();
                if (currentDevice != null) {
                    Log.e("mytest40", "current device uuid: " + currentDevice.getUUID());
                    CommonDialogManager
                            .getInstance()
                            .showControllerView(this.context, currentDevice, Utils.findWebUrl(currentDevice), "", 1, "");
                }
                break;

            case R.id.rlDisconnect:// 已断开连接的状态
                // Re-reads the list so that a null or empty list leads to the no-device dialog
                // instead of an empty picker.
                deviceList = ControlPointManager.getmInstance().getDeviceList();
                if (deviceList != null && deviceList.size() > 0) {
                    showDevicesList();
                } else { // 展示找不到设备的界面
                    CommonDialogManager.getInstance().showNoAvailableDeviceView(context);
                }
                break;
            default:
                break;
            }
        }
    }

    /**
     * 更新映射设备列表 映射的响应
     * 
     * @param tag
     * @param device
     */
    public void updateMirrorDeviceList(final int tag, final Device device) {
        if (context != null && context instanceof Activity) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (context != null) {
                        // The toast shows only for tag 17, with the app in the foreground, when
                        // the device matches the old currentDevice or Constants.currentUUID; the
                        // check runs before currentDevice is refreshed below.
                        if (tag == 17
                                && !Utils.isBackground()
                                && currentDevice != null
                                && device != null
                                && (currentDevice.getUUID().equals(device.getUUID()) || Constants.currentUUID
                                        .equals(device.getUUID()))) {

                            Utils.showDefaultToast(currentDevice.getFriendlyName()
                                    + Utils.getResources().getString(R.string.landerel_disconnect2));
                        }
                        currentDevice = Utils.getControlDevice();
                        if (currentDevice != null) {// 更新currentUuId
                            currentUUID = currentDevice.getUUID();
                        }

                        deviceList = ControlPointManager.getmInstance().getDeviceList();
                        // Set only after showDevicesList has run; before that the picker is not
                        // updated.
                        if (mirrorChooseView != null) {
                            mirrorChooseView.updateMirrorDeviceList(deviceList, currentUUID);
                        }
                        // Posts a second UI task that re-reads data and redraws the panel and
                        // buttons.
                        updateViewFromOutside();// 同时更新此页面的其它消息
                    }
                }
            });
        }
    }

    /**
     * 处理当前设备返回的消息，转发给遥控器对话框和长按管理
     * 
     * @param device
     * @param description
     * @param isSucceed
     * @param tag
     */
    public void onMsgResult(Device device, String description, boolean isSucceed, int tag) {
        // Drops messages for any other device; device must not be null while currentDevice is set,
        // since getUUID is called on it.
        if (currentDevice == null || !currentDevice.getUUID().equals(device.getUUID())) {
            return;
        }
        if (CommonDialogManager.getInstance().getControllerDialog() != null) {
            ControllerDialog controllerDialog = CommonDialogManager.getInstance().getControllerDialog();
            if (controllerDialog != null && controllerDialog.isShowing()) {
                controllerDialog.recieveMsg(device, description, isSucceed, tag);
            }
        }
        // The long-press manager gets every message for the current device, even when no
        // controller dialog is showing.
        if (icvLongPress != null) {
            icvLongPress.onResultMsg(isSucceed, description, tag);
        }
    }

    /**
     * 显示设备列表
     */
    public void showDevicesList() {
        // Returns after onDestroy, so no dialog can open with a cleared context.
        if (context == null) {
            return;
        }
        deviceList = ControlPointManager.getmInstance().getDeviceList();
        // Keeps the previous currentUUID when no control device is set, so the picker may mark a
        // stale entry.
        if (Utils.getControlDevice() != null) {
            currentUUID = Utils.getControlDevice().getUUID();
        }
        CommonDialogManager.getInstance().showMirrorDialog(this.context, deviceList, currentUUID,
                myOnItemClickListener, clickListener, null);
        // Saved so updateMirrorDeviceList can refresh the open picker.
        mirrorChooseView = CommonDialogManager.getInstance().getMirrorChooseView();
    }

    /**
     * The dialog is dismissed first, so even an out-of-range position closes it.
     */
    private DeviceListChooseView.DeviceOnItemClickListener myOnItemClickListener = new DeviceListChooseView.DeviceOnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            CommonDialogManager.getInstance().dismissMirrorDialog();
            // Guards against a list that shrank since the dialog opened, e.g. position 2 with a
            // list of size 2.
            if (context == null || deviceList == null || deviceList.size() <= position) {
                return;
            }

            // 当切换到了其它设备时（大于1台设备时）
            if (deviceList.size() > 1) {
                Device tempDevice = deviceList.get(position);
                // A switch event is logged only with more than one device, and only when the
                // picked device differs from the current one or either is null.
                if (null == tempDevice || null == currentDevice || !tempDevice.getUUID().equals(currentDevice.getUUID())) {
                    PingBackManager.getInstance().sendUserBehaviorPingBackInfo("change_guo_bar");
                }
            }

            // Stores the choice in preferences before updating the local fields and notifying the
            // host activity.
            PreferenceUtil.getmInstance().setCastedDeviceUUID(deviceList.get(position).getUUID());
            currentDevice = deviceList.get(position);
            currentUUID = currentDevice.getUUID();// 更新currentUuId

            // Only BaseActivity and BaseFragmentActivity hosts are told about the choice; other
            // contexts are skipped.
            if (context instanceof BaseActivity) {
                ((BaseActivity) context).onDeviceItemClick(currentDevice);
            } else if (context instanceof BaseFragmentActivity) {
                ((BaseFragmentActivity) context).onDeviceItemClick(currentDevice);
            }
            ControlPointManager controlHandler = ControlPointManager.getmInstance();
            // Asks the new device for its play state so the buttons can later reflect it.
            controlHandler.getPlayStateMsg(currentUUID, 35);
        }
    };

    /**
     * The dialog's other click only dismisses the picker without changing the device.
     */
    private DialogOnClickInterface clickListener = new DialogOnClickInterface() {
        @Override
        public void onClick(View view) {
            CommonDialogManager.getInstance().dismissMirrorDialog();
        }
    };

    /**
     * Returns the inner bar, not the inflated root that hide/show toggle.
     */
    public View getBottomView() {
        return rlBottomControlBar;
    }
}
