/*
 * Lets the user choose the signal source a device uses by default: the row marked Tvg or the other
 * row. The device comes from the launching intent. Device callbacks are turned into handler
 * messages whose what field is the command id, so parsing and UI updates run in UIMyHandler on its
 * looper. On resume the page queries auto-start (306); the reply sets autoPlayEnabled, which
 * decides whether picking the other source first asks for confirmation and turns auto-start off.
 * Message 191 arms a one-shot notice that the next device refresh (192) shows, and message 62
 * closes the page after the device is removed.
 */
package module.setting.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.base.activity.BaseActivity;
import common.manager.CommonDialogManager;
import common.utils.tool.DeviceUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.UIHandler;
import common.utils.tool.Utils;
import common.view.BaseDialog;

import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;
import module.qimo.aidl.Device;
import module.qimo.model.CmdMapWrap;

import org.json.JSONException;
import org.json.JSONObject;

import tv.landerel.androidphone.R;

/**
 * 设置 -> 信号节目源
 */
public class SetSignalActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Receives command results as messages; see UIMyHandler for the ids it handles.
     */
    private Handler handler = new UIMyHandler(this);
    private String uuid;
    private Device device;

    /**
     * Cached result of the default-signal check; it decides which of the two rows shows its
     * selection mark.
     */
    private boolean isTvgSignal;
    /**
     * One-shot flag: set by message 191 and cleared by the next initData after it shows its
     * notice.
     */
    private boolean isShowToast;

    /**
     * Auto-start state from the last 306 reply; it stays false until one arrives.
     */
    private boolean autoPlayEnabled;

    @BindView(R.id.ivBack)
    ImageView ivBack;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.ivSelectTvg)
    ImageView ivSelectTvg;

    @BindView(R.id.llSelectTvg)
    LinearLayout llSelectTvg;

    @BindView(R.id.ivSelectOther)
    ImageView ivSelectOther;

    @BindView(R.id.tvSelectOther)
    TextView tvSelectOther;

    @BindView(R.id.llSelectOther)
    LinearLayout llSelectOther;

    /**
     * Starts this page with the device under selectDevice so the caller gets the shouldClose
     * result.
     */
    public static void launchMeForResult(Activity activity, Device selectDevice, int requestCode) {
        Intent intent = new Intent(activity, SetSignalActivity.class);
        intent.putExtra("selectDevice", selectDevice);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_signal);
        ButterKnife.bind(this);

        tvTitle.setText(getResources().getString(R.string.signal_06));
        device = getIntent().getParcelableExtra("selectDevice");

        // Without a device the page closes before uuid is set or listeners are attached.
        if (device == null) {
            finishPage();
            return;
        }
        uuid = device.getUUID();

        // Only message 191 turns this on, so the first initData never shows a notice.
        isShowToast = false;
        initData();
        initAction();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks the device whether auto-start is on; the answer is handled as message 306.
        CmdMapWrap.INSTANCE.getAutoStart(device.getUUID(), 306);
    }

    private void initData() {
        // Re-evaluated on each call, because message 192 replaces device with the latest info
        // before calling here.
        isTvgSignal = DeviceUtil.isGuo5DefaultSignal(device);
        if (isShowToast) {
            // The image dialog appears only when the other source is now the default and the
            // preference flag is unset; otherwise a plain toast confirms the change.
            if (!isTvgSignal && !PreferenceUtil.getmInstance().getBooleanData("signalTipShow")) {
                CommonDialogManager.getInstance().showNoticeWithImageDialogCommon(this, StringUtil.getString(R.string.set_success), StringUtil.getString(R.string.signal_set_success_tip), "", 0, 1, "", StringUtil.getString(R.string.i_know), new BaseDialog.DialogCallback() {
                    @Override
                    public void onRightClick(View view) {
                        super.onRightClick(view);
                        // Saving the flag means the dialog is shown once; later changes get the
                        // toast instead.
                        PreferenceUtil.getmInstance().saveBooleanData("signalTipShow", true);
                        CommonDialogManager.getInstance().dismissNoticeWithImageDialog();
                    }
                }).setApngImage("http://pic0.cdn.example/common/20200122/landerel5s_hdmi.png", 890, 1025);
            } else {
                Utils.showDefaultToast(getResources().getString(R.string.signal_14));
            }
            isShowToast = false;
        }
        if (isTvgSignal) {
            ivSelectTvg.setVisibility(View.VISIBLE);
            ivSelectOther.setVisibility(View.GONE);
        } else {
            ivSelectTvg.setVisibility(View.GONE);
            ivSelectOther.setVisibility(View.VISIBLE);
        }
        // Some device models get a different label for the other-source row.
        if (DeviceUtil.isLandeRel5SP_Qiyiguo(device)) {
            tvSelectOther.setText(R.string.signal_09_qiyiguo);
        } else {
            tvSelectOther.setText(R.string.signal_09);
        }
    }

    private void initAction() {
        ivBack.setOnClickListener(this);
        llSelectTvg.setOnClickListener(this);
        llSelectOther.setOnClickListener(this);
    }

    @Override
    public void onDeviceRemoved(Device device) {
        super.onDeviceRemoved(device);
        // Close only if the removed device is this page's, then wait three seconds through message
        // 62.
        if (device.getUUID().equals(uuid)) {//设备解绑
            handler.sendEmptyMessageDelayed(62, 3000);
        }
    }

    @Override
    public void onMsgResult(Device device, String message, boolean isSuccess, int repeatId) {
        super.onMsgResult(device, message, isSuccess, repeatId);
        // Only successful results for this device are forwarded; the command id becomes the
        // message what and the raw reply its obj.
        if (device.getUUID().equals(uuid) && isSuccess) {
            handler.sendMessage(handler.obtainMessage(repeatId, message));
        }
    }

    @Override
    public void onReceiveResultInfo(Device device) {
        super.onReceiveResultInfo(device);
        if (device.getUUID().equals(uuid)) {
            // Keeps the fresher device object so initData reads current state.
            this.device = device;
            handler.sendEmptyMessage(192);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.llSelectTvg:
                // The last argument picks the source: 0 for this row, 1 for the other.
                DeviceUtil.switchSignalSource(2, 0, 0);
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("hdmi_defalut", new BehaviorPingBackInfo().setDefaulty("0"));
                break;
            case R.id.llSelectOther:
                // With auto-start on, a confirmation dialog is shown; declining does nothing
                // beyond closing it.
                if (autoPlayEnabled) {
                    CommonDialogManager.getInstance().showNoTitleDialog(SetSignalActivity.this, getString(R.string.autoplay_hdmi_notice2), getString(R.string.not_switch), getString(R.string.confirm_switch), new BaseDialog.DialogCallback() {
                        @Override
                        public void onLeftClick(View view) {
                            super.onLeftClick(view);
                        }

                        @Override
                        public void onRightClick(View view) {
                            super.onRightClick(view);
                            // Confirming turns auto-start off (reply id 305) before switching the
                            // source.
                            CmdMapWrap.INSTANCE.setAutoStart(Utils.getSn(), false, "0", 305);
                            DeviceUtil.switchSignalSource(2, 0, 1);
                            PingBackManager.getInstance().sendUserBehaviorPingBackInfo("hdmi_defalut", new BehaviorPingBackInfo().setDefaulty("1"));
                        }
                    }, 2);
                } else {
                    DeviceUtil.switchSignalSource(2, 0, 1);
                    PingBackManager.getInstance().sendUserBehaviorPingBackInfo("hdmi_defalut", new BehaviorPingBackInfo().setDefaulty("1"));
                }
                break;
        }
    }


    /**
     * Ignores messages once its owner is gone or finishing, so late replies cannot touch a closed
     * page.
     */
    private class UIMyHandler extends UIHandler<SetSignalActivity> {

        public UIMyHandler(SetSignalActivity owner) {
            super(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SetSignalActivity activity = ref.get();
            if (activity == null) {
                return;
            }
            if (activity.isFinishing()) {
                //ACTIVITY already finish
                return;
            }
            switch (msg.what) {
                // Requires value.result to be true before reading autostart; a missing autostart
                // key reads as false.
                case 306:
                    try {
                        JSONObject jsonObject = new JSONObject((String) msg.obj);
                        if (!jsonObject.has("value")) {
                            return;
                        }
                        JSONObject value = jsonObject.optJSONObject("value");
                        if (value == null) {
                            return;
                        }
                        if (!value.has("result")) {
                            return;
                        }
                        if (!value.optBoolean("result")) {
                            return;
                        }

                        autoPlayEnabled = value.optBoolean("autostart");
                    } catch (JSONException e) {
                        // Malformed JSON is only logged, leaving autoPlayEnabled unchanged.
                        LogUtil.e(e.toString());
                    }

                    break;

                // Device info changed; redraws the selection and shows any armed notice.
                case 192:
                    initData();
                    break;

                // Delayed close after device removal, returning shouldClose to the caller.
                case 62:
                    Intent intent = new Intent();
                    intent.putExtra("shouldClose", true);
                    setResult(Activity.RESULT_OK, intent);

                    finish();
                    break;
                // Arms the notice; it only appears when a later 192 message calls initData.
                case 191:
                    isShowToast = true;
                    break;


            }


        }
    }
}
