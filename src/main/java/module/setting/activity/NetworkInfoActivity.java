/*
 * Shows a device's network status, polls it every three seconds while the screen is visible, and
 * drives the mobile-data switch and the SIM PIN prompts. onCreate resolves the target Device and
 * hides the mobile-only rows unless DeviceUtil.getNetType returns 2, and onResume starts polling
 * and asks for the SIM PIN status. Requests go out through controlPointManager tagged 214, 215,
 * 216 or 219. Successful replies for the same UUID come back through onMsgResult and are posted to
 * UIMyHandler, whose switch sends each tag to setView, setSwitch or a toast. isStop, set in
 * onStop, ends the polling chain, and tag 62 closes the screen with a shouldClose result.
 */
package module.setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import common.base.activity.BaseActivity;
import common.manager.CommonDialogManager;
import common.utils.tool.DeviceUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.UIHandler;
import common.utils.tool.Utils;

import module.qimo.aidl.Device;
import module.setting.model.ResultInfo;

import tv.landerel.androidphone.R;

public class NetworkInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These codes are passed as the last argument of showEditNumDialog; only TYPE_SET_SIM and
     * TYPE_VERIFY_SIM_PIN are used in this class.
     */
    public static final int TYPE_SET_SIM = 1;
    public static final int TYPE_VERIFY_SIM_PIN = 2;
    public static final int TYPE_LOCK_SIM_PIN = 3;
    public static final int TYPE_OLD_SIM_PIN = 4;
    public static final int TYPE_NEW_SIN_PIN = 5;
    public static final int TYPE_NEW_SIN_PIN_AGAIN = 6;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivSwitch)
    ImageView ivSwitch;
    @BindView(R.id.ivLoading)
    ImageView ivLoading;
    @BindView(R.id.reSwitchView)
    RelativeLayout reSwitchView;
    @BindView(R.id.tvOperator)
    TextView tvOperator;
    @BindView(R.id.llOperator)
    LinearLayout llOperator;
    @BindView(R.id.vLine1)
    View vLine1;
    @BindView(R.id.tvNetType)
    TextView tvNetType;
    @BindView(R.id.llNetType)
    LinearLayout llNetType;
    @BindView(R.id.tvNetSignal)
    TextView tvNetSignal;
    @BindView(R.id.tvUpRate)
    TextView tvUpRate;
    @BindView(R.id.tvDownRate)
    TextView tvDownRate;
    @BindView(R.id.vLine2)
    View vLine2;
    @BindView(R.id.tvUseTime)
    TextView tvUseTime;
    @BindView(R.id.llUseTime)
    LinearLayout llUseTime;
    @BindView(R.id.vLine3)
    View vLine3;
    @BindView(R.id.tvLastUseTime)
    TextView tvLastUseTime;
    @BindView(R.id.llLastUseTime)
    LinearLayout llLastUseTime;
    @BindView(R.id.tvSimNum)
    TextView tvSimNum;
    @BindView(R.id.llSimNum)
    LinearLayout llSimNum;
    @BindView(R.id.llMore)
    LinearLayout llMore;
    @BindView(R.id.tvTraffic)
    TextView tvTraffic;
    @BindView(R.id.llTraffic)
    LinearLayout llTraffic;
    @BindView(R.id.vLine4)
    View vLine4;
    @BindView(R.id.tvLastTraffic)
    TextView tvLastTraffic;
    @BindView(R.id.llLastTraffic)
    LinearLayout llLastTraffic;
    @BindView(R.id.vLine5)
    View vLine5;
    /**
     * Every UI update triggered by onMsgResult is posted through this handler; UIMyHandler reads
     * the activity through ref and drops the message if it is cleared or finishing.
     */
    private Handler handler = new UIMyHandler(this);
    private Device currentDevice;
    private String uuid;
    /**
     * This is the what value of the self-posted poll message; 1000 differs from every reply tag
     * UIMyHandler handles, so the two cases cannot collide.
     */
    private final int TAG_GET_NETWORK_INFO = 1000;
    /**
     * This is the last known mobile-data state; clicks request !isOn, and replies to 214, 215 and
     * 216 overwrite it.
     */
    private boolean isOn = false;
    /**
     * Set in onStop and cleared in onResume, it lets getNetWorkIInfo end the three-second poll
     * chain once the screen is stopped.
     */
    private boolean isStop = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network_information);
        ButterKnife.bind(this);
        tvTitle.setText(StringUtil.getString(R.string.network_infor_01));
        initData();
        initAction();
    }

    private void initData() {
        // An explicit device extra wins; otherwise Utils.getControlDevice is used. With neither,
        // initData finishes the activity and returns, though onCreate still runs initAction.
        if (getIntent().hasExtra("currentDevice"))
            currentDevice = getIntent().getParcelableExtra("currentDevice");
        if (currentDevice == null)
            currentDevice = Utils.getControlDevice();
        if (currentDevice == null) {
            finish();
            return;
        }
        uuid = currentDevice.getUUID();
        if (DeviceUtil.getNetType(currentDevice) != 2) {//若非移动网络，则隐藏部分功能
            reSwitchView.setVisibility(View.GONE);
            llOperator.setVisibility(View.GONE);
            llNetType.setVisibility(View.GONE);
            llUseTime.setVisibility(View.GONE);
            llLastUseTime.setVisibility(View.GONE);
            llTraffic.setVisibility(View.GONE);
            llLastTraffic.setVisibility(View.GONE);
            llSimNum.setVisibility(View.GONE);
            vLine1.setVisibility(View.GONE);
            vLine2.setVisibility(View.GONE);
            vLine3.setVisibility(View.GONE);
            vLine4.setVisibility(View.GONE);
            vLine5.setVisibility(View.GONE);
            llMore.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing isStop before polling restarts the chain that onStop ended.
        isStop = false;
        getNetWorkIInfo();
        getSimPinStatus();
    }

    private void initAction() {
        ivBack.setOnClickListener(this);
        ivSwitch.setOnClickListener(this);
        tvSimNum.setOnClickListener(this);
        llMore.setOnClickListener(this);
    }

    /**
     * Sends one info request tagged 214 and reposts TAG_GET_NETWORK_INFO after 3000 ms, so it
     * repeats until isStop is true; each 214 reply refreshes the rows through setView with type 1.
     */
    private void getNetWorkIInfo() {
        if (isStop)
            return;
        controlPointManager.getNetworkInfo(uuid, 214);
        handler.sendEmptyMessageDelayed(TAG_GET_NETWORK_INFO, 3000);
    }

    private void getSimPinStatus() {
        controlPointManager.getSimPinStatus(uuid, 219);
    }

    @Override
    public void onDeviceRemoved(Device device) {
        super.onDeviceRemoved(device);
        // Only the device shown here matters; closing is delayed three seconds through tag 62
        // instead of happening at once.
        if (device.getUUID().equals(uuid)) {
            handler.sendEmptyMessageDelayed(62, 3000);
        }
    }

    @Override
    public void onMsgResult(Device device, String customServiceType, boolean status, int what) {
        super.onMsgResult(device, customServiceType, status, what);
        // Replies from other devices and replies whose status is false are dropped; the reply
        // string becomes msg.obj and what selects the handler case.
        if (device.getUUID().equals(uuid)) {
            if (status)
                handler.sendMessage(handler.obtainMessage(what, customServiceType));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivSwitch:
                // Requests the opposite of the current state; isOn changes only when the reply
                // arrives.
                changeSwitch(!isOn);
                break;
            case R.id.tvSimNum:
                CommonDialogManager.getInstance().showEditNumDialog(this, StringUtil.getString(R.string.traffic_41),
                        "", StringUtil.getString(R.string.traffic_42), uuid, NetworkInfoActivity.TYPE_SET_SIM);
                break;
            case R.id.llMore:
                Intent intent = new Intent(this, MoreSetActivity.class);
                intent.putExtra("currentDevice", currentDevice);
                // onActivityResult ignores this request code and only checks for shouldClose.
                startActivityForResult(intent, 1);
                break;
        }
    }

    private void changeSwitch(boolean open) {
        // The switch is hidden and ivLoading spins until setSwitch runs for a 215, 216 or 214
        // reply.
        ivSwitch.setVisibility(View.GONE);
        Utils.startAnim(ivLoading);
        if (open)
            controlPointManager.setMobileDataSwitch(uuid, 215);
        else
            controlPointManager.setMobileDataSwitch(uuid, 216);
    }

    /**
     * Parses a JSON reply into ResultInfo and acts on type: 1 fills all info rows, 2 opens the PIN
     * dialog when pin_status is "PIN", and 3 reports a PIN check. An empty string, malformed JSON
     * or a missing value object is ignored without feedback.
     */
    private void setView(String customServiceResult, int type) {
        if (Utils.isEmptyOrNull(customServiceResult))
            return;
        Gson gson = new Gson();
        ResultInfo json;
        try {
            json = gson.fromJson(customServiceResult, ResultInfo.class);
        } catch (JsonParseException e) {
            return;
        }
        if (json == null || json.value == null)
            return;
        ResultInfo.ValueInfo info = json.value;
        if (type == 1) {
            ivLoading.setVisibility(View.GONE);
            // Only the exact string "true" counts as on; any other value, including null, shows
            // the switch off.
            isOn = "true".equals(info.mobile_data_switch);
            setSwitch();

            tvOperator.setText(info.carrier_name);
            tvNetType.setText(getNetType(info.network_type));
            // An empty or null phone number shows the "not set" string instead.
            tvSimNum.setText(Utils.isEmptyOrNull(info.phone_number) ? StringUtil.getString(R.string.no_setting) : info.phone_number);
            tvNetSignal.setText(getSignalStrength(info.singal_strength));
            tvUpRate.setText(Utils.getFormatRate(info.tx_rate, true));
            tvDownRate.setText(Utils.getFormatRate(info.rx_rate, true));
            tvUseTime.setText(getUseTime(info.elapsed_time));
            tvLastUseTime.setText(getUseTime(info.last_elapsed_time));
            tvTraffic.setText(Utils.getFormatRate(info.current_volume, false));
            tvLastTraffic.setText(Utils.getFormatRate(info.last_volume, false));
        } else if (type == 2 && "PIN".equals(info.pin_status)) {
            CommonDialogManager.getInstance().showEditNumDialog(this, StringUtil.getString(R.string.traffic_44),
                    StringUtil.getString(R.string.traffic_45), StringUtil.getString(R.string.traffic_46), uuid, NetworkInfoActivity.TYPE_VERIFY_SIM_PIN);
        } else if (type == 3) {
            if ("READY".equals(info.pin_status)) {
                Utils.showDefaultToast("PIN码验证通过");
            } else {
                // A missing or non-numeric pin_retry counts as zero and leads to the final toast;
                // for example "2" gives a toast with 2 and reopens the PIN dialog.
                int count = Utils.isNumeric(info.pin_retry) ? Integer.parseInt(info.pin_retry) : 0;
                if (count > 0) {
                    Utils.showDefaultToast("验证失败，您还有" + info.pin_retry + "次输入机会");
                    CommonDialogManager.getInstance().showEditNumDialog(this, StringUtil.getString(R.string.traffic_44),
                            StringUtil.getString(R.string.traffic_45), StringUtil.getString(R.string.traffic_46), uuid, NetworkInfoActivity.TYPE_VERIFY_SIM_PIN);
                } else
                    Utils.showDefaultToast("SIM卡PIN码不正确，电视果已无法使用该SIM卡，请咨询SIM卡运营商");
            }
        }
    }

    private void setSwitch() {
        // Stops the animation started by Utils.startAnim before hiding the spinner.
        ivLoading.clearAnimation();
        ivLoading.setVisibility(View.GONE);
        ivSwitch.setVisibility(View.VISIBLE);
        if (isOn)
            ivSwitch.setImageResource(R.drawable.ic_switch_on);
        else
            ivSwitch.setImageResource(R.drawable.ic_switch_off);
    }

    /**
     * Maps a signal level to a label: 0 or below gives no service, 1 weak, 2 or 3 medium, 4 and
     * above strong; for example "3" gives "中". Non-numeric text is shown as weak rather than no
     * service.
     */
    private String getSignalStrength(String s) {
        if (!Utils.isNumeric(s))
            return "弱";
        int i = Integer.parseInt(s);
        if (i <= 0)
            return "无服务";
        else if (i <= 1)
            return "弱";
        else if (i <= 3)
            return "中";
        else
            return "强";
    }

    /**
     * Any code other than "0" to "3", including null, is shown as 4G.
     */
    private String getNetType(String s) {
        if ("0".equals(s))
            return "wifi";
        if ("1".equals(s))
            return "无信号";
        if ("2".equals(s))
            return "2G";
        if ("3".equals(s))
            return "3G";
        return "4G";
    }

    /**
     * Integer division by 60 gives whole minutes, which are then split into hours and minutes. For
     * example "7500" gives 125 minutes, shown as 2 hours 5 minutes; "3600" gives "1小时"; "59" gives
     * "0分钟". Non-numeric input returns "0" with no unit.
     */
    private String getUseTime(String s) {
        if (!Utils.isNumeric(s))
            return "0";
        long time = Long.parseLong(s) / 60;//分钟
        if (time < 60)
            return time + "分钟";
        int hour = (int) (time / 60);
        int min = (int) (time % 60);
        if (min == 0)
            return hour + "小时";
        else
            return hour + "小时" + min + "分钟";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result carrying shouldClose true closes this screen; it is relayed through tag 62
        // so this activity also returns shouldClose to its own caller.
        if (data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null && bundle.getBoolean("shouldClose")) {
                handler.sendEmptyMessage(62);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        isStop = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any number or PIN dialog still open so it does not outlive the activity.
        CommonDialogManager.getInstance().dismissEditNumDialog();
    }

    private class UIMyHandler extends UIHandler<NetworkInfoActivity> {
        public UIMyHandler(NetworkInfoActivity cls) {
            super(cls);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            NetworkInfoActivity cls = ref.get();
            if (null == cls)
                return;
            if (cls.isFinishing())
                return;
            switch (msg.what) {
                case TAG_GET_NETWORK_INFO:
                    getNetWorkIInfo();
                    break;
                case 62:
                    // device gone or closing requested: close and tell the caller to close too
                    Intent intent = new Intent();
                    intent.putExtra("shouldClose", true);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
                case 215:
                    // When turning on, success means on and failure leaves the switch off.
                    isOn = Utils.isOperateSuccess((String) msg.obj);
                    setSwitch();
                    break;
                case 216:
                    // When turning off, success means off, so a failed request shows the switch on
                    // again.
                    isOn = !Utils.isOperateSuccess((String) msg.obj);
                    setSwitch();
                    break;
                case 218:
                    // A successful SIM-number save refreshes the info at once so the new number
                    // appears.
                    if (Utils.isOperateSuccess((String) msg.obj)) {
                        Utils.showDefaultToast("设置SIM号码成功");
                        getNetWorkIInfo();
                    } else
                        Utils.showDefaultToast("设置SIM号码失败");
                    break;
                case 214:
                    setView((String) msg.obj, 1);
                    break;
                case 219:
                    setView((String) msg.obj, 2);
                    break;
                case 220:
                    setView((String) msg.obj, 3);
                    break;
            }
        }
    }
}
