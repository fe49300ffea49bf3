/*
 * Shows the screen that follows a successful device setup and decides where the user goes next. On
 * create it reads the cast device UUID and the app's saved locale. For supported device versions
 * it polls the device every second for its country, setting the timezone each time, until a reply
 * arrives through onMsgResult and the handler. The push button may push one video per device UUID,
 * compares the device country with the app locale, and offers a switch dialog or returns home.
 * Leaving the page finishes the earlier setup screens and opens MainActivity.
 */
package module.config.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.android.ar.activity.CameraAdvertiseActivity;

import common.base.activity.BaseActivity;
import common.manager.AppGlobalManager;
import common.manager.CommonDialogManager;
import common.manager.ControlPointManager;
import common.manager.PushVideoManager;
import common.manager.SystemPopController;
import common.utils.tool.LogUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;
import common.view.BaseDialog;

import entry.MyApplicationLike;

import java.util.TimeZone;

import module.home.activity.ConfigureNetworkTipActivity;
import module.home.activity.MainActivity;
import module.home.activity.PopGuideActivity;
import module.home.activity.WelcomeUseActivity;
import module.qimo.aidl.Device;
import module.qimo.model.CmdMapWrap;
import module.setting.activity.RenameActivity;
import module.web.model.IqiyiAlbumInfo;

import support.iqiyi.rn.QYBizActivity;

import tv.landerel.androidphone.R;

public class ConfigSuccessActivity extends BaseActivity implements View.OnClickListener{

    private ImageView ivBack;
    private TextView tvTitle;
    private Button btnPush;
    private Button btnRename;
    private TextView tvConnectState;
    private TextView tvPopOpen;
    /**
     * Posted from initData, but handleMessage has no case for this code, so it reaches the default
     * branch.
     */
    private final int TAG_START_ANIM=0x3e9;
    private final int TAG_GET_TVG_LOCALE=0x3ea;
    /**
     * Read from the "locale_flag" preference in initData and compared with tvgLocale by the push
     * button.
     */
    private String appLocale;
    /**
     * Null means the device has not answered yet and the push button keeps polling. "-1" means the
     * locale comparison is skipped.
     */
    private String tvgLocale;
    private String currentUUID;

    // Device results forwarded from onMsgResult arrive with their message code as "what"
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0xe6:
                    // Stores the "country" value of the device result, which ends the polling loop
                    // below.
                    tvgLocale=Utils.getResultValue((String)msg.obj,"country");
                    break;
                case 0xe7:
                    goHomePage();
                    break;
                // Each pass sends a locale query and the phone's default timezone ID. It then
                // reposts itself after 1000 ms while tvgLocale is still null.
                case TAG_GET_TVG_LOCALE:
                    CmdMapWrap.INSTANCE.getLocale(currentUUID);
                    CmdMapWrap.INSTANCE.setTimezone(currentUUID, TimeZone.getDefault().getID());
                    if(tvgLocale==null) {
                        sendEmptyMessageDelayed(TAG_GET_TVG_LOCALE, 1000);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initData, because initData writes into the views it looks up.
        setContentView(R.layout.activity_config_success);
        initView();
        initData();
        initAction();
        ControlPointManager.getmInstance().startBleScan();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        btnPush= (Button) findViewById(R.id.btnPush);
        btnRename= (Button) findViewById(R.id.btnRename);
        tvConnectState= (TextView)findViewById(R.id.tvConnectState);
        tvPopOpen=(TextView) findViewById(R.id.tvPopOpen);
    }

    private void initData() {
        // The link to open the floating-window guide is hidden once that permission is already
        // granted.
        if(SystemPopController.Companion.checkSystemFloatPermission(this)){
            tvPopOpen.setVisibility(View.GONE);
        }
        appLocale = PreferenceUtil.getmInstance().getStrData("locale_flag");
        // A configKind of 0 selects the "add" title and message; any other value selects the
        // hotspot strings. Both are formatted with configName.
        if(AppGlobalManager.configKind==0){
            tvTitle.setText(R.string.add_tvg);
            tvConnectState.setText(String.format(StringUtil.getString(R.string.already_configure_success),AppGlobalManager.configName));
        }else {
            tvTitle.setText(R.string.hot_spot_hint_01);
            tvConnectState.setText(String.format(StringUtil.getString(R.string.hot_spot_hint_10), AppGlobalManager.configName));
        }
        handler.sendEmptyMessageDelayed(TAG_START_ANIM,50);
        currentUUID = PreferenceUtil.getmInstance().getCastedDeviceUUID();
        LogUtil.e("currentUUID=="+currentUUID);
        // Uses the same version list as supportLocaleChange. The message is queued, so it runs
        // only after initData has returned.
        if(AppGlobalManager.tvgVersion==6 || AppGlobalManager.tvgVersion==16|| AppGlobalManager.tvgVersion==12||AppGlobalManager.tvgVersion==13){
            handler.sendEmptyMessage(TAG_GET_TVG_LOCALE);
        }
        // This assignment comes before the queued poll runs. For a UUID containing "-", the first
        // pass still sends both commands, finds tvgLocale is "-1" and stops without repeating.
        if(currentUUID==null||currentUUID.contains("-")){
            tvgLocale="-1";
        }
    }

