/*
 * Shows and toggles a remote display state on the controlled device, with a loading spinner while
 * a request is pending. Each resume asks the device for its state with request code 185, and the
 * switch sends enable (183) or disable (184). onMsgResult forwards successful replies for the
 * current device to UIMyHandler, which updates isStart and redraws the switch. Turning the switch
 * on the first time also shows a guide dialog with a countdown, and a removed device closes the
 * screen after a delay with a result.
 */
package module.setting.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.base.activity.BaseActivity;
import common.manager.CommonDialogManager;
import common.utils.tool.LogUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.UIHandler;
import common.utils.tool.Utils;
import common.view.BaseDialog;

import module.qimo.aidl.Device;
import module.web.activity.ForumActivity;

import org.json.JSONException;
import org.json.JSONObject;

import tv.landerel.androidphone.R;

@Deprecated
public class WifiDisplayActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.iv_Switch)
    ImageView ivSwitch;
    @BindView(R.id.ivLoading)
    ImageView ivLoading;
    @BindView(R.id.tvEntry)
    TextView tvEntry;
    @BindView(R.id.tvHelp)
    TextView tvHelp;
    /**
     * Set as a side effect of isOperateSuccess and shown as a toast when an enable or disable
     * request fails.
     */
    private String resultMsg;

    /**
     * Last known remote state; it decides which request the switch sends and which icon
     * endAnimation draws.
     */
    private boolean isStart = false;

    private Device currentDevice;
    private String currentUUID;

    /**
     * The what value of the countdown message, kept apart from the codes 62, 183, 184 and 185 that
     * the same handler receives.
     */
    private final int TYPE_COUNT_TIME = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_display);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        tvTitle.setText(getString(R.string.set));
        ivBack.setOnClickListener(this);
        ivSwitch.setOnClickListener(this);
        tvEntry.setOnClickListener(this);
        tvHelp.setOnClickListener(this);
        // The device comes from the extra, then from the current control device; with neither, the
        // screen closes at once.
        if (getIntent().hasExtra("currentDevice")) {
            currentDevice = getIntent().getParcelableExtra("currentDevice");
        }
        if (currentDevice == null) {
            currentDevice = Utils.getControlDevice();
        }
        if (currentDevice == null) {
            finish();
            return;
        }
        // The spinner stays until the 185 reply requested in onResume reaches the handler.
        startAnimation();
        currentUUID = currentDevice.getUUID();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The state is re-read on every resume, for example after returning from the settings page
        // opened by jumpSettingPage.
        controlPointManager.getWifiDisplayState(currentUUID, 185);
        if (PreferenceUtil.getmInstance().getBooleanData("wifi_display_dialog")) {
            tvEntry.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onMsgResult(Device d, String result, boolean success, int what) {
        super.onMsgResult(d, result, success, what);
        // Replies are matched by UUID, and only successful replies for 183, 184 and 185 are
        // forwarded; an unsuccessful reply sends nothing, so the spinner keeps running.
        if (currentUUID.equals(d.getUUID())) {
            if (success) {
                switch (what) {
                    case 185:
                    case 183:
                    case 184:
                        handler.sendMessage(handler.obtainMessage(what, result));
                        break;
                }
            }
        }
    }

    @Override
    public void onDeviceRemoved(Device d) {
        super.onDeviceRemoved(d);
        if (currentUUID.equals(d.getUUID())) {
            // Waits 3 seconds, then message 62 closes the screen.
            handler.sendEmptyMessageDelayed(62, 3000);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_Switch:
                // The request sent is the opposite of isStart; isStart itself changes only when
                // the reply arrives.
                startAnimation();
                if (isStart) {
                    controlPointManager.setWifiDisplay(currentUUID, 184, false);
                } else {
                    controlPointManager.setWifiDisplay(currentUUID, 183, true);
                    showWifiDisplayDialog();
                }
                break;
            case R.id.tvEntry:
                jumpSettingPage();
                break;
            case R.id.tvHelp:
                Intent intent = new Intent(this, ForumActivity.class);
                intent.putExtra("forumUrl", "https://static.example/wifidisplay/wifidisplay.html");
                startActivity(intent);
                break;

        }
    }

    private void showWifiDisplayDialog() {
        // The preference flag makes the guide appear only once: any of the three dialog buttons
        // sets it, shows the settings entry link and ends the spinner.
        if (!PreferenceUtil.getmInstance().getBooleanData("wifi_display_dialog")) {
            CommonDialogManager.getInstance().showWifiDisplayDialog(this, new BaseDialog.DialogCallback() {
                @Override
                public void onSingleClick(View view) {
                    jumpSettingPage();
                    saveSet();
                }

                @Override
                public void onCloseClick(View view) {
                    saveSet();
                }

                @Override
                public void onOtherClick(View view) {
                    saveSet();
                }

                private void saveSet() {
                    PreferenceUtil.getmInstance().saveBooleanData("wifi_display_dialog", true);
                    tvEntry.setVisibility(View.VISIBLE);
                    endAnimation();
                }
            });
            countTime();
        }
    }

    /**
     * Countdown shown in the guide dialog; it starts at 3 and is never reset, so three ticks 1200
     * ms apart show 2, 1 and then 0, and rescheduling stops at 0.
     */
    private int count = 3;

    private void countTime() {
        handler.sendEmptyMessageDelayed(TYPE_COUNT_TIME, 1200);
    }

    private void jumpSettingPage() {
        try {
            // Two manufacturer names get an explicit vendor settings component, and all others use
            // the generic cast settings action. If starting the chosen intent throws, for example
            // because no activity matches it, the generic action is tried once more, and a second
            // failure is only logged.
            String manufacturer = Build.MANUFACTURER.toLowerCase();
            Intent intent = new Intent();
            if ("xiaomi".equals(manufacturer)) {
                intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.SubSettings"));
                intent.putExtra(":settings:show_fragment", "com.android.settings.wfd.MiuiWifiDisplaySettings");
            } else if ("vivo".equals(manufacturer)) {
                intent.setComponent(new ComponentName("com.android.wifisettings",
                        "com.android.wifisettings.Settings$WifiDisplaySettingsActivity"));
            } else {
                intent.setAction(Settings.ACTION_CAST_SETTINGS);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            LogUtil.e("e==" + e.toString());
            try {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_CAST_SETTINGS);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (Exception e1) {
                LogUtil.e("e1==" + e1.toString());
            }
            LogUtil.e("e==" + e.toString());
        }
    }


    private void startAnimation() {
        ivSwitch.setVisibility(View.GONE);
        ivLoading.setVisibility(View.VISIBLE);
        Utils.startAnim(ivLoading);
    }

    private void endAnimation() {
        ivLoading.clearAnimation();
        ivLoading.setVisibility(View.GONE);
        ivSwitch.setVisibility(View.VISIBLE);
        if (isStart) {
            ivSwitch.setImageResource(R.drawable.ic_switch_on);
            tvEntry.setVisibility(View.VISIBLE);
        } else {
            ivSwitch.setImageResource(R.drawable.ic_switch_off);
        }
    }

    private Handler handler = new UIMyHandler(this);

    private class UIMyHandler extends UIHandler<WifiDisplayActivity> {

        public UIMyHandler(WifiDisplayActivity ref) {
            super(ref);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Returns early when the activity is gone or finishing, so replies arriving during
            // teardown do not touch its views.
            WifiDisplayActivity act = ref.get();
            if (act == null) return;
            if (act.isFinishing()) return;
            // msg.obj is null for the empty messages 62 and TYPE_COUNT_TIME, and those branches do
            // not read result.
            String result = (String) msg.obj;
            switch (msg.what) {
                case 185:
                    // Reads the enable flag from the state reply; the spinner started in init or
                    // on a switch tap ends here.
                    isStart = Utils.isSwitchOn(result, "enable");
                    endAnimation();
                    break;
                case 183:
                    // isOperateSuccess must run before resultMsg is read, because it stores this
                    // reply's message. On failure isStart keeps its old value and the switch is
                    // redrawn unchanged.
                    if (isOperateSuccess(result)) {
                        isStart = true;
                    } else if (!Utils.isEmptyOrNull(resultMsg)) {
                        Utils.showDefaultToast("" + resultMsg);
                    }
                    endAnimation();
                    break;
                case 184:
                    if (isOperateSuccess(result)) {
                        isStart = false;
                    } else {
                        if (!Utils.isEmptyOrNull(resultMsg)) {
                            Utils.showDefaultToast("" + resultMsg);
                        }
                    }
                    endAnimation();
                    break;
                case TYPE_COUNT_TIME:
                    count--;
                    // The countdown only advances while the dialog exists; once it is gone, no
                    // further delayed message is scheduled.
                    if (CommonDialogManager.getInstance().getWifiDisplayDialog() != null) {
                        CommonDialogManager.getInstance().getWifiDisplayDialog().countTime(count);
                        if (count > 0) {
                            countTime();
                        }
                    }
                    break;
                case 62:
                    Intent intent = new Intent();
                    // Tells the caller, through the result intent, that it should close as well.
                    intent.putExtra("shouldClose", true);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
            }
        }
    }

    /**
     * Success needs a non-empty reply other than fail that parses as JSON with a value object
     * holding result. For example, {"value":{"result":true,"msg":"ok"}} returns true and sets
     * resultMsg to ok. Any value object holding result updates resultMsg, even when result is
     * false, and bad JSON returns false.
     */
    private boolean isOperateSuccess(String result) {
        boolean isSuccess = false;
        if (!Utils.isEmptyOrNull(result) && !"fail".equals(result)) {
            try {
                JSONObject json = new JSONObject(result);
                if (json.has("value")) {
                    JSONObject valueObj = json.optJSONObject("value");
                    if (valueObj != null && valueObj.has("result")) {
                        isSuccess = valueObj.optBoolean("result");
                        resultMsg = valueObj.optString("msg");
                    }
                }
            } catch (JSONException e) {
                LogUtil.e("e==" + e.toString());
            }
        }
        return isSuccess;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
