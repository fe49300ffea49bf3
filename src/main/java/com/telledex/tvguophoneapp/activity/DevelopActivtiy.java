/*
 * A developer screen bound to one box, which arrives as the "currentDevice" extra of the launching
 * intent. Button presses send version, command, JSON, player-mode, debug, quick-mode and
 * video-push requests through controlPointManager, and each request carries a numeric request
 * type. Replies return through onMsgResult, which filters them by the box's UUID and posts them to
 * the handler using that same number as msg.what, where they become label updates or toasts. The
 * Earphone singleton is driven as well: its callbacks report connection and underrun state back
 * into the handler and into ping-back reporting. onCreate must bind views before reading data, and
 * onResume re-requests the version each time the page returns.
 */
package com.telledex.tvguophoneapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.landerel.audiophonetest.Earphone;
import com.landerel.audiophonetest.EarphoneRecevierCallback;
import com.telledex.qimo.aidl.Device;
import com.telledex.tvguophoneapp.manager.ControlPointManager;
import com.telledex.tvguophoneapp.manager.TimerServiceManager;
import com.telledex.tvguophoneapp.pingback.PingBackManager;
import com.telledex.tvguophoneapp.pingback.info.BehaviorPingBackInfo;
import com.telledex.tvguophoneapp.tool.LogUtil;
import com.telledex.tvguophoneapp.tool.PreferenceUtil;
import com.telledex.tvguophoneapp.tool.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import tv.landerel.androidphone.R;

public class DevelopActivtiy extends BaseActivity implements View.OnClickListener, EarphoneRecevierCallback {

    // 控件
    private ImageView ivBack;

    private TextView tvTitle;
    private TextView tvCurrentType;
    private TextView tvTypeOne;
    private TextView tvTypeTwo;

    private Button btnChangeOne;
    private Button btnChangeTwo;

    private EditText etSendOrder;
    private Button btnSendOrder;

    private EditText etJsonOrder;
    private Button btnJsonOrder;

    private TextView tvShowJsonMsg;

    private TextView tvCurrentAppType;
    private TextView tvTypeAppOne;
    private TextView tvTypeAppTwo;
    private Button btnChangeAppOne;
    private Button btnChangeAppTwo;

    private Button btnOpenDebug;
    private Button btnCloseDebug;

    private Button btnOpenEarphone;
    private Button btnCloseEarphone;

    private Button btnSyncEarphone;

    private Button btnOpenUnderrun;
    private Button btnCloseUnderrun;
    
    private Button btnStartTimer;
    private Button btnStopTimer;

    private Button btnResSwitch;                //开启系统清晰度切换测试
    private Button btnSubtitle;                 //开启字幕测试

    private Button btnSelfPlayer;               //切换自主播放器
    private Button btnDefaultPlayer;            //切换系统播放器
    private Button btnBigPlayer;                //切播大播放
    private Button btnNormalPlayer;             //切播兼容模式
    private Button btnReplyPlayer;              //播放器复原
    private Button btnReplyQimoPlayer;          //奇魔播放复原

    private Button btnForceQiyiPlayer;          //强制大播放
    private Button btnResetQiyiPlayer;          //取消强制大播放

    
    private EditText etVideoUrl;
    private Button btnPushVideo;

    private Button btnCrash;

    private Button btnStartQuick;
    private Button btnStopQuick;
    private Button btnResetQuick;
    
    // 数据
    private String landerelIp;               //盒子地址
    /**
     * Stays null when the intent has no usable "currentDevice" extra; handler case 97 reads its IP
     * from here.
     */
    private Device currentDevice = null;
    /**
     * Set only in initData from the device extra; every request is sent with it, and the device
     * callbacks compare incoming devices against it with equals.
     */
    private String currentUUID;
    /**
     * The box's channel name as last reported or switched; the label mapping recognises only
     * "stable", "beta" and "develop".
     */
    private String currentType = "stable";
    /**
     * Handler case 40 reads this to pick which label became current; 0, set in onResume, makes
     * case 40 ignore the reply.
     */
    private int changeVersion = 0;  //1代表点击的第一个按钮， 2代表点击的第二个按钮

