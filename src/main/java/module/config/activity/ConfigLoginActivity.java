/*
 * Collects the Wi-Fi name and password for device network setup and passes them, with the local IP
 * and a start time, to ConfigAnimActivity. onResume reads the Wi-Fi state, SSID and IP, then
 * restores a password saved for that SSID. While the SSID reads empty, a Handler retries once a
 * second. Wi-Fi changes reported to onNetChange are posted to the same handler, which switches
 * between the form and the no-Wi-Fi view. A TextWatcher adds a floating TextView to the window
 * that echoes the password above the field while plain-text mode is on.
 */
package module.config.activity;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import common.base.activity.BaseActivity;
import common.manager.CommonDialogManager;
import common.utils.tool.LogUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.Utils;
import common.view.BaseDialog;

import entry.MyApplicationLike;

import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;

import org.cybergarage.util.MD5Util;

import tv.landerel.androidphone.R;

public class ConfigLoginActivity extends BaseActivity implements View.OnClickListener{
    private TextView tvTitle;
    private ImageView ivBack;
    private EditText etSsid;
    private TextView tvSsid;
    private EditText edtPwd;
    private ImageView ivPwdShow;
    private Button btnConnect;
    private TextView tvConnectNotice;

    /**
     * SSID shown on the form; an empty string means it could not be read and triggers the
     * manual-input row and the retry loop.
     */
    private String wifiSSID;
    private int mLocalIp;
    /**
     * True means the password is shown as plain text with the open-eye icon, matching the state
     * initView sets up.
     */
    private boolean isVisible = true;
    private LinearLayout llWifiName, llInputWifiName;
    private LinearLayout llMainView;
    private LinearLayout llNoWifiView;
    private LinearLayout llPwdView;
    private String wifiPWD;
    /**
     * Created by the password watcher on the first text change, so it stays null until then; every
     * use checks for null first.
     */
    private TextView tvPasswordPopText;

    /**
     * Updated by onResume and onNetChange, and read by showChangeStateView to pick the visible
     * layout.
     */
    private boolean isConnectedWifi;//是否连接Wifi

