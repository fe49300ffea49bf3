/*
 * Shows the reset-device prompt within the add-device flow. On creation it registers with the
 * global activity manager, sets Constants.CONFIG_MODE to 0 and titles the page add_device. The
 * confirm button opens ConfigureActivity, and the hint text opens a one-button dialog that
 * onDestroy closes. Both the toolbar back icon and the hardware back key branch on isFromBT, which
 * is read from the intent on each resume.
 */
package com.telledex.tvguophoneapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telledex.tvguophoneapp.MyApplicationLike;
import com.telledex.tvguophoneapp.manager.CommonDialogManager;
import com.telledex.tvguophoneapp.tool.Constants;

import tv.landerel.androidphone.R;

/**
 * What back navigation does depends on isFromBT. When true the screen finishes; otherwise
 * AddLanderelActivity is opened.
 */
public class NotifyResetDeviceActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivBack;
    private TextView tvTitle;
    private Button btnAlreadyShow;
    private TextView tvShowHint;

    //从哪个界面进来
    private boolean isFromBT = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify_reset_landerel);

        initView();
        initData();
        initAction();
    }

    @Override
    public boolean isAddWifiChangeListener() {
        return true;
    }

    private void initView() {
        ivBack = (ImageView) this.findViewById(R.id.ivBack);
        tvTitle = (TextView) this.findViewById(R.id.tvTitle);
        btnAlreadyShow = (Button) findViewById(R.id.btnAlreadyShow);
        tvShowHint = (TextView) this.findViewById(R.id.tvShowHint);
    }

    private void initData() {
        MyApplicationLike.getmInstance().appGlobalManager.addActivity(this);
        // Resets the shared static CONFIG_MODE to 0 every time this screen is created.
        Constants.CONFIG_MODE = 0;
        tvTitle.setText(getString(R.string.add_device));
    }

    private void initAction() {
        ivBack.setOnClickListener(this);
        btnAlreadyShow.setOnClickListener(this);
        tvShowHint.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = getIntent();
        // Re-read on every resume; if the extra is absent the current value, initially true, is
        // kept.
        if (intent.hasExtra("isFromBT")) {
            isFromBT = intent.getBooleanExtra("isFromBT", true);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                if (isFromBT) {
                    finish();
                } else {
                    // This screen is not finished on this path; AddLanderelActivity is started on
                    // top of it.
                    startActivity(new Intent(this, AddLanderelActivity.class));
                }
                break;
            case R.id.btnAlreadyShow:
                startActivity(new Intent(this, ConfigureActivity.class));
                break;
            case R.id.tvShowHint:
                // One-button dialog: the other button text is empty and no click listener is
                // passed.
                CommonDialogManager.getInstance().showNoTitleDialog(this,
                        getString(R.string.configure_compatible_mode_hint), 1,
                        "", getString(R.string.i_know), null);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // After either branch super.onKeyDown still runs, so the default back handling also
        // applies.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isFromBT) {
                finish();
            } else {
                startActivity(new Intent(this, AddLanderelActivity.class));
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the hint dialog so it does not outlive this activity.
        CommonDialogManager.getInstance().dismissNoTitledialog();
    }
}
