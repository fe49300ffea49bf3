package module.home.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.psdk.base.PBUtil;

import common.base.activity.BaseActivity;
import common.manager.CommonDialogManager;
import common.utils.generic.Action1;
import common.utils.tool.DeviceUtil;
import common.utils.tool.Utils;
import common.view.BaseDialog;

import entry.MyApplicationLike;

import java.util.List;

import module.config.activity.AddDeviceNewActivity;
import module.config.activity.HotSpotManagerActivity;
import module.config.activity.TrafficActivity;
import module.home.control.MineFeatureEntryWrap;
import module.home.control.MyLanderelAdapter;
import module.home.viewmodel.MineDevFuncViewModel;
import module.home.viewmodel.MineExperimentFuncViewModel;
import module.home.viewmodel.MineFuncBaseViewModel;
import module.home.viewmodel.MineHelpFuncViewModel;
import module.home.viewmodel.MineSpecFuncViewModel;
import module.home.viewmodel.MineToolFuncViewModel;
import module.qimo.aidl.Device;
import module.setting.activity.SetDetailActivity;
import module.setting.activity.WifiDisplaySetActivity;
import module.setting.viewmodel.MineStatusViewModel;

import support.iqiyi.scan.QiyiScanController;
import support.iqiyi.scan.ScanType;

import tv.landerel.androidphone.R;
import tv.landerel.androidphone.databinding.MineFuncItemLayoutBinding;
import tv.landerel.androidphone.databinding.MineStatusItemLayoutBinding;

/**
 * The "mine" page opened from the home page's person icon. It shows the device under control
 * with its network and bind state and the feature entries it supports, the list of known
 * devices (a row click switches the device under control and calls initCurrentDevice), the
 * function sections of the home config and the app version.
 */