    private final int TAG_GET_SSID = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_login);
        initView();
        initData();
        initAction();
    }

    private void initView() {
        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);
        etSsid = findViewById(R.id.edtSsid);
        tvSsid = findViewById(R.id.tvSsid);
        edtPwd = findViewById(R.id.edtPwd);
        ivPwdShow = findViewById(R.id.ivPwdShow);
        btnConnect = findViewById(R.id.btnConnect);
        tvConnectNotice = findViewById(R.id.tvConnectNotice);

        edtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        ivPwdShow.setImageResource(R.drawable.ic_open_eye);
        llWifiName = findViewById(R.id.llWifiName);
        llInputWifiName = findViewById(R.id.llInputWifiName);
        llMainView = findViewById(R.id.llMainView);
        llNoWifiView = findViewById(R.id.llNoWifiView);
        llPwdView = findViewById(R.id.llPwdView);

        edtPwd.addTextChangedListener(mPasswordChangeWatcher);
    }

    private void initData() {
        tvTitle.setText(R.string.add_tvg);
        MyApplicationLike.getmInstance().appInfo.addActivity(this);
    }

    private void initAction() {
        ivBack.setOnClickListener(this);
        ivPwdShow.setOnClickListener(this);
        btnConnect.setOnClickListener(this);
        llWifiName.setOnClickListener(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The Wi-Fi state is read before the SSID so that showChangeStateView, which also reloads
        // the SSID when connected, shows the right layout.
        isConnectedWifi = Utils.isConnectWifi();
        showChangeStateView();
        initWifiInfo();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // 针对定位权限的适配
            Utils.checkLocationPermission(this, true, true);
        }
        // A pending clear request runs before the saved password is restored, so a password stored
        // for the current SSID still refills the field.
        if(MyApplicationLike.getmInstance().appInfo.isClearPwd()) {
            edtPwd.setText("");
            MyApplicationLike.getmInstance().appInfo.setClearPwd(false);
        }
        // The key depends on wifiSSID, so this lookup must run after initWifiInfo has refreshed
        // it; for SSID "Home" the key is "saveWifiPassword_Home".
        final String pcd = PreferenceUtil.getmInstance().getStrData("saveWifiPassword_" + wifiSSID);
        if(!Utils.isEmptyOrNull(pcd)) {
            // setText fires the watcher, which can create and show the popup, so the popup is
            // hidden again right after the restore.
            edtPwd.setText(pcd);
            edtPwd.setSelection(pcd.length());
            tvPasswordPopText.setVisibility(View.GONE);
        }
    }

    private int tryNum = 0;

    /**
     * Each call counts one attempt; when the SSID is empty and tryNum is at most MAX_TRY_TIME, it
     * queues a TAG_GET_SSID message that calls this method again after 1000 ms. Starting from 0,
     * tryNum goes 1..10 with a retry queued each time, and the 11th empty read stops the chain.
     */
    private void initWifiInfo() {
        LogUtil.e("tryNum======"+ tryNum);
        tryNum ++;
        wifiSSID = Utils.getWifiSSID();
        mLocalIp = Utils.getIPAddress();
        tvSsid.setText(wifiSSID);
        if("".equals(wifiSSID)){
            //没有获取到wifi
            llInputWifiName.setVisibility(View.VISIBLE);
            llWifiName.setVisibility(View.GONE);
            tvConnectNotice.setVisibility(View.INVISIBLE);
        }else {
            llInputWifiName.setVisibility(View.GONE);
            llWifiName.setVisibility(View.VISIBLE);
            // The 5 GHz notice is only considered when an SSID was read; with no SSID it stays
            // invisible.
            if(Utils.is5GWifi()){
               tvConnectNotice.setVisibility(View.VISIBLE);
            }else {
               tvConnectNotice.setVisibility(View.INVISIBLE);
            }
        }
        if("".equals(wifiSSID) && tryNum <= MAX_TRY_TIME){
            handler.sendEmptyMessageDelayed(TAG_GET_SSID, 1000);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ivBack:
                finishPage();
                break;
            case R.id.ivPwdShow:
                // Turning plain-text mode on shows the popup only if there is text to echo;
                // turning it off hides the popup but keeps its layout slot.
                isVisible = !isVisible;
                if (isVisible) {
                    edtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivPwdShow.setImageResource(R.drawable.ic_open_eye);
                    if (tvPasswordPopText != null) {
                        CharSequence text = edtPwd.getText();
                        tvPasswordPopText.setText(text);
                        if (text != null && text.length() > 0){
                            tvPasswordPopText.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    edtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivPwdShow.setImageResource(R.drawable.ic_close_eye);
                    if (tvPasswordPopText != null) {
                        tvPasswordPopText.setVisibility(View.INVISIBLE);
                    }
                }
                // 将光标设置为输入框末尾
                edtPwd.setSelection(edtPwd.getText().length());
                break;
            case R.id.llWifiName:
                // Opens the system Wi-Fi settings; any exception from starting them is only
                // printed, so the page stays open.
                try {
                    Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startMyActivity(intent);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case R.id.btnConnect:
                wifiPWD = edtPwd.getText().toString();
                // When Utils.isSetPassword reports true for the entered text, the click does
                // nothing more.
                if(Utils.isSetPassword(wifiPWD)){
                    return;
                }
                // An empty password needs confirmation in a dialog, and goNextPage runs only from
                // its right-hand button; any other password continues at once.
                if(Utils.isEmpty(wifiPWD)){
                    CommonDialogManager.getInstance().showNoTitleDialog(this, getString(R.string.notice_six), getString(com.velreren.qyreact.R.string.cancel), getString(R.string.ok), new BaseDialog.DialogCallback() {
                        @Override
                        public void onRightClick(View v) {
                            goNextPage();
                        }
                    });
                }else {
                    goNextPage();
                }
                break;
        }
    }
    /**
     * Adds the popup to the decor view only once, on the first text change, and keeps it
     * positioned with a global-layout listener.
     */
    private TextWatcher mPasswordChangeWatcher = new TextWatcher() {

        boolean promptWindowAdded = false;

        @Override
        public void beforeTextChanged(CharSequence e, int start, int before, int count) {
            if (promptWindowAdded) {
                return;
            }
            View decorView;
            if(getWindow() == null){
                decorView = null;
            }else {
                decorView = getWindow().getDecorView();
            }
            // promptWindowAdded is set only once the popup is really added, so a change made while
            // the window has no decor view tries again on the next change.
            if (decorView != null && decorView instanceof ViewGroup) {
                promptWindowAdded = true;
                ViewGroup viewGroup = (ViewGroup) decorView;
                tvPasswordPopText = (TextView) LayoutInflater.from(ConfigLoginActivity.this).inflate(R.layout.view_password_pop_promption, viewGroup, false);
                viewGroup.addView(tvPasswordPopText);
                decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        View decorViewAfterSetText = getWindow().getDecorView();
                        int[] pwdPosition = new int[]{0, 0};
                        int[] decorviewPosition = new int[]{0, 0};
                        llPwdView.getLocationInWindow(pwdPosition);
                        decorViewAfterSetText.getLocationInWindow(decorviewPosition);

                        int twoMargin = 10;
                        int nineGridPadding = 20;
                        // The popup is placed in decor-view coordinates: with the password row at
                        // x=40 and the decor at x=0, left is 40+10+20=70; with the row at y=500
                        // and a popup 60 high, top is 440, just above the row.
                        int left = pwdPosition[0] - decorviewPosition[0] + twoMargin + nineGridPadding;
                        int top = pwdPosition[1] - decorviewPosition[1] - tvPasswordPopText.getMeasuredHeight();

                        // Offsets are the difference from the popup's current edges, so running
                        // again on every layout pass moves it to the same spot instead of adding
                        // up.
                        int hor = left - tvPasswordPopText.getLeft();
                        tvPasswordPopText.offsetLeftAndRight(hor);

                        int ver = top - tvPasswordPopText.getTop();
                        tvPasswordPopText.offsetTopAndBottom(ver);
                    }
                });
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (tvPasswordPopText != null) {
                tvPasswordPopText.setText(s);
                // The popup echoes every edit; an empty field hides it, and non-empty text shows
                // it only in plain-text mode.
                if (s == null || s.length() == 0) {
                    tvPasswordPopText.setVisibility(View.INVISIBLE);
                } else {
                    if (isVisible) {
                        tvPasswordPopText.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    };

    private void goNextPage() {
        // The same timestamp is saved as a string in preferences and passed as a long extra, so
        // both hold one start time.
        long startConfigTime = System.currentTimeMillis();
        PreferenceUtil.getmInstance().saveTimeClick("" + startConfigTime);
        // The hash covers the SSID and password joined with no separator, so "Home" and "abc" hash
        // the text "Homeabc", using the platform default charset for the bytes.
        String text = wifiSSID + wifiPWD;
        byte[] textBytes = text.getBytes();
        String md5 = MD5Util.getMd5(textBytes, textBytes.length);
        PreferenceUtil.getmInstance().saveSSIDPskMD5(md5);
        Intent intent = new Intent(this, ConfigAnimActivity.class);
        intent.putExtra("wifiSsid", wifiSSID);
        intent.putExtra("mLocalIp", mLocalIp);
        intent.putExtra("wifiPassword", wifiPWD);
        intent.putExtra("startConfigTime", startConfigTime);
        startActivity(intent);
        LogUtil.d("KPI", "start smart config");

        // 点击下一步打点，记录密码长度
        BehaviorPingBackInfo info = new BehaviorPingBackInfo();
        // Only the password length is reported, for example "3" for "abc".
        info.setWifipw(wifiPWD.length() + "");
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("next_click",info);
    }

    @Override
    public boolean isShowBottomControllerBar() {
        return false;
    }

    private final int MAX_TRY_TIME = 10;//失败后1s一次，最多尝试10次

    /**
     * Runs the SSID retries and the state changes posted by onNetChange on the main thread; 900
     * follows a connect and 901 a disconnect, and both re-run showChangeStateView against the flag
     * set just before posting.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 900:
                    showChangeStateView();
                    break;
                case TAG_GET_SSID:
                    initWifiInfo();
                    break;
                case 901:
                    showChangeStateView();
                    break;
            }
        }
    };

    @Override
    public boolean isAddWifiChangeListener() {
        return true;
    }

    //wifi状态改变监听
    @Override
    public void onNetChange(int wifiState, NetworkInfo.DetailedState state) {
        // Only Wi-Fi events are handled, and only in that case is the base class called; states
        // other than CONNECTED and DISCONNECTED leave isConnectedWifi unchanged.
        switch (wifiState) {
            case ConnectivityManager.TYPE_WIFI://Wifi网络
                super.onNetChange(wifiState, state);
                if (state == NetworkInfo.DetailedState.CONNECTED){
                    isConnectedWifi = true;
                    LogUtil.e("有网络了==============");
                    handler.sendEmptyMessage(900);
                }else if(state == NetworkInfo.DetailedState.DISCONNECTED){
                    isConnectedWifi = false;
                    LogUtil.e("没有网络了==============");
                    handler.sendEmptyMessage(901);
                }
                break;
        }
    }
    /**
     * When connected, it also reloads the SSID and IP, so a reconnect refreshes the form before it
     * is shown.
     */
    private void showChangeStateView(){
        if(isConnectedWifi){
            initWifiInfo();
            llNoWifiView.setVisibility(View.GONE);
            llMainView.setVisibility(View.VISIBLE);
        }else {
            llMainView.setVisibility(View.GONE);
            llNoWifiView.setVisibility(View.VISIBLE);
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Resetting the counter gives each return to the foreground a fresh set of ten SSID
        // retries.
        tryNum = 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending SSID retries and state messages so none touch views after destruction.
        handler.removeCallbacksAndMessages(null);
        CommonDialogManager.getInstance().dismissNoTitledialog();
        // Removes the entry that initData added to the app's activity registry, keyed by this
        // class's hash code.
        MyApplicationLike.getmInstance().appInfo.finishActivity(ConfigLoginActivity.class.hashCode());
    }
}
