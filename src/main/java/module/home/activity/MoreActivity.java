/*
 * Shows and toggles the 4K display switch of one device. On creation it finds the target device,
 * first from the launch intent and otherwise from the currently controlled device, and shows a
 * loading spinner. On every resume it asks the control point manager for the switch state. Replies
 * arrive in onMsgResult, are kept only for this device's UUID and are posted to the handler. The
 * handler updates isTurnOn and swaps the spinner for the switch image. Turning 4K on first needs a
 * confirmation dialog, while turning it off is sent directly. Removal of the device closes the
 * screen three seconds later.
 */
package module.home.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import common.base.activity.BaseActivity;
import common.manager.CommonDialogManager;
import common.utils.tool.Utils;
import common.view.BaseDialog;

import module.qimo.aidl.Device;

import tv.landerel.androidphone.R;

public class MoreActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivBack;
    private TextView tvTitle;
    private String uuid = "";
    private ImageView ivSwitch;
    private ImageView ivLoading;
    /**
     * Set only inside the handler, so a failed request leaves it unchanged and stopAnimation
     * redraws the previous position.
     */
    private boolean isTurnOn = false;    //返回的显示	4K状态
    /**
     * Differs from the request tags 62, 166, 167 and 304, so failures of any request share one
     * handler case.
     */
    private final int TAG_OPERATE_FAILED = 1001;
    private Device device;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String response = (String) msg.obj;
            switch (msg.what) {
                case 167: {    //关闭4K显示
                    if (Utils.isOperateSuccess(response)) {
                        isTurnOn = false;
                    }
                    stopAnimation();
                    break;
                }
                case 304: {//获取4K显示开关状态	0：关闭；1：开启
                    String value = "show4k";
                    // Assigned whatever the response says, unlike the 166 and 167 cases, which
                    // change the state only on success.
                    isTurnOn = Utils.isSwitchOn(response, value);
                    stopAnimation();
                    break;
                }
                case 166: {    //开启4K显示
                    if (Utils.isOperateSuccess(response)) {
                        isTurnOn = true;
                    }
                    stopAnimation();
                    break;
                }
                case TAG_OPERATE_FAILED: {
                    stopAnimation();
                    break;
                }
                case 62:    //设备已移除
                    // Sent with a 3000 ms delay by onDeviceRemoved. The extra tells the calling
                    // screen that it should close as well.
                    Intent intent = new Intent();
                    intent.putExtra("shouldClose", true);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_4k_switch);
        initView();
        initData();
        initAction();
    }

    /**
     * Returns silently when either argument is null. The new-task flag is needed when starting an
     * activity from an application context rather than an activity.
     */
    public static void launchMe(Context context, Device device) {
        if (context == null || device == null) {
            return;
        }

        Intent intent = new Intent(context, MoreActivity.class);
        if (context instanceof Application) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("currentDevice", device);
        context.startActivity(intent);
    }

    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        ivSwitch = findViewById(R.id.iv_4k_switch);
        ivLoading = findViewById(R.id.iv_loading);
    }

    private void initData() {
        tvTitle.setText(getString(R.string.open_4k));
        // Starts before the device is found, so the switch stays hidden until the first state
        // reply or failure arrives.
        startAnimation();
        Intent intent = getIntent();
        if (intent.hasExtra("currentDevice")) {
            device = intent.getParcelableExtra("currentDevice");
        }
        if (device == null) {
            device = Utils.getControlDevice();
        }

        // If neither source gives a device, the screen closes and uuid keeps its empty default.
        if (device == null) {
            finish();
            return;
        }

        uuid = device.getUUID();
    }

    private void initAction() {
        ivBack.setOnClickListener(this);
        ivSwitch.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Queried again on every resume, so the state is refreshed when the user comes back from
        // another screen.
        controlPointManager.getShow4KState(uuid, 304);
    }

    private void startAnimation() {
        Utils.startAnim(ivLoading);
        ivSwitch.setVisibility(View.GONE);
    }

    /**
     * 停止动画
     */
    private void stopAnimation() {
        ivLoading.clearAnimation();
        ivLoading.setVisibility(View.GONE);
        ivSwitch.setVisibility(View.VISIBLE);
        if (isTurnOn) {
            ivSwitch.setImageResource(R.drawable.ic_switch_on);
        } else {
            ivSwitch.setImageResource(R.drawable.ic_switch_off);
        }
    }

    @Override
    public void onMsgResult(Device device, String response, boolean result, int tag) {
        super.onMsgResult(device, response, result, tag);
        // Replies for other devices are ignored. The tag given with each request comes back here
        // and becomes msg.what.
        if (this.uuid.equals(device.getUUID())) {
            if (result) {    //执行成功
                handler.sendMessage(handler.obtainMessage(tag, response));
            } else {
                handler.sendEmptyMessage(TAG_OPERATE_FAILED);
            }
        }
    }

    @Override
    public void onDeviceRemoved(Device device) {
        super.onDeviceRemoved(device);
        if (this.uuid.equals(device.getUUID())) {
            handler.sendEmptyMessageDelayed(62, 3000);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.iv_back:
                finishPage();
                break;
            case R.id.iv_4k_switch:
                // Turning off is sent at once with tag 167, and turning on waits for the dialog.
                // Neither request shows the spinner again.
                if (isTurnOn) {
                    controlPointManager.setShow4K(uuid, 167, false);
                } else {
                    showDialog();
                }
                break;

        }
    }

    private void showDialog() {
        CommonDialogManager.getInstance().showNoTitleDialog(this,
                getString(R.string.more_hint_03), getString(R.string.more_hint_04),
                getString(R.string.more_hint_05), new BaseDialog.DialogCallback() {
                    @Override
                    public void onLeftClick(View view) {
                        // Tag 166 sends the reply to the handler's turn-on case.
                        controlPointManager.setShow4K(uuid, 166, true);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ivLoading != null) {
            ivLoading.clearAnimation();
            ivLoading = null;
        }
        // Drops pending messages, including a delayed removal message, so the handler does not act
        // after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        CommonDialogManager.getInstance().dismissNoTitledialog();
    }

}
