/*
 * Manages the SIM PIN lock of a remote box through a lock switch and a change-PIN row, each of
 * which opens a number-entry dialog from CommonDialogManager. On resume it asks for the lock
 * status under command 219, and successful replies for this device go to a UI handler. The handler
 * maps commands 219, 221, 222 and 223 to setView types 1 to 4. setView parses the JSON into
 * ResultInfo, updates the static isOn flag and the switch through setSwitch, and shows success or
 * wrong-PIN toasts. A device removal closes the page after three seconds with a shouldClose
 * result.
 */
package module.setting.activity;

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

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import common.base.activity.BaseActivity;
import common.manager.CommonDialogManager;
import common.utils.tool.StringUtil;
import common.utils.tool.UIHandler;
import common.utils.tool.Utils;

import module.qimo.aidl.Device;
import module.setting.model.ResultInfo;

import tv.landerel.androidphone.R;

public class LockSimActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static, so the lock state outlives this instance and can be read outside the class; inside
     * the class it is set only from parsed replies in setView.
     */
    public static boolean isOn;
    /**
     * Inside this class oldPin and newPin are only reset to empty, on start and before each
     * change-PIN dialog.
     */
    public static String oldPin;
    public static String newPin;

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivSwitch)
    ImageView ivSwitch;
    @BindView(R.id.llChangePin)
    LinearLayout llChangePin;

    private Device currentDevice;
    private String uuid;

    private class UIMyHandler extends UIHandler<LockSimActivity> {
        public UIMyHandler(LockSimActivity ref) {
            super(ref);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LockSimActivity activity = ref.get();
            // Skips messages once the activity is gone or finishing, so late replies and the
            // delayed 62 don't touch a closed page.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            switch (msg.what) {
                case 62:
                    Intent intent = new Intent();
                    // Result code -1 with shouldClose lets MoreSetActivity, which opens this page
                    // for a result, close itself too.
                    intent.putExtra("shouldClose", true);
                    setResult(-1, intent);
                    finish();
                    break;
                case 219:
                    setView((String) msg.obj, 1);
                    break;
                case 221:
                    setView((String) msg.obj, 2);
                    break;
                case 222:
                    setView((String) msg.obj, 3);
                    break;
                case 223:
                    setView((String) msg.obj, 4);
                    break;
            }
        }
    }

    private Handler handler = new UIMyHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_sim);
        ButterKnife.bind(this);
        tvTitle.setText(StringUtil.getString(R.string.traffic_48));
        initData();
        initAction();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent.hasExtra("currentDevice")) {
            currentDevice = (Device) intent.getParcelableExtra("currentDevice");
        }
        if (currentDevice == null) {
            currentDevice = Utils.getControlDevice();
        }
        if (currentDevice == null) {
            finish();
            return;
        }
        uuid = currentDevice.getUUID();
        oldPin = "";
        newPin = "";
        // Disabled until a status reply reports the lock on, through setSwitch.
        llChangePin.setEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asked once the page takes the box's answers (BaseActivity sets its result listener in
        // onResume): an answer that came before would be lost.
        getSimPinStatus();
    }

    private void initAction() {
        ivBack.setOnClickListener(this);
        ivSwitch.setOnClickListener(this);
        llChangePin.setOnClickListener(this);
    }

    private void getSimPinStatus() {
        controlPointManager.getSimPinStatus(uuid, 219);
    }

    @Override
    public void onDeviceRemoved(Device dev) {
        super.onDeviceRemoved(dev);
        String devUUID = dev.getUUID();
        if (devUUID.equals(uuid)) {
            handler.sendEmptyMessageDelayed(62, 3000);
        }
    }

    @Override
    public void onMsgResult(Device dev, String in, boolean success, int cmd) {
        super.onMsgResult(dev, in, success, cmd);
        String devUUID = dev.getUUID();
        // Failed replies are dropped here, so a failed lock, unlock or PIN change shows no
        // message.
        if (devUUID.equals(uuid) && success) {
            handler.sendMessage(handler.obtainMessage(cmd, in));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivSwitch:
                // The dialog title follows the current state, while type 3 is passed for both
                // locking and unlocking.
                CommonDialogManager.getInstance().showEditNumDialog(this, StringUtil.getString(isOn ? R.string.traffic_58 : R.string.traffic_48), "", StringUtil.getString(R.string.traffic_46), uuid, 3);
                break;
            case R.id.llChangePin:
                oldPin = "";
                newPin = "";
                CommonDialogManager.getInstance().showEditNumDialog(this, StringUtil.getString(R.string.traffic_50), "", StringUtil.getString(R.string.traffic_46), uuid, 4);
                break;
        }
    }

    /**
     * 设置界面显示
     */
    private void setView(String resultData, int type) {
        if (Utils.isEmptyOrNull(resultData)) {
            return;
        }
        // Empty replies and JSON that Gson can't parse are ignored without any message.
        Gson gsonObject = new Gson();
        ResultInfo resultInfo;
        try {
            resultInfo = gsonObject.fromJson(resultData, ResultInfo.class);
        } catch (JsonParseException e) {
            return;
        }
        if (resultInfo != null && resultInfo.value != null) {
            ResultInfo.ValueInfo valueInfo = resultInfo.value;
            // Any result other than the exact string "true" counts as a failure, including a
            // missing field.
            if ("true".equals(valueInfo.result)) {
                if (type == 1) {
                    // Only "true" for pin_lock means locked; e.g. "false" or a missing value turns
                    // the switch off.
                    isOn = "true".equals(valueInfo.pin_lock);
                    setSwitch();
                } else if (type == 2) {
                    isOn = true;
                    setSwitch();
                    CommonDialogManager.getInstance().dismissEditNumDialog();
                    Utils.showDefaultToast("SIM卡锁定成功");
                } else if (type == 3) {
                    isOn = false;
                    setSwitch();
                    CommonDialogManager.getInstance().dismissEditNumDialog();
                    Utils.showDefaultToast("SIM卡解锁成功");
                } else if (type == 4) {
                    CommonDialogManager.getInstance().dismissEditNumDialog();
                    Utils.showDefaultToast("设置PIN码成功");
                }
            } else {
                // A missing or non-numeric pin_retry leaves 0, which shows the final no-more-tries
                // toast; e.g. "2" shows that two tries are left.
                int displayCount = 0;
                if (Utils.isNumeric(valueInfo.pin_retry)) {
                    displayCount = Integer.parseInt(valueInfo.pin_retry);
                }
                // A wrong PIN on lock or unlock reopens the entry dialog while tries remain; a
                // failed status query of type 1 shows nothing.
                if (type == 2 || type == 3) {
                    if (displayCount > 0) {
                        Utils.showDefaultToast("SIM卡PIN码不正确，你还可以输入" + valueInfo.pin_retry + "次");
                        CommonDialogManager.getInstance().showEditNumDialog(this, StringUtil.getString(isOn ? R.string.traffic_58 : R.string.traffic_48), "", StringUtil.getString(R.string.traffic_46), uuid, 3);
                    } else {
                        Utils.showDefaultToast("SIM卡PIN码不正确，电视果已无法使用该SIM卡，请咨询SIM卡运营商");
                    }
                } else if (type == 4) {
                    // For a PIN change only the toast is shown, and the dialog is not reopened.
                    if (displayCount > 0) {
                        Utils.showDefaultToast("SIM卡PIN码不正确，你还可以输入" + valueInfo.pin_retry + "次");
                    } else {
                        Utils.showDefaultToast("SIM卡PIN码不正确，电视果已无法使用该SIM卡，请咨询SIM卡运营商");
                    }
                }
            }
        }
    }

    private void setSwitch() {
        // Keeps the change-PIN row usable only while the lock is on.
        if (isOn) {
            ivSwitch.setImageResource(R.drawable.ic_switch_on);
            llChangePin.setEnabled(true);
        } else {
            ivSwitch.setImageResource(R.drawable.ic_switch_off);
            llChangePin.setEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a PIN dialog that is still open so that it doesn't outlive the page.
        CommonDialogManager.getInstance().dismissEditNumDialog();
    }
}