    private void initAction() {
        ivBack.setOnClickListener(this);
        btnPush.setOnClickListener(this);
        btnRename.setOnClickListener(this);
        tvPopOpen.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        Device currentDevice;
        switch (v.getId()) {
            case R.id.ivBack:
                goHomePage();
                break;
            case R.id.btnPush:
                LogUtil.d("current uuid: " + currentUUID);
                // The UUID is recorded in "configured_device_set" after a successful push start,
                // so each device gets the push at most once. Devices whose version maps to no ID
                // are not recorded and are checked again on every press.
                if (!Utils.isEmptyOrNull(currentUUID) && !PreferenceUtil.getmInstance().checkStringInArray("configured_device_set", currentUUID)) {
                    IqiyiAlbumInfo introduceVideo = new IqiyiAlbumInfo();
                    currentDevice = ControlPointManager.getmInstance().getDeviceInfoForUUID(currentUUID);
                    if (null == currentDevice) {
                        // Falls back to the second lookup when the UUID does not match by the
                        // first.
                        currentDevice = ControlPointManager.getmInstance().getDeviceForRealyUUID(currentUUID);
                    }
                    LogUtil.d("currentdevice: " + (null == currentDevice ? "null" : currentDevice.getDeviceUUID()));
                    if (currentDevice != null) {
                        if(currentDevice.getQiyiDeviceVersion()==5||currentDevice.getQiyiDeviceVersion()==4){
                            currentDevice.setBleState(1);
                        }
                        String qipuId = null;
                        // Only versions 3 to 6 have an ID. For any other version qipuId stays null
                        // and nothing is pushed.
                        switch (currentDevice.getQiyiDeviceVersion()) {
                            case 3:
                                qipuId = "12225421300";
                                break;
                            case 4:
                                qipuId = "1134455000";
                                break;
                            case 5:
                                qipuId = "997473400";
                                break;
                            case 6:
                                qipuId = "12225442400";
                                break;
                        }
                        if (qipuId != null) {
                            introduceVideo.qipu_id = qipuId;
                            PushVideoManager.getInstance().startPush(introduceVideo);
                            LogUtil.d("push introduce video");
                            PreferenceUtil.getmInstance().addStringToArry("configured_device_set", currentUUID);
                        }
                    }
                }
                // For supported versions, the first press after the device still has no country
                // restarts polling and returns, so the page stays open. The user must press again
                // after the reply.
                if(supportLocaleChange()&&!Utils.isEmptyOrNull(currentUUID)){
                    if(supportLocaleChange()&&tvgLocale==null){
                        handler.sendEmptyMessage(TAG_GET_TVG_LOCALE);
                        return;
                    }
                    // Example: tvgLocale "US" with appLocale "TW" opens the dialog. "TW" with
                    // "TW", "-1", or an empty value goes straight home.
                    if(supportLocaleChange()&&!"-1".equals(tvgLocale)&&!Utils.isEmptyOrNull(tvgLocale)&&!tvgLocale.equals(appLocale)) {
                        showSwitchDialog();
                    }else {
                        goHomePage();
                    }
                }else {
                    goHomePage();
                }
                break;
            case R.id.btnRename:
                if (!Utils.isEmptyOrNull(currentUUID)) {
                    // Unlike the push button, this uses only the first lookup, with no fallback.
                    currentDevice = ControlPointManager.getmInstance().getDeviceInfoForUUID(currentUUID);
                } else {
                    currentDevice = null;
                }

                if (currentDevice == null) {
                    Utils.showDefaultToast(StringUtil.getString(R.string.rename_notice));
                } else {
                    goRenamePage(currentDevice);
                }
                break;
            case R.id.tvPopOpen:
                Intent intent=new Intent(this, PopGuideActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * True only for device versions 6, 12, 13 and 16.
     */
    private boolean supportLocaleChange(){
        return AppGlobalManager.tvgVersion==6 || AppGlobalManager.tvgVersion==16|| AppGlobalManager.tvgVersion==12||AppGlobalManager.tvgVersion==13;
    }

    private void showSwitchDialog() {
        String title,notice,language="zh";
        // "TW" and "US" get their own region strings and anything else gets the mainland ones.
        // Only "US" changes the language to "en", so "TW" sends "zh".
        if(appLocale.equals("TW")){
            title= String.format(StringUtil.getString(R.string.switch_tvg_locale),StringUtil.getString(R.string.cn_taiwan));
            notice=String.format(StringUtil.getString(R.string.switch_tvg_locale_notice),StringUtil.getString(R.string.cn_taiwan));
        }else if(appLocale.equals("US")){
            title= String.format(StringUtil.getString(R.string.switch_tvg_locale),StringUtil.getString(R.string.en_abroad));
            notice=String.format(StringUtil.getString(R.string.switch_tvg_locale_notice),StringUtil.getString(R.string.en_abroad));
            language="en";
        }else {
            title= String.format(StringUtil.getString(R.string.switch_tvg_locale),StringUtil.getString(R.string.cn_mainland));
            notice=String.format(StringUtil.getString(R.string.switch_tvg_locale_notice),StringUtil.getString(R.string.cn_mainland));
        }
        final String selectedLanguage = language;
        CommonDialogManager.getInstance().showHasTitleDialog(this, title, notice, 2, StringUtil.getString(com.velreren.qyreact.R.string.cancel), StringUtil.getString(R.string.ok), new BaseDialog.DialogCallback() {
            @Override
            public void onRightClick(View view) {
                super.onRightClick(view);
                // Confirming only sends the app locale and language to the device. The page stays
                // open and does not go home from here.
                CmdMapWrap.INSTANCE.setLocale(currentUUID,appLocale,selectedLanguage);
            }
        });
    }

    @Override
    public void onMsgResult(Device device, String switchtype, boolean result, int msgWhat) {
        super.onMsgResult(device, switchtype, result, msgWhat);
        // Results that failed or came from another device are dropped. The switchtype text becomes
        // msg.obj, and handleMessage parses it.
        if(result && device.getUUID().equals(currentUUID)) {
            LogUtil.e("msg=="+switchtype);
            handler.sendMessage(handler.obtainMessage(msgWhat,switchtype));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode==KeyEvent.KEYCODE_BACK) {
            // Goes home on back before the default handling runs, so back never returns to the
            // earlier setup screens.
            goHomePage();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void goHomePage(){
        // Closes the earlier setup screens before starting MainActivity, so they are not left on
        // the back stack.
        killPage();
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    private void goRenamePage(Device device) {
        Intent intent = new Intent(this, RenameActivity.class);
        intent.putExtra("selectDevice", device);
        // The result comes back in onActivityResult, which does not check this request code.
        startActivityForResult(intent, 1);
    }

    private void killPage(){
        try {
            // Each screen is looked up by its class hashCode in appInfo. Any exception is only
            // logged, so going home still continues.
            MyApplicationLike.getmInstance().appInfo.finishActivity(WelcomeUseActivity.class.hashCode());
            MyApplicationLike.getmInstance().appInfo.finishActivity(AddDeviceActivity.class.hashCode());
            MyApplicationLike.getmInstance().appInfo.finishActivity(AddDeviceNewActivity.class.hashCode());
            MyApplicationLike.getmInstance().appInfo.finishActivity(NotifyResetBTActivity.class.hashCode());
            MyApplicationLike.getmInstance().appInfo.finishActivity(NotifyResetSPActivity.class.hashCode());
            MyApplicationLike.getmInstance().appInfo.finishActivity(ConfigLoginActivity.class.hashCode());
            MyApplicationLike.getmInstance().appInfo.finishActivity(ConfigLoginHotActivity.class.hashCode());
            MyApplicationLike.getmInstance().appInfo.finishActivity(ConfigLoginNewActivity.class.hashCode());
            MyApplicationLike.getmInstance().appInfo.finishActivity(QYBizActivity.class.hashCode());
            MyApplicationLike.getmInstance().appInfo.finishActivity(ConfigureNetworkTipActivity.class.hashCode());
            MyApplicationLike.getmInstance().appInfo.finishActivity(CameraAdvertiseActivity.class.hashCode());
        }catch (Exception e){
            LogUtil.e("e==="+e.toString());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A returned extra "shouldClose" set to true sends the user home. A missing intent,
        // missing extras or a false value keep the page open.
        if (data != null && data.getExtras() != null && data.getExtras().getBoolean("shouldClose")) {
            goHomePage();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CommonDialogManager.getInstance().dismissNoTitledialog();
        // Clears every pending message, which stops the one-second locale polling after the page
        // is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean isShowBottomControllerBar() {
        // Returns false, so this page asks not to show the bottom controller bar.
        return false;
    }
}
