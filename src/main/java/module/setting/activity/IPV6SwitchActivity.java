/*
 * Shows one switch for the IPv6 setting of a remote box and keeps it in step with the box's
 * replies. onResume asks for the hardware info under command 201, and a tap sends the opposite of
 * the shown state under command 311. onMsgResult turns each reply for the current device into a
 * handler message whose what is the command, or 1001 on failure. The handler runs on the thread
 * that created the activity and updates canDisableIPV6 and isIPV6Enabled. It then redraws through
 * endAnimation, while startAnimation keeps the switch hidden until a reply arrives; a removed
 * device closes the page three seconds later.
 */
package module.setting.activity;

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

import module.qimo.aidl.Device;
import module.qimo.model.CmdMapWrap;

import tv.landerel.androidphone.R;

public class IPV6SwitchActivity extends BaseActivity implements View.OnClickListener {
    private static final String KEY_IP_V6_ENABLE = "ip_v6_enable";
    /**
     * Message code for any failed reply, whatever command it answered, kept apart from the command
     * codes 201, 311 and 62 that the handler also switches on.
     */
    private static final int TAG_OPERATE_FAILED = 0x3e9;//1001

    private ImageView ivBack;
    private TextView tvTitle;
    private ImageView ivSwitch;
    private ImageView ivLoading;
    private TextView tvSwitch;

    private Device currentDevice;
    /**
     * Empty until initData reads the device, so no reply can match before then.
     */
    private String currentUUID = "";
    private boolean canDisableIPV6 = true;//根据获取到的值值设置
    private boolean isIPV6Enabled = true;//根据获取到的值值设置

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Null for the empty delayed 62 message, which is harmless because a null reference
            // casts to any type.
            String result = (String) msg.obj;
            switch (msg.what) {
                // The state flags are left as they were, so the switch reappears showing its last
                // known position.
                case TAG_OPERATE_FAILED :
                    Utils.isOperateSuccess(result, 1);
                    endAnimation();
                    break;
                case 201:// 获取电视盒子硬件信息
                    String enable = Utils.getResultValue(result, KEY_IP_V6_ENABLE);
                    // Example: "false" gives canDisable true and enabled false; "-1", null or
                    // empty gives canDisable false and enabled true; "TRUE" counts as off because
                    // the comparison is case sensitive.
                    if (!Utils.isEmptyOrNull(enable) && !enable.equals("-1")) {
                        canDisableIPV6 = true;
                        isIPV6Enabled = enable.equals("true");//开启true
                    } else {
                        canDisableIPV6 = false;
                        isIPV6Enabled = true;//默认开启
                    }
                    endAnimation();
                    break;
                case 311:// 切换IPV6状态
                    // Flipped only after the box confirms, since the tap sent !isIPV6Enabled; e.g.
                    // shown on, request false, reply 311, shown off.
                    isIPV6Enabled = !isIPV6Enabled;
                    endAnimation();
                    break;
                case 62:// 设备已移除
                    finishPage();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_switch);
        initView();
        initData();
        initAction();
    }

    private void initView() {
        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);
        tvSwitch = findViewById(R.id.tvSwitch);
        ivSwitch = findViewById(R.id.ivSwitch);
        ivLoading = findViewById(R.id.ivLoading);
        tvTitle.setText(getText(R.string.landerel_ipv6));
        tvSwitch.setText(getText(R.string.landerel_ipv6));
    }

    private void initData() {
        // Hides the switch until the 201 reply arrives, so it can't be tapped before the box's
        // real state is known.
        startAnimation();
        Intent intent = getIntent();
        if (intent.hasExtra("currentDevice")) {
            currentDevice = (Device) intent.getParcelableExtra("currentDevice");
        }
        if (currentDevice == null) {
            currentDevice = Utils.getControlDevice();
        }
        if (currentDevice == null) {
            finish();
            return;
        }
        currentUUID = currentDevice.getUUID();
    }

    private void initAction() {
        ivBack.setOnClickListener(this);
        ivSwitch.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-queried on every resume, so the switch reflects the box each time the page returns to
        // the front.
        CmdMapWrap.INSTANCE.getLanderelHwInfo(currentUUID, 201);
    }

    private void startAnimation() {
        Utils.startAnim(ivLoading);
        ivSwitch.setVisibility(View.GONE);
    }

    private void endAnimation() {
        ivLoading.setVisibility(View.GONE);
        ivLoading.clearAnimation();
        if (isIPV6Enabled) {
            ivSwitch.setImageResource(R.drawable.ic_switch_on);
        } else {
            ivSwitch.setImageResource(R.drawable.ic_switch_off);
        }
        ivSwitch.setVisibility(View.VISIBLE);
    }

    @Override
    public void onMsgResult(Device dev, String in, boolean success, int cmd) {
        super.onMsgResult(dev, in, success, cmd);
        String uuid = dev.getUUID();
        // Replies for other devices are ignored; on success the command code becomes the message
        // what, so 201 and 311 reach their cases and any other code falls through the switch
        // unhandled.
        if (currentUUID.equals(uuid)) {
            if(success)
                handler.sendMessage(handler.obtainMessage(cmd, in));
            else
                handler.sendMessage(handler.obtainMessage(TAG_OPERATE_FAILED, in));
        }
    }

    @Override
    public void onDeviceRemoved(Device dev) {
        super.onDeviceRemoved(dev);
        String uuid = dev.getUUID();
        if (currentUUID.equals(uuid)) {
            // Posts 62 after 3000 ms; onDestroy removes it if the page is destroyed first.
            handler.sendEmptyMessageDelayed(62, 3000);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finishPage();
                break;
            case R.id.ivSwitch:
                // When the box gave no usable value, only a toast is shown and nothing is sent.
                if(!canDisableIPV6) {
                    Utils.showDefaultToast(getString(R.string.landerel_close_ipv6_fail));
                } else {
                    CmdMapWrap.INSTANCE.setLanderelIPV6(currentUUID, !isIPV6Enabled, 311);
                    // Hiding the switch blocks a second tap until the reply or the failure message
                    // calls endAnimation.
                    startAnimation();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending messages, including a delayed 62, so none of them run against a destroyed
        // page.
        handler.removeCallbacksAndMessages(null);
        CommonDialogManager.getInstance().dismissNoTitledialog();
    }
}
