/*
 * Lists nearby access points found by a scan service and lets the user pick one to carry on
 * configuration. onCreate finds the views, then registers this activity as the scan listener,
 * starts the scan service and schedules a loading indicator. The handler cycles that indicator: it
 * spins for 5 s, then stays hidden for 30 s. Each onScanFinish copies the manager's nearby list
 * into accessPoints and the adapter, or schedules a location permission check while nothing has
 * been found. A tapped row is sent, with the target access point from the launching intent, to
 * ConfigAPAnimActivity. onDestroy clears pending messages, unregisters the listener and
 * disconnects from the scan service.
 */
package module.config.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import common.base.activity.BaseActivity;
import common.manager.APManager;
import common.manager.CommonDialogManager;
import common.utils.tool.LogUtil;
import common.utils.tool.Utils;
import common.view.HasTitleDialog;

import java.util.ArrayList;
import java.util.List;

import module.config.control.ConfigApListAdapter;
import module.config.model.AccessPoint;

import tv.landerel.androidphone.R;

public class ConfigScanApActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Message codes for the handler; SHOW and HIDE schedule each other, so together they form the
     * repeating indicator cycle.
     */
    private final int TAG_ANIMATION_SHOW = 1000;
    private final int TAG_ANIMATION_HIDE = 1001;
    private final int TAG_CHECK_PERMISSION = 1002;
    private ImageView ivBack, ivLoading;
    private TextView tvTitle;
    private ConfigApListAdapter scanApAdapter;
    private APManager apManager;
    /**
     * Backing list for the adapter; onItemClick indexes it by row position, so it must hold the
     * same items in the same order as the adapter.
     */
    private List<AccessPoint> accessPoints;
    /**
     * Read from the launching intent under "target_ap" and passed on unchanged to the next screen.
     */
    private AccessPoint mConfigTargetAP;
    private View vLine;
    private ListView lvScanApList;
    /**
     * Built during construction on the main thread, so its messages and the UI work they trigger
     * run on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TAG_ANIMATION_SHOW:
                    startAnimation();
                    break;
                case TAG_ANIMATION_HIDE:
                    hideAnimation();
                    break;

                case TAG_CHECK_PERMISSION:
                    // Drops any further queued checks, because onScanFinish queues one for every
                    // empty scan; this keeps a burst of empty scans to a single permission prompt.
                    removeMessages(TAG_CHECK_PERMISSION);
                    HasTitleDialog hasTitleDialog = CommonDialogManager.getInstance().getHasTitleDialog();
                    // Skips the check while a titled dialog is already on screen, so a second
                    // prompt is not stacked over it.
                    if (hasTitleDialog==null || !hasTitleDialog.isShowing()) {
                        Utils.checkLocationPermission(ConfigScanApActivity.this, false);
                    }
                    break;

                default:
                    break;
            }

        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_ap);
        // Views must be found before initData, which writes to tvTitle and configures
        // lvScanApList.
        initView();
        initData();
        initAction();

    }

    @Override
    public boolean isShowBottomControllerBar() {
        return false;
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivTitleBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        lvScanApList = (ListView) findViewById(R.id.lvScanApList);
        ivLoading = (ImageView) findViewById(R.id.ivLoading);
        vLine = (View) findViewById(R.id.vLine);
    }

    private void initData() {
        mConfigTargetAP = getIntent().getParcelableExtra("target_ap");
        tvTitle.setText(getString(R.string.add_tvg));

        accessPoints = new ArrayList<>();

        apManager = APManager.getInstance();
        scanApAdapter = new ConfigApListAdapter(ConfigScanApActivity.this);
        lvScanApList.setAdapter(scanApAdapter);
        lvScanApList.setFocusable(false);
        lvScanApList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        lvScanApList.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Registers before the service starts so that onScanFinish callbacks reach this activity.
        apManager.registerScanListener(ConfigScanApActivity.this);
        apManager.startScanDeviceService(ConfigScanApActivity.this);
        // First indicator cycle starts after 200 ms; later cycles come from startAnimation and
        // hideAnimation.
        handler.sendEmptyMessageDelayed(TAG_ANIMATION_SHOW, 200);


    }

    private void initAction() {
        ivBack.setOnClickListener(this);
        lvScanApList.setOnItemClickListener(this);
    }

    /**
     * Spins for 5 s, then hideAnimation hides it and asks for another cycle 30 s later, so a new
     * cycle starts about every 35 s.
     */
    private void startAnimation() {
        Utils.startAnim(ivLoading);
        handler.sendEmptyMessageDelayed(TAG_ANIMATION_HIDE, 5000);
    }

    private void hideAnimation() {
        ivLoading.clearAnimation();
        ivLoading.setVisibility(View.GONE);
        handler.sendEmptyMessageDelayed(TAG_ANIMATION_SHOW, 30000);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.ivTitleBack:
                finishPage();
                break;
            default:
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row position maps directly to accessPoints because the adapter was last filled from this
        // list.
        AccessPoint mLanderelAP = accessPoints.get(position);
        Intent intent = new Intent(ConfigScanApActivity.this, ConfigAPAnimActivity.class);
        intent.putExtra("landerel_ap", mLanderelAP);
        intent.putExtra("target_ap", mConfigTargetAP);
        startActivity(intent);
        // Closes this screen so going back from the next screen does not return to the scan list.
        finish();
    }

    @Override
    public void onNetChange(int netWorkState, NetworkInfo.DetailedState detailedState) {
        // Only Wi-Fi changes are handled, and the base handling runs only for that type.
        switch (netWorkState) {
            case ConnectivityManager.TYPE_WIFI:
                super.onNetChange(netWorkState, detailedState);
                if (detailedState == NetworkInfo.DetailedState.CONNECTED) {
                    handler.sendEmptyMessage(900);
                } else if (detailedState == NetworkInfo.DetailedState.DISCONNECTED) {
                    handler.sendEmptyMessage(901);
                } else if (detailedState == NetworkInfo.DetailedState.FAILED) {
                    handler.sendEmptyMessage(902);
                }
                break;

        }
    }


    @Override
    public void onScanFinish() {
        List<AccessPoint> nearbyApList = apManager.getNearbyApList();
        LogUtil.e("scan ap num==========" + nearbyApList.size());
        // An empty result does not clear the list. For example, 3 access points shown and then a
        // scan returning 0 keeps the 3 rows, and no permission check is queued.
        if (nearbyApList.size() > 0) {
            accessPoints.clear();
            accessPoints.addAll(nearbyApList);
            scanApAdapter.updateData(accessPoints);
            vLine.setVisibility(View.VISIBLE);
        }
        // Only when nothing has been found at all does a permission check follow 5 s later.
        if (accessPoints.size() <= 0) {
            handler.sendEmptyMessageDelayed(TAG_CHECK_PERMISSION, 5000);
        }
    }

    @Override
    protected void onDestroy() {
        // Removing all messages stops both the indicator cycle and any pending permission check
        // after destruction. The listener is unregistered before the service disconnect.
        super.onDestroy();
        CommonDialogManager.getInstance().dismissHasTitleDialog();
        handler.removeCallbacksAndMessages(null);
        apManager.unregisterScanListener(ConfigScanApActivity.this);
        apManager.disconnectFromScanService(ConfigScanApActivity.this);
    }

}
