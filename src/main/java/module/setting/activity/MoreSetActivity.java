/*
 * Settings menu whose one entry opens LockSimActivity for the same device and passes its close
 * request on. The device comes from the intent extra or else from Utils.getControlDevice(), and
 * without either the page finishes at once. Message 62 is posted three seconds after a device
 * removal, or at once when the child returns shouldClose. It sets this page's own shouldClose
 * result and finishes, which hands the close on to whatever started this page.
 */
package module.setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.base.activity.BaseActivity;
import common.manager.CommonDialogManager;
import common.utils.tool.StringUtil;
import common.utils.tool.UIHandler;
import common.utils.tool.Utils;

import module.qimo.aidl.Device;

import tv.landerel.androidphone.R;

public class MoreSetActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.llSystemAndSecure)
    LinearLayout llSystemAndSecure;

    private Device currentDevice;
    private String uuid;

    private class UIMyHandler extends UIHandler<MoreSetActivity> {
        public UIMyHandler(MoreSetActivity ref) {
            super(ref);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MoreSetActivity activity = ref.get();
            // Skips a message once the page is gone or finishing, such as a delayed 62 that
            // arrives after the user left.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            switch (msg.what) {
                case 62:
                    Intent intent = new Intent();
                    intent.putExtra("shouldClose", true);
                    setResult(-1, intent);
                    finish();
                    break;
            }
        }
    }

    private Handler handler = new UIMyHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_set);
        ButterKnife.bind(this);
        tvTitle.setText(StringUtil.getString(R.string.more_setting));

        initData();
        initAction();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent.hasExtra("currentDevice")) {
            this.currentDevice = (Device) intent.getParcelableExtra("currentDevice");
        }
        if (this.currentDevice == null) {
            this.currentDevice = Utils.getControlDevice();
        }
        // No device from the intent or from Utils means there is nothing to configure, so the page
        // closes.
        if (this.currentDevice == null) {
            finish();
            return;
        }
        this.uuid = this.currentDevice.getUUID();
    }

    private void initAction() {
        ivBack.setOnClickListener(this);
        llSystemAndSecure.setOnClickListener(this);
    }

    @Override
    public void onDeviceRemoved(Device dev) {
        super.onDeviceRemoved(dev);
        String devUUID = dev.getUUID();
        if (devUUID.equals(uuid)) {
            // Only the removal of this page's own device counts, and the close waits 3000 ms.
            handler.sendEmptyMessageDelayed(62, 3000);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.llSystemAndSecure:
                Intent intent = new Intent(this, LockSimActivity.class);
                // The child gets the same device, so its removal checks compare the same UUID;
                // request code 1 is not checked on return.
                intent.putExtra("currentDevice", currentDevice);
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result carrying shouldClose true closes this page too, whatever the request or
        // result code; LockSimActivity's 62 path returns -1 with shouldClose.
        if (data != null && data.getExtras() != null) {
            if (data.getExtras().getBoolean("shouldClose")) {
                handler.sendEmptyMessage(62);
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes an edit dialog that may still be open.
        CommonDialogManager.getInstance().dismissEditNumDialog();
    }
}
