/*
 * Scans for devices of the type given by AppGlobalManager.tvgVersion and shows one of three
 * states: a scan animation, the device list, or an empty-result notice. Views are injected by
 * ButterKnife in onCreate. startScan shows the animation and posts a stop after 5 s. Device added,
 * updated and removed callbacks post refresh messages. Both stopScan and refreshTvgList reload the
 * list from DeviceUtil, and the handler runs all of these in turn on the UI thread. The notice
 * link sets AppGlobalManager.configMode to 0 and moves to the reset screen.
 * AppGlobalManager.configKind decides whether that link is shown.
 */
package module.config.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.base.activity.BaseActivity;
import common.manager.AppGlobalManager;
import common.manager.ControlPointManager;
import common.manager.MyLinearLayoutManager;
import common.utils.tool.DeviceUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;

import java.util.List;

import module.config.control.ConfigTvgListAdapter;
import module.qimo.aidl.Device;

import tv.landerel.androidphone.R;

public class ConfigScanTvgActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Handler message codes; startScan removes all of them, including pending refreshes.
     */
    private final int TAG_START_SCAN = 1000;
    private final int TAG_SCAN_STOP = 1001;
    private final int TAG_REFRESH_LIST = 1002;
    /**
     * Injected by ButterKnife.bind in onCreate through the generated binding class, and set to
     * null again by its unbind.
     */
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivTitleBack)
    ImageView ivBack;
    @BindView(R.id.rvLanderelTvgList)
    RecyclerView recyclerView;
    @BindView(R.id.ivScan)
    ImageView ivScan;
    @BindView(R.id.reNotice)
    RelativeLayout reNotice;
    @BindView(R.id.tvSearch)
    TextView tvSearch;
    @BindView(R.id.tvDescription)
    TextView tvDescription;
    @BindView(R.id.tvScan)
    TextView tvScan;
    @BindView(R.id.tvNotice)
    TextView tvNotice;
    @BindView(R.id.ivLoading)
    ImageView ivLoading;
    @BindView(R.id.llNotice)
    LinearLayout llNotice;
    @BindView(R.id.vLine)
    View vLine;
    private List<Device> deviceList;
    private ConfigTvgListAdapter adapter;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TAG_START_SCAN:
                    startScan();
                    break;

                case TAG_SCAN_STOP:
                    stopScan();
                    break;
                case TAG_REFRESH_LIST:
                    refreshTvgList();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_tvg);
        // Binding must come before initData, which reads the injected views.
        ButterKnife.bind(ConfigScanTvgActivity.this);
        initData();
        initAction();
        Utils.checkLocationPermission(this, false);

    }

    @Override
    public boolean isShowBottomControllerBar() {
        return false;
    }

    private void initData() {
        tvTitle.setText(getResources().getString(R.string.add_tvg));
        Utils.startAnim(ivLoading);

        // Version 8 uses the label as it stands; every other version appends "S".
        if (AppGlobalManager.tvgVersion == 8) {
            tvSearch.setText(StringUtil.getString(R.string.config_notice_48));
        } else {
            tvSearch.setText(StringUtil.getString(R.string.config_notice_48) + "S");
        }
        tvNotice.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        adapter = new ConfigTvgListAdapter(ConfigScanTvgActivity.this);
        adapter.setBleSeat("2");
        recyclerView.setLayoutManager(new MyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // Fills the list with devices already known, then startScan at once hides the list behind
        // the scan animation until the stop message or a non-empty refresh.
        refreshTvgList();
        startScan();

    }

    private void initAction() {
        ivBack.setOnClickListener(this);
        tvScan.setOnClickListener(ConfigScanTvgActivity.this);
        tvNotice.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        // The adapter is marked visible here and not visible in onStop, following the activity's
        // foreground state.
        super.onResume();
        if (adapter != null)
            adapter.setVisible(true);
    }

    @Override
    public void onDeviceRemoved(Device device) {
        super.onDeviceRemoved(device);
        LogUtil.e("onDeviceRemoved==" + device);
        // Posts instead of refreshing directly, so the refresh runs on the handler's thread and in
        // turn with scan start and stop messages.
        handler.sendEmptyMessage(TAG_REFRESH_LIST);
    }

    @Override
    public void onDeviceUpdated(Device device) {
        super.onDeviceUpdated(device);
        LogUtil.e("onDeviceUpdated==" + device);
        handler.sendEmptyMessage(TAG_REFRESH_LIST);
    }

    @Override
    public void onDeviceAdded(Device device) {
        super.onDeviceAdded(device);
        LogUtil.e("onDeviceAdded==" + device);
        handler.sendEmptyMessage(TAG_REFRESH_LIST);
    }

    private void startScan() {
        // Clearing all pending messages restarts the 5 s timer. For example, a scan at t=0 and
        // another at t=3 s stop at t=8 s, not at t=5 s.
        handler.removeCallbacksAndMessages(null);
        recyclerView.setVisibility(View.GONE);
        llNotice.setVisibility(View.GONE);
        vLine.setVisibility(View.GONE);
        reNotice.setVisibility(View.GONE);
        ivScan.setVisibility(View.VISIBLE);
        // While ivScan is VISIBLE, refreshTvgList treats the scan as running and leaves the screen
        // alone on an empty result.
        Utils.loadReApng(ivScan, 300, 300, "assets://apng/search_anim.png", 0, true);
        Utils.checkLocationPermission(this, false);
        handler.sendEmptyMessageDelayed(TAG_SCAN_STOP, 5000);
    }

    private void refreshTvgList() {
        // A non-empty list is shown at once, even in the middle of a scan, and hides the
        // animation. The stop message still posted later only reloads the same view.
        deviceList = DeviceUtil.getTvgTypeList(AppGlobalManager.tvgVersion);
        adapter.updateData(deviceList);
        if (deviceList != null && deviceList.size() > 0) {
            ivScan.setVisibility(View.GONE);
            reNotice.setVisibility(View.GONE);
            llNotice.setVisibility(View.VISIBLE);
            vLine.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            // An empty result changes the layout only after a scan has stopped (ivScan GONE).
            // Otherwise the animation stays up until stopScan.
            if (ivScan.getVisibility() == View.GONE) {
                llNotice.setVisibility(View.GONE);
                vLine.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                reNotice.setVisibility(View.VISIBLE);
                // The reset-path link is offered only when configKind is 0.
                if (AppGlobalManager.configKind == 0) {
                    tvNotice.setVisibility(View.VISIBLE);
                } else {
                    tvNotice.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Does the same reload as refreshTvgList, but always ends the animation first, so an empty
     * result always shows the notice.
     */
    private void stopScan() {
        ivScan.clearAnimation();
        ivScan.setVisibility(View.GONE);
        deviceList = DeviceUtil.getTvgTypeList(AppGlobalManager.tvgVersion);
        adapter.updateData(deviceList);
        if (deviceList != null && deviceList.size() > 0) {
            reNotice.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            llNotice.setVisibility(View.VISIBLE);
            vLine.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
            llNotice.setVisibility(View.GONE);
            vLine.setVisibility(View.GONE);
            reNotice.setVisibility(View.VISIBLE);
            if (AppGlobalManager.configKind == 0) {
                tvNotice.setVisibility(View.VISIBLE);
            } else {
                tvNotice.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.ivTitleBack:
                finish();
                break;

            case R.id.tvScan:
                startScan();
                break;
            case R.id.tvNotice:
                // Marks configuration mode 0 before handing over to the reset screen; isFromBT
                // tells that screen where the user came from.
                AppGlobalManager.configMode = 0;
                Intent intent = new Intent(ConfigScanTvgActivity.this, NotifyResetSPActivity.class);
                intent.putExtra("isFromBT", true);
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (adapter != null)
            adapter.setVisible(false);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending messages are removed first so no scan stop or refresh touches views after
        // destruction. The BLE connect call is then made with both arguments null.
        handler.removeCallbacksAndMessages(null);
        ControlPointManager.getmInstance().connectBleForDevice(null, null);
        if (ivScan != null)
            ivScan.clearAnimation();
        if (ivLoading != null)
            ivLoading.clearAnimation();
    }
}
