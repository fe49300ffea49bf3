/*
 * Second step of a device setup flow. It shows either a 4G image or a panel marked mifi, depending
 * on AppGlobalManager.tvgVersion. In the 4G case, Next stays disabled for a three-second countdown
 * driven by delayed handler messages. Devices from the base-class callbacks, and from the cached
 * list checked on each resume, pass through checkDevice, and a match raises the activation dialog.
 * When onMsgResult reports success for the device whose UUID is stored in preferences, the flow
 * moves on to Config4gThirdActivity. Next opens the system Wi-Fi settings, and a Wi-Fi connection
 * made while the app is in the background relaunches it.
 */
package module.config.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.base.activity.BaseActivity;
import common.manager.AppGlobalManager;
import common.utils.tool.DeviceUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;

import java.util.List;

import module.qimo.aidl.Device;

import tv.landerel.androidphone.R;

public class Config4gSecondActivity
        extends BaseActivity implements View.OnClickListener{


    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.ivBack)
    ImageView ivBack;

    @BindView(R.id.btnNext)
    Button btnNext;

    @BindView(R.id.iv4G)
    ImageView iv4G;

    @BindView(R.id.llMifi)
    LinearLayout llMifi;

    /**
     * Message code for a countdown tick, kept distinct from 0x10, the activation-dialog code, so
     * handleMessage can tell them apart.
     */
    private final int TYPE_COUNT_TIME = 1000;
    /**
     * Seconds left before Next unlocks; it is reset to 3 in init and decremented once per tick.
     */
    private int count = 3;
    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_4g_second);
        init();
    }

    private void init() {
        ButterKnife.bind(this);
        tvTitle.setText(getString(R.string.landerel));
        ivBack.setOnClickListener(this);
        btnNext.setOnClickListener(this);

        // The value 11 selects the mifi layout, and no countdown runs for it, so btnNext keeps
        // whatever state the layout gives it.
        if (AppGlobalManager.tvgVersion == 11){ //mifi
            iv4G.setVisibility(View.INVISIBLE);
            llMifi.setVisibility(View.VISIBLE);
        } else {    // 4g
            iv4G.setVisibility(View.VISIBLE);
            llMifi.setVisibility(View.INVISIBLE);

            // Trace: the label first shows 3, the ticks at 1 s and 2 s show 2 and 1, and the third
            // tick reaches 0 and enables the button, so Next unlocks about 3 s after init.
            count = 3;
            btnNext.setEnabled(false);
            btnNext.setBackgroundResource(R.drawable.gray_shape_unable);
            content = String.format(StringUtil.getString(R.string.config_notice_29), count + "");
            btnNext.setText(content);

            countTime();
        }
    }

    @Override
    public void onDeviceAdded(Device device) {
        super.onDeviceAdded(device);
        // The dialog is posted through the handler, which was built during activity construction
        // on the main thread, so it is shown there whatever thread delivers this callback.
        if (checkDevice(device)) {
            LogUtil.e("onDeviceAdded--弹窗");
            Message msg = new Message();
            msg.obj = device;
            msg.what = 0x10;
            handler.sendMessage(msg);
        }
    }

    /**
     * Accepts a device only when all three hold: its version equals AppGlobalManager.tvgVersion,
     * DeviceUtil.getNetType returns 2, and it reports a Wi-Fi link.
     */
    private Boolean checkDevice(Device device) {//根据业务实情进行选择
        if (AppGlobalManager.tvgVersion == device.getQiyiDeviceVersion()
                && DeviceUtil.getNetType(device) == 2
                && device.hasWifiLink()) {
            return true;
        }
        return false;
    }

    /**
     * Serves two message codes: 0x10 shows the activation dialog for the attached Device, and
     * TYPE_COUNT_TIME advances the countdown.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0x10:
                    Device device = (Device) msg.obj;
                    DeviceUtil.showActivateDialog(Config4gSecondActivity.this, device);
                    break;
                case TYPE_COUNT_TIME:
                    count--;
                    // A tick schedules the next one only while count is still positive, so the
                    // chain ends itself at zero and leaves the button enabled with its final
                    // label.
                    if (count <= 0){
                        btnNext.setEnabled(true);
                        btnNext.setBackgroundResource(R.drawable.green_to_darkgreen);
                        btnNext.setText(getResources().getString(R.string.config_notice_33));
                    } else {
                        content = String.format(StringUtil.getString(R.string.config_notice_29), count + "");
                        btnNext.setText(content);
                        countTime();
                    }


                    break;
            }
        }
    };

    private void countTime(){
        handler.sendEmptyMessageDelayed(TYPE_COUNT_TIME, 1000);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // A new search starts on every resume, and the cached list is checked at once, so a device
        // found earlier still raises the dialog without waiting for a callback.
        controlPointManager.searchQimo();
        checkDeviceList();
    }

    /**
     * 判断缓存中是否有需要展示的设备
     */
    private void checkDeviceList() {
        List<Device> deviceList = controlPointManager.getDeviceList();
        if (deviceList != null && deviceList.size() > 0) {
            for (Device device : deviceList) {
                LogUtil.e("device===" + device.getFriendlyName() + " " + DeviceUtil.getNetType(device));
                // Only the first matching device raises the dialog; the loop breaks after it.
                if (checkDevice(device)) {
                    LogUtil.e("onResume--弹窗");
                    DeviceUtil.showActivateDialog(this, device);
                    break;
                }
            }
        }
    }


    @Override
    public void onNetChange(int iNetType, NetworkInfo.DetailedState state) {
        super.onNetChange(iNetType, state);
        // The app is brought back to the front only when Wi-Fi connects while it is in the
        // background and the SSID starts with "landerel".
        if (state == NetworkInfo.DetailedState.CONNECTED && iNetType == ConnectivityManager.TYPE_WIFI) {
            if (Utils.isBackground()) {
                String wifiSSID = Utils.getWifiSSID();
                if (wifiSSID.startsWith("landerel")) {
                    PackageManager packageManager = this.getPackageManager();
                    // The launch intent for the app's own package brings the app back to the
                    // foreground.
                    Intent intent = packageManager.getLaunchIntentForPackage(
                            "tv.landerel.androidphone");
                    this.startActivity(intent);
                }
            }
        }
    }


    @Override
    public void onMsgResult(Device device, String method, boolean result, int errCode) {
        super.onMsgResult(device, method, result, errCode);
        String uuid = PreferenceUtil.getmInstance().getCastedDeviceUUID();
        // All four conditions must hold: the result is true, the device UUID matches the stored
        // casted-device UUID, errCode is 168, and Utils.isOperateSuccess accepts the method.
        if (result && uuid.equals(device.getUUID()) && errCode == 168 && Utils.isOperateSuccess(method)){   //激活成功
            startActivity(new Intent(this, Config4gThirdActivity.class));
            // Finishing here keeps this step out of the back stack behind the third step.
            finish();
        }
    }

    @Override
    public void onReceiveResultInfo(Device device) {
        super.onReceiveResultInfo(device);
        // Same filter and handler path as onDeviceAdded.
        if (checkDevice(device)) {
            LogUtil.e("onReceiveResultInfo--弹窗");
            Message msg = new Message();
            msg.obj = device;
            msg.what = 0x10;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.btnNext:

                // A failure to open the settings screen is caught and printed, so the click never
                // crashes the activity.
                try {
                    Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                    // The settings screen opens in its own task rather than on top of this one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }


    @Override
    public boolean isAddWifiChangeListener() {
        return true;
    }

    @Override
    public boolean isRemoveResultListener() {
        return false;
    }

    @Override
    public boolean isShowBottomControllerBar() {
        return false;
    }
}
