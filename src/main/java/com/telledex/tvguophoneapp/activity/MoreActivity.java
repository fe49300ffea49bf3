/*
 * Builds the "my" settings screen: it lists the devices held by the inherited controlPointManager,
 * turns taps into navigation to other screens, and shows developer-only rows only in debug mode.
 * Device add and remove callbacks, a network disconnect and successful message results are all
 * posted to the handler as message codes. As a result, list refreshes and the notice dialog run
 * from the handler, not inside the callback. onResume registers the activity as the result
 * listener, then refreshes the debug rows, the update red dot and the device list. onDestroy drops
 * pending messages, releases the adapter and closes the shared dialog.
 */
package com.telledex.tvguophoneapp.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landerel.audiophonetest.LogUtil;
import com.telledex.qimo.aidl.Device;
import com.telledex.tvguophoneapp.MyApplicationLike;
import com.telledex.tvguophoneapp.adapter.MyLanderelAdapter;
import com.telledex.tvguophoneapp.interfaces.DialogOnClickInterface;
import com.telledex.tvguophoneapp.login.QiyiLoginManager;
import com.telledex.tvguophoneapp.manager.CommonDialogManager;
import com.telledex.tvguophoneapp.manager.HistoryUpdateManager;
import com.telledex.tvguophoneapp.model.ResultInfo;
import com.telledex.tvguophoneapp.ota.UpdateOTAControl;
import com.telledex.tvguophoneapp.pingback.PingBackManager;
import com.telledex.tvguophoneapp.tool.PreferenceUtil;
import com.telledex.tvguophoneapp.tool.Utils;
import com.telledex.tvguophoneapp.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import tv.landerel.androidphone.R;

public class MoreActivity extends BaseActivity implements View.OnClickListener, UpdateOTAControl.OnAutoCheckResult {

    private ImageView ivBack;
    private TextView tvTitle, tvWriteLog, tvPingIP, tvAccountManager, tvServiceHelp, tvAdviceFeedBack,
            tvPhone, tvHost, tvAddLanderel, tvQuickControl;

    private MyListView lvLanderelList;
    private View vPingIP, vHost, vPhone;
    /**
     * Starts as an empty list in initData and is replaced wholesale by whatever
     * controlPointManager returns on each updateDeviceList call.
     */
    private List<Device> deviceList;
    private MyLanderelAdapter landerelAdapter;
    private RelativeLayout reCheckUpdate;
    private TextView tvNoDevice;
    /**
     * Assigned only in onMsgResult for tag 109, just before that message is posted, so
     * getVipNotice reads the device whose result is being handled.
     */
    private Device currentDevice;
    private ImageView ivRedNew;