    /**
     * Shared singleton; this activity registers itself as its callback in initData and clears that
     * in onDestroy.
     */
    private Earphone earphone = Earphone.getInstance();
    /**
     * True from Connected until Disconnected; the force-sync button does nothing while it is
     * false.
     */
    private boolean isEarPhoneState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: initData writes into tvTitle and the type labels, so views must be
        // bound first, and initAction needs the bound buttons.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_develop);
        initView();
        initData();
        initAction();
    }

    /**
     * Several fields use layout ids with different names, e.g. btnStartTimer is R.id.btnOpenTimer
     * and btnNormalPlayer is R.id.btnCompatiblePlayer; onClick switches on the layout ids, not on
     * the field names.
     */
    public void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);

        tvCurrentType = (TextView) findViewById(R.id.tvCurrentType);
        tvTypeOne = (TextView) findViewById(R.id.tvTypeOne);
        tvTypeTwo = (TextView) findViewById(R.id.tvTypeTwo);

        btnChangeOne = (Button) findViewById(R.id.btnChangeOne);
        btnChangeTwo = (Button) findViewById(R.id.btnChangeTwo);

        etSendOrder  = (EditText) findViewById(R.id.etSendOrder);
        btnSendOrder = (Button) findViewById(R.id.btnSendOrder);

        etJsonOrder = (EditText) findViewById(R.id.etJsonOrder);
        btnJsonOrder = (Button) findViewById(R.id.btnJsonOrder);

        tvShowJsonMsg = (TextView) findViewById(R.id.tvShowJsonMsg);

        tvCurrentAppType = (TextView) findViewById(R.id.tvCurrentAppType);
        tvTypeAppOne = (TextView) findViewById(R.id.tvTypeAppOne);
        tvTypeAppTwo = (TextView) findViewById(R.id.tvTypeAppTwo);

        btnChangeAppOne = (Button) findViewById(R.id.btnChangeAppOne);
        btnChangeAppTwo = (Button) findViewById(R.id.btnChangeAppTwo);

        btnOpenDebug = (Button) findViewById(R.id.btnOpenDebug);
        btnCloseDebug = (Button) findViewById(R.id.btnCloseDebug);

        btnOpenEarphone = (Button) findViewById(R.id.btnOpenEarphone);
        btnCloseEarphone = (Button) findViewById(R.id.btnCloseEarphone);

        btnSyncEarphone = (Button) findViewById(R.id.btnsyncEarphone);

        btnOpenUnderrun = (Button) findViewById(R.id.btnOpenUnderrun);
        btnCloseUnderrun = (Button) findViewById(R.id.btnCloseUnderrun);
        
        btnStartTimer = (Button) findViewById(R.id.btnOpenTimer);
        btnStopTimer = (Button) findViewById(R.id.btnCloseTimer);

        btnSubtitle = (Button) findViewById(R.id.btnbaidsubtitleid);    
        btnResSwitch = (Button) findViewById(R.id.btnResSwitchId);  
        
        btnSelfPlayer = (Button) findViewById(R.id.btnSelfPlayer);
        btnDefaultPlayer = (Button) findViewById(R.id.btnDefaultPlayer);
        btnBigPlayer = (Button) findViewById(R.id.btnBigPlayer);
        btnNormalPlayer = (Button) findViewById(R.id.btnCompatiblePlayer);
        btnReplyPlayer = (Button) findViewById(R.id.btnReplyPlayer);
        btnReplyQimoPlayer = (Button) findViewById(R.id.btnReplyCompatiblePlayer);

        btnForceQiyiPlayer = (Button) findViewById(R.id.btnForceQiyiPlayer);
        btnResetQiyiPlayer = (Button) findViewById(R.id.btnResetQiyiPlayer);

        
        etVideoUrl = (EditText) findViewById(R.id.etVideoUrl);
        btnPushVideo = (Button) findViewById(R.id.btnPushVideo);

        btnCrash = (Button) findViewById(R.id.btnCrash);

        btnStartQuick = (Button) findViewById(R.id.btnStartQuick);
        btnStopQuick = (Button) findViewById(R.id.btnStopQuick);
        btnResetQuick = (Button) findViewById(R.id.btnResetQuick);
        
    }

    public void initData() {
        // Registered before any earphone start, so Connected, Disconnected and UnderRun reach this
        // activity.
        earphone.setCallback(this);

        Intent intent = getIntent();
        // Without the extra, currentDevice, currentUUID and landerelIp stay null and the title
        // keeps its layout text.
        if (intent.hasExtra("currentDevice")) {
            if (intent.getParcelableExtra("currentDevice") != null) {
                currentDevice = intent.getParcelableExtra("currentDevice");
                currentUUID = currentDevice.getUUID();
                landerelIp = currentDevice.getDeviceIp();

                tvTitle.setText(currentDevice.getFriendlyName());
            }
        }

        // Fills the phone-side type labels from preferences; this needs no reply from the box,
        // unlike the box-side labels.
        initPhoneType();

    }

    /**
     * Every button routes to this activity's onClick; the labels and title are not clickable.
     */
    public void initAction() {
        ivBack.setOnClickListener(this);

        btnChangeOne.setOnClickListener(this);
        btnChangeTwo.setOnClickListener(this);

        btnSendOrder.setOnClickListener(this);
        btnJsonOrder.setOnClickListener(this);

        btnChangeAppOne.setOnClickListener(this);
        btnChangeAppTwo.setOnClickListener(this);

        btnOpenDebug.setOnClickListener(this);
        btnCloseDebug.setOnClickListener(this);

        btnOpenEarphone.setOnClickListener(this);
        btnCloseEarphone.setOnClickListener(this);

        btnSyncEarphone.setOnClickListener(this);

        btnOpenUnderrun.setOnClickListener(this);
        btnCloseUnderrun.setOnClickListener(this);

        btnStartTimer.setOnClickListener(this);
        btnStopTimer.setOnClickListener(this);

        btnSubtitle.setOnClickListener(this);
        btnResSwitch.setOnClickListener(this);

        btnSelfPlayer.setOnClickListener(this);
        btnDefaultPlayer.setOnClickListener(this);
        btnBigPlayer.setOnClickListener(this);
        btnNormalPlayer.setOnClickListener(this);
        btnReplyPlayer.setOnClickListener(this);
        btnReplyQimoPlayer.setOnClickListener(this);

        btnForceQiyiPlayer.setOnClickListener(this);
        btnResetQiyiPlayer.setOnClickListener(this);
        
        btnPushVideo.setOnClickListener(this);

        btnCrash.setOnClickListener(this);

        btnStartQuick.setOnClickListener(this);
        btnStopQuick.setOnClickListener(this);
        btnResetQuick.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        // Resetting changeVersion first means a version-switch reply that arrives after returning
        // to the page does not relabel anything.
        super.onResume();
        changeVersion = 0;
        // The reply arrives as request type 39 and is parsed by InitType.
        getDeviceVersion();
    }

    @Override
    public void onDeviceAdded(Device paramDevice) {
        super.onDeviceAdded(paramDevice);
        if (currentUUID.equals(paramDevice.getUUID())) {
            handler.sendEmptyMessage(56);
        }
    }

    @Override
    public void onDeviceRemoved(Device paramDevice) {
        super.onDeviceRemoved(paramDevice);
        if (currentUUID.equals(paramDevice.getUUID())) {
            handler.sendEmptyMessage(57);
        }
    }

    @Override
    public void onMsgResult(Device device, String content, boolean isSuc, int requestType) {
        super.onMsgResult(device, content, isSuc, requestType);

        if (isSuc) {
            if (currentUUID.equals(device.getUUID())) {
                handler.sendMessage(handler.obtainMessage(requestType, content));
            }
        }

    }

    // 获取版本
    private void getDeviceVersion() {
        // Request type 39 pairs with the handler case that calls InitType.
        controlPointManager.getVersion(currentUUID, 39);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ivBack:
            finishPage();
            break;
        case R.id.btnChangeOne:
            // changeVersion is recorded before sending, so case 40 knows which label to adopt. The
            // label text itself, e.g. "beta", is the target type sent to the box.
            changeVersion = 1;
            controlPointManager.changeVersion(currentUUID, 40, tvTypeOne.getText().toString());
            break;
        case R.id.btnChangeTwo:
            changeVersion = 2;
            controlPointManager.changeVersion(currentUUID, 40, tvTypeTwo.getText().toString());
            break;
        case R.id.btnChangeAppOne:
            // The app-side type lives only in preferences. initPhoneType then relabels the two
            // buttons, so they always offer the two types that are not current.
            PreferenceUtil.getmInstance().setVersionType(tvTypeAppOne.getText().toString());
            initPhoneType();
            break;
        case R.id.btnChangeAppTwo:
            PreferenceUtil.getmInstance().setVersionType(tvTypeAppTwo.getText().toString());
            initPhoneType();
            break;
        case R.id.btnSendOrder:
            // An empty field shows a toast and returns before any request is sent. A successful
            // reply to request 44 only shows a toast.
            if (Utils.isEmpty(etSendOrder.getText().toString())) {
                Utils.showDefaultToast(getString(R.string.input_order));
                return;
            }
            controlPointManager.sendOrder(currentUUID, 44, etSendOrder.getText().toString().trim());
            break;
        case R.id.btnJsonOrder:
            if (Utils.isEmpty(etJsonOrder.getText().toString())) {
                Utils.showDefaultToast(getString(R.string.input_order));
                return;
            }
            // The raw reply content for request 46 is shown as-is in tvShowJsonMsg.
            controlPointManager.sendJsonOrder(currentUUID, 46, etJsonOrder.getText().toString().trim());
            break;
        case R.id.btnPushVideo:
        {
                if (Utils.isEmpty(etVideoUrl.getText().toString())) {
                    Utils.showDefaultToast(getString(R.string.input_video_url));
                    return;
                }

                // Only the UUID and the typed URL vary between pushes; the other builder values
                // are fixed test inputs, and the key is taken from Utils.getMAC().
                ControlPointManager.Builder builder = new ControlPointManager.Builder()
                        .setUUID(currentUUID)
                        .setIsChangerres("false")
                        .setRes("10001")
                        .setUrl(etVideoUrl.getText().toString())
                        .setSession("1234567890")
                        .setKey(Utils.getMAC())
                        .setTag(0x63)
                        .setChangestream("false")
                        .setFc("hot_0401_5")
                        .setTvid("4218271")
                        .setDanmaku();

                controlPointManager.pushNetVideo(builder.build());
           }
            break;
        case R.id.btnOpenDebug:
            controlPointManager.openDebugMode(currentUUID, 76);
            break;
        case R.id.btnCloseDebug:
            controlPointManager.closeDebugMode(currentUUID, 77);
            break;
        case R.id.btnOpenEarphone:
        {     
           // earphone.start runs on a worker thread, and the box is told the client's Wi-Fi IP and
           // the three earphone ports only after start returns, so the ports reported are those of
           // the started receiver.
           new Thread(new Runnable() {
                @Override
                public void run() {
                    earphone.start(getApplicationContext());
                    // 告诉盒子手机起来了
                    controlPointManager.setAudioClient(currentUUID, Utils.getWIFILocalIpAdress(),
                            earphone.getAudioDataPort(), earphone.getTimingPhonePort(),
                            earphone.getControlPort(), 97);
                }
            }).start();

           break;
        }     
        case R.id.btnCloseEarphone:
            // Only the box is told to stop here; the local earphone.stop happens in handler case
            // 98 once the reply or the Disconnected callback arrives.
            controlPointManager.stopAudioClient(currentUUID, 98);
            break;

        case R.id.btnOpenUnderrun:
        {
            // The flag values 1 and 0 are passed straight to the earphone; UnderRun treats 1 as
            // the start of an underrun and 0 as its end.
            earphone.notifyUnderRun(1);
            break;
        }
        case R.id.btnCloseUnderrun:
        {
            earphone.notifyUnderRun(0);
            break;
        }       
        case R.id.btnOpenTimer:
            // The debug timer is initialised before the suspension service starts; the stop button
            // only stops the service.
            TimerServiceManager.getmInstance().initDebugTimer();
            TimerServiceManager.getmInstance().startDebugSuspensionService();
            break;
        case R.id.btnCloseTimer:
            TimerServiceManager.getmInstance().stopDebugSuspensionService();
            break;
        //开启系统自主播放器
        case R.id.btnSelfPlayer:
            // These player-mode requests differ only in the boolean and the request type; each
            // type (123, 124, 127, 128, 141, 142, 156, 157) has its own success and failure toast
            // in the handler.
            controlPointManager.switchPlayerMode(currentUUID, 123, true);
            break;
        //关闭系统自主播放器
        case R.id.btnDefaultPlayer:
            controlPointManager.switchPlayerMode(currentUUID, 124, false);
            break;
        //开启奇魔大播放模式           
        case R.id.btnBigPlayer:
            controlPointManager.switchQimoPlayerMode(currentUUID, 127, true);
            break;   
        //开启兼容奇魔播放模式
        case R.id.btnCompatiblePlayer:
            controlPointManager.switchQimoPlayerMode(currentUUID, 128, false);
            break;       
        //恢复播放器模式
        case R.id.btnReplyPlayer:
            controlPointManager.replyPlayerMode(currentUUID, 141, true);
            break;
        //恢复奇魔模式
        case R.id.btnReplyCompatiblePlayer:
            controlPointManager.replyPlayerMode(currentUUID, 142, false);
            break;
        //强制奇魔大播放
        case R.id.btnForceQiyiPlayer:
            controlPointManager.switchQiyiPlayerMode(currentUUID, 156, true);
            break;
        case R.id.btnResetQiyiPlayer:
            controlPointManager.switchQiyiPlayerMode(currentUUID, 157, false);
            break;
        case R.id.btnsyncEarphone:
            // A force sync is only sent while the earphone reports a connection.
            if(isEarPhoneState) {
                earphone.notifyForceSync();
            }
            break;    
        case R.id.btnbaidsubtitleid: 
        {
            Intent intent = new Intent(this, BaiduYunSubtitleActivity.class);
            // The child page gets just the UUID, not the Device, under the key "uuid".
            intent.putExtra("uuid", currentUUID);
            startMyActivity(intent);
            break;
        }
        case R.id.btnResSwitchId:
        {
            Intent intent = new Intent(this, SwitchResTestActivity.class);
            intent.putExtra("uuid", currentUUID);
            startMyActivity(intent);
            break;
        }
            
        case R.id.btnCrash:
            Utils.showDefaultToast("哈哈，Crash修复啦～");
            int a = 1;
            int b = 1;
            int i = a / b;
            break;
        case R.id.btnStartQuick:
            // Quick mode takes a string flag, "true", "false" or "selfconfig", and request types
            // 159 to 161 select the handler toast.
            controlPointManager.switchQuickMode(currentUUID, "true", 159);
            break;
        case R.id.btnStopQuick:
            controlPointManager.switchQuickMode(currentUUID, "false", 160);
            break;
        case R.id.btnResetQuick:
            controlPointManager.switchQuickMode(currentUUID, "selfconfig", 161);
            break;
        default:
            break;
        }
    }

    /**
     * The stored value is shown as current, and the two buttons get the other two types; e.g. a
     * stored "beta" gives the options "stable" and "develop". Any other stored value updates only
     * tvCurrentAppType and leaves the button labels as they were.
     */
    private void initPhoneType() {
        String currentAppType = PreferenceUtil.getmInstance().getVersionType();
        tvCurrentAppType.setText(currentAppType);
        if ("stable".equals(currentAppType)) {
            tvTypeAppOne.setText("beta");
            tvTypeAppTwo.setText("develop");
        } else if ("beta".equals(currentAppType)) {
            tvTypeAppOne.setText("stable");
            tvTypeAppTwo.setText("develop");
        } else if ("develop".equals(currentAppType)) {
            tvTypeAppOne.setText("stable");
            tvTypeAppTwo.setText("beta");
        }
    }

    /**
     * Expects a reply shaped like {"value":{"result":..,"otaflag":..}}. With result true, otaflag
     * becomes currentType and the labels follow it. With result false, the labels show stable as
     * current but currentType is not changed. Empty or null content does nothing, and malformed
     * JSON is only printed.
     */
    private void InitType(String content) {
        if (!Utils.isEmptyOrNull(content)) {
            JSONObject jsonResult;
            try {
                jsonResult = new JSONObject(content).optJSONObject("value");
                boolean result = jsonResult.optBoolean("result");
                if (result) {
                    currentType = jsonResult.optString("otaflag");
                    initTextView();
                } else {
                    tvCurrentType.setText("stable");
                    tvTypeOne.setText("beta");
                    tvTypeTwo.setText("develop");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This is the same three-way mapping as initPhoneType, but for the box. An otaflag outside the
     * three names leaves every label untouched while currentType still holds it.
     */
    private void initTextView() {
        if ("stable".equals(currentType)) {
            currentType = "stable";
            tvCurrentType.setText("stable");
            tvTypeOne.setText("beta");
            tvTypeTwo.setText("develop");
        } else if ("beta".equals(currentType)) {
            tvCurrentType.setText("beta");
            tvTypeOne.setText("stable");
            tvTypeTwo.setText("develop");
        } else if ("develop".equals(currentType)) {
            tvCurrentType.setText("develop");
            tvTypeOne.setText("stable");
            tvTypeTwo.setText("beta");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the singleton's callback stops it from calling into a finished activity.
        // Removing queued messages keeps late replies from toasting or finishing after destroy.
        earphone.setCallback(null);
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * It is created during field initialisation, so it is bound to the looper of the thread
     * constructing the activity, and all UI work from callbacks is funnelled through it.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 56:
                getDeviceVersion();
                break;
            case 57:
                // The caller receives RESULT_OK with shouldClose=true, and can use it to close its
                // own page for the vanished box.
                Intent intent = new Intent();
                intent.putExtra("shouldClose", true);
                setResult(RESULT_OK, intent);
                finishPage();
                break;
            // 获取版本
            case 39:
                InitType((String) msg.obj);
                break;
            // 切换版本
            case 40:
                // Example: the current type is stable, so the labels read beta and develop.
                // Pressing the second button sets changeVersion to 2; on the reply, currentType
                // becomes "develop" and the labels turn into stable and beta.
                if (changeVersion == 1) {
                    currentType = tvTypeOne.getText().toString();
                    initTextView();
                } else if (changeVersion == 2) {
                    currentType = tvTypeTwo.getText().toString();
                    initTextView();
                }
                break;
            // 发送命令
            case 44:
                Utils.showDefaultToast("发送命令成功");
                break;
            case 46:
                tvShowJsonMsg.setText((String) msg.obj);
                break;
            case 76:
                // Utils.isOperateSuccess decides from the reply content; this case and the later
                // toast cases only choose between the success and failure messages.
                if (Utils.isOperateSuccess((String) msg.obj)) {
                    Utils.showDefaultToast("Debug模式开启成功");
                } else {
                    Utils.showDefaultToast("Debug模式开启失败");
                }
                break;
            case 77:
                if (Utils.isOperateSuccess((String) msg.obj)) {
                    Utils.showDefaultToast("Debug模式关闭成功");
                } else {
                    Utils.showDefaultToast("Debug模式关闭失败");
                }
                break;
            case 97:

                Utils.showDefaultToast("Earphone模式开启成功"); 
                // Case 97 runs both after the setAudioClient reply and after Connected, so the
                // remote IP is set and audio timing started on either path, using the box IP from
                // currentDevice.
                earphone.setRemoteIP(currentDevice.getDeviceIp());
                earphone.startAudioTiming();
                break;
            case 98:
                Utils.showDefaultToast("Earphone模式关闭成功");
                
                // earphone.stop is moved off the handler's thread, mirroring how start runs on a
                // worker thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        earphone.stop();
                    }
                }).start();
                break;
            case 123:
                if (Utils.isOperateSuccess((String) msg.obj)) {
                    Utils.showDefaultToast("自主播放器切换成功");
                } else {
                    Utils.showDefaultToast("自主播放器切换失败");
                }
                break;
            case 124:
                if (Utils.isOperateSuccess((String) msg.obj)) {
                    Utils.showDefaultToast("系统播放器切换成功");
                } else {
                    Utils.showDefaultToast("系统播放器切换失败");
                }
                break;
           case 127:
                if (Utils.isOperateSuccess((String) msg.obj)) {
                    Utils.showDefaultToast("奇魔(大播放)切换成功");
                } else {
                    Utils.showDefaultToast("奇魔(大播放)切换失败");
                }
                break;
           case 128:
                if (Utils.isOperateSuccess((String) msg.obj)) {
                    Utils.showDefaultToast("奇魔(兼容模式)切换成功");
                } else {
                    Utils.showDefaultToast("奇魔(兼容模式)切换失败");
                }
                break;
            case 141:
                if (Utils.isOperateSuccess((String) msg.obj)) {
                    Utils.showDefaultToast("播放器复原成功");
                } else {
                    Utils.showDefaultToast("播放器复原失败");
                }
                break;
            case 142:
                if (Utils.isOperateSuccess((String) msg.obj)) {
                    Utils.showDefaultToast("奇魔播放复原成功");
                } else {
                    Utils.showDefaultToast("奇魔播放复原失败");
                }
                break;
            case 156:
                if (Utils.isOperateSuccess((String) msg.obj)) {
                    Utils.showDefaultToast("强制大播放成功");
                } else {
                    Utils.showDefaultToast("强制大播放失败");
                }
                break;
            case 157:
                if (Utils.isOperateSuccess((String) msg.obj)) {
                    Utils.showDefaultToast("取消强制大播放成功");
                } else {
                    Utils.showDefaultToast("取消强制大播放失败");
                }
                break;
            // The three quick-mode replies share one pattern, and only the toast text differs.
            case 159:
                if (Utils.isOperateSuccess((String) msg.obj)) {
                    Utils.showDefaultToast("开启qls加速成功");
                } else {
                    Utils.showDefaultToast("开启qls加速失败");
                }
                break;

            case 160:
                if (Utils.isOperateSuccess((String) msg.obj)) {
                    Utils.showDefaultToast("关闭qls加速成功");
                } else {
                    Utils.showDefaultToast("关闭qls加速失败");
                }
                break;

            case 161:
                if (Utils.isOperateSuccess((String) msg.obj)) {
                    Utils.showDefaultToast("qls恢复默认成功");
                } else {
                    Utils.showDefaultToast("qls恢复默认失败");
                }
                break;
            }
        }

    };

    @Override
    public void ReceiverStarted() {
        // Only logged; nothing waits on the receiver starting.
        LogUtil.e(TAG, "server start success------------------------------");
    }

    @Override
    public void Connected(String content) {
        // The state flag is set before posting 97, so the force-sync button works as soon as the
        // connection is reported.
        isEarPhoneState = true;
        LogUtil.e(TAG, "open success------------------------------");
        handler.sendEmptyMessage(97);
    }

    @Override
    public void Disconnected(String content) {
        // The state is cleared for any disconnect, but the stop toast and earphone.stop run only
        // when the disconnected address equals this box's IP.
        isEarPhoneState = false;
        LogUtil.e(TAG, "close success------------------------------");
        if(content.equals(landerelIp)){
            handler.sendEmptyMessage(98);
        }
    }

    @Override
    public void UnderRun(int flag) {
        LogUtil.e(TAG, "UnderRun====================" + flag);
    	if (flag == 0) {
			BehaviorPingBackInfo behaviorPingBackInfo = new BehaviorPingBackInfo();
            behaviorPingBackInfo.setTm("" + (System.currentTimeMillis() - PreferenceUtil.getmInstance().getStartUnderrunTime()) / 1000);
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo("earphone_underrun_1", behaviorPingBackInfo);
		} else if (flag == 1){
			PreferenceUtil.getmInstance().setStartUnderrunTime(System.currentTimeMillis());
			PingBackManager.getInstance().sendUserBehaviorPingBackInfo("earphone_underrun_0");
		}
    }

    @Override
    public void AudioFocusChanged(int focusState) {
    }

}
