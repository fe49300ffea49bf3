/*
 * Shows the details of the device passed in the intent. Local fields are filled at once, and a
 * hardware-info request fills the rest when its reply arrives. onMsgResult keeps replies for this
 * device's UUID and posts successful ones to a handler, keyed by command ID. The handler fills
 * views, asks for the MAC separately when hardware info lacks it, applies IPv6 toggle results and
 * closes the page after the device disappears. isIpV6On is shared by the reply parser, the toggle
 * click and the handler. Rows copy their text on tap; clear cache is confirmed through a dialog
 * and its outcome is shown as a toast.
 */
package module.setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import common.base.activity.BaseActivity;
import common.manager.CommonDialogManager;
import common.utils.tool.DeviceUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;
import common.view.BaseDialog;

import module.pingback.PingBackManager;
import module.qimo.aidl.Device;
import module.qimo.model.CmdMapWrap;

import org.json.JSONException;
import org.json.JSONObject;

import tv.landerel.androidphone.R;

public class AboutDeviceActivity extends BaseActivity implements View.OnClickListener {

    private Device currentDevice;

    private ImageView ivBack;
    private ImageView ivLoading;
    private ImageView ivIPV6;
    private TextView tvTitle;
    private TextView tvDeviceSN;
    private TextView tvDeviceMAC;
    private TextView tvDeviceIPV4;
    private TextView tvDeviceHwName;
    private TextView tvDeviceHwVersion;
    private TextView tvDeviceVersion;
    private TextView tvMCVersion;
    private TextView tv4GVersion;
    private TextView tvDeviceIPV6;
    private TextView tvClearCacheTip;
    private TextView tvVipTime;
    private LinearLayout llDeviceSN;
    private LinearLayout llDeviceMAC;
    private LinearLayout llDeviceIP;
    private LinearLayout llDeviceHwName;
    private LinearLayout llDeviceHwVersion;
    private LinearLayout llDeviceVersion;
    private LinearLayout llDeviceIPV6;
    private LinearLayout ll4GVersion;
    private LinearLayout llClearCache;
    private LinearLayout llDeviceIPV6Switch;
    private LinearLayout llMCVersion;
    private LinearLayout llVipTime;
    private RelativeLayout reUpdateApp;

    /**
     * Stays "1" when the device carries no info value, so the version row still gets a value.
     */
    private String dongleVersion = "1";
    private String basebandVersion;
    private String currentUUID = "";

    /**
     * Indexed by the device's version number. Versions 0 to 6 take a fixed name, and indices 0 and
     * 6 give an empty name. Any higher version falls back to the product_name from the reply.
     */
    private String DefaultHwName[] = {"", "Q-100", "Q1", "M1", "18R1", "17R1", ""};

