/*
 * Lists nearby device access points found by the scan service in mAPManager, and opens the
 * configuration animation for the one tapped, passing it along with the target access point. A
 * Handler drives the timing: the loading animation shows at once, the scan starts 100 ms later,
 * and the animation then loops through 5 s shown and 30 s hidden. onScanFinish copies non-empty
 * results into accessPoints, which backs the list and the tap positions. Listener registration
 * happens in onResume, and onDestroy clears pending messages, unregisters and disconnects from the
 * scan service.
 */
package com.telledex.tvguophoneapp.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telledex.tvguophoneapp.adapter.ConfigureApAdapter;
import com.telledex.tvguophoneapp.model.AccessPoint;
import com.telledex.tvguophoneapp.tool.LogUtil;
import com.telledex.tvguophoneapp.tool.Utils;

import java.util.ArrayList;
import java.util.List;

import tv.landerel.androidphone.R;

/**
 * 扫描WiFi列表页面
 */
public class ConfigureScanActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * 返回按钮
     */
    private ImageView ivBack;

    /**
     * 标题栏
     */
    private TextView tvTitle;

    /**
     * 搜索列表
     */
    private ListView lvScanApList;

    /**
     * 加载动画
     */
    private ImageView ivLoading;

    /**
     * 分割线
     */
    private View vLine;

    /**
     * 当前待配置的网络
     */
    private AccessPoint mConfigTargetAP;


    /**
     * 开始扫描
     */
    private final int TAG_START_SCAN = 1001;

    /**
     * 展示加载动画
     */
    private final int TAG_ANIMATION_SHOW = 1002;

    /**
     * 隐藏加载动画
     */
    private final int TAG_ANIMATION_HIDE = 1003;


    /**
     * 本地扫描WIFI适配器
     */
    private ConfigureApAdapter scanApAdapter;

    /**
     * 本地设备扫描结果
     */
    private List<AccessPoint> accessPoints;

    /**
     * The super call and setContentView must come before initView, so the views exist when it
     * looks them up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_three_landerel);
        initView();
        initData();
        initAction();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        lvScanApList = (ListView) findViewById(R.id.lvScanApList);
        ivLoading = (ImageView) findViewById(R.id.ivLoading);
        vLine = findViewById(R.id.vLine);
    }

    private void initData() {
        // onItemClick indexes this list by the tapped row position, so it must stay in the same
        // order as the rows the adapter shows.
        accessPoints = new ArrayList<>();
        Intent intent = getIntent();
        if (intent.hasExtra("connected_ap")) {
            // 获取已经连接的AP,即我们的当前配置AP
            mConfigTargetAP = intent.getParcelableExtra("connected_ap");
        }
        tvTitle.setText(getString(R.string.add_device));
        scanApAdapter = new ConfigureApAdapter(this);
        lvScanApList.setAdapter(scanApAdapter);
        lvScanApList.setFocusable(false);
        lvScanApList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Colour 0 is fully transparent ARGB, so tapping a row shows no highlight.
        lvScanApList.setSelector(new ColorDrawable(0));
        handler.sendEmptyMessage(TAG_ANIMATION_SHOW);
        // Starts the scan 100 ms after the loading animation is queued.
        handler.sendEmptyMessageDelayed(TAG_START_SCAN, 100);

    }

    private void initAction() {
        ivBack.setOnClickListener(this);
        lvScanApList.setOnItemClickListener(this);
    }


    /**
     * Created with no looper argument, so it handles messages on the thread that builds the
     * activity. Its queued messages can outlive the page until onDestroy removes them.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TAG_START_SCAN:
                    // 启动扫描
                    LogUtil.e(TAG, "启动扫描WIFI的服务-----------------------------------");
                    mAPManager.startScanDeviceService(ConfigureScanActivity.this);
                    break;
                case TAG_ANIMATION_SHOW:
                    // 展示动画
                    startAnimation();
                    break;
                case TAG_ANIMATION_HIDE:
                    // 隐藏动画
                    hideAnimation();
                    break;
            }
        }
    };

    /**
     * 开始动画
     */
    private void startAnimation() {
        Utils.startAnim(ivLoading);
        // With hideAnimation this makes a loop: shown at t=0, hidden at 5 s, shown again at 35 s,
        // hidden at 40 s, and so on until onDestroy.
        handler.sendEmptyMessageDelayed(TAG_ANIMATION_HIDE, 5000);
    }

    /**
     * 隐藏动画
     */
    private void hideAnimation() {
        ivLoading.clearAnimation();
        ivLoading.setVisibility(View.GONE);
        // Visibility is set to GONE here and not set back in startAnimation.
        handler.sendEmptyMessageDelayed(TAG_ANIMATION_SHOW, 30000);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 注册扫描监听
        mAPManager.registerScanListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finishPage();
                break;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 页面跳转到配置页面
        AccessPoint mConfigDeviceAP = accessPoints.get(position);
        Intent toConfigureAnim = new Intent(this, ConfigureAPAnimActivity.class);
        toConfigureAnim.putExtra("device_ap", mConfigDeviceAP);
        // mConfigTargetAP is null when the page was opened without the "connected_ap" extra, and
        // it is forwarded as is.
        toConfigureAnim.putExtra("connected_ap", mConfigTargetAP);
        startActivity(toConfigureAnim);
        finish();
    }

    @Override
    public void onNetChange(NetworkInfo.DetailedState state) {
        super.onNetChange(state);
        if (state == NetworkInfo.DetailedState.CONNECTED) {
            handler.sendEmptyMessage(900);
        } else if (state == NetworkInfo.DetailedState.DISCONNECTED) {
            handler.sendEmptyMessage(901);
        } else if (state == NetworkInfo.DetailedState.FAILED) {
            handler.sendEmptyMessage(902);
        }
    }

    @Override
    public void onScanFinish() {
        LogUtil.e(TAG, "配置页扫描设备数================" + (mAPManager.getmNearbyApList() == null ? 0 : mAPManager.getmNearbyApList().size()));
        // A null or empty result leaves the earlier list on screen instead of clearing it.
        if (mAPManager.getmNearbyApList() != null && mAPManager.getmNearbyApList().size() > 0) {
            accessPoints.clear();
            accessPoints.addAll(mAPManager.getmNearbyApList());
            scanApAdapter.updateInstallAppInfos(accessPoints);
            // The divider is shown once the first results arrive, and nothing here hides it again.
            vLine.setVisibility(View.VISIBLE);
            scanApAdapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing every message stops the show and hide loop and any pending scan start, so they
        // cannot run on a destroyed page.
        handler.removeCallbacksAndMessages(null);
        mAPManager.unregisterScanListener(this);
        mAPManager.disconnectFromScanService(this);

    }
}