public class MineActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Hotspot name and password just saved by HotSpotManagerActivity; both are empty when nothing
     * changed. onResume shows them once so the phone can join the new hotspot, then clears them.
     */
    public static String ssid = "";
    public static String pwd = "";

    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvCurDeviceName;
    private FrameLayout flFeatureEntry;
    private RecyclerView rvLanderelList;
    private TextView tvNoDevice;
    private TextView tvAddLanderel;
    private LinearLayout llMineFunc;
    private TextView tvAppVersion;

    private MyLanderelAdapter landerelAdapter;
    private MineFeatureEntryWrap featureEntryWrap;
    private MineStatusItemLayoutBinding statusBinding;
    private MineStatusViewModel statusViewModel;
    private MineDevFuncViewModel devFuncViewModel;
    private Device currentDevice;

    /**
     * Device callbacks and reports come off the main thread: 16 a device added, 17 removed, 18 a
     * device report, 901 the network dropped. Each refreshes the page.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 16:
                case 17:
                case 901:
                    initCurrentDevice(true);
                    break;
                case 18:
                    initCurrentDevice(false);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine);
        initView();
        initData();
        initAction();
    }

    private void initView() {
        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);
        tvCurDeviceName = findViewById(R.id.tvCurDeviceName);
        flFeatureEntry = findViewById(R.id.flFeatureEntry);
        rvLanderelList = findViewById(R.id.rvLanderelList);
        tvNoDevice = findViewById(R.id.tvNoDevice);
        tvAddLanderel = findViewById(R.id.tvAddLanderel);
        llMineFunc = findViewById(R.id.llMineFunc);
        tvAppVersion = findViewById(R.id.tvAppVersion);
    }

    private void initData() {
        MyApplicationLike.getmInstance().appInfo.addActivity(this);
        tvTitle.setText(R.string.my);
        Utils.setAppVersion(tvAppVersion);

        LayoutInflater inflater = LayoutInflater.from(this);
        statusBinding = MineStatusItemLayoutBinding.inflate(inflater, (LinearLayout) findViewById(R.id.llMineStatus), true);
        statusViewModel = new MineStatusViewModel(Utils.getControlDevice());
        statusBinding.setVm(statusViewModel);

        featureEntryWrap = new MineFeatureEntryWrap(new Action1<Integer>() {
            @Override
            public void invoke(Integer flag) {
                onFeatureClick(flag);
            }
        });
        flFeatureEntry.addView(featureEntryWrap.getGridLayout());

        landerelAdapter = new MyLanderelAdapter(this);
        rvLanderelList.setLayoutManager(new LinearLayoutManager(this));
        rvLanderelList.setNestedScrollingEnabled(false);
        rvLanderelList.setAdapter(landerelAdapter);

        // The sections show in this order; each hides itself when the config gives it no item.
        addFuncSection(new MineToolFuncViewModel());
        addFuncSection(new MineSpecFuncViewModel());
        addFuncSection(new MineExperimentFuncViewModel());
        addFuncSection(new MineHelpFuncViewModel());
        devFuncViewModel = new MineDevFuncViewModel();
        addFuncSection(devFuncViewModel);
    }

    private void addFuncSection(MineFuncBaseViewModel viewModel) {
        MineFuncItemLayoutBinding binding = MineFuncItemLayoutBinding.inflate(LayoutInflater.from(this), llMineFunc, true);
        binding.setVm(viewModel);
    }

    private void initAction() {
        ivBack.setOnClickListener(this);
        tvAddLanderel.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The developer section follows the debug switch, which the developer page may change.
        devFuncViewModel.updateData();
        initCurrentDevice(true);
        if (!Utils.isEmptyOrNull(ssid)) {
            showHotSpotChanged(ssid, pwd);
        }
        ssid = "";
        pwd = "";
    }

    /**
     * Shows the device under control again: its name, its status row and its feature entries.
     * With refreshList the list of known devices is read again from the control point too.
     */
    public void initCurrentDevice(boolean refreshList) {
        currentDevice = Utils.getControlDevice();
        tvCurDeviceName.setText(currentDevice == null ? getString(R.string.no_device_text) : currentDevice.getFriendlyName());
        statusViewModel.setSelectDevice(currentDevice);
        statusViewModel.updateModel();
        featureEntryWrap.updateAndSubView(currentDevice);
        if (refreshList) {
            List<Device> deviceList = controlPointManager.getDeviceList();
            boolean noDevice = deviceList == null || deviceList.isEmpty();
            tvNoDevice.setVisibility(noDevice ? View.VISIBLE : View.GONE);
            rvLanderelList.setVisibility(noDevice ? View.GONE : View.VISIBLE);
            tvAddLanderel.setText(noDevice ? R.string.add_device : R.string.add_other_device);
            landerelAdapter.updateLanderelList(deviceList);
        }
    }

    /**
     * Scan to bind the remote control of the device under control.
     */
    public void startQRScan() {
        QiyiScanController.INSTANCE.startScan(this, ScanType.BIND);
    }

    /**
     * The latest deadline of the user's default membership; 0 when there is none or no one is
     * signed in.
     */
    public static long getLongestDefaultVipDeadline() {
        return PBUtil.getLongestDefaultVipDeadline();
    }

    private void onFeatureClick(int flag) {
        Device device = currentDevice;
        if (device == null) {
            return;
        }
        switch (flag) {
            case MineFeatureEntryWrap.SCAN_BIND_FLAG:
                startQRScan();
                break;
            case MineFeatureEntryWrap.SCAN_UNBIND_FLAG:
                DeviceUtil.showUnbind(false, this, device.getFriendlyName(), device.getUUID(), false, new Action1<Boolean>() {
                    @Override
                    public void invoke(Boolean isSuccess) {
                        initCurrentDevice(false);
                    }
                });
                break;
            case MineFeatureEntryWrap.CACHE_MANAGER_FLAG:
                CacheManagerActivity.Companion.launchMe(this, device);
                break;
            case MineFeatureEntryWrap.DISPLAY_WIFI_FLAG:
                WifiDisplaySetActivity.launchMe(this, device.getUUID());
                break;
            case MineFeatureEntryWrap.TRAFFIC_STATISTICS_FLAG:
                startActivity(new Intent(this, TrafficActivity.class));
                break;
            case MineFeatureEntryWrap.HOTSPOT_MANAGER_FLAG:
                startActivity(new Intent(this, HotSpotManagerActivity.class));
                break;
            case MineFeatureEntryWrap.WIFI_MODEL_FLAG:
            case MineFeatureEntryWrap.G4_MODEL_FLAG:
                // The keep-number modes are switched on the device's setting page.
                Intent intent = new Intent(this, SetDetailActivity.class);
                intent.putExtra("currentDevice", device);
                intent.putExtra("landeRelName", device.getFriendlyName());
                startActivity(intent);
                break;
            case MineFeatureEntryWrap.SWITCH_TVG_SIGNAL_SOURCE:
                // The box's HDMI input goes back to the box's own picture.
                DeviceUtil.switchSignalSource(1, 0, 0);
                break;
            case MineFeatureEntryWrap.SWITCH_OTHER_SIGNAL_SOURCE:
                DeviceUtil.switchSignalSource(1, 1, 0);
                break;
            case MineFeatureEntryWrap.SWITCH_TO_WIFI:
            case MineFeatureEntryWrap.SWITCH_TO_WIFI_MID:
                // Leaves Wi-Fi display; the device's next report brings the display entry back.
                controlPointManager.setWifiDisplay(device.getUUID(), 183, false);
                break;
        }
    }

    /**
     * The box now serves the new hotspot, so a phone that was on the old one has lost it: the
     * dialog shows the new name and password and leads to the system Wi-Fi page.
     */
    private void showHotSpotChanged(String newSsid, String newPwd) {
        String text = newSsid + (Utils.isEmptyOrNull(newPwd) ? "" : "\n" + newPwd);
        CommonDialogManager.getInstance().showHasTitleDialog(this, getString(R.string.hotspot_manager), text, 2,
                getString(R.string.cancel), getString(R.string.go_connect_hotspot), new BaseDialog.DialogCallback() {
                    @Override
                    public void onRightClick(View view) {
                        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finishPage();
                break;
            case R.id.tvAddLanderel:
                startActivity(new Intent(this, AddDeviceNewActivity.class));
                break;
        }
    }

    @Override
    public void onDeviceAdded(Device device) {
        super.onDeviceAdded(device);
        handler.sendEmptyMessage(16);
    }

    @Override
    public void onDeviceRemoved(Device device) {
        super.onDeviceRemoved(device);
        handler.sendEmptyMessage(17);
    }

    @Override
    public void onReceiveResultInfo(Device device) {
        super.onReceiveResultInfo(device);
        // Only reports of the device under control change what the page shows.
        if (device != null && currentDevice != null && device.getUUID().equals(currentDevice.getUUID())) {
            handler.sendEmptyMessage(18);
        }
    }

    @Override
    public void onNetChange(int type, NetworkInfo.DetailedState state) {
        super.onNetChange(type, state);
        if (state == NetworkInfo.DetailedState.DISCONNECTED) {
            handler.sendEmptyMessage(901);
        }
    }

    @Override
    public boolean isAddWifiChangeListener() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if (landerelAdapter != null) {
            landerelAdapter.releaseData();
        }
        MyApplicationLike.getmInstance().appInfo.removeActivity(MineActivity.class.hashCode());
        CommonDialogManager.getInstance().dismissHasTitleDialog();
    }
}