    private TextView tvAppVersion;
    /**
     * Built during field initialisation, so it runs on the thread that created the activity. Codes
     * 16, 17 and 901 come from onDeviceAdded, onDeviceRemoved and onNetChange and all just refresh
     * the list. Code 109 comes from onMsgResult with the message string in obj, and other codes
     * are ignored.
     */
    private Handler handler = new Handler() {
        public void handleMessage(final android.os.Message msg) {
            switch (msg.what) {
                case 16:
                    updateDeviceList();
                    break;
                case 17:
                    updateDeviceList();
                    break;
                case 901:
                    updateDeviceList();
                    break;
                case 109:
                    // The cast relies on onMsgResult putting its String msg into obj.
                    jumpWechatPage((String) (msg.obj));
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        // initView must run first because initData and initAction dereference the views it looks
        // up.
        initView();
        initData();
        initAction();
        // The history download is started on every creation of this screen, independent of the
        // views.
        HistoryUpdateManager.getmInstance().downloadIqiyiHistory();
    }

    protected void initView() {
        ivBack = (ImageView) this.findViewById(R.id.ivBack);
        tvTitle = (TextView) this.findViewById(R.id.tvTitle);
        tvWriteLog = (TextView) this.findViewById(R.id.tvWriteLog);
        tvPingIP = (TextView) this.findViewById(R.id.tvPingIP);
        vPingIP = this.findViewById(R.id.vPingIp);
        tvAccountManager = (TextView) this.findViewById(R.id.tvAccountManager);
        tvServiceHelp = (TextView) this.findViewById(R.id.tvServiceHelp);
        reCheckUpdate = (RelativeLayout) this.findViewById(R.id.reCheckUpdate);
        tvQuickControl = (TextView) this.findViewById(R.id.tvQuickControl);
        tvAdviceFeedBack = (TextView) this.findViewById(R.id.tvAdviceFeedBack);
        tvPhone = (TextView) this.findViewById(R.id.tvPhone);
        vPhone = this.findViewById(R.id.vPhone);
        tvHost = (TextView) this.findViewById(R.id.tvHost);
        vHost = this.findViewById(R.id.vHost);
        ivRedNew = (ImageView) this.findViewById(R.id.ivRedNew);
        lvLanderelList = (MyListView) findViewById(R.id.lvLanderelList);
        tvNoDevice = (TextView) this.findViewById(R.id.tvNoDevice);
        tvAddLanderel = (TextView) findViewById(R.id.tvAddLanderel);
        tvAppVersion = (TextView) this.findViewById(R.id.tvAppVersion);
    }

    protected void initData() {
        MyApplicationLike.getmInstance().appGlobalManager.addActivity(this);
        tvTitle.setText(R.string.my);
        Boolean flag = PreferenceUtil.getmInstance().getTestHostFlag();
        // The label is the host_data prefix plus host_test or host_formal, chosen by the stored
        // flag; showHostSwitchDialog rebuilds the same string after a switch.
        tvHost.setText(new StringBuilder().append(getString(R.string.host_data)).append(flag ? getString(R.string.host_test) : getString(R.string.host_formal)).toString());

        deviceList = new ArrayList<>();
        landerelAdapter = new MyLanderelAdapter(this);

        // The same null guard appears at the top of updateDeviceList, so a layout without this
        // view simply shows no device list.
        if (lvLanderelList != null) {

            lvLanderelList.setAdapter(landerelAdapter);
        }


        Utils.setAppVersion(tvAppVersion);
    }

    protected void initAction() {
        ivBack.setOnClickListener(this);
        tvAccountManager.setOnClickListener(this);
        tvAdviceFeedBack.setOnClickListener(this);
        tvServiceHelp.setOnClickListener(this);
        reCheckUpdate.setOnClickListener(this);
        tvWriteLog.setOnClickListener(this);
        tvPingIP.setOnClickListener(this);
        tvQuickControl.setOnClickListener(this);
        tvPhone.setOnClickListener(this);
        tvHost.setOnClickListener(this);
        tvAddLanderel.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        controlPointManager.setOnResultListener(this);
        // Outside debug mode the log, ping, phone and host rows are hidden; in debug mode they are
        // shown.
        if (!PreferenceUtil.getmInstance().isDebugMode()) {
            hideOrShowOTATool(View.GONE);
        } else {
            hideOrShowOTATool(View.VISIBLE);
        }
        updateRedDot();
        // Refreshing here picks up devices added or removed while another screen was in front.
        updateDeviceList();

    }

    /**
     * Reads the current list from controlPointManager. When it is null or empty, the button reads
     * add_device, the empty label shows and the list hides. Otherwise the button reads
     * add_other_device and the list shows. The adapter receives the list as fetched in both cases.
     */
    private void updateDeviceList() {
        if (lvLanderelList == null || landerelAdapter == null) {
            return;
        }
        deviceList = controlPointManager.getDeviceList();
        if (deviceList == null || deviceList.size() == 0) {
            tvAddLanderel.setText(getResources().getString(R.string.add_device));
            tvNoDevice.setVisibility(View.VISIBLE);
            lvLanderelList.setVisibility(View.GONE);
        } else {
            tvAddLanderel.setText(getResources().getString(R.string.add_other_device));
            tvNoDevice.setVisibility(View.GONE);
            lvLanderelList.setVisibility(View.VISIBLE);
        }

        landerelAdapter.updateLandeRelNames(deviceList);
    }

    /**
     * Shows the two-button dialog only when Utils.isOperateSuccess accepts the message, with its
     * title taken from getVipNotice. Only the tvOk button acts, by launching the external app
     * whose package is named in the string in a new task.
     */
    private void jumpWechatPage(String notifyMsg) {
        final String title = getVipNotice();
        LogUtil.e(TAG, "notifyMsg====" + notifyMsg + "   title====" + title);
        if (Utils.isOperateSuccess(notifyMsg)) {
            CommonDialogManager.getInstance().showHasTitleDialog(this, title
                    , getResources().getString(R.string.vip_jump_wechat_notice), 2, getResources().getString(R.string.cancel)
                    , getResources().getString(R.string.start_wechat), new DialogOnClickInterface() {
                        @Override
                        public void onClick(View v) {
                            if (v.getId() == R.id.tvOk) {
                                // Any exception while resolving or starting the launch intent is
                                // printed and swallowed, so the tap cannot crash the screen.
                                try{
                                    Intent intent = MoreActivity.this.getPackageManager().getLaunchIntentForPackage ("com.tencent.mm");
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }

                            }
                        }
                    });

        }
    }

    /**
     * Picks the dialog title from the bonus months on currentDevice's info, treating non-numeric
     * strings as 0. Examples: receive "3" gives vip_notice_two, "12" gives vip_notice_three, and
     * "6" gives vip_notice_four with "Months" replaced by 6. Receive "0" with additional "2" gives
     * vip_notice_one. Otherwise, or with no bonus data, the default vip_title is returned.
     */
    public String getVipNotice() {
        String vipNotice = getResources().getString(R.string.vip_title);
        ResultInfo resultInfo = currentDevice.getInfo();
        int receiveMonths = 0;
        int additionalMonths = 0;

        if (resultInfo != null && resultInfo.value.vip_bonus != null) {
            if (Utils.isNumeric(resultInfo.value.vip_bonus.additional_vip_months)) {
                additionalMonths = Integer.parseInt(resultInfo.value.vip_bonus.additional_vip_months);
            }

            if (Utils.isNumeric(resultInfo.value.vip_bonus.receive_vip_months)) {
                receiveMonths = Integer.parseInt(resultInfo.value.vip_bonus.receive_vip_months);
            }

            LogUtil.e(TAG, "additionalMonths  :" + additionalMonths
                    + "receiveMonths  :" + receiveMonths);
            // Additional months count only when no months are received; any positive received
            // count takes precedence.
            if (additionalMonths > 0 && receiveMonths <= 0) {
                vipNotice = getResources().getString(R.string.vip_notice_one);
            } else if (receiveMonths > 0) {
                if (receiveMonths == 3) {
                    vipNotice = getResources().getString(R.string.vip_notice_two);
                } else if (receiveMonths == 12) {
                    vipNotice = getResources().getString(R.string.vip_notice_three);
                } else {
                    vipNotice = getResources().getString(R.string.vip_notice_four);
                    // The literal "Months" in the string resource acts as the placeholder that
                    // receives the number.
                    vipNotice = vipNotice.replace("Months", "" + receiveMonths);
                }
            }
        }
        return vipNotice;
    }


    @Override
    public void onDeviceAdded(final Device paramDevice) {
        super.onDeviceAdded(paramDevice);
        if (handler != null) {
            // Only posts code 16; the list refresh itself happens when the handler processes it.
            handler.sendMessage(handler.obtainMessage(16, paramDevice));
        }
    }

    @Override
    public void onDeviceRemoved(final Device paramDevice) {
        super.onDeviceRemoved(paramDevice);
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(17, paramDevice));
        }
    }

