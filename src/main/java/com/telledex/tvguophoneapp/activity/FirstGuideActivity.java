/*
 * Builds the guide in onCreate in a fixed order: window tint first, then the layout, views, launch
 * extras and listeners. Both launch extras are read once into fields that every later handler
 * reads. onClick turns each tap into one goNext call, which picks the next screen, and one
 * pingBack call, which picks the event to report. In launch mode without "fromMain", the guide
 * also registers with the global activity manager and sends Back to a double-exit helper. When
 * "hasLanderel" is true, the main button first stores a cast target through selectDevice.
 */
package com.telledex.tvguophoneapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telledex.qimo.aidl.Device;
import com.telledex.tvguophoneapp.MyApplicationLike;
import com.telledex.tvguophoneapp.manager.ControlPointManager;
import com.telledex.tvguophoneapp.manager.SystemBarTintManager;
import com.telledex.tvguophoneapp.pingback.PingBackManager;
import com.telledex.tvguophoneapp.pingback.info.BehaviorPingBackInfo;
import com.telledex.tvguophoneapp.tool.DoubleExitApp;
import com.telledex.tvguophoneapp.tool.PreferenceUtil;
import com.telledex.tvguophoneapp.tool.Utils;

import java.util.ArrayList;

import tv.landerel.androidphone.R;

/**
 * First-run guide screen. Its text and button targets depend on two launch extras: "hasLanderel"
 * picks the content, and "fromMain" picks whether it can be closed and whether pingbacks are sent.
 */
public class FirstGuideActivity extends SuperBaseActivity implements View.OnClickListener {
    private final String TAG = FirstGuideActivity.class.getSimpleName();

    private ImageView ivClose, ivGuide;
    private Button btnNext;
    private TextView tvDescription, tvNext;
    private DoubleExitApp doubleExitApp;
    private boolean hasLanderel; // 是否安装了tvguo
    private boolean fromMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The translucent flag and the tint are set before super.onCreate and setContentView, so
        // the window style is fixed before any content is attached.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        initStatusBarColor();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_guide);