    /**
     * Mirrors the device's IPv6 display setting. assembleView sets it from the reply, and it flips
     * only when a toggle request succeeds.
     */
    private boolean isIpV6On = false;
    /**
     * msg.what carries the command ID and msg.obj the raw reply string, both as posted by
     * onMsgResult.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // hardware info
                case 201:
                    String mac = Utils.getResultValue((String) msg.obj, "mac");
                    // "-1" means the hardware reply has no MAC, so a dedicated MAC query is sent.
                    // Its reply returns under ID 140. The rest of the reply is parsed either way.
                    if (!"-1".equals(mac)) {
                        tvDeviceMAC.setText(mac);
                    } else {
                        controlPointManager.getLanderelMac(currentUUID, 140);
                    }
                    assembleView((String) msg.obj);
                    break;
                // MAC address
                case 140:
                    String mac2 = Utils.getResultValue((String) msg.obj, "mac");
                    if (!"-1".equals(mac2)) {
                        tvDeviceMAC.setText(mac2);
                    } else {
                        // A second "-1" shows the placeholder and ends the MAC lookup.
                        tvDeviceMAC.setText(getResources().getString(R.string.no_information));
                    }
                    break;
                // IPv6 display switch
                case 233:
                    if (Utils.isOperateSuccess((String) msg.obj)) {
                        // On failure the flag keeps its old value. The spinner is still replaced
                        // by the switch, which then shows the unchanged state.
                        isIpV6On = !isIpV6On;
                    }
                    ivLoading.clearAnimation();
                    ivLoading.setVisibility(View.GONE);
                    ivIPV6.setVisibility(View.VISIBLE);
                    if (isIpV6On) {
                        ivIPV6.setImageResource(R.drawable.ic_switch_on);
                    } else {
                        ivIPV6.setImageResource(R.drawable.ic_switch_off);
                    }
                    break;
                // device removed
                case 69:
                    // The shouldClose extra tells the calling screen that this device is gone.
                    Intent intent = new Intent();
                    intent.putExtra("shouldClose", true);
                    setResult(RESULT_OK, intent);
                    finishPage();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_device);

        // initView must come first because both later steps use the found views.
        initView();
        initData();
        initAction();
    }

    private void initView() {
        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);

        llDeviceSN = findViewById(R.id.llDeviceSN);
        llDeviceMAC = findViewById(R.id.llDeviceMAC);
        llDeviceIP = findViewById(R.id.llDeviceIPV4);
        llDeviceHwName = findViewById(R.id.llDeviceHwName);
        llDeviceHwVersion = findViewById(R.id.llDeviceHwVersion);
        llDeviceVersion = findViewById(R.id.llDeviceVersion);
        llMCVersion = findViewById(R.id.llMCVersion);

        tvDeviceSN = findViewById(R.id.tvDeviceSN);
        tvDeviceMAC = findViewById(R.id.tvDeviceMAC);
        tvDeviceIPV4 = findViewById(R.id.tvDeviceIPV4);
        tvDeviceHwName = findViewById(R.id.tvDeviceHwName);
        tvDeviceHwVersion = findViewById(R.id.tvDeviceHwVersion);
        tvDeviceVersion = findViewById(R.id.tvDeviceVersion);
        tvMCVersion = findViewById(R.id.tvMCVersion);

        reUpdateApp = findViewById(R.id.reUpdateApp);
        ll4GVersion = findViewById(R.id.ll4GVersion);
        tv4GVersion = findViewById(R.id.tv4GVersion);
        llClearCache = findViewById(R.id.llClearCache);
        llDeviceIPV6 = findViewById(R.id.llDeviceIPV6);
        llDeviceIPV6Switch = findViewById(R.id.llIPV6Switch);
        tvDeviceIPV6 = findViewById(R.id.tvDeviceIPV6);
        ivLoading = findViewById(R.id.ivLoading);
        ivIPV6 = findViewById(R.id.ivIPV6);
        tvClearCacheTip = findViewById(R.id.tvClearCacheTip);
        llVipTime = findViewById(R.id.llVipTime);
        tvVipTime = findViewById(R.id.tvVipTime);
    }

    private void initData() {
        currentDevice = getIntent().getParcelableExtra("selectDevice");

        // finish() does not stop onCreate, so initAction still runs afterwards.
        if (currentDevice == null) {
            finish();
            return;
        }

        tvTitle.setText(getResources().getString(R.string.about_device));
        tvDeviceSN.setText(currentDevice.getmDeviceSN());
        tvDeviceIPV4.setText(currentDevice.getDeviceIp());
        currentUUID = currentDevice.getUUID();

        if (null != currentDevice.getInfo() && null != currentDevice.getInfo().value) {
            dongleVersion = currentDevice.getInfo().value.dongle_ver;
            basebandVersion = currentDevice.getInfo().value.baseband_ver;
        }

        // The reply comes back asynchronously through onMsgResult under ID 201 and is parsed in
        // assembleView.
        controlPointManager.getLanderelHwInfo(currentUUID, 201);
        LogUtil.e("baseband_var===" + basebandVersion);

        String latestVersion = Utils.makeVersion(dongleVersion);
        // makeVersion can return null here; the row then shows empty text.
        tvDeviceVersion.setText(latestVersion == null ? "" : latestVersion);

        // The 4G row shows only for device versions 4 or 11, and only when the device reported a
        // non-empty baseband version.
        if ((currentDevice.getQiyiDeviceVersion() == 4
                || currentDevice.getQiyiDeviceVersion() == 11)
                && !Utils.isEmptyOrNull(basebandVersion)) {
            ll4GVersion.setVisibility(View.VISIBLE);
            tv4GVersion.setText(" V" + basebandVersion);
        } else {
            ll4GVersion.setVisibility(View.GONE);
        }

        // The IPv6 rows stay hidden until a hardware reply reports an address.
        llDeviceIPV6.setVisibility(View.GONE);
        llDeviceIPV6Switch.setVisibility(View.GONE);
        tvClearCacheTip.setText(DeviceUtil.isLandeRel5SP_Qiyiguo(currentDevice) ? R.string.clear_cache_tip_qiyiguo : R.string.clear_cache_tip);
    }

    @Override
    public void onMsgResult(final Device device, final String msg, final boolean isSucceed, final int cmdID) {
        super.onMsgResult(device, msg, isSucceed, cmdID);

        // Replies for other devices are dropped, so the handler only ever sees this device's data.
        if (null == device || !currentUUID.equals(device.getUUID())) {
            return;
        }

        if (isSucceed) {
            // Only replies with isSucceed set are posted; the handler never sees failed
            // deliveries.
            handler.sendMessage(handler.obtainMessage(cmdID, msg));
        }

        // cache reset result
        if(213 == cmdID) {
            // This branch runs even when isSucceed is false. Success is toasted only when the
            // delivery succeeded and the reply reports success.
            final boolean isOk = Utils.isOperateSuccess(msg);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (DeviceUtil.isLandeRel5SP_Qiyiguo(currentDevice)) {
                        Utils.showDefaultToast((isOk && isSucceed) ? R.string.clear_cache_success_qiyiguo : R.string.clear_cache_fail_qiyiguo);
                    } else {
                        Utils.showDefaultToast((isOk && isSucceed) ? R.string.clear_cache_success : R.string.clear_cache_fail);
                    }
                }
            });
        }
    }

    @Override
    public void onDeviceRemoved(Device device) {
        super.onDeviceRemoved(device);
        if (null != currentDevice && null != device && device.getUUID().equals(currentUUID)) {
            // Closing waits 3 seconds; onDestroy removes the message if the page goes away first.
            handler.sendEmptyMessageDelayed(69, 3000);
        }
    }

    private void initAction() {
        ivBack.setOnClickListener(this);
        reUpdateApp.setOnClickListener(this);
        llDeviceSN.setOnClickListener(this);
        llDeviceMAC.setOnClickListener(this);
        llDeviceIP.setOnClickListener(this);
        llDeviceHwName.setOnClickListener(this);
        llDeviceHwVersion.setOnClickListener(this);
        llDeviceVersion.setOnClickListener(this);
        llMCVersion.setOnClickListener(this);
        ll4GVersion.setOnClickListener(this);
        llClearCache.setOnClickListener(this);
        llDeviceIPV6.setOnClickListener(this);
        ivIPV6.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finishPage();
                break;
            case R.id.ivIPV6:
                // A spinner replaces the switch until the ID 233 reply arrives. The request asks
                // for the opposite of the current state, but isIpV6On itself changes only in the
                // handler.
                Utils.startAnim(ivLoading);
                ivIPV6.setVisibility(View.GONE);
                CmdMapWrap.INSTANCE.setTvgIpV6Show(currentUUID, !isIpV6On, 233);
                break;
            case R.id.ll4GVersion:
                copy(tv4GVersion);
                break;
            case R.id.llClearCache:
                showClearTvgCacheDialog();
                break;
            case R.id.llDeviceHwName:
                copy(tvDeviceHwName);
                break;
            case R.id.llDeviceHwVersion:
                copy(tvDeviceHwVersion);
                break;
            case R.id.llDeviceIPV4:
                copy(tvDeviceIPV4);
                break;
            case R.id.llDeviceIPV6:
                copy(tvDeviceIPV6);
                break;
            case R.id.llDeviceMAC:
                copy(tvDeviceMAC);
                break;
            case R.id.llDeviceSN:
                copy(tvDeviceSN);
                break;
            case R.id.llDeviceVersion:
                copy(tvDeviceVersion);
                break;
            case R.id.llMCVersion:
                copy(tvMCVersion);
                break;
            case R.id.reUpdateApp:
                goUpdatePage();
                break;
        }
    }

    /**
     * Expects an object shaped like {"value":{"result":true,...}}. A missing value, a missing or
     * false result, or a JSON error marks the parse failed. Each failure re-sends the hardware
     * request under the same ID, and a successful reply comes back here again.
     */
    public void assembleView(String msg) {
        boolean success = true;

        try {
            JSONObject jsonObject = new JSONObject(msg);

            if (jsonObject.has("value")) {
                JSONObject jsonObject1 = jsonObject.optJSONObject("value");
                if (null != jsonObject1 && jsonObject1.has("result")) {
                    boolean result = jsonObject1.optBoolean("result");

                    if (result) {
                        String hwName = Utils.checkNull(jsonObject1.optString("product_name"));
                        // For example, version 3 takes the fourth array entry, version 0 gives an
                        // empty name, and version 9 uses product_name.
                        hwName = currentDevice.getQiyiDeviceVersion() < DefaultHwName.length ?
                                DefaultHwName[currentDevice.getQiyiDeviceVersion()] :
                                hwName;

                        // A LandeRel 5SP device gets its own name, overriding both choices above.
                        hwName = DeviceUtil.isLandeRel5SP_Qiyiguo(currentDevice) ? getString(R.string.guo5sp_qiyiguo_product_name) : hwName;
                        tvDeviceHwName.setText(hwName);

                        String deviceVersion = Utils.checkNull(jsonObject1.optString("device_version"));
                        tvDeviceHwVersion.setText(deviceVersion);
                        String mcVersion = jsonObject1.optString("mc_ver");
                        mcVersion = Utils.makeVersion(mcVersion);

                        // Covers both a null and an empty result from makeVersion.
                        if(Utils.isEmptyOrNull(mcVersion)) {
                            tvMCVersion.setText(getResources().getString(R.string.no_information));
                        } else {
                            tvMCVersion.setText(mcVersion);
                        }

                        String ipv6 = jsonObject1.optString("ip_v6");
                        // optString yields an empty string when ip_v6 is absent, which hides both
                        // IPv6 rows.
                        if (!Utils.isEmptyOrNull(ipv6)) {
                            llDeviceIPV6.setVisibility(View.VISIBLE);
                            llDeviceIPV6Switch.setVisibility(View.VISIBLE);
                            tvDeviceIPV6.setText(ipv6);
                        } else {
                            llDeviceIPV6.setVisibility(View.GONE);
                            llDeviceIPV6Switch.setVisibility(View.GONE);
                            tvDeviceIPV6.setText(getResources().getString(R.string.no_information));
                        }

                        // Matches a string "true" or a JSON boolean true, since optString turns
                        // the boolean into "true". Anything else turns the switch off.
                        if ("true".equals(jsonObject1.optString("ip_v6_show"))) {
                            isIpV6On = true;
                            ivIPV6.setImageResource(R.drawable.ic_switch_on);
                        } else {
                            isIpV6On = false;
                            ivIPV6.setImageResource(R.drawable.ic_switch_off);
                        }
                        //vip剩余天数
                        if(jsonObject1.has("vip_remain_days")) {
                            // The day count arrives as text. A positive count shows the formatted
                            // remaining time, zero shows expired and a negative count shows the
                            // exception text.
                            int vipRemainDays = Integer.parseInt(jsonObject1.optString("vip_remain_days"));
                            llVipTime.setVisibility(View.VISIBLE);
                            if(vipRemainDays > 0) {
                                showVipRemainDays(vipRemainDays);
                            } else if(vipRemainDays == 0) {
                                tvVipTime.setText(R.string.vip_expired);
                            } else{
                                tvVipTime.setText(R.string.tvg_vip_exception);
                            }
                        } else {
                            llVipTime.setVisibility(View.GONE);
                        }
                    } else {
                        success = false;
                    }
                } else {
                    success = false;
                }
            } else {
                success = false;
            }
        } catch (JSONException e) {
            LogUtil.e(e.toString());
            success = false;
        }

        if (!success) {
            controlPointManager.getLanderelHwInfo(currentUUID, 201);
        }
    }

