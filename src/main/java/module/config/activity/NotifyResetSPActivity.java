/*
 * Shows the reset-device guidance screen in the device-adding flow and sends the user onward.
 * onCreate builds the views, registers the activity in the app-wide activity list, resets
 * AppGlobalManager.configMode and picks the guide image by tvgVersion. onResume then reads the
 * launch extras that the click handlers use. The confirm button forwards the password and access
 * point to ConfigLoginNewActivity, and the hint text opens an image notice dialog. The back icon
 * and the hardware back key both choose a target by isFromBT, and onDestroy closes the manager's
 * dialogs and unregisters the activity.
 */
package module.config.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import common.base.activity.BaseActivity;
import common.manager.AppGlobalManager;
import common.manager.CommonDialogManager;
import common.view.BaseDialog;
import common.view.NoticeWithImageDialogCommon;

import entry.MyApplicationLike;

import module.config.model.AccessPoint;

import tv.landerel.androidphone.R;

public class NotifyResetSPActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivBack;
    private TextView tvTitle;
    private ImageView ivNotifyResetDevice;

    /**
     * Defaults to true, and onResume keeps true when the launch intent lacks the flag, so back
     * then just finishes this screen.
     */
    private boolean isFromBT = true;
    private Button btnAlreadyShow;
    private String mPassword;
    /**
     * Read from the "landerel_ap" extra and passed on unchanged; it stays null when the extra is
     * absent.
     */
    private AccessPoint mConfigDeviceAP;
    private TextView tvShowHint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_sp);
        initView();
        initData();

        initAction();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        btnAlreadyShow = (Button) findViewById(R.id.btnAlreadyShow);
        tvShowHint = (TextView) findViewById(R.id.tvShowHint);
        ivNotifyResetDevice = (ImageView) findViewById(R.id.ivNotifyResetDevice);
    }

    private void initData() {
        MyApplicationLike.getmInstance().appInfo.addActivity(this);
        AppGlobalManager.configMode = 0;
        tvTitle.setText(getString(R.string.add_tvg));
        // The same five tvgVersion values also choose the alternate animation in the hint dialog;
        // any other value keeps the layout's default guide image.
        if (AppGlobalManager.tvgVersion == 6 || AppGlobalManager.tvgVersion == 16 || AppGlobalManager.tvgVersion == 12
                || AppGlobalManager.tvgVersion == 13 || AppGlobalManager.tvgVersion == 14) {
            ivNotifyResetDevice.setImageResource(R.drawable.top_sp_guo5_mode);
        }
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
        // Extras are read here rather than in onCreate, so they are taken again from getIntent()
        // on every resume, before any click can use them.
        isFromBT = intent.getBooleanExtra("isFromBT",true);
        mPassword = intent.getStringExtra("mPassword");
        mConfigDeviceAP = intent.getParcelableExtra("landerel_ap");
    }

    @Override
    public boolean isAddWifiChangeListener() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                if (isFromBT) {
                    finish();
                } else {
                    startActivity(new Intent(NotifyResetSPActivity.this, AddDeviceNewActivity.class));
                }
                break;
            case R.id.btnAlreadyShow:
                Intent intent = new Intent(NotifyResetSPActivity.this, ConfigLoginNewActivity.class);
                // Forwards the values under the same keys they arrived with; a missing extra is
                // forwarded as null.
                intent.putExtra("mPassword", mPassword);
                intent.putExtra("landerel_ap", mConfigDeviceAP);
                startActivity(intent);
                break;
            case R.id.tvShowHint:
                NoticeWithImageDialogCommon noticeWithImageDialogCommon = CommonDialogManager.getInstance().showNoticeWithImageDialogCommon(this,
                        getString(R.string.switch_to_ap_title),
                        getString(R.string.switch_to_ap_subtitle),
                        "", 0, 1, "",
                        "我知道了", new BaseDialog.DialogCallback() {
                            @Override
                            public void onRightClick(View view) {
                                super.onRightClick(view);
                                // Dismisses through the manager, which holds the dialog it showed.
                                CommonDialogManager.getInstance().dismissNoticeWithImageDialog();
                            }
                        });
                // Same version set as initData, so the dialog animation matches the guide image
                // shown on the page.
                if (AppGlobalManager.tvgVersion == 6 || AppGlobalManager.tvgVersion == 16
                        || AppGlobalManager.tvgVersion == 12 || AppGlobalManager.tvgVersion == 13
                        || AppGlobalManager.tvgVersion == 14) {
                  noticeWithImageDialogCommon.setApngImage("http://pic2.iqiyipic.com/common/20200116/mode_switch_round_5s.apng.png", 890,
                                1053);
                } else {
                   noticeWithImageDialogCommon.setApngImage("http://pic2.iqiyipic.com/common/20200116/mode_swtich_round.apng.png", 890,
                                1053);
                }

                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isFromBT) {
                finish();
            } else {
                startActivity(new Intent(NotifyResetSPActivity.this, AddDeviceNewActivity.class));
            }
        }
        // super.onKeyDown runs for every key, including back after either branch above, so the
        // framework's own back handling still follows.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any dialog still held by the singleton manager so none outlives this activity.
        CommonDialogManager.getInstance().dismissNoTitledialog();
        CommonDialogManager.getInstance().dismissNoticeWithImageDialog();
        // Removes the entry registered in initData, keyed by the class hashCode.
        MyApplicationLike.getmInstance().appInfo.finishActivity((NotifyResetSPActivity.class.hashCode()));
    }

    @Override
    public boolean isShowBottomControllerBar() {
        return false;
    }
}
