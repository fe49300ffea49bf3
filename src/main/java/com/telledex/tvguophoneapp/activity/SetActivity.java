/*
 * Settings hub that links to other screens and triggers an app update check. One click listener
 * switches on the view id to open the matching activity. Each resume scrolls to the top, shows or
 * hides the tool entries from a stored preference, and refreshes the update red dot from the
 * stored check state. The activity registers as the auto-check listener of the UpdateOTAControl
 * singleton in initAction and unregisters in onDestroy, so the singleton stops holding it. A
 * result from that listener only re-reads the stored state.
 */
package com.telledex.tvguophoneapp.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telledex.tvguophoneapp.ota.UpdateOTAControl;
import com.telledex.tvguophoneapp.tool.PreferenceUtil;
import com.telledex.tvguophoneapp.tool.Utils;

import tv.landerel.androidphone.R;

/**
 * 设置中心
 */
public class SetActivity extends BaseActivity implements View.OnClickListener, UpdateOTAControl.OnAutoCheckResult {
    private Button btnConfigureWifi;
    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvDeviceManager;
    private TextView tvAppSet;
    private TextView tvHelp;
    private TextView tvAppVersion;

    private View vOTATool;
    private TextView tvOTATool;
    private View vPushPlay;
    private TextView tvPushPlay;
    private View vForum;
    private TextView tvForum;
    private TextView tvPushScreen;
    private View vPushScreen;


    private RelativeLayout reUpdateApp;
    private ScrollView svView;

    private View vWriteLog;
    private TextView tvWriteLog;

    /**
     * Shown or hidden only by updateRedDot.
     */
    private ImageView ivRedDot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        initView();
        initData();
        initAction();
    }

    /**
     * 组件设置
     */
    public void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        btnConfigureWifi = (Button) findViewById(R.id.btnConfigureWifi);
        tvDeviceManager = (TextView) findViewById(R.id.tvDeviceManager);
        tvAppSet = (TextView) findViewById(R.id.tvAppSet);
        tvHelp = (TextView) findViewById(R.id.tvHelp);
        tvAppVersion = (TextView) findViewById(R.id.tvAppVersion);
        vOTATool = findViewById(R.id.vOTATool);
        tvOTATool = (TextView) findViewById(R.id.tvOTATool);
        vPushPlay = findViewById(R.id.vPushPlay);
        tvPushPlay = (TextView) findViewById(R.id.tvPushPlay);
        vForum = findViewById(R.id.vForum);
        tvForum = (TextView) findViewById(R.id.tvForum);

        tvPushScreen = (TextView) findViewById(R.id.tvPushScreen);
        vPushScreen = findViewById(R.id.vPushScreen);


        reUpdateApp = (RelativeLayout) findViewById(R.id.reUpdateApp);
        ivRedDot = (ImageView) findViewById(R.id.ivRedDot);
        tvWriteLog = (TextView) findViewById(R.id.tvWriteLog);
        vWriteLog = findViewById(R.id.vWriteLog);

        svView = (ScrollView) findViewById(R.id.svView);
    }

    /**
     * 业务逻辑处理
     */
    public void initData() {

        tvTitle.setText(R.string.set);
        // The version name is appended after a localized prefix string.
        tvAppVersion.setText(getString(R.string.app_version_name) + Utils.getAppVersionName(this));
    }

    /**
     * 动作设置
     */
    public void initAction() {
        ivBack.setOnClickListener(this);
        btnConfigureWifi.setOnClickListener(this);
        tvDeviceManager.setOnClickListener(this);
        tvAppSet.setOnClickListener(this);
        tvHelp.setOnClickListener(this);

        tvOTATool.setOnClickListener(this);
        tvPushPlay.setOnClickListener(this);
        tvForum.setOnClickListener(this);
        tvPushScreen.setOnClickListener(this);
        reUpdateApp.setOnClickListener(this);
        tvWriteLog.setOnClickListener(this);
        // Paired with the null set in onDestroy, so the singleton keeps a reference to this
        // activity only while it exists.
        UpdateOTAControl.getmInstance().setmAutoCheckListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Scrolls back to the top each time the page returns to the foreground.
        svView.scrollTo(0, 0);
        updateRedDot();
        // The preference is read on every resume, so a change made on another screen takes effect
        // when the user comes back.
        if (!PreferenceUtil.getmInstance().isShowOTA()) {
            hideOrShowOTATool(View.GONE);
        } else {
            hideOrShowOTATool(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        UpdateOTAControl.getmInstance().setmAutoCheckListener(null);
        super.onDestroy();
    }

    /**
     * flag is View.VISIBLE or View.GONE and is applied to each divider and entry pair together.
     * The push-screen pair is changed only on API 21 or later, where the MediaProjection API
     * exists. On older versions it keeps its layout visibility.
     */
    private void hideOrShowOTATool(int flag) {
        vOTATool.setVisibility(flag);
        tvOTATool.setVisibility(flag);
        vPushPlay.setVisibility(flag);
        tvPushPlay.setVisibility(flag);
        vForum.setVisibility(flag);
        tvForum.setVisibility(flag);
        vWriteLog.setVisibility(flag);
        tvWriteLog.setVisibility(flag);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            vPushScreen.setVisibility(flag);
            tvPushScreen.setVisibility(flag);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                Utils.finsihPage(this);
                break;
            case R.id.tvWriteLog:
                startMyActivity(new Intent(this, LogSetActivity.class));
                break;
            case R.id.btnConfigureWifi:
                startMyActivity(new Intent(this, ConfigureActivity.class));
                break;
            case R.id.tvDeviceManager:
                startMyActivity(new Intent(this, DeviceManageActivity.class));
                break;
            case R.id.tvAppSet:
                startMyActivity(new Intent(this, AppSetActivity.class));
                break;
            case R.id.reUpdateApp:
                // Starts an update check through the shared UpdateOTAControl, with this activity
                // as the context.
                UpdateOTAControl.getmInstance().checkOTATask(this, false, true);
                break;
            case R.id.tvHelp:
                startMyActivity(new Intent(this, HelpActivity.class));
                break;
            case R.id.tvOTATool:
                startMyActivity(new Intent(this, SetToolActivtiy.class));
                break;
            case R.id.tvPushPlay:
                startMyActivity(new Intent(this, PushPlayActivity.class));
                break;
            case R.id.tvForum:
                startMyActivity(new Intent(this, ForumActivity.class));
                break;
            case R.id.tvPushScreen:
                // Opens MirrorActivity, reachable only through this entry when the tool entries
                // are visible.
                startMyActivity(new Intent(this, MirrorActivity.class));
                break;
            default:
                break;
        }
    }

    private void updateRedDot() {
        // The state comes from preferences, so it stays the same across restarts until something
        // stores a new value.
        int checkState = PreferenceUtil.getmInstance().getCheckApkState();
        boolean isShow = false;
        // these check states mean a newer app version is available
        if (checkState == 73
                || checkState == 74
                || checkState == 76) {
            isShow = true;
        }
        // Guarded because the auto-check callback can call this method as well as onResume.
        if (ivRedDot != null) {
            ivRedDot.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        }

    }

    /**
     * The state argument is ignored. The stored state is re-read instead.
     */
    @Override
    public void onResultState(int state) {
        updateRedDot();
    }
}
