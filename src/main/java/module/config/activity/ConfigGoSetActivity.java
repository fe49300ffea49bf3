/*
 * Shows one set-up step that tells the user which Wi-Fi network to join and then leads on to the
 * result page. onCreate sets the layout and then calls initView, initData and initAction in that
 * order, because the last two use the views that initView looks up. The tip text comes from the
 * launching intent's extras. The activity adds itself to the app-wide activity list in initData
 * and passes its class hash code to that list's finishActivity in onDestroy.
 */
package module.config.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import common.base.activity.BaseActivity;
import common.utils.tool.LogUtil;
import common.utils.tool.Utils;

import entry.MyApplicationLike;

import tv.landerel.androidphone.R;

/**
 * Hotel mode, after the device has joined a network that needs web authentication: tells the
 * user to connect the phone to the device's hotspot (the extras "captive_ssid" and
 * "captive_password", when the device reported them) and finish the authentication page that
 * opens there. "Go to settings" opens the phone's Wi-Fi settings; "done" goes on to the set-up
 * result page.
 */
public class ConfigGoSetActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "ConfigGoSetActivity";

    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvGoSetTip;
    private Button btnGoSet;
    private TextView tvGoSetDone;

    /**
     * Read once in initData from the launching intent; both stay null when the intent lacks the
     * extras.
     */
    private String captiveSsid;
    private String captivePassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_go_set);
        initView();
        initData();
        initAction();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvGoSetTip = (TextView) findViewById(R.id.tvGoSetTip);
        btnGoSet = (Button) findViewById(R.id.btnGoSet);
        tvGoSetDone = (TextView) findViewById(R.id.tvGoSetDone);
    }

    private void initData() {
        MyApplicationLike.getmInstance().appInfo.addActivity(this);
        tvTitle.setText(getString(R.string.add_tvg));
        Intent intent = getIntent();
        captiveSsid = intent.getStringExtra("captive_ssid");
        captivePassword = intent.getStringExtra("captive_password");
        // Without an SSID extra the generic tip is shown. Otherwise the SSID and password fill the
        // format string, and a missing or empty password shows as "-", so SSID "Lobby" with no
        // password extra gives the format filled with "Lobby" and "-".
        if (Utils.isEmptyOrNull(captiveSsid)) {
            tvGoSetTip.setText(getString(R.string.config_go_set_tip));
        } else {
            String password = Utils.isEmptyOrNull(captivePassword) ? "-" : captivePassword;
            tvGoSetTip.setText(getString(R.string.config_go_set_tip_format, captiveSsid, password));
        }
    }

    private void initAction() {
        ivBack.setOnClickListener(this);
        btnGoSet.setOnClickListener(this);
        tvGoSetDone.setOnClickListener(this);
    }

    /**
     * Falls back to the general settings screen when no activity handles the Wi-Fi settings
     * action. If that is missing too, the tap only logs, and the second failure is swallowed so
     * the click cannot crash the screen.
     */
    private void openWifiSettings() {
        try {
            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        } catch (ActivityNotFoundException e) {
            LogUtil.e(TAG, "no wifi settings: " + e);
            try {
                startActivity(new Intent(Settings.ACTION_SETTINGS));
            } catch (ActivityNotFoundException ignored) {
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.btnGoSet:
                openWifiSettings();
                break;
            case R.id.tvGoSetDone:
                // The result page is started before this one finishes, so Back from it does not
                // return to this step.
                startActivity(new Intent(this, ConfigSuccessActivity.class));
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplicationLike.getmInstance().appInfo.finishActivity(ConfigGoSetActivity.class.hashCode());
    }

    @Override
    public boolean isShowBottomControllerBar() {
        return false;
    }
}
