/*
 * Shows a device's serial number, IP and MAC address, lets the user copy each to the clipboard,
 * and opens the update-check screen. The device, any pending update details and the version-check
 * flag all come in as intent extras. The MAC is not in the extras. It is requested from the
 * device, and the reply returns through onMsgResult and is handed to the handler, which updates
 * the views on the main thread. If the shown device is removed, the page closes after three
 * seconds and reports shouldClose to its caller.
 */
package com.telledex.tvguophoneapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telledex.qimo.aidl.Device;
import com.telledex.tvguophoneapp.ota.UpdatedDetail;
import com.telledex.tvguophoneapp.pingback.PingBackManager;
import com.telledex.tvguophoneapp.tool.Utils;

import tv.landerel.androidphone.R;

/**
 * 类描述：关于设备界面
 */
public class AboutDeviceActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivBack, ivRedDot;
    private TextView tvTitle, tvDeviceSN, tvDeviceMAC, tvDeviceIP;
    private RelativeLayout reUpdateApp;
    private LinearLayout llDeviceSN, llDeviceMAC, llDeviceIP;
    
    private Device currentDevice;
    /**
     * Stays "1" and landerelName stays empty unless the device carries info with a non-null value.
     */
    private String dongleVersion = "1";
    private String landerelName = "";
    private String currentUUID = "";
    /**
     * Null when no update is pending. goUpdatePage passes it on unchanged to the update screen.
     */
    private UpdatedDetail updateInfo;
    private boolean isCheckVersion=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_device);

        initView();
        initData();
        initAction();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        llDeviceSN = (LinearLayout) findViewById(R.id.llDeviceSN);
        llDeviceMAC = (LinearLayout) findViewById(R.id.llDeviceMAC);
        llDeviceIP = (LinearLayout) findViewById(R.id.llDeviceIP);
        tvDeviceSN = (TextView) findViewById(R.id.tvDeviceSN);
        tvDeviceMAC = (TextView) findViewById(R.id.tvDeviceMAC);
        tvDeviceIP = (TextView) findViewById(R.id.tvDeviceIP);
        reUpdateApp = (RelativeLayout) findViewById(R.id.reUpdateApp);
        ivRedDot = (ImageView) findViewById(R.id.ivRedDot);
    }

    private void initData() {

        tvTitle.setText(getResources().getString(R.string.about_device));

        // Each extra is optional. If currentDevice is absent, currentUUID stays empty, so no later
        // result or removal ever matches it.
        Intent intent=getIntent();
        if(intent.hasExtra("currentDevice")){
            currentDevice=intent.getParcelableExtra("currentDevice");
            tvDeviceSN.setText(currentDevice.getmDeviceSN());
            tvDeviceIP.setText(currentDevice.getDeviceIp());
            currentUUID=currentDevice.getUUID();
            // Both the info object and its value must be non-null before the version and name are
            // read. Otherwise the defaults set in the field declarations are kept.
            if(currentDevice.getInfo() !=null && currentDevice.getInfo().value !=null) {
                dongleVersion = currentDevice.getInfo().value.dongle_ver;
                landerelName=currentDevice.getFriendlyName();
            }
            // Requests the MAC with type 140. A reply is handled by case 140 of the handler once
            // onMsgResult forwards it.
            controlPointManager.getLanderelMac(currentUUID,140);
        }
        
        // The red dot is set only when the extra exists: shown for a non-null UpdatedDetail,
        // hidden for null. Without the extra, the layout's own visibility stays.
        if(intent.hasExtra("updateInfo")){
            updateInfo= (UpdatedDetail) intent.getSerializableExtra("updateInfo");
            if (updateInfo==null){
                ivRedDot.setVisibility(View.GONE);
            }else {
                ivRedDot.setVisibility(View.VISIBLE);
            }
        }

        if(intent.hasExtra("isCheckVersion")){
            isCheckVersion=intent.getBooleanExtra("isCheckVersion",false);
        }

    }

    private void initAction() {

        ivBack.setOnClickListener(this);
        reUpdateApp.setOnClickListener(this);

        llDeviceSN.setOnClickListener(this);
        llDeviceMAC.setOnClickListener(this);
        llDeviceIP.setOnClickListener(this);
    }

    /**
     * Results can arrive for any device. Only successful ones from the shown device are passed on,
     * using the result type as the message code. Posting to the handler moves the view updates
     * onto the main thread that created it.
     */
    @Override
    public void onMsgResult(Device device, String result, boolean success, int type) {
        super.onMsgResult(device, result, success, type);
        if(success && null != device && currentUUID.equals(device.getUUID())){
            handler.sendMessage(handler.obtainMessage(type, result));
        }
    }

    @Override
    public void onDeviceRemoved(Device device) {
        super.onDeviceRemoved(device);
        if(currentDevice != null && device != null){
            if(device.getUUID().equals(currentUUID)){
                // The three-second delay runs before the page closes. onDestroy drops this message
                // if the page goes away first.
                handler.sendEmptyMessageDelayed(69, 3000);
            }
        }
    }
    
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reUpdateApp:
                goUpdatePage();

                break;
            case R.id.llDeviceSN:
                Utils.copyText(tvDeviceSN.getText().toString());
                Utils.showDefaultToast(getString(R.string.copy_success));
                break;
            // A disabled MAC row fires no click, so the placeholder text shown when no MAC is
            // known is never copied.
            case R.id.llDeviceMAC:
                Utils.copyText(tvDeviceMAC.getText().toString());
                Utils.showDefaultToast(getString(R.string.copy_success));
                break;
            case R.id.llDeviceIP:
                Utils.copyText(tvDeviceIP.getText().toString());
                Utils.showDefaultToast(getString(R.string.copy_success));
                break;
            case R.id.ivBack:
                finishPage();
                break;
            default:
                break;
        }
        
    }

    /**
     * Message codes: 69 closes the page with a shouldClose result, and 140 carries the raw MAC
     * reply string.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 69:
                    Intent intent=new Intent();
                    intent.putExtra("shouldClose",true);
                    setResult(RESULT_OK,intent);
                    finishPage();
                    break;
                case 140:// 获取子机Mac地址
                    String result = (String) msg.obj;
                    String mac = Utils.getResultValue(result, "mac");
                    // A value of "-1" from getResultValue means no MAC. The row then shows the
                    // no-information text and is disabled, and any other value is shown and makes
                    // the row copyable.
                    if(!"-1".equals(mac)){
                        tvDeviceMAC.setText(mac);
                        llDeviceMAC.setEnabled(true);
                    }else{
                        tvDeviceMAC.setText(getResources().getString(R.string.no_information));
                        llDeviceMAC.setEnabled(false);
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Forwards everything gathered in initData to the update screen, then records a "ver_check"
     * behavior pingback.
     */
    private void goUpdatePage(){
        Intent intent = new Intent(AboutDeviceActivity.this, CheckUpdateActivity.class);
        intent.putExtra("updateInfo", updateInfo);
        intent.putExtra("landerelName", landerelName);
        intent.putExtra("dongleVersion", dongleVersion);
        intent.putExtra("isCheckVersion",isCheckVersion);
        intent.putExtra("currentDevice", currentDevice);
        startMyActivity(intent);
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("ver_check");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the pending delayed close and any queued MAC reply, so neither touches views or
        // setResult after destruction.
        handler.removeCallbacksAndMessages(null);
    }
}
