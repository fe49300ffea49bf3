/*
 * Screen that lists addable device types in a three-column grid backed by a data-bound
 * AddDeviceViewModel. Tapping a device type starts Wi-Fi configuration with a mode number, or
 * starts a CONFIG QR scan, depending on the type's version string. A separate scan row always
 * starts the CONFIG scan. Each resume resets the global configuration fields in AppGlobalManager.
 * When the page was opened with isFromWelcome set, leaving it by the back icon or the back key
 * first starts MainActivity.
 */
package module.config.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.base.activity.BaseActivity;
import common.listener.RecyclerItemClickListener;
import common.manager.AppGlobalManager;
import common.utils.tool.DeviceUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.PermissionUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;

import entry.MyApplicationLike;

import module.config.model.DeviceInfo;
import module.config.viewmodel.AddDeviceViewModel;
import module.home.activity.MainActivity;
import module.home.control.GridPaddingSplitDecoration;

import support.iqiyi.scan.QiyiScanController;
import support.iqiyi.scan.ScanType;

import tv.landerel.androidphone.R;
import tv.landerel.androidphone.databinding.ActivityAddLanderelBinding;

public class AddDeviceActivity extends BaseActivity {

    private ActivityAddLanderelBinding addTvgBinding;
    private AddDeviceViewModel deviceViewModel;

    /**
     * Taken from the "isFromWelcome" intent extra; when true, leaving this page also opens
     * MainActivity.
     */
    private boolean isFromWelcome = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MyApplicationLike.getmInstance().appInfo.addActivity(this);
        addTvgBinding = DataBindingUtil.setContentView(this, R.layout.activity_add_landerel);
        // The view model is set as the layout's vm variable, and item clicks read device data back
        // from it by position.
        deviceViewModel = new AddDeviceViewModel();
        addTvgBinding.setVm(deviceViewModel);

        RecyclerView rvDevice = (RecyclerView) addTvgBinding.getRoot().findViewById(R.id.rvDevice);
        // The decoration is given the same span count of 3, with 15dp converted to pixels, so
        // spacing matches the column layout.
        rvDevice.setLayoutManager(new GridLayoutManager(this, 3));
        rvDevice.addItemDecoration(new GridPaddingSplitDecoration(3, Utils.dip2px(15)));

        TextView tvTitle = (TextView) addTvgBinding.getRoot().findViewById(R.id.tvTitle);
        tvTitle.setText(StringUtil.getString(R.string.add_tvg));

        initClickListener();

        Intent intent = getIntent();
        // Without the extra, the default false is kept and leaving simply finishes the page.
        if (intent.hasExtra("isFromWelcome")) {
            isFromWelcome = intent.getBooleanExtra("isFromWelcome", false);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        //配网信息置为空
        AppGlobalManager.configDevice = null;
        // This runs on every resume, including a return from a configuration flow, so a cancelled
        // flow's device, mode, name and uuid do not carry over into the next selection.
        AppGlobalManager.configMode = -1;
        AppGlobalManager.configName = "";
        AppGlobalManager.configUuid = "";
    }

    private void initClickListener() {

        View rlBack = addTvgBinding.getRoot().findViewById(R.id.ivBack);
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From the welcome flow, MainActivity is started before this page finishes;
                // otherwise the page only finishes.
                if (isFromWelcome) {
                    startActivity(new Intent(AddDeviceActivity.this, MainActivity.class));
                }
                finishPage();
            }
        });

        final RecyclerView rvDevice = (RecyclerView) addTvgBinding.getRoot().findViewById(R.id.rvDevice);
        rvDevice.addOnItemTouchListener(new RecyclerItemClickListener(this,
                new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // A null result means no device data at this position, so the click is logged and
                // ignored.
                DeviceInfo deviceInfoAdPos = deviceViewModel.getDeviceInfoAdPos(pos);
                if (deviceInfoAdPos == null) {
                    LogUtil.e("device item click data error.");
                    return;
                }
                // device version string -> configure mode, or QR scan for the rest
                switch (deviceInfoAdPos.getDeviceVer()) {
                    case "1":
                        DeviceUtil.startConfigureWifi(view.getContext(), 1);
                        break;
                    case "2":
                        DeviceUtil.startConfigureWifi(view.getContext(), 2);
                        break;
                    case "3":
                        DeviceUtil.startConfigureWifi(view.getContext(), 3);
                        break;
                    case "4":
                        DeviceUtil.startConfigureWifi(view.getContext(), 4);
                        break;
                    case "7":
                        DeviceUtil.startConfigureWifi(view.getContext(), 7);
                        break;
                    case "5":
                    case "6":
                    case "8":
                    case "9":
                    case "12":
                    case "13":
                    case "14":
                    case "16":
                        // The scan is started with the activity rather than the item view's
                        // context, as a CONFIG scan.
                        QiyiScanController.INSTANCE.startScan(AddDeviceActivity.this, ScanType.CONFIG);
                        break;
                    case "11":
                        DeviceUtil.startConfigureWifi(view.getContext(), 11);
                        break;
                    default:
                        break;

                }

            }

            @Override
            public void onLongPressBack(Context context, int pos) {

            }

        }));

        // This row offers the CONFIG scan regardless of which device type would be chosen.
        View rlSaoYiSao = addTvgBinding.getRoot().findViewById(R.id.rlScanLayout);
        rlSaoYiSao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QiyiScanController.INSTANCE.startScan(AddDeviceActivity.this, ScanType.CONFIG);
            }
        });


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only a granted result for request code 104 restarts the CONFIG scan; denials and other
        // codes go to the base class.
        if (104 == requestCode && PermissionUtil.Companion.permissionGranted(grantResults)) {
            QiyiScanController.INSTANCE.startScan(this, ScanType.CONFIG);
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // From the welcome flow, the back key opens MainActivity and finishes this page; the event
        // is still passed to super in every case.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isFromWelcome) {
                startActivity(new Intent(AddDeviceActivity.this, MainActivity.class));
                finishPage();
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean isShowBottomControllerBar() {
        return false;
    }

}