        initView();
        initData();
        initAction();
    }

    /**
     * Tints the status bar white. Any exception from the tint manager is printed and ignored, and
     * the screen keeps the default bar.
     */
    public void initStatusBarColor() {
        try {
            SystemBarTintManager sbtm = new SystemBarTintManager(this);
            sbtm.setStatusBarTintEnabled(true);
            sbtm.setStatusBarTintResource(R.color.white);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        ivClose = (ImageView) findViewById(R.id.ivClose);
        ivGuide = (ImageView) findViewById(R.id.ivGuide);
        btnNext = (Button) findViewById(R.id.btnNext);
        tvDescription = (TextView) findViewById(R.id.tvDescription);
        tvNext = (TextView) findViewById(R.id.tvNext);
    }

    private void initData() {
        doubleExitApp = new DoubleExitApp();
        Intent intent = getIntent();
        hasLanderel = intent.getBooleanExtra("hasLanderel", false);
        // A missing "fromMain" extra defaults to true, so an intent with no extras gives a
        // closable guide that reports only the tag-2 click.
        fromMain = intent.getBooleanExtra("fromMain", true);

        if (fromMain) {
            ivClose.setVisibility(View.VISIBLE);
        } else {
            // In first-run mode the guide joins the global activity list and the launch counter is
            // set to 2. The close icon stays hidden, so the user can leave only through the two
            // actions or Back.
            MyApplicationLike.getmInstance().appGlobalManager.addActivity(this);
            PreferenceUtil.getmInstance().setGoAppCount(2); // 标记启动app次数
            ivClose.setVisibility(View.INVISIBLE);
        }

        if (hasLanderel) { // 有安装tvguo
            ivGuide.setImageResource(R.drawable.ic_green_push);
            tvDescription.setText(getResources().getString(R.string.config_guide_title_one));
            btnNext.setText(getResources().getString(R.string.go_push));
            tvNext.setText(getResources().getString(R.string.connect_new_landerel_wifi));
        } else {
            ivGuide.setImageResource(R.drawable.ic_green_wifi);
            tvDescription.setText(getResources().getString(R.string.config_guide_title_two));
            btnNext.setText(getResources().getString(R.string.connect_new_landerel_wifi2));
            tvNext.setText(getResources().getString(R.string.connected_wifi_go_push));
        }
    }

    private void initAction() {
        ivClose.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        tvNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClose:
                // Repeats the visibility rule: when not fromMain the icon is invisible, and a
                // click here does nothing.
                if (fromMain) {
                    finish();
                }
                break;
            case R.id.btnNext:
                // With hasLanderel, the button opens the main screen (tag 3) and the link opens
                // the add page (tag 2). Without it the roles swap: the button opens the add page
                // (tag 1) and the link opens the main screen (tag 4).
                if (hasLanderel) {
                    selectDevice();
                    goNext(true);
                    pingBack(3);
                } else {
                    goNext(false);
                    pingBack(1);
                }
                break;
            case R.id.tvNext:
                if (hasLanderel) {
                    goNext(false);
                    pingBack(2);
                } else {
                    goNext(true);
                    pingBack(4);
                }
                break;
            default:
                break;
        }
    }


    /**
     * 1 没有tvguo时点击下一步按钮
     * 2 有tvguo时点击底部文字
     * 3 有tvguo时点击下一步按钮
     * 4 没有tvguo时点击底部文字
     */
    private void pingBack(int tag) {
        // In first-run mode, tags 1 and 2 report "guide_setwifi" and any other tag reports
        // "guide_cast". Issuc is "1" for the main button and "0" for the bottom link. From the
        // main screen, only tag 2 sends "next_click_1".
        if (!fromMain) {
            BehaviorPingBackInfo pingBackInfo = new BehaviorPingBackInfo();
            if (tag == 1) {
                pingBackInfo.setIssuc("1");
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("guide_setwifi", pingBackInfo);
            } else if (tag == 2) {
                pingBackInfo.setIssuc("0");
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("guide_setwifi", pingBackInfo);
            } else if (tag == 3) {
                pingBackInfo.setIssuc("1");
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("guide_cast", pingBackInfo);
            } else {
                pingBackInfo.setIssuc("0");
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("guide_cast", pingBackInfo);
            }
        } else {
            if (tag == 2) {
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("next_click_1");
            }
        }
    }

    /**
     * Selects a device only when the list holds exactly one non-null entry. With a null list, zero
     * or several devices, or a null entry, the stored cast UUID stays unchanged. It runs before
     * goNext(true), so the choice is saved before the main screen starts.
     */
    private void selectDevice() {
        ArrayList<Device> devices = ControlPointManager.getmInstance().getDeviceList();
        if (devices != null && devices.size() == 1) {
            if (devices.get(0) != null) { // 自动选择该台设备
                PreferenceUtil.getmInstance().setCastedDeviceUUID(devices.get(0).getUUID());
            }
        }
    }

    private void goNext(boolean flag) {
        Intent intent = new Intent();
        // True opens MainFragmentActivity and always closes the guide. False opens
        // AddLanderelActivity and closes the guide only when fromMain, so in first-run mode the
        // guide stays below the add page.
        if (flag) { // 启动app
            intent.setClass(this, MainFragmentActivity.class);
            startActivity(intent);
            finish();
        } else { // 启动添加tvguo页面
            intent.setClass(this, AddLanderelActivity.class);
            startActivity(intent);
            if (fromMain) {
                finish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In first-run mode, Back goes to DoubleExitApp and its result is returned; after
        // onDestroy has cleared the helper, Back falls through to super. Every other key takes the
        // else branch in either mode: volume up and down go to Utils.adjustVoice, whose result
        // decides whether the event is consumed, and other keys reach super.
        if (keyCode == KeyEvent.KEYCODE_BACK && !fromMain) {
            if (doubleExitApp != null) {
                return doubleExitApp.onKeyDown(keyCode, event);
            }
        } else {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                return Utils.adjustVoice(true);
            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                return Utils.adjustVoice(false);
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the helper. onKeyDown checks it for null, so a late key event falls back to the
        // default handling.
        doubleExitApp = null;
    }
}