    @Override
    public void onDeviceUpdated(Device paramDevice) {
        super.onDeviceUpdated(paramDevice);
    }

    @Override
    public void onMsgResult(Device device, final String msg, boolean isSucceed, int tag) {
        super.onMsgResult(device, msg, isSucceed, tag);
        // Stored whether or not the call succeeded, and before posting, so it is in place when
        // message 109 is handled.
        if (tag == 109) {
            currentDevice = device;
        }
        // Failed results are never posted; the tag doubles as the handler's message code.
        if (isSucceed && handler != null) {
            handler.sendMessage(handler.obtainMessage(tag, msg));
        }
    }

    // 处理内部开发功能
    private void hideOrShowOTATool(int flag) {
        // Applies one visibility value, View.GONE or View.VISIBLE, to the developer rows and their
        // separator views together.
        tvWriteLog.setVisibility(flag);
        tvPingIP.setVisibility(flag);
        vPingIP.setVisibility(flag);
        tvPhone.setVisibility(flag);
        vPhone.setVisibility(flag);
        tvHost.setVisibility(flag);
        vHost.setVisibility(flag);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finishPage();
                break;
            case R.id.tvWriteLog:
                startActivity(new Intent(this, LogSetActivity.class));
                break;
            case R.id.tvAddLanderel:
                // Adding a device requires Wi-Fi; without it only a toast is shown. The
                // "setwifi_my" pingback below is sent in both cases.
                if (Utils.isConnectWifi()) {

                    Intent addIntent = new Intent();
                    boolean hasLanderel = Utils.hasLanderel();
                    // If a device already exists, the guide screen opens with the hasLanderel and
                    // fromMain extras. Otherwise the add screen opens directly.
                    if (hasLanderel) {
                        // This pingback is sent only on the branch that goes to the guide screen.
                        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("add_click_1");
                        addIntent.setClass(this, FirstGuideActivity.class);
                        addIntent.putExtra("hasLanderel", hasLanderel);
                        addIntent.putExtra("fromMain", true);
                    } else {
                        addIntent.setClass(this, AddLanderelActivity.class);
                    }
                    startActivity(addIntent);

                } else {
                    Utils.showDefaultToast(getResources().getString(R.string.check_wifi));
                }
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("setwifi_my");
                break;
            case R.id.tvAccountManager:
                // A logged-in user goes to account management; otherwise the login help screen
                // opens with login_type 1 and from_account_manager set.
                if (QiyiLoginManager.getInstance().isLogin()) {
                    startActivity(new Intent(this, AccountManagerActivity.class));
                } else {
                    Intent intent = new Intent(this, LoginHelpActivity.class);
                    intent.putExtra("login_type", 1);
                    intent.putExtra("from_account_manager", Boolean.TRUE);
                    startActivity(intent);
                }
                break;
            case R.id.tvQuickControl:
                startActivity(new Intent(this, QuickControlCourseActivity.class));
                break;
            case R.id.tvServiceHelp:
                startActivity(new Intent(this, ServiceHelpActivity.class));
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("help_more");
                break;
            case R.id.tvAdviceFeedBack:
                startActivity(new Intent(this, AdviceFeedbackActivity.class));
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("about_more");

                break;
            case R.id.reCheckUpdate:
                // Breaking here skips both the screen start and the "update_set" pingback while
                // offline.
                if (!Utils.isConnectNetWork()) {
                    Utils.showDefaultToast(getResources().getString(R.string.please_check_network));
                    break;
                }
                startMyActivity(new Intent(this, CheckUpdateActivity.class));
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("update_set");
                break;
            case R.id.tvPingIP:
                startActivity(new Intent(this, PingDeviceIPActivity.class));
                break;
            case R.id.tvPhone:
                startActivity(new Intent(this, PhoneDataActivity.class));
                break;
            case R.id.tvHost:
                showHostSwitchDialog();
                break;
        }
    }

    /**
     * The title names the host that a confirmation would switch to, the opposite of the stored
     * one. For example, with the flag false (formal) the title offers test, and OK stores true and
     * relabels tvHost with host_test. Cancel changes nothing.
     */
    private void showHostSwitchDialog() {
        final AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);
        final Boolean flag = PreferenceUtil.getmInstance().getTestHostFlag();
        normalDialog.setTitle(String.format(getString(R.string.host_switch), flag ? getString(R.string.host_formal) : getString(R.string.host_test)));
        normalDialog.setMessage(getString(R.string.host_hint));
        normalDialog.setPositiveButton(getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // tag ends up as the negation of the flag read when the dialog was built.
                        boolean tag = false;
                        if (!flag) {
                            tag = true;
                        }
                        PreferenceUtil.getmInstance().setTestHostFlag(tag);
                        tvHost.setText(new StringBuilder().append(getString(R.string.host_data)).append(tag ? getString(R.string.host_test) : getString(R.string.host_formal)).toString());
                    }
                });
        normalDialog.setNegativeButton(getString(R.string.cancel), null);
        normalDialog.show();
    }

    @Override
    public void onNetChange(NetworkInfo.DetailedState state) {
        super.onNetChange(state);
        if (state == NetworkInfo.DetailedState.DISCONNECTED) {
            // Only a DISCONNECTED state refreshes the list, via code 901; other states are left to
            // the base class.
            handler.sendEmptyMessage(901);
        }
    }

    @Override
    public boolean isAddWifiChangeListener() {
        // Answers true to the base class's Wi-Fi change listener query; onNetChange above handles
        // the resulting network state changes.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops all pending messages so no refresh or dialog runs after the activity is
            // destroyed.
            handler.removeCallbacksAndMessages(null);
        }
        if (landerelAdapter != null) {
            landerelAdapter.releaseData();
        }
        CommonDialogManager.getInstance().dismissNoTitledialog();
    }

    @Override
    public void onResultState(int state) {
        // The passed state is ignored; the red dot is re-derived from the stored check state.
        updateRedDot();
    }

    private void updateRedDot() {
        int state = PreferenceUtil.getmInstance().getCheckApkState();
        boolean isShow;
        // Only stored states 73, 74 and 76 show the new-version dot; any other value hides it.
        if (state == 73 || state == 74 || state == 76) {
            isShow = true;
        } else {
            isShow = false;
        }
        ivRedNew.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }
}
