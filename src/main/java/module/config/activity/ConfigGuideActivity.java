/*
 * Runs the network-setup guide, which offers two ways forward and closes itself after either one.
 * The main button stores the single listed device as the casting target and opens MainActivity.
 * The text link sends a "next_click_1" event and opens AddDeviceNewActivity. The close icon only
 * finishes the screen.
 */
package module.config.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import common.base.activity.BaseActivity;
import common.manager.ControlPointManager;
import common.utils.tool.PreferenceUtil;

import java.util.ArrayList;

import module.home.activity.MainActivity;
import module.pingback.PingBackManager;
import module.qimo.aidl.Device;

import tv.landerel.androidphone.R;

/**
 * 配网引导页面
 */
public class ConfigGuideActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivClose;
    private ImageView ivGuide;
    private TextView tvDescription;
    private Button btnNext;
    private TextView tvNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_guide);

        initView();
        initData();
        initAction();

    }

    private void initView() {
        ivClose = (ImageView) findViewById(R.id.ivClose);
        ivGuide = (ImageView) findViewById(R.id.ivGuide);
        btnNext = (Button) findViewById(R.id.btnNext);
        tvDescription = (TextView) findViewById(R.id.tvDescription);
        tvNext = (TextView) findViewById(R.id.tvNext);
    }

    private void initData() {
        // The image and all three texts are set here in code, so this method decides what the
        // guide shows.
        ivGuide.setImageResource(R.drawable.ic_green_push);
        tvDescription.setText(getResources().getString(R.string.config_guide_title_one));
        btnNext.setText(getResources().getString(R.string.go_push));
        tvNext.setText(getResources().getString(R.string.connect_new_landerel_wifi));
    }

    private void initAction() {
        ivClose.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        tvNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivClose:
                finish();
                break;
            case R.id.btnNext://默认选中当前连接设备
                selectDevice();
                goNext(true);
                // pingBack sends an event only for step 2, so this call with 3 sends nothing.
                pingBack(3);
                break;
            case R.id.tvNext://尝试其他方式
                goNext(false);
                pingBack(2);
                break;
        }
    }

    /**
     * Only step 2 maps to an event. Any other step, such as the 3 passed from the main button, is
     * ignored.
     */
    private void pingBack(int step) {
        if (step == 2) {
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo("next_click_1");
        }
    }

    /**
     * 需要默认选中当前连接的tvguo盒子
     */
    private void selectDevice() {
        ArrayList<Device> dList = ControlPointManager.getmInstance().getDeviceList();
        // The UUID is saved only when the list holds exactly one non-null device. With a null
        // list, no devices or several devices, the stored UUID stays unchanged.
        if (dList != null && dList.size() == 1 && dList.get(0) != null) {
            PreferenceUtil.getmInstance().setCastedDeviceUUID(dList.get(0).getUUID());
        }
    }


    private void goNext(boolean b) {
        if (b) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            startActivity(new Intent(this, AddDeviceNewActivity.class));
        }
        // Finishing after the start removes the guide from the back stack, so pressing back on the
        // next screen does not return here.
        finish();

    }
}