    private void showVipRemainDays(int vipRemainDays) {
        // Utils.getTimeOperation turns the day count into the text shown in the VIP row.
        String temp = Utils.getTimeOperation(vipRemainDays);
        tvVipTime.setText(temp);
    }

    /**
     * 拷贝功能
     */
    private void copy(TextView textView) {
        if (textView == null) {
            return;
        }

        // Copies whatever the row currently shows, including a placeholder text.
        Utils.copyText(textView.getText().toString());
        Utils.showDefaultToast(getString(R.string.copy_success));
    }

    /**
     * 更新页面跳转
     */
    private void goUpdatePage() {
        // The behaviour pingback is sent after the update page is launched.
        CheckUpdateActivity.launchMeForLanderel(this);
        //用户行为pingback
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("ver_check");
    }

    /**
     * 清除设备缓存
     */
    private void showClearTvgCacheDialog() {

        // Taps that arrive too quickly after a previous one are ignored.
        if (Utils.isFastClick()) {
            return;
        }

        // On TV builds only a toast appears and no clear request is offered.
        if (DeviceUtil.isTvVersion()) {
            Utils.showDefaultToast(getString(R.string.toast_03));
            return;
        }

        String title = StringUtil.getString(DeviceUtil.isLandeRel5SP_Qiyiguo(currentDevice) ? R.string.clear_cache_title_qiyiguo : R.string.clear_cache_title);
        String content = StringUtil.getString(DeviceUtil.isLandeRel5SP_Qiyiguo(currentDevice) ? R.string.clear_cache_content_qiyiguo : R.string.clear_cache_content);
        String cancelStr = StringUtil.getString(com.velreren.qyreact.R.string.cancel);
        String okStr = StringUtil.getString(R.string.ok);

        CommonDialogManager.getInstance().showHasTitleDialog(this, title,
                content,
                2,
                cancelStr,
                okStr,
                new BaseDialog.DialogCallback() {
                    @Override
                    public void onRightClick(View view) {
                        // 发送清除缓存
                        if (currentDevice != null) {
                            // Only the confirm button sends the reset; cancelling sends nothing.
                            CmdMapWrap.INSTANCE.resetLanderel(currentDevice.getUUID());
                            PingBackManager.getInstance().sendUserBehaviorPingBackInfo("clear_cache");
                        }
                    }
                }
        );
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending messages, including the delayed close, so none run after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
