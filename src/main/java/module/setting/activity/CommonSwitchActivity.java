/*
 * Shows one on/off switch page for the controlled device, in the mode picked by the intent extra
 * type (111 or 112). For 111, when bit 14 of the device feature bitmap is set, two more switches
 * are shown, for progress and for volume. A tap starts a spinner and sends a state code through
 * controlPointManager. Replies come back in onMsgResult and are forwarded to the handler with the
 * request code as what; the handler updates the boolean state fields and calls an endAnimation
 * overload to redraw. onResume queries the main state each time the page is shown, and losing the
 * device closes the page with a shouldClose result.
 */
package module.setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import common.base.activity.BaseActivity;
import common.manager.CommonDialogManager;
import common.utils.tool.IntentSpan;
import common.utils.tool.LogUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.Utils;
import common.view.BaseDialog;

import module.pingback.PingBackManager;
import module.qimo.aidl.Device;

import tv.landerel.androidphone.R;

/**
 * 快捷控制、easy、cec 开关页面
 */

public class CommonSwitchActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvSwitch;
    private ImageView ivSwitch;
    /**
     * Spinner shown in place of ivSwitch while a main-switch request is pending; startAnimation
     * hides ivSwitch and endAnimation() shows it again.
     */
    private ImageView ivLoading;
    private LinearLayout llEasyView;
    private LinearLayout llCECView;
    /**
     * Holds the progress and volume rows; made visible only for type 111 with isSupportFeature set
     * while the switch is on.
     */
    private LinearLayout llFeatureView;
    private ImageView ivSwitchSchedule;
    private ImageView ivSwitchVolume;
    /**
     * Per-row spinners paired with ivSwitchSchedule and ivSwitchVolume; endAnimation(boolean)
     * picks the pair by its flag.
     */
    private ImageView ivLoadingSchedule;
    private ImageView ivLoadingVolume;
    private RelativeLayout reEasyOn;
    private RelativeLayout reEasyOff;
    private RelativeLayout reEasyNotice;
    private RelativeLayout reCECOn;
    private RelativeLayout reCECOff;
    private TextView tvEasyNotice;

    /**
     * Taken from the currentDevice extra, else from Utils.getControlDevice(); if both give null,
     * initData finishes the activity.
     */
    private Device currentDevice;
    private int type; //111:easy 112:CEC
    /**
     * Starts as an empty string rather than null, so the equals() calls in onMsgResult and
     * onDeviceRemoved do not throw before initData sets it.
     */
    private String currentUUID = "";
    private boolean isTurnOn = false; //easy/CEC状态
    //快捷控制 进度、音量的开关状态
    private boolean isTurnScheduleOn = false;
    private boolean isTurnVolumeOn = false;


    //操作失败
    private final int TAG_OPERATE_FAILED = 1001;


    /**
     * The first-time dialog in endAnimation() needs this to be exactly 1, so only the first
     * turn-on tap in this page instance can trigger it.
     */
    private int firstClick = 0; //开启easy的点击次数
    private boolean isSupportFeature = false; //是否支持easy的快捷控制
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_switch);
        // Order matters: initData uses the views found by initView, and click listeners are set
        // only after initData has run.
        initView();
        initData();
        initAction();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvSwitch = (TextView) findViewById(R.id.tvSwitch);
        ivSwitch = (ImageView) findViewById(R.id.ivSwitch);
        ivLoading = (ImageView) findViewById(R.id.ivLoading);
        llEasyView = (LinearLayout) findViewById(R.id.llEasyView);
        llCECView = (LinearLayout) findViewById(R.id.llCECView);
        llFeatureView = (LinearLayout) findViewById(R.id.llFeatureView);
        ivSwitchSchedule = (ImageView) findViewById(R.id.ivSwitchSchedule);
        ivSwitchVolume = (ImageView) findViewById(R.id.ivSwitchVolume);
        ivLoadingSchedule = (ImageView) findViewById(R.id.ivLoadingSchedule);
        ivLoadingVolume = (ImageView) findViewById(R.id.ivLoadingVolume);
        reEasyOn = (RelativeLayout) findViewById(R.id.reEasyOn);
        reEasyOff = (RelativeLayout) findViewById(R.id.reEasyOff);
        reEasyNotice = (RelativeLayout) findViewById(R.id.reEasyNotice);
        reCECOn = (RelativeLayout) findViewById(R.id.reCECOn);
        reCECOff = (RelativeLayout) findViewById(R.id.reCECOff);
        tvEasyNotice = (TextView) findViewById(R.id.tvEasyNotice);

    }

    private void initData() {
        // The main switch starts hidden behind the spinner; only a reply handled by endAnimation()
        // reveals it again.
        startAnimation(ivLoading, ivSwitch);
        Intent intent = getIntent();
        if (intent.hasExtra("type")) {
            type = intent.getIntExtra("type", 0);
        }

        if (intent.hasExtra("currentDevice")) {
            currentDevice = intent.getParcelableExtra("currentDevice");
        }

        // Falls back to the globally chosen control device when no device extra was passed.
        if (currentDevice == null) {
            currentDevice = Utils.getControlDevice();
        }

        // Without a device there is no UUID to query, so the page closes, and return skips all
        // view setup below.
        if (currentDevice == null) {
            finish();
            return;
        }

        currentUUID = currentDevice.getUUID();
        // Bit 14 of the feature bitmap gates the feature rows; for example a bitmap of 16384 (1L
        // << 14) gives true, while 16383 gives false.
        isSupportFeature = (currentDevice.getLanderelFeatureBitmap() & (1L << 14)) != 0;
        LogUtil.e(TAG, "featurebitmap====" + currentDevice.getLanderelFeatureBitmap() + "    isSupportFeature=" + isSupportFeature);
        // type 111 assumes off until the state reply arrives, shows the easy panel and turns the
        // tail of the hint text into a link.
        if (type == 111) {
            isTurnOn = false;
            tvTitle.setText(getString(R.string.easy_title));
            tvSwitch.setText(getString(R.string.easy_title));
            llCECView.setVisibility(View.GONE);
            llEasyView.setVisibility(View.VISIBLE);
            ivSwitch.setImageResource(R.drawable.ic_switch_off);
            EasyView(false);
            initRightOpen();

        } else if (type == 112) {
            isTurnOn = true;
            tvTitle.setText(getString(R.string.cec_title));
            tvSwitch.setText(getString(R.string.cec_title));
            llEasyView.setVisibility(View.GONE);
            llFeatureView.setVisibility(View.GONE);
            llCECView.setVisibility(View.VISIBLE);
            ivSwitch.setImageResource(R.drawable.ic_switch_on);
            CECView(true);
        }
    }


    private void initAction() {
        ivBack.setOnClickListener(this);
        ivSwitch.setOnClickListener(this);
        ivSwitchSchedule.setOnClickListener(this);
        ivSwitchVolume.setOnClickListener(this);
    }

    /**
     * When isOn is true, reEasyOff and the notice row are shown and reEasyOn is hidden; false does
     * the reverse and hides the notice.
     */
    private void EasyView(boolean isOn) {
        if (isOn) {
            reEasyOn.setVisibility(View.GONE);
            reEasyOff.setVisibility(View.VISIBLE);
            reEasyNotice.setVisibility(View.VISIBLE);
        } else {
            reEasyOn.setVisibility(View.VISIBLE);
            reEasyOff.setVisibility(View.GONE);
            reEasyNotice.setVisibility(View.GONE);
        }
    }

    public int getType() {
        return type;
    }

    /**
     * When isOn is true, reCECOff is shown and reCECOn hidden; false does the reverse.
     */
    private void CECView(boolean isOn) {
        if (isOn) {
            reCECOn.setVisibility(View.GONE);
            reCECOff.setVisibility(View.VISIBLE);
        } else {
            reCECOn.setVisibility(View.VISIBLE);
            reCECOff.setVisibility(View.GONE);
        }
    }

    /**
     * Makes the last six characters of easy_hint_three open the tutorial page; the string needs at
     * least six characters, or setSpan gets a negative start.
     */
    private void initRightOpen() {
        CharSequence text = getText(R.string.easy_hint_three);
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                jumpToQuickControlPage();
            }
        }, text.length() - 6, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new IntentSpan(), text.length() - 6, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvEasyNotice.setText(spannableString);
        // Without LinkMovementMethod, taps on the text never reach ClickableSpan.onClick.
        tvEasyNotice.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Queries the main state on every resume with type as the code; the handler's 111 and 112
        // cases parse this reply.
        controlPointManager.getCommonState(currentUUID, type);
    }

    //开启开关动画
    private void startAnimation(ImageView loadingIv, ImageView switchIv) {
        // The matching endAnimation overload hides the spinner and shows the switch again.
        Utils.startAnim(loadingIv);
        switchIv.setVisibility(View.GONE);
    }

    //结束开关动画
    private void endAnimation() {
        // Runs after every main-switch reply, success or failure, redrawing the switch from
        // isTurnOn and updating the panels for the current type.
        ivLoading.setVisibility(View.GONE);
        ivLoading.clearAnimation();
        if (isTurnOn) {
            ivSwitch.setImageResource(R.drawable.ic_switch_on);
        } else {
            ivSwitch.setImageResource(R.drawable.ic_switch_off);
        }
        ivSwitch.setVisibility(View.VISIBLE);
        if (type == 111) {
            EasyView(isTurnOn);
        }
        // With feature support, turning on also shows the feature rows and queries their states
        // with codes 129 and 130; the handler's 129 and 130 cases redraw those rows.
        if (type == 111 && isSupportFeature) {
            if (isTurnOn) {
                llFeatureView.setVisibility(View.VISIBLE);
                EasyView(true);
                controlPointManager.getCommonState(currentUUID, 129);
                controlPointManager.getCommonState(currentUUID, 130);
                // Needs both the stored first-time flag and firstClick == 1, so a state reply
                // before any tap (firstClick 0) does not show it; the flag is cleared before
                // showing.
                if (PreferenceUtil.getmInstance().isFirstEasyOn() && firstClick == 1) {
                    PreferenceUtil.getmInstance().setFirstEasyOn(false);
                    CommonDialogManager.getInstance().showNoTitleDialog(CommonSwitchActivity.this, getString(R.string.notice_thirty_six), getString(com.velreren.qyreact.R.string.cancel), getString(R.string.open_right_away), new BaseDialog.DialogCallback() {
                        @Override
                        public void onRightClick(View view) {
                            jumpToQuickControlPage();
                        }

                    });
                }
            } else {
                // Off hides the feature rows again.
                llFeatureView.setVisibility(View.GONE);
                EasyView(false);
            }
        }
        if (type == 112) {
            if (isTurnOn) {
                CECView(true);
            } else {
                CECView(false);
            }
        }

    }

    //结束快捷控制开关动画
    private void endAnimation(boolean isVolume) {
        // true redraws the volume row from isTurnVolumeOn; false redraws the progress row from
        // isTurnScheduleOn.
        if (isVolume) {
            ivLoadingVolume.setVisibility(View.GONE);
            ivLoadingVolume.clearAnimation();

            if (isTurnVolumeOn) {
                ivSwitchVolume.setImageResource(R.drawable.ic_switch_on);
            } else {
                ivSwitchVolume.setImageResource(R.drawable.ic_switch_off);
            }
            ivSwitchVolume.setVisibility(View.VISIBLE);
        } else {
            ivLoadingSchedule.setVisibility(View.GONE);
            ivLoadingSchedule.clearAnimation();

            if (isTurnScheduleOn) {
                ivSwitchSchedule.setImageResource(R.drawable.ic_switch_on);
            } else {
                ivSwitchSchedule.setImageResource(R.drawable.ic_switch_off);
            }
            ivSwitchSchedule.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Used both by the hint link and by the first-time dialog's right button.
     */
    private void jumpToQuickControlPage() {
        Intent intent = new Intent(CommonSwitchActivity.this, QuickControlCourseActivity.class);
        startMyActivity(intent);
    }


    @Override
    public void onMsgResult(final Device device, final String msg, final boolean success, final int tag) {
        super.onMsgResult(device, msg, success, tag);
        // Replies from other devices are ignored. A failure keeps the last known state and only
        // redraws the switch of the row the request belongs to.
        if (currentUUID.equals(device.getUUID())) {
            if (success) {
                // what is the reply's tag and obj the reply text; for example a tap that sent 131
                // comes back here as tag 131 and hits the handler's 131 case.
                handler.sendMessage(handler.obtainMessage(tag, msg));
            } else {
                // The original tag travels in arg1, so the handler can tell which spinner to stop.
                handler.sendMessage(handler.obtainMessage(TAG_OPERATE_FAILED, tag, 0));
            }
        }
    }

    @Override
    public void onDeviceRemoved(Device device) {
        super.onDeviceRemoved(device);
        if (currentUUID.equals(device.getUUID())) {
            // Closes after 3000 ms; onDestroy removes this pending message if the page goes away
            // first.
            handler.sendEmptyMessageDelayed(62, 3000);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finishPage();
                break;

            case R.id.ivSwitch:
                // Turning off goes through a confirmation dialog; the off request is sent only
                // from OffIDialogListener.onRightClick.
                if (isTurnOn) { //要关了
                    showNoteDialog();
                } else { //要开了
                    startAnimation(ivLoading, ivSwitch);
                    if (type == 111) {
                        // Counted before sending, so the first successful reply sees firstClick ==
                        // 1.
                        firstClick = firstClick + 1;
                        controlPointManager.setCommonState(currentUUID, 113);
                        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("appremote_on");
                    } else if (type == 112) {
                        controlPointManager.setCommonState(currentUUID, 115);
                        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("cec_on");
                    }
                }
                break;

            case R.id.ivSwitchVolume:
                startAnimation(ivLoadingVolume, ivSwitchVolume);
                // Volume row sends 134 when on and 133 when off; the handler's 133 and 134 cases
                // change isTurnVolumeOn only on a reported success.
                if (isTurnVolumeOn) { //要关了
                    controlPointManager.setCommonState(currentUUID, 134);
                } else {
                    PingBackManager.getInstance().sendUserBehaviorPingBackInfo("ctrl_vol_click");
                    controlPointManager.setCommonState(currentUUID, 133);
                }
                break;

            case R.id.ivSwitchSchedule:
                startAnimation(ivLoadingSchedule, ivSwitchSchedule);
                // Progress row sends 132 when on and 131 when off, mirrored by the handler's 131
                // and 132 cases.
                if (isTurnScheduleOn) { //要关了
                    controlPointManager.setCommonState(currentUUID, 132);
                } else {
                    PingBackManager.getInstance().sendUserBehaviorPingBackInfo("ctrl_prog_click");
                    controlPointManager.setCommonState(currentUUID, 131);
                }
                break;

        }
    }

    /**
     * Built without a Looper, so it runs on the thread that created the activity. All reply-driven
     * state changes happen here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Cast before the switch; for TAG_OPERATE_FAILED and 62, obj is null, which the cast
            // allows.
            String responseMsg = (String) msg.obj;
            switch (msg.what) {
                // 111 and 112 are state queries: the reply text is parsed for the appremote or cec
                // key.
                case 111:
                    isTurnOn = Utils.isSwitchOn(responseMsg, "appremote");
                    endAnimation();
                    break;
                case 112:
                    isTurnOn = Utils.isSwitchOn(responseMsg, "cec");
                    endAnimation();
                    break;
                // 113 to 116 are set requests: a reported success sets isTurnOn, anything else
                // keeps the old value, but the spinner always ends.
                case 113:
                    if (Utils.isOperateSuccess(responseMsg)) {
                        isTurnOn = true;
                    }
                    endAnimation();
                    break;
                case 114:
                    if (Utils.isOperateSuccess(responseMsg)) {
                        isTurnOn = false;
                    }
                    endAnimation();
                    break;
                case 115:
                    if (Utils.isOperateSuccess(responseMsg)) {
                        isTurnOn = true;
                    }
                    endAnimation();
                    break;
                case 116:
                    if (Utils.isOperateSuccess(responseMsg)) {
                        isTurnOn = false;
                    }
                    endAnimation();
                    break;

                case 129:  //快捷控制 进度开关结果
                    isTurnScheduleOn = Utils.isSwitchOn(responseMsg, "seekcontrol");
                    endAnimation(false);
                    break;
                case 130:
                    isTurnVolumeOn = Utils.isSwitchOn(responseMsg, "volcontrol");
                    endAnimation(true);
                    break;
                // 131 to 134 follow the same pattern for the progress and volume rows.
                case 131:
                    if (Utils.isOperateSuccess(responseMsg)) {
                        isTurnScheduleOn = true;
                    }
                    endAnimation(false);
                    break;
                case 132:
                    if (Utils.isOperateSuccess(responseMsg)) {
                        isTurnScheduleOn = false;
                    }
                    endAnimation(false);
                    break;
                case 133:
                    if (Utils.isOperateSuccess(responseMsg)) {
                        isTurnVolumeOn = true;
                    }
                    endAnimation(true);
                    break;
                case 134:
                    if (Utils.isOperateSuccess(responseMsg)) {
                        isTurnVolumeOn = false;
                    }
                    endAnimation(true);
                    break;
                case TAG_OPERATE_FAILED:
                    // arg1 is the failed request code: 130, 133 and 134 end the volume spinner;
                    // 129, 131 and 132 end the progress spinner; any other code, for example 113,
                    // ends the main one.
                    if (msg.arg1 == 130 || msg.arg1 == 133 || msg.arg1 == 134) {
                        endAnimation(true);
                    } else if (msg.arg1 == 129 || msg.arg1 == 131 || msg.arg1 == 132) {
                        endAnimation(false);
                    } else {
                        endAnimation();
                    }
                    break;
                case 62: //设备断开
                    Intent intent = new Intent();
                    // Tells the caller through the shouldClose extra that the device went away.
                    intent.putExtra("shouldClose", true);
                    setResult(RESULT_OK, intent);
                    finishPage();
                    break;

            }
        }
    };

    private void showNoteDialog() {
        // Only onRightClick is overridden, so only the OK button sends an off request.
        CommonDialogManager.getInstance().showNoTitleDialog(CommonSwitchActivity.this, getString(R.string.notice_thirty_four), getString(com.velreren.qyreact.R.string.cancel), getString(R.string.ok), new OffIDialogListener());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending replies and the delayed close, so the handler no longer updates views or
        // finishes the page after destruction.
        handler.removeCallbacksAndMessages(null);
        CommonDialogManager.getInstance().dismissNoTitledialog();
    }

    /**
     * After the user confirms, shows the spinner and sends the off code for the current type (114
     * for 111, 116 for 112); the handler's 114 or 116 case ends the spinner.
     */
    private class OffIDialogListener extends BaseDialog.DialogCallback {

        @Override
        public void onRightClick(View view) {
            startAnimation(ivLoading, ivSwitch);
            if (type == 111) {
                controlPointManager.setCommonState(currentUUID, 114);
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("appremote_off");
            } else if (type == 112) {
                controlPointManager.setCommonState(currentUUID, 116);
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("cec_off");
            }
        }
    }

}
